/*
 * Reader settings kept in the private SharedPreferences file "reader", plus one read from a
 * boolean resource that no setter changes. When a key is absent, each getter supplies a default:
 * thumbnails on, automatic download off, Pdf mode, and Never for auto-delete. Enums are stored by
 * name and read back with valueOf, so renaming a constant makes valueOf throw
 * IllegalArgumentException for values saved under the old name. Writes use apply, which updates
 * memory at once and writes to disk in the background.
 */
package readerconfig

import android.app.Application
import android.content.Context
import androidx.annotation.StringRes
import com.audiencemedia.app1928.R
import javax.inject.Inject

/** How the reader opens an issue unless the reader switches it. */
enum class ReaderMode(@StringRes val label: Int) { Pdf(R.string.reader_mode_pdf), Text(R.string.reader_mode_text) }

/** When the reader deletes downloaded issues. */
enum class AutoDeleteMode(@StringRes val label: Int) {
    /**
     * Each label is a string resource id for displaying the choice.
     */
    Never(R.string.auto_delete_never),
    AfterOneWeek(R.string.auto_delete_after_one_week),
    AfterOneMonth(R.string.auto_delete_after_one_month),
}

/** The reader's settings: the ones the preferences screens change, kept across starts, and config.xml's. */
class ReaderConfigurationRepository @Inject constructor(private val application: Application) {
    private val preferences = application.getSharedPreferences("reader", Context.MODE_PRIVATE)

    fun canDownloadUsingCellular() = application.resources.getBoolean(R.bool.cellular_downloads_enabled)

    fun shouldEnableThumbnailNavigation() = preferences.getBoolean(KEY_THUMBNAILS, true)

    fun setThumbnailNavigation(enabled: Boolean) = preferences.edit().putBoolean(KEY_THUMBNAILS, enabled).apply()

    fun isAutomaticDownloadEnabled() = preferences.getBoolean(KEY_AUTO_DOWNLOAD, false)

    fun setAutomaticDownload(enabled: Boolean) = preferences.edit().putBoolean(KEY_AUTO_DOWNLOAD, enabled).apply()

    fun getDefaultReadingModeForReaderSDK() = ReaderMode.valueOf(preferences.getString(KEY_READING_MODE, null) ?: ReaderMode.Pdf.name)

    fun setDefaultReadingMode(mode: ReaderMode) = preferences.edit().putString(KEY_READING_MODE, mode.name).apply()

    fun getAutoDeleteMode() = AutoDeleteMode.valueOf(preferences.getString(KEY_AUTO_DELETE, null) ?: AutoDeleteMode.Never.name)

    fun setAutoDeleteMode(mode: AutoDeleteMode) = preferences.edit().putString(KEY_AUTO_DELETE, mode.name).apply()

    /**
     * Keys inside the "reader" file; renaming one orphans the value saved under the old key, so
     * the getter falls back to its default.
     */
    private companion object {
        const val KEY_THUMBNAILS = "thumbnail_navigation"
        const val KEY_AUTO_DOWNLOAD = "automatic_download"
        const val KEY_READING_MODE = "reading_mode"
        const val KEY_AUTO_DELETE = "auto_delete"
    }
}
