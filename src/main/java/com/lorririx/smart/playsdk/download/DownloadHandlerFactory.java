/*
 * Maps a handler type to a download task: types 1 and 3 both get a new DownloadTaskImpl built from
 * the context, and every other type gets null.
 */
package com.lorririx.smart.playsdk.download;

import android.content.Context;

import com.lorririx.smart.dl.task.DownloadTask;
import com.lorririx.smart.dl.task.DownloadTaskImpl;

public class DownloadHandlerFactory {

	public static final DownloadTask createDownloadHandler(Context context, int type) {
		DownloadTask downloadHandler = null;

		switch (type) {
		case 1:
		case 3:
			downloadHandler = new DownloadTaskImpl(context);
			break;
		}

		return downloadHandler;
	}

}
