/*
 * Wraps a possibly null Address so that LocationHelper.handleAddress can run inside an Rx Single,
 * and always returns true.
 */
package com.mingle.twine.net.jobs

import android.location.Address
import com.mingle.twine.utils.LocationHelper
import java.util.concurrent.Callable

internal class AddressSaveCallable(private val address: Address?) : Callable<Boolean> {

    override fun call(): Boolean {
        LocationHelper.getInstance().handleAddress(address)
        return true
    }

}
