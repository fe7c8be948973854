/*
 * Stand-in for the player engine's core set (libbfcore, libstxsub, libp2p, libdownloader,
 * libffwraper, libstxexp, libcrypto, libbhdserver), which can't be had: one library that
 * stpinit's InitNativeLibs links into the native lib folder under each of those names.
 * It holds only the native methods that the project's jobs reach (PlayerCore, CodecEngine,
 * BHDServer, MediaInfoCore). No decoding or rendering: "opening" a file means
 * reading the facts of its MP4/MOV header (size, duration, frame size, codecs), and of each
 * segment file for a local m3u8 playlist ("m3u8:" address), which plays as one; playback is
 * a play clock read from android.os.SystemClock.uptimeMillis (so a paused Robolectric clock
 * drives it); frames are plain placeholder images. Callbacks reach the Java PlayerInterface
 * registered through RegPlayerListener, synchronously inside the native calls.
 */
#include <jni.h>
#include <errno.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

/* ---- container probe (ISO-BMFF: mp4, m4v, mov, 3gp, f4v) ---- */

typedef struct {
    long long size;
    int duration_ms;
    int width, height;
    int has_video, has_audio;
    char vcodec[16], acodec[16];
} probe_t;

typedef struct { char handler[5]; char fourcc[5]; int w, h; } track_t;

static uint32_t be32(const unsigned char *b) { return (uint32_t) b[0] << 24 | b[1] << 16 | b[2] << 8 | b[3]; }
static uint64_t be64(const unsigned char *b) { return (uint64_t) be32(b) << 32 | be32(b + 4); }

static const char *codec_name(const char *fourcc) {
    static const char *map[][2] = {
        {"avc1", "h264"}, {"avc3", "h264"}, {"hvc1", "hevc"}, {"hev1", "hevc"}, {"mp4v", "mpeg4"},
        {"s263", "h263"}, {"mp4a", "aac"}, {"ac-3", "ac3"}, {"samr", "amr_nb"}, {"sawb", "amr_wb"},
        {".mp3", "mp3"}, {NULL, NULL}};
    for (int i = 0; map[i][0]; i++) if (!strcmp(map[i][0], fourcc)) return map[i][1];
    return fourcc;
}

static void walk(FILE *f, long long start, long long end, int depth, probe_t *p, track_t *t, int *has_moov) {
    unsigned char h[16], b[96];
    long long pos = start;
    while (depth < 8 && pos + 8 <= end) {
        if (fseeko(f, pos, SEEK_SET) || fread(h, 1, 8, f) != 8) return;
        long long size = be32(h), hdr = 8;
        char type[5] = {h[4], h[5], h[6], h[7], 0};
        if (size == 1) { if (fread(h + 8, 1, 8, f) != 8) return; size = (long long) be64(h + 8); hdr = 16; }
        else if (size == 0) size = end - pos;
        if (size < hdr || pos + size > end) return;
        long long body = pos + hdr, blen = size - hdr;
        size_t n = blen < (long long) sizeof b ? (size_t) blen : sizeof b;
        if (!strcmp(type, "moov")) { *has_moov = 1; walk(f, body, pos + size, depth + 1, p, t, has_moov); }
        else if (!strcmp(type, "trak")) {
            track_t tr; memset(&tr, 0, sizeof tr);
            walk(f, body, pos + size, depth + 1, p, &tr, has_moov);
            if (!strcmp(tr.handler, "vide")) {
                p->has_video++;
                if (!p->width) { p->width = tr.w; p->height = tr.h; }
                if (!p->vcodec[0]) snprintf(p->vcodec, sizeof p->vcodec, "%s", codec_name(tr.fourcc));
            } else if (!strcmp(tr.handler, "soun")) {
                p->has_audio++;
                if (!p->acodec[0]) snprintf(p->acodec, sizeof p->acodec, "%s", codec_name(tr.fourcc));
            }
        } else if (!strcmp(type, "mdia") || !strcmp(type, "minf") || !strcmp(type, "stbl")) {
            walk(f, body, pos + size, depth + 1, p, t, has_moov);
        } else if (fread(b, 1, n, f) == n) {
            if (!strcmp(type, "mvhd") && n >= 32) {
                uint64_t scale = b[0] == 1 ? be32(b + 20) : be32(b + 12);
                uint64_t dur = b[0] == 1 ? be64(b + 24) : be32(b + 16);
                if (scale) p->duration_ms = (int) (dur * 1000 / scale);
            } else if (!strcmp(type, "tkhd") && t && n >= (size_t) (b[0] == 1 ? 92 : 84)) {
                int off = b[0] == 1 ? 88 : 76;
                t->w = (int) (be32(b + off) >> 16);
                t->h = (int) (be32(b + off + 4) >> 16);
            } else if (!strcmp(type, "hdlr") && t && n >= 12) {
                memcpy(t->handler, b + 8, 4);
            } else if (!strcmp(type, "stsd") && t && n >= 16) {
                memcpy(t->fourcc, b + 12, 4);
            }
        }
        pos += size;
    }
}

/* 0 when the file is an MP4/MOV with a movie header; -ENOENT/-EACCES when it can't be read;
 * -EPROTO for any other container. */
