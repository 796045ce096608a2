package com.mingle.global.autodispose

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.uber.autodispose.ScopeProvider
import io.reactivex.CompletableSource
import io.reactivex.subjects.CompletableSubject

/**
 * A view model that is a scope for AutoDispose: what it binds with autoDisposable(this) is
 * disposed when the view model is cleared.
 */
abstract class AutoDisposeAndroidViewModel(application: Application) : AndroidViewModel(application), ScopeProvider {

    private val cleared = CompletableSubject.create()

    override fun requestScope(): CompletableSource = cleared

    override fun onCleared() {
        cleared.onComplete()
    }
}
