/*
 * A SAX handler that gathers the trimmed text of each string element, in document order, into a
 * list that getStrings returns after parsing. startDocument makes a fresh list for each parse, so
 * getStrings returns null before any parse.
 */
package com.melnetro.timi.widget.emoji;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class StringResourceParser extends DefaultHandler {
    private static final String TAG = "StringResourceParser";

    private String currentElement;
    private List<String> strings;
    private StringBuilder text;

    public StringResourceParser(){
    }

    @Override
    public void startDocument() throws SAXException {
        strings = new ArrayList<>();

    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // The parser is not namespace-aware, so the name is in qName.
        currentElement = qName;

    }


    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text for one element can arrive in several chunks, so it is appended until the element
        // ends.
        if("string".equals(currentElement))
        {
            if (text == null) {
                text = new StringBuilder();
            }
            text.append(ch, start, length);
        }
    }


    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // An element with no text never creates the builder and adds nothing; text that is only
        // whitespace is added as an empty string.
        if (text != null) {
            strings.add(text.toString().trim());
            text = null;
        }
        currentElement = null;

    }


    @Override
    public void endDocument() throws SAXException {
    }

    public List<String> getStrings() {
        return strings;
    }
}
