package com.mingle.twine.base.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/** A screen's view model that tells its screen while it is loading. */
public abstract class AppViewModel extends AndroidViewModel {

    protected final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public AppViewModel(Application application) {
        super(application);
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }
}
