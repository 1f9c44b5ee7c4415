/*
 * Builds a message from a DOM node: the parsed node becomes the payload, then each child's
 * parameter children are scanned for a file reference and a type name, which is turned into an
 * integer code. Once both are known, an entry is added to a list and the reference is mapped to
 * its code. The scratch field fileType carries the code between parameters and is reset per child
 * and after each entry. Two query methods then test the collected codes against 36.
 */
package com.nokia.em.bts.coreasset.message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.nokia.em.bts.coreasset.scenario.techlogfiles.TechLogFileEntry;
import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.tool.NodeParser;

public class TechLogFileMessage extends BaseMessage {
	

	public TechLogFileMessage(int id, Node node) throws Exception {
		super(id);
		
		setPayload(NodeParser.parse(node));
		NodeList list = node.getChildNodes();
		
		for(int i = 0;i < list.getLength();i++) { 
			// Each child is handled in its own try block, so one child that fails, for example
			// with an unknown type name, is logged and the children after it are still read.
			try {
				Node entry = list.item(i);
				NodeList parameter = entry.getChildNodes();
				
				//file reference is missing until its parameter has been read
				String fileRef = null;
				//type code is missing until its parameter has been read
				fileType = -1;
				
				for(int j = 0;j < parameter.getLength();j++) {
					Node param = parameter.item(j);
					// Text nodes and empty elements are skipped here, since reading their first
					// child's value would fail.
					if(!param.hasChildNodes()) {
						
						continue;
					}

					else if(param.getNodeName().equals(strings[3])) {
						
						fileRef = param.getFirstChild().getNodeValue().trim();
						 
					} else if (param.getNodeName().equals(strings[1])) {
						
						fileType = lookupType(param);
						

					} else {
						
						log.error(strings[0] + param.getNodeName());
					}
					
					//create file entry
					if (fileRef != null && fileType != -1) {

						log.trace(strings[5] + fileRef + strings[4] + fileType);
						// The map is keyed by reference, so a repeated reference overwrites its
						// code while the list keeps both entries.
						typesByName.put(fileRef, fileType);
						TechLogFileEntry techLogEntry = new TechLogFileEntry(fileRef, fileType);
						techLogFiles.add(techLogEntry);
						fileType = -1;

					}
				}
				
			} catch (Exception e) {

				log.error(strings[2], e);
			}
		}
		
	}
	
	public List<TechLogFileEntry> getTechLogFiles() {
		return techLogFiles;
	}
	
	/**
	 * Returns true when nothing was read or any code differs from 36. With codes {36, 37} it
	 * returns true; with {36} it returns false.
	 */
	public boolean hasNonDefaultType() {
		if (techLogFiles.isEmpty()) {
			return true;
		}
		Iterator<String> iterator = typesByName.keySet().iterator();
		while (iterator.hasNext()) {
			String cFile = iterator.next();
			if (typesByName.get(cFile).intValue() != 36) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns true when nothing was read or no code equals 36. With codes {37, 122} it returns
	 * true.
	 */
	public boolean hasNoDefaultType() {
		if (techLogFiles.isEmpty()) {
			return true;
		}
		Iterator<String> iterator = typesByName.keySet().iterator();
		while (iterator.hasNext()) {
			String cFile = iterator.next();
			if (typesByName.get(cFile).intValue() == 36) {
				return false;
			}
		}
		return true;
	}

	
	private int lookupType(Node node) {
		// An unknown name gives null from the map, so intValue throws and the constructor's
		// per-child catch drops that child.
		final String typeName = node.getFirstChild().getNodeValue().trim();
		return typeCodes.get(typeName).intValue();
	}
	
	private List<TechLogFileEntry> techLogFiles = new ArrayList<TechLogFileEntry>();
	private static final String labelM;
	private static final String labelN;
	private static final String labelO;
	private static final String labelP;
	private static final String labelQ;
	private static final String labelR;
	/**
	 * Instance scratch state shared by the constructor loops, not a property of the message.
	 */
	private int fileType;
	private Logger log = Logger.getLogger(getClass());
	private Map<String, Integer> typesByName = new HashMap<String, Integer>();
	
	private static final Map<String, Integer> typeCodes;
	
	private static final String[] strings;

	static {
		// strings must be assigned before createTypeCodes runs, because that method reads
		// strings[6] to strings[9].
		labelN = decode("");
		labelP = decode("");
		labelR = decode("");
		labelQ = decode("");
		labelM = decode("");
		labelO = decode("");
		String[] s = new String[10];
		s[0] = decode("");
		s[1] = decode("");
		s[2] = decode("");
		s[3] = decode("");
		s[4] = decode("");
		s[5] = decode("");
		s[6] = decode("");
		s[7] = decode("");
		s[8] = decode("");
		s[9] = decode("");
		strings = s;
		typeCodes = createTypeCodes();
	}

	// Reverses the XOR encoding of the string constants
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int pos = 0;
		while (pos < chars.length) {
			int key;
			// The key cycles through five values by position, so decoding a result again gives
			// back the input.
			switch (pos % 5) {
				case 0:
					key = 126;
					break;
				case 1:
					key = 100;
					break;
				case 2:
					key = 32;
					break;
				case 3:
					key = 49;
					break;
				default:
					key = 8;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ key);
			pos++;
		}
		return new String(chars).intern();
	}
	
	private static Map<String, Integer> createTypeCodes(){
		Map<String, Integer> codes = new HashMap<String, Integer>();
		codes.put(strings[8], 36);
		codes.put(strings[7], 37);
		codes.put(strings[6], 122);
		codes.put(strings[9], 123);
		
		// Returned unmodifiable, so the shared static table cannot be changed by any instance.
		return Collections.unmodifiableMap(codes);
	}

}
