/*
 * Declares the GraphQL shapes of the update-cost-center mutation. The input pairs the id of the
 * cost center to change with a patch of optional fields, and the output returns the cost center
 * after the change is applied by UpdateCostCenterResolver.
 */
package de.telranix.pasw.graphql.model.entity.costCenter.mutation.update;

import de.telranix.pasw.graphql.model.entity.costCenter.CostCenter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

@GraphQLType
public class UpdateCostCenter {
    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("UpdateCostCenterInput")
    public static class Input {
        @GraphQLField
        @GraphQLNonNull
        public String id;

        @GraphQLField
        @GraphQLNonNull
        public Patch patch;

        @GraphQLType
        @GraphQLName("UpdateCostCenterInputPatch")
        public static class Patch {
            /**
             * Empty means the label stays as stored; the resolver falls back to the original
             * label.
             */
            @GraphQLField
            public Optional<String> label = Optional.empty();

            /**
             * Empty keeps the stored color; a present value replaces it once it passes hex
             * validation.
             */
            @GraphQLField
            public Optional<String> color = Optional.empty();
        }
    }

    @GraphQLType
    @GraphQLName("UpdateCostCenterOutput")
    public static class Output {
        @GraphQLField
        @GraphQLNonNull
        public CostCenter costCenter;
    }
}
