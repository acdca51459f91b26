/*
 * Implements ColorFinder with only a package-visible Context field, which its subclass fills.
 */
package org.alvilio.android.components.chat.colorfinder;

import android.content.Context;

public class ColorFinderImpl implements ColorFinder {

    Context context;


}
