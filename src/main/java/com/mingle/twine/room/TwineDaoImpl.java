/*
 * Implements the app's DAO by hand on Room's runtime classes. Six EntityTable instances describe
 * the tables. From them the constructor builds insertion adapters, key-based deletion adapters and
 * shared delete statements. Each write runs in its own transaction. Each read acquires a pooled
 * RoomSQLiteQuery, turns cursor rows into entities through EntityTable.read, and releases the
 * query afterwards; the observe methods defer the query to an Rx Single or LiveData.
 */
package com.mingle.twine.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mingle.twine.models.Charm;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.FileUploadData;
import com.mingle.twine.models.Notification;
import com.mingle.twine.models.User;
import com.mingle.twine.models.converters.NotificationInfoConverter;
import com.mingle.twine.models.response.ActionTokenSettingResponse;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * AppDao over the tables TwineRoomDatabase_Impl creates: each query is the one declared on AppDao,
 * each entity row is written and read through its EntityTable.
 */
final class TwineDaoImpl implements AppDao {

  private final RoomDatabase __db;

  /**
   * Each column name must match the user table and have a User field of that Java or JSON name, or
   * building this DAO throws IllegalStateException. The array order is also the insert order.
   */
  private final EntityTable<User> userTable = new EntityTable<>("user", User.class, new String[]{
      "id", "fbuser_id", "google_user_id", "name", "email", "gender", "about_you", "education",
      "occupation", "looking_for", "longitude", "latitude", "phone_number", "primary_video_id",
      "primary_photo_id", "created_at", "device_id", "auth_token", "main_auth_token",
      "year_of_birth", "inbox_user_id", "blocked_user_ids", "user_status", "photos", "videos",
      "channel_setting", "user_setting", "credits", "unread_fans_count", "unread_viewed_me_count",
      "fans_feature_enabled", "viewed_me_feature_enabled", "unlocked_fans_until", "branchio_url",
      "religion", "religion_seriousness", "feed_search_hidden", "power_account_active_until",
      "next_power_account_renewable_time_utc", "upload_video_bonus_claimed",
      "invite_friend_bonus_claimed", "review_bonus_claimed", "main_device_id",
      "unlocked_viewed_me_until", "can_logout", "label_ids", "feed_filter_label_ids", "labels",
      "looking_for_min_age", "looking_for_max_age", "looking_for_distance",
      "looking_for_countries", "looking_globally", "country_code", "location",
      "default_rich_package", "ispeak_languages", "next_video_rewardable_time_utc",
      "languagePreference", "ethnicity", "ab_test", "next_lucky_spin_time_utc", "lucky_point",
      "discounts", "testModeEnabled", "verified", "verification_result", "samplePhotoUrl",
      "photo_setting", "screen_view_tracking", "unread_charms_count", "sayHiCountMap", "matchIds",
      "flagIds", "remined_user_ids", "pay_to_use"});

  /**
   * The same rules as userTable apply. The id column is the one deleteFeedUser and the id lookups
   * match on.
   */
  private final EntityTable<FeedUser> feedUserTable = new EntityTable<>("feeduser", FeedUser.class, new String[]{
      "id", "user_status", "inbox_user_id", "name", "gender", "primary_video_id",
      "primary_photo_id", "primary_photo", "primary_video", "location", "photos", "videos",
      "religion", "religion_seriousness", "labels", "about_you", "education", "occupation",
      "year_of_birth", "country_code", "label_ids", "ispeak_languages", "ethnicity",
      "user_setting", "matchPercent", "testModeInfo", "verified", "ethnicities", "interactionInfo",
      "is_matched", "isFlagged", "isLoading", "isFooter", "isWatched", "feedType", "cacheTime",
      "loadedTime", "unview_feed", "reminded"});

  /**
   * getCharm and deleteCharm both match on the id column.
   */
  private final EntityTable<Charm> charmTable = new EntityTable<>("charm", Charm.class, new String[]{
      "id", "user_id", "receiver_id", "created_at", "updated_at", "viewed_at", "name",
      "profile_photo_url", "latest_charmed_at", "unviewed_charms_count", "rewardable_coins",
      "received_rewardable_coins", "summary_message", "message", "userVerified"});

  /**
   * deleteFileUpload matches on filename, not id.
   */
  private final EntityTable<FileUploadData> fileUploadTable = new EntityTable<>("fileupload", FileUploadData.class, new String[]{
      "id", "type", "filename", "localPath", "data"});

