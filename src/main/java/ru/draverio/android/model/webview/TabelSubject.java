/*
 * One subject row: name, final mark as text and marks as Integer values, unlike TabelYearSubject,
 * whose marks are strings.
 */
package ru.draverio.android.model.webview;

import java.util.List;

public class TabelSubject {
    private String finalMark;
    private List<Integer> marks;
    private String name;

    public final String getFinalMark() {
        return this.finalMark;
    }

    public final List<Integer> getMarks() {
        return this.marks;
    }

    public final String getName() {
        return this.name;
    }
}
