/*
 * Fills a template by replacing every literal occurrence of each key, in call order, so a value
 * that contains a later key is replaced again; format gives the current text.
 */
package com.velrotor.reader.base.utils;

public class Replace {

    private String text;

    public static Replace from(CharSequence template) {
        Replace replace = new Replace();
        replace.text = template.toString();
        return replace;
    }

    public void replace(String key, CharSequence value) {
        text = text.replace(key, value);
    }

    public CharSequence format() {
        return text;
    }
}
