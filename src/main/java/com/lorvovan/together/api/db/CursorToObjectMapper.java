package com.lorvovan.together.api.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 把查询结果的每一行按列名填入对象的同名字段（列 _id 填入字段 id）
 */
public final class CursorToObjectMapper {

	/**
	 * 查询并返回第一行对应的对象，无结果时返回null
	 */
	public static <T> T queryBean(SQLiteDatabase database, String sql,
			String[] selectionArgs, Class<T> clazz) {
		List<T> list = queryBeanList(database, sql, selectionArgs, clazz);
		if (list.size() > 0)
			return list.get(0);
		return null;
	}

	/**
	 * 查询并返回所有行对应的对象列表
	 */
	public static <T> List<T> queryBeanList(SQLiteDatabase database,
			String sql, String[] selectionArgs, Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = database.rawQuery(sql, selectionArgs);
		try {
			String[] columns = cursor.getColumnNames();
			while (cursor.moveToNext()) {
				T bean = clazz.newInstance();
				for (int i = 0; i < columns.length; i++) {
					Field field = findField(clazz, columns[i]);
					if (field != null && !cursor.isNull(i)) {
						setField(bean, field, cursor, i);
					}
				}
				list.add(bean);
			}
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private static Field findField(Class<?> clazz, String column) {
		String name = "_id".equals(column) ? "id" : column;
		try {
			Field field = clazz.getDeclaredField(name);
			if (Modifier.isStatic(field.getModifiers())
					|| Modifier.isFinal(field.getModifiers()))
				return null;
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException e) {
			return null;
		}
	}

	private static void setField(Object bean, Field field, Cursor cursor,
			int index) throws IllegalAccessException {
		Class<?> type = field.getType();
		if (type == String.class) {
			field.set(bean, cursor.getString(index));
		} else if (type == int.class || type == Integer.class) {
			field.set(bean, cursor.getInt(index));
		} else if (type == long.class || type == Long.class) {
			field.set(bean, cursor.getLong(index));
		} else if (type == double.class || type == Double.class) {
			field.set(bean, cursor.getDouble(index));
		} else if (type == float.class || type == Float.class) {
			field.set(bean, cursor.getFloat(index));
		} else if (type == boolean.class || type == Boolean.class) {
			field.set(bean, cursor.getInt(index) != 0);
		}
	}
}
