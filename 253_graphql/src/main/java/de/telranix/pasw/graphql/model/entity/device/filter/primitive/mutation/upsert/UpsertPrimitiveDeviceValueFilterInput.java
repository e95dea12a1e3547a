/*
 * Extends the filter service input with the string value of a primitive device value filter. It
 * passes id, active flag, user id and column filter type up to the superclass constructors.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.mutation.upsert;

import de.telranix.pasw.metadata.api.EColumnFilterType;

public class UpsertPrimitiveDeviceValueFilterInput extends UpsertPrimitiveDeviceFilterInput {
	private String value;

	/**
	 * Note the argument order: value comes before createdByUserId, unlike the superclass
	 * constructor.
	 */
	public UpsertPrimitiveDeviceValueFilterInput(String id, boolean isActive, String value, String createdByUserId, EColumnFilterType columnFilterType) {
		super(id, isActive, createdByUserId, columnFilterType);
		this.value = value;
	}

	/**
	 * Create variant. The superclass leaves id unassigned, so getId returns null.
	 */
	public UpsertPrimitiveDeviceValueFilterInput(boolean isActive, String value, String createdByUserId, EColumnFilterType columnFilterType) {
		super(isActive, createdByUserId, columnFilterType);
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
