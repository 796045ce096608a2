package com.mingle.twine.support.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.mingle.twine.TwineApplication;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Builds the screens' view models: through the provider the component binds for the class (the
 * view model's generated factory, which passes its dependencies), else with the application when
 * the view model takes one (an AndroidViewModel), else with no arguments.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {

    private final Map<Class<? extends ViewModel>, Provider<? extends ViewModel>> providers;

    public ViewModelFactory() {
        this(Collections.emptyMap());
    }

    public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<? extends ViewModel>> providers) {
        this.providers = providers;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        Provider<? extends ViewModel> provider = providers.get(modelClass);
        if (provider != null) {
            return modelClass.cast(provider.get());
        }
        try {
            try {
                return modelClass.getConstructor(Application.class).newInstance(TwineApplication.getInstance());
            } catch (NoSuchMethodException e) {
                return modelClass.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + modelClass, e);
        }
    }
}
