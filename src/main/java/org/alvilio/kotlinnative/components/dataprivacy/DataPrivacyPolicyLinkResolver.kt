/*
 * Supplies the data privacy policy link as a string.
 */
package org.alvilio.kotlinnative.components.dataprivacy

interface DataPrivacyPolicyLinkResolver {
    fun getDataPrivacyPolicyLink(): String
}
