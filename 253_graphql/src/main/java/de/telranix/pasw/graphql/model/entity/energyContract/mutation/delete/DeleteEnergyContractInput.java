/*
 * GraphQL type holding a single field, the id string, which the schema marks non-null.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.mutation.delete;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

@GraphQLType
public class DeleteEnergyContractInput {

    /**
     * Callers must supply this value; a null id fails schema validation.
     */
    @GraphQLField
    @GraphQLNonNull
    public String id;
}
