/*
 * Holds one name-value pair of device system information as a GraphQL type: a SystemInfoBaseItems
 * constant and its value as text.
 */
package de.telranix.pasw.graphql.model.entity.deviceSystemInfo;

import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

@GraphQLType
@GraphQLName("DeviceSystemInfoData")
public class DeviceSystemInfoData {

    /**
     * DeviceSystemInfoHelper derives this from the item's ID string, which must name a constant of
     * SystemInfoBaseItems.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("A SystemInfoBaseItem")
    public SystemInfoBaseItems systemInfoBaseItem;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("Value of ISystemInfoItem")
    public String value;
}
