/*
 * Holds a configuration as string keys and values, lets callers change it only while an editable
 * flag is set, and tells registered listeners about each accepted change. Listener notification
 * takes a copy of the listener list under the object's lock and then calls each listener outside
 * the lock, logging and skipping any listener that throws. For getName, the values are written
 * into a DOM document as child elements of a root node that the subclass supplies, and the result
 * of NodeParser on that tree is returned. A static block fills the constant keys and the log and
 * message texts once, when the class loads.
 */
package com.nokia.em.bts.coreasset.configuration;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.nokia.em.bts.rp.master.RatType;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.tool.NodeParser;
import com.nokia.em.poseidon.util.FloatUtil;

public abstract class AbstractXmlConfiguration implements ConfigSettings {

	private boolean editable = false;
	/**
	 * The constructor replaces this HashMap with a Hashtable, so from then on a null key or value
	 * given to put or putAll throws NullPointerException.
	 */
	protected Map<String, String> values = new HashMap<String, String>();
	protected RatType ratType;
	private int priority;
	private int level;
	/**
	 * Guarded by this for add and remove; the notify methods work on a clone, so a listener may
	 * add or remove listeners during a callback.
	 */
	private final Vector<ConfigListener> listeners;
	protected final BtsConnection btsConnection;
	protected final BtsSource btsSource;
	private Logger logger = Logger.getLogger(this.getClass());
	
	/**
	 * A null btsSource is accepted and leaves btsConnection null.
	 */
	public AbstractXmlConfiguration(final BtsSource btsSource, final int level, final int priority) {
		if (btsSource != null) {
			this.btsConnection = btsSource.getBTSConnection();
		} else {
			this.btsConnection = null;
		}
		this.level = level;
		this.priority = priority;
		this.listeners = new Vector<ConfigListener>(10);
		this.btsSource = btsSource;
		this.values = new Hashtable<String, String>(10);
	}

	@Override
	public final Vector<ConfigListener> getItems() {
		// Returns the live vector rather than a copy, so changes made through it skip the
		// duplicate check in addListener.
		return this.listeners;
	}

	/**
	 * Returns the subclass root unchanged, possibly null, when there are no values or no root.
	 * Otherwise each key becomes one child element, and an entry whose element cannot be created
	 * (DOMException) is logged and left out.
	 */
	private Node buildXml(final Document buildDoc) {
		final Node root = createNode(buildDoc);
		if (this.values.size() > 0) {
			if (root != null) {
				final Iterator<String> keys = keys();
				while (keys.hasNext()) {
					final String key = keys.next();
					final String value = this.lookup(key);
					try {
						final Element elem = createValueElement(buildDoc, key, value);
						root.appendChild(elem);
					} catch (final DOMException e) {
						logger.debug(AbstractXmlConfiguration.STRINGS[2] + key + AbstractXmlConfiguration.STRINGS[1] + value, e);
					}
				}
			}
		}
		return root;
	}

	@Override
	public abstract Object getSnapshot();

	@Override
	public Iterator<String> keys() {
		return this.values.keySet().iterator();
	}

	@Override
	public String lookup(final String code) {
		return this.values.get(code);
	}

	@Override
	public Map<String, String> getProperties() {
		// A copy, so the caller can change the result without touching the stored values.
		return new HashMap<String, String>(this.values);
	}

	/**
	 * The value is stored before listeners are notified, so start3 runs synchronously and
	 * listeners see the new value; a null value throws before any listener is called.
	 */
	@Override
	public void put(final String key, final String value) {
		if (isEnabled()) {
			this.values.put(key, value);
			this.start3();
		} else {
			throw new UnsupportedOperationException(AbstractXmlConfiguration.STRINGS[15]);
		}
	}

	@Override
	public void putAll(final Map<String, String> config) {
		// Listeners are notified once for the whole map, not once per entry.
		if (isEnabled()) {
			this.values.putAll(config);
			this.start3();
		} else {
			throw new UnsupportedOperationException(AbstractXmlConfiguration.STRINGS[0]);
		}
	}

	@Override
	public void replaceAll(final Map<String, String> config) {
		// Merges into the current map: keys missing from config keep their values. There is no
		// editable check and no listener notification.
		this.values.putAll(config);
	}

	/**
	 * Swaps the map reference, so later lookups, keys and null handling follow the map passed in.
	 */
	protected void replaceValues(final Map<String, String> values) {
		this.values = values;
	}

	@Override
	public boolean isEnabled() {
		return this.editable;
	}

	protected void setEditable(final boolean editable) {
		this.editable = editable;
	}

	abstract void applyConfig(final ConfigSettings settings);

