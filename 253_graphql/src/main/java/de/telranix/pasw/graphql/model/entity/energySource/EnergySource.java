/*
 * GraphQL output type for an energy source, made of plain public fields filled by a helper,
 * accessor methods that implement the medium interface, and optional physical constants exposed as
 * nullable fields. The energy contracts field is resolved separately by its data fetcher.
 */
package de.telranix.pasw.graphql.model.entity.energySource;

import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContract;
import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContractResolver;
import de.telranix.pasw.graphql.model.entity.medium.IMedium;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Optional;

public class EnergySource implements IMedium {

    public String id;
    public String name;
    public String displayName;
    public String groupName;
    public String unit;

    @Override
    @GraphQLNonNull
    public @GraphQLID
    String id() {
        return id;
    }
    @Override
    @GraphQLNonNull
    public String name() {
        return name;
    }
    @Override
    @GraphQLNonNull
    public String displayName() {
        return displayName;
    }
    @Override
    @GraphQLNonNull
    public String groupName() {
        return groupName;
    }
    @Override
    @GraphQLNonNull
    public String unit() {
        return unit;
    }

    /**
     * Each constant starts as Optional.empty(), so a source without a known value exposes it as
     * absent instead of holding null.
     */
    @GraphQLField
    @GraphQLDescription("Heizwert")
    public Optional<Double> netCalorificValue = Optional.empty();
    @GraphQLField
    @GraphQLDescription("Brennwert")
    public Optional<Double> grossCalorificValue = Optional.empty();
    @GraphQLField
    @GraphQLDescription("carbon emission in g/kWh")
    public Optional<Double> carbonEmission = Optional.empty();
    @GraphQLField
    public Optional<Double> conversionFactor = Optional.empty();
    @GraphQLField
    public Optional<Double> temperatureInKelvin = Optional.empty();
    @GraphQLField
    public Optional<Double> pressureInBar = Optional.empty();

    @GraphQLDataFetcher(EnergyContractResolver.class)
    @Override
    public List<@GraphQLNonNull EnergyContract> energyContracts() {
        return null;
    }

}
