/*
 * Receives the outcome of verifying one purchase. On completion it posts a
 * ConsumeAfterPurchaseEvent on the default EventBus with the product token and whether the
 * purchase should be consumed. On error it runs ApiCallback's handling, then records the error in
 * Crashlytics along with a second exception listing the transaction's fields.
 */
package com.mingle.twine.net.jobs

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mingle.twine.models.IapTransaction
import com.mingle.twine.models.eventbus.ConsumeAfterPurchaseEvent
import com.mingle.twine.utils.callbacks.ApiCallback
import org.greenrobot.eventbus.EventBus

class ProcessTransactionObserver(
        private val transaction: IapTransaction,
        private val isConsumable: Boolean,
        private val isSubscription: Boolean
) : ApiCallback() {

    /**
     * The consume event is posted only on completion, so a failed verification produces no consume
     * event.
     */
    override fun onComplete() {
        EventBus.getDefault().post(ConsumeAfterPurchaseEvent(transaction.productToken, isConsumable))
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // Failures while reporting to Crashlytics are printed rather than thrown back into the Rx
        // chain.
        try {
            FirebaseCrashlytics.getInstance().recordException(e)
            FirebaseCrashlytics.getInstance()
                    .recordException(Exception("processTransaction error with package_name: ${transaction.packageName}" +
                            ", product_id: ${transaction.productId}" +
                            ", product_token: ${transaction.productToken}" +
                            ", transaction_id: ${transaction.transactionId}" +
                            ", is_subscription: $isSubscription" +
                            ", is_consumable: $isConsumable"))
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
