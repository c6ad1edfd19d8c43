/*
 * One lesson of a single day: name, task, comment, marks, and start and end Date values, with
 * getters for all but the two times.
 */
package ru.draverio.android.model.webview;

import java.util.Date;
import java.util.List;

public class SingleDiaryLesson {
    private String comment;
    private Date endTime;
    private List<SingleDiaryMark> marks;
    private String name;
    private Date startTime;
    private String task;

    public final String getComment() {
        return this.comment;
    }

    public final List<SingleDiaryMark> getMarks() {
        return this.marks;
    }

    public final String getName() {
        return this.name;
    }

    public final String getTask() {
        return this.task;
    }
}
