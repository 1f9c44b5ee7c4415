package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;

/**
 * Base of the messages that carry an identifier and a text.
 */
public class CoreAssetMessage3 extends BaseMessage {
	protected String id;
	protected String text;

	public CoreAssetMessage3(int messageId) {
		super(messageId);
	}

	protected String parseText(String content) {
		return content == null ? null : content.trim();
	}
}
