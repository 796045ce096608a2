/*
 * WorkManager job that turns a latitude and longitude into one Address and passes it to
 * LocationHelper through AddressSaveCallable. enqueue packs the coordinates into the work input,
 * and doWork reads them back and geocodes in the device locale. If the country found differs from
 * the locale's country, doWork repeats the lookup in English. Lookup failures are logged and the
 * job still reports success.
 */
package com.mingle.twine.net.jobs

import android.content.Context
import android.location.Address
import android.location.Geocoder
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.mingle.twine.utils.AppUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import shared.core.common.utils.ErrorLogger
import java.io.IOException
import java.util.Locale

class FetchAddressJob(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {
        private var TAG = FetchAddressJob::class.java.simpleName

        @JvmStatic
        fun enqueue(latitude: Double, longitude: Double) {
            val data = workDataOf(
                    "EXTRA_LATITUDE" to latitude,
                    "EXTRA_LONGITUDE" to longitude
            )
            WorkManagerProvider.getWorkManager()?.enqueue(
                    OneTimeWorkRequest.Builder(FetchAddressJob::class.java).setInputData(data).build()
            )
        }
    }

    override fun doWork(): Result {
        val geocoder = Geocoder(applicationContext, Locale.getDefault())
        // Missing coordinates default to 0.0.
        val latitude = inputData.getDouble("EXTRA_LATITUDE", 0.toDouble())
        val longitude = inputData.getDouble("EXTRA_LONGITUDE", 0.toDouble())
        var addressList: List<Address>? = null
        try {
            addressList = geocoder.getFromLocation(latitude, longitude, 1)
            if (addressList != null && !AppUtils.isEmptyCollection(addressList)
                    && addressList[0] != null && addressList[0].countryCode != null) {
                // For example, with a locale country of FR and an address coded US, the lookup is
                // redone with Locale.ENGLISH. A match, compared ignoring case, keeps the first
                // result.
                if (!Locale.getDefault().country.equals(addressList[0].countryCode, true)) {
                    addressList = Geocoder(applicationContext, Locale.ENGLISH).getFromLocation(latitude, longitude, 1)
                }
            }
        } catch (e: IOException) {
            ErrorLogger.logError(TAG, e.message)
        } catch (e: IllegalArgumentException) {
            ErrorLogger.logError(TAG, e.message)
        }
        // A null or empty list hands null to handleAddress. No subscribeOn is set, so the callable
        // runs on this worker's thread, and observeOn only moves delivery of the result.
        Single.fromCallable(AddressSaveCallable(addressList?.firstOrNull()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        // Success is returned whether or not an address was found, so failed lookups are not
        // retried.
        return Result.success()
    }
}
