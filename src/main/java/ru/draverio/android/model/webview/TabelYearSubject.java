/*
 * One subject row of the yearly table: name, final mark and marks, all as strings, read through
 * getters.
 */
package ru.draverio.android.model.webview;

import java.util.List;

public class TabelYearSubject {
    private String finalMark;
    private List<String> marks;
    private String name;

    public final String getFinalMark() {
        return this.finalMark;
    }

    public final List<String> getMarks() {
        return this.marks;
    }

    public final String getName() {
        return this.name;
    }
}
