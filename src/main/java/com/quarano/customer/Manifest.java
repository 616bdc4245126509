package com.quarano.customer;

/**
 * Custom permission names. Each one starts with the package name com.quarano.customer.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.quarano.customer.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.quarano.customer.permission.MAPS_RECEIVE";
    }
}
