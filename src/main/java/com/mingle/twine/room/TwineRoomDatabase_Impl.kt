/*
 * Sets up the Room database over five SQLite tables (user, feed_user, charm, file_upload_data,
 * notification) and hands out the one DAO for them. Room calls createOpenDelegate while opening
 * the file. On a fresh file, createAllTables builds every table and stores the identity hash in
 * room_master_table. onValidateSchema checks the live tables against the expected column maps, and
 * onOpen starts invalidation tracking. clearAllTables, dropAllTables and createInvalidationTracker
 * each list the same five tables, so a table change means editing all of them along with its
 * CREATE statement and its validation map.
 */
package com.mingle.twine.room

import androidx.room.AutoMigrationSpec
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Concrete database that Room instantiates for TwineRoomDatabase. It supplies the schema SQL, the
 * schema check, the table lists used for clearing and change tracking, and the lazily built DAO.
 */
class TwineRoomDatabase_Impl : TwineRoomDatabase() {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls to getTwineDao still build
     * exactly one TwineDao_Impl, and every later call reuses it. It holds this database, which it
     * needs to run its queries.
     */
    private val twineDaoLazy: Lazy<TwineDao_Impl> = lazy {
        TwineDao_Impl(this@TwineRoomDatabase_Impl)
    }

    /**
     * Tells Room which type converter classes each DAO depends on, so Room can check that they
     * were supplied. Only TwineDao is listed, with whatever TwineDao_Impl.getRequiredConverters
     * returns.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val map = mutableMapOf<KClass<*>, List<KClass<*>>>()
        // The key is the DAO interface, not the implementation class, so a lookup by
        // TwineDao::class finds this entry.
        map[TwineDao::class] = TwineDao_Impl.getRequiredConverters()
        return map
    }

    /**
     * Returns the shared instance from twineDaoLazy, so callers never hold two DAOs over the same
     * database.
     */
    override fun getTwineDao(): TwineDao {
        return twineDaoLazy.value
    }

    /**
     * Deletes every row from the five entity tables and leaves the tables in place.
     */
    override fun clearAllTables() {
        // The false flag tells performClear that no table declares foreign keys, which matches the
        // empty foreign-key sets in onValidateSchema. A table missing from this list would keep
        // its rows after a clear.
        super.performClear(false, "user", "feed_user", "charm", "file_upload_data", "notification")
    }