static int probe_file(const char *path, probe_t *p) {
    struct stat st;
    memset(p, 0, sizeof *p);
    if (!strncmp(path, "file://", 7)) path += 7;
    if (stat(path, &st) != 0 || !S_ISREG(st.st_mode)) return -ENOENT;
    FILE *f = fopen(path, "rb");
    if (!f) return -EACCES;
    p->size = st.st_size;
    int has_moov = 0;
    unsigned char h[8];
    if (fread(h, 1, 8, f) == 8 && (!memcmp(h + 4, "ftyp", 4) || !memcmp(h + 4, "moov", 4)
            || !memcmp(h + 4, "mdat", 4) || !memcmp(h + 4, "wide", 4) || !memcmp(h + 4, "free", 4)))
        walk(f, 0, st.st_size, 0, p, NULL, &has_moov);
    fclose(f);
    return has_moov && (p->has_video || p->has_audio) ? 0 : -EPROTO;
}

/* A plain mid-grey 24-bit BMP of w x h: the placeholder frame. */
static int write_frame(const char *path, int w, int h) {
    if (w <= 0 || h <= 0) { w = 320; h = 240; }
    int row = (w * 3 + 3) & ~3;
    unsigned int data = (unsigned int) row * h, total = 54 + data;
    unsigned char hdr[54] = {'B', 'M'};
    #define PUT32(o, v) (hdr[o] = (v) & 255, hdr[o + 1] = ((v) >> 8) & 255, hdr[o + 2] = ((v) >> 16) & 255, hdr[o + 3] = ((v) >> 24) & 255)
    PUT32(2, total); PUT32(10, 54); PUT32(14, 40); PUT32(18, w); PUT32(22, h);
    hdr[26] = 1; hdr[28] = 24; PUT32(34, data);
    FILE *f = fopen(path, "wb");
    if (!f) return -errno;
    unsigned char *line = malloc(row);
    memset(line, 0x80, row);
    fwrite(hdr, 1, 54, f);
    for (int y = 0; y < h; y++) fwrite(line, 1, row, f);
    free(line);
    return fclose(f) == 0 ? 0 : -EIO;
}

/* ---- PlayerCore: open, play clock, callbacks ---- */

enum { ST_IDLE = 0, ST_PREPARED = 1, ST_PLAYING = 2, ST_PAUSED = 3, ST_STOPPED = 4, ST_COMPLETED = 5 };

/* State of the one open media, also read by the subtitle and track section below. */
static probe_t g_media;
static char g_path[4096];
static int g_state = ST_IDLE;
static long long g_base_ms, g_start_uptime;
static jobject g_listener, g_surface, g_codec_cb;
static jmethodID g_onPrepared, g_onCompletion, g_onSeekComplete, g_onError;
static jclass g_clock;
static jmethodID g_uptime;

static void follow_segment(int pos); /* see the local m3u8 playlists section */

static long long now_ms(JNIEnv *env) {
    if (!g_clock) {
        jclass c = (*env)->FindClass(env, "android/os/SystemClock");
        if (!c) { (*env)->ExceptionClear(env); return 0; }
        g_clock = (*env)->NewGlobalRef(env, c);
        g_uptime = (*env)->GetStaticMethodID(env, g_clock, "uptimeMillis", "()J");
    }
    return (*env)->CallStaticLongMethod(env, g_clock, g_uptime);
}

static void fire(JNIEnv *env, jmethodID m, int a, int b) {
    if (g_listener && m) (*env)->CallVoidMethod(env, g_listener, m, a, b);
}

static int position(JNIEnv *env) {
    long long pos = g_base_ms;
    if (g_state == ST_PLAYING) pos += now_ms(env) - g_start_uptime;
    if (g_media.duration_ms > 0 && pos >= g_media.duration_ms) {
        pos = g_media.duration_ms;
        if (g_state == ST_PLAYING) {
            g_state = ST_COMPLETED;
            g_base_ms = pos;
            fire(env, g_onCompletion, 0, 0);
        }
    }
    follow_segment((int) pos);
    return (int) pos;
}

#define PC(name) Java_com_lorririx_smart_core_PlayerCore_##name

JNIEXPORT jint JNICALL PC(RegPlayerListener)(JNIEnv *env, jobject thiz, jobject listener) {
    if (g_listener) (*env)->DeleteGlobalRef(env, g_listener);
    g_listener = listener ? (*env)->NewGlobalRef(env, listener) : NULL;
    if (listener) {
        jclass c = (*env)->GetObjectClass(env, listener);
        g_onPrepared = (*env)->GetMethodID(env, c, "onPrepared", "()V");
        g_onCompletion = (*env)->GetMethodID(env, c, "onCompletion", "()V");
        g_onSeekComplete = (*env)->GetMethodID(env, c, "onSeekComplete", "()V");
        g_onError = (*env)->GetMethodID(env, c, "onError", "(II)V");
        if ((*env)->ExceptionCheck(env)) return -1;
    }
    now_ms(env);
    return 0;
}

