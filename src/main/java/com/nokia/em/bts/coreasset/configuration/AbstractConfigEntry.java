/*
 * Holds the count, label, type and index of one configuration entry. The constructor sets them,
 * only subclasses can change them through the protected setters, and the final getters serve them
 * through ConfigurationView. getSnapshot always throws UnsupportedOperationException unless a
 * subclass overrides it. The static initializer builds the string constants once, passing each
 * literal through decode.
 */
package com.nokia.em.bts.coreasset.configuration;

public abstract class AbstractConfigEntry extends AbstractXmlConfiguration implements ConfigurationView {
	/**
	 * moIndex and clIndex go to the superclass. name is stored as the label that getName2 returns.
	 */
	public AbstractConfigEntry(BtsSource owner, int moIndex, int clIndex, int count, String name, int type, int index) {
		super(owner, moIndex, clIndex);
		this.count = count;
		this.label = name;
		this.type = type;
		this.index = index;
	}

	@Override
	public Object getSnapshot() {
		// The message is one of the static constants, so it is the same for every instance.
		throw new UnsupportedOperationException(unsupportedMessage);
	}

	protected final void setCount(int count) {
		this.count = count;
	}
	
	protected final void setLabel(String label) {
		this.label = label;
	}
	
	protected final void setType(int type) {
		this.type = type;
	}

	protected final void setIndex(int index) {
		this.index = index;
	}

	private int count;
	private String label;
	private int type;
	private int index;

	@Override
	public final String getName2() {
		return label;
	}

	@Override
	public final int getCount2() {
		return count;
	}

	@Override
	public final int getType() {
		return type;
	}

	@Override
	public final int getIndex() {
		return index;
	}

	public static boolean strictMode = false;
	
	protected static final String keyOne;
	protected static final String keyTwo;
	protected static final String keyThree;
	protected static final String keyFour;
	protected static final String keyFive;
	private static final String unsupportedMessage;
	static {
		unsupportedMessage = decode("");
		keyFive = decode("");
		keyFour = decode("");
		keyOne = decode("");
		keyThree = decode("");
		keyTwo = decode("");
	}

	// Reverses the XOR encoding of the string constants
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		// Each char is XORed with a mask picked by its position modulo 5. For example, index 7
		// gives 7 % 5 = 2 and mask 42, and index 10 wraps back to mask 77. XOR with the same mask
		// a second time restores the char.
		for (int k = 0; k < chars.length; k++) {
			int mask;
			switch (k % 5) {
			case 0:
				mask = 77;
				break;
			case 1:
				mask = 64;
				break;
			case 2:
				mask = 42;
				break;
			case 3:
				mask = 90;
				break;
			default:
				mask = 65;
				break;
			}
			chars[k] = (char) (chars[k] ^ mask);
		}
		// intern makes equal results share one String instance.
		return new String(chars).intern();
	}
}
