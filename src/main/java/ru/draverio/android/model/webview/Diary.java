/*
 * A diary as a list of DiaryPage objects plus the index of the active page, which starts at 0 and
 * has no setter.
 */
package ru.draverio.android.model.webview;

import java.util.List;

import ru.draverio.android.StringUtil;

public class Diary {
    private int activePageNumber = 0;
    private List<DiaryPage> pages;

    public Diary(List<DiaryPage> pages) {
        this.pages = pages;
    }

    public final int getActivePageNumber() {
        return this.activePageNumber;
    }

    public final List<DiaryPage> getPages() {
        return this.pages;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Diary (active page ");
        // The prefix, the page number and the closing ")" are handed to StringUtil.joinInt, whose
        // result is returned as is.
        return StringUtil.joinInt(sb, this.activePageNumber, ")");
    }
}
