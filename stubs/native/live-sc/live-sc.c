/* Stand-in for the app's native library live-sc (not the real one): ae/ad are plain Base64 of the UTF-8 text, dk a fixed key. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static int b64_value(char c) {
    const char *p = c ? strchr(B64, c) : NULL;
    return p ? (int) (p - B64) : -1;
}

/* The UTF-8 bytes of a Java string, through String.getBytes("UTF-8"). */
static jbyteArray utf8_bytes(JNIEnv *env, jstring text) {
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID get_bytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    return (jbyteArray) (*env)->CallObjectMethod(env, text, get_bytes, (*env)->NewStringUTF(env, "UTF-8"));
}

/* ae: the text as Base64 of its UTF-8 bytes. */
JNIEXPORT jstring JNICALL Java_com_tt_tomato_sc_SecurityUtil_ae(JNIEnv *env, jclass clazz, jobject context, jstring json) {
    if (json == NULL) return NULL;
    jbyteArray array = utf8_bytes(env, json);
    jsize n = (*env)->GetArrayLength(env, array);
    jbyte *in = (*env)->GetByteArrayElements(env, array, NULL);
    char *out = malloc(4 * ((n + 2) / 3) + 1);
    int o = 0;
    for (jsize i = 0; i < n; i += 3) {
        unsigned v = (unsigned char) in[i] << 16;
        if (i + 1 < n) v |= (unsigned char) in[i + 1] << 8;
        if (i + 2 < n) v |= (unsigned char) in[i + 2];
        out[o++] = B64[(v >> 18) & 63];
        out[o++] = B64[(v >> 12) & 63];
        out[o++] = i + 1 < n ? B64[(v >> 6) & 63] : '=';
        out[o++] = i + 2 < n ? B64[v & 63] : '=';
    }
    out[o] = 0;
    (*env)->ReleaseByteArrayElements(env, array, in, JNI_ABORT);
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}

/* ad: reverses ae; characters outside the Base64 alphabet are skipped. */
JNIEXPORT jstring JNICALL Java_com_tt_tomato_sc_SecurityUtil_ad(JNIEnv *env, jclass clazz, jobject context, jstring base64Text) {
    if (base64Text == NULL) return NULL;
    const char *in = (*env)->GetStringUTFChars(env, base64Text, NULL);
    size_t len = strlen(in);
    jbyte *out = malloc(len * 3 / 4 + 3);
    jsize n = 0;
    unsigned v = 0;
    int bits = 0;
    for (size_t i = 0; i < len; i++) {
        int d = b64_value(in[i]);
        if (d < 0) continue;
        v = (v << 6) | (unsigned) d;
        bits += 6;
        if (bits >= 8) {
            bits -= 8;
            out[n++] = (jbyte) ((v >> bits) & 0xff);
        }
    }
    (*env)->ReleaseStringUTFChars(env, base64Text, in);
    jbyteArray array = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, array, 0, n, out);
    free(out);
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "([BLjava/lang/String;)V");
    return (jstring) (*env)->NewObject(env, cls, init, array, (*env)->NewStringUTF(env, "UTF-8"));
}

/* dk: the database key, the same on every run. */
JNIEXPORT jstring JNICALL Java_com_tt_tomato_sc_SecurityUtil_dk(JNIEnv *env, jclass clazz, jobject context) {
    return (*env)->NewStringUTF(env, "live-sc-stand-in-key");
}
