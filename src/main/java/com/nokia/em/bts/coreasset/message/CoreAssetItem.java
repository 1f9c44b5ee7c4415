/*
 * Mutable holder of the ten text attributes of one core asset item, filled field by field through
 * setters. It exposes no getters, so the class offers no way to read these values back.
 */
package com.nokia.em.bts.coreasset.message;

/**
 * One core asset item of a <code>CoreAssetItemsMessage</code>.
 */
public class CoreAssetItem {
	/**
	 * Every field starts null and stays null until its setter is called; setters accept null, and
	 * repeated calls overwrite the earlier value.
	 */
	private String id;
	private String type;
	private String name;
	private String moduleId;
	private String componentId;
	private String category;
	private String manufacturerId;
	private String alternativeComponentIds;
	private String alternativeDesignatorId;
	private String description;

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public void setComponentId(String componentId) {
		this.componentId = componentId;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setManufacturerId(String manufacturerId) {
		this.manufacturerId = manufacturerId;
	}

	public void setAlternativeComponentIds(String alternativeComponentIds) {
		this.alternativeComponentIds = alternativeComponentIds;
	}

	public void setAlternativeDesignatorId(String alternativeDesignatorId) {
		this.alternativeDesignatorId = alternativeDesignatorId;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
