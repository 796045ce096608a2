/*
 * Maps one table's columns to entity fields by reflection, writes entities as bound statement
 * values and rebuilds them from cursor rows. The constructor resolves each column to a field once.
 * insertSql and bind walk the columns in the same order, so placeholder i always receives column
 * i. read puts the row into a JSON object, lets Gson create the entity, and then sets any fields
 * that have a registered converter.
 */
package com.mingle.twine.room;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One entity table of the app database: which field each column holds, and the row written from
 * an entity or read into one. A column holds the field of its name (or of its JSON name); plain
 * values are stored as they are, every other value as its JSON text (as the type converters in
 * models/converters store them).
 */
final class EntityTable<T> {

    /**
     * Turns the stored text of one column into the field's value, for columns registered through
     * converter.
     */
    interface ColumnReader {
        Object read(String text);
    }

    private static final Gson GSON = new Gson();

    final String table;
    /**
     * This order sets both the column list in insertSql and the 1-based bind indices.
     */
    final String[] columns;
    private final Class<T> type;
    private final Map<String, Field> fieldsByColumn = new LinkedHashMap<>();
    private final Map<String, ColumnReader> readers = new LinkedHashMap<>();

    /**
     * aliases are column/field pairs. For example, ("notificationId","id") reads column
     * notificationId from field id, and a trailing unpaired entry is ignored. A column with no
     * matching field throws IllegalStateException here, so a wrong list fails when the table is
     * built rather than at the first query.
     */
    EntityTable(String table, Class<T> type, String[] columns, String... aliases) {
        this.table = table;
        this.type = type;
        this.columns = columns;
        Map<String, String> alias = new LinkedHashMap<>();
        for (int i = 0; i + 1 < aliases.length; i += 2) {
            alias.put(aliases[i], aliases[i + 1]);
        }
        for (String column : columns) {
            String name = alias.containsKey(column) ? alias.get(column) : column;
            Field field = find(type, name);
            if (field == null) {
                throw new IllegalStateException(type.getSimpleName() + " has no field for column " + column);
            }
            field.setAccessible(true);
            fieldsByColumn.put(column, field);
        }
    }

    /** Reads this column's text with the given converter instead of plain JSON. */
    EntityTable<T> converter(String column, ColumnReader reader) {
        readers.put(column, reader);
        return this;
    }

    private static Field find(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                SerializedName sn = f.getAnnotation(SerializedName.class);
                if (f.getName().equals(name) || (sn != null && sn.value().equals(name))) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * For columns a and b with autoKey b, this gives INSERT OR REPLACE INTO `t` (`a`,`b`) VALUES
     * (?,nullif(?, 0)), so a key of 0 is written as NULL. OR REPLACE lets a row with a clashing
     * key replace the stored one.
     */
    String insertSql(String autoKey) {
        StringBuilder names = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                names.append(',');
                values.append(',');
            }
            names.append('`').append(columns[i]).append('`');
            values.append(columns[i].equals(autoKey) ? "nullif(?, 0)" : "?");
        }
        return "INSERT OR REPLACE INTO `" + table + "` (" + names + ") VALUES (" + values + ")";
    }

    /** Binds every column of the entity, from index 1 on. */
    void bind(SupportSQLiteStatement statement, T entity) {
        for (int i = 0; i < columns.length; i++) {
            bindValue(statement, i + 1, value(entity, columns[i]));
        }
    }

    /**
     * column must be one given to the constructor; any other column has no field in the map.
     */
    Object value(T entity, String column) {
        try {
            return fieldsByColumn.get(column).get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Maps Java values to SQLite types: booleans to 1 or 0, whole numbers to long, float and
     * double to double, and strings as they are. Anything else, such as lists and objects, is
     * stored as its Gson JSON text, so a List of 1 and 2 is stored as [1,2].
     */
    static void bindValue(SupportSQLiteProgram statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Boolean) {
            statement.bindLong(index, (Boolean) value ? 1 : 0);
        } else if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            statement.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof Float || value instanceof Double) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof String) {
            statement.bindString(index, (String) value);
        } else {
            statement.bindString(index, GSON.toJson(value));
        }
    }

    /** The entity of the cursor's current row. */
    T read(Cursor cursor) {
        // Keys use the fields' JSON names, so Gson.fromJson below puts each value back into its
        // field.
        JsonObject json = new JsonObject();
        Map<Field, Object> converted = new LinkedHashMap<>();
        for (String column : columns) {
            int index = cursor.getColumnIndex(column);
            // A column that is missing from the cursor or holds NULL adds no key, and its field
            // keeps whatever value Gson's instance creation gives it.
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Field field = fieldsByColumn.get(column);
            SerializedName sn = field.getAnnotation(SerializedName.class);
            String key = sn != null ? sn.value() : field.getName();
            Class<?> ft = field.getType();
            JsonElement element;
            if (ft == boolean.class || ft == Boolean.class) {
                // Booleans were stored as 1 or 0; any nonzero value reads back as true.
                element = new JsonPrimitive(cursor.getLong(index) != 0);
            } else if (ft == int.class || ft == Integer.class || ft == long.class || ft == Long.class
                    || ft == short.class || ft == Short.class || ft == byte.class || ft == Byte.class) {
                element = new JsonPrimitive(cursor.getLong(index));
            } else if (ft == float.class || ft == Float.class || ft == double.class || ft == Double.class) {
                element = new JsonPrimitive(cursor.getDouble(index));
            } else if (ft == String.class) {
                element = new JsonPrimitive(cursor.getString(index));
            } else if (readers.containsKey(column)) {
                converted.put(field, readers.get(column).read(cursor.getString(index)));
                continue;
            } else {
                // Every other type was stored as JSON text by bindValue and is parsed back here.
                element = JsonParser.parseString(cursor.getString(index));
            }
            json.add(key, element == null ? JsonNull.INSTANCE : element);
        }
        T entity = GSON.fromJson(json, type);
        for (Map.Entry<Field, Object> e : converted.entrySet()) {
            try {
                e.getKey().set(entity, e.getValue());
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return entity;
    }
}
