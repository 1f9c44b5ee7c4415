/* Stand-in for the maker's BTS framework (rp.master): where a file lies (server, account, path) for a file transfer. */
package com.nokia.em.bts.rp.master.filetransfer;

import com.nokia.em.bts.rp.master.tool.NodeParser;
import org.w3c.dom.Node;

public class FileTransferInfo {
	private String host;
	private int port = 21;
	private String userName;
	private char[] password;
	private String path;
	private String fileName;
	private String type = "";
	private String group = "";
	private String code;
	private String description;
	private String displayName;

	public FileTransferInfo() {
	}

	public FileTransferInfo(String fileName, String host, String userName, char[] password) {
		this.fileName = fileName;
		this.path = fileName;
		this.host = host;
		this.userName = userName;
		this.password = password;
	}

	public FileTransferInfo(String host, int port, String userName, char[] password) {
		this.host = host;
		this.port = port;
		this.userName = userName;
		this.password = password;
	}

	/** A file entry of a BTS reply: its values are read from attributes or child elements named after them. */
	public FileTransferInfo(Node node) {
		path = NodeParser.value(node, "path");
		String name = NodeParser.value(node, "fileName");
		fileName = name.isEmpty() ? null : name;
		host = NodeParser.value(node, "host");
		String portValue = NodeParser.value(node, "port");
		port = portValue.isEmpty() ? port : Integer.parseInt(portValue);
		userName = NodeParser.value(node, "userName");
		password = NodeParser.value(node, "password").toCharArray();
		type = NodeParser.value(node, "type");
		group = NodeParser.value(node, "group");
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public char[] getPassword() {
		return password;
	}

	public void setPassword(char[] password) {
		this.password = password;
	}

	/** The path of the file on its server. */
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/** The name of the file: the one set, else the last element of its path. */
	public String getFileName() {
		if (fileName != null || path == null) {
			return fileName;
		}
		String name = path.replace('\\', '/');
		return name.substring(name.lastIndexOf('/') + 1);
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getType() {
		return type;
	}

	public String getGroup() {
		return group;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
