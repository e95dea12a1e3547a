/*
 * GraphQL model of a tariff. Plain fields hold the values copied from storage, and the accessor
 * methods expose them as schema fields. Related objects (time period, energy contract condition
 * and creator) are not held here; their methods carry data fetcher annotations, and the object
 * keeps only the related ids.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff;

import de.telranix.pasw.graphql.model.entity.ICreatableEntity;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.EnergyContractCondition;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.EnergyContractConditionResolver;
import de.telranix.pasw.graphql.model.entity.timeManagement.timePeriod.TimePeriod;
import de.telranix.pasw.graphql.model.entity.timeManagement.timePeriod.TimePeriodResolver;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.Optional;

public class EnergyContractConditionTariff implements ICreatableEntity {
    /**
     * Not a schema field itself; the schema sees it through id(), typed as a GraphQL ID.
     */
    public String id;

    @GraphQLField
    @GraphQLNonNull
    public String name;

    @GraphQLField
    @GraphQLNonNull
    public Double price;

    /**
     * Optional to match the optional timePeriod field, while the condition id is a plain String,
     * matching the non-null condition field.
     */
    public Optional<String> timePeriodId;

    public String energyContractConditionId;

    /**
     * Kept as a raw id; createdBy() is the schema field for the creator.
     */
    public String createdByUserId;
    public String createdAt;
    public Optional<String> lastUpdatedAt;

    @Override
    @GraphQLField
    @GraphQLID
    @GraphQLNonNull
    public String id() {return this.id;}

    @GraphQLField
    @GraphQLDataFetcher(TimePeriodResolver.OptionalSingle.class)
    public Optional<TimePeriod> timePeriod() {return null;}

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(EnergyContractConditionResolver.Single.class)
    public EnergyContractCondition energyContractCondition() {return null;}

    @Override
    @GraphQLField
    @GraphQLDataFetcher(UserResolver.OptionalSingle.class)
    public Optional<User> createdBy() {return null;}

    @Override
    @GraphQLField
    @GraphQLNonNull
    public String createdAt() {return this.createdAt;}

    @Override
    @GraphQLField
    public Optional<String> lastUpdatedAt() {return this.lastUpdatedAt;}
}
