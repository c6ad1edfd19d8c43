/*
 * Generic envelope for a parsed response: data of type T, a State, and an error code and text.
 * Nothing here ties the data or the error fields to the state.
 */
package ru.draverio.android.model.webview;

/**
 * html and page have no getters.
 */
public class Result<T> {
    private T data;
    private String errorCode;
    private String errorText;
    private String html;
    private String page;
    private State state;

    public final T getData() {
        return this.data;
    }

    public final String getErrorCode() {
        return this.errorCode;
    }

    public final String getErrorText() {
        return this.errorText;
    }

    public final State getState() {
        return this.state;
    }
}
