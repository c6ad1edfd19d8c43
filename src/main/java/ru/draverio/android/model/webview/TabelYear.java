/*
 * Yearly grade table with header strings and TabelYearSubject rows; only the rows have a getter.
 */
package ru.draverio.android.model.webview;

import java.util.List;

public class TabelYear {
    private List<String> headers;
    private List<TabelYearSubject> subjects;

    public final List<TabelYearSubject> getSubjects() {
        return this.subjects;
    }
}
