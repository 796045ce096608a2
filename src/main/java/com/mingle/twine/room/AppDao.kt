/*
 * Declares the Room queries for the local tables: charms, feed users, the main user,
 * notifications, file uploads and action-token settings. Room generates the implementation. Every
 * insert uses REPLACE, so a row with an existing primary key is overwritten, and the returned Long
 * is the row id. Feed users can be read in three ways: a one-shot Single, a LiveData that re-emits
 * as the row changes, or a plain blocking call.
 */
package com.mingle.twine.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.mingle.twine.models.Charm
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.FileUploadData
import com.mingle.twine.models.Notification
import com.mingle.twine.models.User
import com.mingle.twine.models.response.ActionTokenSettingResponse
import io.reactivex.Single

@Dao
interface AppDao {
    @Query("DELETE FROM notification")
    fun clearNotifications()

    //charms
    @Query("SELECT * FROM charm where id=:id limit 1")
    fun getCharm(id: Int): Charm
    @Delete
    fun deleteCharm(charm: Charm)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCharm(charm: Charm): Long
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCharms(charms: List<Charm>): List<Long>


    //users
    @Query("SELECT * FROM feeduser")
    fun observeFeedUsers(): Single<List<FeedUser>>
    @Query("SELECT * FROM feeduser where id=:id limit 1")
    fun observeFeedUser(id: Int): LiveData<FeedUser>
    @Query("SELECT * FROM feeduser where id=:id")
    fun getFeedUser(id: String): FeedUser
    @Query("SELECT * FROM feeduser where id IN (:ids)")
    fun observeFeedUsersByIds(ids: List<String>): Single<List<FeedUser>>
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFeedUser(feedUser: FeedUser): Long
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFeedUsers(feedUsers: List<FeedUser>): List<Long>
    @Delete
    fun deleteFeedUser(feedUser: FeedUser)

    //main user
    @Query("SELECT * FROM user limit 1")
    fun getUser(): User
    /**
     * getUser takes whichever row comes first, with no ordering, so it only names one user
     * reliably when this count is at most one.
     */
    @Query("SELECT COUNT (*) FROM user")
    fun countUsers(): Long
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(user: User): Long

    //notifications
    @Query("SELECT * FROM Notification")
    fun getNotifications(): List<Notification>
    /**
     * seen=0 counts only unread rows, and the userId filter limits them to one user.
     */
    @Query("SELECT COUNT(*) FROM Notification WHERE seen=0 AND userId=:id")
    fun countUnreadNotifications(id: Long): Int
    @Query("SELECT * FROM Notification WHERE notificationId=:id")
    fun getNotification(id: Long): Notification
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotification(notification: Notification): Long
    @Query("DELETE FROM Notification WHERE notificationId=:id")
    fun deleteNotification(id: Long)

    /**
     * Only rows with a time strictly less than the argument are deleted; a row exactly at that
     * time is kept.
     */
    @Query("DELETE FROM Notification WHERE time < :time")
    fun deleteNotificationsBefore(time: Long)

    //file uploads
    @Query("SELECT * FROM fileupload")
    fun getFileUploads(): List<FileUploadData>
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFileUpload(fileUpload: FileUploadData): Long
    @Delete
    fun deleteFileUpload(fileUpload: FileUploadData)

    /**
     * The nullable return type makes an empty table yield null instead of a row.
     */
    @Query("SELECT * FROM action_token_settings limit 1")
    fun getActionTokenSetting(): ActionTokenSettingResponse?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertActionTokenSetting(response: ActionTokenSettingResponse): Long

    @Query("DELETE FROM action_token_settings")
    fun deleteActionTokenSetting()
}
