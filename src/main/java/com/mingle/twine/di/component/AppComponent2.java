/*
 * Builds the screen-level injectors on top of an AppComponent; builder().appComponent(...).build()
 * is the required order, and build fails without the AppComponent. Each inject method calls
 * viewModelFactory(), which assembles a fresh map from view model class to Provider and wraps it
 * in a ViewModelFactory, with the providers drawing application() and sessionHelper() from the
 * AppComponent. FragmentComponent and ActivityComponent are inner classes, so they share the outer
 * AppComponent and keep the module passed to plus. Fragments receive either a fragment-scoped or
 * an activity-scoped provider depending on the provider factory used, while activities go through
 * ActivityViewModelFactory.
 */
package com.mingle.twine.di.component;

import androidx.lifecycle.ViewModel;

import com.mingle.twine.activities.AccountSettingsActivity;
import com.mingle.twine.activities.AccountSettingsActivity_MembersInjector;
import com.mingle.twine.activities.FeedFilterActivity;
import com.mingle.twine.activities.FeedFilterActivity_MembersInjector;
import com.mingle.twine.activities.NotificationsActivity;
import com.mingle.twine.activities.NotificationsActivity_MembersInjector;
import com.mingle.twine.activities.PushNotificationConfigActivity;
import com.mingle.twine.activities.PushNotificationConfigActivity_MembersInjector;
import com.mingle.twine.di.provider.ActivityModule;
import com.mingle.twine.di.provider.ActivityViewModelFactory;
import com.mingle.twine.di.provider.ActivityViewModelProviderFactory;
import com.mingle.twine.di.provider.ComponentModule;
import com.mingle.twine.di.provider.FragmentViewModelProviderFactory;
import com.mingle.twine.fragments.AccountSettingsFragment;
import com.mingle.twine.fragments.AccountSettingsFragmentInjector;
import com.mingle.twine.fragments.BlockedUsersFragment;
import com.mingle.twine.fragments.BlockedUsersFragment_MembersInjector;
import com.mingle.twine.fragments.EditProfileFragment;
import com.mingle.twine.fragments.ModelFragmentInjector;
import com.mingle.twine.fragments.HomeTabsFragment;
import com.mingle.twine.fragments.ViewModelMembersInjector;
import com.mingle.twine.fragments.MeetFilterFragment;
import com.mingle.twine.fragments.MeetFilterFragmentMembersInjector;
import com.mingle.twine.fragments.NotificationsFragment;
import com.mingle.twine.fragments.NotificationsFragmentMembersInjector;
import com.mingle.twine.fragments.PeopleILikedFragment;
import com.mingle.twine.fragments.ViewModelFactoryInjector;
import com.mingle.twine.fragments.settings.PushNotificationConfigFragment;
import com.mingle.twine.support.factory.ViewModelFactory;
import com.mingle.twine.viewmodels.AccountViewModel;
import com.mingle.twine.viewmodels.AppStoreFactory;
import com.mingle.twine.viewmodels.ChatStoreFactory;
import com.mingle.twine.viewmodels.DownloadStoreFactory;
import com.mingle.twine.viewmodels.EditProfileViewModel;
import com.mingle.twine.viewmodels.FeedUsersViewModel;
import com.mingle.twine.viewmodels.MediaStoreFactory;
import com.mingle.twine.viewmodels.NotificationViewModel;
import com.mingle.twine.viewmodels.PeopleILikedViewModel;
import com.mingle.twine.viewmodels.PhotoStoreFactory;
import com.mingle.twine.viewmodels.PushNotificationConfigViewModel;
import com.mingle.twine.viewmodels.ProfileStoreFactory;
import com.mingle.twine.viewmodels.SearchPreferencesViewModel;
import com.mingle.twine.viewmodels.SettingsStoreFactory;
import com.mingle.twine.viewmodels.UserRequestViewModel;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The screens' object graph on top of the app-wide AppComponent: its view model factory builds each
 * view model through the generated factory bound for it, and plus(ComponentModule) gives a
 * fragment's injector, plus(ActivityModule) an activity's.
 */
public final class AppComponent2 {

    /**
     * Shared by both inner injectors; build() only creates the outer instance once this is
     * non-null.
     */
    private final AppComponent appComponent;

