/*
 * Stand-in for libbaofengmediascan.so, the native media scanner behind
 * com.lorririx.smart.core.ScanCore (outside code that can't be had). It holds only the natives the
 * scan job reaches: scanVideoFiles, cancelCurrentScan and getCurrentScanType.
 *
 * scanVideoFiles(rootPath, list, exts) walks rootPath (lstat, symlinks not followed, entries whose
 * name starts with '.' skipped, depth capped), keeps the regular files whose lower-cased extension
 * appears as "|.ext|" in exts (case-insensitive; "|" matches nothing) and appends to list, as
 * HashMap<String,String> rows with the keys LocalVideoDao.replaceVideoItems reads:
 *   a file:   name (file name with extension), path (absolute), suffix (extension without dot),
 *             parent (its directory, equal to that folder row's path), isCache "0";
 *   a folder: one per directory holding matches directly: name (base name), path, suffix
 *             "Directorys", parent "root", mediaCount (number of matches in it), isCache "0".
 * It returns true when the walk completed (a missing root gives no rows), false for bad
 * arguments, a Java exception or a cancel. getCurrentScanType is 1 while a video scan runs and 0
 * again on every exit; cancelCurrentScan makes a running walk stop at its next entry.
 */
#define _GNU_SOURCE /* strcasestr */
#include <jni.h>
#include <dirent.h>
#include <stdatomic.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <ctype.h>
#include <sys/stat.h>

#define SCAN_TYPE_NONE 0
#define SCAN_TYPE_VIDEO 1
#define MAX_DEPTH 32
#define MAX_EXT 32

static atomic_int current_type = SCAN_TYPE_NONE;
static atomic_int cancel_requested = 0;

/* Global references, made on the first call from Java (never from a native thread). */
static jclass string_class;
static jclass hashmap_class;
static jmethodID string_init;      /* String(byte[], String charset) */
static jmethodID string_get_bytes; /* byte[] String.getBytes(String charset) */
static jmethodID hashmap_init;
static jmethodID hashmap_put;
static jmethodID arraylist_add;
static jstring utf8_name;

