/* Stand-in for the maker's BTS framework (rp.master): an in-memory link to the stand-in BTS (StandInBts). */
package com.nokia.em.bts.rp.master.connection;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferFactory;
import com.nokia.em.bts.rp.master.message.BtsIdResponse;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage2;
import com.nokia.em.bts.rp.master.message.MessageFactory;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.NackResponse;
import com.nokia.em.bts.rp.master.message.PerformanceNotificationMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.message.ResultMessage;
import com.nokia.em.bts.rp.master.message.StatusResponse;
import com.nokia.em.bts.rp.master.time.TimeZoneSource;
import com.nokia.em.bts.rp.master.tool.NodeParser;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.w3c.dom.Element;

public class BTSConnectionImpl implements BtsConnection {
	/** Put in a scenario's queue to end a waiting receive. */
	private static final Object INTERRUPT = new Object();

	private final StandInBts bts = new StandInBts(this);
	private final AtomicInteger lastReference = new AtomicInteger();
	private final Map<Integer, BlockingQueue<Object>> scenarios = new ConcurrentHashMap<>();
	private final List<MessageFactory> factories = new CopyOnWriteArrayList<>();
	private final List<BtsNotificationListener> notificationListeners = new CopyOnWriteArrayList<>();
	private final List<ConnectionInfoAdapter> infoListeners = new CopyOnWriteArrayList<>();
	private final List<TimeZoneSource> timeZoneListeners = new CopyOnWriteArrayList<>();
	private final FileTransferFactory fileTransferFactory = new FileTransferFactory(bts);
	private volatile int btsId;
	private volatile boolean started;

	public BTSConnectionImpl(TimeZoneSource timeZoneSource, boolean secure) {
		if (timeZoneSource != null) {
			timeZoneListeners.add(timeZoneSource);
		}
	}

	/** The BTS this connection talks to. */
	public StandInBts getBts() {
		return bts;
	}

	public void start() {
		started = true;
	}

	public void addTimeZoneChangeListener(TimeZoneSource listener) {
		if (!timeZoneListeners.contains(listener)) {
			timeZoneListeners.add(listener);
		}
	}

	public int createScenario() {
		int referenceNumber = lastReference.incrementAndGet();
		queue(referenceNumber);
		return referenceNumber;
	}

	public void createScenario(int referenceNumber) {
		queue(referenceNumber);
	}

	public Object getScenario(int referenceNumber) {
		return scenarios.get(referenceNumber);
	}

	public void deleteScenario(int referenceNumber) {
		BlockingQueue<Object> queue = scenarios.remove(referenceNumber);
		if (queue != null) {
			queue.add(INTERRUPT);
		}
	}

	public void interruptScenario(int referenceNumber) {
		queue(referenceNumber).add(INTERRUPT);
	}

	private BlockingQueue<Object> queue(int referenceNumber) {
		return scenarios.computeIfAbsent(referenceNumber, r -> new LinkedBlockingQueue<>());
	}

	public boolean sendToBTS(BtsMessage message) {
		bts.receive(message);
		return true;
	}

	public BtsMessage receiveFromBTS(int referenceNumber) {
		return receiveFromBTS(referenceNumber, 0);
	}

	public BtsMessage receiveFromBTS(int referenceNumber, long timeout) {
		BlockingQueue<Object> queue = queue(referenceNumber);
		try {
			Object next = timeout > 0 ? queue.poll(timeout, TimeUnit.MILLISECONDS) : queue.take();
			return next instanceof BtsMessage ? (BtsMessage) next : null;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
	}

	/** Called by the BTS: a reply for a scenario, as XML text. */
	void deliver(int referenceNumber, String xml) throws Exception {
		queue(referenceNumber).add(toMessage(referenceNumber, xml));
	}

	/** Called by the BTS: a notification, as XML text, to every subscribed listener. */
	void notifyListeners(String xml) throws Exception {
		BtsMessage message = toMessage(0, xml);
		for (BtsNotificationListener listener : notificationListeners) {
			listener.btsNotificationReceived(message);
		}
	}

	private BtsMessage toMessage(int referenceNumber, String xml) throws Exception {
		Element element = NodeParser.parseText(xml);
		switch (element.getTagName()) {
		case "ResponseMessage":
			return new ResponseMessage(referenceNumber, element);
		case "NackMessage":
			return new NackMessage(referenceNumber, element);
		case "NackResponse":
			return new NackResponse(referenceNumber, element);
		case "StatusResponse":
			return new StatusResponse(referenceNumber, element);
		case "ResultMessage":
			return new ResultMessage(referenceNumber, element);
		case "BtsMessage2":
			return new BtsMessage2(referenceNumber, element);
		case "BtsIdResponse":
			return new BtsIdResponse(referenceNumber, element);
		case "PerformanceNotificationMessage":
			return new PerformanceNotificationMessage(referenceNumber, element);
		default:
			for (MessageFactory factory : factories) {
				BtsMessage message = factory.createMessage(referenceNumber, element);
				if (message != null) {
					return message;
				}
			}
			throw new IllegalArgumentException("No message factory for " + element.getTagName());
		}
	}

	public FileTransferFactory getFileTransferFactory() {
		return fileTransferFactory;
	}

	public String getLocalIPAddress() {
		return "127.0.0.1";
	}

	public int getBTSId() {
		return btsId;
	}

	public void setBTSId(int btsId) {
		this.btsId = btsId;
	}

	public boolean isBTSConnected() {
		return started;
	}

	public void subscribeNotification(BtsNotificationListener listener) {
		notificationListeners.add(listener);
	}

	public void unsubscribeNotification(BtsNotificationListener listener) {
		notificationListeners.remove(listener);
	}

	public void addConnectionInfoListener(ConnectionInfoAdapter listener) {
		infoListeners.add(listener);
	}

	public void removeConnectionInfoListener(ConnectionInfoAdapter listener) {
		infoListeners.remove(listener);
	}

	public void addMessageFactory(MessageFactory factory) {
		factories.add(factory);
	}
}
