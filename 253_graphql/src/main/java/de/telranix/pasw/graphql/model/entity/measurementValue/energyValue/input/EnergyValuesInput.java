/*
 * Root-query input wrapping a non-null list of non-null full criteria; each element yields at most
 * one EnergyValue, in list order.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.energyValue.input;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

@GraphQLType
public class EnergyValuesInput {
    @GraphQLField
    @GraphQLNonNull
    public List<@GraphQLNonNull EnergyValueCriterion> criteria;

}
