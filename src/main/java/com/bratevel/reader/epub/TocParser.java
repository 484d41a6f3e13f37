/*
 * Reads an EPUB table-of-contents XML file into a list of ShelfGroup chapters, in the order their
 * navPoint end tags appear. A pull parser goes through the file once. Each navPoint start opens a
 * new group with its class, id and ordinal; text and content tags fill in that group's label and
 * src; the navPoint end adds the group to the list and closes it. The input stream is closed in
 * every case, including when parsing throws.
 */
package com.bratevel.reader.epub;

import android.util.Xml;

import com.bratevel.reader.model.ShelfGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class TocParser
{
    public static ArrayList parse(String filePath) throws IOException,
            XmlPullParserException
    {
        ArrayList node = null;
        ShelfGroup group = null;
        // Open input file.
        File file = new File(filePath);

        FileInputStream input = new FileInputStream(file);
        try {

        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(input, "UTF-8");

        // Ordinal for the next navPoint. It starts at 1 and goes up at each navPoint end tag, so
        // flat entries are numbered 1, 2, 3 in order.
        int count = 1;

        for (int event = pullParser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = pullParser
                .next())
        {
            String tag;
            String value;
            int index;

            switch (event)
            {

                case XmlPullParser.START_DOCUMENT:
                    node = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    tag = pullParser.getName();
                    if ("navPoint".equals(tag))
                    {
                        group = new ShelfGroup();
                        value = pullParser.getAttributeValue("", "class");
                        group.setNavClass(value);
                        group.setNavId(pullParser.getAttributeValue("",
                                "id"));
                        group.setChapterNumber(count+"");
                    }
                    else if (node != null && group != null)
                    {
                        if ("text".equals(tag))
                        {
                            // nextText reads the element's text and moves the parser to its end
                            // tag.
                            value = pullParser.nextText();
                            group.setLabel(value);
                        }
                        else if ("content".equals(tag))
                        {
                            value = pullParser.getAttributeValue("", "src");
                            group.setSrc(value);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    tag = pullParser.getName();
                    if ("navPoint".equals(tag))
                    {
                        if (group != null)
                            node.add(group);
                        group = null;
                        count++;
                    }
                    break;

            }

        }
        } finally {
            input.close();
        }
        // The list is created at START_DOCUMENT, so a file without any navPoint returns an empty
        // list.
        return node;

    }
}
