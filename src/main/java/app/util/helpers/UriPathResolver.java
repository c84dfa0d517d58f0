/*
 * Turns a content, document or file URI into a filesystem path string, or null when none is found.
 * getPathFromUri branches on the document authority and URI scheme, building paths from document
 * IDs or querying the _data column through queryDataColumn. It stores each URI it gets in the
 * static lastUri. When the query throws IllegalArgumentException, queryDataColumn's fallback
 * copies the bytes of lastUri, not of its own uri argument, into a cache file, so that fallback
 * relies on getPathFromUri having run first.
 */
package app.util.helpers;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class UriPathResolver {

    /**
     * Last URI passed to getPathFromUri; shared by all callers and overwritten on each call.
     */
    public static Uri lastUri;

    /**
     * Returns the file path from the given URI, or null if it cannot be determined.
     * Works with URIs of various types, including content URIs, file URIs,
     * document URIs, and others.
     *
     * @param context The context used to resolve the URI.
     * @param uri The URI whose file path is to be retrieved.
     * @return The file path associated with the URI, or null if it cannot be determined.
     */
    public static String getPathFromUri(final Context context, final Uri uri) {

        // Document URIs exist only from KitKat on, so older releases go straight to the scheme
        // checks.
        final boolean isKitKatOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        lastUri = uri;

        // DocumentProvider
        if (isKitKatOrAbove && DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // An ID such as primary:DCIM/a.jpg splits into volume primary and a relative path,
                // giving the external storage directory plus /DCIM/a.jpg; other volumes fall
                // through to the final return null.
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];

                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }

            // DownloadsProvider
            else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {

                // From Android P on, the path is built from a file name alone. That name is taken
                // from an existing file at the URI string, else from the provider's display name,
                // else from the last segment of the URI path. The result is the external Download
                // folder plus the name, such as .../Download/report.pdf, and isn't checked to
                // exist.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    String path = "";
                    if (TextUtils.isEmpty(path)) {
                        path = uri.toString();
                    }
                    String fileName = null;
                    if (path != null) {
                        File file = new File(path);
                        if (file.exists()) {
                            fileName = file.getName();
                        }
                    }
                    if (TextUtils.isEmpty(fileName)) {
                        String displayName = null;
                        if (uri.getScheme().equals("content")) {
                            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                            try {
                                if (cursor != null && cursor.moveToFirst()) {
                                    displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                                }
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }

                        }
                        if (displayName == null) {
                            fileName = uri.getPath();
                            // Keeps only the text after the last slash, so a/b/c gives c.
                            int cut = fileName.lastIndexOf('/');
                            if (cut != -1) {
                                fileName = fileName.substring(cut + 1);
                            }
                        } else {
                            fileName = displayName;
                        }
                    }
                    String RootDir = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
                    return RootDir;

                }

                // Before P the document ID must parse as a long; any other ID throws
                // NumberFormatException and yields null.
                final String id = DocumentsContract.getDocumentId(uri);
                final Uri contentUri;
                try {
                    contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return null;
                }

                return queryDataColumn(context, contentUri, null, null);
            }
            // MediaProvider
            else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // An ID such as image:42 selects the image collection and looks up the row whose
                // _id is 42.
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];

                final Uri contentUri;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    // An unknown media type leaves the URI null, and no path is returned.
                    contentUri = null;
                }
                if (contentUri == null) {
                    return null;
                }
                return queryDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        }
        // MediaStore (and general)
        else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For this authority the last path segment is returned as the path, without any query.
            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                return uri.getLastPathSegment();
            }
            return queryDataColumn(context, uri, null, null);
        }
        // File
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Returns the _data column of the first matching row, or null when the cursor is null or
     * empty. Exceptions other than IllegalArgumentException propagate, and the finally block
     * closes the cursor in every case.
     */
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = MediaStore.Images.Media.DATA;
        String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider lacks
                // the column, which sends control to the fallback below.
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();

            // Fall back to copying the content of the last resolved URI into the cache
            String filePath = new File(context.getCacheDir(), "tmp").getAbsolutePath();
            try {
                ParcelFileDescriptor parcelFileDescriptor =
                        context.getContentResolver().openFileDescriptor(lastUri, "r");
                if (parcelFileDescriptor != null) {
                    FileDescriptor fileDescriptor =
                            parcelFileDescriptor.getFileDescriptor();
                    FileInputStream inputStream =
                            new FileInputStream(fileDescriptor);
                    FileOutputStream outputStream =
                            new FileOutputStream(filePath);
                    int read = 0;
                    byte[] bytes = new byte[4096];
                    // Copies in 4096-byte chunks until read returns -1 at end of stream, writing
                    // only the bytes actually read.
                    while ((read = inputStream.read(bytes)) != -1) {
                        outputStream.write(bytes, 0, read);
                    }
                    inputStream.close();
                    outputStream.close();

                    File file = new File(filePath);

                    return file.getAbsolutePath();
                }
            } catch (IOException e2) {
                // A failed open or copy leaves the method returning null.
                e2.printStackTrace();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
