/*
 * Builds a message holding about twenty numeric and boolean settings, either from constructor
 * arguments or by walking an XML node. The XML constructor scans the node's direct children. One
 * kind of child carries the active flag and stops parsing when it is false. Two kinds of section
 * child hold value elements, matched by name against entries of lookupStrings. Each value element
 * goes first through parseElement, which fills three fields shared by both sections, and then
 * through its section's own chain. The static initializer fills lookupStrings through decode, so
 * every name is in place before any parsing runs.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import org.apache.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Message whose values are either given directly or read from the child
 * elements of an XML node.
 */
public class CoreAssetMessage6 extends BaseMessage {

	/**
	 * Numeric fields start at -1 so a value that was never supplied or parsed can be told apart
	 * from a parsed one; boolean fields start false.
	 */
	private float threshold = -1.0f;
	private float ratio = -1.0f;
	private boolean enabled;
	private boolean active;
	private long timestamp = -1L;
	private long duration = -1L;
	private long sequenceNumber = -1L;
	private long sessionId = -1L;
	private long cycleId = -1L;
	private float loadFactor = -1.0f;
	private boolean locked;
	private int cellIndex = -1;
	private int carrierIndex = -1;
	private float powerLevel = -1.0f;
	private boolean flagged;
	private long startCount = -1L;
	private long endCount = -1L;
	private float secondaryRatio = -1.0f;
	private long spanA = -1L;
	private long spanB = -1L;

	private static final String configKey5;
	private static final String configKey6;
	private static final String configKey7;
	private static final String configKey8;
	private static final String configKey9;
	private static final String configKey10;
	private static final String configKey11;
	private static final String configKey12;

	private static final String configKey13;
	private static final String configKey14;
	private static final String configKey15;
	private static final String configKey16;
	private static final String configKey17;
	private static final String configKey18;
	private static final String configKey19;
	private static final String configKey20;

	/**
	 * Named after the runtime class, so an instance of a subclass logs under the subclass's name.
	 */
	private Logger logger = Logger.getLogger(this.getClass());

	private static final String[] lookupStrings;

	/**
	 * Sets the nine given values; every other field keeps its -1 or false starting value.
	 */
	public CoreAssetMessage6(int messageId, float threshold, float ratio,
			boolean enabled, boolean active, long timestamp, long duration,
			long sequenceNumber, long sessionId, long cycleId) {
		super(messageId);

		this.threshold = threshold;
		this.ratio = ratio;
		this.enabled = enabled;
		this.active = active;
		this.timestamp = timestamp;
		this.duration = duration;
		this.sequenceNumber = sequenceNumber;
		this.sessionId = sessionId;
		this.cycleId = cycleId;
	}

	/**
	 * Parsing depends on order: children read before an inactive flag are applied, and any after
	 * it are skipped. A failure while reading the active flag is not caught and leaves the
	 * constructor as an exception. Failures inside a section are caught per element.
	 */
	public CoreAssetMessage6(int messageId, Node node) throws Exception {
		super(messageId);

		Node childNode, matchNode;
		String matchNodeName = "";
		NodeList childNodes, matchNodes;

		childNodes = node.getChildNodes();

		for (int j = 0; j < childNodes.getLength(); j++) {
			childNode = childNodes.item(j);

			// Either of two element names carries the active flag. Boolean.valueOf gives true only
			// for text equal to true, ignoring case, so any other text, such as yes or 1, counts
			// as inactive and ends parsing.
			if (childNode.getNodeName().equals(lookupStrings[11])
					|| childNode.getNodeName().equals(lookupStrings[14])) {
				this.active = Boolean.valueOf(
						childNode.getFirstChild().getNodeValue().trim())
						.booleanValue();

				// if node is inactive then return
				if (!isActive())
					return;
			}
			else if (childNode.getNodeName().equals(lookupStrings[13])) {
				// Each child is handled in its own try block. An element with bad text, or with no
				// text child (getFirstChild returns null, giving a NullPointerException), is
				// logged, and the loop goes on to the next child.
				matchNodes = childNode.getChildNodes();
				for (int matchCounter = 0; matchCounter < matchNodes
						.getLength(); matchCounter++) {
					try {
						matchNode = matchNodes.item(matchCounter);

						matchNodeName = matchNode.getNodeName();
						// Called before the chain, so the shared fields are read in either
						// section. If it throws, the chain below is skipped for that child.
						parseElement(matchNode, matchNodeName);
						if (matchNodeName.equals(lookupStrings[9])) {
							this.enabled = Boolean
									.valueOf(
											matchNode.getFirstChild()
													.getNodeValue().trim())
									.booleanValue();
						} else if (matchNodeName.equals(lookupStrings[21])) {
							// Float.parseFloat accepts forms like 2.5 or 1e3 and throws
							// NumberFormatException on anything else, leaving ratio at its earlier
							// value.
							this.ratio = Float.parseFloat(matchNode
									.getFirstChild().getNodeValue().trim());
						} else if (matchNodeName.equals(lookupStrings[18])) {
							this.sequenceNumber = Long
									.parseLong(matchNode.getFirstChild()
											.getNodeValue().trim());
						} else if (matchNodeName.equals(lookupStrings[4])) {
							this.sessionId = Long.parseLong(matchNode
									.getFirstChild().getNodeValue().trim());
						} else if (matchNodeName.equals(lookupStrings[3])) {
							this.cycleId = Long.parseLong(matchNode
									.getFirstChild().getNodeValue().trim());
						}

					} catch (Exception ex) {
						// matchNodeName holds the name from the failing iteration, or the previous
						// child's name if item() or getNodeName() itself threw.
						logger.error(lookupStrings[15] + matchNodeName
								+ lookupStrings[7] + ex.getMessage()
								+ lookupStrings[8]);
					}
				}
			}
			else if (childNode.getNodeName().equals(lookupStrings[19])) {
				// Second section with the same per-child pattern; it fills the lock flag, the load
				// factor and the two indexes.
				matchNodes = childNode.getChildNodes();
				for (int matchCounter = 0; matchCounter < matchNodes
						.getLength(); matchCounter++) {
					try {
						matchNode = matchNodes.item(matchCounter);

						matchNodeName = matchNode.getNodeName();
						parseElement(matchNode, matchNodeName);
						if (matchNodeName.equals(lookupStrings[17])) {
							this.locked = Boolean
									.valueOf(
											matchNode.getFirstChild()
													.getNodeValue().trim())
									.booleanValue();
						} else if (matchNodeName.equals(lookupStrings[16])) {
							this.loadFactor = Float.parseFloat(matchNode
									.getFirstChild().getNodeValue().trim());
						} else if (matchNodeName.equals(lookupStrings[12])) {
							// Integer.parseInt rejects decimals, so text such as 3.0 throws and
							// cellIndex keeps its previous value, -1 if nothing set it.
							this.cellIndex = Integer.parseInt(matchNode
									.getFirstChild().getNodeValue().trim());
						} else if (matchNodeName.equals(lookupStrings[6])) {
							this.carrierIndex = Integer
									.parseInt(matchNode.getFirstChild()
											.getNodeValue().trim());
						}
					} catch (Exception ex) {
						logger.error(lookupStrings[10] + matchNodeName
								+ lookupStrings[5] + ex.getMessage()
								+ lookupStrings[20]);
					}
				}

			}
		}

	}

