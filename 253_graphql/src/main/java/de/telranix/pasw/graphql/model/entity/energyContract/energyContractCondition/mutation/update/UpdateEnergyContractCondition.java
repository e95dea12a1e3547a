/*
 * Describes the GraphQL update mutation for an energy contract condition. It takes a required
 * input holding the target id and a patch, and returns an output carrying the resulting condition.
 * The resolver reads the input, turns the patch into a service request and fills the output. The
 * names given to the nested types keep them distinct in the schema.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.mutation.update;

import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.EnergyContractCondition;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

@GraphQLType
public class UpdateEnergyContractCondition {

    /**
     * Required wrapper argument, which the resolver reads by the name "input".
     */
    @GraphQLField @GraphQLNonNull public Input input;

    @GraphQLType @GraphQLName("UpdateEnergyContractConditionInput")
    public static class Input {
        @GraphQLField @GraphQLNonNull public String id;
        @GraphQLField @GraphQLNonNull public Patch patch;

        /**
         * Every patch field starts as an empty Optional, so a field left out of the request
         * reaches the resolver and service as empty rather than null.
         */
        @GraphQLType @GraphQLName("UpdateEnergyContractConditionInputPatch")
        public static class Patch {
            /**
             * The resolver converts this string to a local date-time, and only when it is present.
             */
            @GraphQLField @GraphQLDescription("Start date of the condition (ISO-8601).")
            public Optional<String> effectiveFrom = Optional.empty();
            @GraphQLField public Optional<Double> carbonDioxideEmissionFactor = Optional.empty();
            @GraphQLField public Optional<Double> carbonDioxidePricePerTon = Optional.empty();
            @GraphQLField public Optional<Double> conversionFactor = Optional.empty();
            @GraphQLField public Optional<Double> netCalorificValue = Optional.empty();
            @GraphQLField public Optional<Double> grossCalorificValue = Optional.empty();
            @GraphQLField public Optional<Boolean> useGrossCalorificValueForEnergyEquivalent = Optional.empty();
            @GraphQLField public Optional<Boolean> useGrossCalorificValueForCarbonEmission = Optional.empty();
            @GraphQLField public Optional<String> contractPartnerName = Optional.empty();
            @GraphQLField public Optional<String> customerNumber = Optional.empty();
            @GraphQLField public Optional<Integer> contractPeriodMonths = Optional.empty();
        }
    }

    @GraphQLType @GraphQLName("UpdateEnergyContractConditionOutput")
    public static class Output {
        /**
         * Filled from the persisted condition after a successful update; when the update fails,
         * the resolver leaves it null.
         */
        @GraphQLField @GraphQLNonNull public EnergyContractCondition energyContractCondition;
    }
}
