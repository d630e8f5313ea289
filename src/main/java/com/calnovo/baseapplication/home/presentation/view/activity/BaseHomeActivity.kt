package com.calnovo.baseapplication.home.presentation.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calnovo.baseapplication.di.inject
import com.calnovo.core.presentation.presenter.BasePresenter

/** The home screen's base: its @Inject members are injected on creation, and its presenter's tasks stop with it. */
abstract class BaseHomeActivity : AppCompatActivity() {
    protected abstract val presenter: BasePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        presenter.cancelTasks()
        super.onDestroy()
    }
}
