/*
 * One diary day exposed read-only: its day of week, a number and its lessons; nothing in the class
 * assigns them.
 */
package ru.draverio.android.model.webview;

import java.util.List;

public class DiaryDay {
    private int dayOfWeek;
    private List<DiaryLesson> lessons;
    private int num;

    public final int getDayOfWeek() {
        return this.dayOfWeek;
    }

    public final List<DiaryLesson> getLessons() {
        return this.lessons;
    }

    public final int getNum() {
        return this.num;
    }
}
