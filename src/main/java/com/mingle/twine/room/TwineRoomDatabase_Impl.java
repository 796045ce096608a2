package com.mingle.twine.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * This class holds the schema for seven tables in four places that must agree: the CREATE
 * statements, the DROP list, the validation maps and the invalidation table list. A column or
 * table added to one and not the others makes schema validation fail when the database opens.
 */
public final class TwineRoomDatabase_Impl extends TwineRoomDatabase {
  /**
   * This stays null until getTwineDao first runs. It is volatile so the unlocked read in
   * getTwineDao sees a fully built object.
   */
  private volatile AppDao twineDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given schema version 25. Raising it on an installed database means the
    // stored schema is migrated or, by configuration, dropped through dropAllTables and recreated.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(25) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `fbuser_id` TEXT, `google_user_id` TEXT, `name` TEXT, `email` TEXT, `gender` TEXT, `about_you` TEXT, `education` TEXT, `occupation` TEXT, `looking_for` TEXT, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `phone_number` TEXT, `primary_video_id` INTEGER NOT NULL, `primary_photo_id` INTEGER NOT NULL, `created_at` TEXT, `device_id` TEXT, `auth_token` TEXT, `main_auth_token` TEXT, `year_of_birth` INTEGER NOT NULL, `inbox_user_id` INTEGER NOT NULL, `blocked_user_ids` TEXT, `user_status` TEXT, `photos` TEXT, `videos` TEXT, `channel_setting` TEXT, `user_setting` TEXT, `credits` INTEGER NOT NULL, `unread_fans_count` INTEGER NOT NULL, `unread_viewed_me_count` INTEGER NOT NULL, `fans_feature_enabled` INTEGER NOT NULL, `viewed_me_feature_enabled` INTEGER, `unlocked_fans_until` TEXT, `branchio_url` TEXT, `religion` TEXT, `religion_seriousness` TEXT, `feed_search_hidden` INTEGER NOT NULL, `power_account_active_until` TEXT, `next_power_account_renewable_time_utc` TEXT, `upload_video_bonus_claimed` INTEGER, `invite_friend_bonus_claimed` INTEGER, `review_bonus_claimed` INTEGER, `main_device_id` TEXT, `unlocked_viewed_me_until` TEXT, `can_logout` INTEGER NOT NULL, `label_ids` TEXT, `feed_filter_label_ids` TEXT, `labels` TEXT, `looking_for_min_age` INTEGER, `looking_for_max_age` INTEGER, `looking_for_distance` INTEGER, `looking_for_countries` TEXT, `looking_globally` INTEGER, `country_code` TEXT, `location` TEXT, `default_rich_package` TEXT, `ispeak_languages` TEXT, `next_video_rewardable_time_utc` TEXT, `languagePreference` TEXT, `ethnicity` TEXT, `ab_test` TEXT, `next_lucky_spin_time_utc` TEXT, `lucky_point` INTEGER NOT NULL, `discounts` TEXT, `testModeEnabled` INTEGER NOT NULL, `verified` INTEGER NOT NULL, `verification_result` TEXT, `samplePhotoUrl` TEXT, `photo_setting` TEXT, `screen_view_tracking` TEXT, `unread_charms_count` INTEGER NOT NULL, `sayHiCountMap` TEXT, `matchIds` TEXT, `flagIds` TEXT, `remined_user_ids` TEXT, `pay_to_use` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `feed_user` (`id` INTEGER NOT NULL, `user_status` TEXT, `inbox_user_id` INTEGER NOT NULL, `name` TEXT, `gender` TEXT, `primary_video_id` INTEGER NOT NULL, `primary_photo_id` INTEGER NOT NULL, `primary_photo` TEXT, `primary_video` TEXT, `location` TEXT, `photos` TEXT, `videos` TEXT, `religion` TEXT, `religion_seriousness` TEXT, `labels` TEXT, `about_you` TEXT, `education` TEXT, `occupation` TEXT, `year_of_birth` INTEGER NOT NULL, `country_code` TEXT, `label_ids` TEXT, `ispeak_languages` TEXT, `ethnicity` TEXT, `user_setting` TEXT, `matchPercent` INTEGER NOT NULL, `testModeInfo` TEXT, `verified` INTEGER NOT NULL, `ethnicities` TEXT, `interactionInfo` TEXT, `is_matched` INTEGER NOT NULL, `isFlagged` INTEGER NOT NULL, `isLoading` INTEGER NOT NULL, `isFooter` INTEGER NOT NULL, `isWatched` INTEGER NOT NULL, `feedType` INTEGER NOT NULL, `cacheTime` INTEGER NOT NULL, `loadedTime` INTEGER NOT NULL, `unview_feed` INTEGER NOT NULL, `reminded` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The transactionId column is the key and cannot be null, so a second row with the same
        // transactionId conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `iap_transaction` (`type` TEXT, `packageName` TEXT, `productId` TEXT, `productToken` TEXT, `transactionId` TEXT NOT NULL, `isSent` INTEGER NOT NULL, PRIMARY KEY(`transactionId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `charm` (`id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `receiver_id` INTEGER NOT NULL, `created_at` TEXT, `updated_at` TEXT, `viewed_at` TEXT, `name` TEXT, `profile_photo_url` TEXT, `latest_charmed_at` TEXT, `unviewed_charms_count` INTEGER NOT NULL, `rewardable_coins` INTEGER NOT NULL, `received_rewardable_coins` INTEGER NOT NULL, `summary_message` TEXT, `message` TEXT, `userVerified` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `file_upload_data` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `filename` TEXT NOT NULL, `localPath` TEXT, `data` TEXT, PRIMARY KEY(`filename`))");
        // AUTOINCREMENT lets SQLite assign id when a row is inserted without one. Ids of deleted
        // rows are never reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupId` INTEGER NOT NULL, `message` TEXT, `time` INTEGER NOT NULL, `read` INTEGER NOT NULL, `data` TEXT)");
        // This table is keyed on lastChangedAt, so it holds one row per distinct value, and both
        // columns must be non-null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ActionTokenSettingResponse` (`settings` TEXT NOT NULL, `lastChangedAt` TEXT NOT NULL, PRIMARY KEY(`lastChangedAt`))");
        // This is a bookkeeping table holding a single row. Its identity hash must equal the first
        // hash passed to RoomOpenHelper below, or opening the database is rejected as an
        // unverified schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row key plus INSERT OR REPLACE keeps exactly one row here, so re-running
        // createAllTables overwrites the stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8bd4dbd8b28c9936b890b115938d5a90')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `feed_user`");
        _db.execSQL("DROP TABLE IF EXISTS `iap_transaction`");
        _db.execSQL("DROP TABLE IF EXISTS `charm`");
        _db.execSQL("DROP TABLE IF EXISTS `file_upload_data`");
        _db.execSQL("DROP TABLE IF EXISTS `notification`");
        _db.execSQL("DROP TABLE IF EXISTS `ActionTokenSettingResponse`");
        // Callbacks are told of the destructive migration only after every table is dropped. When
        // none are registered the list is null and the drops simply stand.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks run after createAllTables has built the tables, so they can write initial
        // rows.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored before the invalidation tracker is set up and before
        // callbacks run, so both see a usable handle.
        mDatabase = _db;
        // This has to run on every open, not just on create. Change tracking is set up on this
        // connection, not in the stored file.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // This runs before any migration step, so migrations start with these sync triggers
        // already removed.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Each expected table is compared with what SQLite reports, in the order listed. The first
      // mismatch is returned with both descriptions, and opening fails. Any edit to a CREATE
      // statement must be mirrored in these maps.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity equals the column count: the user table has 76 entries below, and feed_user
        // has 39.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(76);
        // The Column arguments are name, type, not-null flag, primary-key position, default value
        // and creation source. Position 1 marks the only primary-key column, and 0 marks a column
        // outside the key. The not-null flag must match the NOT NULL in the CREATE statement.
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUser.put("fbuser_id", new TableInfo.Column("fbuser_id", "TEXT", false, 0, null, 1));
        _columnsUser.put("google_user_id", new TableInfo.Column("google_user_id", "TEXT", false, 0, null, 1));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsUser.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, 1));
        _columnsUser.put("about_you", new TableInfo.Column("about_you", "TEXT", false, 0, null, 1));
        _columnsUser.put("education", new TableInfo.Column("education", "TEXT", false, 0, null, 1));
        _columnsUser.put("occupation", new TableInfo.Column("occupation", "TEXT", false, 0, null, 1));
        _columnsUser.put("looking_for", new TableInfo.Column("looking_for", "TEXT", false, 0, null, 1));
        _columnsUser.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsUser.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsUser.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, 1));
        _columnsUser.put("primary_video_id", new TableInfo.Column("primary_video_id", "INTEGER", true, 0, null, 1));
        _columnsUser.put("primary_photo_id", new TableInfo.Column("primary_photo_id", "INTEGER", true, 0, null, 1));
        _columnsUser.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, 1));
        _columnsUser.put("device_id", new TableInfo.Column("device_id", "TEXT", false, 0, null, 1));
        _columnsUser.put("auth_token", new TableInfo.Column("auth_token", "TEXT", false, 0, null, 1));
        _columnsUser.put("main_auth_token", new TableInfo.Column("main_auth_token", "TEXT", false, 0, null, 1));
        _columnsUser.put("year_of_birth", new TableInfo.Column("year_of_birth", "INTEGER", true, 0, null, 1));
        _columnsUser.put("inbox_user_id", new TableInfo.Column("inbox_user_id", "INTEGER", true, 0, null, 1));
        _columnsUser.put("blocked_user_ids", new TableInfo.Column("blocked_user_ids", "TEXT", false, 0, null, 1));
        _columnsUser.put("user_status", new TableInfo.Column("user_status", "TEXT", false, 0, null, 1));
        _columnsUser.put("photos", new TableInfo.Column("photos", "TEXT", false, 0, null, 1));
        _columnsUser.put("videos", new TableInfo.Column("videos", "TEXT", false, 0, null, 1));
        _columnsUser.put("channel_setting", new TableInfo.Column("channel_setting", "TEXT", false, 0, null, 1));
        _columnsUser.put("user_setting", new TableInfo.Column("user_setting", "TEXT", false, 0, null, 1));
        _columnsUser.put("credits", new TableInfo.Column("credits", "INTEGER", true, 0, null, 1));
        _columnsUser.put("unread_fans_count", new TableInfo.Column("unread_fans_count", "INTEGER", true, 0, null, 1));
        _columnsUser.put("unread_viewed_me_count", new TableInfo.Column("unread_viewed_me_count", "INTEGER", true, 0, null, 1));
        _columnsUser.put("fans_feature_enabled", new TableInfo.Column("fans_feature_enabled", "INTEGER", true, 0, null, 1));
        _columnsUser.put("viewed_me_feature_enabled", new TableInfo.Column("viewed_me_feature_enabled", "INTEGER", false, 0, null, 1));
        _columnsUser.put("unlocked_fans_until", new TableInfo.Column("unlocked_fans_until", "TEXT", false, 0, null, 1));
        _columnsUser.put("branchio_url", new TableInfo.Column("branchio_url", "TEXT", false, 0, null, 1));
        _columnsUser.put("religion", new TableInfo.Column("religion", "TEXT", false, 0, null, 1));
        _columnsUser.put("religion_seriousness", new TableInfo.Column("religion_seriousness", "TEXT", false, 0, null, 1));
        _columnsUser.put("feed_search_hidden", new TableInfo.Column("feed_search_hidden", "INTEGER", true, 0, null, 1));
        _columnsUser.put("power_account_active_until", new TableInfo.Column("power_account_active_until", "TEXT", false, 0, null, 1));
        _columnsUser.put("next_power_account_renewable_time_utc", new TableInfo.Column("next_power_account_renewable_time_utc", "TEXT", false, 0, null, 1));
        _columnsUser.put("upload_video_bonus_claimed", new TableInfo.Column("upload_video_bonus_claimed", "INTEGER", false, 0, null, 1));
        _columnsUser.put("invite_friend_bonus_claimed", new TableInfo.Column("invite_friend_bonus_claimed", "INTEGER", false, 0, null, 1));
        _columnsUser.put("review_bonus_claimed", new TableInfo.Column("review_bonus_claimed", "INTEGER", false, 0, null, 1));
        _columnsUser.put("main_device_id", new TableInfo.Column("main_device_id", "TEXT", false, 0, null, 1));
        _columnsUser.put("unlocked_viewed_me_until", new TableInfo.Column("unlocked_viewed_me_until", "TEXT", false, 0, null, 1));
        _columnsUser.put("can_logout", new TableInfo.Column("can_logout", "INTEGER", true, 0, null, 1));
        _columnsUser.put("label_ids", new TableInfo.Column("label_ids", "TEXT", false, 0, null, 1));
        _columnsUser.put("feed_filter_label_ids", new TableInfo.Column("feed_filter_label_ids", "TEXT", false, 0, null, 1));
        _columnsUser.put("labels", new TableInfo.Column("labels", "TEXT", false, 0, null, 1));
        _columnsUser.put("looking_for_min_age", new TableInfo.Column("looking_for_min_age", "INTEGER", false, 0, null, 1));
        _columnsUser.put("looking_for_max_age", new TableInfo.Column("looking_for_max_age", "INTEGER", false, 0, null, 1));
        _columnsUser.put("looking_for_distance", new TableInfo.Column("looking_for_distance", "INTEGER", false, 0, null, 1));
        _columnsUser.put("looking_for_countries", new TableInfo.Column("looking_for_countries", "TEXT", false, 0, null, 1));
        _columnsUser.put("looking_globally", new TableInfo.Column("looking_globally", "INTEGER", false, 0, null, 1));
        _columnsUser.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0, null, 1));
        _columnsUser.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        _columnsUser.put("default_rich_package", new TableInfo.Column("default_rich_package", "TEXT", false, 0, null, 1));
        _columnsUser.put("ispeak_languages", new TableInfo.Column("ispeak_languages", "TEXT", false, 0, null, 1));
        _columnsUser.put("next_video_rewardable_time_utc", new TableInfo.Column("next_video_rewardable_time_utc", "TEXT", false, 0, null, 1));
        _columnsUser.put("languagePreference", new TableInfo.Column("languagePreference", "TEXT", false, 0, null, 1));
        _columnsUser.put("ethnicity", new TableInfo.Column("ethnicity", "TEXT", false, 0, null, 1));
        _columnsUser.put("ab_test", new TableInfo.Column("ab_test", "TEXT", false, 0, null, 1));
        _columnsUser.put("next_lucky_spin_time_utc", new TableInfo.Column("next_lucky_spin_time_utc", "TEXT", false, 0, null, 1));
        _columnsUser.put("lucky_point", new TableInfo.Column("lucky_point", "INTEGER", true, 0, null, 1));
        _columnsUser.put("discounts", new TableInfo.Column("discounts", "TEXT", false, 0, null, 1));
        _columnsUser.put("testModeEnabled", new TableInfo.Column("testModeEnabled", "INTEGER", true, 0, null, 1));
        _columnsUser.put("verified", new TableInfo.Column("verified", "INTEGER", true, 0, null, 1));
        _columnsUser.put("verification_result", new TableInfo.Column("verification_result", "TEXT", false, 0, null, 1));
        _columnsUser.put("samplePhotoUrl", new TableInfo.Column("samplePhotoUrl", "TEXT", false, 0, null, 1));
        _columnsUser.put("photo_setting", new TableInfo.Column("photo_setting", "TEXT", false, 0, null, 1));
        _columnsUser.put("screen_view_tracking", new TableInfo.Column("screen_view_tracking", "TEXT", false, 0, null, 1));
        _columnsUser.put("unread_charms_count", new TableInfo.Column("unread_charms_count", "INTEGER", true, 0, null, 1));
        _columnsUser.put("sayHiCountMap", new TableInfo.Column("sayHiCountMap", "TEXT", false, 0, null, 1));
        _columnsUser.put("matchIds", new TableInfo.Column("matchIds", "TEXT", false, 0, null, 1));
        _columnsUser.put("flagIds", new TableInfo.Column("flagIds", "TEXT", false, 0, null, 1));
        _columnsUser.put("remined_user_ids", new TableInfo.Column("remined_user_ids", "TEXT", false, 0, null, 1));
        _columnsUser.put("pay_to_use", new TableInfo.Column("pay_to_use", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        // A missing table is also a mismatch. The message names the table and its model class so a
        // failed migration can be traced.
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.mingle.twine.models.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsFeedUser = new HashMap<String, TableInfo.Column>(39);
        _columnsFeedUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFeedUser.put("user_status", new TableInfo.Column("user_status", "TEXT", false, 0, null, 1));
        _columnsFeedUser.put("inbox_user_id", new TableInfo.Column("inbox_user_id", "INTEGER", true, 0, null, 1));
        _columnsFeedUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsFeedUser.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, 1));
        _columnsFeedUser.put("primary_video_id", new TableInfo.Column("primary_video_id", "INTEGER", true, 0, null, 1));
        _columnsFeedUser.put("primary_photo_id", new TableInfo.Column("primary_photo_id", "INTEGER", true, 0, null, 1));
        _columnsFeedUser.put("primary_photo", new TableInfo.Column("primary_photo", "TEXT", false, 0, null, 1));
        _columnsFeedUser.put("primary_video", new TableInfo.Column("primary_video", "TEXT", false, 0, null, 1));
        _columnsFeedUser.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        _columnsFeedUser.put("photos", new TableInfo.Column("photos", "TEXT", false, 0, null, 1));
        _columnsFeedUser.put("videos", new TableInfo.Column("videos", "TEXT", false, 0, null, 1));
        _columnsFeedUser.put("religion", new TableInfo.Column("religion", "TEXT", false, 0, null, 1));
        _columnsFeedUser.put("religion_seriousness", new TableInfo.Column("religion_seriousness", "TEXT", false, 0, null, 1));
        _columnsFeedUser.put("labels", new TableInfo.Column("labels", "TEXT", false, 0, null, 1));
        _columnsFeedUser.put("about_you", new TableInfo.Column("about_you", "TEXT", false, 0, null, 1));
        _columnsFeedUser.put("education", new TableInfo.Column("education", "TEXT", false, 0, null, 1));
        _columnsFeedUser.put("occupation", new TableInfo.Column("occupation", "TEXT", false, 0, null, 1));
        _columnsFeedUser.put("year_of_birth", new TableInfo.Column("year_of_birth", "INTEGER", true, 0, null, 1));
        _columnsFeedUser.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0, null, 1));
        _columnsFeedUser.put("label_ids", new TableInfo.Column("label_ids", "TEXT", false, 0, null, 1));
        _columnsFeedUser.put("ispeak_languages", new TableInfo.Column("ispeak_languages", "TEXT", false, 0, null, 1));
        _columnsFeedUser.put("ethnicity", new TableInfo.Column("ethnicity", "TEXT", false, 0, null, 1));
        _columnsFeedUser.put("user_setting", new TableInfo.Column("user_setting", "TEXT", false, 0, null, 1));
        _columnsFeedUser.put("matchPercent", new TableInfo.Column("matchPercent", "INTEGER", true, 0, null, 1));
        _columnsFeedUser.put("testModeInfo", new TableInfo.Column("testModeInfo", "TEXT", false, 0, null, 1));
        _columnsFeedUser.put("verified", new TableInfo.Column("verified", "INTEGER", true, 0, null, 1));
        _columnsFeedUser.put("ethnicities", new TableInfo.Column("ethnicities", "TEXT", false, 0, null, 1));
        _columnsFeedUser.put("interactionInfo", new TableInfo.Column("interactionInfo", "TEXT", false, 0, null, 1));
        _columnsFeedUser.put("is_matched", new TableInfo.Column("is_matched", "INTEGER", true, 0, null, 1));
        _columnsFeedUser.put("isFlagged", new TableInfo.Column("isFlagged", "INTEGER", true, 0, null, 1));
        _columnsFeedUser.put("isLoading", new TableInfo.Column("isLoading", "INTEGER", true, 0, null, 1));
        _columnsFeedUser.put("isFooter", new TableInfo.Column("isFooter", "INTEGER", true, 0, null, 1));
        _columnsFeedUser.put("isWatched", new TableInfo.Column("isWatched", "INTEGER", true, 0, null, 1));
        _columnsFeedUser.put("feedType", new TableInfo.Column("feedType", "INTEGER", true, 0, null, 1));
        _columnsFeedUser.put("cacheTime", new TableInfo.Column("cacheTime", "INTEGER", true, 0, null, 1));
        _columnsFeedUser.put("loadedTime", new TableInfo.Column("loadedTime", "INTEGER", true, 0, null, 1));
        _columnsFeedUser.put("unview_feed", new TableInfo.Column("unview_feed", "INTEGER", true, 0, null, 1));
        _columnsFeedUser.put("reminded", new TableInfo.Column("reminded", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeedUser = new TableInfo("feed_user", _columnsFeedUser, _foreignKeysFeedUser, _indicesFeedUser);
        final TableInfo _existingFeedUser = TableInfo.read(_db, "feed_user");
        if (! _infoFeedUser.equals(_existingFeedUser)) {
          return new RoomOpenHelper.ValidationResult(false, "feed_user(com.mingle.twine.models.FeedUser).\n"
                  + " Expected:\n" + _infoFeedUser + "\n"
                  + " Found:\n" + _existingFeedUser);
        }
        final HashMap<String, TableInfo.Column> _columnsIapTransaction = new HashMap<String, TableInfo.Column>(6);
        _columnsIapTransaction.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsIapTransaction.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, 1));
        _columnsIapTransaction.put("productId", new TableInfo.Column("productId", "TEXT", false, 0, null, 1));
        _columnsIapTransaction.put("productToken", new TableInfo.Column("productToken", "TEXT", false, 0, null, 1));
        _columnsIapTransaction.put("transactionId", new TableInfo.Column("transactionId", "TEXT", true, 1, null, 1));
        _columnsIapTransaction.put("isSent", new TableInfo.Column("isSent", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIapTransaction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIapTransaction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIapTransaction = new TableInfo("iap_transaction", _columnsIapTransaction, _foreignKeysIapTransaction, _indicesIapTransaction);
        final TableInfo _existingIapTransaction = TableInfo.read(_db, "iap_transaction");
        if (! _infoIapTransaction.equals(_existingIapTransaction)) {
          return new RoomOpenHelper.ValidationResult(false, "iap_transaction(com.mingle.twine.models.IapTransaction).\n"
                  + " Expected:\n" + _infoIapTransaction + "\n"
                  + " Found:\n" + _existingIapTransaction);
        }
        final HashMap<String, TableInfo.Column> _columnsCharm = new HashMap<String, TableInfo.Column>(15);
        _columnsCharm.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCharm.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
        _columnsCharm.put("receiver_id", new TableInfo.Column("receiver_id", "INTEGER", true, 0, null, 1));
        _columnsCharm.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, 1));
        _columnsCharm.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, 1));
        _columnsCharm.put("viewed_at", new TableInfo.Column("viewed_at", "TEXT", false, 0, null, 1));
        _columnsCharm.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsCharm.put("profile_photo_url", new TableInfo.Column("profile_photo_url", "TEXT", false, 0, null, 1));
        _columnsCharm.put("latest_charmed_at", new TableInfo.Column("latest_charmed_at", "TEXT", false, 0, null, 1));
        _columnsCharm.put("unviewed_charms_count", new TableInfo.Column("unviewed_charms_count", "INTEGER", true, 0, null, 1));
        _columnsCharm.put("rewardable_coins", new TableInfo.Column("rewardable_coins", "INTEGER", true, 0, null, 1));
        _columnsCharm.put("received_rewardable_coins", new TableInfo.Column("received_rewardable_coins", "INTEGER", true, 0, null, 1));
        _columnsCharm.put("summary_message", new TableInfo.Column("summary_message", "TEXT", false, 0, null, 1));
        _columnsCharm.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsCharm.put("userVerified", new TableInfo.Column("userVerified", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCharm = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCharm = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCharm = new TableInfo("charm", _columnsCharm, _foreignKeysCharm, _indicesCharm);
        final TableInfo _existingCharm = TableInfo.read(_db, "charm");
        if (! _infoCharm.equals(_existingCharm)) {
          return new RoomOpenHelper.ValidationResult(false, "charm(com.mingle.twine.models.Charm).\n"
                  + " Expected:\n" + _infoCharm + "\n"
                  + " Found:\n" + _existingCharm);
        }
        final HashMap<String, TableInfo.Column> _columnsFileUploadData = new HashMap<String, TableInfo.Column>(5);
        // Here id is an ordinary NOT NULL column and filename is the primary key, matching PRIMARY
        // KEY(`filename`). Two rows may share an id but never a filename.
        _columnsFileUploadData.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsFileUploadData.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsFileUploadData.put("filename", new TableInfo.Column("filename", "TEXT", true, 1, null, 1));
        _columnsFileUploadData.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
        _columnsFileUploadData.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileUploadData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileUploadData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileUploadData = new TableInfo("file_upload_data", _columnsFileUploadData, _foreignKeysFileUploadData, _indicesFileUploadData);
        final TableInfo _existingFileUploadData = TableInfo.read(_db, "file_upload_data");
        if (! _infoFileUploadData.equals(_existingFileUploadData)) {
          return new RoomOpenHelper.ValidationResult(false, "file_upload_data(com.mingle.twine.models.FileUploadData).\n"
                  + " Expected:\n" + _infoFileUploadData + "\n"
                  + " Found:\n" + _existingFileUploadData);
        }
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(6);
        // The AUTOINCREMENT in the CREATE statement is not part of this comparison; only the type,
        // the not-null flag and key position 1 are checked.
        _columnsNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNotification.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsNotification.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotification = new TableInfo("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final TableInfo _existingNotification = TableInfo.read(_db, "notification");
        if (! _infoNotification.equals(_existingNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "notification(com.mingle.twine.models.Notification).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        final HashMap<String, TableInfo.Column> _columnsActionTokenSettingResponse = new HashMap<String, TableInfo.Column>(2);
        _columnsActionTokenSettingResponse.put("settings", new TableInfo.Column("settings", "TEXT", true, 0, null, 1));
        _columnsActionTokenSettingResponse.put("lastChangedAt", new TableInfo.Column("lastChangedAt", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActionTokenSettingResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActionTokenSettingResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActionTokenSettingResponse = new TableInfo("ActionTokenSettingResponse", _columnsActionTokenSettingResponse, _foreignKeysActionTokenSettingResponse, _indicesActionTokenSettingResponse);
        final TableInfo _existingActionTokenSettingResponse = TableInfo.read(_db, "ActionTokenSettingResponse");
        if (! _infoActionTokenSettingResponse.equals(_existingActionTokenSettingResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "ActionTokenSettingResponse(com.mingle.twine.models.response.ActionTokenSettingResponse).\n"
                  + " Expected:\n" + _infoActionTokenSettingResponse + "\n"
                  + " Found:\n" + _existingActionTokenSettingResponse);
        }
        // This is reached only when all seven tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8bd4dbd8b28c9936b890b115938d5a90", "faa21f25e17043bf4e84afc303f52b0a");
    // A null configuration.name gives an in-memory database that does not survive the process. The
    // factory from the configuration chooses the SQLite implementation used.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    // The RoomOpenHelper is the callback, so the create, open, upgrade and validation hooks above
    // run through this helper.
    _sqliteConfigBuilder.callback(_openHelper);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because none of these tables has shadow tables and no views are defined.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the tables listed here are watched. A new table left out of this list never notifies
    // observers when its rows change.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user","feed_user","iap_transaction","charm","file_upload_data","notification","ActionTokenSettingResponse");
  }

  @Override
  public void clearAllTables() {
    // Emptying and vacuuming the whole file can block for a long time, so a call on the main
    // thread is rejected before any table is touched.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven deletes share one transaction, so the tables are emptied together or not at all.
      // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls every table back.
      super.beginTransaction();
      // These delete rows but keep the tables, so the schema and the identity hash stay untouched.
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `feed_user`");
      _db.execSQL("DELETE FROM `iap_transaction`");
      _db.execSQL("DELETE FROM `charm`");
      _db.execSQL("DELETE FROM `file_upload_data`");
      _db.execSQL("DELETE FROM `notification`");
      _db.execSQL("DELETE FROM `ActionTokenSettingResponse`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after endTransaction so the deletes are already committed. FULL mode
      // copies the write-ahead log into the main file before VACUUM rebuilds it, letting the freed
      // pages be given back. The returned cursor is not needed, so it is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When this call is nested in a caller's outer
      // transaction, the file is left unshrunk rather than failing; the rows are still deleted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AppDao appDao() {
    // This is double-checked locking. The unsynchronized read is only sound because the field is
    // volatile, so a thread never sees a half-built TwineDaoImpl. The result is at most one DAO
    // per database instance.
    if (twineDao != null) {
      return twineDao;
    } else {
      synchronized(this) {
        // This is checked again under the lock because another thread may have created the DAO
        // while this one waited.
        if(twineDao == null) {
          twineDao = new TwineDaoImpl(this);
        }
        return twineDao;
      }
    }
  }
}
