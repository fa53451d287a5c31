/*
 * Full-screen dialog fragment that previews a car animation from a URL passed through newInstance.
 * onCreate reads the URL; onCreateDialog inflates and binds the views and sets up an alpha-video
 * player attached to the mp4 container; each onResume starts playback. URLs ending in .svga are
 * parsed and animated in the SVGA view, while URLs ending in .mp4 are played from a local copy,
 * which is downloaded first if missing. When a video ends, the player action calls downloadMp4
 * again, which finds the local file and replays it, so the video loops. onDestroyView stops the
 * animation, releases the player and unbinds; later callbacks check for null before touching
 * either.
 */
package com.tt.tomato.ui.me.store;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.en.download.IDownloadListener;
import com.en.download.dl.Download;
import com.en.download.util.DownloadFileUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ss.ugc.android.alpha_player.IPlayerAction;
import com.ss.ugc.android.alpha_player.controller.IPlayerController;
import com.ss.ugc.android.alpha_player.controller.PlayerController;
import com.ss.ugc.android.alpha_player.model.AlphaVideoViewType;
import com.ss.ugc.android.alpha_player.model.Configuration;
import com.ss.ugc.android.alpha_player.model.DataSource;
import com.ss.ugc.android.alpha_player.model.ScaleType;
import com.ss.ugc.android.alpha_player.player.DefaultSystemPlayer;
import com.tt.im.util.coroutine.CoroutineTaskExecutor;
import com.tt.tomato.R;
import com.tt.tomato.analytics.FirebaseCrashUtil;
import com.tt.tomato.analytics.throwable.VideoCompatibilityThrowable;
import com.tt.tomato.config.PathConfig;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.util.BuildTypeUtil;
import com.tt.tomato.util.ThreadHelper;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.VideoCompatibilityUtil;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class CarPreviewDialog extends BaseDialog {
    @BindView(R.id.siv_car)
    SVGAImageView mSvgaCar;
    @BindView(R.id.mp4_car)
    FrameLayout mMp4Car;

    private String carUrl;
    private Unbinder unbinder;

    private IPlayerController playerController;

    /**
     * The URL travels in the arguments bundle under car_url, which the framework restores if the
     * fragment is recreated.
     */
    public static CarPreviewDialog newInstance(String carUrl) {
        Bundle args = new Bundle();
        args.putString("car_url", carUrl);
        CarPreviewDialog fragment = new CarPreviewDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.tv_close)
    public void onCloseClick(){
        // The state-loss variant lets the close button work even after the host's state has been
        // saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Without arguments carUrl stays null, and playCar then does nothing.
        if(arguments != null) {
            carUrl = arguments.getString("car_url");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View root = View.inflate(getActivity(), R.layout.dialog_car_preview, null);
        unbinder = ButterKnife.bind(this, root);

        Dialog dialog = new Dialog(getContext(), R.style.Dialog);
        dialog.setContentView(root);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Must run after ButterKnife.bind, because it attaches mMp4Car, which binding fills in.
        setupPlayer();

        return dialog;
    }

    private void setupPlayer() {
        Configuration configuration = new Configuration(getContext(), this);
        // Renders the alpha video through a GL texture view inside the mp4 container.
        configuration.setAlphaVideoViewType(AlphaVideoViewType.GL_TEXTURE_VIEW);
        playerController = PlayerController.Companion.get(configuration, new DefaultSystemPlayer());
        playerController.attachAlphaView(mMp4Car);
        playerController.setPlayerAction(new IPlayerAction() {
            @Override
            public void startAction() {
            }

            @Override
            public void endAction() {
                // Restarting from the local file on every end is what makes the preview loop until
                // the dialog closes.
                downloadMp4();
            }

            @Override
            public void onVideoSizeChanged(int videoWidth, int videoHeight, @NonNull ScaleType scaleType) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Both releases run before unbind, because unbind sets mSvgaCar and mMp4Car to null, and
        // releasePlayer still needs mMp4Car to detach.
        releaseSvga();
        releasePlayer();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning to the dialog restarts the preview.
        playCar();
    }

    private void playCar() {
        if(!TextUtils.isEmpty(carUrl)) {
            // The extension check is case-sensitive: a URL ending in .MP4 or .SVGA matches neither
            // branch and nothing plays.
            if(carUrl.endsWith(".svga")) {
                loadSvga();
            } else if(carUrl.endsWith(".mp4")) {
                downloadMp4();
            }
        }
    }

    private void downloadMp4() {
        String coreDir = PathConfig.getResourceDir();
        // Convert real url to local one.
        String filePath = DownloadFileUtil.INSTANCE.getFilePath(carUrl, coreDir, false);
        File file = new File(filePath);

        // A local file that already exists plays at once; otherwise the URL is downloaded into the
        // same resource directory.
        if(!TextUtils.isEmpty(filePath) && file.exists()){
            playFile(file);
            checkCompatibility(filePath);
        } else {
            Download.Companion.getInstance().download(carUrl, coreDir, true, new IDownloadListener() {
                private void handleDownloaded(File file, String path) {
                    if (playerController != null) {
                        playFile(file);
                        checkCompatibility(path);
                    }
                }

                @Override
                public void onDownloadSuccess(@NonNull String url, @Nullable Uri uri,@Nullable String path) {
                    // The success callback plays the filePath computed above, not the path it
                    // receives, so playback relies on the download landing at that location.
                    // handleDownloaded runs on the UI thread and skips playback if the player was
                    // released during the download.
                    ThreadHelper.getInstance().runOnUiThread(() -> handleDownloaded(file, filePath));
                }

                @Override
                public void onDownloadStart(@NonNull String url, long current, long total) {

                }

                // On failure nothing is shown and nothing is retried.
                @Override
                public void onDownloadFailure(@NonNull String url, @Nullable String msg) {

                }
            });
        }
    }

    private void playFile(File file) {
        DataSource dataSource = new DataSource();
        // baseDir needs the trailing slash because the file name is set separately. The same file
        // and mode value go to both orientations, so rotation does not change what plays.
        dataSource.baseDir = file.getParent() + "/";
        dataSource.setPortraitPath(file.getName(), 2);
        dataSource.setLandscapePath(file.getName(), 2);
        // Playback starts only if dataSource.isValid() returns true.
        if(dataSource.isValid()) {
            playerController.start(dataSource);
        }
    }

    private void checkCompatibility(String videoPath) {
        // Test builds run the check on the calling thread and show a toast if unsupported. Other
        // builds run it through CoroutineTaskExecutor and only record an exception with Firebase
        // Crashlytics; the returned 0 is just the task's result.
        if(BuildTypeUtil.isTestBuild()) {
            boolean isSupported = VideoCompatibilityUtil.checkVideoCompatible(videoPath);
            if(!isSupported) {
                ToastUtil.showShortToast(getString(R.string.playback_is_not_supported));
            }
        } else {
            CoroutineTaskExecutor.executeInProcess(() -> {
                boolean isSupported = VideoCompatibilityUtil.checkVideoCompatible(videoPath);
                if(!isSupported) {
                    Throwable exception = new VideoCompatibilityThrowable("");
                    FirebaseCrashUtil.recordException(exception);
                }
                return 0;
            });
        }
    }

    private void loadSvga() {
        // A malformed URL is only logged, leaving url null so nothing is loaded.
        URL url = null;
        try {
            url = new URL(carUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url != null) {
            ImageLoader.loadSvgaFromUrl(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    // The parse can finish after releaseSvga has set the field to null, hence the
                    // check.
                    if (mSvgaCar != null) {
                        mSvgaCar.setVideoItem(videoItem);
                        mSvgaCar.startAnimation();
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * Stops and clears the animation, then sets the field to null so a late parse completion skips
     * it.
     */
    private void releaseSvga() {
        if(mSvgaCar != null) {
            mSvgaCar.stopAnimation();
            mSvgaCar.clear();
            mSvgaCar = null;
        }
    }

    private void releasePlayer() {
        if(playerController != null) {
            // The view is detached before release, and the field is set to null so later download
            // callbacks skip playback.
            playerController.detachAlphaView(mMp4Car);
            playerController.release();
            playerController = null;
        }
    }
}
