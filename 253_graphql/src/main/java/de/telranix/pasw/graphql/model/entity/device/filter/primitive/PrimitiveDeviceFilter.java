/*
 * GraphQL-facing primitive device filter whose public fields are read through the interface
 * accessors; only id, isActive and columnFilterType carry GraphQLField.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive;

import de.telranix.pasw.graphql.model.entity.ICreatableEntity;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.metadata.api.EColumnFilterType;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.Optional;

public class PrimitiveDeviceFilter implements IPrimitiveDeviceFilter, ICreatableEntity {

    public String id;

    public boolean isActive;

    public String createdAt;

    /**
     * PrimitiveDeviceFilterHelper.buildFromPersisted sets only id, isActive and columnFilterType,
     * so on objects it builds this field, createdAt and createdBy are null, not empty Optionals.
     */
    public Optional<String> lastUpdatedAt;

    public Optional<User> createdBy;

    public EColumnFilterType columnFilterType;

    @Override
    @GraphQLField
    public String id() {
        return this.id;
    }

    @Override
    @GraphQLField
    @GraphQLNonNull
    public Boolean isActive() {
        // The primitive field is autoboxed, so this never returns null.
        return this.isActive;
    }

    @Override
    @GraphQLNonNull
    public String createdAt() {
        return this.createdAt;
    }

    @Override
    public Optional<String> lastUpdatedAt() {
        return this.lastUpdatedAt;
    }

    @Override
    public Optional<User> createdBy() {
        return this.createdBy;
    }

    @Override
    @GraphQLField
    public EColumnFilterType columnFilterType() {
        return this.columnFilterType;
    }
}
