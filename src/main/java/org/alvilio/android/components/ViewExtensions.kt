/*
 * Casts a platform View to Android types; each cast throws ClassCastException when the object is
 * not one.
 */
package org.alvilio.android.components

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import org.alvilio.kotlinnative.components.View

fun View.asContext() = this as Context

fun View.asActivity() = this as AppCompatActivity

fun View.asAbstractPresenterView() = this as AbstractPresenterActivity<*, *>