JNIEXPORT jint JNICALL PC(PlayerInit)(JNIEnv *env, jobject thiz, jstring params) { return 0; }

static int open_source(JNIEnv *env, const char *url, probe_t *p); /* see the network addresses section */

JNIEXPORT jint JNICALL PC(OpenURL)(JNIEnv *env, jobject thiz, jstring jurl, jstring params) {
    const char *url = jurl ? (*env)->GetStringUTFChars(env, jurl, NULL) : NULL;
    int rc = url ? open_source(env, url, &g_media) : -EINVAL;
    snprintf(g_path, sizeof g_path, "%s", url && !strncmp(url, "file://", 7) ? url + 7 : (url ? url : ""));
    if (url) (*env)->ReleaseStringUTFChars(env, jurl, url);
    g_base_ms = 0;
    if (rc != 0) {
        g_state = ST_IDLE;
        g_path[0] = 0;
        fire(env, g_onError, 1, rc);
        return rc;
    }
    follow_segment(0);
    g_state = ST_PREPARED;
    fire(env, g_onPrepared, 0, 0);
    return 0;
}

JNIEXPORT jint JNICALL PC(Play)(JNIEnv *env, jobject thiz) {
    if (g_state == ST_IDLE || g_state == ST_STOPPED) return -1;
    if (g_state == ST_COMPLETED) g_base_ms = 0;
    if (g_state != ST_PLAYING) { g_state = ST_PLAYING; g_start_uptime = now_ms(env); }
    return 0;
}

JNIEXPORT jint JNICALL PC(Pause)(JNIEnv *env, jobject thiz) {
    if (g_state != ST_PLAYING) return g_state == ST_PAUSED ? 0 : -1;
    g_base_ms = position(env);
    if (g_state == ST_PLAYING) g_state = ST_PAUSED;
    return 0;
}

JNIEXPORT jint JNICALL PC(Stop)(JNIEnv *env, jobject thiz) {
    if (g_state == ST_IDLE) return -1;
    g_base_ms = position(env);
    g_state = ST_STOPPED;
    return 0;
}

JNIEXPORT jint JNICALL PC(PlayerDone)(JNIEnv *env, jobject thiz) {
    g_state = ST_IDLE;
    g_base_ms = 0;
    g_path[0] = 0;
    memset(&g_media, 0, sizeof g_media);
    return 0;
}

JNIEXPORT jint JNICALL PC(SeekTo)(JNIEnv *env, jobject thiz, jint ms) {
    if (g_state == ST_IDLE || g_state == ST_STOPPED) return -1;
    long long pos = ms < 0 ? 0 : ms;
    if (g_media.duration_ms > 0 && pos > g_media.duration_ms) pos = g_media.duration_ms;
    g_base_ms = pos;
    follow_segment((int) pos);
    if (g_state == ST_COMPLETED) g_state = ST_PAUSED;
    if (g_state == ST_PLAYING) g_start_uptime = now_ms(env);
    fire(env, g_onSeekComplete, 0, 0);
    return 0;
}

JNIEXPORT jint JNICALL PC(GetCurrentPosition)(JNIEnv *env, jobject thiz) {
    return g_state == ST_IDLE ? 0 : position(env);
}
JNIEXPORT jint JNICALL PC(GetDuration)(JNIEnv *env, jobject thiz) { return g_media.duration_ms; }
JNIEXPORT jint JNICALL PC(GetVideoWidth)(JNIEnv *env, jobject thiz) { return g_media.width; }
JNIEXPORT jint JNICALL PC(GetVideoHeight)(JNIEnv *env, jobject thiz) { return g_media.height; }
JNIEXPORT jboolean JNICALL PC(IsPlaying)(JNIEnv *env, jobject thiz) {
    if (g_state == ST_PLAYING) position(env);
    return g_state == ST_PLAYING;
}
JNIEXPORT jboolean JNICALL PC(HasStream)(JNIEnv *env, jobject thiz, jint type) {
    return type == 1 ? g_media.has_video > 0 : type == 2 ? g_media.has_audio > 0 : JNI_FALSE;
}

JNIEXPORT jobjectArray JNICALL PC(GetMediaVideoInfo)(JNIEnv *env, jobject thiz) {
    jclass c = (*env)->FindClass(env, "com/lorririx/smart/utils/MediaVideoInfo");
    if (!c) return NULL;
    int n = g_media.has_video > 0 ? g_media.has_video : 1;
    jobjectArray arr = (*env)->NewObjectArray(env, n, c, NULL);
    jmethodID init = (*env)->GetMethodID(env, c, "<init>", "()V");
    for (int i = 0; i < g_media.has_video; i++)
        (*env)->SetObjectArrayElement(env, arr, i, (*env)->NewObject(env, c, init));
    return arr;
}

JNIEXPORT void JNICALL PC(JNIAttachSurface)(JNIEnv *env, jobject thiz, jobject player, jobject surface,
        jint rotate, jint w, jint h) {
    if (g_surface) (*env)->DeleteGlobalRef(env, g_surface);
    g_surface = surface ? (*env)->NewGlobalRef(env, surface) : NULL;
}
JNIEXPORT void JNICALL PC(JNIDetachSurface)(JNIEnv *env, jobject thiz) {
    if (g_surface) (*env)->DeleteGlobalRef(env, g_surface);
    g_surface = NULL;
}

