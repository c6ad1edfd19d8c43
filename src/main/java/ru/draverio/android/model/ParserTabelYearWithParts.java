/*
 * Read-only pairing of a TabelYear and its TabelPart list; nothing in the class assigns the
 * fields, so a plainly constructed instance returns null from both getters.
 */
package ru.draverio.android.model;

import java.util.List;

import ru.draverio.android.model.webview.TabelPart;
import ru.draverio.android.model.webview.TabelYear;

public class ParserTabelYearWithParts {
    /**
     * Year table with its parts.
     */
    private TabelYear tabel;
    private List<TabelPart> parts;

    public final List<TabelPart> getParts() {
        return this.parts;
    }

    public final TabelYear getTabel() {
        return this.tabel;
    }
}
