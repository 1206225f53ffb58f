/*
 * Carries a photo size and makes it Parcelable: writeToParcel writes the fields in declared order,
 * and CREATOR rebuilds an instance through the Parcel constructor.
 */
package com.fenrelor.entities

import android.os.Parcel
import android.os.Parcelable

//照片尺寸实体
data class PhotoSizeEntity(
    val bid: Int = 0,
    val dayinStr: String? = "",
    val h: Int = 0,
    val name: String? = "",
    val unitStr: String? = "",
    val w: Int = 0
) : Parcelable {
    /**
     * Reads are positional, so each read must match writeToParcel's type and order; the String?
     * fields accept null reads.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bid)
        parcel.writeString(dayinStr)
        parcel.writeInt(h)
        parcel.writeString(name)
        parcel.writeString(unitStr)
        parcel.writeInt(w)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "PhotoSizeEntity(bid=$bid, dayinStr=$dayinStr, h=$h, name=$name, unitStr=$unitStr, w=$w)"
    }

    /**
     * The companion is named CREATOR so Android's Parcelable machinery can find it when
     * unmarshalling.
     */
    companion object CREATOR : Parcelable.Creator<PhotoSizeEntity> {
        override fun createFromParcel(parcel: Parcel): PhotoSizeEntity {
            return PhotoSizeEntity(parcel)
        }

        override fun newArray(size: Int): Array<PhotoSizeEntity?> {
            return arrayOfNulls(size)
        }
    }
}
