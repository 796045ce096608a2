/*
 * Stores VisualLocXEntity objects as rows of the visual_locx table and reads them back, on top of
 * the database object passed to the constructor. Writes go through two adapter objects built once
 * in the constructor: one wraps an INSERT OR REPLACE over 24 columns, the other a DELETE keyed on
 * id. Each write method calls its adapter between beginTransaction, setTransactionSuccessful and
 * endTransaction on the shared database. One-shot reads follow one pattern: bind parameters into a
 * statement, query it, copy each cursor row field by field into a new entity, then close the
 * cursor and call b() on the statement in finally. The LiveData variants bind their parameters
 * once and re-run the same statement in compute whenever an observer on visual_locx reports a
 * change. Apart from the plain row count, every read filters or sorts on loc_at.
 */
package io.vallelin.persistence.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.g_2;
import androidx.room.j_2;
import androidx.room.m_2;

import e.t.a.f_2;

import io.vallelin.persistence.db.entity.VisualLocXEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Holds no mutable state of its own: the three fields are final and set in the constructor, and
 * every method works through them. The entity mapping is written out in full in each read method,
 * so a change to the table's columns has to be made in the insert binding and in every read loop.
 */
public class VisualLocXDao_Impl implements VisualLocXDao {
    /**
     * Database shared by every method: each cursor comes from its query, the write methods run
     * their transactions on it, and the live queries reach its invalidation tracker through it.
     */
    private final j_2 __db;

    /**
     * Created once in the constructor. Its createQuery is an INSERT OR REPLACE, so writing an
     * entity that clashes with an existing row on a uniqueness constraint replaces that row
     * instead of failing.
     */
    private final androidx.room.c __insertionAdapterOfVisualLocXEntity;

    /**
     * Created once in the constructor. Its statement deletes by id alone, so only an entity's id
     * decides which row is removed.
     */
    private final androidx.room.b __deletionAdapterOfVisualLocXEntity;

    /**
     * Both adapters are built against the same database object that the DAO keeps, so their
     * statements run on the database whose transactions insert, insertAll, delete and deleteAll
     * open and close.
     */
    public VisualLocXDao_Impl(j_2 database) {
        this.__db = database;
        this.__insertionAdapterOfVisualLocXEntity = new androidx.room.c<VisualLocXEntity>(database) {
            @Override
            public String createQuery() {
                // Placeholder n binds to the nth listed column, so the 24 placeholders and the 24
                // positions used in bind must stay in step; inserting a column in the middle
                // shifts every later position. nullif(?, 0) on the id placeholder sends an id of 0
                // to SQLite as NULL and passes any other id unchanged: id 0 becomes NULL, id 42
                // stays 42. OR REPLACE makes a row that clashes on a uniqueness constraint be
                // replaced instead of aborting the insert.
                return "INSERT OR REPLACE INTO `visual_locx`(`createdAt`,`day_month_year`,`id`,`lat`,`lng`,`alt`,`horz_acc`,`vert_acc`,`hdng`,`speed`,`loc_at`,`capt_at`,`net`,`bat`,`source`,`bgrnd`,`ipv4`,`ipv4_time`,`ipv6`,`provider`,`wifi_ssid`,`wifi_bssid`,`all_tech_signals_sent`,`tech_signals_gzipped`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(f_2 statement, VisualLocXEntity value) {
                // Positions follow the column list in createQuery: createdAt is 1, day_month_year
                // 2, id 3, lat 4, lng 5, alt 6, and so on up to tech_signals_gzipped at 24. Fields
                // with primitive getters, such as createdAt, id, lat, lng, loc_at, capt_at, bat
                // and ipv4_time, are bound directly with no null branch.
                statement.a(1, value.getCreatedAt());
                // A nullable reference field takes the one-argument call on its position when it
                // is null, so the value is never touched; otherwise the two-argument call passes
                // the value itself. Every nullable column below follows this same two-way branch.
                if (value.getDayMonthYear() == null) {
                    statement.c(2);
                } else {
                    statement.b(2, value.getDayMonthYear());
                }
                // The raw id goes to position 3, which the SQL wraps in nullif, so an entity whose
                // id is still 0 reaches the table as NULL rather than as 0.
                statement.a(3, value.getId());
                statement.a(4, value.getLat());
                statement.a(5, value.getLng());
                // alt is a boxed Double; doubleValue() is only reached in the non-null branch, so
                // a missing altitude never causes a NullPointerException from unboxing.
                if (value.getAlt() == null) {
                    statement.c(6);
                } else {
                    statement.a(6, value.getAlt().doubleValue());
                }
                // horz_acc, vert_acc, hdng and speed are boxed Floats, each checked for null and
                // otherwise bound through floatValue(); the readers below take them back with
                // getFloat, so they stay at float precision.
                if (value.getHorz_acc() == null) {
                    statement.c(7);
                } else {
                    statement.a(7, value.getHorz_acc().floatValue());
                }
                if (value.getVert_acc() == null) {
                    statement.c(8);
                } else {
                    statement.a(8, value.getVert_acc().floatValue());
                }
                if (value.getHdng() == null) {
                    statement.c(9);
                } else {
                    statement.a(9, value.getHdng().floatValue());
                }
                if (value.getSpeed() == null) {
                    statement.c(10);
                } else {
                    statement.a(10, value.getSpeed().floatValue());
                }
                // loc_at and capt_at are primitives and always bound. loc_at is the column that
                // most read methods filter or sort on, so its value decides where a row appears in
                // those results.
                statement.a(11, value.getLoc_at());
                statement.a(12, value.getCapt_at());
                if (value.getNet() == null) {
                    statement.c(13);
                } else {
                    statement.b(13, value.getNet());
                }
                // bat is bound as a plain number with no null branch, and every reader takes it
                // back with getInt.
                statement.a(14, value.getBat());
                if (value.getSource() == null) {
                    statement.c(15);
                } else {
                    statement.b(15, value.getSource());
                }
                final int _tmp;
                // The column gets 1 for true and 0 for false, bound as a long; the readers decode
                // it with != 0, so any non-zero value stored there reads back as true.
                _tmp = value.getBgrnd() ? 1 : 0;
                statement.a(16, (long) _tmp);
                if (value.getIpv4() == null) {
                    statement.c(17);
                } else {
                    statement.b(17, value.getIpv4());
                }
                // ipv4_time is a primitive and is bound even when ipv4 is null, so a row can carry
                // this time with no address next to it.
                statement.a(18, value.getIpv4Time());
                if (value.getIpv6() == null) {
                    statement.c(19);
                } else {
                    statement.b(19, value.getIpv6());
                }
                if (value.getProvider() == null) {
                    statement.c(20);
                } else {
                    statement.b(20, value.getProvider());
                }
                if (value.getWifi_ssid() == null) {
                    statement.c(21);
                } else {
                    statement.b(21, value.getWifi_ssid());
                }
                if (value.getWifi_bssid() == null) {
                    statement.c(22);
                } else {
                    statement.b(22, value.getWifi_bssid());
                }
                final int _tmp_1;
                // all_tech_signals_sent uses the same 1/0 encoding as bgrnd and is decoded with
                // the same != 0 test on the read side.
                _tmp_1 = value.getAll_tech_signals_sent() ? 1 : 0;
                statement.a(23, (long) _tmp_1);
                // The last nullable field fills position 24, the final placeholder; a new column
                // needs an entry in the column list, a placeholder and a bind position here, plus
                // a read step in every mapping loop.
                if (value.getTech_signals_gzipped() == null) {
                    statement.c(24);
                } else {
                    statement.b(24, value.getTech_signals_gzipped());
                }
            }
        };
        this.__deletionAdapterOfVisualLocXEntity = new androidx.room.b<VisualLocXEntity>(database) {
            @Override
            public String createQuery() {
                // Only id is compared. An entity whose id matches no row makes the DELETE match
                // nothing, so it has no effect on the table.
                return "DELETE FROM `visual_locx` WHERE `id` = ?";
            }

            @Override
            public void bind(f_2 statement, VisualLocXEntity value) {
                // The single placeholder takes the id and every other field of the entity is
                // ignored, so a copy with outdated coordinates but the right id still deletes the
                // stored row.
                statement.a(1, value.getId());
            }
        };
    }

