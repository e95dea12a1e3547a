package de.telranix.pasw.graphql.model.entity.ntp.SupportedNtpTimeZones;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;
import de.telranix.pasw.graphql.model.entity.ntp.DisplayableNtpValue;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

/**
 * Filter for displayable ntp values.
 */
@GraphQLType
@JsonIgnoreProperties( ignoreUnknown = true )
public class SupportedNtpTimeZonesFilter implements IEntityFilter<DisplayableNtpValue, SupportedNtpTimeZonesFilter> {
	/**
	 * Every criterion starts as Optional.empty(), and a criterion that is not given adds no check.
	 * Unknown input properties are ignored when the filter is deserialised.
	 */
	@Override
	public final Optional<List<@GraphQLNonNull SupportedNtpTimeZonesFilter>> getOR () {
		return OR;
	}

	/**
	 * AND entries must all match. OR entries are ORed with everything else.
	 * SupportedNtpTimeZonesHelper does the combining.
	 */
	@Override
	public final Optional<List<@GraphQLNonNull SupportedNtpTimeZonesFilter>> getAND () {
		return AND;
	}

	// Logical concatenation of filters
	/** OR Filter */
	@GraphQLField
	public Optional<List<@GraphQLNonNull SupportedNtpTimeZonesFilter>> OR = Optional.empty();
	/** AND Filter */
	@GraphQLField
	public Optional<List<@GraphQLNonNull SupportedNtpTimeZonesFilter>> AND = Optional.empty();

	// Ntp value fields
	
	/** Id of ntp-value entity is equal to */
	@GraphQLField
	public Optional<String> idIs = Optional.empty();

	/** Name of ntp-value entity is equal to */
	@GraphQLField
	public Optional<String> displayNameIs = Optional.empty();
	/** Name of ntp-value entity contains */
	@GraphQLField
	public Optional<String> displayNameContains = Optional.empty();
}
