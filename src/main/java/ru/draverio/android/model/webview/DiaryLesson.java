/*
 * One lesson in a diary day as three read-only strings, its name, task and mark, which nothing in
 * the class assigns.
 */
package ru.draverio.android.model.webview;

public class DiaryLesson {
    private String mark;
    private String name;
    private String task;

    public final String getMark() {
        return this.mark;
    }

    public final String getName() {
        return this.name;
    }

    public final String getTask() {
        return this.task;
    }
}
