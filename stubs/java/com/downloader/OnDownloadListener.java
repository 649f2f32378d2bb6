// Small replacement for PRDownloader's OnDownloadListener, written for this project.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
