/*
 * Gson data model for one post from a JSON feed, mapping keys onto fields through SerializedName
 * annotations. The nested RenderedText, Embedded and MetaBox classes mirror nested JSON objects,
 * and they are Serializable along with Post, so a whole post can go through Java serialization.
 * The title and content getters unwrap the rendered string and return an empty string when the
 * object is absent. getImagePreviewUrl prefers the first embedded media URL over the flat preview
 * field.
 */
package com.gardera.mods.subscriptionapp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Post implements Serializable {
    @SerializedName("categories")
    private int[] categories;
    @SerializedName("content")
    private RenderedText content;
    @SerializedName("date")
    private String date;
    /**
     * Holds the _embedded object; getImagePreviewUrl reads its featured media list.
     */
    @SerializedName("_embedded")
    private Embedded embeded;
    @SerializedName("id")
    private int id;
    @SerializedName("jetpack_featured_media_url")
    public String imagePreview;
    @SerializedName("link")
    private String link;
    @SerializedName("meta_box")
    private MetaBox meta_box;
    /**
     * Unlike the other data fields, tags carries no SerializedName annotation.
     */
    private int[] tags;
    @SerializedName("title")
    private RenderedText title;
    @SerializedName("views_count")
    private int views;
    /**
     * Has no annotation, so under Gson's default settings it is matched by its field name, and
     * Java serialization writes it along with the data.
     */
    private String TAG = "POST_TAG";

    /**
     * These are non-static inner classes, so serializing one also writes its enclosing Post, which
     * is Serializable too.
     */
    public class Embedded implements Serializable {
        @SerializedName("wp:featuredmedia")
        private MediaItem[] item;

        public class MediaItem implements Serializable {
            @SerializedName("source_url")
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
        @SerializedName("rendered")
        private String rendered;

        public String getRendered() {
            return this.rendered;
        }
    }

    public class MetaBox implements Serializable {
        @SerializedName("download_files")
        private List<DownloadFile> download_files = new ArrayList<>();

        public class DownloadFile implements Serializable {
            @SerializedName("id")
            private int id;
            @SerializedName("name")
            private String name;
            @SerializedName("url")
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
        return this.categories;
    }

    public String getContent() {
        // A missing content object yields an empty string, but a present one without a rendered
        // key yields null.
        return this.content == null ? "" : this.content.getRendered();
    }

    public String getDate() {
        return this.date;
    }

    public int getId() {
        return this.id;
    }

    public String getImagePreviewUrl() {
        // Uses only the first media item, or imagePreview when there is none.
        if (this.embeded == null || this.embeded.getItem() == null || this.embeded.getItem().length == 0) {
            return this.imagePreview;
        }
        // The first item's source_url is returned even when it is null; imagePreview is not used
        // as a fallback in that case.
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
        // Same empty-string fallback as getContent: a missing title gives an empty string, and a
        // title with no rendered key gives null.
        return this.title == null ? "" : this.title.getRendered();
    }

    /**
     * An int field, so it reads 0 when views_count is missing from the JSON.
     */
    public int getViews() {
        return this.views;
    }

    /**
     * Setters store the given references directly, so later changes to a passed array or object
     * show through the getters.
     */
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
