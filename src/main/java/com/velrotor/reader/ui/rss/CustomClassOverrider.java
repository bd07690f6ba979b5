/*
 * Chooses the RssCardHelper class for all cards through one static Companion, so
 * setRssCardHelperClass affects every later getRssCardHelper. That call uses the class's public
 * constructor taking exactly BaseActivity. A missing or failing constructor becomes
 * IllegalStateException, and the generic return type is an unchecked cast.
 */
package com.velrotor.reader.ui.rss;

import com.velrotor.reader.BaseActivity;
import com.velrotor.reader.ui.RssCardHelper;

public class CustomClassOverrider {

    public static final Companion Companion = new Companion();

    public static class Companion {
        private Class<?> rssCardHelperClass = RssCardHelper.class;

        public void setRssCardHelperClass(Class<?> helperClass) {
            rssCardHelperClass = helperClass;
        }

        public <T extends RssCardHelper<?>> T getRssCardHelper(BaseActivity activity) {
            try {
                return (T) rssCardHelperClass.getConstructor(BaseActivity.class).newInstance(activity);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
