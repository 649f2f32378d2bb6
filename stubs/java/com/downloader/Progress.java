// Small replacement for PRDownloader's Progress, written for this project.
package com.downloader;

public final class Progress {
    /** Bytes received so far, and the whole length (-1 when the server does not say). */
    public final long currentBytes, totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public String toString() { return "Progress(" + currentBytes + "/" + totalBytes + ")"; }
}
