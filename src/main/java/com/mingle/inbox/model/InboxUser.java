/*
 * Serializable user record for the inbox: two ids, a name, an identity string, a photo URL, match
 * and verified flags, a cache time and a legacy id. equals compares id, inbox_user_id, name,
 * user_identity, profile_photo_url, is_matched and cache_time, leaving verified and legacy_id out.
 * hashCode returns id, so equal users always share a hash.
 */
package com.mingle.inbox.model;

import com.google.gson.annotations.SerializedName;

import app.inbox.util.InboxUtils;

import java.io.Serializable;

/**
 * The {@link InboxUser} class represents the user in the app.
 * <p/>
 * <div>The most important information about the user:
 * <ul>  <li>Name</li>
 *       <li>Profile photo url</li>
 *       <li>The user id</li> </ul></div>
 */
@SuppressWarnings("serial")
public class InboxUser implements Serializable {

    // VALID_CACHE_TIME_IN_MILLISECONDS is set to 0.5 Hours
    public static final long VALID_CACHE_TIME_IN_MILLISECONDS = 1800000L;

    /**
     * Distinct from inbox_user_id. InboxConversation matches seen times by inbox_user_id but
     * matches message senders by id.
     */
    private int id;

    private int inbox_user_id;

    private String name;

    private String user_identity;

    private String profile_photo_url;

    private boolean is_matched;

    /**
     * Gson maps the is_verified key onto this field.
     */
    @SerializedName("is_verified")
    private boolean verified;

    /**
     * Compared in equals, so the same user with a different cache time is not equal.
     */
    private long cache_time;

    /** The user id as older answers send it; UserDeserializer moves it into id. */
    @SerializedName("user_id")
    private int legacy_id;

    public void setId(int id){
    	this.id =  id;
    }

    public int getId(){
        return id;
    }

    public void setUserIdentity(String user_identity){
        this.user_identity = user_identity;
    }

    public String getName(){
        return this.name;
    }

    public String getProfilePhotoUrl(){
        return this.profile_photo_url;
    }

    public boolean equals (Object inObject) {
        if (inObject instanceof InboxUser) {
            if (!InboxUtils.objectsEqual(this.id, ((InboxUser) inObject).id)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.inbox_user_id, ((InboxUser) inObject).inbox_user_id)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.name, ((InboxUser) inObject).name)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.user_identity, ((InboxUser) inObject).user_identity)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.profile_photo_url, ((InboxUser) inObject).profile_photo_url)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.is_matched, ((InboxUser) inObject).is_matched)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.cache_time, ((InboxUser) inObject).cache_time)) {
                return false;
            }
            return true;
        }
        // Other types fall back to Object identity, which gives false.
        return super.equals(inObject);
    }

    /**
     * Uses id alone. This stays consistent with equals, since equal users always have the same id.
     */
    public int hashCode() {
        return id;
    }

    /**
     * Returns the user identity of the user
     */
    public String getUserIdentity() {
        return user_identity;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isMatched(){
        return is_matched;
    }

    public void setName(String name){
        this.name = name;
    }

    public void setInboxUserId(int inbox_user_id){
        this.inbox_user_id = inbox_user_id;
    }

    /**
     * Returns the inbox user id.
     * Note that this is different from InboxUser.getId().
     */
    public int getInboxUserId(){
        return inbox_user_id;
    }

    public void setMatched(boolean is_matched){
        this.is_matched = is_matched;
    }

    public void setProfilePhotoUrl(String profile_photo_url){
        this.profile_photo_url = profile_photo_url;
    }

    public long getCacheTime() {
        return cache_time;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setCacheTime(long cache_time) {
        this.cache_time = cache_time;
    }

    public int getLegacyId() {
        return legacy_id;
    }

    public void setLegacyId(int legacy_id) {
        this.legacy_id = legacy_id;
    }
}
