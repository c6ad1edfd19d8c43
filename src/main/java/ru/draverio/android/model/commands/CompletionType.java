package ru.draverio.android.model.commands;

import unnamed.JsonName;

/**
 * Constants carry the JsonName labels "js" and "page". Renaming a constant does not change its
 * label.
 */
public enum CompletionType {
    @JsonName("js")
    JS,
    @JsonName("page")
    PAGE;

    CompletionType() {
    }
}
