package org.alvilio.android.permissions
