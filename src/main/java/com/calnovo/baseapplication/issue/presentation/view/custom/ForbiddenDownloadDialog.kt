/*
 * Shows an alert with one OK button, whose title and message are string resource ids. The ids
 * travel in the fragment arguments, so the dialog can rebuild itself after recreation.
 */
package com.calnovo.baseapplication.issue.presentation.view.custom

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/** Tells the reader that a download was refused, and why. */
class ForbiddenDownloadDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?) = AlertDialog.Builder(requireContext())
        .setTitle(requireArguments().getInt(ARG_TITLE))
        .setMessage(requireArguments().getInt(ARG_MESSAGE))
        .setPositiveButton(android.R.string.ok, null)
        .create()

    companion object {
        const val TAG = "ForbiddenDownloadDialog"
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"

        // Both values must be string resource ids. They are stored under ARG_TITLE and ARG_MESSAGE
        // and read back in onCreateDialog.
        fun newInstance(@StringRes title: Int, @StringRes message: Int) =
            ForbiddenDownloadDialog().apply { arguments = bundleOf(ARG_TITLE to title, ARG_MESSAGE to message) }
    }
}