	public float getThreshold() {
		return threshold;
	}

	public float getRatio() {
		return ratio;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isActive() {
		return active;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public long getDuration() {
		return duration;
	}

	public long getSequenceNumber() {
		return sequenceNumber;
	}

	public long getSessionId() {
		return sessionId;
	}

	public long getCycleId() {
		return cycleId;
	}

	public boolean isLocked() {
		return locked;
	}

	public float getLoadFactor() {
		return loadFactor;
	}

	public int getCellIndex() {
		return cellIndex;
	}

	public int getCarrierIndex() {
		return carrierIndex;
	}

	public float getPowerLevel() {
		return powerLevel;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public long getStartCount() {
		return startCount;
	}

	public long getEndCount() {
		return endCount;
	}

	public float getSecondaryRatio() {
		return secondaryRatio;
	}

	public long getSpanA() {
		return spanA;
	}

	public long getSpanB() {
		return spanB;
	}

	/**
	 * Shared by both sections. A name matching none of the three entries leaves all fields
	 * untouched, and a repeated element overwrites, so the last one read wins.
	 */
	private void parseElement(Node element, String elementName) {

		if (elementName.equals(lookupStrings[0])) {
			threshold = Float.parseFloat(element.getFirstChild().getNodeValue()
					.trim());
		}

		else if (elementName.equals(lookupStrings[2])) {
			timestamp = Long.parseLong(element.getFirstChild().getNodeValue()
					.trim());
		}

		else if (elementName.equals(lookupStrings[1])) {
			duration = Long.parseLong(element.getFirstChild().getNodeValue()
					.trim());
		}

	}

	/**
	 * Reverses the XOR encoding of the class's string constants.
	 */
	private static String decode(String encoded) {
		// Each character is XORed with a key chosen by its index modulo 5, cycling 35, 28, 124,
		// 31, 26. For example, index 7 gives 7 % 5 = 2 and so key 124. Running the same pass twice
		// restores the input, because XOR with the same key cancels.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 35;
				break;
			case 1:
				key = 28;
				break;
			case 2:
				key = 124;
				break;
			case 3:
				key = 31;
				break;
			default:
				key = 26;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// intern() makes equal results share one pooled instance.
		return new String(chars).intern();
	}

	static {
		// Runs once when the class is initialised, before any constructor can use the decoded
		// values.
		configKey19 = decode("");
		configKey9 = decode("");
		configKey17 = decode("");
		configKey5 = decode("");
		configKey15 = decode("");
		configKey10 = decode("");
		configKey11 = decode("");
		configKey16 = decode("");
		configKey8 = decode("");
		configKey12 = decode("");
		configKey6 = decode("");
		configKey7 = decode("");
		configKey13 = decode("");
		configKey14 = decode("");
		configKey20 = decode("");
		configKey18 = decode("");

		// Filled completely before it is published to lookupStrings, whose indexes 0 to 21 are the
		// ones the parsing code reads.
		String[] strings = new String[22];

		strings[0] = decode("");
		strings[1] = decode("");
		strings[2] = decode("");
		strings[3] = decode("");
		strings[4] = decode("");
		strings[5] = decode("");
		strings[6] = decode("");
		strings[7] = decode("");
		strings[8] = decode("");
		strings[9] = decode("");
		strings[10] = decode("");
		strings[11] = decode("");
		strings[12] = decode("");
		strings[13] = decode("");
		strings[14] = decode("");
		strings[15] = decode("");
		strings[16] = decode("");
		strings[17] = decode("");
		strings[18] = decode("");
		strings[19] = decode("");
		strings[20] = decode("");
		strings[21] = decode("");

		lookupStrings = strings;
	}
}
