/*
 * Compose pieces for settings screens: icon rows, section headers, clickable, switch and drop-down
 * preferences, and a blocking progress dialog. Every row lays out its texts through RowTexts,
 * which draws the title and then each extra line that is not null. The drop-down rows remember
 * only whether their menu is open. The selection belongs to the caller, who passes it in and is
 * told of each change.
 */
package com.calnovo.baseapplication.profile.presentation.components

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.bumptech.glide.Glide

/**
 * A row of a settings list: an icon as a drawable ([icon]) or as an image address ([iconUri]), and a
 * click handler ([onClick]); a row with no handler is display only.
 */
@Composable
fun SettingsItemRow(
    title: String,
    description: String? = null,
    @DrawableRes icon: Int? = null,
    iconUri: String? = null,
    iconModifier: Modifier = Modifier.size(24.dp),
    onClick: (() -> Unit)? = null,
) {
    // Without onClick the row gets no clickable modifier, so it neither reacts to taps nor shows
    // touch feedback.
    val clickable = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    Row(clickable.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.padding(end = 16.dp)) {
            // If both icons are given, both are drawn in the same box.
            if (icon != null) Image(painterResource(icon), null, iconModifier)
            // Glide loads the address into a classic ImageView, using the application context so
            // the load is not tied to an activity.
            if (iconUri != null) AndroidView(::ImageView, iconModifier) { Glide.with(it.context.applicationContext).load(iconUri).into(it) }
        }
        RowTexts(title, description)
    }
}

@Composable
fun PreferenceHeader(title: String) {
    // No bottom padding, so the header sits close to the first row under it.
    Text(title, Modifier.padding(16.dp, 16.dp, 16.dp, 0.dp), MaterialTheme.colors.primary, style = MaterialTheme.typography.subtitle2)
}

/** A preference opened by a click; [value], when given, is its current setting. */
@Composable
fun PreferenceItemRow(title: String, summary: String, value: String? = null, onClick: () -> Unit) {
    Box(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp)) { RowTexts(title, summary, value) }
}

/** An on/off preference. */
@Composable
fun SwitchPreferenceItemRow(title: String, summary: String, value: Boolean, onValueChange: (Boolean) -> Unit) {
    // The whole row toggles. The Switch gets a null callback, so it only mirrors value and each
    // tap is handled once, by toggleable.
    Row(Modifier.fillMaxWidth().toggleable(value, onValueChange = onValueChange).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.weight(1f)) { RowTexts(title, summary) }
        Switch(checked = value, onCheckedChange = null)
    }
}

/** A preference with one of [options], chosen from a drop-down menu. */
@Composable
fun DropdownPreferenceItemRow(title: String, summary: String, options: List<String>, selectedIndex: Int, onSelect: (Int) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        // An index outside options shows no value line: getOrNull yields null and RowTexts skips
        // it.
        PreferenceItemRow(title, summary, options.getOrNull(selectedIndex)) { expanded = true }
        DropdownMenu(expanded, onDismissRequest = { expanded = false }) {
            options.forEachIndexed { index, option ->
                DropdownMenuItem(onClick = { expanded = false; onSelect(index) }) { Text(option) }
            }
        }
    }
}

@Composable
fun DropdownPreferenceItemRow(title: String, summary: String, options: List<String>, value: String, onValueChange: (String) -> Unit) =
    DropdownPreferenceItemRow(title, summary, options, options.indexOf(value)) { onValueChange(options[it]) }

/** Blocks the screen while work runs; it cannot be dismissed. */
@Composable
fun LoadingDialog() {
    // The dismiss callback does nothing, so the dialog stays until the caller stops composing it.
    Dialog({}, DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)) { CircularProgressIndicator() }
}

@Composable
private fun RowTexts(title: String, vararg lines: String?) {
    Column {
        Text(title, style = MaterialTheme.typography.subtitle1)
        // Null lines are skipped, so optional summaries and values leave no empty gaps.
        lines.filterNotNull().forEach { Text(it, style = MaterialTheme.typography.body2) }
    }
}