/* The current frame as an image file: the placeholder frame at the video's size (at most 320 wide). */
JNIEXPORT jint JNICALL PC(GetThumbNail)(JNIEnv *env, jobject thiz, jstring jpath) {
    if (!jpath || g_state == ST_IDLE) return -1;
    int w = g_media.width, h = g_media.height;
    if (w > 320) { h = h * 320 / w; w = 320; }
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    int rc = write_frame(path, w, h);
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    return rc;
}

JNIEXPORT jboolean JNICALL PC(Set3DGlassesStatus)(JNIEnv *env, jobject thiz, jint v) { return JNI_TRUE; }

/* ---- CodecEngine: the native side never drives MediaCodec here ---- */

#define CE(name) Java_com_lorririx_smart_core_CodecEngine_##name

JNIEXPORT jint JNICALL CE(RegCodecEngineListener)(JNIEnv *env, jobject thiz, jobject cb) {
    if (g_codec_cb) (*env)->DeleteGlobalRef(env, g_codec_cb);
    g_codec_cb = cb ? (*env)->NewGlobalRef(env, cb) : NULL;
    return 0;
}
JNIEXPORT jint JNICALL CE(engineReset)(JNIEnv *env, jobject thiz, jint port) { return 0; }
JNIEXPORT jint JNICALL CE(engineResume)(JNIEnv *env, jobject thiz, jint port) { return 0; }
JNIEXPORT jint JNICALL CE(GetSampleData)(JNIEnv *env, jobject thiz, jobject buf) { return -1; }
JNIEXPORT jint JNICALL CE(GetHeaderData)(JNIEnv *env, jobject thiz, jobject a, jobject b, jobject c) { return -1; }
JNIEXPORT jint JNICALL CE(SetOutputFormat)(JNIEnv *env, jobject thiz, jint m, jint w, jint h, jint l, jint r, jint t, jint b) { return -1; }
JNIEXPORT jint JNICALL CE(SetOutFrameInfo)(JNIEnv *env, jobject thiz, jlong pts) { return -1; }
JNIEXPORT jint JNICALL CE(SetRawFrameInfo)(JNIEnv *env, jobject thiz, jobject buf, jint i, jint c, jint s, jint o, jlong pts) { return -1; }

/* ---- BHDServer ---- */

/* The .bhd server is part of the engine: it never starts here, so BHDServer hands out the plain
 * file path (its own fallback). */
JNIEXPORT jint JNICALL Java_com_lorririx_smart_core_BHDServer_start(JNIEnv *env, jobject thiz, jstring c, jstring ip, jstring port) { return -1; }
JNIEXPORT jint JNICALL Java_com_lorririx_smart_core_BHDServer_stop(JNIEnv *env, jobject thiz) { return 0; }

/* ---- MediaInfoCore: the media facts as JSON, and the placeholder frame ---- */

JNIEXPORT jstring JNICALL Java_com_lorririx_smart_core_MediaInfoCore_GetThumbnail(JNIEnv *env, jobject thiz,
        jstring jpath, jint type, jint width, jint height, jint captureLocation, jstring jout) {
    probe_t p;
    if (!jpath) return NULL;
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    int rc = probe_file(path, &p);
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    if (rc == -ENOENT || rc == -EACCES) return NULL;
    char json[1024];
    int n = snprintf(json, sizeof json, "{\"format\":{\"size\":\"%lld\"", p.size);
    if (p.duration_ms > 0)
        n += snprintf(json + n, sizeof json - n, ",\"duration\":\"%d.%03d\",\"bit_rate\":\"%lld\"",
                p.duration_ms / 1000, p.duration_ms % 1000, p.size * 8000 / p.duration_ms);
    n += snprintf(json + n, sizeof json - n, "}");
    int s = 0;
    if (p.has_video)
        n += snprintf(json + n, sizeof json - n, ",\"streams%d\":{\"codec_type\":\"video\",\"codec_name\":\"%s\",\"width\":%d,\"height\":%d}",
                s++, p.vcodec, p.width, p.height);
    if (p.has_audio)
        n += snprintf(json + n, sizeof json - n, ",\"streams%d\":{\"codec_type\":\"audio\",\"codec_name\":\"%s\"}", s++, p.acodec);
    snprintf(json + n, sizeof json - n, "}");
    if (jout && rc == 0) {
        const char *out = (*env)->GetStringUTFChars(env, jout, NULL);
        write_frame(out, width, height);
        (*env)->ReleaseStringUTFChars(env, jout, out);
    }
    return (*env)->NewStringUTF(env, json);
}

/* ---- subtitles and tracks ---- */

/*
 * Plug-in subtitles are read for real: .srt cues and the Dialogue lines of .ssa/.ass files
 * (override tags dropped, \N as a line break). ReadSub gives the text of the cue at the play
 * position, or "NULL" when none shows. Embedded tracks are listed from the MP4 header (text,
 * sbtl and subt handlers, named by their language or handler name) but their samples are not
 * decoded, so an embedded choice shows no text. Audio tracks are listed the same way
 * (GetMediaDetailInfo, in ffprobe's "streams" form the player parses for info 1026).
 */

