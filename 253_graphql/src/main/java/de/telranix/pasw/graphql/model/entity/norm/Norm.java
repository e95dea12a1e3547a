package de.telranix.pasw.graphql.model.entity.norm;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.UUID;

/**
 * Represents a norm, being {@link de.telranix.pasw.device.core.api.IDevice} specific
 */
@GraphQLType
@GraphQLName("Norm")
public class Norm {

    /**
     * Name of the norm
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("Name of the norm")
    public String name;

    /**
     * Classification of the norm
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("Classification of the norm")
    public String classification;

    /**
     * The unique id of the norm, being auto-generated from response values.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The unique id of the norm, being auto-generated from response values.")
    public @GraphQLID String id() {
        // Derived, not stored. This is a name-based (version 3) UUID of "name-classification" in
        // the platform default charset, so the same pair always yields the same id. A null field
        // enters as the text "null".
        return UUID.nameUUIDFromBytes(
                String.format(
                        "%s-%s",
                        name,
                        classification
                ).getBytes()
        ).toString();
    }

}
