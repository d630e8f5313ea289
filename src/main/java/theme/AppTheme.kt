/*
 * Gives Compose screens the app's look: MaterialTheme with light colours whose primary comes from
 * the primaryColor resource, plus fixed title and subtitle text styles.
 */
package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.audiencemedia.app1928.R

class AppTypography(val title: TextStyle, val subtitle: TextStyle)

object AppTheme {
    val typography = AppTypography(
        title = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold),
        subtitle = TextStyle(fontSize = 16.sp),
    )
}

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // colorResource can only be read during composition, so the colours are built here rather than
    // held in the AppTheme object.
    MaterialTheme(colors = lightColors(primary = colorResource(R.color.primaryColor)), content = content)
}
