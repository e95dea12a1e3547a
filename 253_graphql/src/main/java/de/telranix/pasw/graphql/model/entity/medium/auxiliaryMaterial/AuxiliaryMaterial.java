/*
 * Plain data holder for one auxiliary material. AuxiliaryMaterialBuilder sets the public fields,
 * and the IMedium accessor methods read them back for the GraphQL schema. The id accessor is
 * marked as the GraphQL ID. The energyContracts field is served by the annotated
 * EnergyContractResolver, not by this class's own data.
 */
package de.telranix.pasw.graphql.model.entity.medium.auxiliaryMaterial;

import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContract;
import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContractResolver;
import de.telranix.pasw.graphql.model.entity.medium.IMedium;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

public class AuxiliaryMaterial implements IMedium {

    public String id;
    public String name;
    public String displayName;
    public String groupName;
    public String unit;

    @Override
    @GraphQLNonNull
    @GraphQLID
    public String id() {
        return this.id;
    }

    @Override
    @GraphQLNonNull
    public String name() {
        return this.name;
    }

    @Override
    @GraphQLNonNull
    public String displayName() {
        return this.displayName;
    }

    @Override
    @GraphQLNonNull
    public String groupName() {
        return this.groupName;
    }

    @Override
    @GraphQLNonNull
    public String unit() {
        return this.unit;
    }

    @Override
    @GraphQLNonNull
    @GraphQLDataFetcher(value = EnergyContractResolver.class)
    public List<@GraphQLNonNull EnergyContract> energyContracts() {
        // The annotated fetcher, not this return value, supplies the field's data when it is
        // queried.
        return null;
    }

}
