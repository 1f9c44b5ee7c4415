package com.nokia.em.bts.coreasset.configuration;

/**
 *
 * A ByteTriplet contains three values, which are first, second, and third.
 * If these values are set with values that are less than MIN_VALUE or greater
 * than MAX_VALUE nothing will be set.
 *
 */
public class ByteTriplet implements Cloneable
{
	// Minimum and maximum for the values.
	private static final int MAX_VALUE = 255;
	private static final int MIN_VALUE = 0;

	// First, second, and third in ByteTriplet respectively.
	private int first = 0;
	private int second = 0;
	private int third = 0;

	// Texts placed between the values in toString().
	private static final String[] separators = new String[] { decode(""), decode("") };

	/**
	 * Constructor
	 */
	public ByteTriplet()
	{
		this(-1, -1, -1);
	}

	/**
	 * Constructor
	 *
	 * @param first
	 * @param second
	 * @param third
	 */
	public ByteTriplet(int first, int second, int third)
	{
		this.first = first;
		this.second = second;
		this.third = third;
	}

	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 117;
					break;
				case 1:
					key = 52;
					break;
				case 2:
					key = 120;
					break;
				case 3:
					key = 109;
					break;
				default:
					key = 3;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Sets the first.
	 */
	public void setFirst(int value)
	{
		if (value >= MIN_VALUE && value <= MAX_VALUE)
		{
			first = value;
		}
	}

	/**
	 * Sets the second.
	 */
	public void setSecond(int value)
	{
		if (value >= MIN_VALUE && value <= MAX_VALUE)
		{
			second = value;
		}
	}

	/**
	 * Sets the third.
	 */
	public void setThird(int value)
	{
		if (value >= MIN_VALUE && value <= MAX_VALUE)
		{
			third = value;
		}
	}

	/**
	 * Returns the first.
	 */
	public final int getFirst()
	{
		return first;
	}

	/**
	 * Returns the third.
	 */
	public final int getThird()
	{
		return third;
	}

	/**
	 * Returns the second.
	 */
	public final int getSecond()
	{
		return second;
	}

	/**
	 * Clones object.
	 */
	@Override
	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			return null;
		}
	}

	/**
	 * Checks if given ByteTriplet's values are the same as this.
	 */
	public boolean isSameAs(ByteTriplet model)
	{
		if (model.getFirst() == getFirst() && model.getSecond() == getSecond()
				&& model.getThird() == getThird())
		{
			return true;
		}
		return false;
	}

	/**
	 * A text representation of ByteTriplet.
	 */
	@Override
	public String toString()
	{
		return new StringBuilder(first < MIN_VALUE ? "-" : Integer
				.toString(first)).append(separators[1])
				.append(second < MIN_VALUE ? "-" : Integer.toString(second))
				.append(separators[0]).append(third < MIN_VALUE ? "-"
																														: Integer
																																.toString(third))
				.toString();
	}
}
