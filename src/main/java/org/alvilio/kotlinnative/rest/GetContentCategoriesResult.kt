/*
 * Pairs the fetched content categories with the last-modified time the fetch reported.
 */
package org.alvilio.kotlinnative.rest

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.model.rest.content.ContentCategoryRestModel

data class GetContentCategoriesResult(val contentCategories: List<ContentCategoryRestModel>, val lastModified: DateTime)
