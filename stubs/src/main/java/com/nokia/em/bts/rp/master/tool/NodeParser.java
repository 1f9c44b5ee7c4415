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

	/** Whether a data file is gzip-compressed, the form the BTS keeps its data files in. */
	public static boolean isPrimary(File file) throws java.io.IOException {
		return isGzip(file);
	}

	/** The XML file of a data file: a gzip-compressed file is unpacked beside it, without its .gz suffix; any other file is itself. */
	public static File resolvePrimary(File file) {
		try {
			if (!isPrimary(file)) {
				return file;
			}
			String name = file.getName();
			File target = new File(file.getParentFile(), name.endsWith(".gz") ? name.substring(0, name.length() - 3) : name + ".xml");
			try (java.io.InputStream in = new java.util.zip.GZIPInputStream(new java.io.FileInputStream(file))) {
				java.nio.file.Files.copy(in, target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			}
			return target;
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	/** Whether a data file is plain XML. */
	public static boolean isSecondary(File file) {
		return parseFile(file.getPath()) != null;
	}

	/** The XML file of a plain XML data file: the file itself. */
	public static File resolveSecondary(File file) {
		return file;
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
