/*
 * Input under a Device parent: a non-null list of criteria without a device, each given the
 * parent's device id before retrieval.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.energyValue.input;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

@GraphQLType
public class EnergyValuesInputForDevice {
    @GraphQLField
    @GraphQLNonNull
    public List<@GraphQLNonNull EnergyValueCriterionForDevice> criteria;
}
