/*
 * Internal factories that hand initialization code its collaborators, so callers depend on these
 * functions and not on the concrete classes.
 */
package io.vallelin.locs.initialize

import android.content.Context

/**
 * Whether the configuration points at a real backend rather than a developer's machine.
 */
internal val Context.configIsNotLocalCheck: Boolean
    get() = IsConfigNotLocal(this)()

internal fun createAndroidValleLinConsentHolder(): AndroidValleLinConsentHolder = AndroidValleLinConsentHolderFactory()

/**
 * Falls back to an empty string when no component name is produced.
 */
internal fun createWorkManagerContentProviderComponentName(): String = AndroidValleLinImplWorkComponentName() ?: ""

internal fun storeExceptionOnCrashAction(): () -> Unit = StoreExceptionNoOpAction

/**
 * Builds the crash-storing action and runs it at once.
 */
internal fun storeExceptionOnCrashWork(throwable: Throwable, actionAfterFinished: () -> Unit) =
    StoreExceptionOnCrashAction(throwable, actionAfterFinished)()

internal fun provideMetaDataFeedbackLogAction(): (String) -> Unit = MetaDataFeedbackLogger
