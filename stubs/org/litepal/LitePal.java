/*
 * Stub of LitePal that opens a fixed sleep.db, unlike LitePal, which takes the database name from
 * litepal.xml.
 */
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;

/**
 * Stand-in for the LitePal ORM, which no registry here serves. It keeps each model class in a
 * table of the app's SQLite database, a column for each of its fields.
 */
public class LitePal {
    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        database = context.openOrCreateDatabase("sleep.db", Context.MODE_PRIVATE, null);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return where("1").find(modelClass);
    }

    /** The first condition is the where clause; the rest are the values of its ? marks. */
    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    public static void save(Object model) {
        List<Field> fields = fields(model.getClass());
        StringJoiner names = new StringJoiner(", ");
        StringJoiner marks = new StringJoiner(", ");
        Object[] values = new Object[fields.size()];
        try {
            for (int i = 0; i < values.length; i++) {
                Object value = fields.get(i).get(model);
                values[i] = value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value;
                names.add('"' + fields.get(i).getName() + '"');
                marks.add("?");
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        database.execSQL("INSERT INTO " + model.getClass().getSimpleName() + " (" + names + ") VALUES (" + marks + ")", values);
    }

    /** The model's fields, after making its table when it is missing. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        StringJoiner columns = new StringJoiner(", ");
        for (Field field : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
                columns.add('"' + field.getName() + (field.getType() == String.class ? "\" TEXT" : "\" INTEGER"));
            }
        }
        // Tables here get no id column, unlike LitePal, which adds an auto-increment id to every
        // model table.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + modelClass.getSimpleName() + " (" + columns + ")");
        return fields;
    }

    public static class Query {
        private final String[] conditions;

        Query(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            List<Field> fields = fields(modelClass);
            // Rows always come back in rowid order here, while LitePal adds no ORDER BY unless
            // order() is called.
            String sql = "SELECT * FROM " + modelClass.getSimpleName() + " WHERE " + conditions[0] + " ORDER BY rowid";
            List<T> models = new ArrayList<>();
            try (Cursor cursor = database.rawQuery(sql, Arrays.copyOfRange(conditions, 1, conditions.length))) {
                while (cursor.moveToNext()) {
                    T model = modelClass.getDeclaredConstructor().newInstance();
                    for (Field field : fields) {
                        int column = cursor.getColumnIndexOrThrow(field.getName());
                        Class<?> type = field.getType();
                        field.set(model, type == String.class ? cursor.getString(column)
                                : type == boolean.class ? (Object) (cursor.getInt(column) != 0) : (Object) cursor.getInt(column));
                    }
                    models.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return models;
        }
    }
}