typedef struct { int start, end; char *text; } cue_t;

static cue_t *g_cues;
static int g_ncues, g_cue_cursor;

static void free_cues(void) {
    for (int i = 0; i < g_ncues; i++) free(g_cues[i].text);
    free(g_cues);
    g_cues = NULL;
    g_ncues = g_cue_cursor = 0;
}

static void add_cue(int start, int end, const char *text, size_t len) {
    if (end <= start || len == 0) return;
    cue_t *c = realloc(g_cues, (g_ncues + 1) * sizeof *c);
    if (!c) return;
    g_cues = c;
    c[g_ncues].start = start;
    c[g_ncues].end = end;
    c[g_ncues].text = malloc(len + 1);
    if (!c[g_ncues].text) return;
    memcpy(c[g_ncues].text, text, len);
    c[g_ncues].text[len] = 0;
    g_ncues++;
}

/* "HH:MM:SS,mmm" (srt) or "H:MM:SS.cc" (ssa); -1 when it is not a time. */
static int parse_time(const char *s, char frac_sep) {
    int h, m, sec, frac = 0, digits = 0;
    if (sscanf(s, "%d:%d:%d", &h, &m, &sec) != 3) return -1;
    const char *p = strchr(s, frac_sep);
    const char *colon = strrchr(s, ':');
    if (p && colon && p > colon) {
        for (p++; *p >= '0' && *p <= '9' && digits < 3; p++, digits++) frac = frac * 10 + (*p - '0');
        while (digits++ < 3) frac *= 10;
    }
    return ((h * 60 + m) * 60 + sec) * 1000 + frac;
}

static char *next_line(char **cur) {
    char *s = *cur;
    if (!s || !*s) return NULL;
    char *e = strchr(s, '\n');
    if (e) { *e = 0; *cur = e + 1; } else *cur = s + strlen(s);
    size_t n = strlen(s);
    if (n && s[n - 1] == '\r') s[n - 1] = 0;
    return s;
}

static void parse_srt(char *buf) {
    char *cur = buf, *line, text[4096];
    while ((line = next_line(&cur))) {
        char *arrow = strstr(line, "-->");
        if (!arrow) continue;
        int start = parse_time(line, ','), end = parse_time(arrow + 3 + strspn(arrow + 3, " "), ',');
        size_t n = 0;
        while ((line = next_line(&cur)) && *line) {
            size_t l = strlen(line);
            if (n + l + 2 >= sizeof text) break;
            if (n) text[n++] = '\n';
            memcpy(text + n, line, l);
            n += l;
        }
        if (start >= 0) add_cue(start, end, text, n);
        if (!line) break;
    }
}

static void parse_ssa(char *buf) {
    char *cur = buf, *line, text[4096];
    while ((line = next_line(&cur))) {
        if (strncmp(line, "Dialogue:", 9)) continue;
        char *f[10] = {line + 9};
        int k = 1;
        for (char *p = line + 9; *p && k < 10; p++) if (*p == ',') { *p = 0; f[k++] = p + 1; }
        if (k < 10) continue;
        size_t n = 0;
        int tag = 0;
        for (char *p = f[9]; *p && n + 2 < sizeof text; p++) {
            if (*p == '{') tag = 1;
            else if (*p == '}') tag = 0;
            else if (tag) continue;
            else if (*p == '\\' && (p[1] == 'N' || p[1] == 'n')) { text[n++] = '\n'; p++; }
            else text[n++] = *p;
        }
        add_cue(parse_time(f[1] + strspn(f[1], " "), '.'), parse_time(f[2], '.'), text, n);
    }
}

static int cmp_cue(const void *a, const void *b) { return ((const cue_t *) a)->start - ((const cue_t *) b)->start; }

/* A Java String of UTF-8 bytes (bad bytes become U+FFFD instead of upsetting NewStringUTF). */
static jstring utf8_string(JNIEnv *env, const char *s) {
    jsize n = (jsize) strlen(s);
    jbyteArray bytes = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, bytes, 0, n, (const jbyte *) s);
    jclass sc = (*env)->FindClass(env, "java/lang/String");
    jmethodID init = (*env)->GetMethodID(env, sc, "<init>", "([BLjava/lang/String;)V");
    return (jstring) (*env)->NewObject(env, sc, init, bytes, (*env)->NewStringUTF(env, "UTF-8"));
}