	@Override
	public String getName() {
		String name = "";
		try {
			// A new factory and builder are made on every call; any exception, including one from
			// NodeParser, is logged and the empty name is returned.
			final DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			final DocumentBuilder buildDoc = dbFactory.newDocumentBuilder();
			final Document datasetDoc = buildDoc.newDocument();
			final Node dataElem = buildXml(datasetDoc);
			name = NodeParser.parse(dataElem);
		} catch (final Exception e) {
			logger.error(AbstractXmlConfiguration.STRINGS[20], e);
		}
		return name;
	}

	public final void setRatType(final RatType ratType) {
		if (isEnabled()) {
			storeRatType(ratType);
		} else {
			throw new UnsupportedOperationException(AbstractXmlConfiguration.STRINGS[18]);
		}
	}

	/**
	 * Lets subclasses set the type without the editable check that setRatType makes.
	 */
	protected final void storeRatType(final RatType ratType) {
		this.ratType = ratType;
	}

	@Override
	public final RatType getRatType() {
		return this.ratType;
	}

	protected abstract Node createNode(final Document document);

	protected void assignLevel(final int level) {
		this.level = level;
	}

	/**
	 * Ten listed codes each select their own text; any other code, for example 0, falls through to
	 * STRINGS[6].
	 */
	protected static String keyForCode(final int code) {
		switch (code) {
		case 48:
			return AbstractXmlConfiguration.STRINGS[3];
		case 10:
			return AbstractXmlConfiguration.STRINGS[7];
		case 11:
			return AbstractXmlConfiguration.STRINGS[13];
		case 12:
			return AbstractXmlConfiguration.STRINGS[10];
		case 13:
			return AbstractXmlConfiguration.STRINGS[4];
		case 14:
			return AbstractXmlConfiguration.STRINGS[8];
		case 3:
			return AbstractXmlConfiguration.STRINGS[5];
		case 4:
			return AbstractXmlConfiguration.STRINGS[12];
		case 5:
			return AbstractXmlConfiguration.STRINGS[11];
		case 78:
			return AbstractXmlConfiguration.STRINGS[9];
		}
		return AbstractXmlConfiguration.STRINGS[6];
	}

	/**
	 * For numbers, -1 means "no value": Integer 5 gives an element with text 5, while Integer -1
	 * gives an empty element. A String equal to STRINGS[21] is also left empty, and any other
	 * type, null included, gets an empty text node.
	 */
	protected final Element createValueElement(final Document buildDoc, final String elemName, final Object value) {
		final Element elem = buildDoc.createElement(elemName);
		if (value instanceof String) {
			final String sValue = (String) value;
			if (!AbstractXmlConfiguration.STRINGS[21].equals(sValue)) {
				elem.appendChild(buildDoc.createTextNode(sValue));
			}
		} else if (value instanceof Integer) {
			final Integer intValue = (Integer) value;
			if (intValue.intValue() != -1) {
				elem.appendChild(buildDoc.createTextNode(intValue.toString()));
			}
		} else if (value instanceof Float) {
			final Float floatValue = (Float) value;
			// The Float test goes through FloatUtil.differs rather than !=, so how close to -1.0
			// counts as equal is decided there.
			if (FloatUtil.differs(floatValue.floatValue(), -1.0)) {
				elem.appendChild(buildDoc.createTextNode(floatValue.toString()));
			}
		} else if (value instanceof Long) {
			final Long longValue = (Long) value;
			if (longValue.longValue() != -1L) {
				elem.appendChild(buildDoc.createTextNode(longValue.toString()));
			}
		} else {
			elem.appendChild(buildDoc.createTextNode(""));
		}
		return elem;
	}

	@Override
	public final void start3() {
		Vector<ConfigListener> copy;
		synchronized (this) {
			// Cloning under the lock lets callbacks run without holding it, so a slow or
			// re-entrant listener cannot block addListener or removeListener.
			copy = (Vector<ConfigListener>) this.getItems().clone();
		}
		final int count = copy.size();
		if (count > 0) {
			for (int ii = 0; ii < count; ii = ii + 1) {
				final ConfigListener item = copy.elementAt(ii);
				try {
					item.onItemChanged(this);
				} catch (Exception e) {
					// One listener throwing is logged, and the loop still reaches the listeners
					// after it.
					logger.error(AbstractXmlConfiguration.STRINGS[16], e);
				}
			}
		}
	}

	@Override
	public final void stop() {
		Vector<ConfigListener> copy;
		synchronized (this) {
			copy = (Vector<ConfigListener>) this.getItems().clone();
		}
		final int count = copy.size();
		if (count > 0) {
			for (int ii = 0; ii < count; ii = ii + 1) {
				final ConfigListener item = copy.elementAt(ii);
				try {
					item.onReset();
				} catch (Exception e) {
					logger.error(AbstractXmlConfiguration.STRINGS[25], e);
				}
			}
		}
	}

