/*
 * Holds the Application and creates helpers on request. These are a download manager, a callback
 * manager, user actions built on the application and the TwineRepository singleton, an album diff
 * callback and the FacebookHelper singleton. Every provide method except provideFacebookHelper
 * builds a new object per call.
 */
package com.mingle.twine.di.provider;

import android.app.Application;

import com.facebook.CallbackManager;
import com.mingle.twine.actions.UserActions;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.utils.facebook.FacebookHelper;
import com.mingle.twine.utils.helper.AlbumDiffCallback;
import com.thin.downloadmanager.DownloadManager;
import com.thin.downloadmanager.ThinDownloadManager;

public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    Application getApplication() {
        return application;
    }

    DownloadManager provideDownloadManager() {
        return new ThinDownloadManager(1);
    }

    CallbackManager provideCallbackManager() {
        return CallbackManager.Factory.create();
    }

    UserActions provideSessionHelper() {
        return new UserActions(application, TwineRepository.getInstance());
    }

    AlbumDiffCallback provideUtilityHelper() {
        return new AlbumDiffCallback();
    }

    FacebookHelper provideFacebookHelper() {
        return FacebookHelper.getInstance();
    }
}
