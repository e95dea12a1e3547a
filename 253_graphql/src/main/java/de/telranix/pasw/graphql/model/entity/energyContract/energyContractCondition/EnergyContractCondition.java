/*
 * GraphQL output type for one energy contract condition. The builder fills its public fields from
 * a persisted record. Annotated fields and getters become schema fields. The parent contract, the
 * creator, and the tariff, fee and tax lists come from the data fetchers named in the annotations,
 * not from the method bodies, which return null. Fields without @GraphQLField, such as
 * energyContractId and createdByUserId, are kept on the object but do not appear in the schema.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition;

import de.telranix.pasw.graphql.model.entity.ICreatableEntity;
import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContract;
import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContractResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.EnergyContractConditionFee;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.EnergyContractConditionFeeResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.EnergyContractConditionTariff;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.EnergyContractConditionTariffResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.EnergyContractConditionTax;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.EnergyContractConditionTaxResolver;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Optional;

public class EnergyContractCondition implements ICreatableEntity {
    /**
     * The field has no annotation; it reaches the schema only through id(), which marks it as a
     * GraphQL ID. The reducer's idIs and idIsIn filters and the ID order constants read this
     * field.
     */
    public String id;
    /**
     * This is not a schema field. The builder copies it from the persisted record together with
     * the other values.
     */
    public String energyContractId;
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("Start date of the condition (ISO-8601) to indicate when the prices and carbon values become effective.")
    public String effectiveFrom;

    /**
     * The Optional values are assigned from the persisted record as they are returned, so an empty
     * Optional there stays empty here.
     */
    @GraphQLField
    @GraphQLDescription("CO2 emission factor in kg/Wh")
    public Optional<Double> carbonDioxideEmissionFactor;
    @GraphQLField
    @GraphQLDescription("CO2 price in ton per currency.")
    public Optional<Double> carbonDioxidePricePerTon;
    @GraphQLField
    public Optional<Double> conversionFactor;
    @GraphQLField
    public Optional<Double> netCalorificValue;
    @GraphQLField
    public Optional<Double> grossCalorificValue;
    @GraphQLField
    public Optional<Boolean> useGrossCalorificValueForCarbonEmission;
    @GraphQLField
    public Optional<Boolean> useGrossCalorificValueForEnergyEquivalent;

    @GraphQLField
    public Optional<String> contractPartnerName;
    @GraphQLField
    public Optional<String> customerNumber;

    @GraphQLField
    @GraphQLDescription("A property that only serves as orientation for the user.\n" +
            "Not being used for calculations in any way.\n")
    public Optional<Integer> contractPeriodMonths;

    /**
     * This is not exposed directly; clients reach the creator through createdBy(), which is
     * resolved by a data fetcher.
     */
    public String createdByUserId;
    public String createdAt;
    public Optional<String> lastUpdatedAt;

    @Override
    @GraphQLField
    @GraphQLNonNull
    public @GraphQLID String id() {
        return this.id;
    }

    /**
     * The field is non-null, so if its fetcher yields null, GraphQL raises a field error and nulls
     * the nearest nullable parent instead of returning null here.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(EnergyContractResolver.Single.class)
    public EnergyContract energyContract() {
        // This method gets supplied using DataFetcher implementation
        return null;
    }

    /**
     * Unlike energyContract(), this field is nullable; UserResolver.OptionalSingle supplies the
     * user.
     */
    @Override
    @GraphQLField
    @GraphQLDataFetcher(UserResolver.OptionalSingle.class)
    public Optional<User> createdBy() {
        // This method gets supplied using DataFetcher implementation
        return null;
    }

    @Override
    @GraphQLField
    @GraphQLNonNull
    public String createdAt() {
        return this.createdAt;
    }

    @Override
    @GraphQLField
    public Optional<String> lastUpdatedAt() {
        return this.lastUpdatedAt;
    }

    /**
     * Both the list and its elements are declared non-null. The fetcher must therefore return a
     * list, possibly empty, with no null entries.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(EnergyContractConditionTariffResolver.class)
    public List<@GraphQLNonNull EnergyContractConditionTariff> tariffs() {
        // This method gets supplied using DataFetcher implementation
        return null;
    }

    /**
     * This has the same non-null list contract as tariffs(); the values come from
     * EnergyContractConditionFeeResolver.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(EnergyContractConditionFeeResolver.class)
    public List<@GraphQLNonNull EnergyContractConditionFee> fees() {
        // This method gets supplied using DataFetcher implementation
        return null;
    }

    /**
     * This has the same non-null list contract as tariffs(); the values come from
     * EnergyContractConditionTaxResolver.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(EnergyContractConditionTaxResolver.class)
    public List<@GraphQLNonNull EnergyContractConditionTax> taxes() {
        // This method gets supplied using DataFetcher implementation
        return null;
    }
}
