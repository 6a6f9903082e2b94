/*
 * Read-only content provider that serves files from the app's assets, using the URI path without
 * its leading slash as the asset name. query opens the asset only to learn its length and returns
 * a one-row cursor describing it. openAssetFile and openTypedAssetFile hand out the asset's
 * descriptor, and turn failures into FileNotFoundException. Every type is reported as image/jpeg,
 * and insert, update and delete change nothing.
 */
package com.mivorio.dev672710.app677442;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assets;

    @Override
    public boolean onCreate() {
        Context context = getContext();
        assets = context.getAssets();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        long fileSize = 0;
        // For example, a URI path of "/images/a.jpg" gives the asset name "images/a.jpg".
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                AssetFileDescriptor fileDescriptor = assets.openFd(path);
                if (fileDescriptor != null) {
                    try {
                        // The descriptor is used only for its length and is closed in the finally
                        // block; any IOException leaves fileSize at 0.
                        fileSize = fileDescriptor.getLength();
                    } finally {
                        try {
                            fileDescriptor.close();
                        } catch (IOException e) {
                            // Nothing to do here
                        }
                    }
                }
            } catch (IOException e) {
                // Nothing to do here
            }
        }

        String[] cursorColumnNames = null;
        // A size of 0 covers both a failed open and an empty asset, and in either case the SIZE
        // column is left out entirely.
        if (fileSize == 0) {
            cursorColumnNames = new String[] {
                    OpenableColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            };
        } else {
            cursorColumnNames = new String[] {
                    OpenableColumns.DISPLAY_NAME,
                    OpenableColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            };
        }

        MatrixCursor matrixCursor = new MatrixCursor(cursorColumnNames);
        if (fileSize == 0) {
            // The DATA column holds the last path segment, not a filesystem path, and the MIME
            // type is fixed whatever the asset is.
            matrixCursor.addRow(new Object[] {
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        } else {
            matrixCursor.addRow(new Object[] {
                    uri.getLastPathSegment(),
                    fileSize,
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        }

        return matrixCursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        AssetFileDescriptor result;
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                // The returned descriptor belongs to the caller, who must close it.
                result = assets.openFd(path);
            } catch (IOException e) {
                // The IOException is replaced by a FileNotFoundException carrying a localized
                // message that includes the URI.
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        } else {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        return result;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String filter, Bundle bundle) throws FileNotFoundException {
        AssetFileDescriptor result;
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                result = assets.openFd(path);
            } catch (IOException e) {
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        } else {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        return result;
    }

    private static String buildErrorMessage(Uri uri) {
        // The message comes from the application singleton, not from this provider's context.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // The same type is returned for every URI, matching the fixed MIME type in query.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
