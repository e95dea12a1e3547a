/*
 * Models an energy source medium exposed over GraphQL. Plain public fields hold the values, and
 * the IMedium accessor methods return them to the schema, marked non-null. The physical properties
 * default to Optional.empty(), so an unset value is absent rather than null. EnergySourceBuilder
 * fills in id, name, display name, group name and unit from a measurement value.
 */
package de.telranix.pasw.graphql.model.entity.medium.energySource;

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

    /**
     * Tagged as a GraphQL ID and returns the field unchanged, so the non-null marking holds only
     * when the field has been set, as the builder does.
     */
    @Override
    @GraphQLNonNull
    public @GraphQLID String id() {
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

    /**
     * The builder either sets this from MediumService or throws, so builder-made instances always
     * have a group name.
     */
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
     * The body yields null. The contracts for this field come from EnergyContractResolver, which
     * the data fetcher annotation names.
     */
    @Override
    @GraphQLDataFetcher(EnergyContractResolver.class)
    public List<@GraphQLNonNull EnergyContract> energyContracts() {
        return null;
    }
    /**
     * the internal value id
     */
    public String id;

    /**
     * Name
     */
    public String name;

    /**
     * Display Name
     */
    public String displayName;

    /**
     * (Usual) group name
     */
    public String groupName;

    /**
     * The (default) unit
     */
    public String unit;

    /**
     * Default Carbon emission factor in g/kWh for this medium
     */
    @GraphQLField
    @GraphQLDescription(value = "Default Carbon emission factor in g/kWh for this medium")
    public Optional<Double> carbonEmission = Optional.empty();

    /**
     * Conversion factor
     */
    @GraphQLField
    public Optional<Double> conversionFactor = Optional.empty();

    /**
     * Represents the Gross calorific value
     */
    @GraphQLField
    public Optional<Double> grossCalorificValue = Optional.empty();

    /**
     * Represents the Net calorific value
     */
    @GraphQLField
    public Optional<Double> netCalorificValue = Optional.empty();

    /**
     * Represents the Temperature measured in Kelvin
     */
    @GraphQLField
    public Optional<Double> temperatureInKelvin = Optional.empty();

    /**
     * Represents the Pressure measured in bar
     */
    @GraphQLField
    public Optional<Double> pressureInBar = Optional.empty();

}
