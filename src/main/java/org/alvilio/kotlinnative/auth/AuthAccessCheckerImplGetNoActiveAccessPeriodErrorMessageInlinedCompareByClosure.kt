/*
 * Orders elements by their accessibleFrom values using compareValues, treating both arguments as
 * AccessPeriodRestModel.
 */
package org.alvilio.kotlinnative.auth

import org.alvilio.kotlinnative.model.rest.AccessPeriodRestModel

class AuthAccessCheckerImplGetNoActiveAccessPeriodErrorMessageInlinedCompareByClosure<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        // Each argument is cast first, so a non-AccessPeriodRestModel element throws
        // ClassCastException.
        return compareValues((o1 as AccessPeriodRestModel).accessibleFrom, (o2 as AccessPeriodRestModel).accessibleFrom)
    }

}
