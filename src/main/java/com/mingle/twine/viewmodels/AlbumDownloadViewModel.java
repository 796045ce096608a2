/*
 * Backs a screen that lists the user's Facebook albums page by page and downloads a chosen URL
 * into the app's cache directory. The constructor either loads the first album page through
 * FacebookHelper or, when not logged in, publishes the login permission set for observers.
 * loadMore then follows nextPageUrl through TwineRepository and appends to the list already held
 * in albums. download builds a high-priority DownloadRequest whose shared listener reports success
 * as an Intent carrying the file Uri and failure as an error message. All results go out through
 * postValue, and onCleared releases the download manager and disposes the paging subscription.
 */
package com.mingle.twine.viewmodels;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.base.viewmodel.AppViewModel;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.SingleEventLiveData;
import com.mingle.twine.utils.facebook.FacebookHelper;
import com.mingle.twine.utils.facebook.model.Album;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AlbumDownloadViewModel extends AppViewModel {
 private FacebookHelper facebookHelper;
 private com.thin.downloadmanager.DownloadManager downloadManager;
 private androidx.lifecycle.MutableLiveData<List<Album>> albums = new SingleEventLiveData<>();
 private androidx.lifecycle.MutableLiveData<String> errorMessage = new SingleEventLiveData<>();
 private androidx.lifecycle.MutableLiveData<Intent> downloadResult = new SingleEventLiveData<>();
 private androidx.lifecycle.MutableLiveData<Collection<String>> permissions = new SingleEventLiveData<>();


 //paging albums
 private String nextPageUrl;
 /**
  * Holds the latest next-page request. loadMore will not start another request while this one
  * reports it is not disposed, and onCleared disposes it.
  */
 private Disposable subscription;

 /**
  * Destination of the most recently created request.
  */
 private Uri downloadUri;
 /**
  * One listener is shared by every request that download makes. Each finishing callback clears the
  * loading flag, which download sets before it enqueues the request.
  */
 private DownloadStatusListenerV1 downloadListener = new DownloadStatusListenerV1() {
  @Override
  public void onDownloadComplete(DownloadRequest downloadRequest) {
   loading.postValue(false);
   //result path
   Uri resultUri = downloadRequest.getDestinationURI();
   // A request with no destination still clears loading but posts no result.
   if (resultUri != null) {
    Intent intent = new Intent();
    intent.setData(resultUri);
    downloadResult.postValue(intent);
   }
  }

  @Override
  public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
   loading.postValue(false);
   // The outer class is named here because the parameter of the same name shadows the field.
   // errorCode is not passed on.
   AlbumDownloadViewModel.this.errorMessage.postValue(errorMessage);
  }

  // Progress is ignored, so loading stays true until the request completes or fails.
  @Override
  public void onProgress(DownloadRequest downloadRequest, long total, long downloaded, int progress) {

  }
 };

 public AlbumDownloadViewModel(Application application,
                            FacebookHelper facebookHelper,
                            com.thin.downloadmanager.DownloadManager downloadManager) {
  super(application);
  this.facebookHelper = facebookHelper;
  this.downloadManager = downloadManager;
  // The check runs once, at construction. When not logged in, nothing loads until loadAlbums is
  // called again.
  if (isLoggedIn()) {
   loadAlbums();
  } else {
   permissions.postValue(FacebookHelper.PERMISSION_LOGIN);
  }
 }

 public void loadMore() {
  // A null or empty cursor means the first page has not arrived yet or the last page was reached,
  // so nothing is requested.
  if (TextUtils.isEmpty(nextPageUrl)) {
   return;
  }
  if (subscription != null && !subscription.isDisposed()) {
   return;
  }
  loading.postValue(true);

  subscription = TwineRepository.getInstance().getFbAlbumsNext(nextPageUrl).subscribe(result -> {
   loading.postValue(false);
   // If the first page never arrived, the value is null and the fetched albums are dropped,
   // although nextPageUrl still advances. Otherwise, for example, 25 held albums plus 25 fetched
   // ones are posted as a new list of 50.
   List<Album> photos = albums.getValue();
   if (photos != null) {
    photos.addAll(result.data);
    albums.postValue(new ArrayList<>(photos));
   }
   nextPageUrl = result.paging.getNext();
  }, throwable -> {
   loading.postValue(false);
   errorMessage.postValue(throwable.getMessage());
  });
 }

 public void loadAlbums() {
  // The first page replaces the whole album list and resets the paging cursor to the token that
  // comes back.
  facebookHelper.fetchAlbums(new FacebookHelper.FbDataCallback<Album>() {
   @Override
   public void onError(String errorMessage) {
    loading.postValue(false);
    AlbumDownloadViewModel.this.errorMessage.postValue(errorMessage);
   }

   @Override
   public void onSuccess(List<Album> data, String nextPageToken) {
    loading.postValue(false);
    albums.postValue(data);
    nextPageUrl = nextPageToken;
   }

   @Override
   public void onStart() {
    loading.postValue(true);
   }
  });
 }

 @Override
 protected void onCleared() {
  // The download manager is released before the subscription is disposed, and both happen before
  // the base class is cleared.
  downloadManager.release();
  if (subscription != null) subscription.dispose();
  super.onCleared();
 }

 public LiveData<List<Album>> getAlbums() {
  return albums;
 }

 public LiveData<Intent> getDownloadResult() {
  return downloadResult;
 }

 public LiveData<String> getErrorMessage() {
  return errorMessage;
 }

 public LiveData<Collection<String>> getPermissions() {
  return permissions;
 }

 public boolean isLoggedIn() {
  return facebookHelper.isLoggedIn();
 }

 public void download(String url) {
  // A null URL is ignored without changing loading.
  if (url != null) {
   loading.postValue(true);
   DownloadRequest downloadRequest = createRequest(url, downloadListener);
   downloadManager.add(downloadRequest);
  }
 }

 private DownloadRequest createRequest(String url, DownloadStatusListenerV1 listener) {
  Uri sourceUri = Uri.parse(url);
  // the file is saved under a random name in the cache directory
  downloadUri = Uri.parse(AppUtils.getCacheDirPath(getApplication()) + AppUtils.generateRandomId());

  // Each call overwrites downloadUri, so that field always names the file of the latest request.
  DownloadRequest downloadRequest = new DownloadRequest(sourceUri);
  downloadRequest.setDestinationURI(downloadUri);
  downloadRequest.setPriority(DownloadRequest.Priority.HIGH);
  downloadRequest.setStatusListener(listener);
  return downloadRequest;
 }
}
