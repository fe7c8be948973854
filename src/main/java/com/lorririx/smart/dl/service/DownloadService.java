/*
 * Abstract base service that acts as both a task listener and a service marker.
 */
package com.lorririx.smart.dl.service;

import android.app.Service;

import com.lorririx.smart.dl.task.callback.TaskListener;

public abstract class DownloadService extends Service implements TaskListener,DownloadServiceMarker {

}
