/*
 * Receives a download's progress: start with the content length, then written and total lengths
 * while loading, and finally completion or an error.
 */
package com.solritor.xwen.net;

public interface IDownloadListener {
    void start(long contentLength);
    void loading(long writeLength, long contentLength);
    void complete();
    void error(int error, String code);
}
