/*
 * Immutable notice made by callNoticeDialog and passed in a list to NoticeDialog.show.
 */
package com.sdk.taptapshare;

/**
 * One notice of the list the SDK server sends: the title shown in the list and the page it opens.
 */
public class NoticeInfo {

    private String title;
    private String url;

    public NoticeInfo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
