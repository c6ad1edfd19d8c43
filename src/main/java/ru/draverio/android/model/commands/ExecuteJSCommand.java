package ru.draverio.android.model.commands;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ExecuteJSCommand implements Command {
    private CompletionType completionType;
    /**
     * The serialized name is "code", not the field name. No constructor sets these fields.
     */
    @SerializedName("code")
    private String js;
    private List<String> arguments;

    public final List<String> getArguments() {
        return this.arguments;
    }

    public final CompletionType getCompletionType() {
        return this.completionType;
    }

    public final String getJs() {
        return this.js;
    }
}
