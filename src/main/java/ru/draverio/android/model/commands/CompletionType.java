package ru.draverio.android.model.commands;

import com.google.gson.annotations.SerializedName;

/**
 * Constants carry the serialized names "js" and "page". Renaming a constant does not change its
 * serialized name.
 */
public enum CompletionType {
    @SerializedName("js")
    JS,
    @SerializedName("page")
    PAGE;
}
