/*
 * Stores objects of one class as rows of a SQLite table named after the class's simple name, in
 * the database collection.db. The constructor collects the non-static String and int fields of the
 * class and its superclasses; getDb opens the database lazily and creates the table with one TEXT
 * column per field; store, query and the example-based where clause then read and write those
 * fields by reflection.
 */
package com.zalrorix.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 按实体类的字符串和整数字段存取SQLite，一个类一张表
 */
public class DbProvider<T> {

	private static final String DB_NAME = "collection.db";

	private Context context;
	private Class<T> clazz;
	private List<Field> fields = new ArrayList<Field>();
	private SQLiteDatabase db;

	public DbProvider(Context context, Class<T> clazz) {
		this.context = context;
		this.clazz = clazz;
		// Fields of the class itself come first, then those of each superclass up to Object.
		for (Class<?> c = clazz; c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				// Fields of other types, such as long or boolean, are not stored.
				if (!Modifier.isStatic(m) && (f.getType() == String.class || f.getType() == int.class)) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
	}

	private SQLiteDatabase getDb() {
		if (db == null || !db.isOpen()) {
			db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
			// Runs on each reopen; IF NOT EXISTS leaves an existing table and its columns
			// unchanged.
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + clazz.getSimpleName() + " (");
			for (int i = 0; i < fields.size(); i++) {
				sql.append(i == 0 ? "" : ",").append(fields.get(i).getName()).append(" TEXT");
			}
			db.execSQL(sql.append(")").toString());
		}
		return db;
	}

	public void store(T entity) {
		ContentValues values = new ContentValues();
		for (Field f : fields) {
			Object v = get(f, entity);
			// ints are stored as decimal text; a null String is stored as SQL NULL.
			values.put(f.getName(), v == null ? null : v.toString());
		}
		// Nothing marks a key, so storing the same object twice gives two rows.
		getDb().insert(clazz.getSimpleName(), null, values);
	}

	public List<T> findAll() {
		return query(null, null);
	}

	/** 所有非空、非0字段都相等的记录 */
	public List<T> findAllByExample(T example) {
		List<String> args = new ArrayList<String>();
		String where = exampleWhere(example, args);
		return query(where, args.toArray(new String[0]));
	}

	public void delete(T example) {
		List<String> args = new ArrayList<String>();
		String where = exampleWhere(example, args);
		getDb().delete(clazz.getSimpleName(), where, args.toArray(new String[0]));
	}

	public void close() {
		if (db != null) {
			db.close();
		}
	}

	private String exampleWhere(T example, List<String> args) {
		StringBuilder where = new StringBuilder();
		for (Field f : fields) {
			Object v = get(f, example);
			// null and int 0 count as unset, so an example cannot match a field equal to 0.
			// Example: name "a" and id 0 give "name=?" with args ["a"].
			if (v != null && !Integer.valueOf(0).equals(v)) {
				where.append(where.length() == 0 ? "" : " AND ").append(f.getName()).append("=?");
				args.add(v.toString());
			}
		}
		// With no set fields the result is null, which query treats as all rows and delete uses to
		// remove all rows.
		return where.length() == 0 ? null : where.toString();
	}

	private List<T> query(String where, String[] args) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = getDb().query(clazz.getSimpleName(), null, where, args, null, null, null);
		try {
			while (cursor.moveToNext()) {
				// Needs an accessible no-argument constructor; any failure here is rethrown as
				// IllegalStateException.
				T entity = clazz.newInstance();
				for (Field f : fields) {
					String v = cursor.getString(cursor.getColumnIndex(f.getName()));
					if (v != null) {
						// NULL columns leave the field at its default; int columns are parsed back
						// with Integer.valueOf.
						f.set(entity, f.getType() == int.class ? (Object) Integer.valueOf(v) : v);
					}
				}
				list.add(entity);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private Object get(Field f, T entity) {
		try {
			return f.get(entity);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
