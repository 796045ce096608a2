/*
 * Supplies a ViewModelProvider scoped to the fragment held by ComponentModule, so its view models
 * are kept per fragment rather than shared with the host activity. get draws the ViewModelFactory
 * from the injected provider on each call and passes it to the module.
 */
package com.mingle.twine.di.provider;

import androidx.lifecycle.ViewModelProvider;

import com.mingle.twine.support.factory.ViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentViewModelProviderFactory implements Factory<ViewModelProvider> {
  private final ComponentModule module;
  private final javax.inject.Provider<ViewModelFactory> viewModelClassProvider;

  public FragmentViewModelProviderFactory(ComponentModule module, javax.inject.Provider<ViewModelFactory> viewModelClassProvider) {
    this.module = module;
    this.viewModelClassProvider = viewModelClassProvider;
  }

  @Override
  public ViewModelProvider get() {
    return provideViewModel(module, viewModelClassProvider.get());
  }

  public static FragmentViewModelProviderFactory create(ComponentModule module, javax.inject.Provider<ViewModelFactory> viewModelClassProvider) {
    return new FragmentViewModelProviderFactory(module, viewModelClassProvider);
  }

  /**
   * Rejects a null provider from the module with a NullPointerException.
   */
  public static ViewModelProvider provideViewModel(ComponentModule instance, ViewModelFactory viewModelClass) {
    ViewModelProvider viewModel = instance.createViewModel(viewModelClass);
    Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return (ViewModelProvider) viewModel;
  }
}
