/*
 * Declares ProvisionalItem, the empty type the kiosk creates once and hands to each list adapter.
 */
package com.velrotor.reader.base.model;

public class ProvisionalKt {

    /** A section of the kiosk, handed through to its cards. */
    public static class ProvisionalItem {
    }
}
