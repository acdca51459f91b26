/*
 * Remote API for content categories, taking an optional last-update time; the result is nullable.
 */
package org.alvilio.kotlinnative.rest

import com.soywiz.klock.DateTime

interface ContentCategoriesApi {
    suspend fun getContentCategories(lastUpdateDateTime: DateTime?): GetContentCategoriesResult?
}
