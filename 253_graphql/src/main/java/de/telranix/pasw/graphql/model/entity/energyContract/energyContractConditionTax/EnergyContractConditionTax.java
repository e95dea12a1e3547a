/*
 * Models a tax of an energy contract condition as it is exposed through GraphQL. Plain fields hold
 * the values copied from the persisted record; some are exposed directly as schema fields and
 * others only through accessor methods. The methods that return null get their values from the
 * data fetcher named in their annotation.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax;

import de.telranix.pasw.graphql.model.entity.ICreatableEntity;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.EnergyContractCondition;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.EnergyContractConditionResolver;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserResolver;
import de.telranix.pasw.metadata.api.ETaxReferenceType;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.Optional;

public class EnergyContractConditionTax implements ICreatableEntity {
    /**
     * This is not a schema field itself; the schema exposes it as an ID through id().
     */
    public String id;

    @GraphQLField
    @GraphQLNonNull
    public String name;

    @GraphQLField
    @GraphQLNonNull
    public Double price;

    @GraphQLField
    @GraphQLNonNull
    public ETaxReferenceType taxReferencePeriod;

    /**
     * These are filled by the builder but are not declared as schema fields.
     */
    public String energyContractConditionId;
    public String createdByUserId;
    public String createdAt;
    public Optional<String> lastUpdatedAt;

    @Override
    @GraphQLField
    @GraphQLNonNull
    public @GraphQLID String id() {
        return id;
    }

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(EnergyContractConditionResolver.Single.class)
    public EnergyContractCondition energyContractCondition() {
        // Clients do not see this null, because the annotated
        // EnergyContractConditionResolver.Single fetcher supplies the value.
        return null;
    }

    @Override
    @GraphQLField
    @GraphQLDataFetcher(UserResolver.OptionalSingle.class)
    public Optional<User> createdBy() {
        return null;
    }

    @Override
    @GraphQLField
    @GraphQLNonNull
    public String createdAt() {
        return createdAt;
    }

    @Override
    @GraphQLField
    public Optional<String> lastUpdatedAt() {
        return lastUpdatedAt;
    }
}
