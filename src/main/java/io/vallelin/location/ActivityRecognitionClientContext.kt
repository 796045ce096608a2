package io.vallelin.location

import android.content.Context
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.location.ActivityRecognitionClient

/**
 * The application context the client was made with (play-services-location 21 dropped the
 * member from the client interface; its implementation is still a GoogleApi).
 */
val ActivityRecognitionClient.applicationContext: Context
    get() = (this as GoogleApi<*>).applicationContext
