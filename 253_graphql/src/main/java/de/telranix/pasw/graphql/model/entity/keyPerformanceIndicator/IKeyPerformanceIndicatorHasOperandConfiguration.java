/*
 * Pairs an operand letter from the KPI formula with that operand's configuration.
 */
package de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.deprecated.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import org.immutables.value.Value;

@Value.Immutable
@TelranixGraphQLStyle
@JsonIgnoreProperties(ignoreUnknown = true)
public interface IKeyPerformanceIndicatorHasOperandConfiguration {
    /**
     * One letter from A to Z, handed out in the same leaf order as the letters in the short
     * formula.
     */
    @GraphQLField
    @GraphQLID
    @GraphQLNonNull
    String operand();

    @GraphQLField
    @GraphQLNonNull
    KeyPerformanceIndicatorOperandConfiguration configuration();
}
