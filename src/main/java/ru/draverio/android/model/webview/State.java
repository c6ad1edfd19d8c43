package ru.draverio.android.model.webview;

import unnamed.JsonName;

/**
 * Constants carry the JsonName labels "ok" and "error".
 */
public enum State {
    @JsonName("ok")
    OK,
    @JsonName("error")
    ERROR;

    State() {
    }
}