    /**
     * Private, so going through the builder is the only way to make one.
     */
    private AppComponent2(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /** The view models the screens ask for, each built by its generated factory. */
    ViewModelFactory viewModelFactory() {
        // Returns a new map and ViewModelFactory on every call, and each inject method calls it,
        // so no factory is shared between injections. Method references defer reading
        // application() and sessionHelper() until a provider asks for them.
        Map<Class<? extends ViewModel>, Provider<? extends ViewModel>> providers = new HashMap<>();
        // Keys are the view model classes screens ask for; each value is the provider the named
        // factory creates, and that pairing alone decides what serves the class.
        providers.put(FeedUsersViewModel.class,
                SettingsStoreFactory.create(appComponent::application, appComponent::sessionHelper));
        // PeopleILikedViewModel here and NotificationViewModel below get providers built from the
        // application alone, without the session helper.
        providers.put(PeopleILikedViewModel.class, AppStoreFactory.create(appComponent::application));
        providers.put(SearchPreferencesViewModel.class,
                ProfileStoreFactory.create(appComponent::application, appComponent::sessionHelper));
        providers.put(UserRequestViewModel.class,
                ChatStoreFactory.create(appComponent::application, appComponent::sessionHelper));
        providers.put(AccountViewModel.class,
                PhotoStoreFactory.create(appComponent::application, appComponent::sessionHelper));
        // Built inline rather than by a separate factory: each get constructs a new
        // PushNotificationConfigViewModel with the current application and session helper.
        providers.put(PushNotificationConfigViewModel.class,
                () -> new PushNotificationConfigViewModel(appComponent.application(), appComponent.sessionHelper()));
        providers.put(NotificationViewModel.class, MediaStoreFactory.create(appComponent::application));
        providers.put(EditProfileViewModel.class,
                DownloadStoreFactory.create(appComponent::application, appComponent::sessionHelper));
        return new ViewModelFactory(providers);
    }

    /**
     * Each call makes a new injector holding only this module; the overload is chosen by the
     * argument's static type.
     */
    public FragmentComponent plus(ComponentModule module) {
        return new FragmentComponent(module);
    }

    public ActivityComponent plus(ActivityModule module) {
        return new ActivityComponent(module);
    }

    /**
     * Same as plus(ComponentModule) under a second name.
     */
    public FragmentComponent fragmentComponent(ComponentModule module) {
        return plus(module);
    }

    /**
     * Same as plus(ActivityModule) under a second name.
     */
    public ActivityComponent activityModule(ActivityModule module) {
        return plus(module);
    }

    /** Injects a fragment with the providers of its ComponentModule. */
    public final class FragmentComponent {
        /**
         * Passed, together with a fresh viewModelFactory(), to the provider factory on every
         * inject call of this injector.
         */
        private final ComponentModule module;

        FragmentComponent(ComponentModule module) {
            this.module = module;
        }

        /**
         * The injected value comes from FragmentViewModelProviderFactory; the four fragments up to
         * EditProfileFragment differ only in which injector helper writes it.
         */
        public void inject(BlockedUsersFragment fragment) {
            BlockedUsersFragment_MembersInjector.injectViewModelFactory(fragment,
                    FragmentViewModelProviderFactory.provideViewModel(module, viewModelFactory()));
        }

        public void inject(HomeTabsFragment fragment) {
            ViewModelMembersInjector.injectViewModel(fragment,
                    FragmentViewModelProviderFactory.provideViewModel(module, viewModelFactory()));
        }

        public void inject(PeopleILikedFragment fragment) {
            ViewModelFactoryInjector.injectViewModel(fragment,
                    FragmentViewModelProviderFactory.provideViewModel(module, viewModelFactory()));
        }

        public void inject(EditProfileFragment fragment) {
            ModelFragmentInjector.injectViewModel(fragment,
                    FragmentViewModelProviderFactory.provideViewModel(module, viewModelFactory()));
        }

        /** The filter fragment shares its view model with the filter screen that hosts it. */
        public void inject(MeetFilterFragment fragment) {
            // Uses ActivityViewModelProviderFactory instead, as do the next three, with the same
            // module and a new factory.
            MeetFilterFragmentMembersInjector.injectViewModelProvider(fragment,
                    ActivityViewModelProviderFactory.provideActivityViewModel(module, viewModelFactory()));
        }

        /** The account settings fragment shares its view model with the screen that hosts it. */
        public void inject(AccountSettingsFragment fragment) {
            AccountSettingsFragmentInjector.injectViewModelProvider(fragment,
                    ActivityViewModelProviderFactory.provideActivityViewModel(module, viewModelFactory()));
        }

        /** The notification list shares its view model with the notification centre that hosts it. */
        public void inject(NotificationsFragment fragment) {
            NotificationsFragmentMembersInjector.injectViewModel(fragment,
                    ActivityViewModelProviderFactory.provideActivityViewModel(module, viewModelFactory()));
        }

        /** The push settings fragment shares its view model with the screen that hosts it. */
        public void inject(PushNotificationConfigFragment fragment) {
            // Written directly rather than through a helper, so the field must stay public: this
            // class sits in a different package from the fragment.
            fragment.viewModelProvider =
                    ActivityViewModelProviderFactory.provideActivityViewModel(module, viewModelFactory());
        }
    }

    /** Injects an activity with the providers of its ActivityModule. */
    public final class ActivityComponent {
        /**
         * Passed with a fresh viewModelFactory() to ActivityViewModelFactory by each inject below.
         */
        private final ActivityModule module;

        ActivityComponent(ActivityModule module) {
            this.module = module;
        }

        /**
         * All four activities receive the result of ActivityViewModelFactory.provideViewModel;
         * only the injector helper differs.
         */
        public void inject(FeedFilterActivity activity) {
            FeedFilterActivity_MembersInjector.injectViewModelFactory(activity,
                    ActivityViewModelFactory.provideViewModel(module, viewModelFactory()));
        }

        public void inject(AccountSettingsActivity activity) {
            AccountSettingsActivity_MembersInjector.injectViewModelFactory(activity,
                    ActivityViewModelFactory.provideViewModel(module, viewModelFactory()));
        }

        public void inject(NotificationsActivity activity) {
            NotificationsActivity_MembersInjector.injectViewModelFactory(activity,
                    ActivityViewModelFactory.provideViewModel(module, viewModelFactory()));
        }

        public void inject(PushNotificationConfigActivity activity) {
            PushNotificationConfigActivity_MembersInjector.injectViewModelFactory(activity,
                    ActivityViewModelFactory.provideViewModel(module, viewModelFactory()));
        }
    }

    public static final class AppComponentBuilder {
        /**
         * Null until appComponent(...) runs; a second call replaces the first value.
         */
        private AppComponent appComponent;

        AppComponentBuilder() {
        }

        /**
         * Returns the builder itself so calls can be chained before build().
         */
        public AppComponentBuilder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public AppComponent2 build() {
            // For example, builder().build() with no appComponent call throws
            // IllegalStateException whose message is AppComponent's canonical class name followed
            // by "must be set".
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new AppComponent2(appComponent);
        }
    }
}
