/*
 * Forwards every posted object to the default greenrobot EventBus instance.
 */
package org.alvilio.android.events

import org.alvilio.kotlinnative.events.EventBus

class GreenRobotEventBus: EventBus {

    override fun <T> post(obj: T) {
        org.greenrobot.eventbus.EventBus.getDefault().post(obj)
    }

}
