/*
 * Declares the GraphQL shapes of the create-cost-center mutation. A required input object carries
 * the new label and an optional color, and the output returns the created cost center.
 * CreateCostCenterResolver reads the input and fills the output.
 */
package de.telranix.pasw.graphql.model.entity.costCenter.mutation.create;

import de.telranix.pasw.graphql.model.entity.costCenter.CostCenter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

@GraphQLType
public class CreateCostCenter {
    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("CreateCostCenterInput")
    public static class Input {
        @GraphQLField
        @GraphQLNonNull
        public String label;

        /**
         * Defaults to empty, so a request that omits the color still yields an empty Optional
         * rather than null.
         */
        @GraphQLField
        public Optional<String> color = Optional.empty();
    }

    @GraphQLType
    @GraphQLName("CreateCostCenterOutput")
    public static class Output {
        @GraphQLField
        @GraphQLNonNull
        public CostCenter costCenter;
    }
}
