/*
 * Maps a resolved medium object to its GraphQL object type by checking its Java class and looking
 * up the matching type by name in the schema.
 */
package de.telranix.pasw.graphql.model.entity.medium;

import de.telranix.pasw.graphql.model.entity.medium.auxiliaryMaterial.AuxiliaryMaterial;
import de.telranix.pasw.graphql.model.entity.medium.energySource.EnergySource;

import graphql.TypeResolutionEnvironment;
import graphql.schema.GraphQLObjectType;
import graphql.schema.TypeResolver;

public class MediumTypeResolver implements TypeResolver {

    @Override
    public GraphQLObjectType getType(final TypeResolutionEnvironment env) {
        final Object obj = env.getObject();
        if (obj instanceof EnergySource) {
            return (GraphQLObjectType) env.getSchema().getType("EnergySource");
        } else if (obj instanceof AuxiliaryMaterial) {
            return (GraphQLObjectType) env.getSchema().getType("AuxiliaryMaterial");
        } else {
            // Anything else, including a null object, gets no type.
            return null;
        }
    }

}
