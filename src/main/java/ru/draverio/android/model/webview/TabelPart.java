/*
 * A selectable part of a grade table, with a key, a name and a flag telling whether it is the
 * current one.
 */
package ru.draverio.android.model.webview;

public class TabelPart {
    private boolean isCurrent;
    private String key;
    private String name;

    public final String getKey() {
        return this.key;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isCurrent() {
        return this.isCurrent;
    }

    /**
     * Joins key and name with " - ", so key "2" and name "term" give "2 - term"; a null key prints
     * as "null".
     */
    @Override
    public final String toString() {
        return this.key + " - " + this.name;
    }
}
