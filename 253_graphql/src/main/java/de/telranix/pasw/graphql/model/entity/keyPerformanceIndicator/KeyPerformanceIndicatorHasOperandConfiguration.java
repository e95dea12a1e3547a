/*
 * Pairs one operand letter from the short formula with the configuration of the constant or
 * measured value that stands behind it.
 */
package de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

public class KeyPerformanceIndicatorHasOperandConfiguration
{

    @GraphQLField
    @GraphQLNonNull
    public @GraphQLID
    String operand;

    @GraphQLField
    @GraphQLNonNull
    public KeyPerformanceIndicatorOperandConfiguration configuration;
}