	@Override
	public final void setLevels(final int start, final int end) {
		Vector<ConfigListener> copy;
		synchronized (this) {
			copy = (Vector<ConfigListener>) this.getItems().clone();
		}
		final int count = copy.size();
		if (count > 0) {
			for (int ii = 0; ii < count; ii = ii + 1) {
				final ConfigListener item = copy.elementAt(ii);
				try {
					item.onRangeClear(start, end);
				} catch (Exception e) {
					logger.error(AbstractXmlConfiguration.STRINGS[17], e);
				}
			}
		}
	}

	@Override
	public final void setLimits(final int start, final int end) {
		Vector<ConfigListener> copy;
		synchronized (this) {
			copy = (Vector<ConfigListener>) this.getItems().clone();
		}
		final int count = copy.size();
		if (count > 0) {
			for (int ii = 0; ii < count; ii = ii + 1) {
				final ConfigListener item = copy.elementAt(ii);
				try {
					item.onRangeSet(start, end);
				} catch (Exception e) {
					logger.error(AbstractXmlConfiguration.STRINGS[19], e);
				}
			}
		}
	}

	private static final String[]	STRINGS;
	/**
	 * Public and mutable, and not read anywhere in this class.
	 */
	public static int				debugMode;
	public static final String		configKeyG;
	public static final String		configKeyB;
	public static final String		configKeyJ;
	public static final String		configKeyF;
	public static final String		configKeyA;
	public static final String		configKeyH;
	public static final String		configKeyI;
	protected static final String	configKeyK;
	public static final String		configKeyE;
	public static final String		configKeyD;
	public static final String		configKeyC;

	@Override
	public final synchronized void addListener(ConfigListener listener) {
		if (listener != null) {
			if (this.listeners.contains(listener)) {
				logger.debug(AbstractXmlConfiguration.STRINGS[22]);
			} else {
				this.listeners.addElement(listener);
				logger.trace(AbstractXmlConfiguration.STRINGS[24] + this.listeners.size() + AbstractXmlConfiguration.STRINGS[23]);
			}
		}
	}

	@Override
	public final synchronized void removeListener(final ConfigListener listener) {
		if (listener != null) {
			this.listeners.removeElement(listener);
		}
	}

	@Override
	public final int getCount() {
		// getCount and setMode work on priority; unlike setState, setMode has no editable check.
		return this.priority;
	}

	@Override
	public final void setMode(final int index) {
		this.priority = index;
	}

	@Override
	public final int getState() {
		return this.level;
	}

	@Override
	public final void setState(final int level) {
		if (isEnabled()) {
			assignLevel(level);
		} else {
			throw new UnsupportedOperationException(AbstractXmlConfiguration.STRINGS[14]);
		}
	}

	@Override
	public void reset() {
		// Clears only the listeners; values, type, level and priority stay as they were.
		this.listeners.clear();
	}

	// Reverses the XOR masking applied to the stored string literals.
	private static String decode(final String encoded) {
		final char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			final int mask;
			// The mask depends only on the index mod 5, so index 7 uses the case 2 mask; interning
			// makes equal results share one String instance.
			switch (index % 5) {
			case 0:
				mask = 127;
				break;
			case 1:
				mask = 74;
				break;
			case 2:
				mask = 110;
				break;
			case 3:
				mask = 88;
				break;
			default:
				mask = 72;
				break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

	static {
		configKeyG = decode("");
		configKeyB = decode("");
		configKeyJ = decode("");
		configKeyF = decode("");
		configKeyA = decode("");
		configKeyH = decode("");
		configKeyI = decode("");
		configKeyK = decode("");
		configKeyE = decode("");
		configKeyD = decode("");
		configKeyC = decode("");
		// Twenty-six entries, indices 0 to 25, matching the highest index used above, STRINGS[25]
		// in stop.
		final String[] texts = new String[26];
		texts[0] = decode("");
		texts[1] = decode("");
		texts[2] = decode("");
		texts[3] = decode("");
		texts[4] = decode("");
		texts[5] = decode("");
		texts[6] = decode("");
		texts[7] = decode("");
		texts[8] = decode("");
		texts[9] = decode("");
		texts[10] = decode("");
		texts[11] = decode("");
		texts[12] = decode("");
		texts[13] = decode("");
		texts[14] = decode("");
		texts[15] = decode("");
		texts[16] = decode("");
		texts[17] = decode("");
		texts[18] = decode("");
		texts[19] = decode("");
		texts[20] = decode("");
		texts[21] = decode("");
		texts[22] = decode("");
		texts[23] = decode("");
		texts[24] = decode("");
		texts[25] = decode("");
		STRINGS = texts;
	}
}
