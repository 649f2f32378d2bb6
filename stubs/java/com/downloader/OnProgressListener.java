// Small replacement for PRDownloader's OnProgressListener, written for this project.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
