/*
 * Carries one primitive device-list filter to GraphQL. Its data sits in public fields that the
 * helper fills, and the interface accessors return those fields. Only id, isActive and
 * columnFilterType carry GraphQLField, and id is also marked as the GraphQL ID.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool;

import de.telranix.pasw.graphql.model.entity.ICreatableEntity;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.Optional;

public class PrimitiveDeviceListDeviceFilter implements IPrimitiveDeviceListDeviceFilter, ICreatableEntity {

	public String id;
	/**
	 * A primitive boolean, so an unset flag reads false. isActive() boxes it, which is why that
	 * accessor can be marked non-null.
	 */
	public boolean isActive;
	
	public String createdAt;
	public Optional<String> lastUpdatedAt;
	public Optional<User> createdBy;

	public EDeviceListColumnFilterType columnFilterType;

	public String deviceListDeviceFilterId;
	

	@GraphQLField
	@GraphQLID
	@GraphQLNonNull
	@Override
	public String id() {
		return id;
	}
	
	@GraphQLField
	@GraphQLNonNull
	@Override
	public Boolean isActive() {
		return isActive;
	}

	
	@GraphQLNonNull
	@Override
	public String createdAt() {
		return createdAt;
	}

	@Override
	public Optional<String> lastUpdatedAt() {
		return lastUpdatedAt;
	}

	@Override
	public Optional<User> createdBy() {
		return createdBy;
	}
	
	@GraphQLField
	@Override
	public EDeviceListColumnFilterType columnFilterType() {
		return columnFilterType;
	}

	@GraphQLNonNull
	@Override
	public String deviceListDeviceFilterId() {
		return deviceListDeviceFilterId;
	}



}