JNIEXPORT jint JNICALL PC(OpenPlugSub)(JNIEnv *env, jobject thiz, jstring jpath) {
    free_cues();
    if (!jpath) return -1;
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    FILE *f = fopen(path, "rb");
    const char *ext = strrchr(path, '.');
    int ssa = ext && (!strcasecmp(ext, ".ssa") || !strcasecmp(ext, ".ass"));
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    if (!f) return -ENOENT;
    fseeko(f, 0, SEEK_END);
    long long size = ftello(f);
    fseeko(f, 0, SEEK_SET);
    if (size <= 0 || size > (8 << 20)) { fclose(f); return -EPROTO; }
    char *buf = malloc(size + 1);
    size_t got = buf ? fread(buf, 1, size, f) : 0;
    fclose(f);
    if (!buf) return -ENOMEM;
    buf[got] = 0;
    char *text = got >= 3 && !memcmp(buf, "\xEF\xBB\xBF", 3) ? buf + 3 : buf;
    if (ssa) parse_ssa(text); else parse_srt(text);
    free(buf);
    qsort(g_cues, g_ncues, sizeof *g_cues, cmp_cue);
    return g_ncues > 0 ? 0 : -EPROTO;
}

JNIEXPORT jint JNICALL PC(ClosePlugSub)(JNIEnv *env, jobject thiz) { free_cues(); return 0; }

JNIEXPORT jint JNICALL PC(DisableSub)(JNIEnv *env, jobject thiz, jint type, jint idx) {
    if (type == 1) free_cues();
    return 0;
}

/* The cue cursor restarts at the first cue not yet over at the new position. */
JNIEXPORT jint JNICALL PC(SeekToSub)(JNIEnv *env, jobject thiz, jint ms) {
    g_cue_cursor = 0;
    while (g_cue_cursor < g_ncues && g_cues[g_cue_cursor].end <= ms) g_cue_cursor++;
    return 0;
}

JNIEXPORT jstring JNICALL PC(ReadSub)(JNIEnv *env, jobject thiz, jint ms, jint type, jint idx) {
    if (type == 1 && g_ncues > 0) {
        if (g_cue_cursor >= g_ncues || g_cues[g_cue_cursor].start > ms) g_cue_cursor = 0;
        for (int i = g_cue_cursor; i < g_ncues && g_cues[i].start <= ms; i++) {
            if (ms < g_cues[i].end) { g_cue_cursor = i; return utf8_string(env, g_cues[i].text); }
        }
    }
    return (*env)->NewStringUTF(env, "NULL");
}

/* ---- the tracks of the open MP4: handler, language, name ---- */

typedef struct { char handler[5]; char lang[4]; char name[64]; } strack_t;

static void track_walk(FILE *f, long long start, long long end, int depth, strack_t *tr, int *n, int max) {
    unsigned char h[16], b[96];
    long long pos = start;
    while (depth < 6 && pos + 8 <= end) {
        if (fseeko(f, pos, SEEK_SET) || fread(h, 1, 8, f) != 8) return;
        long long size = be32(h), hdr = 8;
        if (size == 1) { if (fread(h + 8, 1, 8, f) != 8) return; size = (long long) be64(h + 8); hdr = 16; }
        else if (size == 0) size = end - pos;
        if (size < hdr || pos + size > end) return;
        char type[5] = {h[4], h[5], h[6], h[7], 0};
        long long body = pos + hdr;
        size_t len = size - hdr < (long long) sizeof b ? (size_t) (size - hdr) : sizeof b;
        if (!strcmp(type, "moov") || !strcmp(type, "mdia")) {
            track_walk(f, body, pos + size, depth + 1, tr, n, max);
        } else if (!strcmp(type, "trak") && *n < max) {
            memset(&tr[*n], 0, sizeof tr[*n]);
            track_walk(f, body, pos + size, depth + 1, tr, n, max);
            (*n)++;
        } else if (*n < max && fread(b, 1, len, f) == len) {
            strack_t *t = &tr[*n];
            if (!strcmp(type, "mdhd") && len >= (b[0] == 1 ? 34 : 22)) {
                int packed = b[0] == 1 ? (b[32] << 8 | b[33]) : (b[20] << 8 | b[21]);
                for (int i = 0; i < 3; i++) t->lang[i] = (char) (((packed >> (10 - 5 * i)) & 31) + 0x60);
                if (!strcmp(t->lang, "und") || t->lang[0] < 'a' || t->lang[0] > 'z') t->lang[0] = 0;
            } else if (!strcmp(type, "hdlr") && len >= 12) {
                memcpy(t->handler, b + 8, 4);
                for (size_t i = 24, k = 0; i < len && b[i] && k + 1 < sizeof t->name; i++)
                    if (b[i] >= 0x20 && b[i] != '"' && b[i] != '\\' && b[i] < 0x7f) t->name[k++] = (char) b[i];
            }
        }
        pos += size;
    }
}

static int read_tracks(strack_t *tr, int max) {
    struct stat st;
    int n = 0;
    if (!g_path[0] || stat(g_path, &st) != 0) return 0;
    FILE *f = fopen(g_path, "rb");
    if (!f) return 0;
    track_walk(f, 0, st.st_size, 0, tr, &n, max);
    fclose(f);
    return n;
}

static int is_sub_handler(const char *h) { return !strcmp(h, "text") || !strcmp(h, "sbtl") || !strcmp(h, "subt"); }

