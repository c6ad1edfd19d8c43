/*
 * Pairs a webview Tabel with its TabelPart list; Tabel is fully qualified because this package has
 * its own Tabel class.
 */
package ru.draverio.android.model;

import java.util.List;

import ru.draverio.android.model.webview.TabelPart;

public class ParserTabelWithParts {
    private ru.draverio.android.model.webview.Tabel tabel;
    private List<TabelPart> parts;

    public final List<TabelPart> getParts() {
        return this.parts;
    }

    public final ru.draverio.android.model.webview.Tabel getTabel() {
        return this.tabel;
    }
}
