package listing

import android.os.Parcel
import android.os.Parcelable

/** One storefront list: its code and type name the list and how it is shown. */
open class BaseListEntity(
    val code: String?,
    val type: String?,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(type)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BaseListEntity> {
        override fun createFromParcel(parcel: Parcel) = BaseListEntity(parcel.readString(), parcel.readString())
        override fun newArray(size: Int) = arrayOfNulls<BaseListEntity>(size)
    }
}
