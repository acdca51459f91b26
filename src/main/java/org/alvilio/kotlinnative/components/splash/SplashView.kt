/*
 * Empty view contract; the splash presenter calls nothing on it.
 */
package org.alvilio.kotlinnative.components.splash

import org.alvilio.kotlinnative.components.View

interface SplashView : View {

}
