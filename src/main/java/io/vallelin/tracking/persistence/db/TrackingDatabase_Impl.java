/*
 * Builds and runs a Room database over seven SQLite tables of event rows, daily aggregates and job
 * records. createOpenHelper wraps a RoomOpenHelper delegate that creates the schema on a fresh
 * file, drops it for destructive resets, checks every table after a migration and wires change
 * tracking when the file opens. Seven DAO getters each build one implementation bound to this
 * instance on first call and cache it under double-checked locking. clearAllTables empties all
 * tables in one transaction, then checkpoints and vacuums the file. Table names, columns and
 * indexes are spelled out in the create SQL, drop SQL, migration check and tracker list, and all
 * of these must agree.
 */
package io.vallelin.tracking.persistence.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import io.vallelin.tracking.core.events.db.dao.AggregationDao;
import io.vallelin.tracking.core.events.db.dao.AggregationDao_Impl;
import io.vallelin.tracking.core.events.db.dao.AppInfoEventDao;
import io.vallelin.tracking.core.events.db.dao.AppInfoEventDao_Impl;
import io.vallelin.tracking.core.events.db.dao.JobInfoDao;
import io.vallelin.tracking.core.events.db.dao.JobInfoDao_Impl;
import io.vallelin.tracking.core.events.db.dao.LocationEventDao;
import io.vallelin.tracking.core.events.db.dao.LocationEventDao_Impl;
import io.vallelin.tracking.core.events.db.dao.PowerEventDao;
import io.vallelin.tracking.core.events.db.dao.PowerEventDao_Impl;
import io.vallelin.tracking.core.events.db.dao.SignalEventDao;
import io.vallelin.tracking.core.events.db.dao.SignalEventDao_Impl;
import io.vallelin.tracking.core.events.db.dao.SimpleEventDao;
import io.vallelin.tracking.core.events.db.dao.SimpleEventDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database handed to callers; the inherited mDatabase, mCallbacks, transaction helpers
 * and main-thread check it uses come from its superclass chain, while the DAO accessors below
 * implement the abstract ones of TrackingDatabase.
 */
public class TrackingDatabase_Impl extends TrackingDatabase {
  /**
   * Cached DAO, null until simpleEventDao() first runs and never reset afterwards; volatile so the
   * lock-free null check in the getter sees an instance fully built by another thread inside the
   * lock.
   */
  private volatile SimpleEventDao _simpleEventDao;

  /**
   * Filled once by locationEventDao() and kept for the life of this object; clearAllTables leaves
   * it in place.
   */
  private volatile LocationEventDao _locationEventDao;

  /**
   * Filled once by powerEventDao(); volatile for the same lock-free read as the other cached DAOs.
   */
  private volatile PowerEventDao _powerEventDao;

  /**
   * Filled once by signalEventDao(); never cleared, so every caller shares one instance.
   */
  private volatile SignalEventDao _signalEventDao;

  /**
   * Filled once by appInfoEventDao() and shared by every later caller.
   */
  private volatile AppInfoEventDao _appInfoEventDao;

  /**
   * Filled once by aggregationDao(); volatile so a reader outside the lock sees the finished
   * object.
   */
  private volatile AggregationDao _aggregationDao;

  /**
   * Filled once by jobInfoDao(); like the other six fields it is written only inside
   * synchronized(this).
   */
  private volatile JobInfoDao _jobInfoDao;

