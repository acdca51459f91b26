package org.alvilio.kotlinnative.services.upload

import kotlinx.coroutines.sync.Mutex

internal val UPLOAD_SERVICE_LOCK: Mutex = Mutex()
