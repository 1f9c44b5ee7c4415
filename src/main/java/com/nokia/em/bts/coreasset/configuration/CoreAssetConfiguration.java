package com.nokia.em.bts.coreasset.configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CoreAssetConfiguration extends
		AbstractXmlConfiguration implements ModuleConfiguration {
	protected static final String xmlKey1 = decode("");
	protected static final String xmlKey2 = decode("");
	protected static final String xmlKey3 = decode("");
	protected static final String xmlKey4 = decode("");
	protected static final String xmlKey5 = decode("");
	protected static final String xmlKey6 = decode("");
	protected static final String xmlKey7 = decode("");
	protected static final String xmlKey8 = decode("");
	protected static final String xmlKey9 = decode("");
	protected static final String xmlKey10 = decode("");
	protected static final String xmlKey11 = decode("");
	protected static final String xmlKey12 = decode("");
	protected static final String xmlKey13 = decode("");
	protected static final String xmlKey14 = decode("");
	protected static final String xmlKey15 = decode("");
	protected static final String xmlKey16 = decode("");
	protected static final String xmlKey17 = decode("");
	protected static final String xmlKey18 = decode("");
	protected static final String xmlKey19 = decode("");
	protected static final String xmlKey20 = decode("");
	protected static final String xmlKey21 = decode("");

	/** Ids of connected radios */
	private List<Integer> nodeIds;
	/** Ids of connected elements */
	private List<Integer> elementIds;
	private int fieldH;
	private int fieldI;
	private int fieldJ;
	private int fieldK;
	/** Configuration group (profile) name */
	private String label;
	private int fieldAm;
	private int fieldAn;
	/** Additional parameter values */
	private int[] values;
	/** Group profile link */
	private GroupConfiguration profile;
	/** Logger instance */
	Logger logger;
	/** List of nodes in snapshot mode */
	private List<RadioConfiguration> nodes;
	/** List of elements in snapshot mode */
	private List<SectorConfiguration> elements;
	/** Site instance (single) */
	private BtsConfiguration site;
	/** Configuration id */
	private int id;

	private static final String texts[] = {
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
	};

	/**
	 * Decodes an XOR-obfuscated string constant
	 */
	private static String decode(String encoded) {
		final char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 96;
					break;
				case 1:
					key = 81;
					break;
				case 2:
					key = 61;
					break;
				case 3:
					key = 4;
					break;
				default:
					key = 102;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Generates snapshot for this configuration
	 */
	@Override
	public Object getSnapshot() {
		return copyConfiguration();
	}

	/**
	 * This instantiation should be used by XML parsing process
	 */
	public CoreAssetConfiguration(BtsSource site) {
		this(site, -1, -1, -1, -1,
				texts[28], -1, -1);
	}

	/**
	 * This instantiation should be used by SiteModel
	 */
	public CoreAssetConfiguration(BtsSource site, int id, int fieldI,
								  int fieldH, int fieldK,
								  String label, int fieldAn, int fieldAm) {
		super(site, id, 5);
		assignLevel(-1);
		setFieldJ(-1);
		this.id = id;

		logger = Logger.getLogger(this.getClass());

		this.fieldI = fieldI;
		this.fieldH = fieldH;
		this.fieldK = fieldK;
		this.nodeIds = new Vector<Integer>();
		this.elementIds = new Vector<Integer>();

		this.label = label;
		this.fieldAn = fieldAn;
		this.fieldAm = fieldAm;
		this.values = new int[0];
	}

	/**
	 * This instantiation should be used by copy operation
	 */
	private CoreAssetConfiguration(ModuleConfiguration from) {
		this(null, from.getId(), from.getFieldI(),
				from.getFieldH(), from.getFieldK(), from.getLabel(), from.getFieldAn(),
				from.getFieldAm());
		setValues(from.getValues());
		setProfile(from.getProfile());
		replaceValues(from.getProperties());
		setFieldJ(from.getFieldJ());
		this.elements = new ArrayList<SectorConfiguration>();
		this.nodes = new ArrayList<RadioConfiguration>();
		setEditable(true);
	}

	/**
	 * Creates an editable configuration with the given id
	 */
	public CoreAssetConfiguration(int id) {
		this((BtsSource) null);
		this.id = id;
		this.elements = new ArrayList<SectorConfiguration>();
		this.nodes = new ArrayList<RadioConfiguration>();
		setEditable(true);
	}

	@Override
	protected final Node createNode(Document document) {
		Node root = document.createElement(texts[1]);
		// Definition parameters
		root.appendChild(createValueElement(document, texts[4],
				getId()));
		root.appendChild(createValueElement(document, texts[8],
				describeCode(fieldI)));
		root.appendChild(createValueElement(document, texts[3],
				describeCode(fieldJ)));
		root.appendChild(createValueElement(document, texts[0],
				describeCode(fieldH)));
		root.appendChild(createValueElement(document, texts[7],
				describeCode(fieldK)));
		root.appendChild(createValueElement(document, texts[2],
				getLabel()));
		root.appendChild(createValueElement(document, texts[10], getFieldAn()));
		root.appendChild(createValueElement(document, texts[9], getFieldAm()));

		final Element valuesElement = document.createElement(texts[6]);
		root.appendChild(valuesElement);
		for (int i = 0; i < values.length; i++) {
			final Element element = document.createElement(texts[5]);
			element.appendChild(document.createTextNode(Integer.toString(values[i])));
			valuesElement.appendChild(element);
		}

		return root;
	}

	protected final void setProfile(GroupConfiguration profile) {
		this.profile = profile;
	}

	/**
	 * Maps a hardware code to its textual form
	 */
	protected static final String describeCode(int value) {
		switch (value) {
			case 46:
				return texts[22];
			case 54:
				return texts[14];
			case 58:
				return texts[15];
			case 53:
				return texts[25];
			case 48:
				return texts[23];
			case 52:
				return texts[21];
			case 62:
				return texts[20];
			case 55:
				return texts[18];
			case 57:
				return texts[16];
			case 47:
				return texts[24];
			case 27:
				return texts[19];
			case 28:
				return texts[17];
		}
		return texts[26];
	}

	protected final void setFieldH(int value) {
		this.fieldH = value;
	}

	protected final void setFieldI(int value) {
		this.fieldI = value;
	}

	protected final void setFieldJ(int value) {
		this.fieldJ = value;
	}

	protected final void setFieldK(int value) {
		this.fieldK = value;
	}

	protected final void setNodeIds(List<Integer> value) {
		this.nodeIds = value;
	}

	protected final void setLabel(String label) {
		this.label = label;
	}

	protected final void setFieldAn(int value) {
		this.fieldAn = value;
	}

	protected final void setId(int value) {
		this.id = value;
	}

	protected final void setFieldAm(int value) {
		this.fieldAm = value;
	}

	protected final void setValues(int[] values) {
		this.values = values;
	}

	/**
	 * Blocks until the hardware model is ready
	 */
	final void waitForHardware() {
		logger.debug(texts[35]);
		// wait for Hw model
		while (true) {
			if (btsSource.isHWModelReady()) {
				logger.debug(texts[37]);
				break;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException ie) {
				logger.debug(texts[36], ie);
			}
		}
	}

	@Override
	public final GroupConfiguration getProfile() {
		return profile;
	}

	/**
	 * Returns element field i
	 */
	@Override
	public final int getFieldI() {
		return fieldI;
	}

	/**
	 * Returns element field h
	 */
	@Override
	public final int getFieldH() {
		return fieldH;
	}

	/**
	 * Returns element field j
	 */
	@Override
	public final int getFieldJ() {
		return fieldJ;
	}

	/**
	 * Returns element field k
	 */
	@Override
	public final int getFieldK() {
		return fieldK;
	}

	/**
	 * Updates link to the radio
	 * @param nodeId radio id
	 */
	protected final void addNodeId(int nodeId) {
		if (!nodeIds.contains(nodeId)) {
			nodeIds.add(nodeId);
		}
	}

	/**
	 * Updates link to the element
	 * @param elementId element id
	 */
	protected final void addElementId(int elementId) {
		if (!elementIds.contains(elementId)) {
			elementIds.add(elementId);
		}
	}

	/**
	 * Removes element from list of connected elements
	 * @param elementId element id
	 */
	protected final void removeElementId(int elementId) {
		if (elementIds != null) {
			synchronized (elementIds) {
				for (int i = 0; i < elementIds.size(); i++) {
					if ((Integer.parseInt(elementIds.get(i).toString())) == elementId) {
						elementIds.remove(i);
					}
				}
			}
		}
	}

	/**
	 * Removes radio id from list of connected radios
	 * @param nodeId radio id
	 */
	protected final void removeNodeId(int nodeId) {
		if (nodeIds != null) {
			synchronized (nodeIds) {
				for (int i = 0; i < nodeIds.size(); i++) {
					if ((Integer.parseInt(nodeIds.get(i).toString())) == nodeId) {
						nodeIds.remove(i);
					}
				}
			}
		}
	}

	/**
	 * Starts the update task in the background.
	 * @param listener
	 * @param priority
	 */
	@Override
	public void startLoad(ConfigListener2 listener, int priority) {
		if (isEnabled()) {
			throw new UnsupportedOperationException(texts[39]);
		}
		new PriorityUpdateTask(this, listener, priority).start();
	}

	/**
	 * Starts the query task in the background.
	 * @param listener
	 * @param priority
	 */
	@Override
	public void startSave(ConfigListener2 listener, int priority) {
		if (isEnabled()) {
			throw new UnsupportedOperationException(texts[44]);
		}
		new PriorityQueryTask(this, listener, priority).start();
	}

	/**
	 * Updates current configuration with values from other
	 * @param confSettings
	 */
	@Override
	protected final void applyConfig(ConfigSettings confSettings) {
		if (!(confSettings instanceof CoreAssetConfiguration)
				|| confSettings == null) {
			logger.error(new StringBuilder().append(texts[43])
					.append(confSettings).toString());
			return;
		}
		try {
			final CoreAssetConfiguration other =
					(CoreAssetConfiguration) confSettings;
			setFieldH(other.getFieldH());
			setFieldJ(other.getFieldJ());
			setFieldK(other.getFieldK());
			setFieldI(other.getFieldI());
			setLabel(other.getLabel());
			setFieldAn(other.getFieldAn());
			setFieldAm(other.getFieldAm());
			setValues(other.getValues());
			replaceValues(other.getProperties());
		} catch (Exception exc) {
			logger.error(exc);
		}
	}

	/**
	 * Returns a copy of the list of connected element ids
	 * @return list of element ids
	 */
	@Override
	public final List<Integer> getElementIds() {
		synchronized (elementIds) {
			return new ArrayList<Integer>(elementIds);
		}
	}

	/**
	 * Returns a copy of the list of connected radio ids
	 * @return list of radio ids
	 */
	@Override
	public final List<Integer> getNodeIds() {
		synchronized (nodeIds) {
			return new ArrayList<Integer>(nodeIds);
		}
	}

	@Override
	public final int getFieldAn() {
		return fieldAn;
	}

	@Override
	public final int getFieldAm() {
		return fieldAm;
	}

	/**
	 * Returns configuration group name
	 */
	@Override
	public final String getLabel() {
		return label;
	}

	/**
	 * Returns additional parameters for element
	 */
	@Override
	public final int[] getValues() {
		return values;
	}

	/**
	 * Returns Site instance
	 */
	@Override
	public final BtsConfiguration getSite() {
		if (isEnabled())
			return site;
		return btsSource.getSite();
	}

	/**
	 * Updates link to the site
	 * @param config
	 */
	@Override
	public final void setSite(BtsConfiguration config) {
		this.site = config;
	}

	/**
	 * Returns a sorted list of all nodes connected to this element.
	 */
	@Override
	public final List<RadioConfiguration> getNodes() {
		final List<RadioConfiguration> result =
				new ArrayList<RadioConfiguration>(20);
		final SiteConfiguration siteItem = getSite().getCurrentItem();
		synchronized (nodeIds) {
			for (int i = 0; i < nodeIds.size(); i++) {
				final RadioConfiguration node =
						siteItem.getRadioAt(nodeIds.get(i).intValue());
				if (node != null) {
					result.add(node);
				}
			}
		}
		Collections.sort(result, RadioComparator.getInstance());
		return result;
	}

	@Override
	public ModuleConfiguration copyConfiguration() {
		if (isEnabled()) {
			throw new UnsupportedOperationException(texts[11]);
		}
		return new CoreAssetConfiguration(this);
	}

	/**
	 * Adds a node instance to the element
	 * @param node
	 */
	@Override
	public void addNode(RadioConfiguration node) {
		if (!isEnabled()) {
			throw new UnsupportedOperationException(texts[46]);
		}
		nodes.add(node);
		setLimits(node.getState(), 10);
	}

	/**
	 * Removes node instance from the element
	 * @param node
	 */
	@Override
	public void removeNode(RadioConfiguration node) {
		if (!isEnabled()) {
			throw new UnsupportedOperationException(texts[27]);
		}
		if (node != null) {
			nodes.remove(node);
			start3();
		}
	}

	/**
	 * Removes the node with the given id from the element
	 * @param nodeId
	 */
	@Override
	public void removeNodeAt(int nodeId) {
		if (!isEnabled()) {
			throw new UnsupportedOperationException(texts[45]);
		}
		removeNode(getNodeById(nodeId));
	}

	/**
	 * Returns node instance by id
	 * @param nodeId
	 * @return node instance or null
	 */
	@Override
	public RadioConfiguration getNodeById(int nodeId) {
		if (isEnabled()) {
			for (RadioConfiguration node : nodes) {
				if (node.getState() == nodeId) {
					return node;
				}
			}
		}
		synchronized (nodeIds) {
			for (int i = 0; i < nodeIds.size(); i++) {
				if (nodeIds.get(i) == nodeId) {
					return btsSource.getSite().getNodeAt(nodeId);
				}
			}
		}
		return null;
	}

	/**
	 * Returns node with the given tag
	 * @param name tag to search
	 * @return found node or null if not found
	 */
	@Override
	public RadioConfiguration getNodeByName(String name) {
		final BtsConfiguration site =
				btsSource.getSite();
		synchronized (nodeIds) {
			for (int i = 0; i < nodeIds.size(); i++) {
				if (site.getNodeAt(nodeIds.get(i)) != null && site.getNodeAt(
						(nodeIds.get(i).intValue()))
						.getTag().equals(name)) {
					return btsSource.getSite()
							.getNodeAt(nodeIds.get(i));
				}
			}
		}
		return null;
	}

	/**
	 * Returns list of nodes connected to the element
	 * @return list of nodes
	 */
	@Override
	public List<RadioConfiguration> getNodeList() {
		if (isEnabled()) {
			return this.nodes;
		} else {
			final List<RadioConfiguration> result =
					new ArrayList<RadioConfiguration>();
			final BtsConfiguration site =
					btsSource.getSite();
			synchronized (nodeIds) {
				for (int i = 0; i < nodeIds.size(); i++) {
					final int nodeId = nodeIds.get(i);
					final RadioConfiguration node =
							site.getNodeAt(nodeId);
					if (node != null) {
						result.add(node);
					} else {
						logger.debug(new StringBuilder()
								.append(texts[33])
								.append(nodeId).append(texts[32])
								.append(getId())
								.append(texts[34]).toString());
					}
				}
			}
			return result;
		}
	}

	/**
	 * Adds a new element to this element
	 * @param element element to add
	 */
	@Override
	public void addElement(SectorConfiguration element) {
		if (!isEnabled()) {
			throw new UnsupportedOperationException(texts[12]);
		}
		elements.add(element);
		setLimits(element.getState(), 14);
	}

	/**
	 * Removes an element instance from the element
	 * @param elem
	 */
	@Override
	public void removeElement(SectorConfiguration elem) {
		if (!isEnabled()) {
			throw new UnsupportedOperationException(texts[13]);
		}
		if (elem != null) {
			elements.remove(elem);
			start3();
		}
	}

	/**
	 * Removes the element with the given id from the element
	 * @param elementId
	 */
	@Override
	public void removeElementAt(int elementId) {
		if (!isEnabled()) {
			throw new UnsupportedOperationException(texts[47]);
		}
		removeElement(getElementById(elementId));
	}

	/**
	 * Returns element by id
	 * @param elementId element id
	 * @return element instance or null
	 */
	@Override
	public SectorConfiguration getElementById(int elementId) {
		if (isEnabled()) {
			for (SectorConfiguration element : elements) {
				if (element.getState() == elementId) {
					return element;
				}
			}
		}
		synchronized (elementIds) {
			for (int i = 0; i < elementIds.size(); i++) {
				if (elementIds.get(i) == elementId) {
					return btsSource.getSite().getChildAt(elementId);
				}
			}
		}
		return null;
	}

	/**
	 * Returns list of elements connected to the element
	 * @return list of elements
	 */
	@Override
	public List<SectorConfiguration> getElements() {
		if (isEnabled()) {
			return elements;
		} else {
			final List<SectorConfiguration> elementsCopy =
					new ArrayList<SectorConfiguration>();
			final BtsConfiguration site = btsSource.getSite();
			synchronized (elementIds) {
				for (int i = 0; i < elementIds.size(); i++) {
					final int elemId = elementIds.get(i);
					final SectorConfiguration element =
							site.getChildAt(elemId);
					if (element != null) {
						elementsCopy.add(element);
					} else {
						logger.debug(new StringBuilder()
								.append(texts[42])
								.append(elemId).append(texts[40])
								.append(getId())
								.append(texts[41]).toString());
					}
				}
				return elementsCopy;
			}
		}
	}

	/**
	 * Updates field an value.
	 * @param value
	 */
	@Override
	public void setFieldAnByRequest(int value) {
		if (!isEnabled()) {
			throw new UnsupportedOperationException(texts[29]);
		}
		setFieldAn(value);
		start3();
	}

	/**
	 * Removes link to this configuration from all connected nodes and elements
	 */
	@Override
	public void clearAll() {
		if (nodes != null) {
			for (int i = 0; i < nodes.size(); i++) {
				nodes.get(i).removeEntry(this);
			}
			nodes.clear();
			for (int i = 0; i < elements.size(); i++) {
				elements.get(i).removeEntry(this);
			}
			elements.clear();
			site = null;
		}
	}

	/**
	 * Updates the configuration id
	 */
	@Override
	public void setFieldAmByRequest(int id) {
		if (!isEnabled()) {
			throw new UnsupportedOperationException(texts[38]);
		}
		setId(id);
		start3();
	}

	/**
	 * Returns configuration id number
	 */
	@Override
	public int getId() {
		return id;
	}

	@Override
	public String toString() {
		return new StringBuilder()
				.append(texts[31]).append(id)
				.append(texts[30]).append(fieldAn).append("").toString();
	}
}
