/*
 * Marker interface with no methods, implemented by ColorFinderImpl.
 */
package org.alvilio.android.components.chat.colorfinder;

public interface ColorFinder {

}
