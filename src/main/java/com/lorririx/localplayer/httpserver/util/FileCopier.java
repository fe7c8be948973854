/*
 * Copies an asset folder tree to a device folder. copyAssets lists each entry, recurses into
 * entries that list children of their own, and passes the others to copyFile, which streams one
 * asset into one file.
 */
package com.lorririx.localplayer.httpserver.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a folder of the app's assets, with its subfolders, to a folder on the device.
 */
public final class FileCopier {

	private FileCopier() {
	}

	/**
	 * Copies assets/assetDir into targetPath. Files already there are replaced only with
	 * overwrite.
	 */
	public static void copyAssets(Context context, String assetDir, String targetPath, boolean overwrite)
			throws IOException {
		AssetManager assets = context.getAssets();
		File target = new File(targetPath);
		// The target folder and its parents are made before any child is written; a folder that
		// already exists is reused.
		if (!target.isDirectory() && !target.mkdirs()) {
			throw new IOException("cannot create " + target);
		}
		for (String name : assets.list(assetDir)) {
			String child = assetDir + "/" + name;
			// AssetManager lists no children for a plain file, so a non-empty list marks a
			// subfolder.
			String[] grandChildren = assets.list(child);
			if (grandChildren != null && grandChildren.length > 0) {
				copyAssets(context, child, new File(target, name).getPath(), overwrite);
			} else {
				copyFile(assets, child, new File(target, name), overwrite);
			}
		}
	}

	private static void copyFile(AssetManager assets, String asset, File file, boolean overwrite)
			throws IOException {
		// Without overwrite an existing file is left untouched, so a repeat run only adds files
		// that are missing.
		if (file.exists() && !overwrite) {
			return;
		}
		InputStream in = assets.open(asset);
		// The nested finally blocks close both streams even when reading or writing throws.
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
