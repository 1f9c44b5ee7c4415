/*
 * Mutable collection of LicenceDetail entries plus one LicenceInfo; the entries sit in a raw
 * ArrayList and are read back as a fresh array or by index.
 */
package com.nokia.em.bts.coreasset.scenario.licencemanagement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LicenceList {

	private List items = new ArrayList();

	private LicenceInfo licenceInfo = new LicenceInfo();
	
	public void setItems(LicenceDetail[] values) {
		if (values == null) {
			return;
		}
		// Copy into a growable list so that addItem keeps working
		items = new ArrayList(Arrays.asList(values));
	}

	public void addItem(LicenceDetail value) {
		items.add(value);
	}

	public void setLicenceInfo(LicenceInfo value) {
		licenceInfo = value;
	}
	public LicenceInfo getLicenceInfo() {
		return licenceInfo ;
	}
	public LicenceDetail[] getItems() {
		return (LicenceDetail[]) items.toArray(new LicenceDetail[items.size()]);
	}

	/**
	 * An out-of-range index, including any index on an empty list, gives null instead of throwing.
	 */
	public LicenceDetail getItem(int idx) {
		if (idx < 0 || idx >= items.size()) {
			return null;
		}
		return (LicenceDetail) items.get(idx);
	}
}
