/*
 * Display and source data for one leaf operand of a KPI expression. The helper fills value for a
 * constant leaf. It fills the measuring-value ids, unit, device and project for a value leaf. The
 * fields that do not apply stay empty.
 */
package de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.deprecated.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable
@TelranixGraphQLStyle
@JsonIgnoreProperties(ignoreUnknown = true)
public interface IKeyPerformanceIndicatorOperandConfiguration {
    @GraphQLField
    @GraphQLNonNull
    String name();

    @GraphQLField
    @GraphQLNonNull
    String color();

    @GraphQLField
    Optional<String> unit();

    @GraphQLField
    @GraphQLDescription("Only available if the operand is a constant.")
    Optional<Double> value();

    @GraphQLField
    @GraphQLDescription("Only available if the operand is a real measuring value.")
    Optional<String> valueId();

    @GraphQLField
    @GraphQLDescription("Only available if the operand is a real measuring value.")
    Optional<String> typeId();

    @GraphQLField
    @GraphQLDescription("Only available if the operand is a real measuring value.")
    Optional<Integer> deviceId();

    @GraphQLField
    @GraphQLDescription("Only available if the operand is a real measuring value.")
    Optional<String> projectName();
}
