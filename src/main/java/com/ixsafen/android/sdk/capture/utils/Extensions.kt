package com.ixsafen.android.sdk.capture.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.disposables.Disposable

inline fun <reified T : ViewGroup.LayoutParams> View.changeLayoutParams(change: (T) -> Unit) {
    val params = layoutParams as T
    change(params)
    layoutParams = params
}

fun Context.dimen(@DimenRes dimenRes: Int): Float = resources.getDimension(dimenRes)

fun View.toVisible(visible: Boolean = true) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

@ColorInt
fun Context.colorFromAttr(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}

/** Runs action once the view has a size (at once if it has one already). */
fun View.runOnMeasured(action: () -> Unit) {
    if (width > 0 && height > 0) return action()
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (width > 0 && height > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                action()
            }
        }
    })
}

fun Activity.showErrorDialog(
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes positiveButtonTextRes: Int,
    onPositive: (DialogInterface) -> Unit
) = showErrorDialog(titleRes = titleRes, message = getString(messageRes), positiveButtonTextRes = positiveButtonTextRes, onPositive = onPositive)

fun Activity.showErrorDialog(
    @StringRes titleRes: Int,
    message: String,
    @StringRes positiveButtonTextRes: Int,
    onPositive: (DialogInterface) -> Unit
) {
    AlertDialog.Builder(this)
        .setTitle(titleRes)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(positiveButtonTextRes) { dialog, _ -> onPositive(dialog) }
        .show()
}

fun rxDispose(disposable: Disposable?) {
    if (disposable != null && !disposable.isDisposed) disposable.dispose()
}
