/*
 * Carries a document between screens as a Parcelable. It holds its list of page image paths plus
 * title, name, cover, camera path, fold type and an optional integer id kept in timestamp. The
 * Parcel constructor reads the fields back in exactly the order writeToParcel writes them, so the
 * two must change together. getPaths, getPages and getImagePaths return the same list object, so a
 * change made through one shows in the others.
 */
package com.scancore.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The document handed between screens as the "photos" extra: its page image paths and the record
 * it belongs to (timestamp is the record id).
 */
public class Photo implements Parcelable {
    /**
     * Starts empty, so a new Photo has no pages and the Parcel constructor has a list to read
     * into.
     */
    private List<String> paths = new ArrayList<>();
    private String title;
    private String name;
    private String cover;
    private String cameraPath;
    private int foldType;
    private Integer timestamp;

    public Photo() {
    }

    public Photo(List<String> paths) {
        this.paths = paths;
    }

    /**
     * The id argument is stored as timestamp.
     */
    public Photo(List<String> paths, String title, String name, String cover, int foldType, int id) {
        this(paths);
        this.title = title;
        this.name = name;
        this.cover = cover;
        this.foldType = foldType;
        this.timestamp = id;
    }

    public List<String> getPaths() { return paths; }
    public void setPaths(List<String> paths) { this.paths = paths; }
    /** The pages of a document are its paths. */
    public List<String> getPages() { return paths; }
    public List<String> getImagePaths() { return paths; }
    public String getTitle() { return title; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCover() { return cover; }
    /** The cover: the current first page. */
    public String getPath() { return paths.isEmpty() ? null : paths.get(0); }
    public String getCameraPath() { return cameraPath; }
    public void setCameraPath(String cameraPath) { this.cameraPath = cameraPath; }
    public int getFoldType() { return foldType; }
    public Integer getTimestamp() { return timestamp; }
    public void setTimestamp(Integer timestamp) { this.timestamp = timestamp; }

    protected Photo(Parcel in) {
        // readStringList fills the existing list, which the field initializer has already created.
        in.readStringList(paths);
        title = in.readString();
        name = in.readString();
        cover = in.readString();
        cameraPath = in.readString();
        foldType = in.readInt();
        // readValue pairs with writeValue and gives back null when no timestamp was set.
        timestamp = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(paths);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeString(cameraPath);
        dest.writeInt(foldType);
        dest.writeValue(timestamp);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) { return new Photo(in); }

        @Override
        public Photo[] newArray(int size) { return new Photo[size]; }
    };
}
