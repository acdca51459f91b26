/*
 * Subclasses Ktor's TypeBase with ParticipantRestModel fixed as its type argument, kept in the
 * superclass signature.
 */
package org.alvilio.kotlinnative.auth

import io.ktor.client.call.TypeBase
import org.alvilio.kotlinnative.model.rest.ParticipantRestModel

class AuthAccessCheckerImplQueryParticipantAndUpdateCacheInlinedReceiveClosure : TypeBase<ParticipantRestModel>()
