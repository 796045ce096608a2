/*
 * Supplies ViewModelProvider instances by passing a ViewModelFactory from the injected provider to
 * ActivityModule.createViewModel. get pulls a factory from that provider on each call. The static
 * create and provideViewModel methods allow use without an existing instance.
 */
package com.mingle.twine.di.provider;

import androidx.lifecycle.ViewModelProvider;

import com.mingle.twine.support.factory.ViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityViewModelFactory implements Factory<ViewModelProvider> {
  private final ActivityModule module;
  private final javax.inject.Provider<ViewModelFactory> viewModelClassProvider;

  public ActivityViewModelFactory(ActivityModule module, javax.inject.Provider<ViewModelFactory> viewModelClassProvider) {
    this.module = module;
    this.viewModelClassProvider = viewModelClassProvider;
  }

  @Override
  public ViewModelProvider get() {
    return provideViewModel(module, viewModelClassProvider.get());
  }

  public static ActivityViewModelFactory create(ActivityModule module, javax.inject.Provider<ViewModelFactory> viewModelClassProvider) {
    return new ActivityViewModelFactory(module, viewModelClassProvider);
  }

   public static ViewModelProvider provideViewModel(ActivityModule instance, ViewModelFactory viewModelClass) {
     ViewModelProvider viewModel = instance.createViewModel(viewModelClass);
    // Throws a NullPointerException with this message if the module returns null, so callers never
    // receive null.
    Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return (ViewModelProvider) viewModel;
  }
}
