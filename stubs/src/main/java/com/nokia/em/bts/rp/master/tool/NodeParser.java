/* Stand-in for the maker's BTS framework (rp.master): XML helpers for BTS messages, on the JDK's DOM parser and transformer. */
package com.nokia.em.bts.rp.master.tool;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public final class NodeParser {

	private NodeParser() {
	}

	/** The XML text of a node. */
	public static String parse(Node node) {
		try {
			StringWriter out = new StringWriter();
			javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.transform(new DOMSource(node), new StreamResult(out));
			return out.toString();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** The root element of an XML text. */
	public static Element parseText(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement();
	}

	/** A value of an element: its attribute of that name, else the text of its first child element of that name, else "". */
	public static String value(Node node, String name) {
		Element element = (Element) node;
		if (element.hasAttribute(name)) {
			return element.getAttribute(name).trim();
		}
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(name)) {
				return child.getTextContent().trim();
			}
		}
		return "";
	}

	/** Whether a file starts with the gzip magic bytes. */
	public static boolean isGzip(File file) {
		return startsWith(file, 0x1f, 0x8b);
	}

	/** Whether a file starts with the zip magic bytes ("PK\3\4"). */
	public static boolean isZip(File file) {
		return startsWith(file, 'P', 'K', 3, 4);
	}

	private static boolean startsWith(File file, int... magic) {
		try (java.io.InputStream in = new java.io.FileInputStream(file)) {
			for (int b : magic) {
				if (in.read() != b) {
					return false;
				}
			}
			return true;
		} catch (java.io.IOException e) {
			return false;
		}
	}

	/** The root element of an XML file; null when the file can't be read as XML. */
	public static Element parseFile(String path) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)).getDocumentElement();
		} catch (Exception e) {
			return null;
		}
	}
}
