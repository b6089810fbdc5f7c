package com.jalvora.bhejo.Model;

/**
 * An album: a first category term of the feed and the thumbnail of its first entry.
 */
public class Categories {
    private final String name;
    private final String image;

    /**
     * Holds the values as given. image is null when the album's first entry has no thumbnail.
     */
    public Categories(String name, String image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
