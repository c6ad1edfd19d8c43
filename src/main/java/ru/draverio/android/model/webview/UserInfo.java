/*
 * User profile fields as protected strings, readable by subclasses and by this package; only
 * toString uses any of them, combining name and gender.
 */
package ru.draverio.android.model.webview;

import ru.draverio.android.StringUtil;

public class UserInfo {
    protected String birthday;
    protected String extra_edu;
    protected String extra_info;
    protected String fav_lessons;
    protected String gender;
    protected String interests;
    protected String name;
    protected String photo_src;
    protected String post;
    protected String school;

    @Override
    public final String toString() {
        // Appends the name, which prints as "null" when unset, then a fixed label, and hands the
        // builder, gender and ")" to StringUtil.joinString, returning its result.
        StringBuilder sb = new StringBuilder();
        sb.append(this.name);
        sb.append(" (\u043f\u043e\u043b ");
        return StringUtil.joinString(sb, this.gender, ")");
    }
}
