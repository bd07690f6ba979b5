/*
 * Reports that a list collapsed, by name; KioskActivity scrolls back to its top.
 */
package com.velrotor.reader.ui.kioskcontent;

public interface OnListCollapsedListener {
    void onListCollapsed(String name);
}
