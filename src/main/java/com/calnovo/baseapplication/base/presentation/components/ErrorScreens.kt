/*
 * Builds full-width error screens in Compose. A generic layout stacks a title, an optional
 * subtitle, an illustration and one button. Two wrappers fill it with fixed resources for a
 * general failure and a missing connection, and pass their retry callback straight through as the
 * button's click handler.
 */
package com.calnovo.baseapplication.base.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.audiencemedia.app1928.R
import theme.AppTheme

/**
 * The title doubles as the image's content description, so screen readers announce the
 * illustration with the heading text.
 */
@Composable
fun ErrorScreen(
    title: String,
    subtitle: String?,
    buttonText: String,
    imagePainter: Painter,
    onClickButton: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            modifier = Modifier
                .padding(top = 100.dp),
            style = AppTheme.typography.title,
        )
        // A null subtitle leaves out the row entirely rather than showing an empty Text;
        // UnexpectedErrorScreen depends on this.
        subtitle?.let {
            Text(
                text = subtitle,
                style = AppTheme.typography.subtitle,
                textAlign = TextAlign.Center,
            )
        }
        // The weight lets the image fill the height left over by the other children, and
        // fillMaxWidth(0.8f) limits it to 80 percent of the padded width, e.g. 256 dp of 320 dp.
        Image(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .weight(1f)
                .fillMaxWidth(0.8f),
            painter = imagePainter,
            contentDescription = title,
        )
        Button(
            modifier = Modifier
                .fillMaxWidth(0.4f),
            onClick = onClickButton,
        ) {
            Text(text = buttonText)
        }
        // Keeps a tenth of the height offered to it free below the button.
        Spacer(modifier = Modifier.fillMaxHeight(fraction = 0.1f))
    }
}

@Composable
fun UnexpectedErrorScreen(
    onRetry: () -> Unit,
) {
    ErrorScreen(
        title = stringResource(id = R.string.generic_error_title),
        subtitle = null,
        buttonText = stringResource(id = R.string.attachment_upload_error_try_again),
        imagePainter = painterResource(id = R.drawable.empty_state_error_generic),
        onClickButton = onRetry,
    )
}

@Composable
fun NoNetworkConnectionScreen(
    onRetry: () -> Unit,
) {
    ErrorScreen(
        title = stringResource(id = R.string.generic_network_error_title),
        subtitle = stringResource(id = R.string.generic_network_error_message),
        buttonText = stringResource(id = R.string.attachment_upload_error_try_again),
        imagePainter = painterResource(id = R.drawable.empty_state_no_connection),
        onClickButton = onRetry,
    )
}

@Preview
@Composable
fun NoNetworkConnectionScreenPreview() {
    // AppTheme is required because ErrorScreen reads its text styles from AppTheme.typography.
    AppTheme {
        NoNetworkConnectionScreen(onRetry = { })
    }
}
