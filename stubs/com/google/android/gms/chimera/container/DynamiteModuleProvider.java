// Stand-in for Google Play services' module provider (authority com.google.android.gms.chimera): answers the version and path it was given for a module id.
package com.google.android.gms.chimera.container;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;

public final class DynamiteModuleProvider extends ContentProvider {
    public final HashMap modules = new HashMap();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Object[] module = (Object[]) modules.get(uri.getLastPathSegment());
        if (module == null) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[] {"version", "path"});
        cursor.addRow(module);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
