package ru.draverio.android.model.webview;

/**
 * html and page have no getters. getData returns Object, so callers must cast to T.
 */
public class Result<T> {
    private T data;
    private String errorCode;
    private String errorText;
    private String html;
    private String page;
    private State state;

    public final Object getData() {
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
