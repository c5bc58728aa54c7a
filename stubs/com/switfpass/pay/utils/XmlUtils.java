/*
 * Stand-in for the SwiftPass SDK's XmlUtils: parse reads an order reply such as
 * <xml><status>0</status><token_id>...</token_id></xml> into a map from each child element of the
 * root to its text. Text that is not well-formed XML throws IllegalArgumentException.
 */
package com.switfpass.pay.utils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class XmlUtils {

    public static Map<String, String> parse(String xml) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
            for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    map.put(node.getNodeName(), node.getTextContent());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return map;
    }
}
