package com.mingle.twine.views.adapters.viewholder.meetcard;

import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;

import java.util.ArrayList;
import java.util.List;

/** A member's card in the meet stack. */
public class MeetFeedUserCard {

    /**
     * The member's media as the card pages through them: the primary video first, then the
     * primary photo, then the other videos and photos.
     */
    public static List<UserMedia> loadUserMediaData(FeedUser feedUser) {
        List<UserMedia> media = new ArrayList<>();
        if (feedUser == null) {
            return media;
        }
        UserVideo primaryVideo = feedUser.getPrimaryVideo();
        UserPhoto primaryPhoto = feedUser.getPrimaryPhoto();
        if (primaryVideo != null) {
            media.add(primaryVideo);
        }
        if (primaryPhoto != null) {
            media.add(primaryPhoto);
        }
        if (feedUser.getVideos() != null) {
            for (UserVideo video : feedUser.getVideos()) {
                if (video != null && (primaryVideo == null || video.getId() != primaryVideo.getId())) {
                    media.add(video);
                }
            }
        }
        if (feedUser.getPhotos() != null) {
            for (UserPhoto photo : feedUser.getPhotos()) {
                if (photo != null && (primaryPhoto == null || photo.getId() != primaryPhoto.getId())) {
                    media.add(photo);
                }
            }
        }
        return media;
    }
}
