/*
 * Parses an XML result file into a SelfTestReport. A DOM parser is built with external entities
 * and external DTD loading switched off, and the instance registers itself as the SAX error
 * handler, so parse problems are logged and the handler itself throws nothing. The root element's
 * name must equal TEXTS[0]; its children are then wrapped in a report. Every failure, including a
 * null file, returns null.
 */
package com.nokia.em.bts.coreasset.scenario.remoteselftest;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ScenarioFileParser implements ErrorHandler {
	private static final String UNUSED_TEXT;
	private static final String[] TEXTS;
	private final static Logger logger;

	static {
		UNUSED_TEXT = decode("");
		TEXTS = new String[] {
				decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode("") };
		// Log output goes to the SelfTestReport logger category.
		logger = Logger.getLogger(SelfTestReport.class);
	}

	/**
	 * Decodes an encoded text with a repeating five step key.
	 */
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			// The key cycles through five values by position; for example, index 7 gives 7 % 5 = 2
			// and key 115. Because XOR undoes itself, decoding a result again returns the input.
			switch (index % 5) {
			case 0:
				key = 47;
				break;
			case 1:
				key = 96;
				break;
			case 2:
				key = 115;
				break;
			case 3:
				key = 19;
				break;
			default:
				key = 68;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		// intern makes equal decoded texts share one pooled instance.
		return new String(chars).intern();
	}

	public SelfTestReport parse(File file) {
		try {
			if(file == null) {
				return null;
			}
			Document document = null;
			DocumentBuilderFactory dbf = null;
			dbf = DocumentBuilderFactory.newInstance();
			try {
				// keep external entities and DTDs out of the parsed file
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				DocumentBuilder db = dbf.newDocumentBuilder();
				db.setErrorHandler(this);
				// An IOException from reading the file reaches the outer catch; SAX errors reach
				// the inner one.
				document = db.parse(file);
			} catch (ParserConfigurationException e) {
				logger.error(TEXTS[1], e);
			} catch (SAXException e) {
				// On a parse failure, document stays null, so the next check returns null.
				logger.error(TEXTS[2]);
			}
			if(document == null) {
				return null;
			}
			Element element = document.getDocumentElement();
			if(!TEXTS[0].equals(element.getNodeName())) {
				return null;
			}
			NodeList nodes = element.getChildNodes();
			// getChildNodes includes text and whitespace nodes as well as child elements.
			return new SelfTestReport(nodes);
			
		} catch (IOException e) {
			logger.error(TEXTS[3], e);
			return null;
		}
	}
	
	@Override
	public void warning(SAXParseException exception) throws SAXException {
		logger.warn(TEXTS[6], exception);
		
	}

	@Override
	public void error(SAXParseException exception) throws SAXException {
		logger.error(TEXTS[5], exception);
		
	}

	@Override
	public void fatalError(SAXParseException exception) throws SAXException {
		logger.error(TEXTS[4], exception);
		
	}

}
