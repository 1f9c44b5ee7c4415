/*
 * Builds a message object from an XML node by reading two kinds of child sections and parsing
 * named sub-elements into numeric and text fields. The constructor walks the node's children and,
 * for each child that matches one of two section names from lookupStrings, scans its sub-elements
 * and stores the trimmed text of each one it recognizes. A field that is absent or fails to parse
 * keeps its initial value, and the failure is logged without stopping the scan. The static
 * initializer fills lookupStrings when the class is first loaded, so it is ready before any
 * constructor runs.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import org.apache.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CoreAssetXmlMessage extends BaseMessage
{
	/**
	 * Each instance gets a logger keyed by its runtime class, so a subclass logs under its own
	 * name.
	 */
	private Logger log = Logger.getLogger(this.getClass());
	
	/*
	 *  All currently valid fields.
	 *  Those values that are not part of given XML parameters,
	 *  will stay as initial values
	 * 
	 */	
	private float ratio = -1f;
	/**
	 * Every numeric field uses -1 to mean "not supplied or unparsable", so a caller must treat -1
	 * as absent rather than as a real value.
	 */
	private long startTime = -1;
	private long endTime = -1;
	private long duration = -1;
	private long period = -1;
	/**
	 * Stays null unless either section supplies a label; when both do, the one processed later in
	 * document order wins.
	 */
	private String label; // no default initial value
	private float weight = -1f;
	private float limit = -1f;
	private long offset = -1;
	private long interval = -1;
	private long timeout = -1;
	private long delay = -1;

	/**
	 * Only errors from reading a single field are caught; a null node or a failure from
	 * getChildNodes on the top node propagates to the caller.
	 */
	public CoreAssetXmlMessage(int id, Node pAssetXMLnode) throws Exception
	{
		super(id);
		
		Node nod;
		// Initialized so the catch blocks can log it even if the failure happens before the first
		// name is read.
		String fieldName = "";

		NodeList pXmlFields = (pAssetXMLnode.getChildNodes());

		for (int i = 0; i < pXmlFields.getLength(); i++)
		{
			// The outer item is fetched again on each pass, so reusing nod inside the inner loops
			// does not disturb the outer walk.
			nod = pXmlFields.item(i);
			// Whitespace text nodes between elements have names that match no section, so they are
			// skipped here.
			if (nod.getNodeName().equals(lookupStrings[6]))
			{
				NodeList pNautoModeFields = nod.getChildNodes();

				for (int j = 0; j < pNautoModeFields.getLength(); j++)
				{
					try
					{
						nod = pNautoModeFields.item(j);
						fieldName = nod.getNodeName();

						if (fieldName.equals(lookupStrings[7]))
						{
							// An empty element has no first child, so the NullPointerException and
							// NumberFormatException cases both land in the catch below; trim lets
							// padded values such as " 2.5 " parse.
							ratio = Float.parseFloat(nod.getFirstChild().getNodeValue()
									.trim());
						}
						else if (fieldName.equals(lookupStrings[8]))
						{
							label = nod.getFirstChild().getNodeValue().trim();
						}
						else if (fieldName.equals(lookupStrings[10]))
						{
							duration = Long.parseLong(nod.getFirstChild().getNodeValue()
									.trim());
						}
						else if (fieldName.equals(lookupStrings[18]))
						{
							period = Long.parseLong(nod.getFirstChild().getNodeValue()
									.trim());
						}
						else if (fieldName.equals(lookupStrings[5]))
						{
							startTime = Long.parseLong(nod.getFirstChild().getNodeValue()
									.trim());
						}
						else if (fieldName.equals(lookupStrings[15]))
						{
							endTime = Long.parseLong(nod.getFirstChild().getNodeValue()
									.trim());
						}
					}
					catch (Exception e)
					{
						// Logging without rethrowing lets the loop go on to the remaining
						// sub-elements.
						log.error(lookupStrings[11] + fieldName + lookupStrings[16]
								+ e.getMessage() + lookupStrings[19]);
					}
				}
			}
			else if (nod.getNodeName().equals(lookupStrings[14]))
			{
				NodeList pAssetXMLFields = nod.getChildNodes();

				for (int j = 0; j < pAssetXMLFields.getLength(); j++)
				{
					try
					{
						nod = pAssetXMLFields.item(j);
						fieldName = nod.getNodeName();

						if (fieldName.equals(lookupStrings[13]))
						{
							weight = Float.parseFloat(nod.getFirstChild().getNodeValue()
									.trim());
						}
						if (fieldName.equals(lookupStrings[9]))
						{
							limit = Float.parseFloat(nod.getFirstChild().getNodeValue()
									.trim());
						}
						else if (fieldName.equals(lookupStrings[12]))
						{
							// Writes the same field as the other section, so document order
							// decides which label is kept.
							label = nod.getFirstChild().getNodeValue().trim();
						}
						else if (fieldName.equals(lookupStrings[4]))
						{
							offset = Long.parseLong(nod.getFirstChild().getNodeValue()
									.trim());
						}
						else if (fieldName.equals(lookupStrings[1]))
						{
							interval = Long.parseLong(nod.getFirstChild().getNodeValue()
									.trim());
						}
						else if (fieldName.equals(lookupStrings[17]))
						{
							timeout = Long.parseLong(nod.getFirstChild().getNodeValue()
									.trim());
						}
						else if (fieldName.equals(lookupStrings[0]))
						{
							delay = Long.parseLong(nod.getFirstChild().getNodeValue()
									.trim());
						}
					}
					catch (Exception e)
					{
						log.error(lookupStrings[2] + fieldName + lookupStrings[3]
								+ e.getMessage() + lookupStrings[20]);
					}
				}
				
			}
		}

	}

	
	/**
	 * @return the ratio
	 */
	public float getRatio()
	{
		// Returns -1 when the XML gave no usable value.
		return ratio;
	}

	/**
	 * @return the startTime
	 */
	public long getStartTime()
	{
		return startTime;
	}

	/**
	 * @return the endTime
	 */
	public long getEndTime()
	{
		return endTime;
	}

	/**
	 * @return the duration
	 */
	public long getDuration()
	{
		return duration;
	}

	/**
	 * @return the period
	 */
	public long getPeriod()
	{
		return period;
	}

    /**
     * @return the label
     */
    public String getLabel()
    {
        // Returns null when neither section gave a label.
        return label;
    }

	/**
	 * @return the weight
	 */
	public float getWeight()
	{
		return weight;
	}

	/**
	 * @return the limit
	 */
	public float getLimit()
	{
		return limit;
	}

	/**
	 * @return the offset
	 */
	public long getOffset()
	{
		return offset;
	}

	/**
	 * @return the interval
	 */
	public long getInterval()
	{
		return interval;
	}

	/**
	 * @return the timeout
	 */
	public long getTimeout()
	{
		return timeout;
	}

	/**
	 * @return the delay
	 */
	public long getDelay()
	{
		return delay;
	}
	
	
	/**
	 * Holds the 21 names and message fragments the constructor matches against; its indexes are
	 * fixed by the copy at the end of the static block.
	 */
	private static final String[] lookupStrings;
	static
	{
		// encoded literals: the fourteen named constants first, then the 21 lookup strings
		String[] encoded = new String[] {
			"", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
		};
		String[] decoded = new String[encoded.length];
		// Each entry is transformed character by character into a new array, so the encoded array
		// is left unchanged.
		for (int n = 0; n < encoded.length; n++)
		{
			char[] charsOfString = encoded[n].toCharArray();
			int k = 0;
			// the first character is always decoded, the rest while any remain
			while (k < charsOfString.length)
			{
				int endindicatorbyte;
				// The key depends only on k mod 5, so the five keys repeat; for example, the
				// character at index 6 uses case 1, since 6 % 5 = 1.
				switch (k % 5)
				{
				case 0: 
					endindicatorbyte = 116;
					break;
				case 1: 
					endindicatorbyte = 107;
					break;
				case 2: 
					endindicatorbyte = 93;
					break;
				case 3: 
					endindicatorbyte = 63;
					break;
				default:
					endindicatorbyte = 97;
				}
				// XOR with the same key is its own inverse, so running this cycle again over the
				// output would restore the input; the char cast keeps the result to 16 bits.
				charsOfString[k] = (char) (charsOfString[k] ^ endindicatorbyte);
				k++;
			}
			// Interned so equal strings share one pooled instance; the constructor still compares
			// with equals.
			decoded[n] = new String(charsOfString).intern();
		}
		// The first 14 decoded entries go to the named constants in this fixed index order, which
		// does not follow the letters of their names.
		constU = decoded[0];
		constS = decoded[1];
		constN = decoded[2];
		constT = decoded[3];
		constQ = decoded[4];
		constZ = decoded[5];
		constX = decoded[6];
		constY = decoded[7];
		constO = decoded[8];
		constW = decoded[9];
		constP = decoded[10];
		constR = decoded[11];
		constV = decoded[12];
		constM = decoded[13];
		String a[] = new String[21];
		// Copies decoded entries 14 through 34, so the encoded array must hold exactly 14 + 21 =
		// 35 entries for every slot to be filled.
		System.arraycopy(decoded, 14, a, 0, a.length);
		lookupStrings = a;
	}
	private static final String constM;
	private static final String constN;
	private static final String constO;
	private static final String constP;
	private static final String constQ;
	private static final String constR;
	private static final String constS;
	private static final String constT;
	private static final String constU;
	private static final String constV;
	private static final String constW;
	private static final String constX;
	private static final String constY;
	private static final String constZ;
}
