/*
 * Reads string and integer resources through the application context, so callers need no Activity
 * to get them.
 */
package resources

import android.app.Application
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import javax.inject.Inject

class ResourcesRepository @Inject constructor(private val application: Application) {
    fun getString(@StringRes id: Int): String = application.getString(id)

    fun getInt(@IntegerRes id: Int): Int = application.resources.getInteger(id)
}
