package com.jalvora.bhejo.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the blog's JSON feed; Gson fills the fields from the keys of the same names. A post
 * without an image has no thumbnail key and one without labels no category key; they stay empty.
 */
public class Entry {
    private Text title;
    private Text content;
    /**
     * Starts non-null so that a post without the key gives a null url rather than a null
     * Thumbnail.
     */
    private Thumbnail media$thumbnail = new Thumbnail();
    /**
     * Starts empty so that callers can test isEmpty without a null check.
     */
    private List<Category> category = new ArrayList<>();

    public Text getTitle() {
        return title;
    }

    public Text getContent() {
        return content;
    }

    public Thumbnail getMedia$thumbnail() {
        return media$thumbnail;
    }

    public List<Category> getCategory() {
        return category;
    }

    public static class Text {
        private String $t;

        public String get$t() {
            return $t;
        }
    }

    public static class Thumbnail {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class Category {
        private String term;

        public String getTerm() {
            return term;
        }
    }
}
