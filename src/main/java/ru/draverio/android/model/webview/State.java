package ru.draverio.android.model.webview;

import com.google.gson.annotations.SerializedName;

/**
 * Constants carry the serialized names "ok" and "error".
 */
public enum State {
    @SerializedName("ok")
    OK,
    @SerializedName("error")
    ERROR;
}
