// Small replacement for PRDownloader's DownloadRequest, written for this project: HttpURLConnection on a worker thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/** Downloads url into dirPath/fileName (through a ".temp" file, renamed at the end); every callback comes on the main thread. */
public final class DownloadRequest {
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final long PROGRESS_EVERY_NS = 100_000_000L;

    private final String url, dirPath, fileName;
    private volatile OnProgressListener progressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    /** Starts the download and returns its id. */
    public int start(OnDownloadListener listener) {
        // Ids come from a counter, so the same url and file get a new id each time, while
        // PRDownloader derives the id from url, dirPath and fileName.
        int id = IDS.incrementAndGet();
        // Each request gets its own daemon thread and cannot be paused, resumed or cancelled,
        // unlike PRDownloader, which queues requests and offers pause and cancel by id.
        Thread worker = new Thread(() -> run(listener), "download-" + id);
        worker.setDaemon(true);
        worker.start();
        return id;
    }

    private static void onMain(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    private void progress(long done, long total) {
        OnProgressListener l = progressListener;
        if (l != null) onMain(() -> l.onProgress(new Progress(done, total)));
    }

    private void run(OnDownloadListener listener) {
        File dir = new File(dirPath), target = new File(dir, fileName), temp = new File(dir, fileName + ".temp");
        HttpURLConnection connection = null;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                String message = "server error: HTTP " + code + " " + connection.getResponseMessage();
                onMain(() -> listener.onError(new Error(message)));
                return;
            }
            long total = connection.getContentLengthLong(), done = 0, last = System.nanoTime() - PROGRESS_EVERY_NS;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.nanoTime();
                    if (now - last >= PROGRESS_EVERY_NS) {
                        last = now;
                        progress(done, total);
                    }
                }
            }
            progress(done, total);
            if (target.exists() && !target.delete() || !temp.renameTo(target)) throw new IOException("cannot write " + target);
            onMain(listener::onDownloadComplete);
        } catch (IOException | RuntimeException e) {
            temp.delete();
            String message = "connection error: " + e;
            onMain(() -> listener.onError(new Error(message)));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
