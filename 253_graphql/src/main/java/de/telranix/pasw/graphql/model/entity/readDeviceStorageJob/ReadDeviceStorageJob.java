/*
 * Defines the GraphQL output type for a read device storage job. It has plain public fields that
 * ReadDeviceStorageJobHelper fills, a device field resolved through DeviceResolver.Single, and an
 * id computed from the other fields.
 */
package de.telranix.pasw.graphql.model.entity.readDeviceStorageJob;

import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.UUID;

@GraphQLType
public class ReadDeviceStorageJob {

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceResolver.Single.class)
    @GraphQLDescription("Device where the read device storage job is running")
    public Device device;

    // Not exposed in the schema; holds the id of the device this job belongs to.
    public String deviceId;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("Flag showing if this read device storage job supports progress or is indeterminate")
    public boolean isProgressSupported;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("Progress of the read device storage job for this device (value between 0-1)")
    public double progress;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("flag for the state of the read device storage job")
    public boolean isFinished;

    /**
     * The id depends only on deviceId and isProgressSupported, so it stays the same while progress
     * and isFinished change. For deviceId "d1" and true the hashed text is "d1-true", and a null
     * deviceId gives "null-true" or "null-false" instead of failing. getBytes uses the platform
     * default charset.
     */
    @GraphQLField
    @GraphQLNonNull
    public @GraphQLID String id() {
        // Name-based UUID derived from the device id and the progress support flag.
        return UUID
                .nameUUIDFromBytes(
                        String
                                .format("%s-%s", deviceId, isProgressSupported)
                                .getBytes())
                .toString();
    }
}
