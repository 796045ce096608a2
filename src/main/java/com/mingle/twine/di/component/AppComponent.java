/*
 * Lists the app-wide objects other graphs read; AppComponent2 uses application() and
 * sessionHelper() to build its view model providers, and its build() throws without an instance.
 */
package com.mingle.twine.di.component;

import android.app.Application;

import com.facebook.CallbackManager;
import com.mingle.twine.actions.UserActions;
import com.mingle.twine.utils.facebook.FacebookHelper;
import com.mingle.twine.utils.helper.AlbumDiffCallback;
import com.thin.downloadmanager.DownloadManager;

/** The app-wide object graph, built once by TwineApplication from the AppModule. */
public interface AppComponent {

    Application application();

    UserActions sessionHelper();

    CallbackManager callbackManager();

    DownloadManager downloadManager();

    AlbumDiffCallback utilityHelper();

    FacebookHelper facebookHelper();
}
