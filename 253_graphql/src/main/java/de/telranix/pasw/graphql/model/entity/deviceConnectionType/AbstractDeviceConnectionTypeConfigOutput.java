package de.telranix.pasw.graphql.model.entity.deviceConnectionType;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

/**
 * This abstract class represents the basic structure of the connection type of a devices used for output.
 */
public abstract class AbstractDeviceConnectionTypeConfigOutput extends
    AbstractDeviceConnectionTypeConfigDefinition {

    /**
     * Id of the device this config belongs to. It is required and exposed as a GraphQL ID.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLID
    public String id;
}
