/*
 * GraphQL model of a fee attached to an energy contract condition, filled from a persisted fee by
 * EnergyContractConditionFeeBuilder. Plain fields hold the copied values, and the annotated
 * accessors expose them. The linked condition and the creator come from data fetchers rather than
 * from this class.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee;

import de.telranix.pasw.graphql.model.entity.ICreatableEntity;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.EnergyContractCondition;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.EnergyContractConditionResolver;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserResolver;
import de.telranix.pasw.metadata.api.EReferencePeriod;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.Optional;

/**
 * 'Non-persisted' model representation an {@link EnergyContractConditionFee}.
 */
public class EnergyContractConditionFee implements ICreatableEntity {

    /**
     * These fields carry no GraphQL annotation. The schema exposes the id only through id(), and
     * does not expose the condition id or creator id directly.
     */
    public String id;
    public String energyContractConditionId;

    @GraphQLField @GraphQLNonNull
    public String name;

    @GraphQLField @GraphQLNonNull
    public Double price;

    @GraphQLField @GraphQLNonNull
    public EReferencePeriod referencePeriod;

    public String createdByUserId;
    public String createdAt;
    public Optional<String> lastUpdatedAt;

    @Override
    public @GraphQLField @GraphQLID @GraphQLNonNull  String id() {
        return id;
    }

    /**
     * Clients never see this null return; the annotated data fetcher
     * EnergyContractConditionResolver.Single supplies the condition.
     */
    @GraphQLField @GraphQLNonNull @GraphQLDataFetcher(EnergyContractConditionResolver.Single.class)
    public EnergyContractCondition energyContractCondition() { return null; }

    @Override
    public @GraphQLField @GraphQLDataFetcher(UserResolver.OptionalSingle.class) Optional<User> createdBy() {
        return null;
    }

    @Override
    public @GraphQLField @GraphQLNonNull String createdAt() {
        return createdAt;
    }

    @Override
    public @GraphQLField Optional<String> lastUpdatedAt() {
        return lastUpdatedAt;
    }
}
