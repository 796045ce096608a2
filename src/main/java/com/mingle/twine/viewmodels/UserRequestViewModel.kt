/*
 * Holds a page count and, for the signed-in user, asks userRepository to set feed-search-hidden to
 * false. Progress is reported through loadingState and the outcome through completed. Rx work is
 * kept in disposables and disposed in onCleared.
 */
package com.mingle.twine.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.actions.UserActions
import com.mingle.twine.models.User
import com.mingle.twine.utils.SingleEventLiveData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class UserRequestViewModel(application: Application) : AndroidViewModel(application) {

    private var pageCount: Int = 0
    private val completed: SingleEventLiveData<Void>
    private val loadingState: SingleEventLiveData<Boolean>

    private var disposables: CompositeDisposable

    private lateinit var userRepository: UserActions

    /**
     * Only this constructor sets userRepository; the init block still runs first. After the
     * one-argument constructor, fetchUserData throws once a user is signed in.
     */
    constructor(application: Application, userRepository: UserActions) : this(application) {
        this.userRepository = userRepository
    }

    init {
        this.completed = SingleEventLiveData()
        this.loadingState = SingleEventLiveData()
        this.disposables = CompositeDisposable()
    }

    private val currentUser: User?
        get() = UserDataManager.getInstance().currentUser

    fun pageCount(): Int = pageCount

    fun getPageCount(): Int = pageCount

    fun getCompleted(): LiveData<Void> = completed

    fun getLoadingState(): LiveData<Boolean> = loadingState

    fun fetchUserData() {
        val user = currentUser
        user?.let {
            // postValue lets these callbacks run on any thread. completed is posted only from the
            // second subscribe callback, which handles errors; a successful result goes to
            // NoOpConsumer and posts nothing.
            disposables.add(userRepository.updateFeedSearchHidden(it.id, false)
                    .doOnSubscribe { loadingState.postValue(true) }
                    .doFinally { loadingState.postValue(false) }
                    .subscribe(NoOpConsumer, Consumer { completed.postValue(null) }))
        }
    }

    fun setPageCount(count: Int) {
        this.pageCount = count
    }

    override fun onCleared() {
        disposables.dispose()
    }

    private object NoOpConsumer : Consumer<Any> {
        override fun accept(t: Any?) {}
    }
}
