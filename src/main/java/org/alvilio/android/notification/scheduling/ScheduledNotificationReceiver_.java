/*
 * Empty final subclass of ScheduledNotificationReceiver that adds no behaviour of its own.
 */
package org.alvilio.android.notification.scheduling;

public final class ScheduledNotificationReceiver_
    extends ScheduledNotificationReceiver
{
}
