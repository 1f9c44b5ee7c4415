/*
 * Mutable holder for title, summary and body text. No constructor assigns them, so all three are
 * null until set.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement;

public class RaeRecord {

	private String title;
	
	private String summary;
	
	private String body;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
	
	
}
