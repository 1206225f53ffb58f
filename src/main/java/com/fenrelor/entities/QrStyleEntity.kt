/*
 * Carries the settings of a QR code style, namely logo, background, dot and eye choices and
 * colours, and makes them Parcelable so the set can pass between Android components.
 */
package com.fenrelor.entities

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

/**
 * QrStyleEntity 二维码样式实体类
 */
data class QrStyleEntity (
    var isQrCircle:Boolean = false, // 全二维码
    var isFourthEye:Boolean = false, //第四只眼
    var logoPath:String="",   //logoPath
    var logoStyle:Int = 0, //logo样式
    var bgPath:String = "",//背景路径
    var bgColor:Int = Color.WHITE,//背景颜色
    var pointStyleId:Int = 0,//点样式
    var pointColor:Int = Color.BLACK,//点颜色
    var eyeStyleId:Int = 0//第一只眼样式id
        ):Parcelable{
            /**
             * Reads fields in the same order writeToParcel writes them; each boolean comes back as
             * a byte where non-zero means true, and a null string becomes the text "null" through
             * toString().
             */
            constructor(parcel: Parcel) : this(
                parcel.readByte() != 0.toByte(),
                parcel.readByte() != 0.toByte(),
                parcel.readString().toString(),
                parcel.readInt(),
                parcel.readString().toString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
        ) {
        }

    /**
     * This order must match the Parcel constructor; a new property has to go in the same position
     * in both, or later fields are read shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isQrCircle) 1 else 0)
        parcel.writeByte(if (isFourthEye) 1 else 0)
        parcel.writeString(logoPath)
        parcel.writeInt(logoStyle)
        parcel.writeString(bgPath)
        parcel.writeInt(bgColor)
        parcel.writeInt(pointStyleId)
        parcel.writeInt(pointColor)
        parcel.writeInt(eyeStyleId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up CREATOR when rebuilding the object, which delegates to the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<QrStyleEntity> {
        override fun createFromParcel(parcel: Parcel): QrStyleEntity {
            return QrStyleEntity(parcel)
        }

        override fun newArray(size: Int): Array<QrStyleEntity?> {
            return arrayOfNulls(size)
        }
    }

}
