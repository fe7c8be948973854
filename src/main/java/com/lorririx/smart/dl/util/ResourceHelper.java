/*
 * Looks up resource ids by name at runtime within the given context's own package, with one method
 * per resource type (layout, string, drawable, view id), each a thin wrapper over
 * Resources.getIdentifier.
 */
package com.lorririx.smart.dl.util;

import android.content.Context;

public class ResourceHelper {

	/**
	 * getIdentifier returns 0 when no resource of that name and type exists, so callers must treat
	 * 0 as not found.
	 */
	public static int getLayoutId(Context context, String layoutName) {
		return context.getResources().getIdentifier(layoutName, "layout",
				context.getPackageName());
	}

	public static int getStringId(Context context, String stringName) {
		return context.getResources().getIdentifier(stringName, "string",
				context.getPackageName());
	}

	public static int getDrawableId(Context context, String drawableName) {
		return context.getResources().getIdentifier(drawableName, "drawable",
				context.getPackageName());
	}

	public static int getViewId(Context context, String viewId) {
		return context.getResources().getIdentifier(viewId, "id",
				context.getPackageName());
	}
}
