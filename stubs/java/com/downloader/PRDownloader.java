// Small replacement for the PRDownloader library, written for this project: plain HTTP downloads, see DownloadRequest.
package com.downloader;

public final class PRDownloader {
    private PRDownloader() {}

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
