/*
 * Holds one playable item and makes it Parcelable so a list of them can travel in an Intent extra
 * to the player. writeToParcel and the Parcel constructor must use the same order, four strings
 * and then play as one byte, or the fields come back shifted.
 */
package com.jalvora.bhejo.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of an entry's list: the channel (entry title), its name (judul), link and image.
 */
public class Video implements Parcelable {
    private String channelname;
    private String judul;
    private String link;
    private String image;
    private boolean play;

    public Video() {
    }

    public Video(String channelname, String judul, String link, String image, boolean play) {
        this.channelname = channelname;
        this.judul = judul;
        this.link = link;
        this.image = image;
        this.play = play;
    }

    protected Video(Parcel in) {
        // Reads in the order writeToParcel writes; a play of true is written as 1 and read back as
        // 1 != 0, which is true.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readByte() != 0);
    }

    /**
     * Used by the platform to rebuild Video objects from a parcel, for example when
     * getParcelableArrayListExtra reads data_list.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, as no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelname);
        dest.writeString(judul);
        dest.writeString(link);
        dest.writeString(image);
        // Written as a single byte because the constructor reads exactly one byte for play.
        dest.writeByte((byte) (play ? 1 : 0));
    }

    public String getChannelname() {
        return channelname;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public String getJudul() {
        return judul;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
