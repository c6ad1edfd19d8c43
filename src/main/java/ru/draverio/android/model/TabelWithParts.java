/*
 * Immutable pairing of this package's Tabel and Parts, both fixed by the constructor and returned
 * unchanged by the getters.
 */
package ru.draverio.android.model;

public class TabelWithParts {
    private final Parts parts;
    private final Tabel tabel;

    public TabelWithParts(Tabel tabel, Parts parts) {
        this.tabel = tabel;
        this.parts = parts;
    }

    public final Parts getParts() {
        return this.parts;
    }

    public final Tabel getTabel() {
        return this.tabel;
    }
}
