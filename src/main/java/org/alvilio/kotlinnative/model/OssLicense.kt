/*
 * Immutable record of a library's name, author, license name and license URL.
 */
package org.alvilio.kotlinnative.model

data class OssLicense(val libraryName: String, val libraryAuthor: String, val licenseName: String, val licenseUrl: String)
