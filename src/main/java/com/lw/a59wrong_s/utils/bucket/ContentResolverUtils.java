/*
 * Turns each row of a content URI into a JSON object, with one key per non-null column, and
 * gathers the objects into a JSON array. getUriData then deserializes that array with Gson into a
 * typed list. Fields are filled only where their Gson names match the cursor's column names. The
 * private helpers log a string array, joined by spaces, under the "info" tag.
 */
package com.lw.a59wrong_s.utils.bucket;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentResolverUtils {

    /**
     * Queries all rows of the uri and converts them, via JSON, into a list of the given type.
     *
     * @example getUriData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,null, getContentResolver(), new TypeToken<ArrayList<MediaImg>>(){});
     */
    public static <T> ArrayList<T> getUriData(Uri uri, String sortOrder, ContentResolver mContentResolver, TypeToken<ArrayList<T>> mTypeToken) {
        String jArray = getCursorString(uri, mContentResolver, sortOrder);
        // The TypeToken carries the full ArrayList<T> type, which erasure would otherwise hide; an
        // empty array "[]" deserializes to an empty list.
        return new Gson().fromJson(jArray, mTypeToken.getType());
    }

    public static String getCursorString(Uri uri, ContentResolver mContentResolver, String sortOrder) {
        String[] columnNames = null;
        JSONArray array = new JSONArray();
        // Passing null for projection and selection asks for every column of every row, in
        // sortOrder or the provider's default order.
        Cursor cursor = mContentResolver.query(uri, null, null, null, sortOrder);
        // A null cursor skips the loop, so the result is "[]".
        if (cursor != null && cursor.isBeforeFirst()) {
            try {
                // Each row becomes one JSONObject; the column names are read again for every row.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    JSONObject jo = new JSONObject();
                    columnNames = cursor.getColumnNames();
                    for (String col : columnNames) {
                        int colIndex = cursor.getColumnIndex(col);
                        int type = cursor.getType(colIndex);
                        switch (type) {

                            // Null columns are left out of the object entirely, so Gson keeps that
                            // field's default value.
                            case Cursor.FIELD_TYPE_NULL:
                                break;
                            // Integer columns are stored as longs; for example, a size column
                            // holding 2048 becomes "size":2048.
                            case Cursor.FIELD_TYPE_INTEGER:
                                jo.put(col, cursor.getLong(colIndex));
                                break;
                            case Cursor.FIELD_TYPE_FLOAT:
                                jo.put(col, cursor.getDouble(colIndex));
                                break;
                            case Cursor.FIELD_TYPE_STRING:
                                jo.put(col, cursor.getString(colIndex));
                                break;
                            case Cursor.FIELD_TYPE_BLOB:
                                jo.put(col, new String(cursor.getBlob(colIndex)));
                                break;
                        }
                    }
                    array.put(jo);

                    cursor.getType(cursor.getColumnIndex(columnNames[0]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
        }
        return array.toString();
    }


    /**
     * Joins the entries with single spaces, so {"a","b"} logs "a b"; a null or empty array logs a
     * fixed message instead.
     */
    private static void printArray(String[] arr) {
        if (arr == null || arr.length == 0) {
            i("current arr is null or empty");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String s : arr) {
            if (sb.length() > 0) sb.append(" ");
            sb.append(s);
        }
        i(sb.toString());
    }

    private static void i(Object msg) {
        Log.i("info", null == msg ? "null" : msg.toString());
    }
}
