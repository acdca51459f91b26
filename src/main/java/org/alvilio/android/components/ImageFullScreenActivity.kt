/*
 * Empty open activity base; subclasses inherit plain AppCompatActivity behaviour unchanged.
 */
package org.alvilio.android.components

import androidx.appcompat.app.AppCompatActivity

open class ImageFullScreenActivity : AppCompatActivity() { }
