// Stand-in for the afinal library's FinalDb (net.tsz.afinal), not the library's code: a small object store on SQLite.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores objects in the app database "afinal.db", one table per class (its full name with "_"
 * for "."). The columns are the class's own int, long and String fields; an int or long field
 * named "id" is the row key that SQLite assigns, so save leaves it out. The where clauses are
 * the callers' SQL, as given.
 */
public class FinalDb {
    private static FinalDb instance;
    private final SQLiteDatabase db;

    private FinalDb(SQLiteDatabase db) {
        this.db = db;
    }

    public static synchronized FinalDb create(Context context) {
        if (instance == null) {
            instance = new FinalDb(context.getApplicationContext().openOrCreateDatabase("afinal.db", Context.MODE_PRIVATE, null));
        }
        return instance;
    }

    public void save(Object entity) {
        db.insert(table(entity.getClass()), null, values(entity));
    }

    public void update(Object entity, String where) {
        db.update(table(entity.getClass()), values(entity), where, null);
    }

    public void deleteByWhere(Class<?> clazz, String where) {
        db.delete(table(clazz), where, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        List<T> list = new ArrayList<>();
        try (Cursor c = db.query(table(clazz), null, where, null, null, null, null)) {
            while (c.moveToNext()) {
                T entity = clazz.getDeclaredConstructor().newInstance();
                for (Field f : columns(clazz)) {
                    int i = c.getColumnIndexOrThrow(f.getName());
                    if (c.isNull(i)) continue;
                    if (f.getType() == int.class) f.setInt(entity, c.getInt(i));
                    else if (f.getType() == long.class) f.setLong(entity, c.getLong(i));
                    else f.set(entity, c.getString(i));
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /** Makes the class's table on first use and returns its name. */
    private String table(Class<?> clazz) {
        String name = clazz.getName().replace('.', '_');
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(clazz)) {
            if (!isKey(f)) {
                sql.append(", ").append(f.getName()).append(f.getType() == String.class ? " TEXT" : " INTEGER");
            }
        }
        db.execSQL(sql.append(")").toString());
        return name;
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field f : clazz.getDeclaredFields()) {
            Class<?> t = f.getType();
            if (!Modifier.isStatic(f.getModifiers()) && (t == int.class || t == long.class || t == String.class)) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static boolean isKey(Field f) {
        return f.getName().equals("id") && f.getType() != String.class;
    }

    private static ContentValues values(Object entity) {
        ContentValues v = new ContentValues();
        try {
            for (Field f : columns(entity.getClass())) {
                if (isKey(f)) continue;
                Object value = f.get(entity);
                v.put(f.getName(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return v;
    }
}
