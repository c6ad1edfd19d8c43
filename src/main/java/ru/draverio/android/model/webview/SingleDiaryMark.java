/*
 * One mark string plus a comment string; only the mark has a getter.
 */
package ru.draverio.android.model.webview;

public class SingleDiaryMark {
    private String comment;
    private String mark;

    public final String getMark() {
        return this.mark;
    }
}
