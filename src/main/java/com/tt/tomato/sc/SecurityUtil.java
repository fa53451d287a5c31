package com.tt.tomato.sc;

import android.text.TextUtils;

import com.tt.tomato.MainApplication;

public class SecurityUtil {

    static {
        // refuse to load when this class was moved out of its package
        if (!TextUtils.equals(SecurityUtil.class.getPackage().getName(),
            "com.tt.tomato.sc")) {
            throw new RuntimeException("error");
        }

        // The hash is computed before the native library loads, and its result is not kept.
        SignatureTool.getSignatureHash(MainApplication.getInstance());
        try {
            System.loadLibrary("live-sc");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SecurityUtil() {
    }

    // turns the "data" field of a response into JSON text
    public synchronized static native String ad(Object context, String base64Text);

    public synchronized static native String ae(Object context, String json);

    public native static int cs(Object context);

    public native static String dk(Object context);

    public native static String s(Object context, String sortedQueryString);
}
