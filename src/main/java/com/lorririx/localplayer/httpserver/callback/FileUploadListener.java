/*
 * Callback for a file name reported by an upload broadcast.
 */
package com.lorririx.localplayer.httpserver.callback;

public interface FileUploadListener {
    void onFileUploaded(String name);
}
