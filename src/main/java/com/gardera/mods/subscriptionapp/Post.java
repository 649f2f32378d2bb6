package com.gardera.mods.subscriptionapp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import e.e.d.t.b_2;

/**
 * The inner classes are not static, so serializing one of them also writes its enclosing Post.
 */
public class Post implements Serializable {
    @b_2("categories")
    private int[] categories;
    @b_2("content")
    private RenderedText content;
    @b_2("date")
    private String date;
    @b_2("_embedded")
    private Embedded embeded;
    @b_2("id")
    private int id;
    @b_2("jetpack_featured_media_url")
    public String imagePreview;
    @b_2("link")
    private String link;
    @b_2("meta_box")
    private MetaBox meta_box;
    /**
     * Unlike the other data fields, tags carries no b_2 annotation.
     */
    private int[] tags;
    @b_2("title")
    private RenderedText title;
    @b_2("views_count")
    private int views;
    private String TAG = "POST_TAG";

    public class Embedded implements Serializable {
        @b_2("wp:featuredmedia")
        private MediaItem[] item;

        public class MediaItem implements Serializable {
            @b_2("source_url")
            private String imageUrl;

            public String getSourceUrl() {
                return this.imageUrl;
            }
        }

        public MediaItem[] getItem() {
            return this.item;
        }
    }

    public class RenderedText implements Serializable {
        @b_2("rendered")
        private String rendered;

        public String getRendered() {
            return this.rendered;
        }
    }

    public class MetaBox implements Serializable {
        @b_2("download_files")
        private List<DownloadFile> download_files = new ArrayList<>();

        public class DownloadFile implements Serializable {
            @b_2("id")
            private int id;
            @b_2("name")
            private String name;
            @b_2("url")
            private String url;

            public int getId() {
                return this.id;
            }

            public String getName() {
                return this.name;
            }

            public String getUrl() {
                return this.url;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public List<DownloadFile> getDownload_files() {
            return this.download_files;
        }

        public void setDownload_files(List<DownloadFile> download_files) {
            this.download_files = download_files;
        }
    }

    public int[] getCategories() {
        // Returns the stored array itself, so a caller's changes show up in this post.
        return this.categories;
    }

    public String getContent() {
        RenderedText renderedText = this.content;
        // Gives an empty string only when the wrapper is missing; a wrapper without rendered text
        // still yields null.
        return renderedText == null ? "" : renderedText.getRendered();
    }

    public String getDate() {
        return this.date;
    }

    public int getId() {
        return this.id;
    }

    public String getImagePreviewUrl() {
        // Uses only the first media item. Throws NullPointerException when embeded or its array is
        // null, and ArrayIndexOutOfBoundsException when the array is empty. It reads nothing from
        // imagePreview.
        return this.embeded.getItem()[0].getSourceUrl();
    }

    public String getLink() {
        return this.link;
    }

    public MetaBox getMeta_box() {
        return this.meta_box;
    }

    public int[] getTags() {
        return this.tags;
    }

    public String getTitle() {
        RenderedText renderedText = this.title;
        return renderedText == null ? "" : renderedText.getRendered();
    }

    public int getViews() {
        return this.views;
    }

    public void setCategories(int[] categories) {
        this.categories = categories;
    }

    public void setContent(RenderedText content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEmbeded(Embedded embeded) {
        this.embeded = embeded;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMeta_box(MetaBox meta_box) {
        this.meta_box = meta_box;
    }

    public void setTags(int[] tags) {
        this.tags = tags;
    }

    public void setTitle(RenderedText title) {
        this.title = title;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
