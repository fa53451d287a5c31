/*
 * Shares a user's text and a generated image to several social apps. Each image share goes through
 * createShareImage. That method reuses an image generated earlier when it finds one by name in the
 * shared pictures; otherwise it downloads the source image, draws a watermark with the user id on
 * a worker thread, saves it, and passes its path and Uri to a listener on the UI thread. Each
 * share method then builds an Intent or an SDK dialog from that Uri, and most failures end in a
 * share-failed toast. appName is read once from the application at class load.
 */
package com.tt.tomato.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.en.download.IDownloadListener;
import com.en.download.dl.Download;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.tt.tomato.MainApplication;
import com.tt.tomato.R;
import com.tt.tomato.config.PathConfig;
import com.tt.tomato.data.model.ShareInfo;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ShareHelper {

    /**
     * Evaluated during class initialization, so MainApplication.getInstance() must already return
     * the running application the first time any member of this class is used.
     */
    private static final String appName = MainApplication.getInstance().getString(R.string.app_name);
    private ShareHelper() {

    }

    /**
     * Returns the lowercase hex MD5 of the platform-charset bytes, always 32 characters long; null
     * or empty input returns "" instead of a digest.
     */
    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(str.getBytes());
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff keeps the byte unsigned, so byte -1 becomes 255 and prints
                // "ff" rather than "ffffffff".
                String temp = Integer.toHexString(b & 0xff);
                // A single hex digit is zero-padded so that each byte takes two characters; for
                // example, 0x0a gives "0a".
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result.append(temp);
            }
            return result.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static void initTwitter(Activity activity){
        String consumerKey = "YOUR_TWITTER_CONSUMER_KEY";
        String consumerSecret = "YOUR_TWITTER_CONSUMER_SECRET";
        // Runs the SDK initialization on every call from shareToTwitter, before the image is
        // built.
        Twitter.initialize(new TwitterConfig.Builder(activity)
                .logger(new DefaultLogger(Log.INFO))
                .twitterAuthConfig(new TwitterAuthConfig(consumerKey, consumerSecret))
                .debug(false)
                .build());

    }

    public static void shareToLine(Activity activity, ShareInfo info) {
        if (TextUtils.isEmpty(info.getContent())) {
            return;
        }

        // When the app is not installed, nothing is launched and only the failure toast is shown.
        if (AppUtil.isAppInstalled(activity, "jp.naver.line.android")) {
            try {
                String lineUrl = "https://line.me/R/share?text=" + info.getContent();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(lineUrl)));
            } catch (Exception e) {
                ToastUtil.showShortToast(activity, R.string.share_failed);
            }
        } else {
            ToastUtil.showShortToast(activity, activity.getString(R.string.share_failed));
        }

    }

    static String getAppName() {
        return appName;
    }

    static Bitmap addWatermark(Bitmap source, ShareInfo info) {
        return drawWatermark(source, info);
    }

    public static void shareToTwitter(Activity activity, ShareInfo info) {
        initTwitter(activity);
        // The composer is built only after the image Uri is ready, with the share content as its
        // text.
        createShareImage(activity, info, new OnCreateShareImageListener() {
            @Override
            public void onImageReady(String imagePath, Uri imageUri) {
                final TweetComposer.Builder builder = new TweetComposer.Builder(activity)
                        .text(info.getContent())
                        .image(imageUri);
                builder.show();
            }

            @Override
            public void onError(String error) {
                ToastUtil.showShortToast(activity, R.string.share_failed);
            }
        });
    }

    /**
     * create share image
     */
    public static void createShareImage(Context context, ShareInfo info, OnCreateShareImageListener listener) {
        // The name depends only on the image URL and not on info's uid, so a later call with the
        // same URL gets the image generated by the first call.
        String imageName = ShareHelper.md5(info.getImage()) + "2.png";
        if (AndroidQAdaptUtil.isAndroidQOrLater()) {
            // On Android Q and later, the cached image is looked up in MediaStore by its display
            // name.
            Uri uri = AndroidQAdaptUtil.getMediaIdUri(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DISPLAY_NAME + "= ?", new String[]{imageName});
            if (uri != null) {
                LogUtil.logInfo("ShareHelper", AndroidQAdaptUtil.getFilePathFromUri(MainApplication.getInstance(), uri));
                if (listener != null) {
                    // A cache hit calls the listener synchronously on the caller's thread, while a
                    // newly built image arrives later, posted to the UI thread.
                    listener.onImageReady(AndroidQAdaptUtil.getFilePathFromUri(MainApplication.getInstance(), uri), uri);
                }
                return;
            }

        } else {
            // Before Q, the expected file path in the app-name folder under the pictures directory
            // is built and checked directly.
            String filePath = AndroidQAdaptUtil.picturesDirectory + ShareHelper.getAppName() + File.separator + imageName;
            Uri uri = AndroidQAdaptUtil.getFileUri(context, filePath);
            if (uri != null) {
                if (listener != null) {
                    listener.onImageReady(filePath, uri);
                }
                return;
            }
        }

        // Reached only when no cached image is found; the download lands in the share image
        // directory, and its callbacks drive the rest of the work.
        Download.Companion.getInstance().downloadWithListener(info.getImage(), PathConfig.getShareImageDir(), new IDownloadListener() {
            @Override
            public void onDownloadStart(@NotNull String url, long total, long contentLength) {

            }

            @Override
            public void onDownloadSuccess(@NotNull String url, @Nullable Uri uri, @Nullable String filePath) {
                // Decoding, watermarking and saving run through ThreadHelper.execute, and each
                // outcome is posted back with runOnUiThread.
                ThreadHelper.getInstance().execute(() -> {
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    Uri storeImageUri = null;
                    if (bitmap != null) {
                        // The save uses the same imageName and app name that the lookups above
                        // search for.
                        storeImageUri = AndroidQAdaptUtil.saveBitmap(MainApplication.getInstance(), ShareHelper.addWatermark(bitmap, info), imageName, ShareHelper.getAppName());
                    }
                    // A null Uri covers both a file that could not be decoded and a save that
                    // returned nothing; both end in onError.
                    if (storeImageUri != null) {
                        if (listener != null) {
                            // Copied into an effectively final local so that the lambda can
                            // capture it.
                            Uri imageUri = storeImageUri;
                            ThreadHelper.getInstance().runOnUiThread(() -> {
                                listener.onImageReady(AndroidQAdaptUtil.getFilePathFromUri(MainApplication.getInstance(), imageUri), imageUri);
                            });
                        }
                    } else {
                        if (listener != null) {
                            ThreadHelper.getInstance().runOnUiThread(() -> {
                                listener.onError(context.getString(R.string.share_failed));
                            });
                        }
                    }
                });
            }

            @Override
            public void onDownloadFailure(@NotNull String url, @Nullable String fileName) {
                if (listener != null) {
                    ThreadHelper.getInstance().runOnUiThread(() -> {
                        // The listener receives the share_failed string rather than the download's
                        // own message.
                        listener.onError(context.getString(R.string.share_failed));
                    });
                }
            }
        });

    }

    /**
     * build share content for facebook twitter
     */
    public static String buildShareContent(String userIdName, long userId) {
        // The share_content resource needs three format specifiers matching name, id and app name,
        // in that order.
        return String.format(MainApplication.getInstance().getString(R.string.share_content), userIdName, userId, appName );
    }

    public static void shareToWhatsApp(Context context, ShareInfo info) {
        // Returns without doing anything when both the content and the image are empty.
        if (TextUtils.isEmpty(info.getContent()) && TextUtils.isEmpty(info.getImage())) {
            return;
        }
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);

        // With an image, the Intent is sent only after createShareImage delivers a Uri; a
        // text-only share goes out straight away.
        if (!TextUtils.isEmpty(info.getImage())) {
            createShareImage(context, info, new OnCreateShareImageListener() {
                @Override
                public void onImageReady(String imagePath, Uri uri) {
                    if (!TextUtils.isEmpty(info.getContent())) {
                        intent.putExtra(Intent.EXTRA_TEXT, info.getContent());
                        intent.setType("text/plain");
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    // This second setType replaces text/plain, so a share with both text and an
                    // image is typed image/jpeg and still carries the text extra.
                    intent.setType("image/jpeg");
                    // Only the image branch sets a target package; the text-only Intent has none
                    // and is resolved by the system.
                    intent.setPackage("com.whatsapp");

                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtil.showShortToast(context, R.string.share_failed);
                    }
                }

                @Override
                public void onError(String error) {
                    ToastUtil.showShortToast(context, R.string.share_failed);
                }
            });
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, info.getContent());
            intent.setType("text/plain");
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                ToastUtil.showShortToast(context, R.string.share_failed);
            }
        }

    }

    public static void shareToFacebook(Activity activity, ShareInfo info) {
        // Overwrites the caller's ShareInfo content with the built text, so that object keeps the
        // new content after the call.
        info.setContent(buildShareContent(info.getUserName(), info.getUid()));
        createShareImage(activity, info, new OnCreateShareImageListener() {
            @Override
            public void onImageReady(String imagePath, Uri uri) {
                // The dialog content below holds only the photo; the text reaches the user through
                // the clipboard and the long toast.
                ClipboardUtil.copyToClipboard(activity, "share_content", info.getContent());
                ToastUtil.showLongToast(MainApplication.getInstance(), R.string.copy_to_clipboard);
                SharePhoto photo = new SharePhoto.Builder()
                        .setImageUrl(uri)
                        .build();
                SharePhotoContent content = new SharePhotoContent.Builder()
                        .addPhoto(photo)
                        .build();

                ShareDialog.show(activity, content);

            }

            @Override
            public void onError(String error) {
                ToastUtil.showShortToast(activity, R.string.share_failed);
            }
        });
    }

    public static void shareToInstagram(Activity activity, ShareInfo info) {
        // Without an image there is nothing to share, and the method returns without a toast.
        if (TextUtils.isEmpty(info.getImage())) {
            return;
        }

        if (AppUtil.isAppInstalled(activity, "com.instagram.android")) {
            createShareImage(activity, info, new OnCreateShareImageListener() {
                @Override
                public void onImageReady(String imagePath, Uri uri) {
                    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setPackage("com.instagram.android");
                    // Wrapped in a chooser titled "Share to", even though the Intent is already
                    // limited to one package.
                    activity.startActivity(Intent.createChooser(shareIntent, "Share to"));
                }

                @Override
                public void onError(String error) {
                    ToastUtil.showShortToast(activity, R.string.share_failed);
                }
            });
        } else {
            ToastUtil.showShortToast(activity, activity.getString(R.string.instagram_install_tip));
        }

    }

    private static Bitmap drawWatermark(Bitmap source, ShareInfo info) {
        // Draws onto a new ARGB_8888 bitmap the size of the source, so the source bitmap itself is
        // not changed.
        Bitmap destBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(destBitmap);

        canvas.drawBitmap(source, 0, 0, null);

        Bitmap waterMark = BitmapFactory.decodeResource(MainApplication.getInstance().getResources(), R.drawable.ic_water_mark);
        // The watermark icon is drawn 5dp from the top-left corner at its decoded pixel size.
        canvas.drawBitmap(waterMark, DensityUtil.dpToPx(5), DensityUtil.dpToPx(5), null);

        // Locale.ENGLISH keeps the formatted uid in Western digits whatever the device locale.
        String text = String.format(Locale.ENGLISH, MainApplication.getInstance().getString(R.string.uid), info.getUid());

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(1, 1, 1, Color.BLACK);
        paint.setTextSize(DensityUtil.spToPx(10));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        int x = DensityUtil.dpToPx(5);
        // drawText treats y as the text baseline, so the text sits one text-height below the icon;
        // at 3x density with a 60px icon and 25px-high bounds, y = 15 + 60 + 25 = 100.
        int y = DensityUtil.dpToPx(5) + waterMark.getHeight() + bounds.height();

        canvas.drawText(text, x, y, paint);

        // leave this line here
        canvas.save();
        // leave this line here
        canvas.restore();

        return destBitmap;
    }


    /**
     * onImageReady receives a file path and a Uri for the finished image, and onError receives a
     * message; the share methods here use only the Uri, and on error they show a toast.
     */
    public interface OnCreateShareImageListener {
        // create success
        void onImageReady(String imagePath, Uri uri);

        // create failed
        void onError(String error);
    }

}
