/*
 * Command carrying a target URL and an argument list; the constructor takes only the arguments and
 * fixes the URL at about:blank, which getUrl then returns.
 */
package ru.draverio.android.model.commands;

import java.util.List;

public class OpenUrlCommand implements Command {
    private String url;
    private List<String> arguments;

    public OpenUrlCommand(List<String> arguments) {
        this.url = "about:blank";
        this.arguments = arguments;
    }

    public final List<String> getArguments() {
        return this.arguments;
    }

    public final String getUrl() {
        return this.url;
    }
}
