/*
 * Subclass of ApplicationDirectoryUtils that holds a Context and copies it into the parent's
 * context field, both on creation through getInstance_ and whenever rebind supplies a new Context.
 */
package org.alvilio.android.util;

import android.content.Context;

public final class ApplicationDirectoryUtils_ extends ApplicationDirectoryUtils {

    private Context context_;

    private ApplicationDirectoryUtils_(Context context) {
        context_ = context;
        init_();
    }

    public static ApplicationDirectoryUtils_ getInstance_(Context context) {
        // Each call creates a new instance; nothing is cached or shared between callers.
        return new ApplicationDirectoryUtils_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
