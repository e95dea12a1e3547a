/*
 * Holds one cost center assignment as the GraphQL schema exposes it, with the annotated fields as
 * non-null schema fields and id marked as an ID. The method body never supplies the costCenter
 * value; the CostCenterResolver.Single data fetcher does.
 */
package de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment;

import de.telranix.pasw.graphql.model.entity.costCenter.CostCenter;
import de.telranix.pasw.graphql.model.entity.costCenter.CostCenterResolver;
import de.telranix.pasw.metadata.api.EAssignObjectType;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

public class CostCenterAssignment {
    @GraphQLField @GraphQLNonNull public @GraphQLID String id;
    /**
     * Has no GraphQLField annotation, so it stays out of the schema while
     * CostCenterAssignmentHelper still fills it from the persisted record.
     */
    public String costCenterId;
    @GraphQLField @GraphQLNonNull public EAssignObjectType assignObjectType;
    @GraphQLField @GraphQLNonNull public String assignObjectId;
    @GraphQLField @GraphQLNonNull public Double percentage;

    @GraphQLNonNull @GraphQLField @GraphQLDataFetcher(CostCenterResolver.Single.class)
    public CostCenter costCenter() {
        return null; // resolved by CostCenterResolver
    }
}
