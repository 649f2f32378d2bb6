// Small replacement for PRDownloader's Error, written for this project.
package com.downloader;

public final class Error {
    /** What went wrong: a connection error (e.g. refused) or a server error (a non-2xx answer). */
    public final String a;

    public Error(String a) { this.a = a; }

    @Override
    public String toString() { return a; }
}
