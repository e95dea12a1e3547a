package de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator;

import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Optional;

/**
 * A key performance indicator (KPI) of a project, computed by a KPI device from a formula of
 * operands. Built by KeyPerformanceIndicatorBuilder.
 */
public class KeyPerformanceIndicator {

    /**
     * Built as "projectName/deviceId", e.g. "Plant/7".
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLID
    public String id;

    /**
     * Not in the schema: the id of the KPI device within its project.
     */
    public Integer deviceId;

    /**
     * Not in the schema: the name of the KPI device's project.
     */
    public String projectName;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceResolver.Single.class)
    public Device device() {
        return null;
    }

    @GraphQLField
    @GraphQLNonNull
    public String name;

    @GraphQLField
    @GraphQLNonNull
    public String description;

    @GraphQLField
    @GraphQLNonNull
    public String color;

    @GraphQLField
    public Optional<String> unit;

    @GraphQLField
    @GraphQLNonNull
    public String formula;

    @GraphQLField
    @GraphQLNonNull
    public String resolvedFormula;

    /**
     * Same length and letter order as the operands in formula.
     */
    @GraphQLField
    @GraphQLNonNull
    public List<@GraphQLNonNull KeyPerformanceIndicatorHasOperandConfiguration> operandsConfigurations;
}
