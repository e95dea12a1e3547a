/*
 * Input type for filtering supported NTP modes by exact mode id or display name, with nested AND
 * and OR lists of further filters. SupportedNtpModesHelper turns it into a predicate. Every field
 * defaults to an empty Optional, so an omitted argument adds no condition. Unknown properties are
 * ignored when Jackson deserializes the input.
 */
package de.telranix.pasw.graphql.model.entity.ntp.SupportedNtpModes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;
import de.telranix.pasw.graphql.model.entity.IEntityFilter;
import de.telranix.pasw.graphql.model.entity.ntp.DisplayableNtpMode;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class SupportedNtpModesFilter implements IEntityFilter<DisplayableNtpMode, SupportedNtpModesFilter> {

    @Override
    public final Optional<List<@GraphQLNonNull SupportedNtpModesFilter>> getOR() {
        return OR;
    }

    @Override
    public final Optional<List<@GraphQLNonNull SupportedNtpModesFilter>> getAND() {
        return AND;
    }

    @GraphQLField
    public Optional<List<@GraphQLNonNull SupportedNtpModesFilter>> OR = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull SupportedNtpModesFilter>> AND = Optional.empty();

    @GraphQLField
    public Optional<NTPMode> idIs = Optional.empty();

    /**
     * Compared with equals, so the match is case-sensitive.
     */
    @GraphQLField
    public Optional<String> displayNameIs = Optional.empty();
}
