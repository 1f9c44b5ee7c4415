/*
 * Hardware check request with no payload beyond its message id.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;

public class HwCheckMessage extends BaseMessage {

	public HwCheckMessage(int id) {
		super(id);
	}
}
