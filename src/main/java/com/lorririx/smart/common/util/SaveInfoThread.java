/*
 * Runs FileOperationUtils.saveInfoFile for one item on its own thread and keeps the context and
 * item until it finishes; the save result is dropped.
 */
package com.lorririx.smart.common.util;

import android.content.Context;

import com.lorririx.smart.domain.FileListItem;

final class SaveInfoThread extends Thread{
	final FileListItem item;
	final Context context;
	SaveInfoThread(Context context, FileListItem item) {
		this.context = context;
		this.item = item;
	}
	@Override
	public void run() {
		FileOperationUtils.saveInfoFile(context,item);
	}
}
