/*
 * Stand-in for liba.so, the native library of com.lorririx.statistics.NativeEncoder (outside code
 * that can't be had). It holds the one native method the code reaches, NativeEncoder.a(ctx,
 * receiver, data): it encodes the UTF-8 bytes of data as URL-safe Base64 (RFC 4648 section 5,
 * alphabet A-Z a-z 0-9 - _, no '=' padding), so the result goes into the statistics query string
 * as it is. The stats server's stand-in (stubs/java/standin/StatsServer.java) decodes it.
 */
#include <jni.h>
#include <stdlib.h>

static const char ALPHABET[] =
    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";

JNIEXPORT jstring JNICALL Java_com_lorririx_statistics_NativeEncoder_a(
    JNIEnv *env, jobject self, jobject ctx, jobject receiver, jstring data) {
    (void) self; (void) ctx; (void) receiver;
    if (data == NULL) {
        return NULL;
    }
    /* data.getBytes("UTF-8"): standard UTF-8, unlike JNI's modified UTF-8. */
    jclass stringClass = (*env)->GetObjectClass(env, data);
    jmethodID getBytes = (*env)->GetMethodID(env, stringClass, "getBytes", "(Ljava/lang/String;)[B");
    jstring charset = (*env)->NewStringUTF(env, "UTF-8");
    jbyteArray bytes = (jbyteArray) (*env)->CallObjectMethod(env, data, getBytes, charset);
    if ((*env)->ExceptionCheck(env) || bytes == NULL) {
        return NULL;
    }
    jsize len = (*env)->GetArrayLength(env, bytes);
    jbyte *in = (*env)->GetByteArrayElements(env, bytes, NULL);
    char *out = malloc((size_t) len / 3 * 4 + 5);
    size_t n = 0;
    for (jsize i = 0; i < len; i += 3) {
        unsigned v = (unsigned char) in[i] << 16;
        if (i + 1 < len) v |= (unsigned char) in[i + 1] << 8;
        if (i + 2 < len) v |= (unsigned char) in[i + 2];
        out[n++] = ALPHABET[(v >> 18) & 63];
        out[n++] = ALPHABET[(v >> 12) & 63];
        if (i + 1 < len) out[n++] = ALPHABET[(v >> 6) & 63];
        if (i + 2 < len) out[n++] = ALPHABET[v & 63];
    }
    out[n] = '\0';
    (*env)->ReleaseByteArrayElements(env, bytes, in, JNI_ABORT);
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}
