/*
 * Saves a bitmap as a PNG under the public Pictures directory, and looks up image URIs and file
 * paths through the media content provider. saveBitmap picks the route by API level. On Android 10
 * and later it inserts a MediaStore row with a relative path and streams the image into it; below
 * that it writes a file directly under the Pictures directory. The query helpers read only the
 * first matching row and close the cursor before returning.
 */
package com.tt.tomato.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.tt.tomato.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AndroidQAdaptUtil {

    /**
     * Resolved once when the class loads, and ends with a separator, so a relative path can be
     * appended directly.
     */
    public static final String picturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator;

    private AndroidQAdaptUtil() {
    }

    /**
     * android 10 使用该方法保存
     */
    private static Uri saveImageToMediaStore(Context mContext, Bitmap bitmap, String displayName, String relativePath) {

        // The relative path makes the provider place the file in Pictures/relativePath; for
        // relativePath "Shots" the image lands in Pictures/Shots.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DESCRIPTION, mContext.getString(R.string.app_name) + " Image");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.TITLE, displayName);
        values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + relativePath);

        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = mContext.getContentResolver();
        // insert returns null when the provider refuses the row; in that case nothing is written
        // and the bitmap is still recycled.
        Uri insertUri = resolver.insert(external, values);

        OutputStream os = null;
        if (insertUri != null) {
            try {
                os = resolver.openOutputStream(insertUri);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.flush();
                return insertUri;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                // Removes the row inserted above so a failed write does not leave an empty image
                // entry in the media library.
                resolver.delete(insertUri, null, null);
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                    // The bitmap is recycled after both a successful and a failed write, so on
                    // Android 10 and later the caller must not draw or reuse it after saveBitmap;
                    // the file route below leaves it untouched.
                    bitmap.recycle();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            bitmap.recycle();
        }
        return null;
    }

    /**
     * android 10 以下使用该方法保存
     */
    private static Uri saveImageToFile(Context mContext, Bitmap bitmap, String displayName, String relativePath) {
        // 获得 图片存储的路径
        String path = picturesDirectory + relativePath;
        File dir = new File(path);
        // 判断目录是否存在，不存在则创建目录
        if (!dir.exists()) {
            // mkdir creates only the last directory level, so it needs the Pictures directory to
            // exist already.
            dir.mkdir();
        }
        // 创建即将要存储的图片文件
        File imageFile = new File(dir, displayName);
        FileOutputStream fos = null;
        try {
            if (!imageFile.exists()) {
                imageFile.createNewFile();
            }

            fos = new FileOutputStream(imageFile);
            // 保存图片
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        // The URI is built from the bare absolute path, so it carries no scheme, unlike the
        // content URI returned by the MediaStore route.
        return Uri.parse(imageFile.getAbsolutePath());
    }

    /**
     * 从FileProvider获取文件的Uri
     */
    public static Uri getFileUri(Context context, String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            // Returns null instead of a provider URI when no file exists at the path.
            return FileProvider7.getUriForFile(context, file);
        } else {
            return null;
        }
    }

    /**
     * 从系统媒体库中获取文件的Uri
     *
     * @param context       上下文
     * @param baseUri       基础Uri
     * @param selection     where条件
     * @param selectionArgs where参数
     */
    public static Uri getMediaIdUri(Context context, Uri baseUri, String selection, String[] selectionArgs) {
        String[] projection = new String[]{MediaStore.Images.Media._ID};
        Cursor cursor = context.getContentResolver().query(baseUri, projection,
                selection,
                selectionArgs,
                null);
        if (null == cursor) {
            return null;
        }

        Uri mediaUri = null;
        if (cursor.moveToFirst()) {
            // The row's _ID is appended as a path segment; for example, id 42 on the images base
            // URI gives that URI followed by /42.
            int index = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            mediaUri = Uri.withAppendedPath(baseUri, "" + index);
        }
        cursor.close();
        return mediaUri;
    }

    /**
     * android 10 判断
     */
    public static boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * 保存Bitmap到相册/目录 自动判断android 10 调用相应的方法存储
     *
     * @param relativePath 相当于 /sdcard/Pictures/ 的子目录，结果为 /sdcard/Pictures/relativePath/
     * @return 保存后图片的Uri，失败时为null
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap, String displayName, String relativePath) {
        return isAndroidQOrLater() ? saveImageToMediaStore(context, bitmap, displayName, relativePath) : saveImageToFile(context, bitmap, displayName, relativePath);
    }

    /**
     * 获取图片文件路径
     *
     * @param context 上下文
     * @param uri     Uri
     * @return 文件路径
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            // A failed query returns an empty string, while a query with no rows returns null, so
            // callers must check for both.
            return "";
        }

        String path = null;
        if (cursor.moveToFirst()) {
            int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            path = cursor.getString(index);
        }
        cursor.close();
        return path;
    }
}
