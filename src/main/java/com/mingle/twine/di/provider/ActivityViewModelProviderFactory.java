/*
 * Delegates to ComponentModule.createActivityViewModel, so the returned provider is scoped to the
 * fragment's host activity rather than to the fragment. This lets a fragment share view models
 * with its activity. get obtains the ViewModelFactory from the injected provider on each call.
 */
package com.mingle.twine.di.provider;

import androidx.lifecycle.ViewModelProvider;

import com.mingle.twine.support.factory.ViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityViewModelProviderFactory implements Factory<ViewModelProvider> {
  private final ComponentModule module;
  private final javax.inject.Provider<ViewModelFactory> viewModelClassProvider;

  public ActivityViewModelProviderFactory(ComponentModule module, javax.inject.Provider<ViewModelFactory> viewModelClassProvider) {
    this.module = module;
    this.viewModelClassProvider = viewModelClassProvider;
  }

  @Override
  public ViewModelProvider get() {
    return provideActivityViewModel(module, viewModelClassProvider.get());
  }

  public static ActivityViewModelProviderFactory create(ComponentModule module, javax.inject.Provider<ViewModelFactory> viewModelClassProvider) {
    return new ActivityViewModelProviderFactory(module, viewModelClassProvider);
  }

  /**
   * The fragment must be attached when this runs, because the module reads fragment.getActivity().
   * A null provider is rejected with a NullPointerException.
   */
  public static ViewModelProvider provideActivityViewModel(ComponentModule instance, ViewModelFactory viewModelClass) {
     ViewModelProvider activityViewModel= instance.createActivityViewModel(viewModelClass);
    Preconditions.checkNotNull(activityViewModel, "Cannot return null from a non-@Nullable @Provides method");
    return (ViewModelProvider) activityViewModel;
  }
}
