/*
 * Serializable model of one inbox message, plus its constants: message type strings, row kinds,
 * notification keys and send status values. A message carries ids, content, type, creation time,
 * attachments, status, an error type and seen-by ids. Alongside these it holds fields for local
 * file paths, a local flag, flash-message view state, and a YouTube id with a parsed flag. equals
 * and matchesFields do a field-by-field comparison through InboxUtils.objectsEqual. The
 * constructor fills the attachment fields with empty objects, so that comparison and the getters
 * start from values rather than null.
 */
package com.mingle.inbox.model;

import com.google.gson.annotations.SerializedName;

import app.inbox.util.InboxUtils;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class InboxMessage implements Serializable {

    /**
     * Values for the message_type field.
     */
    public static final String MESSAGE_TYPE_TEXT = "text";
    public static final String MESSAGE_TYPE_PHOTO = "photos";
    public static final String MESSAGE_TYPE_AUDIO = "audio";
    public static final String MESSAGE_TYPE_VIDEO = "video";
    public static final String MESSAGE_TYPE_STICKER = "sticker";
    public static final String MESSAGE_TYPE_GIPHY = "giphy";
    public static final String MINGLE_JOINED_MESSAGE_PATTERN = "JUST_JOINED_CONVERSATION";
    public static final String MINGLE_LEFT_MESSAGE_PATTERN = "JUST_LEFT_CONVERSATION";
    public static final String MINGLE_INVITE_MESSAGE_PATTERN = "JUST_INVITE_NEW_FRIENDS";
    public static final int MINGLE_MESSAGE_TYPE_SYSTEM = 0;
    public static final int MINGLE_MESSAGE_TYPE_RIGHT = 1;
    public static final int MINGLE_MESSAGE_TYPE_LEFT = 2;
    public static final int MINGLE_MESSAGE_TYPE_EMPTY = 3;

    public static final String MINGLE_PHOTO_MESSAGE_NOTIFICATION_KEY = "inbox_has_sent_photo";
    public static final String MINGLE_AUDIO_MESSAGE_NOTIFICATION_KEY = "inbox_has_sent_audio";
    public static final String MINGLE_VIDEO_MESSAGE_NOTIFICATION_KEY = "inbox_has_sent_video";
    public static final String MINGLE_TEXT_MESSAGE_NOTIFICATION_KEY = "inbox_has_sent_a_message";
    public static final String MINGLE_PHOTOS_MESSAGE_NOTIFICATION_KEY = "inbox_has_sent_photos";
    public static final String MINGLE_INVITE_MESSAGE_NOTIFICATION_KEY = "inbox_has_invited_friends";
    public static final String MINGLE_FLASH_MESSAGE_NOTIFICATION_KEY = "inbox_has_sent_flash_message";


    /**
     * Sentinel id for a draft. The two status strings below are values for the status field, which
     * setStatus does not check.
     */
    public static final int DRAFT_MESSAGE_ID = -1;
    public static final String SUCCESSFUL_MESSAGE = "successful";
    public static final String FAILED_MESSAGE = "failed";


    private int user_id;

    private int id;

    private String content;

    private int conversation_id;

    private String created_at;

    private String message_type;

    private InboxMediaInfo attached_audio;

    private ArrayList<String> attached_photos;

    private InboxMediaInfo attached_video;

    private InboxGiphyContent giphy_content;

    private String status;

    /**
     * File paths that only the setters set. They take part in equality, so changing a path makes a
     * message unequal to an earlier copy of it.
     */
    private ArrayList<String> photoPaths;
    private String videoPath;
    private String audioPath;

    private boolean isLocal;

	/**
	 * The sender object. InboxConversation.countUnreadMessages reads its id, but matchesFields
	 * does not compare it.
	 */
	private InboxUser user;

    private String sticker_url;

    /**
     * Flash-message duration and viewed time. Both are compared in equality.
     */
    private int flash_duration;

    private long viewed_at;

    /**
     * Starts false in the constructor and is compared in equality, so toggling it while viewing
     * makes the message differ from a stored copy.
     */
    private boolean isViewingFlashMessage;

    private String thumbnailUrl;

    // This is the youTubeId
    private String youtubeId;

    // Whether the youTubeId has been parsed
    private boolean parsedYoutubeId;

    // List of Ids for users who have seen the message
    @SerializedName("seen_by_user_ids")
    private ArrayList<Integer> seenByUserIds;

    /**
     * Gson fills this from the error_type key. isNotEligibleForContact tests it against one
     * literal, and equality compares it.
     */
    @SerializedName("error_type")
    private String errorType;

	//<editor-fold desc="Getter/Setter">
	public InboxMediaInfo getAttachedAudio(){
        return attached_audio;
    }

    public void setParsedYoutubeId(boolean parsedYoutubeId) {
        this.parsedYoutubeId = parsedYoutubeId;
    }

    public InboxMediaInfo getAttachedVideo(){
        return attached_video;
    }

    public void setUserId(int user_id){
        this.user_id = user_id;
    }

    public String getContent(){
        return content;
    }

    @Override
    public boolean equals(Object inObject) {
        // Delegates to matchesFields. Arguments of other types fall back to Object identity.
        if (inObject instanceof InboxMessage) {
            InboxMessage newMessage = (InboxMessage) inObject;
            return matchesFields(newMessage);
            }
        return super.equals(inObject);
    }

    public int getConversationId(){
        return conversation_id;
    }

    public String getCreatedAt(){
        return created_at;
    }

    public int getFlashDuration(){
        return flash_duration;
    }

    public InboxGiphyContent getGiphyContent(){
        return giphy_content;
    }

    public int getId(){
        return id;
    }

    public String getMessageType(){
        return message_type;
    }

    public ArrayList<String> getPhotoPaths(){
        return photoPaths;
    }

    public ArrayList<Integer> getSeenByUserIds() {
        return seenByUserIds;
    }

    public String getStatus(){
        return status;
    }

    public String getStickerUrl(){
        return sticker_url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public InboxUser getUser(){
        return user;
    }

    public String getVideoPath(){
        return videoPath;
    }

    public long getViewedAt(){
        return viewed_at;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public boolean isLocal(){
        return isLocal;
    }

    /**
     * Whether the error type is "not eligible for contact".
     *
     * @return true/false
     */
    public boolean isNotEligibleForContact() {
        // Calling equals on the literal keeps a null errorType from throwing, and null gives
        // false.
        return "not_eligible_for_contact".equals(errorType);
    }

    public boolean isParsedYoutubeId() {
        return parsedYoutubeId;
    }

    public boolean isViewingFlashMessage(){
        return isViewingFlashMessage;
    }

    public void setAttachedAudio(InboxMediaInfo attached_audio){
        this.attached_audio = attached_audio;
    }

    public void setAttachedVideo(InboxMediaInfo attached_video){
        this.attached_video = attached_video;
    }

    public void setId(int id){
        this.id = id;
    }

    public String getAudioPath(){
    	return this.audioPath;
    }

    public void setStatus(String status){
        this.status = status;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setVideoPath(String videoPath){
        this.videoPath = videoPath;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }

    public void setAttachedPhotos(ArrayList<String> attached_photos){
        this.attached_photos = attached_photos;
    }

    public ArrayList<String> getAttachedPhotos(){
        return attached_photos;
    }

    public void setCreatedAt(String created_at){
        this.created_at = created_at;
    }

    public void setMessageType(String message_type){
        this.message_type = message_type;
    }

    public void setUser(InboxUser user){
        this.user = user;
    }

    public void setContent(String content){
        this.content = content;
    }

    public void setViewingFlashMessage(boolean isViewingFlashMessage) {
        this.isViewingFlashMessage = isViewingFlashMessage;
    }

    public void setConversationId(int conversation_id){
        this.conversation_id = conversation_id;
    }

    public void setPhotoPaths(ArrayList<String> photoPaths){
    	this.photoPaths = photoPaths;
    }

    public void setAudioPath(String audioPath){
    	this.audioPath = audioPath;
    }

    public void setFlashDuration(int flash_duration){
        this.flash_duration = flash_duration;
    }

    public void setLocal(boolean isLocal){
    	this.isLocal = isLocal;
    }

    public void setViewedAt(long viewed_at){
        this.viewed_at = viewed_at;
    }

    public void setGiphyContent(InboxGiphyContent giphy_content){
        this.giphy_content = giphy_content;
    }
	//</editor-fold>

    public InboxMessage(){
        // Starts both photo lists empty and gives audio, video and giphy fresh empty objects, so
        // their getters return non-null until a setter passes null. user, seenByUserIds and the
        // path strings stay null.
        photoPaths = new ArrayList<String>();
        attached_photos = new ArrayList<String>();
        attached_audio = new InboxMediaInfo();
        attached_video = new InboxMediaInfo();
        giphy_content  = new InboxGiphyContent();
        isViewingFlashMessage = false;
        parsedYoutubeId = false;
    }

    /**
     * Compares 23 fields one by one and returns false at the first difference; a null argument
     * gives false. user and seenByUserIds are not among them, so messages that differ only in the
     * sender object or the seen list still match.
     */
    public boolean matchesFields(InboxMessage newMessage) {
        if (newMessage != null) {
            if (!InboxUtils.objectsEqual(this.user_id, newMessage.user_id)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.id, newMessage.id)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.content, newMessage.content)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.conversation_id, newMessage.conversation_id)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.created_at, newMessage.created_at)) {
                return false;
            }
            // Attachment fields compare as objects, and InboxMediaInfo and InboxGiphyContent
            // define equals over all of their own fields.
            if (!InboxUtils.objectsEqual(this.attached_audio, newMessage.attached_audio)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.attached_photos, newMessage.attached_photos)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.attached_video, newMessage.attached_video)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.giphy_content, newMessage.giphy_content)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.status, newMessage.status)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.photoPaths, newMessage.photoPaths)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.videoPath, newMessage.videoPath)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.audioPath, newMessage.audioPath)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.isLocal, newMessage.isLocal)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.flash_duration, newMessage.flash_duration)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.viewed_at, newMessage.viewed_at)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.isViewingFlashMessage, newMessage.isViewingFlashMessage)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.thumbnailUrl, newMessage.thumbnailUrl)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.youtubeId, newMessage.youtubeId)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.parsedYoutubeId, newMessage.parsedYoutubeId)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.message_type, newMessage.message_type)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.sticker_url, newMessage.sticker_url)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.errorType, newMessage.errorType)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /** The users who have read (seen) this message. */
    public ArrayList<Integer> getReadUserIds() {
        // Returns the same list as getSeenByUserIds. No constructor or setter here sets it, so it
        // stays null unless filled from outside the class, for example by Gson.
        return seenByUserIds;
    }

    /** The local file of a voice message sent from this device. */
    public String getLocalFilePath() {
        // Reads the same field as getAudioPath and setAudioPath.
        return this.audioPath;
    }
}
