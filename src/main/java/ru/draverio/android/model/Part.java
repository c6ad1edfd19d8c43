/*
 * Serializable key and value pair whose value is exposed only through toString, so code that
 * renders a Part as text shows the value, never the key.
 */
package ru.draverio.android.model;

import java.io.Serializable;

public class Part implements Serializable {
    private String key;
    private String value;

    public Part(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return this.key;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
