// Stand-in for YYEVA's EvaAnimViewV3 (no decoding or drawing here): reads an effect MP4's duration and slot list, asks the app to fill the slots, and reports start and completion on the main thread.
package com.yy.yyeva.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Base64;
import android.widget.FrameLayout;

import com.yy.yyeva.EvaAnimConfig;
import com.yy.yyeva.inter.IEvaAnimListener;
import com.yy.yyeva.inter.IEvaFetchResource;
import com.yy.yyeva.mix.EvaResource;
import com.yy.yyeva.mix.EvaSrc;
import com.yy.yyeva.util.ScaleType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Inflater;

import kotlin.Unit;

public class EvaAnimViewV3 extends FrameLayout {
    public static final int REPORT_ERROR_TYPE_FILE_ERROR = 10007;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private IEvaAnimListener animListener;
    private IEvaFetchResource fetchResource;
    private ScaleType scaleType = ScaleType.FIT_XY;
    private boolean running;
    private final List<EvaResource> resources = new ArrayList<>();
    private final Runnable completeRunnable = this::onComplete;

    public EvaAnimViewV3(Context context) {
        this(context, null);
    }

    public EvaAnimViewV3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaAnimViewV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimListener(IEvaAnimListener listener) {
        animListener = listener;
    }

    public void setFetchResource(IEvaFetchResource fetchResource) {
        this.fetchResource = fetchResource;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void startPlay(File file) {
        long durationMs;
        String json;
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            durationMs = readDurationMs(file);
            json = readEffectJson(bytes);
        } catch (Exception e) {
            uiHandler.post(() -> {
                if (animListener != null) {
                    animListener.onFailed(REPORT_ERROR_TYPE_FILE_ERROR, "file error: " + file);
                    animListener.onVideoComplete(false);
                }
            });
            return;
        }
        uiHandler.post(() -> play(durationMs, json));
    }

    private void play(long durationMs, String json) {
        if (getVisibility() != VISIBLE || running) {
            return;
        }
        running = true;
        EvaAnimConfig config = null;
        resources.clear();
        try {
            if (json != null) {
                JSONObject root = new JSONObject(json);
                JSONObject descript = root.optJSONObject("descript");
                config = descript == null ? null : new EvaAnimConfig(descript.optInt("width"), descript.optInt("height"));
                JSONArray effects = root.optJSONArray("effect");
                for (int i = 0; effects != null && i < effects.length(); i++) {
                    JSONObject effect = effects.getJSONObject(i);
                    String color = effect.optString("fontColor");
                    resources.add(new EvaResource(new EvaSrc(effect.optString("effectId"), effect.optString("effectTag"),
                            effect.optString("effectType"), Color.parseColor(color.isEmpty() ? "#000000" : color),
                            effect.optInt("fontSize"))));
                }
            }
        } catch (Exception e) {
            resources.clear();
        }
        for (int i = 0; fetchResource != null && i < resources.size(); i++) {
            EvaResource resource = resources.get(i);
            if ("img".equals(resource.getType())) {
                fetchResource.setImage(resource, (bitmap, fitType) -> {
                    resource.setBitmap(bitmap);
                    return Unit.INSTANCE;
                });
            } else {
                fetchResource.setText(resource, filled -> Unit.INSTANCE);
            }
        }
        if (animListener != null) {
            animListener.onVideoStart(false);
            animListener.onVideoRender(0, config);
        }
        uiHandler.postDelayed(completeRunnable, durationMs);
    }

    private void onComplete() {
        running = false;
        if (animListener != null) {
            animListener.onVideoComplete(true);
        }
        if (fetchResource != null) {
            fetchResource.releaseSrc(new ArrayList<>(resources));
        }
    }

    /** Drops the playback without callbacks. */
    private void release() {
        uiHandler.removeCallbacks(completeRunnable);
        running = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (running) {
            release();
            if (animListener != null) {
                animListener.onVideoDestroy();
            }
        }
    }

    /** The slot list is stored in the file as base64 of zlib-deflated JSON between two markers; null when absent. */
    private static String readEffectJson(byte[] bytes) throws Exception {
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("yyeffectmp4json[[");
        int end = text.indexOf("]]yyeffectmp4json", start + 1);
        if (start < 0 || end < 0) {
            return null;
        }
        byte[] deflated = Base64.decode(text.substring(start + 17, end), Base64.DEFAULT);
        Inflater inflater = new Inflater();
        inflater.setInput(deflated);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            if (n == 0 && inflater.needsInput()) {
                break;
            }
            out.write(buffer, 0, n);
        }
        inflater.end();
        return out.toString("UTF-8");
    }

    /** The duration from the MP4 movie header (moov/mvhd). */
    private static long readDurationMs(File file) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long pos = 0;
            long end = in.length();
            while (pos + 8 <= end) {
                in.seek(pos);
                long size = in.readInt() & 0xffffffffL;
                byte[] type = new byte[4];
                in.readFully(type);
                String name = new String(type, StandardCharsets.ISO_8859_1);
                if (name.equals("moov")) {
                    end = pos + size;
                    pos += 8;
                } else if (name.equals("mvhd")) {
                    int version = in.read();
                    in.skipBytes(version == 1 ? 19 : 11);
                    int timescale = in.readInt();
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    return duration * 1000 / timescale;
                } else {
                    if (size < 8) {
                        break;
                    }
                    pos += size;
                }
            }
        }
        throw new IOException("no mp4 movie header in " + file);
    }
}
