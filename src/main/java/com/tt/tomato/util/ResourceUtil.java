/*
 * Copies bundled assets out to the file system and reads text assets. copyAssets walks an asset
 * directory recursively, mirrors it under the destination and skips files that already exist.
 * copyAssetFile copies one asset to an exact path and reports the outcome through a download
 * listener. readAssetAsString loads a text asset into one string. In both copy methods a failure
 * is logged, and a partly written output file is deleted when its stream had been opened.
 */
package com.tt.tomato.util;

import android.content.Context;
import android.text.TextUtils;

import com.en.download.IDownloadListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class ResourceUtil {
    /**
     * Copies the source assets path to the destination directory.
     *
     * @param context Context instance
     * @param srcPath Source assets path
     * @param desDir  Destination directory
     */
    public static void copyAssets(Context context, String srcPath, String desDir) {
        OutputStream os = null;
        InputStream is = null;
        try {
            // AssetManager.list returns an empty array for a plain file, which is how a file is
            // told apart from a directory here.
            String[] assets = context.getAssets().list(srcPath);

            if (assets != null && assets.length > 0) {
                // The relative asset path is kept under the destination; for example, srcPath
                // "fonts" with desDir "/data/x" creates "/data/x/fonts".
                File dir = new File(desDir + File.separator + srcPath);

                if (!dir.exists()) {
                    dir.mkdirs();
                }

                for (String asset : assets) {
                    File file = new File(desDir + File.separator + srcPath + File.separator + asset);
                    // Missing entries and existing directories are recursed into: the recursive
                    // call lists the path and either descends further or copies it as a file. An
                    // existing regular file is left untouched, so an old copy is never
                    // overwritten.
                    if (!file.exists() || file.isDirectory()) {
                        copyAssets(context, srcPath + File.separator + asset, desDir);
                    } else {
                        LogUtil.logWarning("ResourceUtil", String.format("Don't need to copy assets %s because it had copied to %s",
                                asset, file.getAbsoluteFile()));
                    }
                }

            } else {
                // The parent directory must already exist; for nested files the directory branch
                // above created it before recursing, but for a top-level file desDir itself must
                // exist.
                os = new FileOutputStream(desDir + File.separator + srcPath);
                is = context.getAssets().open(srcPath);

                int count;
                byte[] data = new byte[8192];

                while ((count = is.read(data)) > 0)
                    os.write(data, 0, count);

                os.flush();
                is.close();
                os.close();

                LogUtil.logWarning("ResourceUtil", String.format("Copy assets: %s to %s", srcPath, desDir + File.separator + srcPath));
            }

        } catch (IOException e) {
            LogUtil.logError("ResourceUtil", "Copy assets failed: " + e.getMessage());
            // Cleanup runs only if the output stream was opened; the partial file is then deleted
            // so that a later call, which skips existing files, does not keep a truncated copy.
            if (os != null) {
                try {
                    os.close();
                    if (is != null) is.close();
                } catch (IOException ignored) {
                }
                new File(desDir + File.separator + srcPath).delete();
            }
        }
    }

    /**
     * get assert file to app's dir
     * @param context
     * @param srcPath source asset
     * @param outPath destination app file name
     * @param listener
     */
    public static void copyAssetFile(Context context, String srcPath, String outPath, IDownloadListener listener) {
        OutputStream os = null;
        InputStream is = null;
        try {

            String[] assets = context.getAssets().list(srcPath);

            // A directory path is reported as a failure instead of being copied; listener must not
            // be null, since success, directory and error paths all call it.
            if (assets != null && assets.length > 0) {
                listener.onDownloadFailure(srcPath, "the path is Dir not a File path~~");
            } else {
                os = new FileOutputStream(outPath);
                is = context.getAssets().open(srcPath);

                int count;
                byte[] data = new byte[8192];

                while ((count = is.read(data)) > 0)
                    os.write(data, 0, count);

                os.flush();
                is.close();
                os.close();

                LogUtil.logWarning("ResourceUtil", String.format("Copy assets: %s to %s", srcPath, outPath));
                // Success reports a null Uri, with the written outPath as the file path.
                listener.onDownloadSuccess(srcPath, null, outPath);
            }

        } catch (IOException e) {
            LogUtil.logError("ResourceUtil", "Copy assets failed: " + e.getMessage());
            if (os != null) {
                try {
                    os.close();
                    if (is != null) is.close();
                } catch (IOException ignored) {
                }
                new File(outPath).delete();
            }
            // The failure is reported only after the streams are closed and the partial file is
            // removed, and it carries the exception message.
            listener.onDownloadFailure(srcPath, e.getMessage());
        }
    }


    public static String readAssetAsString(Context context, String fileName) {
        // Null or empty input returns null, whereas a read failure returns what was read so far,
        // which is "" if the asset could not be opened.
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }


        String Result = "";
        try (InputStream is = context.getAssets().open(fileName);
             InputStreamReader inputStreamReader = new InputStreamReader(is);
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line terminators, so lines are joined with nothing between them;
                // "a\nb" reads as "ab".
                Result += line;

            }
         }catch (Exception e){
            e.printStackTrace();
        }
        return Result;
    }
}
