/*
 * Looks up resource ids by type and name in the calling context's own package.
 */
package com.beldaza.utils;

import android.content.Context;

public class MResource {

    /**
     * 按名称查找资源 id，找不到时为 0
     */
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
