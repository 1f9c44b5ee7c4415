package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.MessageFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Builds the core asset message that a BTS reply stands for: the root element's name is the simple
 * name of the message class, built through its <code>(int, Node)</code> constructor; an unknown
 * element becomes a <code>NodeMessage</code>.
 */
public class XmlMessageParser implements MessageFactory {

	public BtsMessage createMessage(int messageId, Element element) throws Exception {
		Class<?> type;
		try {
			type = Class.forName(getClass().getPackage().getName() + "." + element.getTagName());
		} catch (ClassNotFoundException e) {
			type = NodeMessage.class;
		}
		if (!BtsMessage.class.isAssignableFrom(type)) {
			type = NodeMessage.class;
		}
		try {
			return (BtsMessage) type.getConstructor(int.class, Node.class).newInstance(messageId, element);
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw (Exception) e.getCause();
		}
	}
}
