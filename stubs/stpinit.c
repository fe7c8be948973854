/*
 * Stand-in for libstpinit.so, the player engine's bootstrap library (StpNativeCore), which
 * can't be had. The real InitNativeLibs unpacks the packed core set (raw/libstp) into the
 * native lib folder. Here the core set is one library built from stubs/stpcore.c by the same
 * build, lying next to this one (BUILD_DIR/native/libstpcore.so): InitNativeLibs links it
 * into data_dir under every name the code loads (PlayerCore, SystemCore, BHDServer), so
 * System.load(libPath + "libbfcore.so") and the others all load that one library.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <dlfcn.h>
#include <errno.h>
#include <libgen.h>
#include <limits.h>
#include <stdio.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

static const char *CORE_NAMES[] = {
    "libbfcore.so", "libstxsub.so", "libp2p.so", "libdownloader.so", "libffwraper.so",
    "libstxexp.so", "libcrypto.so", "libbhdserver.so", NULL
};

static int mkdirs(const char *dir) {
    char buf[PATH_MAX];
    snprintf(buf, sizeof buf, "%s", dir);
    for (char *p = buf + 1; *p; p++) {
        if (*p == '/') {
            *p = 0;
            if (mkdir(buf, 0755) != 0 && errno != EEXIST) return -errno;
            *p = '/';
        }
    }
    if (mkdir(buf, 0755) != 0 && errno != EEXIST) return -errno;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lorririx_smart_core_StpNativeCore_InitNativeLibs(
        JNIEnv *env, jclass cls, jstring jfile, jstring jdir, jint cpuType) {
    if (cpuType != 1 && cpuType != 2 && cpuType != 4 && cpuType != 8) return -EINVAL;
    if (jfile == NULL || jdir == NULL) return -EINVAL;
    const char *file = (*env)->GetStringUTFChars(env, jfile, NULL);
    const char *dir = (*env)->GetStringUTFChars(env, jdir, NULL);
    int rc = 0;
    char core[PATH_MAX], dst[PATH_MAX], self[PATH_MAX];
    Dl_info info;
    if (access(file, R_OK) != 0) { rc = -errno; goto out; }   /* the packed file Java copied */
    if ((rc = mkdirs(dir)) != 0) goto out;
    if (!dladdr((void *) Java_com_lorririx_smart_core_StpNativeCore_InitNativeLibs, &info)
            || info.dli_fname == NULL) { rc = -ENOENT; goto out; }
    snprintf(self, sizeof self, "%s", info.dli_fname);
    snprintf(core, sizeof core, "%s/libstpcore.so", dirname(self));
    if (access(core, R_OK) != 0) { rc = -errno; goto out; }
    for (int i = 0; CORE_NAMES[i]; i++) {
        snprintf(dst, sizeof dst, "%s%s%s", dir, dir[strlen(dir) - 1] == '/' ? "" : "/", CORE_NAMES[i]);
        unlink(dst);
        if (symlink(core, dst) != 0) { rc = -errno; goto out; }
    }
out:
    (*env)->ReleaseStringUTFChars(env, jfile, file);
    (*env)->ReleaseStringUTFChars(env, jdir, dir);
    return rc;
}