    /**
     * Returns an empty list, so no migrations are derived from AutoMigrationSpec instances and the
     * passed map is ignored.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return ArrayList()
    }

    /**
     * Builds the object Room drives while opening the file: creating tables on a new database,
     * dropping them, hooks around migration, and checking the schema.
     */
    override fun createOpenDelegate(): RoomOpenDelegate {
        // The first argument is the schema version, 104. The first hash string must equal the
        // value written into room_master_table in createAllTables, because Room compares the two
        // to detect a schema that no longer matches this code.
        val delegate = object : RoomOpenDelegate(104, "8114e7f2797dd4f5f15db3061e2295d3", "b329daa6953a891053796732a124ff31") {
            // Runs on an empty database file. IF NOT EXISTS makes each statement a no-op for a
            // table that is already present, so a rerun never fails on the existing tables.
            override fun createAllTables(connection: SQLiteConnection) {
                // One row per user, keyed by id. Many profile fields are TEXT, so Kotlin objects
                // and lists go through the DAO's type converters. blockedUserIds, flagIds and
                // remindedUserIds are NOT NULL, so their converter must never produce null. The
                // lookingFor age, distance and global columns are the only nullable INTEGERs.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `googleUserId` TEXT, `name` TEXT, `email` TEXT, `aboutMe` TEXT, `profession` TEXT, `primaryVideoId` INTEGER NOT NULL, `primaryPhotoId` INTEGER NOT NULL, `createdAt` TEXT, `deviceId` TEXT, `authToken` TEXT, `mainAuthToken` TEXT, `yearOfBirth` INTEGER NOT NULL, `inboxUserId` INTEGER NOT NULL, `blockedUserIds` TEXT NOT NULL, `userStatus` TEXT, `photos` TEXT, `videos` TEXT, `channelSetting` TEXT, `userSetting` TEXT, `credits` INTEGER NOT NULL, `myFansCount` INTEGER NOT NULL, `whoViewedMeCount` INTEGER NOT NULL, `unlockedFansPaymentType` TEXT, `unlockedFansUntil` TEXT, `remainingFansToUnlockToday` INTEGER NOT NULL, `remainingViewedMeToUnlockToday` INTEGER NOT NULL, `remainingSayHiToSendToday` INTEGER NOT NULL, `branchioUrl` TEXT, `religion` TEXT, `isFeedSearchHidden` INTEGER NOT NULL, `isLifetimePowerAccount` INTEGER NOT NULL, `powerAccountActiveUntil` TEXT, `nextPowerAccountRenewableTimeUtc` TEXT, `isUploadVideoBonusClaimed` INTEGER NOT NULL, `isInviteFriendBonusClaimed` INTEGER NOT NULL, `mainDeviceId` TEXT, `canLogout` INTEGER NOT NULL, `labelIds` TEXT, `tags` TEXT, `isDeleteAllTags` INTEGER NOT NULL, `lookingForMinAge` INTEGER, `lookingForMaxAge` INTEGER, `lookingForDistance` INTEGER, `lookingForCountries` TEXT, `lookingGlobally` INTEGER, `countryCode` TEXT, `location` TEXT, `isFeedIgnoreLimitedCountries` INTEGER NOT NULL, `defaultRichPackage` TEXT, `languagesIKnow` TEXT, `questionsAndAnswers` TEXT, `genderInfo` TEXT, `lookingForGenders` TEXT, `height` REAL NOT NULL, `heightInches` REAL NOT NULL, `heightCm` REAL NOT NULL, `unitsOfHeight` TEXT, `bodyType` TEXT, `maritalStatus` TEXT, `haveChildren` TEXT, `wantChildren` TEXT, `smoke` TEXT, `drink` TEXT, `zodiac` TEXT, `personalityType` TEXT, `exercise` TEXT, `dietaryPreference` TEXT, `sleepingHabit` TEXT, `educationDegree` TEXT, `education` TEXT, `iAmHereFor` TEXT, `loveLanguages` TEXT, `favoritePets` TEXT, `ethnicitiesInfo` TEXT, `ethnicities` TEXT, `interests` TEXT, `aboutMeSuggestions` TEXT, `icebreakerSuggestions` TEXT, `nextVideoRewardableTimeUtc` TEXT, `nextSurveyRewardableTimeUtc` TEXT, `languagePreference` TEXT, `abTest` TEXT, `discounts` TEXT, `isTestModeEnabled` INTEGER NOT NULL, `isVerified` INTEGER NOT NULL, `verificationResult` TEXT, `samplePhotoUrl` TEXT, `photoSetting` TEXT, `screenViewTracking` TEXT, `saleEventCampaign` TEXT, `dailyCoinsLoginBonus` INTEGER NOT NULL, `preventUploadingMediaUntil` TEXT, `warningInfo` TEXT, `paidAmount` TEXT, `abGroup` TEXT, `isEncounterZodiacEnabled` INTEGER NOT NULL, `isEncounterPersonalityEnabled` INTEGER NOT NULL, `unreadCharmsCount` INTEGER NOT NULL, `sayHiCountMap` TEXT, `matchIds` TEXT, `flagIds` TEXT NOT NULL, `remindedUserIds` TEXT NOT NULL, `isLoadSaleEventCampaign` INTEGER NOT NULL, `isLoadMyFansCount` INTEGER NOT NULL, `isLoadWhoViewedMeCount` INTEGER NOT NULL, `isSupportOnOffUnlockFansByCoin` INTEGER NOT NULL, `isSupportRandomSamplePhoto` INTEGER NOT NULL, `isSupportReportAiContent` INTEGER NOT NULL, `isSupportMultiLookingFor` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // Unlike user, feed_user declares name as NOT NULL, so inserting a feed user whose
                // name is null fails with a constraint error. cacheTime and loadedTime are NOT
                // NULL integers stored alongside the profile fields.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `feed_user` (`id` INTEGER NOT NULL, `userStatus` TEXT, `inboxUserId` INTEGER NOT NULL, `primaryVideoId` INTEGER NOT NULL, `primaryPhotoId` INTEGER NOT NULL, `name` TEXT NOT NULL, `yearOfBirth` INTEGER NOT NULL, `gender` TEXT, `location` TEXT, `aboutMe` TEXT, `lookingForGenders` TEXT, `heightInches` REAL NOT NULL, `heightCm` REAL NOT NULL, `religion` TEXT, `profession` TEXT, `primaryPhoto` TEXT, `primaryVideo` TEXT, `photos` TEXT, `videos` TEXT, `questionsAndAnswers` TEXT, `tags` TEXT, `iAmHereFor` TEXT, `bodyType` TEXT, `ethnicities` TEXT, `maritalStatus` TEXT, `haveChildren` TEXT, `wantChildren` TEXT, `interestedIns` TEXT, `education` TEXT, `languagesIKnow` TEXT, `zodiac` TEXT, `personalityType` TEXT, `loveLanguages` TEXT, `drink` TEXT, `smoke` TEXT, `favoritePets` TEXT, `exercise` TEXT, `dietaryPreference` TEXT, `sleepingHabit` TEXT, `userSetting` TEXT, `testModeInfo` TEXT, `interactionInfo` TEXT, `isVerified` INTEGER NOT NULL, `likeSource` TEXT, `isUnlockFanVisible` INTEGER NOT NULL, `isUnlockViewedMeVisible` INTEGER NOT NULL, `isMatched` INTEGER NOT NULL, `isFlagged` INTEGER NOT NULL, `isLoading` INTEGER NOT NULL, `isHeader` INTEGER NOT NULL, `isWatched` INTEGER NOT NULL, `cacheTime` INTEGER NOT NULL, `loadedTime` INTEGER NOT NULL, `isUnViewFeed` INTEGER NOT NULL, `isReminded` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // Charm rows carry their own server id as primary key. feedUserId and
                // receiverFeedUserId are plain NOT NULL integers with no foreign key, so SQLite
                // does not enforce that they point at existing feed_user rows.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `charm` (`id` INTEGER NOT NULL, `feedUserId` INTEGER NOT NULL, `receiverFeedUserId` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `viewedAt` TEXT, `name` TEXT, `profilePhotoUrl` TEXT, `latestCharmedAt` TEXT, `unViewedCharmsCount` INTEGER NOT NULL, `rewardableCoins` INTEGER NOT NULL, `receivedRewardableCoins` INTEGER NOT NULL, `summaryMessage` TEXT, `message` TEXT, `isUserVerified` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // The primary key is filename, not id. Two uploads with the same filename
                // therefore map to one row, and how that clash is settled depends on the DAO's
                // insert strategy.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `file_upload_data` (`type` INTEGER NOT NULL, `id` INTEGER NOT NULL, `filename` TEXT NOT NULL, `localPath` TEXT, `s3PreSignedPosts` TEXT, `fromScreen` TEXT, PRIMARY KEY(`filename`))")
                // This is the only table with AUTOINCREMENT. SQLite assigns each new row a fresh
                // id greater than any id it has used before, even after deletes, so an insert must
                // leave id at 0 or null to let SQLite choose it.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupId` INTEGER NOT NULL, `message` TEXT, `time` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `data` TEXT)")
                // room_master_table stores the schema identity hash that Room checks on later
                // opens. It is not among the entity tables, so clearAllTables and dropAllTables
                // never touch it.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE overwrites any earlier hash row, so a rebuilt database always
                // records the current hash. The hash literal must stay identical to the one passed
                // to RoomOpenDelegate, or the next open reports a mismatch.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8114e7f2797dd4f5f15db3061e2295d3')")
            }

            // Removes the five entity tables, for example when Room rebuilds the database
            // destructively instead of migrating. IF EXISTS keeps it from failing on a partly
            // created file.
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `user`")
                connection.execSQL("DROP TABLE IF EXISTS `feed_user`")
                connection.execSQL("DROP TABLE IF EXISTS `charm`")
                connection.execSQL("DROP TABLE IF EXISTS `file_upload_data`")
                connection.execSQL("DROP TABLE IF EXISTS `notification`")
            }

            // Nothing extra is needed after the tables are first created.
            override fun onCreate(connection: SQLiteConnection) {
            }

            // Runs each time the database is opened. It prepares the connection so that writes to
            // the tracked tables can be reported to observers through the InvalidationTracker
            // built in createInvalidationTracker.
            override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            // Nothing extra is needed after migrations finish.
            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Runs before migrations are applied. dropFtsSyncTriggers clears full-text-search sync
            // triggers from the connection so that migrations run without them.
            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            // Checks the table layout in the file against what this code expects, one table at a
            // time, in the order user, feed_user, charm, file_upload_data, notification. It
            // returns a failure on the first mismatch, so later tables are not checked in that
            // run.
            override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                // LinkedHashMap keeps columns in declaration order, which makes the Expected dump
                // in a failure message read in the same order as the CREATE statement.
                val map = LinkedHashMap<String, TableInfo.Column>()
                // The fourth argument is the column's position in the primary key: 1 for id here
                // and 0 for every other user column, matching PRIMARY KEY(`id`).
                map["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
                map["googleUserId"] = TableInfo.Column("googleUserId", "TEXT", false, 0, null, 1)
                map["name"] = TableInfo.Column("name", "TEXT", false, 0, null, 1)
                map["email"] = TableInfo.Column("email", "TEXT", false, 0, null, 1)
                map["aboutMe"] = TableInfo.Column("aboutMe", "TEXT", false, 0, null, 1)
                map["profession"] = TableInfo.Column("profession", "TEXT", false, 0, null, 1)
                map["primaryVideoId"] = TableInfo.Column("primaryVideoId", "INTEGER", true, 0, null, 1)
                map["primaryPhotoId"] = TableInfo.Column("primaryPhotoId", "INTEGER", true, 0, null, 1)
                map["createdAt"] = TableInfo.Column("createdAt", "TEXT", false, 0, null, 1)
                map["deviceId"] = TableInfo.Column("deviceId", "TEXT", false, 0, null, 1)
                map["authToken"] = TableInfo.Column("authToken", "TEXT", false, 0, null, 1)
                map["mainAuthToken"] = TableInfo.Column("mainAuthToken", "TEXT", false, 0, null, 1)
                map["yearOfBirth"] = TableInfo.Column("yearOfBirth", "INTEGER", true, 0, null, 1)
                map["inboxUserId"] = TableInfo.Column("inboxUserId", "INTEGER", true, 0, null, 1)
                // The notNull flag (third argument) must match the CREATE statement. If
                // blockedUserIds is declared NOT NULL there but false here, or the other way
                // round, validation fails.
                map["blockedUserIds"] = TableInfo.Column("blockedUserIds", "TEXT", true, 0, null, 1)
                map["userStatus"] = TableInfo.Column("userStatus", "TEXT", false, 0, null, 1)
                map["photos"] = TableInfo.Column("photos", "TEXT", false, 0, null, 1)
                map["videos"] = TableInfo.Column("videos", "TEXT", false, 0, null, 1)
                map["channelSetting"] = TableInfo.Column("channelSetting", "TEXT", false, 0, null, 1)
                map["userSetting"] = TableInfo.Column("userSetting", "TEXT", false, 0, null, 1)
                map["credits"] = TableInfo.Column("credits", "INTEGER", true, 0, null, 1)
                map["myFansCount"] = TableInfo.Column("myFansCount", "INTEGER", true, 0, null, 1)
                map["whoViewedMeCount"] = TableInfo.Column("whoViewedMeCount", "INTEGER", true, 0, null, 1)
                map["unlockedFansPaymentType"] = TableInfo.Column("unlockedFansPaymentType", "TEXT", false, 0, null, 1)
                map["unlockedFansUntil"] = TableInfo.Column("unlockedFansUntil", "TEXT", false, 0, null, 1)
                map["remainingFansToUnlockToday"] = TableInfo.Column("remainingFansToUnlockToday", "INTEGER", true, 0, null, 1)
                map["remainingViewedMeToUnlockToday"] = TableInfo.Column("remainingViewedMeToUnlockToday", "INTEGER", true, 0, null, 1)
                map["remainingSayHiToSendToday"] = TableInfo.Column("remainingSayHiToSendToday", "INTEGER", true, 0, null, 1)
                map["branchioUrl"] = TableInfo.Column("branchioUrl", "TEXT", false, 0, null, 1)
                map["religion"] = TableInfo.Column("religion", "TEXT", false, 0, null, 1)
                map["isFeedSearchHidden"] = TableInfo.Column("isFeedSearchHidden", "INTEGER", true, 0, null, 1)
                map["isLifetimePowerAccount"] = TableInfo.Column("isLifetimePowerAccount", "INTEGER", true, 0, null, 1)
                map["powerAccountActiveUntil"] = TableInfo.Column("powerAccountActiveUntil", "TEXT", false, 0, null, 1)
                map["nextPowerAccountRenewableTimeUtc"] = TableInfo.Column("nextPowerAccountRenewableTimeUtc", "TEXT", false, 0, null, 1)
                map["isUploadVideoBonusClaimed"] = TableInfo.Column("isUploadVideoBonusClaimed", "INTEGER", true, 0, null, 1)
                map["isInviteFriendBonusClaimed"] = TableInfo.Column("isInviteFriendBonusClaimed", "INTEGER", true, 0, null, 1)
                map["mainDeviceId"] = TableInfo.Column("mainDeviceId", "TEXT", false, 0, null, 1)
                map["canLogout"] = TableInfo.Column("canLogout", "INTEGER", true, 0, null, 1)
                map["labelIds"] = TableInfo.Column("labelIds", "TEXT", false, 0, null, 1)
                map["tags"] = TableInfo.Column("tags", "TEXT", false, 0, null, 1)
                map["isDeleteAllTags"] = TableInfo.Column("isDeleteAllTags", "INTEGER", true, 0, null, 1)
                // lookingForMinAge, lookingForMaxAge, lookingForDistance and lookingGlobally are
                // the INTEGER columns marked nullable (false), matching their missing NOT NULL in
                // the CREATE statement.
                map["lookingForMinAge"] = TableInfo.Column("lookingForMinAge", "INTEGER", false, 0, null, 1)
                map["lookingForMaxAge"] = TableInfo.Column("lookingForMaxAge", "INTEGER", false, 0, null, 1)
                map["lookingForDistance"] = TableInfo.Column("lookingForDistance", "INTEGER", false, 0, null, 1)
                map["lookingForCountries"] = TableInfo.Column("lookingForCountries", "TEXT", false, 0, null, 1)
                map["lookingGlobally"] = TableInfo.Column("lookingGlobally", "INTEGER", false, 0, null, 1)
                map["countryCode"] = TableInfo.Column("countryCode", "TEXT", false, 0, null, 1)
                map["location"] = TableInfo.Column("location", "TEXT", false, 0, null, 1)
                map["isFeedIgnoreLimitedCountries"] = TableInfo.Column("isFeedIgnoreLimitedCountries", "INTEGER", true, 0, null, 1)
                map["defaultRichPackage"] = TableInfo.Column("defaultRichPackage", "TEXT", false, 0, null, 1)
                map["languagesIKnow"] = TableInfo.Column("languagesIKnow", "TEXT", false, 0, null, 1)
                map["questionsAndAnswers"] = TableInfo.Column("questionsAndAnswers", "TEXT", false, 0, null, 1)
                map["genderInfo"] = TableInfo.Column("genderInfo", "TEXT", false, 0, null, 1)
                map["lookingForGenders"] = TableInfo.Column("lookingForGenders", "TEXT", false, 0, null, 1)
                // The three height columns are REAL and NOT NULL, so they back non-nullable
                // floating-point fields.
                map["height"] = TableInfo.Column("height", "REAL", true, 0, null, 1)
                map["heightInches"] = TableInfo.Column("heightInches", "REAL", true, 0, null, 1)
                map["heightCm"] = TableInfo.Column("heightCm", "REAL", true, 0, null, 1)
                map["unitsOfHeight"] = TableInfo.Column("unitsOfHeight", "TEXT", false, 0, null, 1)
                map["bodyType"] = TableInfo.Column("bodyType", "TEXT", false, 0, null, 1)
                map["maritalStatus"] = TableInfo.Column("maritalStatus", "TEXT", false, 0, null, 1)
                map["haveChildren"] = TableInfo.Column("haveChildren", "TEXT", false, 0, null, 1)
                map["wantChildren"] = TableInfo.Column("wantChildren", "TEXT", false, 0, null, 1)
                map["smoke"] = TableInfo.Column("smoke", "TEXT", false, 0, null, 1)
                map["drink"] = TableInfo.Column("drink", "TEXT", false, 0, null, 1)
                map["zodiac"] = TableInfo.Column("zodiac", "TEXT", false, 0, null, 1)
                map["personalityType"] = TableInfo.Column("personalityType", "TEXT", false, 0, null, 1)
                map["exercise"] = TableInfo.Column("exercise", "TEXT", false, 0, null, 1)
                map["dietaryPreference"] = TableInfo.Column("dietaryPreference", "TEXT", false, 0, null, 1)
                map["sleepingHabit"] = TableInfo.Column("sleepingHabit", "TEXT", false, 0, null, 1)
                map["educationDegree"] = TableInfo.Column("educationDegree", "TEXT", false, 0, null, 1)
                map["education"] = TableInfo.Column("education", "TEXT", false, 0, null, 1)
                map["iAmHereFor"] = TableInfo.Column("iAmHereFor", "TEXT", false, 0, null, 1)
                map["loveLanguages"] = TableInfo.Column("loveLanguages", "TEXT", false, 0, null, 1)
                map["favoritePets"] = TableInfo.Column("favoritePets", "TEXT", false, 0, null, 1)
                map["ethnicitiesInfo"] = TableInfo.Column("ethnicitiesInfo", "TEXT", false, 0, null, 1)
                map["ethnicities"] = TableInfo.Column("ethnicities", "TEXT", false, 0, null, 1)
                map["interests"] = TableInfo.Column("interests", "TEXT", false, 0, null, 1)
                map["aboutMeSuggestions"] = TableInfo.Column("aboutMeSuggestions", "TEXT", false, 0, null, 1)
                map["icebreakerSuggestions"] = TableInfo.Column("icebreakerSuggestions", "TEXT", false, 0, null, 1)
                map["nextVideoRewardableTimeUtc"] = TableInfo.Column("nextVideoRewardableTimeUtc", "TEXT", false, 0, null, 1)
                map["nextSurveyRewardableTimeUtc"] = TableInfo.Column("nextSurveyRewardableTimeUtc", "TEXT", false, 0, null, 1)
                map["languagePreference"] = TableInfo.Column("languagePreference", "TEXT", false, 0, null, 1)
                map["abTest"] = TableInfo.Column("abTest", "TEXT", false, 0, null, 1)
                map["discounts"] = TableInfo.Column("discounts", "TEXT", false, 0, null, 1)
                map["isTestModeEnabled"] = TableInfo.Column("isTestModeEnabled", "INTEGER", true, 0, null, 1)
                map["isVerified"] = TableInfo.Column("isVerified", "INTEGER", true, 0, null, 1)
                map["verificationResult"] = TableInfo.Column("verificationResult", "TEXT", false, 0, null, 1)
                map["samplePhotoUrl"] = TableInfo.Column("samplePhotoUrl", "TEXT", false, 0, null, 1)
                map["photoSetting"] = TableInfo.Column("photoSetting", "TEXT", false, 0, null, 1)
                map["screenViewTracking"] = TableInfo.Column("screenViewTracking", "TEXT", false, 0, null, 1)
                map["saleEventCampaign"] = TableInfo.Column("saleEventCampaign", "TEXT", false, 0, null, 1)
                map["dailyCoinsLoginBonus"] = TableInfo.Column("dailyCoinsLoginBonus", "INTEGER", true, 0, null, 1)
                map["preventUploadingMediaUntil"] = TableInfo.Column("preventUploadingMediaUntil", "TEXT", false, 0, null, 1)
                map["warningInfo"] = TableInfo.Column("warningInfo", "TEXT", false, 0, null, 1)
                map["paidAmount"] = TableInfo.Column("paidAmount", "TEXT", false, 0, null, 1)
                map["abGroup"] = TableInfo.Column("abGroup", "TEXT", false, 0, null, 1)
                map["isEncounterZodiacEnabled"] = TableInfo.Column("isEncounterZodiacEnabled", "INTEGER", true, 0, null, 1)
                map["isEncounterPersonalityEnabled"] = TableInfo.Column("isEncounterPersonalityEnabled", "INTEGER", true, 0, null, 1)
                map["unreadCharmsCount"] = TableInfo.Column("unreadCharmsCount", "INTEGER", true, 0, null, 1)
                map["sayHiCountMap"] = TableInfo.Column("sayHiCountMap", "TEXT", false, 0, null, 1)
                map["matchIds"] = TableInfo.Column("matchIds", "TEXT", false, 0, null, 1)
                // flagIds and remindedUserIds are TEXT NOT NULL, like blockedUserIds, so their
                // expected notNull flag is true.
                map["flagIds"] = TableInfo.Column("flagIds", "TEXT", true, 0, null, 1)
                map["remindedUserIds"] = TableInfo.Column("remindedUserIds", "TEXT", true, 0, null, 1)
                map["isLoadSaleEventCampaign"] = TableInfo.Column("isLoadSaleEventCampaign", "INTEGER", true, 0, null, 1)
                map["isLoadMyFansCount"] = TableInfo.Column("isLoadMyFansCount", "INTEGER", true, 0, null, 1)
                map["isLoadWhoViewedMeCount"] = TableInfo.Column("isLoadWhoViewedMeCount", "INTEGER", true, 0, null, 1)
                map["isSupportOnOffUnlockFansByCoin"] = TableInfo.Column("isSupportOnOffUnlockFansByCoin", "INTEGER", true, 0, null, 1)
                map["isSupportRandomSamplePhoto"] = TableInfo.Column("isSupportRandomSamplePhoto", "INTEGER", true, 0, null, 1)
                map["isSupportReportAiContent"] = TableInfo.Column("isSupportReportAiContent", "INTEGER", true, 0, null, 1)
                map["isSupportMultiLookingFor"] = TableInfo.Column("isSupportMultiLookingFor", "INTEGER", true, 0, null, 1)
                // No foreign keys or indexes are expected on user, so an index added to the file
                // without being declared here makes validation fail.
                val set = mutableSetOf<TableInfo.ForeignKey>()
                val set2 = mutableSetOf<TableInfo.Index>()
                val androidTable = TableInfo("user", map, set, set2)
                // TableInfo.read reads the table's actual columns, foreign keys and indexes from
                // the open connection. The equals call below compares all of those against the
                // expected description.
                val androidTable2 = TableInfo.read(connection, "user")
                if (!androidTable.equals(androidTable2)) {
                    // The message names the table and its model class and dumps both descriptions,
                    // so a developer can compare them to find the column that differs. Returning
                    // here ends validation at the first bad table.
                    return ValidationResult(false, "user(com.mingle.twine.models.User).\n Expected:\n" + androidTable + "\n Found:\n" + androidTable2)
                }
                // feed_user is checked the same way, against its own column map.
                val map2 = LinkedHashMap<String, TableInfo.Column>()
                map2["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
                map2["userStatus"] = TableInfo.Column("userStatus", "TEXT", false, 0, null, 1)
                map2["inboxUserId"] = TableInfo.Column("inboxUserId", "INTEGER", true, 0, null, 1)
                map2["primaryVideoId"] = TableInfo.Column("primaryVideoId", "INTEGER", true, 0, null, 1)
                map2["primaryPhotoId"] = TableInfo.Column("primaryPhotoId", "INTEGER", true, 0, null, 1)
                // name is expected to be notNull here, though it is nullable in the user map,
                // mirroring the difference between the two CREATE statements.
                map2["name"] = TableInfo.Column("name", "TEXT", true, 0, null, 1)
                map2["yearOfBirth"] = TableInfo.Column("yearOfBirth", "INTEGER", true, 0, null, 1)
                map2["gender"] = TableInfo.Column("gender", "TEXT", false, 0, null, 1)
                map2["location"] = TableInfo.Column("location", "TEXT", false, 0, null, 1)
                map2["aboutMe"] = TableInfo.Column("aboutMe", "TEXT", false, 0, null, 1)
                map2["lookingForGenders"] = TableInfo.Column("lookingForGenders", "TEXT", false, 0, null, 1)
                map2["heightInches"] = TableInfo.Column("heightInches", "REAL", true, 0, null, 1)
                map2["heightCm"] = TableInfo.Column("heightCm", "REAL", true, 0, null, 1)
                map2["religion"] = TableInfo.Column("religion", "TEXT", false, 0, null, 1)
                map2["profession"] = TableInfo.Column("profession", "TEXT", false, 0, null, 1)
                map2["primaryPhoto"] = TableInfo.Column("primaryPhoto", "TEXT", false, 0, null, 1)
                map2["primaryVideo"] = TableInfo.Column("primaryVideo", "TEXT", false, 0, null, 1)
                map2["photos"] = TableInfo.Column("photos", "TEXT", false, 0, null, 1)
                map2["videos"] = TableInfo.Column("videos", "TEXT", false, 0, null, 1)
                map2["questionsAndAnswers"] = TableInfo.Column("questionsAndAnswers", "TEXT", false, 0, null, 1)
                map2["tags"] = TableInfo.Column("tags", "TEXT", false, 0, null, 1)
                map2["iAmHereFor"] = TableInfo.Column("iAmHereFor", "TEXT", false, 0, null, 1)
                map2["bodyType"] = TableInfo.Column("bodyType", "TEXT", false, 0, null, 1)
                map2["ethnicities"] = TableInfo.Column("ethnicities", "TEXT", false, 0, null, 1)
                map2["maritalStatus"] = TableInfo.Column("maritalStatus", "TEXT", false, 0, null, 1)
                map2["haveChildren"] = TableInfo.Column("haveChildren", "TEXT", false, 0, null, 1)
                map2["wantChildren"] = TableInfo.Column("wantChildren", "TEXT", false, 0, null, 1)
                map2["interestedIns"] = TableInfo.Column("interestedIns", "TEXT", false, 0, null, 1)
                map2["education"] = TableInfo.Column("education", "TEXT", false, 0, null, 1)
                map2["languagesIKnow"] = TableInfo.Column("languagesIKnow", "TEXT", false, 0, null, 1)
                map2["zodiac"] = TableInfo.Column("zodiac", "TEXT", false, 0, null, 1)
                map2["personalityType"] = TableInfo.Column("personalityType", "TEXT", false, 0, null, 1)
                map2["loveLanguages"] = TableInfo.Column("loveLanguages", "TEXT", false, 0, null, 1)
                map2["drink"] = TableInfo.Column("drink", "TEXT", false, 0, null, 1)
                map2["smoke"] = TableInfo.Column("smoke", "TEXT", false, 0, null, 1)
                map2["favoritePets"] = TableInfo.Column("favoritePets", "TEXT", false, 0, null, 1)
                map2["exercise"] = TableInfo.Column("exercise", "TEXT", false, 0, null, 1)
                map2["dietaryPreference"] = TableInfo.Column("dietaryPreference", "TEXT", false, 0, null, 1)
                map2["sleepingHabit"] = TableInfo.Column("sleepingHabit", "TEXT", false, 0, null, 1)
                map2["userSetting"] = TableInfo.Column("userSetting", "TEXT", false, 0, null, 1)
                map2["testModeInfo"] = TableInfo.Column("testModeInfo", "TEXT", false, 0, null, 1)
                map2["interactionInfo"] = TableInfo.Column("interactionInfo", "TEXT", false, 0, null, 1)
                map2["isVerified"] = TableInfo.Column("isVerified", "INTEGER", true, 0, null, 1)
                map2["likeSource"] = TableInfo.Column("likeSource", "TEXT", false, 0, null, 1)
                map2["isUnlockFanVisible"] = TableInfo.Column("isUnlockFanVisible", "INTEGER", true, 0, null, 1)
                map2["isUnlockViewedMeVisible"] = TableInfo.Column("isUnlockViewedMeVisible", "INTEGER", true, 0, null, 1)
                map2["isMatched"] = TableInfo.Column("isMatched", "INTEGER", true, 0, null, 1)
                map2["isFlagged"] = TableInfo.Column("isFlagged", "INTEGER", true, 0, null, 1)
                map2["isLoading"] = TableInfo.Column("isLoading", "INTEGER", true, 0, null, 1)
                map2["isHeader"] = TableInfo.Column("isHeader", "INTEGER", true, 0, null, 1)
                map2["isWatched"] = TableInfo.Column("isWatched", "INTEGER", true, 0, null, 1)
                // cacheTime and loadedTime are expected as non-null INTEGER columns.
                map2["cacheTime"] = TableInfo.Column("cacheTime", "INTEGER", true, 0, null, 1)
                map2["loadedTime"] = TableInfo.Column("loadedTime", "INTEGER", true, 0, null, 1)
                map2["isUnViewFeed"] = TableInfo.Column("isUnViewFeed", "INTEGER", true, 0, null, 1)
                map2["isReminded"] = TableInfo.Column("isReminded", "INTEGER", true, 0, null, 1)
                val set3 = mutableSetOf<TableInfo.ForeignKey>()
                val set4 = mutableSetOf<TableInfo.Index>()
                val androidTable3 = TableInfo("feed_user", map2, set3, set4)
                val androidTable4 = TableInfo.read(connection, "feed_user")
                if (!androidTable3.equals(androidTable4)) {
                    return ValidationResult(false, "feed_user(com.mingle.twine.models.FeedUser).\n Expected:\n" + androidTable3 + "\n Found:\n" + androidTable4)
                }
                // charm expects id as its only primary-key column and no foreign keys from
                // feedUserId or receiverFeedUserId.
                val map3 = LinkedHashMap<String, TableInfo.Column>()
                map3["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
                map3["feedUserId"] = TableInfo.Column("feedUserId", "INTEGER", true, 0, null, 1)
                map3["receiverFeedUserId"] = TableInfo.Column("receiverFeedUserId", "INTEGER", true, 0, null, 1)
                map3["createdAt"] = TableInfo.Column("createdAt", "TEXT", false, 0, null, 1)
                map3["updatedAt"] = TableInfo.Column("updatedAt", "TEXT", false, 0, null, 1)
                map3["viewedAt"] = TableInfo.Column("viewedAt", "TEXT", false, 0, null, 1)
                map3["name"] = TableInfo.Column("name", "TEXT", false, 0, null, 1)
                map3["profilePhotoUrl"] = TableInfo.Column("profilePhotoUrl", "TEXT", false, 0, null, 1)
                map3["latestCharmedAt"] = TableInfo.Column("latestCharmedAt", "TEXT", false, 0, null, 1)
                map3["unViewedCharmsCount"] = TableInfo.Column("unViewedCharmsCount", "INTEGER", true, 0, null, 1)
                map3["rewardableCoins"] = TableInfo.Column("rewardableCoins", "INTEGER", true, 0, null, 1)
                map3["receivedRewardableCoins"] = TableInfo.Column("receivedRewardableCoins", "INTEGER", true, 0, null, 1)
                map3["summaryMessage"] = TableInfo.Column("summaryMessage", "TEXT", false, 0, null, 1)
                map3["message"] = TableInfo.Column("message", "TEXT", false, 0, null, 1)
                map3["isUserVerified"] = TableInfo.Column("isUserVerified", "INTEGER", true, 0, null, 1)
                val set5 = mutableSetOf<TableInfo.ForeignKey>()
                val set6 = mutableSetOf<TableInfo.Index>()
                val androidTable5 = TableInfo("charm", map3, set5, set6)
                val androidTable6 = TableInfo.read(connection, "charm")
                if (!androidTable5.equals(androidTable6)) {
                    return ValidationResult(false, "charm(com.mingle.twine.models.Charm).\n Expected:\n" + androidTable5 + "\n Found:\n" + androidTable6)
                }
                // In file_upload_data, id is an ordinary NOT NULL column with primary-key position
                // 0.
                val map4 = LinkedHashMap<String, TableInfo.Column>()
                map4["type"] = TableInfo.Column("type", "INTEGER", true, 0, null, 1)
                map4["id"] = TableInfo.Column("id", "INTEGER", true, 0, null, 1)
                // filename is the sole primary-key column (position 1), matching PRIMARY
                // KEY(`filename`) in the CREATE statement.
                map4["filename"] = TableInfo.Column("filename", "TEXT", true, 1, null, 1)
                map4["localPath"] = TableInfo.Column("localPath", "TEXT", false, 0, null, 1)
                map4["s3PreSignedPosts"] = TableInfo.Column("s3PreSignedPosts", "TEXT", false, 0, null, 1)
                map4["fromScreen"] = TableInfo.Column("fromScreen", "TEXT", false, 0, null, 1)
                val set7 = mutableSetOf<TableInfo.ForeignKey>()
                val set8 = mutableSetOf<TableInfo.Index>()
                val androidTable7 = TableInfo("file_upload_data", map4, set7, set8)
                val androidTable8 = TableInfo.read(connection, "file_upload_data")
                if (!androidTable7.equals(androidTable8)) {
                    return ValidationResult(false, "file_upload_data(com.mingle.twine.models.FileUploadData).\n Expected:\n" + androidTable7 + "\n Found:\n" + androidTable8)
                }
                // notification is the last table checked.
                val map5 = LinkedHashMap<String, TableInfo.Column>()
                // id is expected as the primary-key column (position 1), matching the INTEGER
                // PRIMARY KEY AUTOINCREMENT declaration.
                map5["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
                map5["groupId"] = TableInfo.Column("groupId", "INTEGER", true, 0, null, 1)
                map5["message"] = TableInfo.Column("message", "TEXT", false, 0, null, 1)
                map5["time"] = TableInfo.Column("time", "INTEGER", true, 0, null, 1)
                map5["isRead"] = TableInfo.Column("isRead", "INTEGER", true, 0, null, 1)
                map5["data"] = TableInfo.Column("data", "TEXT", false, 0, null, 1)
                val set9 = mutableSetOf<TableInfo.ForeignKey>()
                val set10 = mutableSetOf<TableInfo.Index>()
                val androidTable9 = TableInfo("notification", map5, set9, set10)
                val androidTable10 = TableInfo.read(connection, "notification")
                if (!androidTable9.equals(androidTable10)) {
                    return ValidationResult(false, "notification(com.mingle.twine.models.Notification).\n Expected:\n" + androidTable9 + "\n Found:\n" + androidTable10)
                }
                // This is reached only when all five tables matched, and a valid result carries no
                // message.
                return ValidationResult(true, null)
            }
        }
        return delegate
    }

    /**
     * Lists which tables Room watches for changes so that observers of queries on them are
     * notified after writes.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        // The first map links tables to shadow tables and the second links views to the tables
        // they read. Both are empty because the schema has no shadow tables and no views.
        val map = mutableMapOf<String, String>()
        val map2 = mutableMapOf<String, Set<String>>()
        // The tracked names must match the real table names exactly. A table left out of this list
        // would never notify observers of its queries when it changes.
        return InvalidationTracker(this@TwineRoomDatabase_Impl, map, map2, "user", "feed_user", "charm", "file_upload_data", "notification")
    }

    /**
     * Returns an empty set, matching createAutoMigrations, so Room requires no AutoMigrationSpec
     * instances from the builder.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return mutableSetOf()
    }
}