    @Override
    public void insert(VisualLocXEntity visualLocXEntity) {
        // The insert sits inside a transaction. If the adapter throws, setTransactionSuccessful is
        // skipped and endTransaction in finally still closes the transaction, which is then not
        // marked successful.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfVisualLocXEntity.insert(visualLocXEntity);
            // Marking success has to come after the adapter call and before endTransaction; if it
            // came after endTransaction, the insert would not be marked successful when the
            // transaction closes.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int countVisualLocXEntities() {
        // COUNT(*) without GROUP BY yields exactly one row even on an empty table, so column 0 of
        // that row holds the number of rows, 0 when the table is empty.
        final String _sql = "SELECT COUNT(*) FROM visual_locx";
        // The second argument to m_2.b matches the number of ? marks in the SQL: 0 here, 1 for the
        // single-value filters, 2 and 3 for the queries with a limit or a range, and the set size
        // for the IN lists.
        final m_2 _statement = m_2.b(_sql, 0);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final int _result;
            // The moveToFirst guard returns 0 for a cursor with no row instead of reading from an
            // invalid position; with COUNT(*) that branch only matters if the cursor comes back
            // empty.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed and b() is called on the statement whether the read succeeds or
            // throws. Every one-shot query in this class ends with the same pair in the same
            // order.
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public int countVisualLocXAtTimes(final Set<Long> locAts) {
        // The SQL is built on each call because the length of the IN list depends on how many
        // times are passed in, unlike the fixed queries that use a string literal.
        final StringBuilder _stringBuilder = androidx.room.u.f_2.a();
        _stringBuilder.append("SELECT COUNT(*) FROM visual_locx WHERE loc_at IN(");
        // The set size is taken once and used both for the text of the IN list and for the
        // statement's argument count, so the two stay equal.
        final int _inputSize = locAts.size();
        androidx.room.u.f_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // _argCount equals the set size: a set of three times gives a statement with three
        // arguments at positions 1, 2 and 3. A very large set makes an equally long argument list,
        // since nothing here splits it into batches.
        final int _argCount = 0 + _inputSize;
        final m_2 _statement = m_2.b(_sql, _argCount);
        int _argIndex = 1;
        // Elements are bound in the set's iteration order, which does not matter for a count. A
        // Set holds no duplicate times, while several rows sharing one loc_at are each counted, so
        // the result can exceed the set size.
        for (Long _item : locAts) {
            // A null element takes the one-argument call at its position instead of a value;
            // _argIndex still advances, so the elements after it stay at their own positions.
            if (_item == null) {
                _statement.c(_argIndex);
            } else {
                _statement.a(_argIndex, _item.longValue());
            }
            _argIndex ++;
        }
        // The query runs only after every position from 1 to the set size has been bound, so the
        // argument count and the IN list match when SQLite sees them.
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public int countVisualLocXEarlierThanLocAt(final long locAt) {
        // Strictly earlier: with locAt 5000, a row at 4999 is counted and a row at exactly 5000 is
        // not.
        final String _sql = "SELECT COUNT(*) FROM visual_locx WHERE loc_at < ?";
        final m_2 _statement = m_2.b(_sql, 1);
        int _argIndex = 1;
        _statement.a(_argIndex, locAt);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final int _result;
            // As in the other counts, the single row from COUNT(*) holds the result, and 0 is the
            // fallback for a cursor without a row.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public LiveData<List<VisualLocXEntity>> loadLiveVisualLocXEntities(final long limit) {
        // Newest rows first by loc_at, at most limit of them. In SQLite a negative LIMIT means no
        // upper bound, and a limit of 0 returns no rows.
        final String _sql = "SELECT * FROM visual_locx ORDER BY loc_at DESC LIMIT ?";
        final m_2 _statement = m_2.b(_sql, 1);
        int _argIndex = 1;
        // The parameter is bound here, once, and not inside compute, so every recomputation of the
        // returned LiveData repeats the query with this same limit; a different limit needs a new
        // call.
        _statement.a(_argIndex, limit);
        // The returned LiveData is backed by this anonymous computable, which keeps the bound
        // statement and its observer for as long as it is reachable.
        return new androidx.lifecycle.c<List<VisualLocXEntity>>() {
            // Left null until the first compute, then kept, so each returned LiveData has one
            // observer at most.
            private g_2.c _observer;

            // Runs the bound query and builds a fresh list on each call; the observer set up on
            // the first call is what leads later calls back here after visual_locx changes.
            @Override
            protected List<VisualLocXEntity> compute() {
                // The null check limits the hand-off to the invalidation tracker to the first
                // compute; without it, every recomputation would hand over another observer for
                // the same table.
                if (_observer == null) {
                    _observer = new g_2.c("visual_locx") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // The tables argument is not examined: any callback leads to
                            // invalidate() on the enclosing computable, because the observer was
                            // built for visual_locx alone.
                            invalidate();
                        }
                    };
                    // Handed to the tracker of the same database that this DAO queries, so the
                    // observer watches the database that the insert and delete methods write to.
                    VisualLocXDao_Impl.this.__db.getInvalidationTracker().b(_observer);
                }
                final List<VisualLocXEntity> _result;
                // The same statement object is queried on every compute; only the cursor is new
                // each time, and it is closed in the finally below.
                final Cursor _cursor = VisualLocXDao_Impl.this.__db.query(_statement);
                try {
                    // Column positions are looked up by name once per query rather than once per
                    // row, so the SELECT * column order can change without breaking the mapping. A
                    // column missing from the result makes getColumnIndexOrThrow throw
                    // IllegalArgumentException.
                    final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
                    final int _cursorIndexOfDayMonthYear = _cursor.getColumnIndexOrThrow("day_month_year");
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
                    final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
                    final int _cursorIndexOfAlt = _cursor.getColumnIndexOrThrow("alt");
                    final int _cursorIndexOfHorzAcc = _cursor.getColumnIndexOrThrow("horz_acc");
                    final int _cursorIndexOfVertAcc = _cursor.getColumnIndexOrThrow("vert_acc");
                    final int _cursorIndexOfHdng = _cursor.getColumnIndexOrThrow("hdng");
                    final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
                    final int _cursorIndexOfLocAt = _cursor.getColumnIndexOrThrow("loc_at");
                    final int _cursorIndexOfCaptAt = _cursor.getColumnIndexOrThrow("capt_at");
                    final int _cursorIndexOfNet = _cursor.getColumnIndexOrThrow("net");
                    final int _cursorIndexOfBat = _cursor.getColumnIndexOrThrow("bat");
                    final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
                    final int _cursorIndexOfBgrnd = _cursor.getColumnIndexOrThrow("bgrnd");
                    final int _cursorIndexOfIpv4 = _cursor.getColumnIndexOrThrow("ipv4");
                    final int _cursorIndexOfIpv4Time = _cursor.getColumnIndexOrThrow("ipv4_time");
                    final int _cursorIndexOfIpv6 = _cursor.getColumnIndexOrThrow("ipv6");
                    final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
                    final int _cursorIndexOfWifiSsid = _cursor.getColumnIndexOrThrow("wifi_ssid");
                    final int _cursorIndexOfWifiBssid = _cursor.getColumnIndexOrThrow("wifi_bssid");
                    final int _cursorIndexOfAllTechSignalsSent = _cursor.getColumnIndexOrThrow("all_tech_signals_sent");
                    final int _cursorIndexOfTechSignalsGzipped = _cursor.getColumnIndexOrThrow("tech_signals_gzipped");
                    // getCount sizes the list up front, and the loop then adds rows in cursor
                    // order, which is loc_at descending for this query.
                    _result = new ArrayList<VisualLocXEntity>(_cursor.getCount());
                    // moveToNext starts before the first row, so the loop visits every row once
                    // and does nothing on an empty result, leaving an empty list.
                    while (_cursor.moveToNext()) {
                        final VisualLocXEntity _item;
                        _item = new VisualLocXEntity();
                        final long _tmpCreatedAt;
                        // Primitive columns such as createdAt, id, lat, lng, loc_at, capt_at, bat
                        // and ipv4_time are read with no isNull check, so a NULL stored in one of
                        // them comes back as whatever that primitive getter returns for NULL.
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        _item.setCreatedAt(_tmpCreatedAt);
                        final String _tmpDayMonthYear;
                        _tmpDayMonthYear = _cursor.getString(_cursorIndexOfDayMonthYear);
                        _item.setDayMonthYear(_tmpDayMonthYear);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final double _tmpLat;
                        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                        _item.setLat(_tmpLat);
                        final double _tmpLng;
                        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                        _item.setLng(_tmpLng);
                        final Double _tmpAlt;
                        // alt, horz_acc, vert_acc, hdng and speed are nullable boxes, so each
                        // checks isNull first; getDouble and getFloat return primitives and could
                        // not report a missing value on their own.
                        if (_cursor.isNull(_cursorIndexOfAlt)) {
                            _tmpAlt = null;
                        } else {
                            _tmpAlt = _cursor.getDouble(_cursorIndexOfAlt);
                        }
                        _item.setAlt(_tmpAlt);
                        final Float _tmpHorz_acc;
                        if (_cursor.isNull(_cursorIndexOfHorzAcc)) {
                            _tmpHorz_acc = null;
                        } else {
                            _tmpHorz_acc = _cursor.getFloat(_cursorIndexOfHorzAcc);
                        }
                        _item.setHorz_acc(_tmpHorz_acc);
                        final Float _tmpVert_acc;
                        if (_cursor.isNull(_cursorIndexOfVertAcc)) {
                            _tmpVert_acc = null;
                        } else {
                            _tmpVert_acc = _cursor.getFloat(_cursorIndexOfVertAcc);
                        }
                        _item.setVert_acc(_tmpVert_acc);
                        final Float _tmpHdng;
                        if (_cursor.isNull(_cursorIndexOfHdng)) {
                            _tmpHdng = null;
                        } else {
                            _tmpHdng = _cursor.getFloat(_cursorIndexOfHdng);
                        }
                        _item.setHdng(_tmpHdng);
                        final Float _tmpSpeed;
                        if (_cursor.isNull(_cursorIndexOfSpeed)) {
                            _tmpSpeed = null;
                        } else {
                            _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                        }
                        _item.setSpeed(_tmpSpeed);
                        final long _tmpLoc_at;
                        _tmpLoc_at = _cursor.getLong(_cursorIndexOfLocAt);
                        _item.setLoc_at(_tmpLoc_at);
                        final long _tmpCapt_at;
                        _tmpCapt_at = _cursor.getLong(_cursorIndexOfCaptAt);
                        _item.setCapt_at(_tmpCapt_at);
                        final String _tmpNet;
                        // String columns such as net, source, ipv4, ipv6, provider, wifi_ssid,
                        // wifi_bssid and tech_signals_gzipped are read with getString and passed
                        // straight to their setters, with no separate isNull branch.
                        _tmpNet = _cursor.getString(_cursorIndexOfNet);
                        _item.setNet(_tmpNet);
                        final int _tmpBat;
                        _tmpBat = _cursor.getInt(_cursorIndexOfBat);
                        _item.setBat(_tmpBat);
                        final String _tmpSource;
                        _tmpSource = _cursor.getString(_cursorIndexOfSource);
                        _item.setSource(_tmpSource);
                        final boolean _tmpBgrnd;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfBgrnd);
                        // Mirrors the 1/0 encoding used on insert: 0 reads as false, and any other
                        // integer, such as 1 or 2, reads as true.
                        _tmpBgrnd = _tmp != 0;
                        _item.setBgrnd(_tmpBgrnd);
                        final String _tmpIpv4;
                        _tmpIpv4 = _cursor.getString(_cursorIndexOfIpv4);
                        _item.setIpv4(_tmpIpv4);
                        final long _tmpIpv4_time;
                        _tmpIpv4_time = _cursor.getLong(_cursorIndexOfIpv4Time);
                        _item.setIpv4Time(_tmpIpv4_time);
                        final String _tmpIpv6;
                        _tmpIpv6 = _cursor.getString(_cursorIndexOfIpv6);
                        _item.setIpv6(_tmpIpv6);
                        final String _tmpProvider;
                        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                        _item.setProvider(_tmpProvider);
                        final String _tmpWifi_ssid;
                        _tmpWifi_ssid = _cursor.getString(_cursorIndexOfWifiSsid);
                        _item.setWifi_ssid(_tmpWifi_ssid);
                        final String _tmpWifi_bssid;
                        _tmpWifi_bssid = _cursor.getString(_cursorIndexOfWifiBssid);
                        _item.setWifi_bssid(_tmpWifi_bssid);
                        final boolean _tmpAll_tech_signals_sent;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfAllTechSignalsSent);
                        _tmpAll_tech_signals_sent = _tmp_1 != 0;
                        _item.setAll_tech_signals_sent(_tmpAll_tech_signals_sent);
                        final String _tmpTech_signals_gzipped;
                        _tmpTech_signals_gzipped = _cursor.getString(_cursorIndexOfTechSignalsGzipped);
                        _item.setTech_signals_gzipped(_tmpTech_signals_gzipped);
                        _result.add(_item);
                    }
                } finally {
                    // Only the cursor is closed here; the statement stays untouched because the
                    // next compute queries it again.
                    _cursor.close();
                }
                // Each compute returns a new list with new entity objects, so a value the LiveData
                // delivered earlier is not changed by a later recomputation.
                return _result;
            }

