/*
 * One day of lessons with its date, both as a Date and as a string, plus previous and next
 * timestamps held as int; only the Date and the lesson list have getters.
 */
package ru.draverio.android.model.webview;

import java.util.Date;
import java.util.List;

public class SingleDiaryDay {
    private Date currentDate;
    private String currentDateString;
    private List<SingleDiaryLesson> lessons;
    private int nextTimestamp;
    private int prevTimestamp;

    public final Date getCurrentDate() {
        return this.currentDate;
    }

    public final List<SingleDiaryLesson> getLessons() {
        return this.lessons;
    }
}
