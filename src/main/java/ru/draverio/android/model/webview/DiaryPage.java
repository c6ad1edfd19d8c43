/*
 * One diary page holding its days and a month name; getMonthNumber turns that name into a month
 * number or fails with ParserException.
 */
package ru.draverio.android.model.webview;

import java.util.List;

import ru.draverio.android.model.ErrorType;
import ru.draverio.android.model.ParserException;

public class DiaryPage {
    private List<DiaryDay> days;
    private String month;

    public final List<DiaryDay> getDays() {
        return this.days;
    }

    // Maps the Russian month name of the page to its number (1-12)
    public final int getMonthNumber() throws ParserException {
        // A switch on a String compares with equals, so the order of the cases doesn't matter but
        // the text must match exactly. A different letter case or surrounding spaces fall to
        // default, and a null month throws NullPointerException before any case is tried.
        switch (this.month) {
            case "\u0421\u0435\u043d\u0442\u044f\u0431\u0440\u044c":
                return 9;
            case "\u041c\u0430\u0439":
                return 5;
            case "\u0418\u044e\u043b\u044c":
                return 7;
            case "\u0418\u044e\u043d\u044c":
                return 6;
            case "\u041c\u0430\u0440\u0442":
                return 3;
            case "\u0414\u0435\u043a\u0430\u0431\u0440\u044c":
                return 12;
            case "\u0410\u0432\u0433\u0443\u0441\u0442":
                return 8;
            case "\u0410\u043f\u0440\u0435\u043b\u044c":
                return 4;
            case "\u041e\u043a\u0442\u044f\u0431\u0440\u044c":
                return 10;
            case "\u041d\u043e\u044f\u0431\u0440\u044c":
                return 11;
            case "\u042f\u043d\u0432\u0430\u0440\u044c":
                return 1;
            case "\u0424\u0435\u0432\u0440\u0430\u043b\u044c":
                return 2;
            default:
                // Unknown names never come back as 0 or -1; they raise ParserException with
                // ErrorType.UNKNOWN and the offending text in the message.
                throw new ParserException("cannot determine month number " + this.month, ErrorType.UNKNOWN);
        }
    }
}
