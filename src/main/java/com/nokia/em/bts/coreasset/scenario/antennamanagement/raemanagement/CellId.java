/*
 * Two-part cell identifier (major, minor) with value equality, a matching hash and an ordering by
 * major, then minor. The fields are mutable through setters, so changing an instance while it is a
 * key in a hash or sorted collection breaks lookups.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement;

public class CellId implements Comparable<CellId>{

	private int major;

	private int minor;

	/**
	 * Static, so one value is shared by every instance; nothing in this class reads it.
	 */
	public static boolean active;
	
	public CellId(){}
	
	public CellId(int major, int minor) {
		this.major = major;
		this.minor = minor;
	}

	public int getMajor() {
		return this.major;
	}

	public void setMajor(int major) {
		this.major = major;
	}

	public int getMinor() {
		return this.minor;
	}

	public void setMinor(int minor) {
		this.minor = minor;
	}

	public String toString() {

		return major + "-" + minor;
	}

	public String toCoarseString() {

		// Integer division drops the last digit of each part. For example, 123-45 becomes "12-4",
		// and negative values truncate toward zero.
		return (major / 10) + "-" + (minor / 10);

	}

	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + minor;
		result = prime * result + major;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CellId other = (CellId) obj;
		if (minor != other.minor)
			return false;
		if (major != other.major)
			return false;
		return true;
	}

	/**
	 * Minor is compared only when the majors match. For example, (2,9) sorts before (3,0) because
	 * 2 - 3 = -1.
	 */
	public int compareTo(CellId o) {
		
		if (getMajor()==o.getMajor())
		{
			return getMinor()-o.getMinor();
		}
		return getMajor() - o.getMajor();
	}

}
