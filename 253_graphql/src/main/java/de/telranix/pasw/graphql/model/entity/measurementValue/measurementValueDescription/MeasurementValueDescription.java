/*
 * Defines the GraphQL object for one measurement value description: string fields for its ids and
 * six display names, plus two related objects that separate data fetchers fill in.
 * MeasurementValueDescriptionBuilder creates instances, and the order-by enum and the reducer in
 * this package sort and filter them.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueDescription;

import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceResolver;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.MeasurementValueType;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.MeasurementValueTypeResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

@GraphQLDescription("Describes a recorded historical value and it's associated output (measuring point)"
        + "with a time base and whether it was recorded online or offline.")
public class MeasurementValueDescription {

    @GraphQLField
    @GraphQLNonNull
    public @GraphQLID String id;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("Example: 'U_Effective'")
    public String valueId;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("Example: 'L1'")
    public String typeId;

    /**
     * Has no GraphQLField annotation, so it stays out of the schema and only Java code can see it.
     */
    public String deviceId;

    /**
     * The returned null is never served: the annotated data fetcher resolves this field with the
     * description as its source, and the method only declares the field and its type.
     */
    @GraphQLField
    @GraphQLDataFetcher(MeasurementValueTypeResolver.Single.class)
    @GraphQLNonNull
    public MeasurementValueType measurementValueType() {
        return null;
    }
    @GraphQLField
    @GraphQLNonNull
    public String displayNameValueLong;
    @GraphQLField
    @GraphQLNonNull
    public String displayNameValueShort;
    @GraphQLField
    @GraphQLNonNull
    public String displayNameValueAbbr;
    @GraphQLField
    @GraphQLNonNull
    public String displayNameTypeLong;
    @GraphQLField
    @GraphQLNonNull
    public String displayNameTypeShort;
    @GraphQLField
    @GraphQLNonNull
    public String displayNameTypeAbbr;
    
    /**
     * Resolved like measurementValueType, through the device data fetcher.
     */
    @GraphQLField
    @GraphQLDataFetcher(DeviceResolver.Single.class)
    @GraphQLNonNull
    public Device device() {
        return null;
    }

}
