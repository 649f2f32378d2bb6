// Small replacement for PRDownloader's DownloadRequestBuilder, written for this project.
package com.downloader;

public final class DownloadRequestBuilder {
    private final String url, dirPath, fileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() { return new DownloadRequest(url, dirPath, fileName); }
}
