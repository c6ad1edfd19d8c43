package ru.draverio.android.model.commands;

import com.google.gson.annotations.SerializedName;

/**
 * Constants carry the JsonName labels "js" and "page". Renaming a constant does not change its
 * label.
 */
public enum CompletionType {
    @SerializedName("js")
    JS,
    @SerializedName("page")
    PAGE;

    CompletionType() {
    }
}
