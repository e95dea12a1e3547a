/*
 * GraphQL object for an assignment that links a device to an energy contract. The raw ids and
 * timestamps are plain public fields without GraphQL annotations, and the scalar getters return
 * the stored values. The energyContract, device and createdBy getters return null; their values
 * come from the data fetchers named in their @GraphQLDataFetcher annotations.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment;

import de.telranix.pasw.graphql.model.entity.ICreatableEntity;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContract;
import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContractResolver;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.Optional;

public class EnergyContractDeviceAssignment implements ICreatableEntity {
    public String id;
    public String deviceId;
    public String energyContractId;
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
    @GraphQLDataFetcher(EnergyContractResolver.Single.class)
    public EnergyContract energyContract() {
        // The null is never used as the field value, because the annotated
        // EnergyContractResolver.Single fetches it.
        return null;
    }

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceResolver.Single.class)
    public Device device() {
        return null;
    }

    @GraphQLField
    @GraphQLDataFetcher(UserResolver.OptionalSingle.class)
    @Override
    public Optional<User> createdBy() {
        return null;
    }

    @GraphQLField
    @GraphQLNonNull
    @Override
    public String createdAt() {
        return this.createdAt;
    }

    @GraphQLField
    @Override
    public Optional<String> lastUpdatedAt() {
        return this.lastUpdatedAt;
    }
}