/* {"Subtitle":[{"names":"eng"},...]} of the embedded subtitle tracks (info 1023). */
JNIEXPORT jstring JNICALL PC(GetSubInfo)(JNIEnv *env, jobject thiz) {
    strack_t tr[16];
    int n = read_tracks(tr, 16), k = 0;
    char json[2048];
    int len = snprintf(json, sizeof json, "{\"Subtitle\":[");
    for (int i = 0; i < n && len < (int) sizeof json - 100; i++) {
        if (!is_sub_handler(tr[i].handler)) continue;
        len += snprintf(json + len, sizeof json - len, "%s{\"names\":\"%s\"}", k++ ? "," : "",
                tr[i].lang[0] ? tr[i].lang : tr[i].name[0] ? tr[i].name : "subtitle");
    }
    snprintf(json + len, sizeof json - len, "]}");
    return (*env)->NewStringUTF(env, json);
}

/* {"streams0":{"index":0,"codec_type":"video","tags":{...}},...} of every track (info 1026). */
JNIEXPORT jstring JNICALL PC(GetMediaDetailInfo)(JNIEnv *env, jobject thiz) {
    strack_t tr[16];
    int n = read_tracks(tr, 16);
    char json[4096];
    int len = snprintf(json, sizeof json, "{");
    for (int i = 0; i < n && len < (int) sizeof json - 200; i++) {
        const char *type = !strcmp(tr[i].handler, "vide") ? "video" : !strcmp(tr[i].handler, "soun") ? "audio"
                : is_sub_handler(tr[i].handler) ? "subtitle" : "data";
        len += snprintf(json + len, sizeof json - len, "%s\"streams%d\":{\"index\":%d,\"codec_type\":\"%s\",\"tags\":{",
                i ? "," : "", i, i, type);
        if (tr[i].lang[0]) len += snprintf(json + len, sizeof json - len, "\"language\":\"%s\"%s", tr[i].lang, tr[i].name[0] ? "," : "");
        if (tr[i].name[0]) len += snprintf(json + len, sizeof json - len, "\"title\":\"%s\"", tr[i].name);
        len += snprintf(json + len, sizeof json - len, "}}");
    }
    snprintf(json + len, sizeof json - len, "}");
    return (*env)->NewStringUTF(env, json);
}

/* Stream counts by the type HasStream uses: 1 video, 2 audio, 3 subtitle. */
JNIEXPORT jint JNICALL PC(GetStreamCount)(JNIEnv *env, jobject thiz, jint type) {
    strack_t tr[16];
    int n = read_tracks(tr, 16), c = 0;
    for (int i = 0; i < n; i++)
        c += type == 1 ? !strcmp(tr[i].handler, "vide") : type == 2 ? !strcmp(tr[i].handler, "soun")
                : type == 3 ? is_sub_handler(tr[i].handler) : 0;
    return c;
}

/* The stream index of the audio track played by default: the first one. */
JNIEXPORT jint JNICALL PC(GetSoundIdx)(JNIEnv *env, jobject thiz) {
    strack_t tr[16];
    int n = read_tracks(tr, 16);
    for (int i = 0; i < n; i++) if (!strcmp(tr[i].handler, "soun")) return i;
    return -1;
}

JNIEXPORT jobjectArray JNICALL PC(GetMediaAudioInfo)(JNIEnv *env, jobject thiz) {
    jclass c = (*env)->FindClass(env, "com/lorririx/smart/utils/MediaAudioInfo");
    if (!c) return NULL;
    int n = PC(GetStreamCount)(env, thiz, 2);
    jobjectArray arr = (*env)->NewObjectArray(env, n, c, NULL);
    jmethodID init = (*env)->GetMethodID(env, c, "<init>", "()V");
    for (int i = 0; i < n; i++) (*env)->SetObjectArrayElement(env, arr, i, (*env)->NewObject(env, c, init));
    return arr;
}

/* ---- network addresses ----
 * An http:// address is fetched (HTTP/1.0 GET, the host resolved by java.net.InetAddress so the
 * JVM's name settings apply) into a temporary file that is then probed like a local file; any
 * status but 200 or a failed connection fails the open as the engine does. A qstp: address needs
 * the P2P network, which can't be reached here. Other addresses are local paths. */
#include <netdb.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

static char g_net_cache[64];

static int resolve_host(JNIEnv *env, const char *host, char *ip, size_t n) {
    jclass c = (*env)->FindClass(env, "java/net/InetAddress");
    jmethodID by = (*env)->GetStaticMethodID(env, c, "getByName", "(Ljava/lang/String;)Ljava/net/InetAddress;");
    jobject addr = (*env)->CallStaticObjectMethod(env, c, by, (*env)->NewStringUTF(env, host));
    if ((*env)->ExceptionCheck(env) || !addr) { (*env)->ExceptionClear(env); return -EHOSTUNREACH; }
    jstring js = (jstring) (*env)->CallObjectMethod(env, addr,
            (*env)->GetMethodID(env, c, "getHostAddress", "()Ljava/lang/String;"));
    const char *s = (*env)->GetStringUTFChars(env, js, NULL);
    snprintf(ip, n, "%s", s);
    (*env)->ReleaseStringUTFChars(env, js, s);
    return 0;
}

