package com.mingle.twine.di.provider;

import androidx.lifecycle.ViewModelProvider;

import com.mingle.twine.support.factory.ViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityViewModelProviderFactory implements Factory<ViewModelProvider> {
  /**
   * Gives fragments the activity-scoped provider. A null result throws NullPointerException
   * instead of being injected.
   */
  public static ViewModelProvider provideActivityViewModel(ComponentModule instance, ViewModelFactory viewModelClass) {
     ViewModelProvider activityViewModel= instance.createActivityViewModel(viewModelClass);
    Preconditions.checkNotNull(activityViewModel, "Cannot return null from a non-@Nullable @Provides method");
    return (ViewModelProvider) activityViewModel;
  }
}
