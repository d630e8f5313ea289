package com.calnovo.baseapplication.home.presentation.view.fragment

import androidx.viewbinding.ViewBinding
import com.calnovo.baseapplication.user.presentation.view.fragment.BaseBindingFragment

/** A tab of the home screen. */
abstract class BaseHomeFragment<VB : ViewBinding> : BaseBindingFragment<VB>()