static int http_fetch(JNIEnv *env, const char *url, const char *out) {
    char host[256], ip[64], port[8] = "80", req[4096];
    const char *p = url + 7, *path = strchr(p, '/');
    size_t hl = path ? (size_t) (path - p) : strlen(p);
    if (hl == 0 || hl >= sizeof host) return -EINVAL;
    memcpy(host, p, hl);
    host[hl] = 0;
    char *colon = strchr(host, ':');
    if (colon) { *colon = 0; snprintf(port, sizeof port, "%s", colon + 1); }
    if (resolve_host(env, host, ip, sizeof ip)) return -EHOSTUNREACH;
    struct addrinfo hints = {0}, *ai;
    hints.ai_socktype = SOCK_STREAM;
    hints.ai_flags = AI_NUMERICHOST | AI_NUMERICSERV;
    if (getaddrinfo(ip, port, &hints, &ai)) return -EHOSTUNREACH;
    int fd = socket(ai->ai_family, SOCK_STREAM, 0);
    struct timeval tv = {10, 0};
    setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &tv, sizeof tv);
    setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &tv, sizeof tv);
    int rc = connect(fd, ai->ai_addr, ai->ai_addrlen);
    freeaddrinfo(ai);
    if (rc) { close(fd); return -ECONNREFUSED; }
    int n = snprintf(req, sizeof req, "GET %s HTTP/1.0\r\nHost: %s\r\nUser-Agent: stpcore\r\n\r\n", path ? path : "/", host);
    if (write(fd, req, n) != n) { close(fd); return -EIO; }
    FILE *f = fopen(out, "wb");
    if (!f) { close(fd); return -EACCES; }
    char buf[16384];
    size_t head = 0;
    long long body = 0;
    int status = 0, in_body = 0;
    ssize_t r;
    while ((r = in_body ? read(fd, buf, sizeof buf) : read(fd, buf + head, sizeof buf - head)) > 0) {
        if (in_body) { fwrite(buf, 1, r, f); body += r; continue; }
        head += r;
        char *end = NULL;
        for (size_t i = 3; i < head; i++) if (!memcmp(buf + i - 3, "\r\n\r\n", 4)) { end = buf + i + 1; break; }
        if (!end) { if (head == sizeof buf) break; continue; }
        sscanf(buf, "HTTP/%*s %d", &status);
        fwrite(end, 1, buf + head - end, f);
        body += buf + head - end;
        in_body = 1;
        if (status != 200) break;
    }
    close(fd);
    fclose(f);
    return status == 200 && body > 0 ? 0 : -ENOENT;
}

/* ---- local m3u8 playlists ----
 * "m3u8:" followed by the path of a playlist whose entries are local segment files (a download's
 * modified_playlist.m3u8) opens the segments as one media: its duration is theirs summed, and
 * the frame facts and tracks are those of the segment at the play position. */

#define MAX_SEGS 64
static char g_seg_path[MAX_SEGS][1024];
static int g_seg_end[MAX_SEGS], g_nsegs, g_cur_seg = -1;

static int open_playlist(const char *list, probe_t *p) {
    FILE *f = fopen(list, "r");
    char line[1024];
    probe_t seg;
    int rc = f ? -EPROTO : -ENOENT, total = 0;
    memset(p, 0, sizeof *p);
    while (f && g_nsegs < MAX_SEGS && fgets(line, sizeof line, f)) {
        line[strcspn(line, "\r\n")] = 0;
        if (!line[0] || line[0] == '#') continue;
        if ((rc = probe_file(line, &seg)) != 0) break;
        if (g_nsegs == 0) *p = seg; else p->size += seg.size;
        total += seg.duration_ms;
        snprintf(g_seg_path[g_nsegs], sizeof g_seg_path[0], "%s", line);
        g_seg_end[g_nsegs++] = total;
    }
    if (f) fclose(f);
    p->duration_ms = total;
    return rc;
}

static void follow_segment(int pos) {
    int i = 0;
    probe_t seg;
    while (i < g_nsegs - 1 && pos >= g_seg_end[i]) i++;
    if (g_nsegs == 0 || i == g_cur_seg) return;
    g_cur_seg = i;
    snprintf(g_path, sizeof g_path, "%s", g_seg_path[i]);
    if (probe_file(g_path, &seg) == 0) { g_media.width = seg.width; g_media.height = seg.height; }
}

static int open_source(JNIEnv *env, const char *url, probe_t *p) {
    if (g_net_cache[0]) { unlink(g_net_cache); g_net_cache[0] = 0; }
    g_nsegs = 0;
    g_cur_seg = -1;
    if (!strncmp(url, "m3u8:", 5)) return open_playlist(url + 5, p);
    if (!strncmp(url, "qstp:", 5)) { memset(p, 0, sizeof *p); return -ENETUNREACH; }
    if (strncmp(url, "http://", 7)) return probe_file(url, p);
    snprintf(g_net_cache, sizeof g_net_cache, "/tmp/stpcore-http-XXXXXX");
    int fd = mkstemp(g_net_cache);
    if (fd < 0) { g_net_cache[0] = 0; return -EACCES; }
    close(fd);
    int rc = http_fetch(env, url, g_net_cache);
    return rc ? (memset(p, 0, sizeof *p), rc) : probe_file(g_net_cache, p);
}

