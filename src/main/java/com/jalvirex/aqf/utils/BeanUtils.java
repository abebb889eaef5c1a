package com.jalvirex.aqf.utils;

import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按映射表(bean属性名 → 数据来源)把服务器返回的行或数据库游标转成bean。
 * <p>
 * 映射值的形式：
 * <ul>
 * <li>Integer或数字串("21")：行数组的列号；</li>
 * <li>逗号分隔的列号("6,7,8")：依次取这些列填入List属性；</li>
 * <li>Map属性用"键:列号,键:列号"("f1:4,f2:5")：map.put("f1", 第4列)；</li>
 * <li>其它字符串：行对象(JSONObject)的键，或游标的列名。</li>
 * </ul>
 * 值按属性的类型转换(String、int、long、double、float、boolean及其包装类、List)；
 * 行中缺少的值或无法转换的值不设置，属性保持原值。父类中的属性同样可以设置。
 */
public class BeanUtils {

    /** 把results中的每一行(数组或对象)转成clazz的实例 */
    public static ArrayList createBeanList(Map mapper, Class clazz, JSONArray rows) {
        // A null rows gives an empty list. Elements that are neither array nor object, such as
        // numbers or JSON null, are skipped, so the list can be shorter than rows.
        ArrayList list = new ArrayList();
        if (rows == null) {
            return list;
        }
        for (int i = 0; i < rows.length(); i++) {
            Object row = rows.opt(i);
            if (row instanceof JSONArray) {
                list.add(createBean(mapper, clazz, (JSONArray) row));
            } else if (row instanceof JSONObject) {
                list.add(createBean(mapper, clazz, (JSONObject) row));
            }
        }
        return list;
    }

    /** 数组形式的一行 */
    public static Object createBean(Map mapper, Class clazz, JSONArray row) {
        Object bean = newInstance(clazz);
        for (Object entry : mapper.entrySet()) {
            // Mapper keys must be Strings, or this cast throws. Unknown property names are skipped
            // below.
            Field field = findField(clazz, (String) ((Map.Entry) entry).getKey());
            Object source = ((Map.Entry) entry).getValue();
            if (field == null || source == null) {
                continue;
            }
            // A Number source is a column index. A missing column gives null and leaves the field
            // unchanged.
            if (source instanceof Number) {
                setValue(bean, field, row.opt(((Number) source).intValue()));
                continue;
            }
            String spec = source.toString().trim();
            if (Map.class.isAssignableFrom(field.getType())) {
                Map map = new HashMap();
                for (String pair : spec.split(",")) {
                    // lastIndexOf lets the key contain colons: "a:b:4" puts column 4 under "a:b".
                    // A pair with no colon, or a non-numeric index, is dropped.
                    int colon = pair.lastIndexOf(':');
                    if (colon > 0 && isIndex(pair.substring(colon + 1))) {
                        Object value = row.opt(Integer.parseInt(pair.substring(colon + 1).trim()));
                        // Map values are stored as strings. A missing or JSON-null column is
                        // stored as a null value under its key.
                        map.put(pair.substring(0, colon).trim(), value == null || value == JSONObject.NULL ? null : value.toString());
                    }
                }
                // The Map field is always replaced, even by an empty map.
                setField(bean, field, map);
            } else if (List.class.isAssignableFrom(field.getType())) {
                List values = new ArrayList();
                Class<?> elementType = elementType(field);
                for (String index : spec.split(",")) {
                    if (isIndex(index)) {
                        // Missing or unconvertible columns are dropped rather than stored as null.
                        // So with "6,7,8" and column 7 missing, the list holds two elements and
                        // later positions shift.
                        Object value = convert(row.opt(Integer.parseInt(index.trim())), elementType);
                        if (value != null) {
                            values.add(value);
                        }
                    }
                }
                setField(bean, field, values);
            } else if (isIndex(spec)) {
                // For an array row, a non-numeric spec is ignored and the field keeps its value.
                setValue(bean, field, row.opt(Integer.parseInt(spec)));
            }
        }
        return bean;
    }

