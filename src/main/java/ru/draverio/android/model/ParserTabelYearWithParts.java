package ru.draverio.android.model;

import java.util.List;

import ru.draverio.android.model.webview.TabelPart;
import ru.draverio.android.model.webview.TabelYear;

public class ParserTabelYearWithParts {
    /**
     * Year table with its parts. getParts returns the list raw, without its type.
     */
    private TabelYear tabel;
    private List<TabelPart> parts;

    public final List getParts() {
        return this.parts;
    }

    public final TabelYear getTabel() {
        return this.tabel;
    }
}
