/*
 * Extension helpers that show or hide the soft keyboard through InputMethodManager for an
 * Activity, a Fragment or an EditText.
 */
package com.galtavo.gdmhealth.common.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment

/**
 * With nothing focused, the token comes from a new View that is not attached to a window.
 */
fun Activity.hideKeyboard() = (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
	.hideSoftInputFromWindow(this.currentFocus?.windowToken ?: View(this).windowToken, 0)

fun EditText.showKeyboard() = (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
	.showSoftInput(this, 0)

/**
 * Requires a Fragment with a context, because a null context makes the cast throw.
 */
fun Fragment.hideKeyboard() = (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
	.hideSoftInputFromWindow((this.activity?.currentFocus ?: View(context)).windowToken, 0)

fun EditText.hideKeyboard() = (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
	.hideSoftInputFromWindow(windowToken, 0)
