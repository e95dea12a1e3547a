/*
 * Declares the GraphQL shapes for creating an energy contract condition. The mutation takes one
 * required input object and returns an output that wraps the created condition. The input carries
 * the contract id and a start date as required strings. It also carries a set of optional numeric,
 * flag and text settings. Optional lists of tariffs, fees and taxes in the input are persisted by
 * the resolver as child records after the condition itself.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.mutation.create;

import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.EnergyContractCondition;
import de.telranix.pasw.metadata.api.EReferencePeriod;
import de.telranix.pasw.metadata.api.ETaxReferenceType;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
public class CreateEnergyContractCondition {
    @GraphQLField
    @GraphQLNonNull
    public CreateEnergyContractCondition.Input input;

    @GraphQLType
    @GraphQLName("CreateEnergyContractConditionInput")
    public static class Input {
        /**
         * Passed unchanged to the service as the owning contract's id, and nothing in this type
         * checks that the contract exists.
         */
        @GraphQLField
        @GraphQLNonNull
        public String energyContractId;

        /**
         * Kept as text here and converted to a local date-time by the resolver, so any string
         * passes the schema and an unparsable one only fails inside the resolver.
         */
        @GraphQLField
        @GraphQLNonNull
        @GraphQLDescription("Start date of the condition (ISO-8601).")
        public String effectiveFrom;

        /**
         * Each optional setting starts as Optional.empty(), so an object built without it holds an
         * empty Optional rather than null. The resolver forwards the Optional as it is to the
         * service builder.
         */
        @GraphQLField
        public Optional<Double> carbonDioxideEmissionFactor = Optional.empty();

        @GraphQLField
        public Optional<Double> carbonDioxidePricePerTon = Optional.empty();

        @GraphQLField
        public Optional<Double> conversionFactor = Optional.empty();

        @GraphQLField
        public Optional<Double> netCalorificValue = Optional.empty();

        @GraphQLField
        public Optional<Double> grossCalorificValue = Optional.empty();

        @GraphQLField
        public Optional<Boolean> useGrossCalorificValueForEnergyEquivalent = Optional.empty();

        @GraphQLField
        public Optional<Boolean> useGrossCalorificValueForCarbonEmission = Optional.empty();

        @GraphQLField
        public Optional<String> contractPartnerName = Optional.empty();

        @GraphQLField
        public Optional<String> customerNumber = Optional.empty();

        @GraphQLField
        public Optional<Integer> contractPeriodMonths = Optional.empty();

        /**
         * Child lists in which each entry becomes one record linked to the new condition, created
         * in list order. An absent list and an empty list both create no records.
         */
        @GraphQLField
        public Optional<List<InputTariff>> tariffs = Optional.empty();

        @GraphQLField
        public Optional<List<InputFee>> fees = Optional.empty();

        @GraphQLField
        public Optional<List<InputTax>> taxes = Optional.empty();

        /**
         * A tariff entry needs a name and a price, and timePeriodId may be left out.
         */
        @GraphQLType
        @GraphQLName("CreateEnergyContractConditionInputTariff")
        public static class InputTariff {
            @GraphQLField
            @GraphQLNonNull
            public String name;

            @GraphQLField
            @GraphQLNonNull
            public Double price;

            @GraphQLField
            public Optional<String> timePeriodId = Optional.empty();
        }

        /**
         * A fee entry needs a name, a price and an EReferencePeriod, and all three are forwarded
         * to the fee service.
         */
        @GraphQLType
        @GraphQLName("CreateEnergyContractConditionInputFee")
        public static class InputFee {
            @GraphQLField
            @GraphQLNonNull
            public String name;

            @GraphQLField
            @GraphQLNonNull
            public Double price;

            @GraphQLField
            @GraphQLNonNull
            public EReferencePeriod referencePeriod;
        }

        /**
         * A tax entry needs a name, a price and an ETaxReferenceType value, held in the field
         * taxReferencePeriod.
         */
        @GraphQLType
        @GraphQLName("CreateEnergyContractConditionInputTax")
        public static class InputTax {
            @GraphQLField
            @GraphQLNonNull
            public String name;

            @GraphQLField
            @GraphQLNonNull
            public Double price;

            @GraphQLField
            @GraphQLNonNull
            public ETaxReferenceType taxReferencePeriod;
        }
    }

    /**
     * Holds the condition built from the persisted record, and stays null when creation fails.
     */
    @GraphQLType
    @GraphQLName("CreateEnergyContractConditionOutput")
    public static class Output {
        @GraphQLField
        @GraphQLNonNull
        public EnergyContractCondition energyContractCondition;
    }
}
