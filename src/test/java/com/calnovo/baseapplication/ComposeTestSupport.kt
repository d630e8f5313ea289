package com.calnovo.baseapplication

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import kotlin.coroutines.ContinuationInterceptor

/** Reads the Compose semantics tree of a window, as a person reads the screen. */
fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
    is ViewRootForTest -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
    else -> emptyList()
}

private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

fun semanticsNodes(view: View): List<SemanticsNode> =
    composeRoots(view).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

fun texts(view: View): List<String> = semanticsNodes(view).flatMap { node ->
    node.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text }
}

/** Clicks the clickable node that holds the given text, or whose child does. */
fun clickText(view: View, text: String) {
    val roots = composeRoots(view).map { it.semanticsOwner.rootSemanticsNode }
    val node = roots.flatMap { nodes(it) }.first { node ->
        node.config.getOrElseNullable(SemanticsActions.OnClick) { null } != null &&
            nodes(node).any { n -> n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().any { it.text == text } }
    }
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

/**
 * Compose's main dispatcher outlives each test, the main looper's messages do not: a dispatch an earlier test left
 * pending is dropped, and the dispatcher then waits for it for good, so state changes no longer recompose. Runs
 * what it holds, which lets it schedule again.
 */
fun wakeCompose() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
    dispatcher.javaClass.getDeclaredMethod("performTrampolineDispatch").apply { isAccessible = true }.invoke(dispatcher)
    dispatcher.javaClass.getDeclaredMethod("performFrameDispatch", Long::class.java).apply { isAccessible = true }.invoke(dispatcher, System.nanoTime())
}
