/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.rentetro.wenhuababa;

public final class Manifest {
    public static final class permission {
        public static final String dznews = "getui.permission.GetuiService.com.ynxhs.dznews";
    }
}
