/*
 * Describes one leaf of a KPI formula. The builder always sets the name and color. A constant
 * fills only `value`, while a measured value fills the unit and the value id, type id, device id
 * and project name, and leaves `value` empty.
 */
package de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.Optional;

public class KeyPerformanceIndicatorOperandConfiguration
{

    @GraphQLField
    @GraphQLNonNull
    public String name;

    @GraphQLField
    @GraphQLNonNull
    public String color;

    /**
     * Empty for constants; for a measured value it is the value's symbol, which may itself be
     * empty.
     */
    @GraphQLField
    public Optional<String> unit;

    @GraphQLField
    @GraphQLDescription("Only available if the operand is a constant.")
    public Optional<Double> value;

    @GraphQLField
    @GraphQLDescription("Only available if the operand is a real measuring value.")
    public Optional<String> valueId;

    @GraphQLField
    @GraphQLDescription("Only available if the operand is a real measuring value.")
    public Optional<String> typeId;

    @GraphQLField
    @GraphQLDescription("Only available if the operand is a real measuring value.")
    public Optional<Integer> deviceId;

    @GraphQLField
    @GraphQLDescription("Only available if the operand is a real measuring value.")
    public Optional<String> projectName;
}