  /**
   * Lists the tables whose writes the tracker watches, so observers of any of these tables can be
   * told about changes made through this database.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Each name must match a table built in createAllTables exactly; a table added to the schema
    // but left out here is not tracked.
    return new InvalidationTracker(this, "simple_event_entity","location_event_entity","power_event_entity","signal_event_entity","app_info_event_entity","aggregation_entity","job_info_entity");
  }

  /**
   * Creates the SQLite helper behind every connection: the RoomOpenHelper callback decides on open
   * whether to create, migrate or just open, and the factory from config turns the name and
   * callback into the concrete helper.
   */
  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
    // 11102 is the schema version handed to the delegate, which RoomOpenHelper compares with the
    // version stored in the file; the two hash strings passed after the delegate are checked
    // against the row in room_master_table, and the first must equal the one inserted in
    // createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(11102) {
      // Builds every table and index from scratch; the column types, NOT NULL flags and indexes
      // here must describe the same schema as validateMigration, or a migrated file will never
      // pass that check.
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The id column is AUTOINCREMENT, so SQLite never reuses an id, even after the row holding
        // it is deleted; new rows always get a larger id than any handed out before.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `simple_event_entity` (`created_at` INTEGER NOT NULL, `event_name` TEXT NOT NULL, `duration_millis` INTEGER NOT NULL, `year_month_day` TEXT NOT NULL, `total` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unique_id` TEXT NOT NULL, `source` TEXT NOT NULL)");
        // Indexes use plain CREATE INDEX without IF NOT EXISTS; dropping a table in SQLite also
        // drops its indexes, so after dropAllTables these names are free again.
        _db.execSQL("CREATE  INDEX `index_simple_event_entity_created_at` ON `simple_event_entity` (`created_at`)");
        // created_at leads this index, so it also serves lookups by created_at alone, but a lookup
        // by event_name alone cannot use it.
        _db.execSQL("CREATE  INDEX `index_simple_event_entity_created_at_event_name` ON `simple_event_entity` (`created_at`, `event_name`)");
        _db.execSQL("CREATE  INDEX `index_simple_event_entity_duration_millis` ON `simple_event_entity` (`duration_millis`)");
        // year_month_day is TEXT, so any range or order comparison on it follows string order, not
        // calendar order, unless the stored format sorts the same way.
        _db.execSQL("CREATE  INDEX `index_simple_event_entity_year_month_day` ON `simple_event_entity` (`year_month_day`)");
        // speed, latitude and longitude are REAL, stored by SQLite as 8-byte floating point
        // values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `location_event_entity` (`created_at` INTEGER NOT NULL, `event_name` TEXT NOT NULL, `duration_millis` INTEGER NOT NULL, `year_month_day` TEXT NOT NULL, `total` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loc_time` INTEGER NOT NULL, `speed` REAL NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `unique_id` TEXT NOT NULL, `source` TEXT NOT NULL, `passive_request` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_location_event_entity_created_at` ON `location_event_entity` (`created_at`)");
        _db.execSQL("CREATE  INDEX `index_location_event_entity_created_at_event_name` ON `location_event_entity` (`created_at`, `event_name`)");
        _db.execSQL("CREATE  INDEX `index_location_event_entity_duration_millis` ON `location_event_entity` (`duration_millis`)");
        // Unique over latitude, longitude and loc_time: a second row with the same three values is
        // rejected unless the inserting DAO's conflict rule replaces or ignores it. Matching is
        // exact on the REAL values, so 52.1 and 52.1000001 count as different places.
        _db.execSQL("CREATE UNIQUE INDEX `index_location_event_entity_latitude_longitude_loc_time` ON `location_event_entity` (`latitude`, `longitude`, `loc_time`)");
        // battery_percentage and both type columns are NOT NULL, so every power row must supply
        // all three.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `power_event_entity` (`created_at` INTEGER NOT NULL, `event_name` TEXT NOT NULL, `duration_millis` INTEGER NOT NULL, `year_month_day` TEXT NOT NULL, `total` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `battery_percentage` INTEGER NOT NULL, `power_event_type` TEXT NOT NULL, `battery_event_type` TEXT NOT NULL, `unique_id` TEXT NOT NULL, `source` TEXT NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_power_event_entity_created_at` ON `power_event_entity` (`created_at`)");
        // Three-column index for filters on time, event name and power_event_type together;
        // because created_at comes first, a filter on power_event_type alone cannot use it.
        _db.execSQL("CREATE  INDEX `index_power_event_entity_created_at_event_name_power_event_type` ON `power_event_entity` (`created_at`, `event_name`, `power_event_type`)");
        _db.execSQL("CREATE  INDEX `index_power_event_entity_duration_millis` ON `power_event_entity` (`duration_millis`)");
        // Unlike the other event tables this one carries name, address, rssi, scan_time and
        // signal_type; there is no unique index, so scanning the same address twice stores two
        // rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `signal_event_entity` (`created_at` INTEGER NOT NULL, `event_name` TEXT NOT NULL, `duration_millis` INTEGER NOT NULL, `year_month_day` TEXT NOT NULL, `name` TEXT NOT NULL, `total` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `address` TEXT NOT NULL, `signal_event_type` TEXT NOT NULL, `unique_id` TEXT NOT NULL, `source` TEXT NOT NULL, `rssi` INTEGER NOT NULL, `scan_time` INTEGER NOT NULL, `signal_type` TEXT NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_signal_event_entity_created_at` ON `signal_event_entity` (`created_at`)");
        _db.execSQL("CREATE  INDEX `index_signal_event_entity_created_at_event_name` ON `signal_event_entity` (`created_at`, `event_name`)");
        _db.execSQL("CREATE  INDEX `index_signal_event_entity_duration_millis` ON `signal_event_entity` (`duration_millis`)");
        // The only event table with a sent column and device fields; permissions_granted and
        // permissions_denied are single TEXT columns, so a list of permissions has to be encoded
        // into one string before it is written.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_info_event_entity` (`os_version_int` INTEGER NOT NULL, `os_version_string` TEXT NOT NULL, `min_sdk_version` INTEGER NOT NULL, `target_sdk_version` INTEGER NOT NULL, `permissions_granted` TEXT NOT NULL, `permissions_denied` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `event_name` TEXT NOT NULL, `duration_millis` INTEGER NOT NULL, `year_month_day` TEXT NOT NULL, `total` INTEGER NOT NULL, `source` TEXT NOT NULL, `sent` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unique_id` TEXT NOT NULL, `model` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `android_x` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_app_info_event_entity_created_at` ON `app_info_event_entity` (`created_at`)");
        _db.execSQL("CREATE  INDEX `index_app_info_event_entity_created_at_event_name` ON `app_info_event_entity` (`created_at`, `event_name`)");
        _db.execSQL("CREATE  INDEX `index_app_info_event_entity_duration_millis` ON `app_info_event_entity` (`duration_millis`)");
        // Per-day totals: the column is total_duration_millis rather than duration_millis, and
        // sent is a required INTEGER here just as in app_info_event_entity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `aggregation_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `total` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `year_month_day` TEXT NOT NULL, `event_name` TEXT NOT NULL, `total_duration_millis` INTEGER NOT NULL, `unique_id` TEXT NOT NULL, `sent` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_aggregation_entity_event_name` ON `aggregation_entity` (`event_name`)");
        // At most one row per (event_name, year_month_day): a second row for the same event on the
        // same day string violates this index, so a day's totals have to be updated in place or
        // replaced by the writing DAO.
        _db.execSQL("CREATE UNIQUE INDEX `index_aggregation_entity_event_name_year_month_day` ON `aggregation_entity` (`event_name`, `year_month_day`)");
        _db.execSQL("CREATE  INDEX `index_aggregation_entity_total_duration_millis` ON `aggregation_entity` (`total_duration_millis`)");
        _db.execSQL("CREATE  INDEX `index_aggregation_entity_year_month_day` ON `aggregation_entity` (`year_month_day`)");
        // Eleven of its columns have no NOT NULL and may hold null; validateMigration mirrors each
        // of them with notNull false.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `job_info_entity` (`service` TEXT NOT NULL, `job_id` INTEGER NOT NULL, `work_spec_id` TEXT, `work_name` TEXT, `interval_millis` INTEGER, `created_at` INTEGER NOT NULL, `total` INTEGER NOT NULL, `source` TEXT NOT NULL, `event_name` TEXT NOT NULL, `duration_millis` INTEGER NOT NULL, `year_month_day` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unique_id` TEXT NOT NULL, `work_state_ordinal` INTEGER, `work_tags` TEXT, `worker_class_name` TEXT, `work_system_id` INTEGER, `work_extra_is_periodic` INTEGER, `exists_in_work_db` INTEGER, `work_manager_initialized` INTEGER, `work_is_periodic` INTEGER)");
        // Unique across five columns, two of them nullable. SQLite treats NULLs as distinct in a
        // unique index, so two rows with equal service, job_id and year_month_day but NULL
        // work_spec_id are both kept; duplicates are refused only when all five values are
        // non-null and equal.
        _db.execSQL("CREATE UNIQUE INDEX `index_job_info_entity_service_job_id_work_spec_id_work_name_year_month_day` ON `job_info_entity` (`service`, `job_id`, `work_spec_id`, `work_name`, `year_month_day`)");
        // room_master_table holds a single row with the schema identity hash, which Room reads on
        // open to spot a schema that changed without a matching migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE lets this run whether the row exists or not, since dropAllTables
        // leaves room_master_table in place; the hash here must equal the first hash string given
        // to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"30fd5c17f8b5b2926d0ce1fed01daf81\")");
      }

      // Destructive reset: removes only the seven data tables, with their indexes, and keeps
      // room_master_table, whose row createAllTables then overwrites.
      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // IF EXISTS keeps each drop from failing when a table was never created, so a reset works
        // from any earlier schema.
        _db.execSQL("DROP TABLE IF EXISTS `simple_event_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `location_event_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `power_event_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `signal_event_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `app_info_event_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `aggregation_entity`");
        // Any table added to createAllTables needs its own drop here too, or a reset leaves the
        // old table and the following CREATE TABLE IF NOT EXISTS keeps its old shape.
        _db.execSQL("DROP TABLE IF EXISTS `job_info_entity`");
      }

      // Runs after a fresh schema is created and only forwards to the registered callbacks, in
      // list order; a null list means none were registered.
      @Override
      public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          // The size is read once before the loop, so a callback added to the list while others
          // run is not called in this pass.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration step has finished.
      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Stores the open handle first, so the superclass has the database before the tracker and
        // the callbacks below use it.
        mDatabase = _db;
        // Prepares change tracking on this connection before user callbacks run, so the tracker is
        // ready by the time any callback touches the database.
        internalInitInvalidationTracker(_db);
        // Callbacks get the same handle as the tracker and run in list order; a null list skips
        // this step.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations to prove the migrated file matches the schema createAllTables would
      // build. For each table it builds the expected TableInfo, reads the real one from the file
      // with TableInfo.read and compares them; the first mismatch throws IllegalStateException
      // naming the table and printing both shapes, so later tables are not checked.
      @Override
      protected void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Expected columns, keyed by name; each Column takes name, declared type, notNull and
        // primary-key position, where 1 marks id as the only key column and 0 means outside the
        // key. The initial capacity is the column count, 8 here.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsSimpleEventEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(8);
        _columnsSimpleEventEntity.put("created_at", new androidx.room.util.TableInfo.Column("created_at", "INTEGER", true, 0));
        _columnsSimpleEventEntity.put("event_name", new androidx.room.util.TableInfo.Column("event_name", "TEXT", true, 0));
        _columnsSimpleEventEntity.put("duration_millis", new androidx.room.util.TableInfo.Column("duration_millis", "INTEGER", true, 0));
        _columnsSimpleEventEntity.put("year_month_day", new androidx.room.util.TableInfo.Column("year_month_day", "TEXT", true, 0));
        _columnsSimpleEventEntity.put("total", new androidx.room.util.TableInfo.Column("total", "INTEGER", true, 0));
        _columnsSimpleEventEntity.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSimpleEventEntity.put("unique_id", new androidx.room.util.TableInfo.Column("unique_id", "TEXT", true, 0));
        _columnsSimpleEventEntity.put("source", new androidx.room.util.TableInfo.Column("source", "TEXT", true, 0));
        // No table declares foreign keys, so each expected set is empty and the file's table must
        // have none either for equals to pass.
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysSimpleEventEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        // Each Index entry is name, unique flag and column list; it must match the matching CREATE
        // INDEX above, including column order in multi-column indexes.
        final HashSet<androidx.room.util.TableInfo.Index> _indicesSimpleEventEntity = new HashSet<androidx.room.util.TableInfo.Index>(4);
        _indicesSimpleEventEntity.add(new androidx.room.util.TableInfo.Index("index_simple_event_entity_created_at", false, Arrays.asList("created_at")));
        _indicesSimpleEventEntity.add(new androidx.room.util.TableInfo.Index("index_simple_event_entity_created_at_event_name", false, Arrays.asList("created_at","event_name")));
        _indicesSimpleEventEntity.add(new androidx.room.util.TableInfo.Index("index_simple_event_entity_duration_millis", false, Arrays.asList("duration_millis")));
        _indicesSimpleEventEntity.add(new androidx.room.util.TableInfo.Index("index_simple_event_entity_year_month_day", false, Arrays.asList("year_month_day")));
        final androidx.room.util.TableInfo _infoSimpleEventEntity = new androidx.room.util.TableInfo("simple_event_entity", _columnsSimpleEventEntity, _foreignKeysSimpleEventEntity, _indicesSimpleEventEntity);
        // Reads the table as it actually exists in the migrated file, giving the Found side of the
        // error message.
        final androidx.room.util.TableInfo _existingSimpleEventEntity = androidx.room.util.TableInfo.read(_db, "simple_event_entity");
        // Columns sit in maps keyed by name, so column order in the table does not matter, but
        // types and nullability do: a migration that declared created_at as TEXT would produce a
        // different Column and throw here.
        if (! _infoSimpleEventEntity.equals(_existingSimpleEventEntity)) {
          throw new IllegalStateException("Migration didn't properly handle simple_event_entity(io.vallelin.tracking.core.events.db.entity.SimpleEventEntity).\n"
                  + " Expected:\n" + _infoSimpleEventEntity + "\n"
                  + " Found:\n" + _existingSimpleEventEntity);
        }
        // Thirteen columns expected for location_event_entity, all NOT NULL, with id again at key
        // position 1.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsLocationEventEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(13);
        _columnsLocationEventEntity.put("created_at", new androidx.room.util.TableInfo.Column("created_at", "INTEGER", true, 0));
        _columnsLocationEventEntity.put("event_name", new androidx.room.util.TableInfo.Column("event_name", "TEXT", true, 0));
        _columnsLocationEventEntity.put("duration_millis", new androidx.room.util.TableInfo.Column("duration_millis", "INTEGER", true, 0));
        _columnsLocationEventEntity.put("year_month_day", new androidx.room.util.TableInfo.Column("year_month_day", "TEXT", true, 0));
        _columnsLocationEventEntity.put("total", new androidx.room.util.TableInfo.Column("total", "INTEGER", true, 0));
        _columnsLocationEventEntity.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLocationEventEntity.put("loc_time", new androidx.room.util.TableInfo.Column("loc_time", "INTEGER", true, 0));
        _columnsLocationEventEntity.put("speed", new androidx.room.util.TableInfo.Column("speed", "REAL", true, 0));
        _columnsLocationEventEntity.put("latitude", new androidx.room.util.TableInfo.Column("latitude", "REAL", true, 0));
        _columnsLocationEventEntity.put("longitude", new androidx.room.util.TableInfo.Column("longitude", "REAL", true, 0));
        _columnsLocationEventEntity.put("unique_id", new androidx.room.util.TableInfo.Column("unique_id", "TEXT", true, 0));
        _columnsLocationEventEntity.put("source", new androidx.room.util.TableInfo.Column("source", "TEXT", true, 0));
        _columnsLocationEventEntity.put("passive_request", new androidx.room.util.TableInfo.Column("passive_request", "INTEGER", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysLocationEventEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesLocationEventEntity = new HashSet<androidx.room.util.TableInfo.Index>(4);
        _indicesLocationEventEntity.add(new androidx.room.util.TableInfo.Index("index_location_event_entity_created_at", false, Arrays.asList("created_at")));
        _indicesLocationEventEntity.add(new androidx.room.util.TableInfo.Index("index_location_event_entity_created_at_event_name", false, Arrays.asList("created_at","event_name")));
        _indicesLocationEventEntity.add(new androidx.room.util.TableInfo.Index("index_location_event_entity_duration_millis", false, Arrays.asList("duration_millis")));
        // The unique flag true must match the UNIQUE in the create SQL; a migration that built a
        // plain index with this name and these columns fails the check.
        _indicesLocationEventEntity.add(new androidx.room.util.TableInfo.Index("index_location_event_entity_latitude_longitude_loc_time", true, Arrays.asList("latitude","longitude","loc_time")));
        final androidx.room.util.TableInfo _infoLocationEventEntity = new androidx.room.util.TableInfo("location_event_entity", _columnsLocationEventEntity, _foreignKeysLocationEventEntity, _indicesLocationEventEntity);
        final androidx.room.util.TableInfo _existingLocationEventEntity = androidx.room.util.TableInfo.read(_db, "location_event_entity");
        if (! _infoLocationEventEntity.equals(_existingLocationEventEntity)) {
          throw new IllegalStateException("Migration didn't properly handle location_event_entity(io.vallelin.tracking.core.events.db.entity.LocationEventEntity).\n"
                  + " Expected:\n" + _infoLocationEventEntity + "\n"
                  + " Found:\n" + _existingLocationEventEntity);
        }
        // Eleven columns for power_event_entity, all NOT NULL, checked the same way.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsPowerEventEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(11);
        _columnsPowerEventEntity.put("created_at", new androidx.room.util.TableInfo.Column("created_at", "INTEGER", true, 0));
        _columnsPowerEventEntity.put("event_name", new androidx.room.util.TableInfo.Column("event_name", "TEXT", true, 0));
        _columnsPowerEventEntity.put("duration_millis", new androidx.room.util.TableInfo.Column("duration_millis", "INTEGER", true, 0));
        _columnsPowerEventEntity.put("year_month_day", new androidx.room.util.TableInfo.Column("year_month_day", "TEXT", true, 0));
        _columnsPowerEventEntity.put("total", new androidx.room.util.TableInfo.Column("total", "INTEGER", true, 0));
        _columnsPowerEventEntity.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPowerEventEntity.put("battery_percentage", new androidx.room.util.TableInfo.Column("battery_percentage", "INTEGER", true, 0));
        _columnsPowerEventEntity.put("power_event_type", new androidx.room.util.TableInfo.Column("power_event_type", "TEXT", true, 0));
        _columnsPowerEventEntity.put("battery_event_type", new androidx.room.util.TableInfo.Column("battery_event_type", "TEXT", true, 0));
        _columnsPowerEventEntity.put("unique_id", new androidx.room.util.TableInfo.Column("unique_id", "TEXT", true, 0));
        _columnsPowerEventEntity.put("source", new androidx.room.util.TableInfo.Column("source", "TEXT", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysPowerEventEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesPowerEventEntity = new HashSet<androidx.room.util.TableInfo.Index>(3);
        _indicesPowerEventEntity.add(new androidx.room.util.TableInfo.Index("index_power_event_entity_created_at", false, Arrays.asList("created_at")));
        // Column order in the list is compared: an index on event_name, created_at,
        // power_event_type with this name would not equal this one.
        _indicesPowerEventEntity.add(new androidx.room.util.TableInfo.Index("index_power_event_entity_created_at_event_name_power_event_type", false, Arrays.asList("created_at","event_name","power_event_type")));
        _indicesPowerEventEntity.add(new androidx.room.util.TableInfo.Index("index_power_event_entity_duration_millis", false, Arrays.asList("duration_millis")));
        final androidx.room.util.TableInfo _infoPowerEventEntity = new androidx.room.util.TableInfo("power_event_entity", _columnsPowerEventEntity, _foreignKeysPowerEventEntity, _indicesPowerEventEntity);
        final androidx.room.util.TableInfo _existingPowerEventEntity = androidx.room.util.TableInfo.read(_db, "power_event_entity");
        if (! _infoPowerEventEntity.equals(_existingPowerEventEntity)) {
          throw new IllegalStateException("Migration didn't properly handle power_event_entity(io.vallelin.tracking.core.events.db.entity.PowerEventEntity).\n"
                  + " Expected:\n" + _infoPowerEventEntity + "\n"
                  + " Found:\n" + _existingPowerEventEntity);
        }
        // Fourteen columns for signal_event_entity; rssi and scan_time are expected as INTEGER NOT
        // NULL.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsSignalEventEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(14);
        _columnsSignalEventEntity.put("created_at", new androidx.room.util.TableInfo.Column("created_at", "INTEGER", true, 0));
        _columnsSignalEventEntity.put("event_name", new androidx.room.util.TableInfo.Column("event_name", "TEXT", true, 0));
        _columnsSignalEventEntity.put("duration_millis", new androidx.room.util.TableInfo.Column("duration_millis", "INTEGER", true, 0));
        _columnsSignalEventEntity.put("year_month_day", new androidx.room.util.TableInfo.Column("year_month_day", "TEXT", true, 0));
        _columnsSignalEventEntity.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0));
        _columnsSignalEventEntity.put("total", new androidx.room.util.TableInfo.Column("total", "INTEGER", true, 0));
        _columnsSignalEventEntity.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSignalEventEntity.put("address", new androidx.room.util.TableInfo.Column("address", "TEXT", true, 0));
        _columnsSignalEventEntity.put("signal_event_type", new androidx.room.util.TableInfo.Column("signal_event_type", "TEXT", true, 0));
        _columnsSignalEventEntity.put("unique_id", new androidx.room.util.TableInfo.Column("unique_id", "TEXT", true, 0));
        _columnsSignalEventEntity.put("source", new androidx.room.util.TableInfo.Column("source", "TEXT", true, 0));
        _columnsSignalEventEntity.put("rssi", new androidx.room.util.TableInfo.Column("rssi", "INTEGER", true, 0));
        _columnsSignalEventEntity.put("scan_time", new androidx.room.util.TableInfo.Column("scan_time", "INTEGER", true, 0));
        _columnsSignalEventEntity.put("signal_type", new androidx.room.util.TableInfo.Column("signal_type", "TEXT", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysSignalEventEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        // Three non-unique indexes, matching the absence of any unique index in the create SQL for
        // this table.
        final HashSet<androidx.room.util.TableInfo.Index> _indicesSignalEventEntity = new HashSet<androidx.room.util.TableInfo.Index>(3);
        _indicesSignalEventEntity.add(new androidx.room.util.TableInfo.Index("index_signal_event_entity_created_at", false, Arrays.asList("created_at")));
        _indicesSignalEventEntity.add(new androidx.room.util.TableInfo.Index("index_signal_event_entity_created_at_event_name", false, Arrays.asList("created_at","event_name")));
        _indicesSignalEventEntity.add(new androidx.room.util.TableInfo.Index("index_signal_event_entity_duration_millis", false, Arrays.asList("duration_millis")));
        final androidx.room.util.TableInfo _infoSignalEventEntity = new androidx.room.util.TableInfo("signal_event_entity", _columnsSignalEventEntity, _foreignKeysSignalEventEntity, _indicesSignalEventEntity);
        final androidx.room.util.TableInfo _existingSignalEventEntity = androidx.room.util.TableInfo.read(_db, "signal_event_entity");
        if (! _infoSignalEventEntity.equals(_existingSignalEventEntity)) {
          throw new IllegalStateException("Migration didn't properly handle signal_event_entity(io.vallelin.tracking.core.events.db.entity.SignalEventEntity).\n"
                  + " Expected:\n" + _infoSignalEventEntity + "\n"
                  + " Found:\n" + _existingSignalEventEntity);
        }
        // Eighteen columns for app_info_event_entity, all NOT NULL, including sent and the device
        // fields.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsAppInfoEventEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(18);
        _columnsAppInfoEventEntity.put("os_version_int", new androidx.room.util.TableInfo.Column("os_version_int", "INTEGER", true, 0));
        _columnsAppInfoEventEntity.put("os_version_string", new androidx.room.util.TableInfo.Column("os_version_string", "TEXT", true, 0));
        _columnsAppInfoEventEntity.put("min_sdk_version", new androidx.room.util.TableInfo.Column("min_sdk_version", "INTEGER", true, 0));
        _columnsAppInfoEventEntity.put("target_sdk_version", new androidx.room.util.TableInfo.Column("target_sdk_version", "INTEGER", true, 0));
        _columnsAppInfoEventEntity.put("permissions_granted", new androidx.room.util.TableInfo.Column("permissions_granted", "TEXT", true, 0));
        _columnsAppInfoEventEntity.put("permissions_denied", new androidx.room.util.TableInfo.Column("permissions_denied", "TEXT", true, 0));
        _columnsAppInfoEventEntity.put("created_at", new androidx.room.util.TableInfo.Column("created_at", "INTEGER", true, 0));
        _columnsAppInfoEventEntity.put("event_name", new androidx.room.util.TableInfo.Column("event_name", "TEXT", true, 0));
        _columnsAppInfoEventEntity.put("duration_millis", new androidx.room.util.TableInfo.Column("duration_millis", "INTEGER", true, 0));
        _columnsAppInfoEventEntity.put("year_month_day", new androidx.room.util.TableInfo.Column("year_month_day", "TEXT", true, 0));
        _columnsAppInfoEventEntity.put("total", new androidx.room.util.TableInfo.Column("total", "INTEGER", true, 0));
        _columnsAppInfoEventEntity.put("source", new androidx.room.util.TableInfo.Column("source", "TEXT", true, 0));
        _columnsAppInfoEventEntity.put("sent", new androidx.room.util.TableInfo.Column("sent", "INTEGER", true, 0));
        _columnsAppInfoEventEntity.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAppInfoEventEntity.put("unique_id", new androidx.room.util.TableInfo.Column("unique_id", "TEXT", true, 0));
        _columnsAppInfoEventEntity.put("model", new androidx.room.util.TableInfo.Column("model", "TEXT", true, 0));
        _columnsAppInfoEventEntity.put("manufacturer", new androidx.room.util.TableInfo.Column("manufacturer", "TEXT", true, 0));
        _columnsAppInfoEventEntity.put("android_x", new androidx.room.util.TableInfo.Column("android_x", "INTEGER", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysAppInfoEventEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesAppInfoEventEntity = new HashSet<androidx.room.util.TableInfo.Index>(3);
        _indicesAppInfoEventEntity.add(new androidx.room.util.TableInfo.Index("index_app_info_event_entity_created_at", false, Arrays.asList("created_at")));
        _indicesAppInfoEventEntity.add(new androidx.room.util.TableInfo.Index("index_app_info_event_entity_created_at_event_name", false, Arrays.asList("created_at","event_name")));
        _indicesAppInfoEventEntity.add(new androidx.room.util.TableInfo.Index("index_app_info_event_entity_duration_millis", false, Arrays.asList("duration_millis")));
        final androidx.room.util.TableInfo _infoAppInfoEventEntity = new androidx.room.util.TableInfo("app_info_event_entity", _columnsAppInfoEventEntity, _foreignKeysAppInfoEventEntity, _indicesAppInfoEventEntity);
        final androidx.room.util.TableInfo _existingAppInfoEventEntity = androidx.room.util.TableInfo.read(_db, "app_info_event_entity");
        if (! _infoAppInfoEventEntity.equals(_existingAppInfoEventEntity)) {
          throw new IllegalStateException("Migration didn't properly handle app_info_event_entity(io.vallelin.tracking.core.events.db.entity.AppInfoEventEntity).\n"
                  + " Expected:\n" + _infoAppInfoEventEntity + "\n"
                  + " Found:\n" + _existingAppInfoEventEntity);
        }
        // id is put first here but its place in the map has no effect; only the key position 1
        // marks it as the primary key.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsAggregationEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(8);
        _columnsAggregationEntity.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAggregationEntity.put("total", new androidx.room.util.TableInfo.Column("total", "INTEGER", true, 0));
        _columnsAggregationEntity.put("created_at", new androidx.room.util.TableInfo.Column("created_at", "INTEGER", true, 0));
        _columnsAggregationEntity.put("year_month_day", new androidx.room.util.TableInfo.Column("year_month_day", "TEXT", true, 0));
        _columnsAggregationEntity.put("event_name", new androidx.room.util.TableInfo.Column("event_name", "TEXT", true, 0));
        _columnsAggregationEntity.put("total_duration_millis", new androidx.room.util.TableInfo.Column("total_duration_millis", "INTEGER", true, 0));
        _columnsAggregationEntity.put("unique_id", new androidx.room.util.TableInfo.Column("unique_id", "TEXT", true, 0));
        _columnsAggregationEntity.put("sent", new androidx.room.util.TableInfo.Column("sent", "INTEGER", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysAggregationEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesAggregationEntity = new HashSet<androidx.room.util.TableInfo.Index>(4);
        _indicesAggregationEntity.add(new androidx.room.util.TableInfo.Index("index_aggregation_entity_event_name", false, Arrays.asList("event_name")));
        // The only unique index on aggregation_entity; dropping the true flag or changing the
        // column order would break the check for every migrated file.
        _indicesAggregationEntity.add(new androidx.room.util.TableInfo.Index("index_aggregation_entity_event_name_year_month_day", true, Arrays.asList("event_name","year_month_day")));
        _indicesAggregationEntity.add(new androidx.room.util.TableInfo.Index("index_aggregation_entity_total_duration_millis", false, Arrays.asList("total_duration_millis")));
        _indicesAggregationEntity.add(new androidx.room.util.TableInfo.Index("index_aggregation_entity_year_month_day", false, Arrays.asList("year_month_day")));
        final androidx.room.util.TableInfo _infoAggregationEntity = new androidx.room.util.TableInfo("aggregation_entity", _columnsAggregationEntity, _foreignKeysAggregationEntity, _indicesAggregationEntity);
        final androidx.room.util.TableInfo _existingAggregationEntity = androidx.room.util.TableInfo.read(_db, "aggregation_entity");
        if (! _infoAggregationEntity.equals(_existingAggregationEntity)) {
          throw new IllegalStateException("Migration didn't properly handle aggregation_entity(io.vallelin.tracking.core.events.db.entity.AggregationEntity).\n"
                  + " Expected:\n" + _infoAggregationEntity + "\n"
                  + " Found:\n" + _existingAggregationEntity);
        }
        // Twenty-one columns for job_info_entity, eleven of them with notNull false.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsJobInfoEntity = new HashMap<String, androidx.room.util.TableInfo.Column>(21);
        _columnsJobInfoEntity.put("service", new androidx.room.util.TableInfo.Column("service", "TEXT", true, 0));
        _columnsJobInfoEntity.put("job_id", new androidx.room.util.TableInfo.Column("job_id", "INTEGER", true, 0));
        // notNull false must match the missing NOT NULL in the create SQL; a migration that made
        // work_spec_id NOT NULL would throw here.
        _columnsJobInfoEntity.put("work_spec_id", new androidx.room.util.TableInfo.Column("work_spec_id", "TEXT", false, 0));
        _columnsJobInfoEntity.put("work_name", new androidx.room.util.TableInfo.Column("work_name", "TEXT", false, 0));
        _columnsJobInfoEntity.put("interval_millis", new androidx.room.util.TableInfo.Column("interval_millis", "INTEGER", false, 0));
        _columnsJobInfoEntity.put("created_at", new androidx.room.util.TableInfo.Column("created_at", "INTEGER", true, 0));
        _columnsJobInfoEntity.put("total", new androidx.room.util.TableInfo.Column("total", "INTEGER", true, 0));
        _columnsJobInfoEntity.put("source", new androidx.room.util.TableInfo.Column("source", "TEXT", true, 0));
        _columnsJobInfoEntity.put("event_name", new androidx.room.util.TableInfo.Column("event_name", "TEXT", true, 0));
        _columnsJobInfoEntity.put("duration_millis", new androidx.room.util.TableInfo.Column("duration_millis", "INTEGER", true, 0));
        _columnsJobInfoEntity.put("year_month_day", new androidx.room.util.TableInfo.Column("year_month_day", "TEXT", true, 0));
        _columnsJobInfoEntity.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsJobInfoEntity.put("unique_id", new androidx.room.util.TableInfo.Column("unique_id", "TEXT", true, 0));
        _columnsJobInfoEntity.put("work_state_ordinal", new androidx.room.util.TableInfo.Column("work_state_ordinal", "INTEGER", false, 0));
        _columnsJobInfoEntity.put("work_tags", new androidx.room.util.TableInfo.Column("work_tags", "TEXT", false, 0));
        _columnsJobInfoEntity.put("worker_class_name", new androidx.room.util.TableInfo.Column("worker_class_name", "TEXT", false, 0));
        _columnsJobInfoEntity.put("work_system_id", new androidx.room.util.TableInfo.Column("work_system_id", "INTEGER", false, 0));
        _columnsJobInfoEntity.put("work_extra_is_periodic", new androidx.room.util.TableInfo.Column("work_extra_is_periodic", "INTEGER", false, 0));
        _columnsJobInfoEntity.put("exists_in_work_db", new androidx.room.util.TableInfo.Column("exists_in_work_db", "INTEGER", false, 0));
        _columnsJobInfoEntity.put("work_manager_initialized", new androidx.room.util.TableInfo.Column("work_manager_initialized", "INTEGER", false, 0));
        _columnsJobInfoEntity.put("work_is_periodic", new androidx.room.util.TableInfo.Column("work_is_periodic", "INTEGER", false, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysJobInfoEntity = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesJobInfoEntity = new HashSet<androidx.room.util.TableInfo.Index>(1);
        // Single expected index; all five columns and their order must match the CREATE UNIQUE
        // INDEX exactly.
        _indicesJobInfoEntity.add(new androidx.room.util.TableInfo.Index("index_job_info_entity_service_job_id_work_spec_id_work_name_year_month_day", true, Arrays.asList("service","job_id","work_spec_id","work_name","year_month_day")));
        final androidx.room.util.TableInfo _infoJobInfoEntity = new androidx.room.util.TableInfo("job_info_entity", _columnsJobInfoEntity, _foreignKeysJobInfoEntity, _indicesJobInfoEntity);
        final androidx.room.util.TableInfo _existingJobInfoEntity = androidx.room.util.TableInfo.read(_db, "job_info_entity");
        // The last table checked; reaching the end without throwing lets the open continue.
        if (! _infoJobInfoEntity.equals(_existingJobInfoEntity)) {
          throw new IllegalStateException("Migration didn't properly handle job_info_entity(io.vallelin.tracking.core.events.db.entity.JobInfoEntity).\n"
                  + " Expected:\n" + _infoJobInfoEntity + "\n"
                  + " Found:\n" + _existingJobInfoEntity);
        }
      }
    }, "30fd5c17f8b5b2926d0ce1fed01daf81", "2e18cb07196439b238bb9ef5d264e825");
    // The helper configuration carries only the context, the database name and the RoomOpenHelper
    // callback; other settings in config are used elsewhere, not passed into it.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    // Routing every lifecycle event through _openCallback is what makes createAllTables, the
    // migration check and onOpen run at all.
    _sqliteConfigBuilder.callback(_openCallback);
    // The factory from config chooses the concrete helper; whatever it returns, schema creation,
    // migration and validation all flow through the callback set above.
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.build());
    return _helper;
  }

  /**
   * Deletes every row from all seven tables in one transaction and then compacts the file. The
   * schema, room_master_table and the AUTOINCREMENT counters stay, so new ids continue after the
   * largest id handed out before the clear.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes and VACUUM can take a long time.
    super.assertNotMainThread();
    // Takes the writable handle directly so the deletes, checkpoint and VACUUM all run on the same
    // connection.
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the superclass transaction methods rather than _db's own, so Room's transaction
      // handling, including the invalidation tracker, sees the deletes; either every table is
      // emptied or, if a statement throws, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `simple_event_entity`");
      _db.execSQL("DELETE FROM `location_event_entity`");
      _db.execSQL("DELETE FROM `power_event_entity`");
      _db.execSQL("DELETE FROM `signal_event_entity`");
      _db.execSQL("DELETE FROM `app_info_event_entity`");
      _db.execSQL("DELETE FROM `aggregation_entity`");
      _db.execSQL("DELETE FROM `job_info_entity`");
      // Without this mark endTransaction rolls all deletes back, so it must stay the last step
      // inside try.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE threw, committing only if setTransactionSuccessful was reached.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction on
      // this connection is still open; the deletes then commit or roll back with that outer
      // transaction and the file is simply not shrunk.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the pages freed by the deletes are returned and the file shrinks.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the first read skips the lock on the common path; inside the lock the
   * field is read again, because another thread may have built the DAO while this one waited. All
   * seven getters lock on this same object, so first calls to different DAOs briefly wait for each
   * other.
   */
  @Override
  public SimpleEventDao simpleEventDao() {
    if (_simpleEventDao != null) {
      return _simpleEventDao;
    } else {
      synchronized(this) {
        if(_simpleEventDao == null) {
          // The DAO is bound to this database instance, and only one is ever built for this field.
          _simpleEventDao = new SimpleEventDao_Impl(this);
        }
        // Returns the field from inside the lock, so the caller never gets null even when another
        // thread won the race to create it.
        return _simpleEventDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern as simpleEventDao, backed by _locationEventDao.
   */
  @Override
  public LocationEventDao locationEventDao() {
    if (_locationEventDao != null) {
      return _locationEventDao;
    } else {
      synchronized(this) {
        if(_locationEventDao == null) {
          _locationEventDao = new LocationEventDao_Impl(this);
        }
        return _locationEventDao;
      }
    }
  }

  /**
   * Lazily builds and caches the power DAO; after the first call every caller gets the same object
   * without locking.
   */
  @Override
  public PowerEventDao powerEventDao() {
    if (_powerEventDao != null) {
      return _powerEventDao;
    } else {
      synchronized(this) {
        if(_powerEventDao == null) {
          _powerEventDao = new PowerEventDao_Impl(this);
        }
        return _powerEventDao;
      }
    }
  }

  /**
   * Lazily builds and caches the signal DAO under the lock on this instance.
   */
  @Override
  public SignalEventDao signalEventDao() {
    if (_signalEventDao != null) {
      return _signalEventDao;
    } else {
      synchronized(this) {
        if(_signalEventDao == null) {
          _signalEventDao = new SignalEventDao_Impl(this);
        }
        return _signalEventDao;
      }
    }
  }

  /**
   * Lazily builds and caches the app info DAO; a concurrent first call waits on the lock and then
   * reuses the instance built by the other thread.
   */
  @Override
  public AppInfoEventDao appInfoEventDao() {
    if (_appInfoEventDao != null) {
      return _appInfoEventDao;
    } else {
      synchronized(this) {
        if(_appInfoEventDao == null) {
          _appInfoEventDao = new AppInfoEventDao_Impl(this);
        }
        return _appInfoEventDao;
      }
    }
  }

  /**
   * Lazily builds and caches the aggregation DAO with the same double-checked locking as the other
   * getters.
   */
  @Override
  public AggregationDao aggregationDao() {
    if (_aggregationDao != null) {
      return _aggregationDao;
    } else {
      synchronized(this) {
        if(_aggregationDao == null) {
          _aggregationDao = new AggregationDao_Impl(this);
        }
        return _aggregationDao;
      }
    }
  }

  /**
   * Lazily builds and caches the job info DAO; like the others it is never rebuilt, even after
   * clearAllTables.
   */
  @Override
  public JobInfoDao jobInfoDao() {
    if (_jobInfoDao != null) {
      return _jobInfoDao;
    } else {
      synchronized(this) {
        if(_jobInfoDao == null) {
          _jobInfoDao = new JobInfoDao_Impl(this);
        }
        return _jobInfoDao;
      }
    }
  }
}
