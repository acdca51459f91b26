/*
 * Upload-specific result type that only wraps a NetworkSyncDataResult.Result value.
 */
package org.alvilio.kotlinnative.services.upload

import org.alvilio.kotlinnative.services.NetworkSyncDataResult

class UploadDataResult(result: NetworkSyncDataResult.Result) : NetworkSyncDataResult(result)
