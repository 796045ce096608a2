/*
 * Gson maps the backend's list of consent statuses under the "statuses" key into this.
 */
package io.vallelin.consent.network.models.api.response

import com.google.gson.annotations.SerializedName
import io.vallelin.consent.network.models.api.ConsentStatusApi

data class ConsentStatusesResponseApi(
    @SerializedName("statuses") val statuses: List<ConsentStatusApi>?
)
