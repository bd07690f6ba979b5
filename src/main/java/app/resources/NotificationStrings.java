/*
 * One int constant, set in a static block so callers read it at runtime.
 */
package app.resources;

public final class NotificationStrings {

    public static final int status_bar_notification_info_overflow;

    static {
        status_bar_notification_info_overflow = 2131886846;
    }
}
