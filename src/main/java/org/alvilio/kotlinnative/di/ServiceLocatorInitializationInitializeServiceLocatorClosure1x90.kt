/*
 * Binds MarkdownUtil to a MarkdownUtilImpl made by a singleton factory. The implementation takes
 * no dependencies, so a stateless object is enough and no builder or outer closure is held.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.markdown.MarkdownUtil
import org.alvilio.kotlinnative.markdown.MarkdownUtilImpl

internal object ServiceLocatorInitializationInitializeServiceLocatorClosure1x90 : () -> Binding<MarkdownUtil> {
    override fun invoke(): Binding<MarkdownUtil> {
        return binding {
            bindingProvider = singleton { MarkdownUtilImpl() }
        }
    }
}