    /** 对象形式的一行 */
    public static Object createBean(Map mapper, Class clazz, JSONObject row) {
        Object bean = newInstance(clazz);
        for (Object entry : mapper.entrySet()) {
            Field field = findField(clazz, (String) ((Map.Entry) entry).getKey());
            Object source = ((Map.Entry) entry).getValue();
            if (field != null && source != null) {
                // For object rows the source is always a key, so a Number source 21 looks up the
                // key "21".
                setValue(bean, field, row.opt(source.toString()));
            }
        }
        return bean;
    }

    /** 游标当前行，映射值为列名 */
    public static <T> T createBean(Map mapper, Class<T> clazz, Cursor cursor) {
        T bean = (T) newInstance(clazz);
        for (Object entry : mapper.entrySet()) {
            Field field = findField(clazz, (String) ((Map.Entry) entry).getKey());
            Object source = ((Map.Entry) entry).getValue();
            if (field == null || source == null) {
                continue;
            }
            // getColumnIndex gives -1 for an unknown column name. Both that and SQL NULL leave the
            // field unchanged. Values are read as strings and then converted.
            int index = cursor.getColumnIndex(source.toString());
            if (index >= 0 && !cursor.isNull(index)) {
                setValue(bean, field, cursor.getString(index));
            }
        }
        return bean;
    }

    private static boolean isIndex(String text) {
        text = text.trim();
        if (text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static Object newInstance(Class clazz) {
        try {
            // clazz needs a no-argument constructor; a private one is allowed. Without one, an
            // IllegalArgumentException is thrown.
            Constructor constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("无法创建" + clazz.getName() + "的实例", e);
        }
    }

    private static Field findField(Class clazz, String name) {
        // Searches subclass first, so a field redeclared in a subclass shadows the parent's field
        // of the same name.
        for (Class c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // 在父类中继续查找
            }
        }
        return null;
    }

    private static Class<?> elementType(Field field) {
        Type type = field.getGenericType();
        if (type instanceof ParameterizedType) {
            // List<Integer> gives Integer. A raw List, a wildcard or a nested generic like
            // List<List<String>> falls back to String.
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return String.class;
    }

    private static void setValue(Object bean, Field field, Object raw) {
        // For a primitive field, a null conversion leaves the field at its current value, not 0.
        Object value = convert(raw, field.getType());
        if (value != null) {
            setField(bean, field, value);
        }
    }

    private static void setField(Object bean, Field field, Object value) {
        try {
            field.set(bean, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 转成type类型；null、JSON null或无法转换时返回null */
    private static Object convert(Object raw, Class<?> type) {
        if (raw == null || raw == JSONObject.NULL) {
            return null;
        }
        // An Object field also receives the string form, not the original JSON value.
        if (type == String.class || type == Object.class) {
            return raw.toString();
        }
        String text = raw.toString().trim();
        try {
            if (type == int.class || type == Integer.class) {
                // Text goes through double and is truncated, so "12.9" sets 12.
                return raw instanceof Number ? ((Number) raw).intValue() : (int) Double.parseDouble(text);
            }
            if (type == long.class || type == Long.class) {
                return raw instanceof Number ? ((Number) raw).longValue() : (long) Double.parseDouble(text);
            }
            if (type == double.class || type == Double.class) {
                return raw instanceof Number ? ((Number) raw).doubleValue() : Double.parseDouble(text);
            }
            if (type == float.class || type == Float.class) {
                return raw instanceof Number ? ((Number) raw).floatValue() : Float.parseFloat(text);
            }
            if (type == boolean.class || type == Boolean.class) {
                // Only "1" or "true" in any case give true; any other text, such as "yes", gives
                // false rather than null.
                return raw instanceof Boolean ? raw : ("1".equals(text) || Boolean.parseBoolean(text));
            }
        } catch (NumberFormatException e) {
            return null;
        }
        // Any other type is set only when the raw value already is one; for example, a JSONObject
        // field takes a JSONObject.
        return type.isInstance(raw) ? raw : null;
    }
}
