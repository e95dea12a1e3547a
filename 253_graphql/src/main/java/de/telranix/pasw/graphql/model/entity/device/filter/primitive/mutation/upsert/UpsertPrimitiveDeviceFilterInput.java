/*
 * Carries the values the upsert resolver hands to PrimitiveDeviceFilterService. These are the id,
 * the active flag, the id of the user making the change, and the column filter type, exposed
 * through plain getters and setters. The resolver fills it from the GraphQL input and the current
 * user. UpsertPrimitiveDeviceValueFilterInput extends it with a value.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.mutation.upsert;

import de.telranix.pasw.metadata.api.EColumnFilterType;

public class UpsertPrimitiveDeviceFilterInput {
	private boolean isActive;
	/**
	 * The resolver sets this to the current user's id on update as well as on create.
	 */
	private String createdByUserId;
	private String id;
	private EColumnFilterType columnFilterType;

	/**
	 * Used for updates, where the id of the existing filter is known.
	 */
	public UpsertPrimitiveDeviceFilterInput(String id, boolean isActive, String createdByUserId, EColumnFilterType columnFilterType) {
		this.id = id;
		this.isActive = isActive;
		this.createdByUserId = createdByUserId;
		this.columnFilterType = columnFilterType;
	}

	/**
	 * Used for creates. The id field is not assigned here, so getId returns null.
	 */
	public UpsertPrimitiveDeviceFilterInput(boolean isActive, String createdByUserId, EColumnFilterType columnFilterType) {
		this.isActive = isActive;
		this.createdByUserId = createdByUserId;
		this.columnFilterType = columnFilterType;
	}

	public boolean getIsActive() {
		return this.isActive;
	}

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}

	public String getCreatedByUserId() {
		return this.createdByUserId;
	}

	public void setCreatedByUserId(String createdByUserId) {
		this.createdByUserId = createdByUserId;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public EColumnFilterType getColumnFilterType() {
		return this.columnFilterType;
	}

	public void setColumnFilterType(EColumnFilterType columnFilterType) {
		this.columnFilterType = columnFilterType;
	}
}
