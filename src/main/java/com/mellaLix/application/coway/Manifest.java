/*
 * Holds the custom MAPS_RECEIVE permission name as a string constant.
 */
package com.mellaLix.application.coway;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.mellaLix.application.coway.permission.MAPS_RECEIVE";
    }
}
