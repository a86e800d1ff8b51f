package com.selnetix.cloudassistantclient.wxapi;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;

/**
 * Reads WeChat's flat XML answers (&lt;xml&gt;&lt;key&gt;value&lt;/key&gt;...&lt;/xml&gt;) into a map of
 * element name to text; an answer that is not XML gives an empty map.
 */
public class XMLParse {
    public static HashMap<String, String> xmlElements(String xml) {
        HashMap<String, String> map = new HashMap<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            String name = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    name = parser.getName();
                } else if (event == XmlPullParser.TEXT && name != null && parser.getDepth() > 1) {
                    map.put(name, parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    name = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
