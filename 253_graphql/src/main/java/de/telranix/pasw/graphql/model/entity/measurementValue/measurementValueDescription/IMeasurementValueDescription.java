/*
 * Immutable value type, exposed as a GraphQL object, that describes one measurement value by value
 * id and type id together with its long, short and abbreviated display names. Jackson ignores
 * unknown properties when reading it. device and measurementValueType default to null and are
 * supplied at query time by their GraphQL data fetchers. deviceId carries no GraphQL field
 * annotation, so it is not part of the schema.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueDescription;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.deprecated.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceResolver;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.MeasurementValueType;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.MeasurementValueTypeResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@GraphQLDescription("Describes a recorded historical value and it's associated output (measuring point)" +
		"with a time base and whether it was recorded online or offline." )
@TelranixGraphQLStyle
@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
public interface IMeasurementValueDescription {
	/**
	 * MeasurementValueDescriptionHelper builds this as "valueId/typeId", e.g. "U_Effective/L1".
	 */
	@GraphQLField
	@GraphQLNonNull
	@GraphQLID
	String id();

	@GraphQLField
	@GraphQLNonNull
	@GraphQLDescription("Example: 'U_Effective'")
	String valueId();

	@GraphQLField
	@GraphQLNonNull
	@GraphQLDescription("Example: 'L1'")
	String typeId();

	/**
	 * Filled by MeasurementValueTypeResolver.Single when queried; the stored value stays null.
	 */
	@GraphQLField
	@GraphQLNonNull
	@GraphQLDataFetcher(MeasurementValueTypeResolver.Single.class)
	@Nullable
	default MeasurementValueType measurementValueType() {
		return null;
	}

	@SuppressWarnings("unused")
	String deviceId();

	/**
	 * Filled by DeviceResolver.Single when queried.
	 */
	@GraphQLField
	@GraphQLNonNull
	@GraphQLDataFetcher(DeviceResolver.Single.class)
	@Nullable
	default Device device() {
		return null;
	}

	/**
	 * MeasurementValueDescriptionHelper formats each display name only when the query selects it;
	 * otherwise it is an empty string.
	 */
	@GraphQLField
	@GraphQLNonNull
	String displayNameValueLong();

	@GraphQLField
	@GraphQLNonNull
	String displayNameValueShort();

	@GraphQLField
	@GraphQLNonNull
	String displayNameValueAbbr();

	@GraphQLField
	@GraphQLNonNull
	String displayNameTypeLong();

	@GraphQLField
	@GraphQLNonNull
	String displayNameTypeShort();

	@GraphQLField
	@GraphQLNonNull
	String displayNameTypeAbbr();

}
