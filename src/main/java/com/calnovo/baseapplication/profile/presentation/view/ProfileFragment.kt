package com.calnovo.baseapplication.profile.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.calnovo.baseapplication.profile.presentation.viewmodel.ProfileViewModel
import theme.AppTheme

/** The home screen's Account tab: the profile and the screens its rows lead to. */
class ProfileFragment : Fragment() {
    private val model by lazy { ViewModelProvider(this).get(ProfileViewModel::class.java) }

    /** Back closes the screen a row led to only while the tab shows (the pager resumes only the tab showing). */
    private var shown by mutableStateOf(false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(inflater.context).apply { setContent { AppTheme { ProfileContent(model, shown) } } }

    override fun onResume() {
        super.onResume()
        shown = true
    }

    override fun onPause() {
        super.onPause()
        shown = false
    }

    /** Shows the signed-in user again, e.g. after signing in. */
    fun refresh() = model.refresh()
}
