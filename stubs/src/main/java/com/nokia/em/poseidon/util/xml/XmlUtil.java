/* Stand-in for the maker's platform (Poseidon): XML text helpers. */
package com.nokia.em.poseidon.util.xml;

public final class XmlUtil {

	private XmlUtil() {
	}

	/** The text with the XML special characters written as entities. */
	public static String escape(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}
}