static int init_refs(JNIEnv *env) {
    if (utf8_name != NULL) {
        return 1;
    }
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    if (cls == NULL) return 0;
    string_class = (jclass) (*env)->NewGlobalRef(env, cls);
    string_init = (*env)->GetMethodID(env, cls, "<init>", "([BLjava/lang/String;)V");
    string_get_bytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    cls = (*env)->FindClass(env, "java/util/HashMap");
    if (cls == NULL) return 0;
    hashmap_class = (jclass) (*env)->NewGlobalRef(env, cls);
    hashmap_init = (*env)->GetMethodID(env, cls, "<init>", "()V");
    hashmap_put = (*env)->GetMethodID(env, cls, "put",
                                      "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    cls = (*env)->FindClass(env, "java/util/ArrayList");
    if (cls == NULL) return 0;
    arraylist_add = (*env)->GetMethodID(env, cls, "add", "(Ljava/lang/Object;)Z");
    jstring name = (*env)->NewStringUTF(env, "UTF-8");
    if (name == NULL || (*env)->ExceptionCheck(env)) return 0;
    utf8_name = (jstring) (*env)->NewGlobalRef(env, name);
    return utf8_name != NULL;
}

/* A Java String as a malloc'ed NUL-terminated UTF-8 string (standard, not modified UTF-8). */
static char *to_utf8(JNIEnv *env, jstring s) {
    jbyteArray bytes = (jbyteArray) (*env)->CallObjectMethod(env, s, string_get_bytes, utf8_name);
    if (bytes == NULL || (*env)->ExceptionCheck(env)) return NULL;
    jsize len = (*env)->GetArrayLength(env, bytes);
    char *out = malloc((size_t) len + 1);
    if (out != NULL) {
        (*env)->GetByteArrayRegion(env, bytes, 0, len, (jbyte *) out);
        out[len] = '\0';
    }
    (*env)->DeleteLocalRef(env, bytes);
    return out;
}

static jstring from_utf8(JNIEnv *env, const char *s) {
    jsize len = (jsize) strlen(s);
    jbyteArray bytes = (*env)->NewByteArray(env, len);
    if (bytes == NULL) return NULL;
    (*env)->SetByteArrayRegion(env, bytes, 0, len, (const jbyte *) s);
    jstring str = (jstring) (*env)->NewObject(env, string_class, string_init, bytes, utf8_name);
    (*env)->DeleteLocalRef(env, bytes);
    return str;
}

static int put(JNIEnv *env, jobject map, const char *key, const char *value) {
    jstring k = from_utf8(env, key);
    jstring v = k != NULL ? from_utf8(env, value) : NULL;
    if (v == NULL || (*env)->ExceptionCheck(env)) return 0;
    jobject old = (*env)->CallObjectMethod(env, map, hashmap_put, k, v);
    if (old != NULL) (*env)->DeleteLocalRef(env, old);
    (*env)->DeleteLocalRef(env, k);
    (*env)->DeleteLocalRef(env, v);
    return !(*env)->ExceptionCheck(env);
}

/* Appends one row; keys and values alternate in kv, n pairs. */
static int add_row(JNIEnv *env, jobject list, const char *kv[], int n) {
    if ((*env)->PushLocalFrame(env, 16) != 0) return 0;
    int ok = 0;
    jobject map = (*env)->NewObject(env, hashmap_class, hashmap_init);
    if (map != NULL && !(*env)->ExceptionCheck(env)) {
        ok = 1;
        for (int i = 0; i < n && ok; i++) {
            ok = put(env, map, kv[2 * i], kv[2 * i + 1]);
        }
        if (ok) {
            (*env)->CallBooleanMethod(env, list, arraylist_add, map);
            ok = !(*env)->ExceptionCheck(env);
        }
    }
    (*env)->PopLocalFrame(env, NULL);
    return ok;
}

/* The extension of name (without the dot) if "|.ext|" is in exts, else NULL. */
static const char *matching_ext(const char *name, const char *exts) {
    const char *dot = strrchr(name, '.');
    if (dot == NULL || dot == name || dot[1] == '\0' || strlen(dot + 1) > MAX_EXT) return NULL;
    char needle[MAX_EXT + 4];
    size_t j = 0;
    needle[j++] = '|';
    needle[j++] = '.';
    for (const char *p = dot + 1; *p; p++) needle[j++] = (char) tolower((unsigned char) *p);
    needle[j++] = '|';
    needle[j] = '\0';
    return strcasestr(exts, needle) != NULL ? dot + 1 : NULL;
}

static const char *base_name(const char *path) {
    const char *slash = strrchr(path, '/');
    return (slash != NULL && slash[1] != '\0') ? slash + 1 : path;
}

/* Returns 0 on cancel or Java error, 1 otherwise. */
static int walk(JNIEnv *env, const char *dir, jobject list, const char *exts, int depth) {
    struct dirent **entries = NULL;
    int n = scandir(dir, &entries, NULL, alphasort);
    if (n < 0) return 1; /* unreadable or missing: nothing found here */
    int ok = 1;
    int count = 0;
    size_t dlen = strlen(dir);
    for (int i = 0; i < n; i++) {
        const char *name = entries[i]->d_name;
        if (!ok || name[0] == '.') continue;
        if (atomic_load(&cancel_requested)) {
            ok = 0;
            continue;
        }
        char *path = malloc(dlen + strlen(name) + 2);
        if (path == NULL) continue;
        sprintf(path, "%s%s%s", dir, (dlen > 0 && dir[dlen - 1] == '/') ? "" : "/", name);
        struct stat st;
        if (lstat(path, &st) == 0) {
            if (S_ISDIR(st.st_mode)) {
                if (depth < MAX_DEPTH) ok = walk(env, path, list, exts, depth + 1);
            } else if (S_ISREG(st.st_mode)) {
                const char *ext = matching_ext(name, exts);
                if (ext != NULL) {
                    const char *row[] = {"name", name, "path", path, "suffix", ext,
                                         "parent", dir, "isCache", "0"};
                    ok = add_row(env, list, row, 5);
                    count++;
                }
            }
        }
        free(path);
    }
    for (int i = 0; i < n; i++) free(entries[i]);
    free(entries);
    if (ok && count > 0) {
        char number[16];
        snprintf(number, sizeof number, "%d", count);
        const char *row[] = {"name", base_name(dir), "path", dir, "suffix", "Directorys",
                             "parent", "root", "mediaCount", number, "isCache", "0"};
        ok = add_row(env, list, row, 6);
    }
    return ok;
}

JNIEXPORT jboolean JNICALL Java_com_lorririx_smart_core_ScanCore_scanVideoFiles(
    JNIEnv *env, jobject self, jstring rootPath, jobject list, jstring exts) {
    (void) self;
    atomic_store(&current_type, SCAN_TYPE_VIDEO);
    atomic_store(&cancel_requested, 0);
    jboolean result = JNI_FALSE;
    char *root = NULL;
    char *filter = NULL;
    if (rootPath != NULL && list != NULL && exts != NULL && init_refs(env)) {
        root = to_utf8(env, rootPath);
        filter = to_utf8(env, exts);
        if (root != NULL && filter != NULL) {
            /* "/a/b/" and "/a/b" name the same folder row. */
            size_t len = strlen(root);
            while (len > 1 && root[len - 1] == '/') root[--len] = '\0';
            struct stat st;
            if (len == 0 || lstat(root, &st) != 0 || !S_ISDIR(st.st_mode)) {
                result = JNI_TRUE;
            } else {
                result = walk(env, root, list, filter, 0) ? JNI_TRUE : JNI_FALSE;
            }
        }
    }
    free(root);
    free(filter);
    atomic_store(&current_type, SCAN_TYPE_NONE);
    return result;
}

JNIEXPORT void JNICALL Java_com_lorririx_smart_core_ScanCore_cancelCurrentScan(
    JNIEnv *env, jobject self) {
    (void) env; (void) self;
    if (atomic_load(&current_type) != SCAN_TYPE_NONE) {
        atomic_store(&cancel_requested, 1);
    }
}

JNIEXPORT jint JNICALL Java_com_lorririx_smart_core_ScanCore_getCurrentScanType(
    JNIEnv *env, jobject self) {
    (void) env; (void) self;
    return atomic_load(&current_type);
}
