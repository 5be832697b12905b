/*
 * Holds one media item's metadata as public mutable fields: title, duration, path, id, timestamp,
 * size and thumbnail, plus an optional content Uri and Bitmap. It is Parcelable so it can be
 * passed between Android components. writeToParcel and CREATOR.createFromParcel must write and
 * read the same fields in the same order. Only seven fields travel, so a received copy has a null
 * uri and bitmap and a false visibility.
 */
package lib.screenrecoderdemo.Models;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import lib.screenrecoderdemo.Listener.BaseView;

public class RecorderMediaModel implements Parcelable, BaseView {
    public String title;
    public long duration;
    public String path;
    public long id;
    public long stamp;
    public long size;
    /**
     * No constructor sets visibility, so it starts false.
     */
    public boolean visibility;
    public Uri uri;
    public String thumbnail;
    public Bitmap bitmap;
    @Override
    public String toString() {
        // The output starts with GridItem{ and omits uri and bitmap, so two items that differ only
        // in those print the same.
        return "GridItem{" + "title='" + title + '\'' + ", duration=" + duration
                + ", size=" + size + ", path='" + path + '\'' + ", id=" + id + ", stamp="
                + stamp + ", visibility=" + visibility + ", thumbnail='" + thumbnail + '\'' + '}';
    }

    /**
     * Leaves all references null and all numbers 0.
     */
    public RecorderMediaModel() {
    }

    public RecorderMediaModel(String title) {
        this.title = title;

    }

    /**
     * createFromParcel uses this seven-argument form, so its parameter order fixes the read order
     * of the parcel; uri and bitmap stay null.
     */
    public RecorderMediaModel(String title, long duration,
                              String path, long id, long stamp, long size,
                              String thumbnail) {
        this.title = title;
        this.duration = duration;
        this.path = path;
        this.id = id;
        this.stamp = stamp;
        this.size = size;
        this.thumbnail = thumbnail;
    }

    public RecorderMediaModel(String title, long duration,
                              String path, long id, long stamp, long size,
                              String thumbnail, Uri uri) {
        this.title = title;
        this.duration = duration;
        this.path = path;
        this.id = id;
        this.stamp = stamp;
        this.size = size;
        this.thumbnail = thumbnail;
        this.uri = uri;
    }

    /**
     * Only this constructor sets bitmap; the Bitmap comes first, and the remaining parameters keep
     * the same order as the other constructors.
     */
    public RecorderMediaModel(Bitmap bitmap, String title, long duration,
                              String path, long id, long stamp, long size,
                              String thumbnail, Uri uri) {
        this.title = title;
        this.duration = duration;
        this.path = path;
        this.id = id;
        this.stamp = stamp;
        this.size = size;
        this.thumbnail = thumbnail;
        this.uri = uri;
        this.bitmap = bitmap;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeLong(this.duration);
        dest.writeString(this.path);
        dest.writeLong(this.id);
        dest.writeLong(this.stamp);
        dest.writeLong(this.size);
        dest.writeString(this.thumbnail);
    }

    public static final Parcelable.Creator<RecorderMediaModel> CREATOR = new Parcelable.Creator<RecorderMediaModel>() {
        @Override
        public RecorderMediaModel createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so each read lines up with the matching
            // constructor parameter: the second readLong goes to id and the third to stamp.
            return new RecorderMediaModel(source.readString(), source.readLong(), source.readString(), source.readLong(),
                    source.readLong(), source.readLong(), source.readString());
        }

        @Override
        public RecorderMediaModel[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new RecorderMediaModel[size];
        }
    };
}