  /**
   * The alias pairs read column notificationId from field id and column seen from field read. When
   * read, data goes through NotificationInfoConverter; when written, it is still stored as
   * bindValue's JSON text.
   */
  private final EntityTable<Notification> notificationTable = new EntityTable<>("notification", Notification.class, new String[]{
      "notificationId", "groupId", "message", "time", "seen", "data"},
      "notificationId", "id", "seen", "read")
      .converter("data", NotificationInfoConverter::notificationInfoFromJson);

  /**
   * Has no key column. deleteActionTokenSetting clears the whole table.
   */
  private final EntityTable<ActionTokenSettingResponse> actionTokenTable = new EntityTable<>("action_token_settings", ActionTokenSettingResponse.class, new String[]{
      "settings", "lastChangedAt"});

  /**
   * Built once per DAO; each adapter reuses its compiled INSERT OR REPLACE statement across calls.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;
  private final EntityInsertionAdapter<FeedUser> __insertionAdapterOfFeedUser;
  private final EntityInsertionAdapter<Charm> __insertionAdapterOfCharm;
  private final EntityInsertionAdapter<FileUploadData> __insertionAdapterOfFileUploadData;
  private final EntityInsertionAdapter<Notification> __insertionAdapterOfNotification;
  private final EntityInsertionAdapter<ActionTokenSettingResponse> __insertionAdapterOfActionTokenSettingResponse;
  /**
   * Each adapter runs DELETE ... WHERE key = ?, with the argument bound from that one field of the
   * entity.
   */
  private final EntityDeletionOrUpdateAdapter<Charm> __deletionAdapterOfCharm;
  private final EntityDeletionOrUpdateAdapter<FeedUser> __deletionAdapterOfFeedUser;
  private final EntityDeletionOrUpdateAdapter<FileUploadData> __deletionAdapterOfFileUploadData;
  private final SharedSQLiteStatement __preparedStmtOfClearNotifications;
  private final SharedSQLiteStatement __preparedStmtOfDeleteNotification;
  private final SharedSQLiteStatement __preparedStmtOfDeleteNotificationsBefore;
  private final SharedSQLiteStatement __preparedStmtOfDeleteActionTokenSetting;

