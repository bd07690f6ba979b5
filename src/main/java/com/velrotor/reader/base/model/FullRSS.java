/*
 * Models one feed entry and turns RSS XML into a list of them with a pull parser. The XML itself
 * lives in shared preferences under XML_KEY plus a suffix for the selected region, so readKept
 * rereads whatever the kiosk last stored for that region and passes it to parse. Entries and their
 * image size are Serializable, so a list can be put into an Intent extra.
 */
package com.velrotor.reader.base.model;

import android.util.Xml;

import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities;
import com.velrotor.reader.base.utils.UserConfig;

import org.xmlpull.v1.XmlPullParser;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class FullRSS implements Serializable {

    public static final String XML_KEY = "com.velrotor.reader.full_rss_xml";

    public static class ImageSize implements Serializable {
        public int width;
        public int height;
    }

    private String guid;
    private String title;
    private String link;
    private String imageUrl;
    private final ImageSize imageSize = new ImageSize();

    public String getGuid() {
        return guid;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ImageSize getImageSize() {
        return imageSize;
    }

    /**
     * Region id 2 gives "_2", so the kept feed sits under XML_KEY + "_2"; with no region stored,
     * XML_KEY is used alone.
     */
    public static String getKeySuffix() {
        String region = UserConfig.getRegion();
        return region == null ? "" : "_" + region;
    }

    /**
     * With nothing kept, getString gives null and the StringReader in parse throws
     * NullPointerException, which its callers here catch.
     */
    public static List<FullRSS> readKept() throws Exception {
        return parse(ReaderPreferenceUtilities.getString(XML_KEY + getKeySuffix()));
    }

    public static List<FullRSS> parse(String xml) throws Exception {
        List<FullRSS> items = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        FullRSS rss = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            String name = parser.getName();
            // The event test must come first, because getName is null for text events and
            // name.equals would then throw. Start tags before the first item, such as channel or
            // the channel's own title and link, are skipped so they never fill an entry.
            if (event != XmlPullParser.START_TAG || (rss == null && !name.equals("item"))) continue;
            switch (name) {
                // Each item tag opens a new entry, and every later known tag fills it until the
                // next item, since end tags are never looked at.
                case "item": items.add(rss = new FullRSS()); break;
                // nextText reads the element's text and leaves the parser on its end tag.
                case "guid": rss.guid = parser.nextText(); break;
                case "title": rss.title = parser.nextText(); break;
                case "link": rss.link = parser.nextText(); break;
                case "content": // media:content, as the parser reads namespaces
                    rss.imageUrl = parser.getAttributeValue(null, "url");
                    // A missing width or height gives 0 through number, but a non-numeric one
                    // throws NumberFormatException out of parse and loses the whole list. Items
                    // without a content tag keep a null imageUrl and a 0 by 0 size.
                    rss.imageSize.width = number(parser.getAttributeValue(null, "width"));
                    rss.imageSize.height = number(parser.getAttributeValue(null, "height"));
            }
        }
        return items;
    }

    private static int number(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }
}
