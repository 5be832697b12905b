/*
 * Holds a media item's metadata plus a type string as public mutable fields and makes it
 * Parcelable; writeToParcel and createFromParcel must match field for field, in order.
 */
package lib.screenrecoderdemo.Models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import lib.screenrecoderdemo.Listener.BaseView;

public class TrashItem implements Parcelable, BaseView {
    public String title;
    public long duration;
    public String path;
    public long id;
    public long size;
    public Uri uri;
    public String thumbnail;
    /**
     * No constructor sets stamp, uri or visibility, and none of them are parcelled, so a received
     * copy has 0, null and false.
     */
    public long stamp;
    public boolean visibility;
    public String type;

    public TrashItem() {
    }

    /**
     * The parameter order matches the read order in createFromParcel; reordering one without the
     * other shuffles the fields.
     */
    public TrashItem(String title, long duration,
                     String path, long id, long size, String thumbnail, String type) {
        this.title = title;
        this.duration = duration;
        this.path = path;
        this.id = id;
        this.size = size;
        this.thumbnail = thumbnail;
        this.type = type;
    }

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
        dest.writeLong(this.size);
        dest.writeString(this.thumbnail);
        dest.writeString(this.type);
    }

    public static final Parcelable.Creator<TrashItem> CREATOR = new Parcelable.Creator<TrashItem>() {
        @Override
        public TrashItem createFromParcel(Parcel source) {
            return new TrashItem(source.readString(), source.readLong(), source.readString(), source.readLong(),
                    source.readLong(), source.readString(), source.readString());
        }

        @Override
        public TrashItem[] newArray(int size) {
            return new TrashItem[size];
        }
    };
}
