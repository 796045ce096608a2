/*
 * WorkManager job that sends an in-app purchase to the server for verification. enqueue serialises
 * the transaction to JSON. doWork decodes it and sends a verify request built on Base's request
 * map, and ProcessTransactionObserver handles the outcome. When no transaction was given, the job
 * instead asks the server to check renewals for the current user. Errors are logged and the job
 * always reports success.
 */
package com.mingle.twine.net.jobs

import android.content.Context
import android.text.TextUtils
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.mingle.twine.api.TwineRepository
import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.models.IapTransaction
import com.mingle.twine.models.requests.Base
import com.mingle.twine.utils.JsonUtils
import shared.core.common.utils.ErrorLogger

class IapProcessJob(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {
        @JvmStatic
        fun enqueue(iapTransaction: IapTransaction?) {
            // An empty transactionId becomes the current epoch milliseconds as a string, written
            // into the caller's object before it is serialised.
            if (iapTransaction != null && TextUtils.isEmpty(iapTransaction.transactionId)) {
                iapTransaction.transactionId = System.currentTimeMillis().toString()
            }
            // A null transaction leaves TRANSACTION_DATA null, which makes doWork check pending
            // purchases instead.
            val string = if (iapTransaction != null) JsonUtils.toJson(iapTransaction) else null
            val data = workDataOf(
                    "EXTRA_ACTION" to "PROCESS_TRANSACTION_ACTION",
                    "TRANSACTION_DATA" to string
            )
            WorkManagerProvider.getWorkManager()?.enqueue(
                    OneTimeWorkRequest.Builder(IapProcessJob::class.java).setInputData(data).build()
            )
        }
    }

    /**
     * Skipped when UserSession has no current user; errors go to PendingSyncObserver.
     */
    private fun processPendingPurchases() {
        val userDataManager = UserDataManager.getInstance()
        val user = userDataManager.currentUser
        if (user != null) {
            TwineRepository.getInstance()
                    .checkRenewPurchase(user.id)
                    .subscribe(PendingSyncObserver())
        }
    }

    private fun processTransaction(iapTransaction: IapTransaction?) {
        // Transactions already marked as sent are not verified again.
        if (iapTransaction == null || iapTransaction.isSent) {
            return
        }

        val request = Base(applicationContext).toRequestMap()
        request["package_name"] = iapTransaction.packageName
        request["product_id"] = iapTransaction.productId
        request["product_token"] = iapTransaction.productToken
        request["transaction_id"] = iapTransaction.transactionId

        // check 2 variable type of server
        val isSubscription = iapTransaction.type != null &&
                ("recurring".equals(iapTransaction.type, ignoreCase = true) || "one_time".equals(iapTransaction.type, ignoreCase = true))

        // only non-recurring products are consumed
        val isConsumable = !"recurring".equals(iapTransaction.type, ignoreCase = true)

        // For example, type recurring gives is_subscription true and no consume, and one_time
        // gives true and is consumable. Any other non-null type gives false and is consumable. A
        // null type omits is_subscription and still counts as consumable.
        if (iapTransaction.type != null) {
            request["is_subscription"] = isSubscription
        }

        // The observer gets both flags, passing isConsumable on after verification and logging
        // both flags on failure.
        TwineRepository.getInstance()
                .verifyTransactions(request)
                .subscribe(ProcessTransactionObserver(iapTransaction, isConsumable, isSubscription))
    }

    override fun doWork(): Result {
        try {
            val action = inputData.getString("EXTRA_ACTION")
            // Any other action does nothing but still returns success.
            if ("PROCESS_TRANSACTION_ACTION" == action) {
                val transactionData = inputData.getString("TRANSACTION_DATA")
                if (transactionData != null) {
                    // Decodes the JSON written by enqueue; a decode failure is caught and logged
                    // below.
                    val iapTransaction = JsonUtils.fromJson<IapTransaction>(transactionData, IapTransaction::class.java)
                    processTransaction(iapTransaction)
                } else {
                    processPendingPurchases()
                }
            }
        } catch (e: Throwable) {
            // Catching Throwable keeps the worker from failing, so WorkManager never retries it.
            ErrorLogger.logException(e)
        }

        return Result.success()
    }
}
