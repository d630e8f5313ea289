package com.calnovo.baseapplication.purchases.presentation.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calnovo.baseapplication.di.inject
import com.calnovo.core.presentation.presenter.BasePresenter

/** A screen driven by a presenter: it injects itself on creation and stops the presenter's tasks when destroyed. */
abstract class BaseActivity : AppCompatActivity() {
    abstract val presenter: BasePresenter?

    override fun onCreate(savedInstanceState: Bundle?) {
        inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        presenter?.cancelTasks()
        super.onDestroy()
    }
}

/** The payment screens' base; it is the same as [BaseActivity]. */
typealias CalnovoBaseActivity = BaseActivity
