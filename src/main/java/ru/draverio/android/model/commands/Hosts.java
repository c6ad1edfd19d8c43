/*
 * Two final host strings, main and emulator, which the only constructor sets to empty strings; the
 * getters just read them.
 */
package ru.draverio.android.model.commands;

public class Hosts {
    private final String emulator;
    private final String main;

    public Hosts() {
        main = "";
        this.emulator = "";
    }

    public final String getEmulator() {
        return this.emulator;
    }

    public final String getMain() {
        return this.main;
    }
}
