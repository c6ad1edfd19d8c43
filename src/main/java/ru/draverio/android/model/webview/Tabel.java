/*
 * Grade table as a list of TabelSubject rows plus a maximum marks count that has no getter.
 */
package ru.draverio.android.model.webview;

import java.util.List;

public class Tabel {
    private int maxMarksCount;
    private List<TabelSubject> subjects;

    public final List<TabelSubject> getSubjects() {
        return this.subjects;
    }
}
