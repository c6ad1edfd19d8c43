/*
 * Holds lists of Command objects keyed by string, together with a Hosts value. The constructor
 * stores the map and Hosts as given, and the getters return those same references, so later
 * changes to the map show through getCommands.
 */
package ru.draverio.android.model.commands;

import java.util.List;
import java.util.Map;

public class Commands {
    private final Map<String, List<Command>> commands;
    private final Hosts hosts;
    private final long version;

    public Commands(Map<String, List<Command>> commands, Hosts hosts) {
        version = 0L;
        this.commands = commands;
        this.hosts = hosts;
    }

    public final Map<String, List<Command>> getCommands() {
        return this.commands;
    }

    public final Hosts getHosts() {
        return this.hosts;
    }
}