  /**
   * Only the notification insertion passes an auto key, so only a notification id of 0 is written
   * as NULL.
   */
  TwineDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = insertion(userTable, null);
    this.__insertionAdapterOfFeedUser = insertion(feedUserTable, null);
    this.__insertionAdapterOfCharm = insertion(charmTable, null);
    this.__insertionAdapterOfFileUploadData = insertion(fileUploadTable, null);
    this.__insertionAdapterOfNotification = insertion(notificationTable, "notificationId");
    this.__insertionAdapterOfActionTokenSettingResponse = insertion(actionTokenTable, null);
    this.__deletionAdapterOfCharm = deletion(charmTable, "id");
    this.__deletionAdapterOfFeedUser = deletion(feedUserTable, "id");
    this.__deletionAdapterOfFileUploadData = deletion(fileUploadTable, "filename");
    this.__preparedStmtOfClearNotifications = statement("DELETE FROM notification");
    this.__preparedStmtOfDeleteNotification = statement("DELETE FROM Notification WHERE notificationId=?");
    this.__preparedStmtOfDeleteNotificationsBefore = statement("DELETE FROM Notification WHERE time < ?");
    this.__preparedStmtOfDeleteActionTokenSetting = statement("DELETE FROM action_token_settings");
  }

  /**
   * Room calls createQuery when it needs to compile the statement, and bind once for each entity
   * inserted.
   */
  private <T> EntityInsertionAdapter<T> insertion(EntityTable<T> table, String autoKey) {
    return new EntityInsertionAdapter<T>(__db) {
      @Override
      protected String createQuery() {
        return table.insertSql(autoKey);
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, T entity) {
        table.bind(statement, entity);
      }
    };
  }

  /**
   * With key id on charm, this compiles DELETE FROM `charm` WHERE `id` = ? and binds the entity's
   * id field as the single argument.
   */
  private <T> EntityDeletionOrUpdateAdapter<T> deletion(EntityTable<T> table, String key) {
    return new EntityDeletionOrUpdateAdapter<T>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `" + table.table + "` WHERE `" + key + "` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, T entity) {
        EntityTable.bindValue(statement, 1, table.value(entity, key));
      }
    };
  }

  /**
   * SharedSQLiteStatement hands out one compiled statement at a time and compiles a fresh one when
   * that statement is already in use.
   */
  private SharedSQLiteStatement statement(String sql) {
    return new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return sql;
      }
    };
  }

  /**
   * Binds args from index 1 before the transaction starts. The finally block ends the transaction,
   * which rolls it back if setTransactionSuccessful was not reached, and returns the statement for
   * reuse.
   */
  private void run(SharedSQLiteStatement prepared, Object... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = prepared.acquire();
    for (int i = 0; i < args.length; i++) {
      EntityTable.bindValue(_stmt, i + 1, args[i]);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      prepared.release(_stmt);
    }
  }

  /**
   * Returns the row id SQLite gives the inserted or replacing row. If the insert throws,
   * endTransaction rolls the transaction back.
   */
  private <T> long insert(EntityInsertionAdapter<T> adapter, T entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = adapter.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Ids come back in the same order as the entities, and all rows commit together or none do.
   */
  private <T> List<Long> insertAll(EntityInsertionAdapter<T> adapter, List<T> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = adapter.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle runs the adapter's DELETE for this entity. A row count of 0, meaning nothing matched,
   * is not reported to the caller.
   */
  private <T> void delete(EntityDeletionOrUpdateAdapter<T> adapter, T entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      adapter.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The caller owns _statement and must release it; this method closes only the cursor. The list
   * is sized up front to the cursor's row count.
   */
  private <T> List<T> queryList(EntityTable<T> table, RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<T> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(table.read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Reads only the first row even if the query matches more, and returns null when there is none.
   */
  private <T> T queryOne(EntityTable<T> table, RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? table.read(_cursor) : null;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns 0 when the query yields no row. Callers use it for COUNT queries, which always yield
   * one row.
   */
  private long queryLong(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0;
    } finally {
      _cursor.close();
    }
  }

  /**
   * acquire takes a pooled query sized for args.length arguments, and the caller must release it
   * when done. Each argument is bound by the same type rules as entity columns.
   */
  private static RoomSQLiteQuery query(String sql, Object... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int i = 0; i < args.length; i++) {
      EntityTable.bindValue(_statement, i + 1, args[i]);
    }
    return _statement;
  }

  @Override
  public void clearNotifications() {
    // Removes every notification row in a single transaction.
    run(__preparedStmtOfClearNotifications);
  }

  @Override
  public Charm getCharm(int id) {
    __db.assertNotSuspendingTransaction();
    final RoomSQLiteQuery _statement = query("SELECT * FROM charm where id=? limit 1", id);
    try {
      return queryOne(charmTable, _statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public void deleteCharm(Charm charm) {
    delete(__deletionAdapterOfCharm, charm);
  }

  @Override
  public long insertCharm(Charm charm) {
    return insert(__insertionAdapterOfCharm, charm);
  }

  /**
   * The entities are copied into a new list because a List<? extends Charm> cannot be passed where
   * a List<Charm> is expected.
   */
  @Override
  public List<Long> insertCharms(List<? extends Charm> charms) {
    return insertAll(__insertionAdapterOfCharm, new ArrayList<>(charms));
  }

  /**
   * Nothing runs until subscription, and each subscriber runs the query again on the same
   * statement. That is why the statement is released only in finalize, once the callable is
   * garbage collected.
   */
  @Override
  public Single<List<FeedUser>> observeFeedUsers() {
    final RoomSQLiteQuery _statement = query("SELECT * FROM feeduser");
    return RxRoom.createSingle(new Callable<List<FeedUser>>() {
      @Override
      public List<FeedUser> call() {
        return queryList(feedUserTable, _statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The LiveData reruns the query whenever Room marks the feeduser table changed while it has
   * active observers, so the statement must outlive any single call. The false argument means the
   * query is not wrapped in a transaction.
   */
  @Override
  public LiveData<FeedUser> observeFeedUser(int id) {
    final RoomSQLiteQuery _statement = query("SELECT * FROM feeduser where id=? limit 1", id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"feeduser"}, false, new Callable<FeedUser>() {
      @Override
      public FeedUser call() {
        return queryOne(feedUserTable, _statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The id is bound as text. The SQL has no limit, but queryOne takes only the first row.
   */
  @Override
  public FeedUser getFeedUser(String id) {
    __db.assertNotSuspendingTransaction();
    final RoomSQLiteQuery _statement = query("SELECT * FROM feeduser where id=?", id);
    try {
      return queryOne(feedUserTable, _statement);
    } finally {
      _statement.release();
    }
  }

  /**
   * The placeholder count follows the list size; for example, three ids give IN (?,?,?).
   * ids.toArray then binds them in order as strings.
   */
  @Override
  public Single<List<FeedUser>> observeFeedUsersByIds(List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM feeduser where id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = query(_stringBuilder.toString(), ids.toArray());
    return RxRoom.createSingle(new Callable<List<FeedUser>>() {
      @Override
      public List<FeedUser> call() {
        return queryList(feedUserTable, _statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public long insertFeedUser(FeedUser feedUser) {
    return insert(__insertionAdapterOfFeedUser, feedUser);
  }

  @Override
  public List<Long> insertFeedUsers(List<? extends FeedUser> feedUsers) {
    return insertAll(__insertionAdapterOfFeedUser, new ArrayList<>(feedUsers));
  }

  @Override
  public void deleteFeedUser(FeedUser feedUser) {
    delete(__deletionAdapterOfFeedUser, feedUser);
  }

  /**
   * Returns the first stored user row, or null when the table is empty.
   */
  @Override
  public User getUser() {
    __db.assertNotSuspendingTransaction();
    final RoomSQLiteQuery _statement = query("SELECT * FROM user limit 1");
    try {
      return queryOne(userTable, _statement);
    } finally {
      _statement.release();
    }
  }

  /**
   * COUNT yields a row even for an empty table, so the result is the real count, 0 included.
   */
  @Override
  public long countUsers() {
    __db.assertNotSuspendingTransaction();
    final RoomSQLiteQuery _statement = query("SELECT COUNT (*) FROM user");
    try {
      return queryLong(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public long insertUser(User user) {
    return insert(__insertionAdapterOfUser, user);
  }

  @Override
  public List<Notification> getNotifications() {
    __db.assertNotSuspendingTransaction();
    final RoomSQLiteQuery _statement = query("SELECT * FROM Notification");
    try {
      return queryList(notificationTable, _statement);
    } finally {
      _statement.release();
    }
  }

  /**
   * The seen column holds the entity's read field, so seen=0 counts notifications not yet read.
   * The long count is cast to int.
   */
  @Override
  public int countUnreadNotifications(long id) {
    __db.assertNotSuspendingTransaction();
    final RoomSQLiteQuery _statement = query("SELECT COUNT(*) FROM Notification WHERE seen=0 AND userId=?", id);
    try {
      return (int) queryLong(_statement);
    } finally {
      _statement.release();
    }
  }

  /**
   * The notificationId column holds the entity's id field.
   */
  @Override
  public Notification getNotification(long id) {
    __db.assertNotSuspendingTransaction();
    final RoomSQLiteQuery _statement = query("SELECT * FROM Notification WHERE notificationId=?", id);
    try {
      return queryOne(notificationTable, _statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public long insertNotification(Notification notification) {
    return insert(__insertionAdapterOfNotification, notification);
  }

  /**
   * Removes the row whose notificationId equals id. No matching row is not an error.
   */
  @Override
  public void deleteNotification(long id) {
    run(__preparedStmtOfDeleteNotification, id);
  }

  /**
   * The comparison is strictly less-than: with time 100, a notification at 99 is deleted and one
   * at 100 is kept.
   */
  @Override
  public void deleteNotificationsBefore(long time) {
    run(__preparedStmtOfDeleteNotificationsBefore, time);
  }

  @Override
  public List<FileUploadData> getFileUploads() {
    __db.assertNotSuspendingTransaction();
    final RoomSQLiteQuery _statement = query("SELECT * FROM fileupload");
    try {
      return queryList(fileUploadTable, _statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public long insertFileUpload(FileUploadData fileUpload) {
    return insert(__insertionAdapterOfFileUploadData, fileUpload);
  }

  /**
   * Matches on filename, so every stored upload with this entity's filename is removed.
   */
  @Override
  public void deleteFileUpload(FileUploadData fileUpload) {
    delete(__deletionAdapterOfFileUploadData, fileUpload);
  }

  /**
   * Only the first row is read, and null is returned when the table is empty.
   */
  @Override
  public ActionTokenSettingResponse getActionTokenSetting() {
    __db.assertNotSuspendingTransaction();
    final RoomSQLiteQuery _statement = query("SELECT * FROM action_token_settings limit 1");
    try {
      return queryOne(actionTokenTable, _statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public long insertActionTokenSetting(ActionTokenSettingResponse response) {
    return insert(__insertionAdapterOfActionTokenSettingResponse, response);
  }

  /**
   * Deletes every stored row, not just one setting.
   */
  @Override
  public void deleteActionTokenSetting() {
    run(__preparedStmtOfDeleteActionTokenSetting);
  }
}
