/*
 * Holds one Facebook page's photo list and extends it one page at a time. getPhotos creates the
 * LiveData and starts the first fetch through FacebookHelper only on its first call, so a later
 * call with another pageId returns the same list without fetching again. loadMore follows
 * nextPageUrl through TwineRepository, using the loadingMore flag so only one page request runs at
 * a time. It appends each page to the current list and posts that list again.
 */
package com.mingle.twine.viewmodels;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.base.viewmodel.AppViewModel;
import com.mingle.twine.utils.facebook.FacebookHelper;
import com.mingle.twine.utils.facebook.model.Photo;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

public class PhotoListViewModel extends AppViewModel {
 private androidx.lifecycle.MutableLiveData<List<Photo>> photos;
 private FacebookHelper facebookHelper;

 //paging photos
 private String nextPageUrl;
 private Disposable subscription;
 /**
  * Set before a next-page request and cleared in both callbacks. It is volatile so a write from a
  * callback is seen by the next caller of loadMore.
  */
 private volatile boolean loadingMore;

 public PhotoListViewModel(Application application, FacebookHelper facebookHelper) {
  super(application);
  this.facebookHelper = facebookHelper;
 }

 public void loadMore() {
  // An empty cursor means no page has been fetched yet, or the last page was reached.
  if (TextUtils.isEmpty(nextPageUrl) || loadingMore) {
   return;
  }
  loadingMore = true;
  loading.postValue(true);

  subscription = TwineRepository.getInstance().getFbPhotosNext(nextPageUrl).subscribe(result -> {
   loading.postValue(false);
   // The held list is extended in place and posted again as the same instance.
   List<Photo> photos = PhotoListViewModel.this.photos.getValue();
   if (photos != null) {
    photos.addAll(result.data);
    PhotoListViewModel.this.photos.postValue(photos);
   }
   // When there is no paging info, the cursor becomes empty, and that stops any further loadMore
   // calls.
   if (result.paging != null) {
    nextPageUrl = result.paging.getNext();
   } else {
    nextPageUrl = "";
   }
   loadingMore = false;
  }, throwable -> {
   // Errors only reset the flags. nextPageUrl is kept, so the next loadMore retries the same page.
   loading.postValue(false);
   loadingMore = false;
  });
 }

 @Override
 protected void onCleared() {
  if (subscription != null) subscription.dispose();
  super.onCleared();
 }

 public void fetchPhotos(String pageId) {
  facebookHelper.fetchPhotos(pageId, new FacebookHelper.FbDataCallback<Photo>() {
   @Override
   public void onStart() {
    loading.postValue(true);
   }

   @Override
   public void onError(String errorMessage) {
    loading.postValue(false);
    // On failure, observers get an empty list instead of no value, and the paging cursor stays as
    // it was.
    photos.postValue(Collections.emptyList());
   }

   @Override
   public void onSuccess(List<Photo> data, String nextPageToken) {
    loading.postValue(false);
    photos.postValue(data);
    nextPageUrl = nextPageToken;
   }
  });
 }

 public LiveData<List<Photo>> getPhotos(String pageId) {
  // The fetch starts only when the LiveData is first created, so calling this again does not
  // reload.
  if (photos == null) {
   photos = new androidx.lifecycle.MutableLiveData<>();
   fetchPhotos(pageId);
  }
  return photos;
 }
}