            @Override
            protected void finalize() {
                // The statement's b() is called in finalize rather than after each query because
                // every compute shares the statement; finalize runs only when the garbage
                // collector finalizes this object, so its timing is not predictable.
                _statement.b();
            }
        }.getLiveData();
    }

    @Override
    public List<VisualLocXEntity> loadVisualLocXEntities(final long limit) {
        // Same query as loadLiveVisualLocXEntities, but run once on the calling thread: the newest
        // limit rows by loc_at. With limit 2 and rows at times 10, 30 and 20, the result is the
        // row at 30, then the one at 20.
        final String _sql = "SELECT * FROM visual_locx ORDER BY loc_at DESC LIMIT ?";
        final m_2 _statement = m_2.b(_sql, 1);
        int _argIndex = 1;
        _statement.a(_argIndex, limit);
        // The returned list is a snapshot taken when this query runs; it does not update when
        // visual_locx changes later.
        final Cursor _cursor = this.__db.query(_statement);
        try {
            // The index lookups come before the loop, so a missing column throws before any entity
            // is built and the finally block still closes the cursor.
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
            final int _cursorIndexOfDayMonthYear = _cursor.getColumnIndexOrThrow("day_month_year");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
            final int _cursorIndexOfAlt = _cursor.getColumnIndexOrThrow("alt");
            final int _cursorIndexOfHorzAcc = _cursor.getColumnIndexOrThrow("horz_acc");
            final int _cursorIndexOfVertAcc = _cursor.getColumnIndexOrThrow("vert_acc");
            final int _cursorIndexOfHdng = _cursor.getColumnIndexOrThrow("hdng");
            final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
            final int _cursorIndexOfLocAt = _cursor.getColumnIndexOrThrow("loc_at");
            final int _cursorIndexOfCaptAt = _cursor.getColumnIndexOrThrow("capt_at");
            final int _cursorIndexOfNet = _cursor.getColumnIndexOrThrow("net");
            final int _cursorIndexOfBat = _cursor.getColumnIndexOrThrow("bat");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
            final int _cursorIndexOfBgrnd = _cursor.getColumnIndexOrThrow("bgrnd");
            final int _cursorIndexOfIpv4 = _cursor.getColumnIndexOrThrow("ipv4");
            final int _cursorIndexOfIpv4Time = _cursor.getColumnIndexOrThrow("ipv4_time");
            final int _cursorIndexOfIpv6 = _cursor.getColumnIndexOrThrow("ipv6");
            final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
            final int _cursorIndexOfWifiSsid = _cursor.getColumnIndexOrThrow("wifi_ssid");
            final int _cursorIndexOfWifiBssid = _cursor.getColumnIndexOrThrow("wifi_bssid");
            final int _cursorIndexOfAllTechSignalsSent = _cursor.getColumnIndexOrThrow("all_tech_signals_sent");
            final int _cursorIndexOfTechSignalsGzipped = _cursor.getColumnIndexOrThrow("tech_signals_gzipped");
            final List<VisualLocXEntity> _result = new ArrayList<VisualLocXEntity>(_cursor.getCount());
            // Each row becomes a new entity built through its setters, so entities in the list are
            // separate objects even when two rows hold the same values.
            while (_cursor.moveToNext()) {
                final VisualLocXEntity _item;
                _item = new VisualLocXEntity();
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                _item.setCreatedAt(_tmpCreatedAt);
                final String _tmpDayMonthYear;
                _tmpDayMonthYear = _cursor.getString(_cursorIndexOfDayMonthYear);
                _item.setDayMonthYear(_tmpDayMonthYear);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final double _tmpLat;
                _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                _item.setLat(_tmpLat);
                final double _tmpLng;
                _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                _item.setLng(_tmpLng);
                final Double _tmpAlt;
                // The isNull test guards the boxed columns only; for alt a stored NULL becomes a
                // null Double instead of a number.
                if (_cursor.isNull(_cursorIndexOfAlt)) {
                    _tmpAlt = null;
                } else {
                    _tmpAlt = _cursor.getDouble(_cursorIndexOfAlt);
                }
                _item.setAlt(_tmpAlt);
                final Float _tmpHorz_acc;
                if (_cursor.isNull(_cursorIndexOfHorzAcc)) {
                    _tmpHorz_acc = null;
                } else {
                    _tmpHorz_acc = _cursor.getFloat(_cursorIndexOfHorzAcc);
                }
                _item.setHorz_acc(_tmpHorz_acc);
                final Float _tmpVert_acc;
                if (_cursor.isNull(_cursorIndexOfVertAcc)) {
                    _tmpVert_acc = null;
                } else {
                    _tmpVert_acc = _cursor.getFloat(_cursorIndexOfVertAcc);
                }
                _item.setVert_acc(_tmpVert_acc);
                final Float _tmpHdng;
                if (_cursor.isNull(_cursorIndexOfHdng)) {
                    _tmpHdng = null;
                } else {
                    _tmpHdng = _cursor.getFloat(_cursorIndexOfHdng);
                }
                _item.setHdng(_tmpHdng);
                final Float _tmpSpeed;
                if (_cursor.isNull(_cursorIndexOfSpeed)) {
                    _tmpSpeed = null;
                } else {
                    _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                }
                _item.setSpeed(_tmpSpeed);
                final long _tmpLoc_at;
                _tmpLoc_at = _cursor.getLong(_cursorIndexOfLocAt);
                _item.setLoc_at(_tmpLoc_at);
                final long _tmpCapt_at;
                _tmpCapt_at = _cursor.getLong(_cursorIndexOfCaptAt);
                _item.setCapt_at(_tmpCapt_at);
                final String _tmpNet;
                _tmpNet = _cursor.getString(_cursorIndexOfNet);
                _item.setNet(_tmpNet);
                final int _tmpBat;
                _tmpBat = _cursor.getInt(_cursorIndexOfBat);
                _item.setBat(_tmpBat);
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                _item.setSource(_tmpSource);
                final boolean _tmpBgrnd;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfBgrnd);
                _tmpBgrnd = _tmp != 0;
                _item.setBgrnd(_tmpBgrnd);
                final String _tmpIpv4;
                _tmpIpv4 = _cursor.getString(_cursorIndexOfIpv4);
                _item.setIpv4(_tmpIpv4);
                final long _tmpIpv4_time;
                _tmpIpv4_time = _cursor.getLong(_cursorIndexOfIpv4Time);
                _item.setIpv4Time(_tmpIpv4_time);
                final String _tmpIpv6;
                _tmpIpv6 = _cursor.getString(_cursorIndexOfIpv6);
                _item.setIpv6(_tmpIpv6);
                final String _tmpProvider;
                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                _item.setProvider(_tmpProvider);
                final String _tmpWifi_ssid;
                _tmpWifi_ssid = _cursor.getString(_cursorIndexOfWifiSsid);
                _item.setWifi_ssid(_tmpWifi_ssid);
                final String _tmpWifi_bssid;
                _tmpWifi_bssid = _cursor.getString(_cursorIndexOfWifiBssid);
                _item.setWifi_bssid(_tmpWifi_bssid);
                final boolean _tmpAll_tech_signals_sent;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfAllTechSignalsSent);
                _tmpAll_tech_signals_sent = _tmp_1 != 0;
                _item.setAll_tech_signals_sent(_tmpAll_tech_signals_sent);
                final String _tmpTech_signals_gzipped;
                _tmpTech_signals_gzipped = _cursor.getString(_cursorIndexOfTechSignalsGzipped);
                _item.setTech_signals_gzipped(_tmpTech_signals_gzipped);
                _result.add(_item);
            }
            // An empty table or a limit of 0 yields an empty list, never null.
            return _result;
        } finally {
            // Closing the cursor before calling b() on the statement matches the order used by
            // every one-shot query here.
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public List<VisualLocXEntity> loadVisualLocXAtTimes(final Set<Long> times) {
        // Same IN-list construction as countVisualLocXAtTimes, but selecting whole rows instead of
        // a count.
        final StringBuilder _stringBuilder = androidx.room.u.f_2.a();
        _stringBuilder.append("SELECT * FROM visual_locx WHERE loc_at IN(");
        final int _inputSize = times.size();
        androidx.room.u.f_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The leading space keeps the closing parenthesis and ORDER BY apart in the SQL, and the
        // ORDER BY comes after the IN list so the sort applies to the whole result.
        _stringBuilder.append(" ORDER BY loc_at DESC");
        final String _sql = _stringBuilder.toString();
        // One argument per time in the set: a set of {100, 200} gives two arguments at positions 1
        // and 2.
        final int _argCount = 0 + _inputSize;
        final m_2 _statement = m_2.b(_sql, _argCount);
        int _argIndex = 1;
        // Positions follow the set's iteration order, but the ORDER BY makes the output order
        // independent of it: times {100, 200} return the row at 200 before the one at 100.
        for (Long _item : times) {
            if (_item == null) {
                _statement.c(_argIndex);
            } else {
                _statement.a(_argIndex, _item.longValue());
            }
            _argIndex ++;
        }
        // The query runs only after the loop above has bound every position, so all the IN-list
        // values are in place.
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
            final int _cursorIndexOfDayMonthYear = _cursor.getColumnIndexOrThrow("day_month_year");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
            final int _cursorIndexOfAlt = _cursor.getColumnIndexOrThrow("alt");
            final int _cursorIndexOfHorzAcc = _cursor.getColumnIndexOrThrow("horz_acc");
            final int _cursorIndexOfVertAcc = _cursor.getColumnIndexOrThrow("vert_acc");
            final int _cursorIndexOfHdng = _cursor.getColumnIndexOrThrow("hdng");
            final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
            final int _cursorIndexOfLocAt = _cursor.getColumnIndexOrThrow("loc_at");
            final int _cursorIndexOfCaptAt = _cursor.getColumnIndexOrThrow("capt_at");
            final int _cursorIndexOfNet = _cursor.getColumnIndexOrThrow("net");
            final int _cursorIndexOfBat = _cursor.getColumnIndexOrThrow("bat");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
            final int _cursorIndexOfBgrnd = _cursor.getColumnIndexOrThrow("bgrnd");
            final int _cursorIndexOfIpv4 = _cursor.getColumnIndexOrThrow("ipv4");
            final int _cursorIndexOfIpv4Time = _cursor.getColumnIndexOrThrow("ipv4_time");
            final int _cursorIndexOfIpv6 = _cursor.getColumnIndexOrThrow("ipv6");
            final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
            final int _cursorIndexOfWifiSsid = _cursor.getColumnIndexOrThrow("wifi_ssid");
            final int _cursorIndexOfWifiBssid = _cursor.getColumnIndexOrThrow("wifi_bssid");
            final int _cursorIndexOfAllTechSignalsSent = _cursor.getColumnIndexOrThrow("all_tech_signals_sent");
            final int _cursorIndexOfTechSignalsGzipped = _cursor.getColumnIndexOrThrow("tech_signals_gzipped");
            // The list starts at the cursor's row count, which can differ from the set size: times
            // with no row add nothing, and times shared by several rows add each of them.
            final List<VisualLocXEntity> _result = new ArrayList<VisualLocXEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VisualLocXEntity _item_1;
                _item_1 = new VisualLocXEntity();
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                _item_1.setCreatedAt(_tmpCreatedAt);
                final String _tmpDayMonthYear;
                _tmpDayMonthYear = _cursor.getString(_cursorIndexOfDayMonthYear);
                _item_1.setDayMonthYear(_tmpDayMonthYear);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item_1.setId(_tmpId);
                final double _tmpLat;
                _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                _item_1.setLat(_tmpLat);
                final double _tmpLng;
                _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                _item_1.setLng(_tmpLng);
                final Double _tmpAlt;
                if (_cursor.isNull(_cursorIndexOfAlt)) {
                    _tmpAlt = null;
                } else {
                    _tmpAlt = _cursor.getDouble(_cursorIndexOfAlt);
                }
                _item_1.setAlt(_tmpAlt);
                final Float _tmpHorz_acc;
                if (_cursor.isNull(_cursorIndexOfHorzAcc)) {
                    _tmpHorz_acc = null;
                } else {
                    _tmpHorz_acc = _cursor.getFloat(_cursorIndexOfHorzAcc);
                }
                _item_1.setHorz_acc(_tmpHorz_acc);
                final Float _tmpVert_acc;
                if (_cursor.isNull(_cursorIndexOfVertAcc)) {
                    _tmpVert_acc = null;
                } else {
                    _tmpVert_acc = _cursor.getFloat(_cursorIndexOfVertAcc);
                }
                _item_1.setVert_acc(_tmpVert_acc);
                final Float _tmpHdng;
                if (_cursor.isNull(_cursorIndexOfHdng)) {
                    _tmpHdng = null;
                } else {
                    _tmpHdng = _cursor.getFloat(_cursorIndexOfHdng);
                }
                _item_1.setHdng(_tmpHdng);
                final Float _tmpSpeed;
                if (_cursor.isNull(_cursorIndexOfSpeed)) {
                    _tmpSpeed = null;
                } else {
                    _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                }
                _item_1.setSpeed(_tmpSpeed);
                final long _tmpLoc_at;
                _tmpLoc_at = _cursor.getLong(_cursorIndexOfLocAt);
                _item_1.setLoc_at(_tmpLoc_at);
                final long _tmpCapt_at;
                _tmpCapt_at = _cursor.getLong(_cursorIndexOfCaptAt);
                _item_1.setCapt_at(_tmpCapt_at);
                final String _tmpNet;
                _tmpNet = _cursor.getString(_cursorIndexOfNet);
                _item_1.setNet(_tmpNet);
                final int _tmpBat;
                _tmpBat = _cursor.getInt(_cursorIndexOfBat);
                _item_1.setBat(_tmpBat);
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                _item_1.setSource(_tmpSource);
                final boolean _tmpBgrnd;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfBgrnd);
                _tmpBgrnd = _tmp != 0;
                _item_1.setBgrnd(_tmpBgrnd);
                final String _tmpIpv4;
                _tmpIpv4 = _cursor.getString(_cursorIndexOfIpv4);
                _item_1.setIpv4(_tmpIpv4);
                final long _tmpIpv4_time;
                _tmpIpv4_time = _cursor.getLong(_cursorIndexOfIpv4Time);
                _item_1.setIpv4Time(_tmpIpv4_time);
                final String _tmpIpv6;
                _tmpIpv6 = _cursor.getString(_cursorIndexOfIpv6);
                _item_1.setIpv6(_tmpIpv6);
                final String _tmpProvider;
                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                _item_1.setProvider(_tmpProvider);
                final String _tmpWifi_ssid;
                _tmpWifi_ssid = _cursor.getString(_cursorIndexOfWifiSsid);
                _item_1.setWifi_ssid(_tmpWifi_ssid);
                final String _tmpWifi_bssid;
                _tmpWifi_bssid = _cursor.getString(_cursorIndexOfWifiBssid);
                _item_1.setWifi_bssid(_tmpWifi_bssid);
                final boolean _tmpAll_tech_signals_sent;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfAllTechSignalsSent);
                _tmpAll_tech_signals_sent = _tmp_1 != 0;
                _item_1.setAll_tech_signals_sent(_tmpAll_tech_signals_sent);
                final String _tmpTech_signals_gzipped;
                _tmpTech_signals_gzipped = _cursor.getString(_cursorIndexOfTechSignalsGzipped);
                _item_1.setTech_signals_gzipped(_tmpTech_signals_gzipped);
                // Several rows can share one loc_at, so the list may hold more entries than the
                // set had times; a time with no matching row simply adds nothing.
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // The statement built for this one IN list is not reused, and b() is called on it once
            // the cursor is closed.
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public List<VisualLocXEntity> loadLocationsWithDatesBetween(final long from, final long to,
            final int limit) {
        // Both bounds are inclusive: from 1000 and to 2000 keep rows at 1000 and at 2000. There is
        // no ORDER BY, so the row order, and which rows are kept when more match than limit, are
        // left to SQLite. A from greater than to matches nothing.
        final String _sql = "SELECT * FROM visual_locx WHERE loc_at >= ? AND loc_at <= ? LIMIT ?";
        // Three arguments for the three ? marks, bound below in the order they appear: from, to,
        // then limit.
        final m_2 _statement = m_2.b(_sql, 3);
        int _argIndex = 1;
        _statement.a(_argIndex, from);
        _argIndex = 2;
        _statement.a(_argIndex, to);
        _argIndex = 3;
        // limit is an int widened to long for binding; a negative value removes the cap, as in the
        // other limited queries.
        _statement.a(_argIndex, limit);
        // Runs synchronously, so the caller blocks until the whole matching range has been copied
        // into entities.
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
            final int _cursorIndexOfDayMonthYear = _cursor.getColumnIndexOrThrow("day_month_year");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
            final int _cursorIndexOfAlt = _cursor.getColumnIndexOrThrow("alt");
            final int _cursorIndexOfHorzAcc = _cursor.getColumnIndexOrThrow("horz_acc");
            final int _cursorIndexOfVertAcc = _cursor.getColumnIndexOrThrow("vert_acc");
            final int _cursorIndexOfHdng = _cursor.getColumnIndexOrThrow("hdng");
            final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
            final int _cursorIndexOfLocAt = _cursor.getColumnIndexOrThrow("loc_at");
            final int _cursorIndexOfCaptAt = _cursor.getColumnIndexOrThrow("capt_at");
            final int _cursorIndexOfNet = _cursor.getColumnIndexOrThrow("net");
            final int _cursorIndexOfBat = _cursor.getColumnIndexOrThrow("bat");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
            final int _cursorIndexOfBgrnd = _cursor.getColumnIndexOrThrow("bgrnd");
            final int _cursorIndexOfIpv4 = _cursor.getColumnIndexOrThrow("ipv4");
            final int _cursorIndexOfIpv4Time = _cursor.getColumnIndexOrThrow("ipv4_time");
            final int _cursorIndexOfIpv6 = _cursor.getColumnIndexOrThrow("ipv6");
            final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
            final int _cursorIndexOfWifiSsid = _cursor.getColumnIndexOrThrow("wifi_ssid");
            final int _cursorIndexOfWifiBssid = _cursor.getColumnIndexOrThrow("wifi_bssid");
            final int _cursorIndexOfAllTechSignalsSent = _cursor.getColumnIndexOrThrow("all_tech_signals_sent");
            final int _cursorIndexOfTechSignalsGzipped = _cursor.getColumnIndexOrThrow("tech_signals_gzipped");
            // The list is sized from the cursor's row count, which is at most limit when limit is
            // non-negative.
            final List<VisualLocXEntity> _result = new ArrayList<VisualLocXEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VisualLocXEntity _item;
                _item = new VisualLocXEntity();
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                _item.setCreatedAt(_tmpCreatedAt);
                final String _tmpDayMonthYear;
                _tmpDayMonthYear = _cursor.getString(_cursorIndexOfDayMonthYear);
                _item.setDayMonthYear(_tmpDayMonthYear);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final double _tmpLat;
                _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                _item.setLat(_tmpLat);
                final double _tmpLng;
                _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                _item.setLng(_tmpLng);
                final Double _tmpAlt;
                if (_cursor.isNull(_cursorIndexOfAlt)) {
                    _tmpAlt = null;
                } else {
                    _tmpAlt = _cursor.getDouble(_cursorIndexOfAlt);
                }
                _item.setAlt(_tmpAlt);
                final Float _tmpHorz_acc;
                if (_cursor.isNull(_cursorIndexOfHorzAcc)) {
                    _tmpHorz_acc = null;
                } else {
                    _tmpHorz_acc = _cursor.getFloat(_cursorIndexOfHorzAcc);
                }
                _item.setHorz_acc(_tmpHorz_acc);
                final Float _tmpVert_acc;
                if (_cursor.isNull(_cursorIndexOfVertAcc)) {
                    _tmpVert_acc = null;
                } else {
                    _tmpVert_acc = _cursor.getFloat(_cursorIndexOfVertAcc);
                }
                _item.setVert_acc(_tmpVert_acc);
                final Float _tmpHdng;
                if (_cursor.isNull(_cursorIndexOfHdng)) {
                    _tmpHdng = null;
                } else {
                    _tmpHdng = _cursor.getFloat(_cursorIndexOfHdng);
                }
                _item.setHdng(_tmpHdng);
                final Float _tmpSpeed;
                if (_cursor.isNull(_cursorIndexOfSpeed)) {
                    _tmpSpeed = null;
                } else {
                    _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                }
                _item.setSpeed(_tmpSpeed);
                final long _tmpLoc_at;
                _tmpLoc_at = _cursor.getLong(_cursorIndexOfLocAt);
                _item.setLoc_at(_tmpLoc_at);
                final long _tmpCapt_at;
                _tmpCapt_at = _cursor.getLong(_cursorIndexOfCaptAt);
                _item.setCapt_at(_tmpCapt_at);
                final String _tmpNet;
                _tmpNet = _cursor.getString(_cursorIndexOfNet);
                _item.setNet(_tmpNet);
                final int _tmpBat;
                _tmpBat = _cursor.getInt(_cursorIndexOfBat);
                _item.setBat(_tmpBat);
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                _item.setSource(_tmpSource);
                final boolean _tmpBgrnd;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfBgrnd);
                _tmpBgrnd = _tmp != 0;
                _item.setBgrnd(_tmpBgrnd);
                final String _tmpIpv4;
                _tmpIpv4 = _cursor.getString(_cursorIndexOfIpv4);
                _item.setIpv4(_tmpIpv4);
                final long _tmpIpv4_time;
                _tmpIpv4_time = _cursor.getLong(_cursorIndexOfIpv4Time);
                _item.setIpv4Time(_tmpIpv4_time);
                final String _tmpIpv6;
                _tmpIpv6 = _cursor.getString(_cursorIndexOfIpv6);
                _item.setIpv6(_tmpIpv6);
                final String _tmpProvider;
                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                _item.setProvider(_tmpProvider);
                final String _tmpWifi_ssid;
                _tmpWifi_ssid = _cursor.getString(_cursorIndexOfWifiSsid);
                _item.setWifi_ssid(_tmpWifi_ssid);
                final String _tmpWifi_bssid;
                _tmpWifi_bssid = _cursor.getString(_cursorIndexOfWifiBssid);
                _item.setWifi_bssid(_tmpWifi_bssid);
                final boolean _tmpAll_tech_signals_sent;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfAllTechSignalsSent);
                _tmpAll_tech_signals_sent = _tmp_1 != 0;
                _item.setAll_tech_signals_sent(_tmpAll_tech_signals_sent);
                final String _tmpTech_signals_gzipped;
                _tmpTech_signals_gzipped = _cursor.getString(_cursorIndexOfTechSignalsGzipped);
                _item.setTech_signals_gzipped(_tmpTech_signals_gzipped);
                _result.add(_item);
            }
            // An empty range, or one with no rows in it, returns an empty list rather than null.
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public LiveData<List<VisualLocXEntity>> loadLiveLocationsWithDatesBetween(final long from,
            final long to, final int limit) {
        // Live form of loadLocationsWithDatesBetween, with the same inclusive bounds and unordered
        // LIMIT; from, to and limit are fixed when this method is called.
        final String _sql = "SELECT * FROM visual_locx WHERE loc_at >= ? AND loc_at <= ? LIMIT ?";
        // The statement is built outside the computable and captured by it, so all recomputations
        // share the same statement and bound range.
        final m_2 _statement = m_2.b(_sql, 3);
        int _argIndex = 1;
        _statement.a(_argIndex, from);
        _argIndex = 2;
        _statement.a(_argIndex, to);
        _argIndex = 3;
        _statement.a(_argIndex, limit);
        // getLiveData at the end of the expression returns the LiveData side of this computable,
        // so callers never see the computable itself.
        return new androidx.lifecycle.c<List<VisualLocXEntity>>() {
            // One observer per returned LiveData, created lazily on the first compute, as in the
            // other live queries.
            private g_2.c _observer;

            @Override
            protected List<VisualLocXEntity> compute() {
                // Creating and handing over the observer inside compute means no observer exists
                // until the LiveData first computes.
                if (_observer == null) {
                    _observer = new g_2.c("visual_locx") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    // After this hand-off, a write anywhere in visual_locx, even outside the
                    // from..to range, leads to a recomputation of this range query, because the
                    // observer watches the whole table.
                    VisualLocXDao_Impl.this.__db.getInvalidationTracker().b(_observer);
                }
                final List<VisualLocXEntity> _result;
                // Each compute reads the range afresh, so rows inserted into or deleted from the
                // range since the last compute show up in the new list.
                final Cursor _cursor = VisualLocXDao_Impl.this.__db.query(_statement);
                try {
                    final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
                    final int _cursorIndexOfDayMonthYear = _cursor.getColumnIndexOrThrow("day_month_year");
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
                    final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
                    final int _cursorIndexOfAlt = _cursor.getColumnIndexOrThrow("alt");
                    final int _cursorIndexOfHorzAcc = _cursor.getColumnIndexOrThrow("horz_acc");
                    final int _cursorIndexOfVertAcc = _cursor.getColumnIndexOrThrow("vert_acc");
                    final int _cursorIndexOfHdng = _cursor.getColumnIndexOrThrow("hdng");
                    final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
                    final int _cursorIndexOfLocAt = _cursor.getColumnIndexOrThrow("loc_at");
                    final int _cursorIndexOfCaptAt = _cursor.getColumnIndexOrThrow("capt_at");
                    final int _cursorIndexOfNet = _cursor.getColumnIndexOrThrow("net");
                    final int _cursorIndexOfBat = _cursor.getColumnIndexOrThrow("bat");
                    final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
                    final int _cursorIndexOfBgrnd = _cursor.getColumnIndexOrThrow("bgrnd");
                    final int _cursorIndexOfIpv4 = _cursor.getColumnIndexOrThrow("ipv4");
                    final int _cursorIndexOfIpv4Time = _cursor.getColumnIndexOrThrow("ipv4_time");
                    final int _cursorIndexOfIpv6 = _cursor.getColumnIndexOrThrow("ipv6");
                    final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
                    final int _cursorIndexOfWifiSsid = _cursor.getColumnIndexOrThrow("wifi_ssid");
                    final int _cursorIndexOfWifiBssid = _cursor.getColumnIndexOrThrow("wifi_bssid");
                    final int _cursorIndexOfAllTechSignalsSent = _cursor.getColumnIndexOrThrow("all_tech_signals_sent");
                    final int _cursorIndexOfTechSignalsGzipped = _cursor.getColumnIndexOrThrow("tech_signals_gzipped");
                    // A new list per compute, sized from the cursor and filled in whatever order
                    // SQLite returns the range.
                    _result = new ArrayList<VisualLocXEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final VisualLocXEntity _item;
                        _item = new VisualLocXEntity();
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        _item.setCreatedAt(_tmpCreatedAt);
                        final String _tmpDayMonthYear;
                        _tmpDayMonthYear = _cursor.getString(_cursorIndexOfDayMonthYear);
                        _item.setDayMonthYear(_tmpDayMonthYear);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final double _tmpLat;
                        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                        _item.setLat(_tmpLat);
                        final double _tmpLng;
                        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                        _item.setLng(_tmpLng);
                        final Double _tmpAlt;
                        if (_cursor.isNull(_cursorIndexOfAlt)) {
                            _tmpAlt = null;
                        } else {
                            _tmpAlt = _cursor.getDouble(_cursorIndexOfAlt);
                        }
                        _item.setAlt(_tmpAlt);
                        final Float _tmpHorz_acc;
                        if (_cursor.isNull(_cursorIndexOfHorzAcc)) {
                            _tmpHorz_acc = null;
                        } else {
                            _tmpHorz_acc = _cursor.getFloat(_cursorIndexOfHorzAcc);
                        }
                        _item.setHorz_acc(_tmpHorz_acc);
                        final Float _tmpVert_acc;
                        if (_cursor.isNull(_cursorIndexOfVertAcc)) {
                            _tmpVert_acc = null;
                        } else {
                            _tmpVert_acc = _cursor.getFloat(_cursorIndexOfVertAcc);
                        }
                        _item.setVert_acc(_tmpVert_acc);
                        final Float _tmpHdng;
                        if (_cursor.isNull(_cursorIndexOfHdng)) {
                            _tmpHdng = null;
                        } else {
                            _tmpHdng = _cursor.getFloat(_cursorIndexOfHdng);
                        }
                        _item.setHdng(_tmpHdng);
                        final Float _tmpSpeed;
                        if (_cursor.isNull(_cursorIndexOfSpeed)) {
                            _tmpSpeed = null;
                        } else {
                            _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                        }
                        _item.setSpeed(_tmpSpeed);
                        final long _tmpLoc_at;
                        _tmpLoc_at = _cursor.getLong(_cursorIndexOfLocAt);
                        _item.setLoc_at(_tmpLoc_at);
                        final long _tmpCapt_at;
                        _tmpCapt_at = _cursor.getLong(_cursorIndexOfCaptAt);
                        _item.setCapt_at(_tmpCapt_at);
                        final String _tmpNet;
                        _tmpNet = _cursor.getString(_cursorIndexOfNet);
                        _item.setNet(_tmpNet);
                        final int _tmpBat;
                        _tmpBat = _cursor.getInt(_cursorIndexOfBat);
                        _item.setBat(_tmpBat);
                        final String _tmpSource;
                        _tmpSource = _cursor.getString(_cursorIndexOfSource);
                        _item.setSource(_tmpSource);
                        final boolean _tmpBgrnd;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfBgrnd);
                        _tmpBgrnd = _tmp != 0;
                        _item.setBgrnd(_tmpBgrnd);
                        final String _tmpIpv4;
                        _tmpIpv4 = _cursor.getString(_cursorIndexOfIpv4);
                        _item.setIpv4(_tmpIpv4);
                        final long _tmpIpv4_time;
                        _tmpIpv4_time = _cursor.getLong(_cursorIndexOfIpv4Time);
                        _item.setIpv4Time(_tmpIpv4_time);
                        final String _tmpIpv6;
                        _tmpIpv6 = _cursor.getString(_cursorIndexOfIpv6);
                        _item.setIpv6(_tmpIpv6);
                        final String _tmpProvider;
                        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                        _item.setProvider(_tmpProvider);
                        final String _tmpWifi_ssid;
                        _tmpWifi_ssid = _cursor.getString(_cursorIndexOfWifiSsid);
                        _item.setWifi_ssid(_tmpWifi_ssid);
                        final String _tmpWifi_bssid;
                        _tmpWifi_bssid = _cursor.getString(_cursorIndexOfWifiBssid);
                        _item.setWifi_bssid(_tmpWifi_bssid);
                        final boolean _tmpAll_tech_signals_sent;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfAllTechSignalsSent);
                        _tmpAll_tech_signals_sent = _tmp_1 != 0;
                        _item.setAll_tech_signals_sent(_tmpAll_tech_signals_sent);
                        final String _tmpTech_signals_gzipped;
                        _tmpTech_signals_gzipped = _cursor.getString(_cursorIndexOfTechSignalsGzipped);
                        _item.setTech_signals_gzipped(_tmpTech_signals_gzipped);
                        _result.add(_item);
                    }
                } finally {
                    // Only the cursor is closed per compute; the shared statement is left for
                    // finalize.
                    _cursor.close();
                }
                // The list is returned as the new value even when it is empty, so an emptied range
                // is delivered as an empty list.
                return _result;
            }

            @Override
            protected void finalize() {
                // b() on the shared statement runs only when this computable is finalized, not
                // when the LiveData loses its observers.
                _statement.b();
            }
        }.getLiveData();
    }

    @Override
    public VisualLocXEntity loadVisualLocXEntity(final long time) {
        // Exact match on loc_at; sorting by the filtered column cannot tell apart rows that share
        // that value, so when several rows have this loc_at, which one comes back is up to SQLite.
        final String _sql = "SELECT * FROM visual_locx WHERE loc_at = ? ORDER BY loc_at DESC LIMIT 1";
        // One argument for the single ? in the WHERE clause; LIMIT 1 is fixed in the SQL and not
        // bound.
        final m_2 _statement = m_2.b(_sql, 1);
        int _argIndex = 1;
        _statement.a(_argIndex, time);
        // The query runs right away on the calling thread, and the entity is built from at most
        // the first row.
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
            final int _cursorIndexOfDayMonthYear = _cursor.getColumnIndexOrThrow("day_month_year");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
            final int _cursorIndexOfAlt = _cursor.getColumnIndexOrThrow("alt");
            final int _cursorIndexOfHorzAcc = _cursor.getColumnIndexOrThrow("horz_acc");
            final int _cursorIndexOfVertAcc = _cursor.getColumnIndexOrThrow("vert_acc");
            final int _cursorIndexOfHdng = _cursor.getColumnIndexOrThrow("hdng");
            final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
            final int _cursorIndexOfLocAt = _cursor.getColumnIndexOrThrow("loc_at");
            final int _cursorIndexOfCaptAt = _cursor.getColumnIndexOrThrow("capt_at");
            final int _cursorIndexOfNet = _cursor.getColumnIndexOrThrow("net");
            final int _cursorIndexOfBat = _cursor.getColumnIndexOrThrow("bat");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
            final int _cursorIndexOfBgrnd = _cursor.getColumnIndexOrThrow("bgrnd");
            final int _cursorIndexOfIpv4 = _cursor.getColumnIndexOrThrow("ipv4");
            final int _cursorIndexOfIpv4Time = _cursor.getColumnIndexOrThrow("ipv4_time");
            final int _cursorIndexOfIpv6 = _cursor.getColumnIndexOrThrow("ipv6");
            final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
            final int _cursorIndexOfWifiSsid = _cursor.getColumnIndexOrThrow("wifi_ssid");
            final int _cursorIndexOfWifiBssid = _cursor.getColumnIndexOrThrow("wifi_bssid");
            final int _cursorIndexOfAllTechSignalsSent = _cursor.getColumnIndexOrThrow("all_tech_signals_sent");
            final int _cursorIndexOfTechSignalsGzipped = _cursor.getColumnIndexOrThrow("tech_signals_gzipped");
            // Declared final but assigned in both branches below, so the method returns a fully
            // mapped entity or null.
            final VisualLocXEntity _result;
            // Reads at most the first row; the mapping below is the same one the list queries run
            // per row.
            if(_cursor.moveToFirst()) {
                _result = new VisualLocXEntity();
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                _result.setCreatedAt(_tmpCreatedAt);
                final String _tmpDayMonthYear;
                _tmpDayMonthYear = _cursor.getString(_cursorIndexOfDayMonthYear);
                _result.setDayMonthYear(_tmpDayMonthYear);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final double _tmpLat;
                _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                _result.setLat(_tmpLat);
                final double _tmpLng;
                _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                _result.setLng(_tmpLng);
                final Double _tmpAlt;
                if (_cursor.isNull(_cursorIndexOfAlt)) {
                    _tmpAlt = null;
                } else {
                    _tmpAlt = _cursor.getDouble(_cursorIndexOfAlt);
                }
                _result.setAlt(_tmpAlt);
                final Float _tmpHorz_acc;
                if (_cursor.isNull(_cursorIndexOfHorzAcc)) {
                    _tmpHorz_acc = null;
                } else {
                    _tmpHorz_acc = _cursor.getFloat(_cursorIndexOfHorzAcc);
                }
                _result.setHorz_acc(_tmpHorz_acc);
                final Float _tmpVert_acc;
                if (_cursor.isNull(_cursorIndexOfVertAcc)) {
                    _tmpVert_acc = null;
                } else {
                    _tmpVert_acc = _cursor.getFloat(_cursorIndexOfVertAcc);
                }
                _result.setVert_acc(_tmpVert_acc);
                final Float _tmpHdng;
                if (_cursor.isNull(_cursorIndexOfHdng)) {
                    _tmpHdng = null;
                } else {
                    _tmpHdng = _cursor.getFloat(_cursorIndexOfHdng);
                }
                _result.setHdng(_tmpHdng);
                final Float _tmpSpeed;
                if (_cursor.isNull(_cursorIndexOfSpeed)) {
                    _tmpSpeed = null;
                } else {
                    _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                }
                _result.setSpeed(_tmpSpeed);
                final long _tmpLoc_at;
                _tmpLoc_at = _cursor.getLong(_cursorIndexOfLocAt);
                _result.setLoc_at(_tmpLoc_at);
                final long _tmpCapt_at;
                _tmpCapt_at = _cursor.getLong(_cursorIndexOfCaptAt);
                _result.setCapt_at(_tmpCapt_at);
                final String _tmpNet;
                _tmpNet = _cursor.getString(_cursorIndexOfNet);
                _result.setNet(_tmpNet);
                final int _tmpBat;
                _tmpBat = _cursor.getInt(_cursorIndexOfBat);
                _result.setBat(_tmpBat);
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                _result.setSource(_tmpSource);
                final boolean _tmpBgrnd;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfBgrnd);
                _tmpBgrnd = _tmp != 0;
                _result.setBgrnd(_tmpBgrnd);
                final String _tmpIpv4;
                _tmpIpv4 = _cursor.getString(_cursorIndexOfIpv4);
                _result.setIpv4(_tmpIpv4);
                final long _tmpIpv4_time;
                _tmpIpv4_time = _cursor.getLong(_cursorIndexOfIpv4Time);
                _result.setIpv4Time(_tmpIpv4_time);
                final String _tmpIpv6;
                _tmpIpv6 = _cursor.getString(_cursorIndexOfIpv6);
                _result.setIpv6(_tmpIpv6);
                final String _tmpProvider;
                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                _result.setProvider(_tmpProvider);
                final String _tmpWifi_ssid;
                _tmpWifi_ssid = _cursor.getString(_cursorIndexOfWifiSsid);
                _result.setWifi_ssid(_tmpWifi_ssid);
                final String _tmpWifi_bssid;
                _tmpWifi_bssid = _cursor.getString(_cursorIndexOfWifiBssid);
                _result.setWifi_bssid(_tmpWifi_bssid);
                final boolean _tmpAll_tech_signals_sent;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfAllTechSignalsSent);
                _tmpAll_tech_signals_sent = _tmp_1 != 0;
                _result.setAll_tech_signals_sent(_tmpAll_tech_signals_sent);
                final String _tmpTech_signals_gzipped;
                _tmpTech_signals_gzipped = _cursor.getString(_cursorIndexOfTechSignalsGzipped);
                _result.setTech_signals_gzipped(_tmpTech_signals_gzipped);
            } else {
                // No row with this loc_at gives null, so callers must check the result before
                // using it.
                _result = null;
            }
            // The return happens before the finally block, which still closes the cursor and calls
            // b() on the statement.
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public LiveData<VisualLocXEntity> loadLiveVisualLocXEntity(final long time) {
        // Live single-row form of loadVisualLocXEntity: the same exact loc_at match with LIMIT 1,
        // and the time fixed when this method is called.
        final String _sql = "SELECT * FROM visual_locx WHERE loc_at = ? ORDER BY loc_at DESC LIMIT 1";
        final m_2 _statement = m_2.b(_sql, 1);
        int _argIndex = 1;
        _statement.a(_argIndex, time);
        // The computable is typed to one entity, so each recomputation delivers either a new
        // entity or null.
        return new androidx.lifecycle.c<VisualLocXEntity>() {
            private g_2.c _observer;

            @Override
            protected VisualLocXEntity compute() {
                // The observer is created on the first compute only, as in the list variants, so
                // one LiveData gets one observer.
                if (_observer == null) {
                    _observer = new g_2.c("visual_locx") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    VisualLocXDao_Impl.this.__db.getInvalidationTracker().b(_observer);
                }
                // Assigned once per compute in one of the two branches, so each recomputation
                // produces its own entity or null.
                final VisualLocXEntity _result;
                final Cursor _cursor = VisualLocXDao_Impl.this.__db.query(_statement);
                try {
                    final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
                    final int _cursorIndexOfDayMonthYear = _cursor.getColumnIndexOrThrow("day_month_year");
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
                    final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
                    final int _cursorIndexOfAlt = _cursor.getColumnIndexOrThrow("alt");
                    final int _cursorIndexOfHorzAcc = _cursor.getColumnIndexOrThrow("horz_acc");
                    final int _cursorIndexOfVertAcc = _cursor.getColumnIndexOrThrow("vert_acc");
                    final int _cursorIndexOfHdng = _cursor.getColumnIndexOrThrow("hdng");
                    final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
                    final int _cursorIndexOfLocAt = _cursor.getColumnIndexOrThrow("loc_at");
                    final int _cursorIndexOfCaptAt = _cursor.getColumnIndexOrThrow("capt_at");
                    final int _cursorIndexOfNet = _cursor.getColumnIndexOrThrow("net");
                    final int _cursorIndexOfBat = _cursor.getColumnIndexOrThrow("bat");
                    final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
                    final int _cursorIndexOfBgrnd = _cursor.getColumnIndexOrThrow("bgrnd");
                    final int _cursorIndexOfIpv4 = _cursor.getColumnIndexOrThrow("ipv4");
                    final int _cursorIndexOfIpv4Time = _cursor.getColumnIndexOrThrow("ipv4_time");
                    final int _cursorIndexOfIpv6 = _cursor.getColumnIndexOrThrow("ipv6");
                    final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
                    final int _cursorIndexOfWifiSsid = _cursor.getColumnIndexOrThrow("wifi_ssid");
                    final int _cursorIndexOfWifiBssid = _cursor.getColumnIndexOrThrow("wifi_bssid");
                    final int _cursorIndexOfAllTechSignalsSent = _cursor.getColumnIndexOrThrow("all_tech_signals_sent");
                    final int _cursorIndexOfTechSignalsGzipped = _cursor.getColumnIndexOrThrow("tech_signals_gzipped");
                    // Only the first row matters here; any further rows with the same loc_at are
                    // left in the cursor.
                    if(_cursor.moveToFirst()) {
                        _result = new VisualLocXEntity();
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        _result.setCreatedAt(_tmpCreatedAt);
                        final String _tmpDayMonthYear;
                        _tmpDayMonthYear = _cursor.getString(_cursorIndexOfDayMonthYear);
                        _result.setDayMonthYear(_tmpDayMonthYear);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final double _tmpLat;
                        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                        _result.setLat(_tmpLat);
                        final double _tmpLng;
                        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                        _result.setLng(_tmpLng);
                        final Double _tmpAlt;
                        if (_cursor.isNull(_cursorIndexOfAlt)) {
                            _tmpAlt = null;
                        } else {
                            _tmpAlt = _cursor.getDouble(_cursorIndexOfAlt);
                        }
                        _result.setAlt(_tmpAlt);
                        final Float _tmpHorz_acc;
                        if (_cursor.isNull(_cursorIndexOfHorzAcc)) {
                            _tmpHorz_acc = null;
                        } else {
                            _tmpHorz_acc = _cursor.getFloat(_cursorIndexOfHorzAcc);
                        }
                        _result.setHorz_acc(_tmpHorz_acc);
                        final Float _tmpVert_acc;
                        if (_cursor.isNull(_cursorIndexOfVertAcc)) {
                            _tmpVert_acc = null;
                        } else {
                            _tmpVert_acc = _cursor.getFloat(_cursorIndexOfVertAcc);
                        }
                        _result.setVert_acc(_tmpVert_acc);
                        final Float _tmpHdng;
                        if (_cursor.isNull(_cursorIndexOfHdng)) {
                            _tmpHdng = null;
                        } else {
                            _tmpHdng = _cursor.getFloat(_cursorIndexOfHdng);
                        }
                        _result.setHdng(_tmpHdng);
                        final Float _tmpSpeed;
                        if (_cursor.isNull(_cursorIndexOfSpeed)) {
                            _tmpSpeed = null;
                        } else {
                            _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                        }
                        _result.setSpeed(_tmpSpeed);
                        final long _tmpLoc_at;
                        _tmpLoc_at = _cursor.getLong(_cursorIndexOfLocAt);
                        _result.setLoc_at(_tmpLoc_at);
                        final long _tmpCapt_at;
                        _tmpCapt_at = _cursor.getLong(_cursorIndexOfCaptAt);
                        _result.setCapt_at(_tmpCapt_at);
                        final String _tmpNet;
                        _tmpNet = _cursor.getString(_cursorIndexOfNet);
                        _result.setNet(_tmpNet);
                        final int _tmpBat;
                        _tmpBat = _cursor.getInt(_cursorIndexOfBat);
                        _result.setBat(_tmpBat);
                        final String _tmpSource;
                        _tmpSource = _cursor.getString(_cursorIndexOfSource);
                        _result.setSource(_tmpSource);
                        final boolean _tmpBgrnd;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfBgrnd);
                        _tmpBgrnd = _tmp != 0;
                        _result.setBgrnd(_tmpBgrnd);
                        final String _tmpIpv4;
                        _tmpIpv4 = _cursor.getString(_cursorIndexOfIpv4);
                        _result.setIpv4(_tmpIpv4);
                        final long _tmpIpv4_time;
                        _tmpIpv4_time = _cursor.getLong(_cursorIndexOfIpv4Time);
                        _result.setIpv4Time(_tmpIpv4_time);
                        final String _tmpIpv6;
                        _tmpIpv6 = _cursor.getString(_cursorIndexOfIpv6);
                        _result.setIpv6(_tmpIpv6);
                        final String _tmpProvider;
                        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                        _result.setProvider(_tmpProvider);
                        final String _tmpWifi_ssid;
                        _tmpWifi_ssid = _cursor.getString(_cursorIndexOfWifiSsid);
                        _result.setWifi_ssid(_tmpWifi_ssid);
                        final String _tmpWifi_bssid;
                        _tmpWifi_bssid = _cursor.getString(_cursorIndexOfWifiBssid);
                        _result.setWifi_bssid(_tmpWifi_bssid);
                        final boolean _tmpAll_tech_signals_sent;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfAllTechSignalsSent);
                        _tmpAll_tech_signals_sent = _tmp_1 != 0;
                        _result.setAll_tech_signals_sent(_tmpAll_tech_signals_sent);
                        final String _tmpTech_signals_gzipped;
                        _tmpTech_signals_gzipped = _cursor.getString(_cursorIndexOfTechSignalsGzipped);
                        _result.setTech_signals_gzipped(_tmpTech_signals_gzipped);
                    } else {
                        // When no row has this loc_at, the LiveData's new value is null; a row
                        // inserted later at that time leads to a recomputation that delivers it.
                        _result = null;
                    }
                } finally {
                    _cursor.close();
                }
                // The return happens after the cursor is closed in finally, and the statement
                // stays available for the next compute.
                return _result;
            }

            @Override
            protected void finalize() {
                // The single shared statement gets its b() call here, when the computable is
                // finalized, not after each query.
                _statement.b();
            }
        }.getLiveData();
    }

    @Override
    public List<VisualLocXEntity> loadVisualLocXEarlierThanLocAt(final long time, final int limit) {
        // Strictly before time, newest first, at most limit rows: with time 5000 and limit 2 over
        // rows at 3000, 4000, 4999 and 5000, the result is 4999 then 4000. Passing the oldest
        // loc_at of one result as the next time continues with the rows just before it, but rows
        // sharing that exact loc_at are skipped.
        final String _sql = "SELECT * FROM visual_locx WHERE loc_at < ? ORDER BY loc_at DESC LIMIT ?";
        // Two arguments for the two ? marks: the time at position 1 and the limit at position 2.
        final m_2 _statement = m_2.b(_sql, 2);
        int _argIndex = 1;
        _statement.a(_argIndex, time);
        _argIndex = 2;
        // limit is widened from int to long when bound; a negative value lifts the cap, so the
        // query then returns every earlier row.
        _statement.a(_argIndex, limit);
        // Runs on the calling thread and returns a snapshot; later inserts of older rows are not
        // reflected in it.
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
            final int _cursorIndexOfDayMonthYear = _cursor.getColumnIndexOrThrow("day_month_year");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
            final int _cursorIndexOfAlt = _cursor.getColumnIndexOrThrow("alt");
            final int _cursorIndexOfHorzAcc = _cursor.getColumnIndexOrThrow("horz_acc");
            final int _cursorIndexOfVertAcc = _cursor.getColumnIndexOrThrow("vert_acc");
            final int _cursorIndexOfHdng = _cursor.getColumnIndexOrThrow("hdng");
            final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
            final int _cursorIndexOfLocAt = _cursor.getColumnIndexOrThrow("loc_at");
            final int _cursorIndexOfCaptAt = _cursor.getColumnIndexOrThrow("capt_at");
            final int _cursorIndexOfNet = _cursor.getColumnIndexOrThrow("net");
            final int _cursorIndexOfBat = _cursor.getColumnIndexOrThrow("bat");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
            final int _cursorIndexOfBgrnd = _cursor.getColumnIndexOrThrow("bgrnd");
            final int _cursorIndexOfIpv4 = _cursor.getColumnIndexOrThrow("ipv4");
            final int _cursorIndexOfIpv4Time = _cursor.getColumnIndexOrThrow("ipv4_time");
            final int _cursorIndexOfIpv6 = _cursor.getColumnIndexOrThrow("ipv6");
            final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
            final int _cursorIndexOfWifiSsid = _cursor.getColumnIndexOrThrow("wifi_ssid");
            final int _cursorIndexOfWifiBssid = _cursor.getColumnIndexOrThrow("wifi_bssid");
            final int _cursorIndexOfAllTechSignalsSent = _cursor.getColumnIndexOrThrow("all_tech_signals_sent");
            final int _cursorIndexOfTechSignalsGzipped = _cursor.getColumnIndexOrThrow("tech_signals_gzipped");
            // Sized from the cursor's row count, at most limit for a non-negative limit, and
            // filled newest first.
            final List<VisualLocXEntity> _result = new ArrayList<VisualLocXEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VisualLocXEntity _item;
                _item = new VisualLocXEntity();
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                _item.setCreatedAt(_tmpCreatedAt);
                final String _tmpDayMonthYear;
                _tmpDayMonthYear = _cursor.getString(_cursorIndexOfDayMonthYear);
                _item.setDayMonthYear(_tmpDayMonthYear);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final double _tmpLat;
                _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                _item.setLat(_tmpLat);
                final double _tmpLng;
                _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                _item.setLng(_tmpLng);
                final Double _tmpAlt;
                if (_cursor.isNull(_cursorIndexOfAlt)) {
                    _tmpAlt = null;
                } else {
                    _tmpAlt = _cursor.getDouble(_cursorIndexOfAlt);
                }
                _item.setAlt(_tmpAlt);
                final Float _tmpHorz_acc;
                if (_cursor.isNull(_cursorIndexOfHorzAcc)) {
                    _tmpHorz_acc = null;
                } else {
                    _tmpHorz_acc = _cursor.getFloat(_cursorIndexOfHorzAcc);
                }
                _item.setHorz_acc(_tmpHorz_acc);
                final Float _tmpVert_acc;
                if (_cursor.isNull(_cursorIndexOfVertAcc)) {
                    _tmpVert_acc = null;
                } else {
                    _tmpVert_acc = _cursor.getFloat(_cursorIndexOfVertAcc);
                }
                _item.setVert_acc(_tmpVert_acc);
                final Float _tmpHdng;
                if (_cursor.isNull(_cursorIndexOfHdng)) {
                    _tmpHdng = null;
                } else {
                    _tmpHdng = _cursor.getFloat(_cursorIndexOfHdng);
                }
                _item.setHdng(_tmpHdng);
                final Float _tmpSpeed;
                if (_cursor.isNull(_cursorIndexOfSpeed)) {
                    _tmpSpeed = null;
                } else {
                    _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                }
                _item.setSpeed(_tmpSpeed);
                final long _tmpLoc_at;
                _tmpLoc_at = _cursor.getLong(_cursorIndexOfLocAt);
                _item.setLoc_at(_tmpLoc_at);
                final long _tmpCapt_at;
                _tmpCapt_at = _cursor.getLong(_cursorIndexOfCaptAt);
                _item.setCapt_at(_tmpCapt_at);
                final String _tmpNet;
                _tmpNet = _cursor.getString(_cursorIndexOfNet);
                _item.setNet(_tmpNet);
                final int _tmpBat;
                _tmpBat = _cursor.getInt(_cursorIndexOfBat);
                _item.setBat(_tmpBat);
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                _item.setSource(_tmpSource);
                final boolean _tmpBgrnd;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfBgrnd);
                _tmpBgrnd = _tmp != 0;
                _item.setBgrnd(_tmpBgrnd);
                final String _tmpIpv4;
                _tmpIpv4 = _cursor.getString(_cursorIndexOfIpv4);
                _item.setIpv4(_tmpIpv4);
                final long _tmpIpv4_time;
                _tmpIpv4_time = _cursor.getLong(_cursorIndexOfIpv4Time);
                _item.setIpv4Time(_tmpIpv4_time);
                final String _tmpIpv6;
                _tmpIpv6 = _cursor.getString(_cursorIndexOfIpv6);
                _item.setIpv6(_tmpIpv6);
                final String _tmpProvider;
                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                _item.setProvider(_tmpProvider);
                final String _tmpWifi_ssid;
                _tmpWifi_ssid = _cursor.getString(_cursorIndexOfWifiSsid);
                _item.setWifi_ssid(_tmpWifi_ssid);
                final String _tmpWifi_bssid;
                _tmpWifi_bssid = _cursor.getString(_cursorIndexOfWifiBssid);
                _item.setWifi_bssid(_tmpWifi_bssid);
                final boolean _tmpAll_tech_signals_sent;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfAllTechSignalsSent);
                _tmpAll_tech_signals_sent = _tmp_1 != 0;
                _item.setAll_tech_signals_sent(_tmpAll_tech_signals_sent);
                final String _tmpTech_signals_gzipped;
                _tmpTech_signals_gzipped = _cursor.getString(_cursorIndexOfTechSignalsGzipped);
                _item.setTech_signals_gzipped(_tmpTech_signals_gzipped);
                _result.add(_item);
            }
            // An empty list comes back when nothing is older than time or when limit is 0.
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public LiveData<List<VisualLocXEntity>> loadLiveVisualLocXEarlierThanLocAt(final long time,
            final int limit) {
        // Live form of loadVisualLocXEarlierThanLocAt, with the same strict < comparison and
        // newest-first order; time and limit are bound once below.
        final String _sql = "SELECT * FROM visual_locx WHERE loc_at < ? ORDER BY loc_at DESC LIMIT ?";
        final m_2 _statement = m_2.b(_sql, 2);
        int _argIndex = 1;
        _statement.a(_argIndex, time);
        _argIndex = 2;
        _statement.a(_argIndex, limit);
        // Every recomputation runs the same window: the newest limit rows before the fixed time.
        return new androidx.lifecycle.c<List<VisualLocXEntity>>() {
            private g_2.c _observer;

            @Override
            protected List<VisualLocXEntity> compute() {
                // As in the other live queries, the observer is created and handed over only on
                // the first compute.
                if (_observer == null) {
                    _observer = new g_2.c("visual_locx") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    // A write to any row of visual_locx, including rows at or after time, leads to
                    // a recomputation, since the observer covers the whole table.
                    VisualLocXDao_Impl.this.__db.getInvalidationTracker().b(_observer);
                }
                final List<VisualLocXEntity> _result;
                final Cursor _cursor = VisualLocXDao_Impl.this.__db.query(_statement);
                try {
                    final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
                    final int _cursorIndexOfDayMonthYear = _cursor.getColumnIndexOrThrow("day_month_year");
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
                    final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
                    final int _cursorIndexOfAlt = _cursor.getColumnIndexOrThrow("alt");
                    final int _cursorIndexOfHorzAcc = _cursor.getColumnIndexOrThrow("horz_acc");
                    final int _cursorIndexOfVertAcc = _cursor.getColumnIndexOrThrow("vert_acc");
                    final int _cursorIndexOfHdng = _cursor.getColumnIndexOrThrow("hdng");
                    final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
                    final int _cursorIndexOfLocAt = _cursor.getColumnIndexOrThrow("loc_at");
                    final int _cursorIndexOfCaptAt = _cursor.getColumnIndexOrThrow("capt_at");
                    final int _cursorIndexOfNet = _cursor.getColumnIndexOrThrow("net");
                    final int _cursorIndexOfBat = _cursor.getColumnIndexOrThrow("bat");
                    final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
                    final int _cursorIndexOfBgrnd = _cursor.getColumnIndexOrThrow("bgrnd");
                    final int _cursorIndexOfIpv4 = _cursor.getColumnIndexOrThrow("ipv4");
                    final int _cursorIndexOfIpv4Time = _cursor.getColumnIndexOrThrow("ipv4_time");
                    final int _cursorIndexOfIpv6 = _cursor.getColumnIndexOrThrow("ipv6");
                    final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
                    final int _cursorIndexOfWifiSsid = _cursor.getColumnIndexOrThrow("wifi_ssid");
                    final int _cursorIndexOfWifiBssid = _cursor.getColumnIndexOrThrow("wifi_bssid");
                    final int _cursorIndexOfAllTechSignalsSent = _cursor.getColumnIndexOrThrow("all_tech_signals_sent");
                    final int _cursorIndexOfTechSignalsGzipped = _cursor.getColumnIndexOrThrow("tech_signals_gzipped");
                    // A fresh list per compute, so a value delivered earlier keeps its contents
                    // after the table changes.
                    _result = new ArrayList<VisualLocXEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final VisualLocXEntity _item;
                        _item = new VisualLocXEntity();
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        _item.setCreatedAt(_tmpCreatedAt);
                        final String _tmpDayMonthYear;
                        _tmpDayMonthYear = _cursor.getString(_cursorIndexOfDayMonthYear);
                        _item.setDayMonthYear(_tmpDayMonthYear);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final double _tmpLat;
                        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                        _item.setLat(_tmpLat);
                        final double _tmpLng;
                        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                        _item.setLng(_tmpLng);
                        final Double _tmpAlt;
                        if (_cursor.isNull(_cursorIndexOfAlt)) {
                            _tmpAlt = null;
                        } else {
                            _tmpAlt = _cursor.getDouble(_cursorIndexOfAlt);
                        }
                        _item.setAlt(_tmpAlt);
                        final Float _tmpHorz_acc;
                        if (_cursor.isNull(_cursorIndexOfHorzAcc)) {
                            _tmpHorz_acc = null;
                        } else {
                            _tmpHorz_acc = _cursor.getFloat(_cursorIndexOfHorzAcc);
                        }
                        _item.setHorz_acc(_tmpHorz_acc);
                        final Float _tmpVert_acc;
                        if (_cursor.isNull(_cursorIndexOfVertAcc)) {
                            _tmpVert_acc = null;
                        } else {
                            _tmpVert_acc = _cursor.getFloat(_cursorIndexOfVertAcc);
                        }
                        _item.setVert_acc(_tmpVert_acc);
                        final Float _tmpHdng;
                        if (_cursor.isNull(_cursorIndexOfHdng)) {
                            _tmpHdng = null;
                        } else {
                            _tmpHdng = _cursor.getFloat(_cursorIndexOfHdng);
                        }
                        _item.setHdng(_tmpHdng);
                        final Float _tmpSpeed;
                        if (_cursor.isNull(_cursorIndexOfSpeed)) {
                            _tmpSpeed = null;
                        } else {
                            _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                        }
                        _item.setSpeed(_tmpSpeed);
                        final long _tmpLoc_at;
                        _tmpLoc_at = _cursor.getLong(_cursorIndexOfLocAt);
                        _item.setLoc_at(_tmpLoc_at);
                        final long _tmpCapt_at;
                        _tmpCapt_at = _cursor.getLong(_cursorIndexOfCaptAt);
                        _item.setCapt_at(_tmpCapt_at);
                        final String _tmpNet;
                        _tmpNet = _cursor.getString(_cursorIndexOfNet);
                        _item.setNet(_tmpNet);
                        final int _tmpBat;
                        _tmpBat = _cursor.getInt(_cursorIndexOfBat);
                        _item.setBat(_tmpBat);
                        final String _tmpSource;
                        _tmpSource = _cursor.getString(_cursorIndexOfSource);
                        _item.setSource(_tmpSource);
                        final boolean _tmpBgrnd;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfBgrnd);
                        _tmpBgrnd = _tmp != 0;
                        _item.setBgrnd(_tmpBgrnd);
                        final String _tmpIpv4;
                        _tmpIpv4 = _cursor.getString(_cursorIndexOfIpv4);
                        _item.setIpv4(_tmpIpv4);
                        final long _tmpIpv4_time;
                        _tmpIpv4_time = _cursor.getLong(_cursorIndexOfIpv4Time);
                        _item.setIpv4Time(_tmpIpv4_time);
                        final String _tmpIpv6;
                        _tmpIpv6 = _cursor.getString(_cursorIndexOfIpv6);
                        _item.setIpv6(_tmpIpv6);
                        final String _tmpProvider;
                        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                        _item.setProvider(_tmpProvider);
                        final String _tmpWifi_ssid;
                        _tmpWifi_ssid = _cursor.getString(_cursorIndexOfWifiSsid);
                        _item.setWifi_ssid(_tmpWifi_ssid);
                        final String _tmpWifi_bssid;
                        _tmpWifi_bssid = _cursor.getString(_cursorIndexOfWifiBssid);
                        _item.setWifi_bssid(_tmpWifi_bssid);
                        final boolean _tmpAll_tech_signals_sent;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfAllTechSignalsSent);
                        _tmpAll_tech_signals_sent = _tmp_1 != 0;
                        _item.setAll_tech_signals_sent(_tmpAll_tech_signals_sent);
                        final String _tmpTech_signals_gzipped;
                        _tmpTech_signals_gzipped = _cursor.getString(_cursorIndexOfTechSignalsGzipped);
                        _item.setTech_signals_gzipped(_tmpTech_signals_gzipped);
                        _result.add(_item);
                    }
                } finally {
                    // The cursor is closed per compute while the statement is kept for the next
                    // one.
                    _cursor.close();
                }
                return _result;
            }

            @Override
            protected void finalize() {
                // b() on the statement runs when the computable is finalized, the only point after
                // which no compute can use it again.
                _statement.b();
            }
        }.getLiveData();
    }

    @Override
    public void insertAll(final List<VisualLocXEntity> visualLocXEntities) {
        // One transaction covers the whole list: if any element fails, setTransactionSuccessful is
        // skipped and endTransaction closes the transaction with none of the writes marked
        // successful.
        this.__db.beginTransaction();
        try {
            // The list overload of insert uses the same INSERT OR REPLACE and bind, so within one
            // list a later element that clashes with an earlier one replaces it, and an empty list
            // writes nothing.
            this.__insertionAdapterOfVisualLocXEntity.insert(visualLocXEntities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final VisualLocXEntity visualLocXEntity) {
        // The delete runs inside a transaction with the same begin, mark-success and end order as
        // the inserts, so a throw from the adapter leaves the transaction unmarked.
        this.__db.beginTransaction();
        try {
            // handle applies the DELETE-by-id statement to this one entity; only its id is read.
            this.__deletionAdapterOfVisualLocXEntity.handle(visualLocXEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll(final List<VisualLocXEntity> visualLocXEntities) {
        // The whole list is removed under one transaction, so a failure partway through leaves
        // none of the deletions marked successful.
        this.__db.beginTransaction();
        try {
            // The whole list goes to handleMultiple; since the DELETE matches on id alone, an id
            // that is not in the table matches nothing while the others are removed.
            this.__deletionAdapterOfVisualLocXEntity.handleMultiple(visualLocXEntities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
