/*
 * Defines the GraphQL object type for a measured value and its output or measuring point. It
 * carries identifiers, a unit, a consumption flag, allowed and default scaling factors, six
 * display names and a nested energyValues field. Immutables generates the implementation from this
 * interface, and Jackson skips unknown properties when reading it.
 */
package de.telranix.pasw.graphql.model.entity.measurementValueType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.entity.energyValue.EEnergyValueOrderBy;
import de.telranix.pasw.graphql.model.entity.energyValue.EnergyValue;
import de.telranix.pasw.graphql.model.entity.energyValue.EnergyValueFilter;
import de.telranix.pasw.graphql.model.entity.energyValue.EnergyValueResolver;
import de.telranix.pasw.graphql.model.entity.energyValue.EnergyValuesInputForMeasurementValueType;
import de.telranix.pasw.value.core.measure.api.EScalingFactor;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.directives.activation.Directive;
import graphql.annotations.annotationTypes.directives.activation.GraphQLDirectives;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@GraphQLDescription("Describes a measured value and the associated output or measuring point.")
@Value.Immutable
@TelranixGraphQLStyle
public interface IMeasurementValueType {

    /**
     * All scalar, set and display-name fields are declared non-null in the schema, so an instance
     * must supply each of them.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("A combination of the valueId and the typeId. Example: 'U_Effective/L1'")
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

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("Example: 'V'")
    String unit();

    @GraphQLField
    @GraphQLNonNull
    Boolean isConsumptionValue();

    /**
     * Both scaling-factor sets are EnumSets of EScalingFactor, exposed as lists with non-null
     * elements under the nonNullableListElements directive.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDirectives(@Directive(name = "nonNullableListElements"))
    EnumSet<@GraphQLNonNull EScalingFactor> allowedScalingFactors();

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDirectives(@Directive(name = "nonNullableListElements"))
    EnumSet<@GraphQLNonNull EScalingFactor> defaultScalingFactors();

    /**
     * The six display names pair value or type with the Long, Short and Abbr styles, matching the
     * formatter styles used when building measurement value descriptions.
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

    @Nullable
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(EnergyValueResolver.class)
    default List<@GraphQLNonNull EnergyValue> energyValues(
            @GraphQLNonNull @GraphQLName("input") EnergyValuesInputForMeasurementValueType input,
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull EEnergyValueOrderBy> orderBy,
            @GraphQLName("filter") EnergyValueFilter filter) {
        return null;
    }

}
