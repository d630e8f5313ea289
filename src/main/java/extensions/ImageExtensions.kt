package extensions

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation

fun load(target: ImageView, url: String?, transformation: Transformation<Bitmap>) {
    Glide.with(target).load(url).transform(transformation).into(target)
}

/** The image's address over https, which the device loads where it refuses plain http. */
fun String?.toPublicUrl(): String? = this?.replaceFirst(Regex("^http://"), "https://")
