/*
 * GraphQL output type describing one device type, filled by DeviceTypeHelper from device
 * information. Most public fields are exposed as schema fields directly, while the raw id field is
 * published only through the id() accessor as a GraphQL ID.
 */
package de.telranix.pasw.graphql.model.entity.deviceType;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

public class DeviceType {

    /**
     * Not a schema field itself; id() below publishes it, and the filters and orderings read it
     * directly.
     */
    public String id;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The name of the device's type.")
    public String typeGroup;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The unique name of the device's type.")
    public String typeUniqueName;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The display name of the device's type.")
    public String typeDisplayName;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The url to request the device type icon")
    public String typeIconUrl;

    /**
     * Stays null unless the query selected this field, because the helper fills it only in that
     * case.
     */
    @GraphQLField
    @GraphQLDescription("The list of supported connection types including device type specific information")
    @GraphQLNonNull
    public List<@GraphQLNonNull DeviceTypeConnectionTypeInfo> typeConnectionTypeInfos;

    /**
     * Left out of the schema; it is read by the isCreatableIs filter.
     */
    public Boolean isCreatable;

    @GraphQLField
    @GraphQLNonNull
    public @GraphQLID
    String id() {
        return id;
    }
}
