package com.mingle.twine.di.provider;

import androidx.lifecycle.ViewModelProvider;

import com.mingle.twine.support.factory.ViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityViewModelFactory implements Factory<ViewModelProvider> {
   /**
    * A null from createViewModel throws NullPointerException here instead of reaching an injection
    * site.
    */
   public static ViewModelProvider provideViewModel(ActivityModule instance, ViewModelFactory viewModelClass) {
     ViewModelProvider viewModel = instance.createViewModel(viewModelClass);
    Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return (ViewModelProvider) viewModel;
  }
}
