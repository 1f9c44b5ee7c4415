/* Stand-in for the maker's platform (Poseidon): builds the URLs of HTTP services; an empty scheme means http. */
package com.nokia.em.poseidon.comm.http;

import java.net.MalformedURLException;
import java.net.URL;

public final class HttpUrlFactory {

	private HttpUrlFactory() {
	}

	public static URL createUrl(String scheme, String host, int port, String path) throws MalformedURLException {
		String file = path == null ? "/" : path.startsWith("/") ? path : "/" + path;
		return new URL(scheme == null || scheme.isEmpty() ? "http" : scheme, host, port, file);
	}
}
