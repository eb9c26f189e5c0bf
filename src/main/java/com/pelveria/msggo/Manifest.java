/*
 * Exposes two custom permission names under this package as string constants, grouped in the
 * nested permission class.
 */
package com.pelveria.msggo;

public final class Manifest {
    public static final class permission {
        public static final String RECEIVE_ADM_MESSAGE="com.pelveria.msggo.permission.RECEIVE_ADM_MESSAGE";
        public static final String C2D_MESSAGE="com.pelveria.msggo.permission.C2D_MESSAGE";
    }
}
