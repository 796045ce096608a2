/*
 * Builds the app-wide object graph from a single AppModule and hands out its bindings. The session
 * helper, the callback manager and the download manager are each wrapped once, at construction, in
 * a caching provider, so every call returns the same instance for the component's lifetime. The
 * application, utility helper and Facebook helper go straight to their module factory methods on
 * each call. Callers must go through builder(), set the module, then call build().
 */
package com.mingle.twine.di.component;

import android.app.Application;

import com.facebook.CallbackManager;
import com.mingle.twine.actions.UserActions;
import com.mingle.twine.di.provider.AppModule;
import com.mingle.twine.di.provider.ApplicationFactory;
import com.mingle.twine.di.provider.CallbackManagerFactory;
import com.mingle.twine.di.provider.DownloadManagerFactory;
import com.mingle.twine.di.provider.FacebookHelperFactory;
import com.mingle.twine.di.provider.SessionHelperFactory;
import com.mingle.twine.di.provider.UtilityHelperFactory;
import com.mingle.twine.utils.facebook.FacebookHelper;
import com.mingle.twine.utils.helper.AlbumDiffCallback;
import com.thin.downloadmanager.DownloadManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** The AppComponent implementation, written in the shape Dagger generates: one provider a binding. */
public final class AppComponentBuilder implements AppComponent {

    /**
     * Kept for the bindings that are not cached, which read the module again on every call.
     */
    private final AppModule appModule;
    private final Provider<UserActions> sessionHelperProvider;
    private final Provider<CallbackManager> callbackManagerProvider;
    private final Provider<DownloadManager> downloadManagerProvider;

    private AppComponentBuilder(AppModule appModule) {
        this.appModule = appModule;
        // DoubleCheck creates the object on the first get() and returns that same object
        // afterwards, even under concurrent first calls; without it each call would build a new
        // session helper.
        this.sessionHelperProvider = DoubleCheck.provider(SessionHelperFactory.create(appModule));
        this.callbackManagerProvider = DoubleCheck.provider(CallbackManagerFactory.create(appModule));
        this.downloadManagerProvider = DoubleCheck.provider(DownloadManagerFactory.create(appModule));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Application application() {
        // Not cached: whatever the module's provider method returns on this call is returned here.
        return ApplicationFactory.provideApplication(appModule);
    }

    @Override
    public UserActions sessionHelper() {
        return sessionHelperProvider.get();
    }

    @Override
    public CallbackManager callbackManager() {
        return callbackManagerProvider.get();
    }

    @Override
    public DownloadManager downloadManager() {
        return downloadManagerProvider.get();
    }

    @Override
    public AlbumDiffCallback utilityHelper() {
        return UtilityHelperFactory.provideUtilityHelper(appModule);
    }

    @Override
    public FacebookHelper facebookHelper() {
        return FacebookHelperFactory.provideFacebookHelper(appModule);
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            // A null module fails here at once rather than later in build().
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            // Throws if appModule(...) was never called, so no component can exist without its
            // module.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new AppComponentBuilder(appModule);
        }
    }
}
