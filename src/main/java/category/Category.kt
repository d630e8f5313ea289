/*
 * An id and a display name, parcelable so they can travel in a Bundle or Intent.
 */
package category

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Category(val id: Int, val name: String) : Parcelable
