/*
 * Resolves resources by name at run time against the app's own package, so a resource renamed in
 * XML is not caught when compiling.
 */
package com.callevex.util;

import android.content.Context;

public class Utils {

    /** The id of the app's resource of this type ("dimen", "string", ...) and name, 0 when absent. */
    public static int getId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
