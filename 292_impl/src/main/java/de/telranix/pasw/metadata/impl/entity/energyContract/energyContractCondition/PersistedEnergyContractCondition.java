package de.telranix.pasw.metadata.impl.entity.energyContract.energyContractCondition;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition.IPersistedEnergyContractCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Represents an energy contract condition in a persisted state.
 *
 * <p>
 * This class is immutable.
 * </p>
 * <p>
 * The {@code PersistedEnergyContractCondition} class extends {@link AbstractPersistedEnergyContractCondition},
 * and includes additional metadata such as the user ID who created the condition and timestamps
 * for creation and last update.
 * </p>
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
@Generated(from = "AbstractPersistedEnergyContractCondition", generator = "Immutables")
@Immutable
public final class PersistedEnergyContractCondition extends AbstractPersistedEnergyContractCondition{

    /**
     * Copy the current state of {@link PersistedEnergyContractCondition}.
     *
     * @param instance
     *         instance to copy
     *
     * @return a copied immutable {@code PersistedEnergyContractCondition} instance
     */
    public static PersistedEnergyContractCondition copyOf(AbstractPersistedEnergyContractCondition instance) {
        return instance instanceof PersistedEnergyContractCondition ? (PersistedEnergyContractCondition)instance : builder().from(instance).build();
    }

    /**
     * Creates builder for {@link PersistedEnergyContractCondition}.
     *
     * @return new builder
     */
    public static Builder builder() {

        return new Builder();
    }

    /**
     * Builds instances of type {@link PersistedEnergyContractCondition PersistedEnergyContractCondition}.
     */
    @Generated(from = "AbstractPersistedEnergyContractCondition", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {

        private Builder() {}

        /**
         * Fill a builder with attribute values from the provided
         * {@code de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity} instance.
         *
         * @param instance
         *         The instance from which to copy values
         *
         * @return this {@code Builder} instance
         */
        @CanIgnoreReturnValue
        public final Builder from(IAbstractPersistedEntity instance) {

            Objects.requireNonNull(instance, "instance");
            from((Object)instance);

            return this;
        }

        /**
         * Fill a builder with attribute values from the provided
         * {@code de.telranix.pasw.metadata.impl.entity.energyContract.energyContractCondition.AbstractPersistedEnergyContractCondition} instance.
         *
         * @param instance
         *         The instance from which to copy values
         *
         * @return this {@code Builder} instance
         */
        @CanIgnoreReturnValue
        public final Builder from(AbstractPersistedEnergyContractCondition instance) {

            Objects.requireNonNull(instance, "instance");
            from((Object)instance);

            return this;
        }

        /**
         * Fill a builder with attribute values from the provided
         * {@code de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition.IPersistedEnergyContractCondition} instance.
         *
         * @param instance
         *         The instance from which to copy values
         *
         * @return this {@code Builder} instance
         */
        @CanIgnoreReturnValue
        public final Builder from(IPersistedEnergyContractCondition instance) {

            Objects.requireNonNull(instance, "instance");
            from((Object)instance);

            return this;
        }

        private void from(Object object) {

            long bits = 0;
            if (object instanceof IAbstractPersistedEntity && (bits & 0x1L) == 0) {

                IAbstractPersistedEntity instance = (IAbstractPersistedEntity)object;
                id(instance.id());
                bits |= 0x1L;
            }

            if (object instanceof AbstractPersistedEnergyContractCondition && (bits & 0x1L) == 0) {

                AbstractPersistedEnergyContractCondition instance = (AbstractPersistedEnergyContractCondition)object;
                id(instance.id());
                bits |= 0x1L;
            }

            if (object instanceof IPersistedEnergyContractCondition) {

                IPersistedEnergyContractCondition instance = (IPersistedEnergyContractCondition)object;
                createdByUserId(instance.createdByUserId());

                instance.contractPartnerName().ifPresent(this::contractPartnerName);

                instance.contractPeriodMonths().ifPresent(this::contractPeriodMonths);

                instance.carbonDioxidePricePerTon().ifPresent(this::carbonDioxidePricePerTon);

                instance.lastUpdatedAt().ifPresent(this::lastUpdatedAt);

                instance.carbonDioxideEmissionFactor().ifPresent(this::carbonDioxideEmissionFactor);

                instance.conversionFactor().ifPresent(this::conversionFactor);

                instance.shouldUseGrossCalorificValueForEnergyEquivalent().ifPresent(this::shouldUseGrossCalorificValueForEnergyEquivalent);

                instance.customerNumber().ifPresent(this::customerNumber);

                instance.netCalorificValue().ifPresent(this::netCalorificValue);

                instance.fixedRateTariffPrice().ifPresent(this::fixedRateTariffPrice);

                createdAt(instance.createdAt());
                energyContractId(instance.energyContractId());

                instance.netCalorificValueBaseUnitId().ifPresent(this::netCalorificValueBaseUnitId);

                instance.shouldUseGrossCalorificValueForCarbonEmission().ifPresent(this::shouldUseGrossCalorificValueForCarbonEmission);

                instance.grossCalorificValue().ifPresent(this::grossCalorificValue);

                effectiveFrom(instance.effectiveFrom());

                instance.grossCalorificValueBaseUnitId().ifPresent(this::grossCalorificValueBaseUnitId);
            }
        }

        private static final long INIT_BIT_ENERGY_CONTRACT_ID = 0x1L;
        private static final long INIT_BIT_EFFECTIVE_FROM = 0x2L;
        private static final long INIT_BIT_CREATED_BY_USER_ID = 0x4L;
        private static final long INIT_BIT_CREATED_AT = 0x8L;
        private long initBits = 0xfL;

        @Nullable
        private String energyContractId;
        @Nullable
        private String effectiveFrom;
        @Nullable
        private Double carbonDioxideEmissionFactor;
        @Nullable
        private Double carbonDioxidePricePerTon;
        @Nullable
        private Double conversionFactor;
        @Nullable
        private Double netCalorificValue;
        @Nullable
        private String netCalorificValueBaseUnitId;
        @Nullable
        private Double grossCalorificValue;
        @Nullable
        private String grossCalorificValueBaseUnitId;
        @Nullable
        private Boolean shouldUseGrossCalorificValueForCarbonEmission;
        @Nullable
        private Boolean shouldUseGrossCalorificValueForEnergyEquivalent;
        @Nullable
        private String contractPartnerName;
        @Nullable
        private String customerNumber;
        @Nullable
        private Integer contractPeriodMonths;
        @Nullable
        private Double fixedRateTariffPrice;
        @Nullable
        private String createdByUserId;
        @Nullable
        private String createdAt;
        @Nullable
        private String lastUpdatedAt;
        @Nullable
        private String id;

        /**
         * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#energyContractId() energyContractId} attribute.
         *
         * @param energyContractId
         *         The value for energyContractId
         *
         * @return this {@code Builder} instance
         */
        @JsonProperty("energyContractId")
        @CanIgnoreReturnValue
        public final Builder energyContractId(String energyContractId) {

            this.energyContractId = Objects.requireNonNull(energyContractId, "energyContractId");
            initBits &= ~INIT_BIT_ENERGY_CONTRACT_ID;

            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#effectiveFrom() effectiveFrom} attribute.
         *
         * @param effectiveFrom
         *         The value for effectiveFrom
         *
         * @return this {@code Builder} instance
         */
        @JsonProperty("effectiveFrom")
        @CanIgnoreReturnValue
        public final Builder effectiveFrom(String effectiveFrom) {

            this.effectiveFrom = Objects.requireNonNull(effectiveFrom, "effectiveFrom");
            initBits &= ~INIT_BIT_EFFECTIVE_FROM;

            return this;
        }

        /**
         * Initializes the optional value for the {@link AbstractPersistedEnergyContractCondition#carbonDioxideEmissionFactor()
         * carbonDioxideEmissionFactor} attribute.
         *
         * @param carbonDioxideEmissionFactor
         *         The value for carbonDioxideEmissionFactor
         *
         * @return this {@code Builder} instance
         */
        @CanIgnoreReturnValue
        public final Builder carbonDioxideEmissionFactor(double carbonDioxideEmissionFactor) {

            this.carbonDioxideEmissionFactor = carbonDioxideEmissionFactor;

            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#carbonDioxideEmissionFactor()
         * carbonDioxideEmissionFactor} attribute.
         *
         * <p>
         * It is used instead of {@link #carbonDioxideEmissionFactor(double) carbonDioxideEmissionFactor(double)} in case the template type is {@code java.util.Optional}
         * in order not to hard-code underlying wrapped type.
         * <p>
         * If the value is present, it will be set to the {@link AbstractPersistedEnergyContractCondition#carbonDioxideEmissionFactor()
         * carbonDioxideEmissionFactor} attribute, any non nullable value set before will be reset.
         *
         * @param carbonDioxideEmissionFactor
         *         The value for carbonDioxideEmissionFactor
         *
         * @return this {@code Builder} instance
         */
        @JsonProperty("carbonDioxideEmissionFactor")
        @CanIgnoreReturnValue
        public final Builder carbonDioxideEmissionFactor(Optional<Double> carbonDioxideEmissionFactor) {

            this.carbonDioxideEmissionFactor = carbonDioxideEmissionFactor.orElse(null);

            return this;
        }

        /**
         * Initializes the optional value for the {@link AbstractPersistedEnergyContractCondition#carbonDioxidePricePerTon() carbonDioxidePricePerTon} attribute.
         *
         * @param carbonDioxidePricePerTon
         *         The value for carbonDioxidePricePerTon
         *
         * @return this {@code Builder} instance
         */
        @CanIgnoreReturnValue
        public final Builder carbonDioxidePricePerTon(double carbonDioxidePricePerTon) {

            this.carbonDioxidePricePerTon = carbonDioxidePricePerTon;

            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#carbonDioxidePricePerTon() carbonDioxidePricePerTon} attribute.
         *
         * <p>
         * It is used instead of {@link #carbonDioxidePricePerTon(double) carbonDioxidePricePerTon(double)} in case the template type is {@code java.util.Optional} in
         * order not to hard-code underlying wrapped type.
         * <p>
         * If the value is present, it will be set to the {@link AbstractPersistedEnergyContractCondition#carbonDioxidePricePerTon() carbonDioxidePricePerTon}
         * attribute, any non nullable value set before will be reset.
         *
         * @param carbonDioxidePricePerTon
         *         The value for carbonDioxidePricePerTon
         *
         * @return this {@code Builder} instance
         */
        @JsonProperty("carbonDioxidePricePerTon")
        @CanIgnoreReturnValue
        public final Builder carbonDioxidePricePerTon(Optional<Double> carbonDioxidePricePerTon) {

            this.carbonDioxidePricePerTon = carbonDioxidePricePerTon.orElse(null);

            return this;
        }

        /**
         * Initializes the optional value for the {@link AbstractPersistedEnergyContractCondition#conversionFactor() conversionFactor} attribute.
         *
         * @param conversionFactor
         *         The value for conversionFactor
         *
         * @return this {@code Builder} instance
         */
        @CanIgnoreReturnValue
        public final Builder conversionFactor(double conversionFactor) {

            this.conversionFactor = conversionFactor;

            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#conversionFactor() conversionFactor} attribute.
         *
         * <p>
         * It is used instead of {@link #conversionFactor(double) conversionFactor(double)} in case the template type is {@code java.util.Optional} in order not to
         * hard-code underlying wrapped type.
         * <p>
         * If the value is present, it will be set to the {@link AbstractPersistedEnergyContractCondition#conversionFactor() conversionFactor} attribute, any non
         * nullable value set before will be reset.
         *
         * @param conversionFactor
         *         The value for conversionFactor
         *
         * @return this {@code Builder} instance
         */
        @JsonProperty("conversionFactor")
        @CanIgnoreReturnValue
        public final Builder conversionFactor(Optional<Double> conversionFactor) {

            this.conversionFactor = conversionFactor.orElse(null);

            return this;
        }

        /**
         * Initializes the optional value for the {@link AbstractPersistedEnergyContractCondition#netCalorificValue() netCalorificValue} attribute.
         *
         * @param netCalorificValue
         *         The value for netCalorificValue
         *
         * @return this {@code Builder} instance
         */
        @CanIgnoreReturnValue
        public final Builder netCalorificValue(double netCalorificValue) {

            this.netCalorificValue = netCalorificValue;

            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#netCalorificValue() netCalorificValue} attribute.
         *
         * <p>
         * It is used instead of {@link #netCalorificValue(double) netCalorificValue(double)} in case the template type is {@code java.util.Optional} in order not to
         * hard-code underlying wrapped type.
         * <p>
         * If the value is present, it will be set to the {@link AbstractPersistedEnergyContractCondition#netCalorificValue() netCalorificValue} attribute, any non
         * nullable value set before will be reset.
         *
         * @param netCalorificValue
         *         The value for netCalorificValue
         *
         * @return this {@code Builder} instance
         */
        @JsonProperty("netCalorificValue")
        @CanIgnoreReturnValue
        public final Builder netCalorificValue(Optional<Double> netCalorificValue) {

            this.netCalorificValue = netCalorificValue.orElse(null);

            return this;
        }

        /**
         * Initializes the optional value for the {@link AbstractPersistedEnergyContractCondition#netCalorificValueBaseUnitId() netCalorificValueBaseUnitId}
         * attribute.
         *
         * @param netCalorificValueBaseUnitId
         *         The value for netCalorificValueBaseUnitId
         *
         * @return this {@code Builder} instance
         */
        @CanIgnoreReturnValue
        public final Builder netCalorificValueBaseUnitId(String netCalorificValueBaseUnitId) {

            this.netCalorificValueBaseUnitId = Objects.requireNonNull(netCalorificValueBaseUnitId, "netCalorificValueBaseUnitId");

            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#netCalorificValueBaseUnitId() netCalorificValueBaseUnitId} attribute.
         *
         * <p>
         * It is used instead of {@link #netCalorificValueBaseUnitId(String) netCalorificValueBaseUnitId(String)} in case the template type is {@code java.util.Optional}
         * in order not to hard-code underlying wrapped type.
         * <p>
         * If the value is present, it will be set to the {@link AbstractPersistedEnergyContractCondition#netCalorificValueBaseUnitId()
         * netCalorificValueBaseUnitId} attribute, any non nullable value set before will be reset.
         *
         * @param netCalorificValueBaseUnitId
         *         The value for netCalorificValueBaseUnitId
         *
         * @return this {@code Builder} instance
         */
        @JsonProperty("netCalorificValueBaseUnitId")
        @CanIgnoreReturnValue
        public final Builder netCalorificValueBaseUnitId(Optional<String> netCalorificValueBaseUnitId) {

            this.netCalorificValueBaseUnitId = netCalorificValueBaseUnitId.orElse(null);

            return this;
        }

        /**
         * Initializes the optional value for the {@link AbstractPersistedEnergyContractCondition#grossCalorificValue() grossCalorificValue} attribute.
         *
         * @param grossCalorificValue
         *         The value for grossCalorificValue
         *
         * @return this {@code Builder} instance
         */
        @CanIgnoreReturnValue
        public final Builder grossCalorificValue(double grossCalorificValue) {

            this.grossCalorificValue = grossCalorificValue;

            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#grossCalorificValue() grossCalorificValue} attribute.
         *
         * <p>
         * It is used instead of {@link #grossCalorificValue(double) grossCalorificValue(double)} in case the template type is {@code java.util.Optional} in order not to
         * hard-code underlying wrapped type.
         * <p>
         * If the value is present, it will be set to the {@link AbstractPersistedEnergyContractCondition#grossCalorificValue() grossCalorificValue} attribute, any non
         * nullable value set before will be reset.
         *
         * @param grossCalorificValue
         *         The value for grossCalorificValue
         *
         * @return this {@code Builder} instance
         */
        @JsonProperty("grossCalorificValue")
        @CanIgnoreReturnValue
        public final Builder grossCalorificValue(Optional<Double> grossCalorificValue) {

            this.grossCalorificValue = grossCalorificValue.orElse(null);

            return this;
        }

        /**
         * Initializes the optional value for the {@link AbstractPersistedEnergyContractCondition#grossCalorificValueBaseUnitId() grossCalorificValueBaseUnitId}
         * attribute.
         *
         * @param grossCalorificValueBaseUnitId
         *         The value for grossCalorificValueBaseUnitId
         *
         * @return this {@code Builder} instance
         */
        @CanIgnoreReturnValue
        public final Builder grossCalorificValueBaseUnitId(String grossCalorificValueBaseUnitId) {

            this.grossCalorificValueBaseUnitId = Objects.requireNonNull(grossCalorificValueBaseUnitId, "grossCalorificValueBaseUnitId");

            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#grossCalorificValueBaseUnitId() grossCalorificValueBaseUnitId} attribute.
         *
         * <p>
         * It is used instead of {@link #grossCalorificValueBaseUnitId(String) grossCalorificValueBaseUnitId(String)} in case the template type is {@code java.util.Optional}
         * in order not to hard-code underlying wrapped type.
         * <p>
         * If the value is present, it will be set to the {@link AbstractPersistedEnergyContractCondition#grossCalorificValueBaseUnitId()
         * grossCalorificValueBaseUnitId} attribute, any non nullable value set before will be reset.
         *
         * @param grossCalorificValueBaseUnitId
         *         The value for grossCalorificValueBaseUnitId
         *
         * @return this {@code Builder} instance
         */
        @JsonProperty("grossCalorificValueBaseUnitId")
        @CanIgnoreReturnValue
        public final Builder grossCalorificValueBaseUnitId(Optional<String> grossCalorificValueBaseUnitId) {

            this.grossCalorificValueBaseUnitId = grossCalorificValueBaseUnitId.orElse(null);

            return this;
        }

        /**
         * Initializes the optional value for the {@link AbstractPersistedEnergyContractCondition#shouldUseGrossCalorificValueForCarbonEmission()
         * shouldUseGrossCalorificValueForCarbonEmission} attribute.
         *
         * @param shouldUseGrossCalorificValueForCarbonEmission
         *         The value for shouldUseGrossCalorificValueForCarbonEmission
         *
         * @return this {@code Builder} instance
         */
        @CanIgnoreReturnValue
        public final Builder shouldUseGrossCalorificValueForCarbonEmission(boolean shouldUseGrossCalorificValueForCarbonEmission) {

            this.shouldUseGrossCalorificValueForCarbonEmission = shouldUseGrossCalorificValueForCarbonEmission;

            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#shouldUseGrossCalorificValueForCarbonEmission()
         * shouldUseGrossCalorificValueForCarbonEmission} attribute.
         *
         * <p>
         * It is used instead of {@link #shouldUseGrossCalorificValueForCarbonEmission(boolean) shouldUseGrossCalorificValueForCarbonEmission(boolean)} in case the template
         * type is {@code java.util.Optional} in order not to hard-code underlying wrapped type.
         * <p>
         * If the value is present, it will be set to the {@link AbstractPersistedEnergyContractCondition#shouldUseGrossCalorificValueForCarbonEmission()
         * shouldUseGrossCalorificValueForCarbonEmission} attribute, any non nullable value set before will be reset.
         *
         * @param shouldUseGrossCalorificValueForCarbonEmission
         *         The value for shouldUseGrossCalorificValueForCarbonEmission
         *
         * @return this {@code Builder} instance
         */
        @JsonProperty("shouldUseGrossCalorificValueForCarbonEmission")
        @CanIgnoreReturnValue
        public final Builder shouldUseGrossCalorificValueForCarbonEmission(Optional<Boolean> shouldUseGrossCalorificValueForCarbonEmission) {

            this.shouldUseGrossCalorificValueForCarbonEmission = shouldUseGrossCalorificValueForCarbonEmission.orElse(null);

            return this;
        }

        /**
         * Initializes the optional value for the {@link AbstractPersistedEnergyContractCondition#shouldUseGrossCalorificValueForEnergyEquivalent()
         * shouldUseGrossCalorificValueForEnergyEquivalent} attribute.
         *
         * @param shouldUseGrossCalorificValueForEnergyEquivalent
         *         The value for shouldUseGrossCalorificValueForEnergyEquivalent
         *
         * @return this {@code Builder} instance
         */
        @CanIgnoreReturnValue
        public final Builder shouldUseGrossCalorificValueForEnergyEquivalent(boolean shouldUseGrossCalorificValueForEnergyEquivalent) {

            this.shouldUseGrossCalorificValueForEnergyEquivalent = shouldUseGrossCalorificValueForEnergyEquivalent;

            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#shouldUseGrossCalorificValueForEnergyEquivalent()
         * shouldUseGrossCalorificValueForEnergyEquivalent} attribute.
         *
         * <p>
         * It is used instead of {@link #shouldUseGrossCalorificValueForEnergyEquivalent(boolean) shouldUseGrossCalorificValueForEnergyEquivalent(boolean)} in case the
         * template type is {@code java.util.Optional} in order not to hard-code underlying wrapped type.
         * <p>
         * If the value is present, it will be set to the {@link AbstractPersistedEnergyContractCondition#shouldUseGrossCalorificValueForEnergyEquivalent()
         * shouldUseGrossCalorificValueForEnergyEquivalent} attribute, any non nullable value set before will be reset.
         *
         * @param shouldUseGrossCalorificValueForEnergyEquivalent
         *         The value for shouldUseGrossCalorificValueForEnergyEquivalent
         *
         * @return this {@code Builder} instance
         */
        @JsonProperty("shouldUseGrossCalorificValueForEnergyEquivalent")
        @CanIgnoreReturnValue
        public final Builder shouldUseGrossCalorificValueForEnergyEquivalent(Optional<Boolean> shouldUseGrossCalorificValueForEnergyEquivalent) {

            this.shouldUseGrossCalorificValueForEnergyEquivalent = shouldUseGrossCalorificValueForEnergyEquivalent.orElse(null);

            return this;
        }

        /**
         * Initializes the optional value for the {@link AbstractPersistedEnergyContractCondition#contractPartnerName() contractPartnerName} attribute.
         *
         * @param contractPartnerName
         *         The value for contractPartnerName
         *
         * @return this {@code Builder} instance
         */
        @CanIgnoreReturnValue
        public final Builder contractPartnerName(String contractPartnerName) {

            this.contractPartnerName = Objects.requireNonNull(contractPartnerName, "contractPartnerName");

            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#contractPartnerName() contractPartnerName} attribute.
         *
         * <p>
         * It is used instead of {@link #contractPartnerName(String) contractPartnerName(String)} in case the template type is {@code java.util.Optional} in order not
         * to hard-code underlying wrapped type.
         * <p>
         * If the value is present, it will be set to the {@link AbstractPersistedEnergyContractCondition#contractPartnerName() contractPartnerName} attribute, any
         * non nullable value set before will be reset.
         *
         * @param contractPartnerName
         *         The value for contractPartnerName
         *
         * @return this {@code Builder} instance
         */
        @JsonProperty("contractPartnerName")
        @CanIgnoreReturnValue
        public final Builder contractPartnerName(Optional<String> contractPartnerName) {

            this.contractPartnerName = contractPartnerName.orElse(null);

            return this;
        }

        /**
         * Initializes the optional value for the {@link AbstractPersistedEnergyContractCondition#customerNumber() customerNumber} attribute.
         *
         * @param customerNumber
         *         The value for customerNumber
         *
         * @return this {@code Builder} instance
         */
        @CanIgnoreReturnValue
        public final Builder customerNumber(String customerNumber) {

            this.customerNumber = Objects.requireNonNull(customerNumber, "customerNumber");

            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#customerNumber() customerNumber} attribute.
         *
         * <p>
         * It is used instead of {@link #customerNumber(String) customerNumber(String)} in case the template type is {@code java.util.Optional} in order not to
         * hard-code underlying wrapped type.
         * <p>
         * If the value is present, it will be set to the {@link AbstractPersistedEnergyContractCondition#customerNumber() customerNumber} attribute, any non nullable
         * value set before will be reset.
         *
         * @param customerNumber
         *         The value for customerNumber
         *
         * @return this {@code Builder} instance
         */
        @JsonProperty("customerNumber")
        @CanIgnoreReturnValue
        public final Builder customerNumber(Optional<String> customerNumber) {

            this.customerNumber = customerNumber.orElse(null);

            return this;
        }

        /**
         * Initializes the optional value for the {@link AbstractPersistedEnergyContractCondition#contractPeriodMonths() contractPeriodMonths} attribute.
         *
         * @param contractPeriodMonths
         *         The value for contractPeriodMonths
         *
         * @return this {@code Builder} instance
         */
        @CanIgnoreReturnValue
        public final Builder contractPeriodMonths(int contractPeriodMonths) {

            this.contractPeriodMonths = contractPeriodMonths;

            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#contractPeriodMonths() contractPeriodMonths} attribute.
         *
         * <p>
         * It is used instead of {@link #contractPeriodMonths(int) contractPeriodMonths(int)} in case the template type is {@code java.util.Optional} in order not to
         * hard-code underlying wrapped type.
         * <p>
         * If the value is present, it will be set to the {@link AbstractPersistedEnergyContractCondition#contractPeriodMonths() contractPeriodMonths} attribute, any
         * non nullable value set before will be reset.
         *
         * @param contractPeriodMonths
         *         The value for contractPeriodMonths
         *
         * @return this {@code Builder} instance
         */
        @JsonProperty("contractPeriodMonths")
        @CanIgnoreReturnValue
        public final Builder contractPeriodMonths(Optional<Integer> contractPeriodMonths) {

            this.contractPeriodMonths = contractPeriodMonths.orElse(null);

            return this;
        }

        /**
         * Initializes the optional value for the {@link AbstractPersistedEnergyContractCondition#fixedRateTariffPrice() fixedRateTariffPrice} attribute.
         *
         * @param fixedRateTariffPrice
         *         The value for fixedRateTariffPrice
         *
         * @return this {@code Builder} instance
         */
        @CanIgnoreReturnValue
        public final Builder fixedRateTariffPrice(double fixedRateTariffPrice) {

            this.fixedRateTariffPrice = fixedRateTariffPrice;

            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#fixedRateTariffPrice() fixedRateTariffPrice} attribute.
         *
         * <p>
         * It is used instead of {@link #fixedRateTariffPrice(double) fixedRateTariffPrice(double)} in case the template type is {@code java.util.Optional} in order
         * not to hard-code underlying wrapped type.
         * <p>
         * If the value is present, it will be set to the {@link AbstractPersistedEnergyContractCondition#fixedRateTariffPrice() fixedRateTariffPrice} attribute, any
         * non nullable value set before will be reset.
         *
         * @param fixedRateTariffPrice
         *         The value for fixedRateTariffPrice
         *
         * @return this {@code Builder} instance
         */
        @JsonProperty("fixedRateTariffPrice")
        @CanIgnoreReturnValue
        public final Builder fixedRateTariffPrice(Optional<Double> fixedRateTariffPrice) {

            this.fixedRateTariffPrice = fixedRateTariffPrice.orElse(null);

            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#createdByUserId() createdByUserId} attribute.
         *
         * @param createdByUserId
         *         The value for createdByUserId
         *
         * @return this {@code Builder} instance
         */
        @JsonProperty("createdByUserId")
        @CanIgnoreReturnValue
        public final Builder createdByUserId(String createdByUserId) {

            this.createdByUserId = Objects.requireNonNull(createdByUserId, "createdByUserId");
            initBits &= ~INIT_BIT_CREATED_BY_USER_ID;

            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#createdAt() createdAt} attribute.
         *
         * @param createdAt
         *         The value for createdAt
         *
         * @return this {@code Builder} instance
         */
        @JsonProperty("createdAt")
        @CanIgnoreReturnValue
        public final Builder createdAt(String createdAt) {

            this.createdAt = Objects.requireNonNull(createdAt, "createdAt");
            initBits &= ~INIT_BIT_CREATED_AT;

            return this;
        }

        /**
         * Initializes the optional value for the {@link AbstractPersistedEnergyContractCondition#lastUpdatedAt() lastUpdatedAt} attribute.
         *
         * @param lastUpdatedAt
         *         The value for lastUpdatedAt
         *
         * @return this {@code Builder} instance
         */
        @CanIgnoreReturnValue
        public final Builder lastUpdatedAt(String lastUpdatedAt) {

            this.lastUpdatedAt = Objects.requireNonNull(lastUpdatedAt, "lastUpdatedAt");

            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#lastUpdatedAt() lastUpdatedAt} attribute.
         *
         * <p>
         * It is used instead of {@link #lastUpdatedAt(String) lastUpdatedAt(String)} in case the template type is {@code java.util.Optional} in order not to
         * hard-code underlying wrapped type.
         * <p>
         * If the value is present, it will be set to the {@link AbstractPersistedEnergyContractCondition#lastUpdatedAt() lastUpdatedAt} attribute, any non nullable
         * value set before will be reset.
         *
         * @param lastUpdatedAt
         *         The value for lastUpdatedAt
         *
         * @return this {@code Builder} instance
         */
        @JsonProperty("lastUpdatedAt")
        @CanIgnoreReturnValue
        public final Builder lastUpdatedAt(Optional<String> lastUpdatedAt) {

            this.lastUpdatedAt = lastUpdatedAt.orElse(null);

            return this;
        }

        /**
         * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#id() id} attribute.
         *
         * @param id
         *         The value for id
         *
         * @return this {@code Builder} instance
         */
        @JsonProperty("id")
        @CanIgnoreReturnValue
        public final Builder id(String id) {

            this.id = Objects.requireNonNull(id, "id");

            return this;
        }

        /**
         * Builds a new {@link PersistedEnergyContractCondition PersistedEnergyContractCondition}.
         *
         * @return An immutable instance of PersistedEnergyContractCondition
         *
         * @throws IllegalStateException
         *         if any required attributes are missing
         */
        public PersistedEnergyContractCondition build() {

            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }

            return new PersistedEnergyContractCondition(this);
        }

        private String formatRequiredAttributesMessage() {

            final List<String> attributes = new ArrayList<>();

            if ((initBits & INIT_BIT_ENERGY_CONTRACT_ID) != 0) {
                attributes.add("energyContractId");
            }

            if ((initBits & INIT_BIT_EFFECTIVE_FROM) != 0) {
                attributes.add("effectiveFrom");
            }

            if ((initBits & INIT_BIT_CREATED_BY_USER_ID) != 0) {
                attributes.add("createdByUserId");
            }

            if ((initBits & INIT_BIT_CREATED_AT) != 0) {
                attributes.add("createdAt");
            }

            return "Cannot build PersistedEnergyContractCondition, some of required attributes are not set " + attributes;
        }
    }

    private final String energyContractId;
    private final String effectiveFrom;
    @Nullable
    private final Double carbonDioxideEmissionFactor;
    @Nullable
    private final Double carbonDioxidePricePerTon;
    @Nullable
    private final Double conversionFactor;
    @Nullable
    private final Double netCalorificValue;
    @Nullable
    private final String netCalorificValueBaseUnitId;
    @Nullable
    private final Double grossCalorificValue;
    @Nullable
    private final String grossCalorificValueBaseUnitId;
    @Nullable
    private final Boolean shouldUseGrossCalorificValueForCarbonEmission;
    @Nullable
    private final Boolean shouldUseGrossCalorificValueForEnergyEquivalent;
    @Nullable
    private final String contractPartnerName;
    @Nullable
    private final String customerNumber;
    @Nullable
    private final Integer contractPeriodMonths;
    @Nullable
    private final Double fixedRateTariffPrice;
    private final String createdByUserId;
    private final String createdAt;
    @Nullable
    private final String lastUpdatedAt;
    private final String id;

    private PersistedEnergyContractCondition(Builder builder) {

        this.energyContractId = builder.energyContractId;
        this.effectiveFrom = builder.effectiveFrom;
        this.carbonDioxideEmissionFactor = builder.carbonDioxideEmissionFactor;
        this.carbonDioxidePricePerTon = builder.carbonDioxidePricePerTon;
        this.conversionFactor = builder.conversionFactor;
        this.netCalorificValue = builder.netCalorificValue;
        this.netCalorificValueBaseUnitId = builder.netCalorificValueBaseUnitId;
        this.grossCalorificValue = builder.grossCalorificValue;
        this.grossCalorificValueBaseUnitId = builder.grossCalorificValueBaseUnitId;
        this.shouldUseGrossCalorificValueForCarbonEmission = builder.shouldUseGrossCalorificValueForCarbonEmission;
        this.shouldUseGrossCalorificValueForEnergyEquivalent = builder.shouldUseGrossCalorificValueForEnergyEquivalent;
        this.contractPartnerName = builder.contractPartnerName;
        this.customerNumber = builder.customerNumber;
        this.contractPeriodMonths = builder.contractPeriodMonths;
        this.fixedRateTariffPrice = builder.fixedRateTariffPrice;
        this.createdByUserId = builder.createdByUserId;
        this.createdAt = builder.createdAt;
        this.lastUpdatedAt = builder.lastUpdatedAt;
        this.id = builder.id != null ? builder.id : Objects.requireNonNull(super.id(), "id");
    }

    private PersistedEnergyContractCondition(
        String energyContractId,
        String effectiveFrom,
        @Nullable Double carbonDioxideEmissionFactor,
        @Nullable Double carbonDioxidePricePerTon,
        @Nullable Double conversionFactor,
        @Nullable Double netCalorificValue,
        @Nullable String netCalorificValueBaseUnitId,
        @Nullable Double grossCalorificValue,
        @Nullable String grossCalorificValueBaseUnitId,
        @Nullable Boolean shouldUseGrossCalorificValueForCarbonEmission,
        @Nullable Boolean shouldUseGrossCalorificValueForEnergyEquivalent,
        @Nullable String contractPartnerName,
        @Nullable String customerNumber,
        @Nullable Integer contractPeriodMonths,
        @Nullable Double fixedRateTariffPrice,
        String createdByUserId,
        String createdAt,
        @Nullable String lastUpdatedAt,
        String id) {

        this.energyContractId = energyContractId;
        this.effectiveFrom = effectiveFrom;
        this.carbonDioxideEmissionFactor = carbonDioxideEmissionFactor;
        this.carbonDioxidePricePerTon = carbonDioxidePricePerTon;
        this.conversionFactor = conversionFactor;
        this.netCalorificValue = netCalorificValue;
        this.netCalorificValueBaseUnitId = netCalorificValueBaseUnitId;
        this.grossCalorificValue = grossCalorificValue;
        this.grossCalorificValueBaseUnitId = grossCalorificValueBaseUnitId;
        this.shouldUseGrossCalorificValueForCarbonEmission = shouldUseGrossCalorificValueForCarbonEmission;
        this.shouldUseGrossCalorificValueForEnergyEquivalent = shouldUseGrossCalorificValueForEnergyEquivalent;
        this.contractPartnerName = contractPartnerName;
        this.customerNumber = customerNumber;
        this.contractPeriodMonths = contractPeriodMonths;
        this.fixedRateTariffPrice = fixedRateTariffPrice;
        this.createdByUserId = createdByUserId;
        this.createdAt = createdAt;
        this.lastUpdatedAt = lastUpdatedAt;
        this.id = id;
    }

    /**
     * The id value of the energy contract to which this condition belongs to.
     *
     * @return The value of the {@code energyContractId} attribute
     */
    @Override
    @JsonProperty("energyContractId")
    public String energyContractId() {
        return energyContractId;
    }

    /**
     * Date and time at which the energy contract condition becomes effective.
     *
     * @return The value of the {@code effectiveFrom} attribute
     */
    @Override
    @JsonProperty("effectiveFrom")
    public String effectiveFrom() {
        return effectiveFrom;
    }

    /**
     * Amount of CO2 emissions caused by producing a certain amount of consumed energy.
     *
     * @return an Optional containing the value of the {@code carbonDioxideEmissionFactor} attribute if set, otherwise an empty Optional
     */
    @Override
    @JsonProperty("carbonDioxideEmissionFactor")
    public Optional<Double> carbonDioxideEmissionFactor() {
        return Optional.ofNullable(carbonDioxideEmissionFactor);
    }

    /**
     * Price of carbon dioxide emissions per metric ton.
     *
     * @return an Optional containing the value of the {@code carbonDioxidePricePerTon} attribute if set, otherwise an empty Optional
     */
    @Override
    @JsonProperty("carbonDioxidePricePerTon")
    public Optional<Double> carbonDioxidePricePerTon() {
        return Optional.ofNullable(carbonDioxidePricePerTon);
    }

    /**
     * Factor to convert consumed gas quantity (e.g. in m^3) into an equivalent energy (e.g. in kWh).
     *
     * @return an Optional containing the value of the {@code conversionFactor} attribute if set, otherwise an empty Optional
     */
    @Override
    @JsonProperty("conversionFactor")
    public Optional<Double> conversionFactor() {
        return Optional.ofNullable(conversionFactor);
    }

    /**
     * Effective net energy content of a given consumption unit of gas (e.g., kWh/m3).
     *
     * @return an Optional containing the value of the {@code netCalorificValue} attribute if set, otherwise an empty Optional
     */
    @Override
    @JsonProperty("netCalorificValue")
    public Optional<Double> netCalorificValue() {
        return Optional.ofNullable(netCalorificValue);
    }

    /**
     * The id of the unit used for the net calorific value.
     *
     * @return an Optional containing the value of the {@code netCalorificValueBaseUnitId} attribute if set, otherwise an empty Optional
     */
    @Override
    @JsonProperty("netCalorificValueBaseUnitId")
    public Optional<String> netCalorificValueBaseUnitId() {
        return Optional.ofNullable(netCalorificValueBaseUnitId);
    }

    /**
     * Effective gross energy content of a given consumption unit of gas (e.g., kWh/m3).
     *
     * @return an Optional containing the value of the {@code grossCalorificValue} attribute if set, otherwise an empty Optional
     */
    @Override
    @JsonProperty("grossCalorificValue")
    public Optional<Double> grossCalorificValue() {
        return Optional.ofNullable(grossCalorificValue);
    }

    /**
     * The id of the unit used for the gross calorific value.
     *
     * @return an Optional containing the value of the {@code grossCalorificValueBaseUnitId} attribute if set, otherwise an empty Optional
     */
    @Override
    @JsonProperty("grossCalorificValueBaseUnitId")
    public Optional<String> grossCalorificValueBaseUnitId() {
        return Optional.ofNullable(grossCalorificValueBaseUnitId);
    }

    /**
     * <b>True</b> if the gross calorific value is used, <b>false</b> if the net calorific value is used for the amount of CO2 emissions caused by producing a certain
     * amount of consumed energy.
     *
     * @return an Optional containing the value of the {@code shouldUseGrossCalorificValueForCarbonEmission} attribute if set, otherwise an empty Optional
     */
    @Override
    @JsonProperty("shouldUseGrossCalorificValueForCarbonEmission")
    public Optional<Boolean> shouldUseGrossCalorificValueForCarbonEmission() {
        return Optional.ofNullable(shouldUseGrossCalorificValueForCarbonEmission);
    }

    /**
     * <b>True</b> if the gross calorific value is used, <b>false</b> if the net calorific value is used for energy equivalent.
     *
     * @return an Optional containing the value of the {@code shouldUseGrossCalorificValueForEnergyEquivalent} attribute if set, otherwise an empty Optional
     */
    @Override
    @JsonProperty("shouldUseGrossCalorificValueForEnergyEquivalent")
    public Optional<Boolean> shouldUseGrossCalorificValueForEnergyEquivalent() {
        return Optional.ofNullable(shouldUseGrossCalorificValueForEnergyEquivalent);
    }

    /**
     * Name of the energy contract's partner such as the name of an energy provider.
     *
     * @return an Optional containing the value of the {@code contractPartnerName} attribute if set, otherwise an empty Optional
     */
    @Override
    @JsonProperty("contractPartnerName")
    public Optional<String> contractPartnerName() {
        return Optional.ofNullable(contractPartnerName);
    }

    /**
     * Customer number for the energy contract.
     *
     * @return an Optional containing the value of the {@code customerNumber} attribute if set, otherwise an empty Optional
     */
    @Override
    @JsonProperty("customerNumber")
    public Optional<String> customerNumber() {
        return Optional.ofNullable(customerNumber);
    }

    /**
     * Duration of the energy contract measured in a number of months.
     *
     * @return an Optional containing the value of the {@code contractPeriodMonths} attribute if set, otherwise an empty Optional
     */
    @Override
    @JsonProperty("contractPeriodMonths")
    public Optional<Integer> contractPeriodMonths() {
        return Optional.ofNullable(contractPeriodMonths);
    }

    /**
     * Price for energy consumption, only needed for fixed rate tariffs.
     *
     * @return an Optional containing the value of the {@code fixedRateTariffPrice} attribute if set, otherwise an empty Optional
     */
    @Override
    @JsonProperty("fixedRateTariffPrice")
    public Optional<Double> fixedRateTariffPrice() {
        return Optional.ofNullable(fixedRateTariffPrice);
    }

    /**
     * The id of the user responsible for creating this persisted entity.
     *
     * @return The value of the {@code createdByUserId} attribute
     */
    @Override
    @JsonProperty("createdByUserId")
    public String createdByUserId() {
        return createdByUserId;
    }

    /**
     * Date and time at which this persisted entity was created.
     *
     * @return The value of the {@code createdAt} attribute
     */
    @Override
    @JsonProperty("createdAt")
    public String createdAt() {
        return createdAt;
    }

    /**
     * Date and time at which this persisted entity was last updated.
     *
     * @return an Optional containing the value of the {@code lastUpdatedAt} attribute if set, otherwise an empty Optional
     */
    @Override
    @JsonProperty("lastUpdatedAt")
    public Optional<String> lastUpdatedAt() {
        return Optional.ofNullable(lastUpdatedAt);
    }

    /**
     * The id of this persisted entity.
     *
     * @return The value of the {@code id} attribute
     * @see de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity#id()
     */
    @Override
    @JsonProperty("id")
    public String id() {
        return id;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPersistedEnergyContractCondition#energyContractId() energyContractId} attribute.
     * A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         A new value for energyContractId
     *
     * @return A modified copy of the {@code this} object
     */
    public final PersistedEnergyContractCondition withEnergyContractId(String value) {

        String newValue = Objects.requireNonNull(value, "energyContractId");

        if (energyContractId.equals(newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                newValue,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPersistedEnergyContractCondition#effectiveFrom() effectiveFrom} attribute. A value
     * equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         A new value for effectiveFrom
     *
     * @return A modified copy of the {@code this} object
     */
    public final PersistedEnergyContractCondition withEffectiveFrom(String value) {

        String newValue = Objects.requireNonNull(value, "effectiveFrom");

        if (effectiveFrom.equals(newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                newValue,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting a present value for the optional {@link AbstractPersistedEnergyContractCondition#carbonDioxideEmissionFactor()
     * carbonDioxideEmissionFactor} attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for carbonDioxideEmissionFactor
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withCarbonDioxideEmissionFactor(double value) {

        Double newValue = value;

        if (Objects.equals(this.carbonDioxideEmissionFactor, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                newValue,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting an {@link Optional} value for the {@link AbstractPersistedEnergyContractCondition#carbonDioxideEmissionFactor()
     * carbonDioxideEmissionFactor} attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for carbonDioxideEmissionFactor
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withCarbonDioxideEmissionFactor(Optional<Double> value) {

        Double newValue = value.orElse(null);

        if (Objects.equals(this.carbonDioxideEmissionFactor, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                newValue,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting a present value for the optional {@link AbstractPersistedEnergyContractCondition#carbonDioxidePricePerTon()
     * carbonDioxidePricePerTon} attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for carbonDioxidePricePerTon
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withCarbonDioxidePricePerTon(double value) {

        Double newValue = value;

        if (Objects.equals(this.carbonDioxidePricePerTon, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                newValue,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting an {@link Optional} value for the {@link AbstractPersistedEnergyContractCondition#carbonDioxidePricePerTon()
     * carbonDioxidePricePerTon} attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for carbonDioxidePricePerTon
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withCarbonDioxidePricePerTon(Optional<Double> value) {

        Double newValue = value.orElse(null);

        if (Objects.equals(this.carbonDioxidePricePerTon, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                newValue,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting a present value for the optional {@link AbstractPersistedEnergyContractCondition#conversionFactor()
     * conversionFactor} attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for conversionFactor
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withConversionFactor(double value) {

        Double newValue = value;

        if (Objects.equals(this.conversionFactor, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                newValue,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting an {@link Optional} value for the {@link AbstractPersistedEnergyContractCondition#conversionFactor()
     * conversionFactor} attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for conversionFactor
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withConversionFactor(Optional<Double> value) {

        Double newValue = value.orElse(null);

        if (Objects.equals(this.conversionFactor, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                newValue,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting a present value for the optional {@link AbstractPersistedEnergyContractCondition#netCalorificValue()
     * netCalorificValue} attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for netCalorificValue
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withNetCalorificValue(double value) {

        Double newValue = value;

        if (Objects.equals(this.netCalorificValue, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                newValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting an {@link Optional} value for the {@link AbstractPersistedEnergyContractCondition#netCalorificValue()
     * netCalorificValue} attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for netCalorificValue
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withNetCalorificValue(Optional<Double> value) {

        Double newValue = value.orElse(null);

        if (Objects.equals(this.netCalorificValue, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                newValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting a present value for the optional {@link AbstractPersistedEnergyContractCondition#netCalorificValueBaseUnitId()
     * netCalorificValueBaseUnitId} attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for netCalorificValueBaseUnitId
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withNetCalorificValueBaseUnitId(String value) {

        String newValue = Objects.requireNonNull(value, "netCalorificValueBaseUnitId");

        if (Objects.equals(this.netCalorificValueBaseUnitId, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                newValue,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting an {@link Optional} value for the {@link AbstractPersistedEnergyContractCondition#netCalorificValueBaseUnitId()
     * netCalorificValueBaseUnitId} attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for netCalorificValueBaseUnitId
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withNetCalorificValueBaseUnitId(Optional<String> value) {

        String newValue = value.orElse(null);

        if (Objects.equals(this.netCalorificValueBaseUnitId, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                newValue,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting a present value for the optional {@link AbstractPersistedEnergyContractCondition#grossCalorificValue()
     * grossCalorificValue} attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for grossCalorificValue
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withGrossCalorificValue(double value) {

        Double newValue = value;

        if (Objects.equals(this.grossCalorificValue, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                newValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting an {@link Optional} value for the {@link AbstractPersistedEnergyContractCondition#grossCalorificValue()
     * grossCalorificValue} attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for grossCalorificValue
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withGrossCalorificValue(Optional<Double> value) {

        Double newValue = value.orElse(null);

        if (Objects.equals(this.grossCalorificValue, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                newValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting a present value for the optional {@link AbstractPersistedEnergyContractCondition#grossCalorificValueBaseUnitId()
     * grossCalorificValueBaseUnitId} attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for grossCalorificValueBaseUnitId
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withGrossCalorificValueBaseUnitId(String value) {

        String newValue = Objects.requireNonNull(value, "grossCalorificValueBaseUnitId");

        if (Objects.equals(this.grossCalorificValueBaseUnitId, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                newValue,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting an {@link Optional} value for the {@link AbstractPersistedEnergyContractCondition#grossCalorificValueBaseUnitId()
     * grossCalorificValueBaseUnitId} attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for grossCalorificValueBaseUnitId
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withGrossCalorificValueBaseUnitId(Optional<String> value) {

        String newValue = value.orElse(null);

        if (Objects.equals(this.grossCalorificValueBaseUnitId, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                newValue,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting a present value for the optional {@link AbstractPersistedEnergyContractCondition#shouldUseGrossCalorificValueForCarbonEmission()
     * shouldUseGrossCalorificValueForCarbonEmission} attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for shouldUseGrossCalorificValueForCarbonEmission
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withShouldUseGrossCalorificValueForCarbonEmission(boolean value) {

        Boolean newValue = value;

        if (Objects.equals(this.shouldUseGrossCalorificValueForCarbonEmission, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                newValue,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting an {@link Optional} value for the {@link AbstractPersistedEnergyContractCondition#shouldUseGrossCalorificValueForCarbonEmission()
     * shouldUseGrossCalorificValueForCarbonEmission} attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for shouldUseGrossCalorificValueForCarbonEmission
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withShouldUseGrossCalorificValueForCarbonEmission(Optional<Boolean> value) {

        Boolean newValue = value.orElse(null);

        if (Objects.equals(this.shouldUseGrossCalorificValueForCarbonEmission, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                newValue,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting a present value for the optional {@link AbstractPersistedEnergyContractCondition#shouldUseGrossCalorificValueForEnergyEquivalent()
     * shouldUseGrossCalorificValueForEnergyEquivalent} attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for shouldUseGrossCalorificValueForEnergyEquivalent
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withShouldUseGrossCalorificValueForEnergyEquivalent(boolean value) {

        Boolean newValue = value;

        if (Objects.equals(this.shouldUseGrossCalorificValueForEnergyEquivalent, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                newValue,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting an {@link Optional} value for the {@link AbstractPersistedEnergyContractCondition#shouldUseGrossCalorificValueForEnergyEquivalent()
     * shouldUseGrossCalorificValueForEnergyEquivalent} attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for shouldUseGrossCalorificValueForEnergyEquivalent
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withShouldUseGrossCalorificValueForEnergyEquivalent(Optional<Boolean> value) {

        Boolean newValue = value.orElse(null);

        if (Objects.equals(this.shouldUseGrossCalorificValueForEnergyEquivalent, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                newValue,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting a present value for the optional {@link AbstractPersistedEnergyContractCondition#contractPartnerName()
     * contractPartnerName} attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for contractPartnerName
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withContractPartnerName(String value) {

        String newValue = Objects.requireNonNull(value, "contractPartnerName");

        if (Objects.equals(this.contractPartnerName, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                newValue,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting an {@link Optional} value for the {@link AbstractPersistedEnergyContractCondition#contractPartnerName()
     * contractPartnerName} attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for contractPartnerName
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withContractPartnerName(Optional<String> value) {

        String newValue = value.orElse(null);

        if (Objects.equals(this.contractPartnerName, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                newValue,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting a present value for the optional {@link AbstractPersistedEnergyContractCondition#customerNumber() customerNumber}
     * attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for customerNumber
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withCustomerNumber(String value) {

        String newValue = Objects.requireNonNull(value, "customerNumber");

        if (Objects.equals(this.customerNumber, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                newValue,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting an {@link Optional} value for the {@link AbstractPersistedEnergyContractCondition#customerNumber() customerNumber}
     * attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for customerNumber
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withCustomerNumber(Optional<String> value) {

        String newValue = value.orElse(null);

        if (Objects.equals(this.customerNumber, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                newValue,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting a present value for the optional {@link AbstractPersistedEnergyContractCondition#contractPeriodMonths()
     * contractPeriodMonths} attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for contractPeriodMonths
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withContractPeriodMonths(int value) {

        Integer newValue = value;

        if (Objects.equals(this.contractPeriodMonths, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                newValue,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting an {@link Optional} value for the {@link AbstractPersistedEnergyContractCondition#contractPeriodMonths()
     * contractPeriodMonths} attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for contractPeriodMonths
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withContractPeriodMonths(Optional<Integer> value) {

        Integer newValue = value.orElse(null);

        if (Objects.equals(this.contractPeriodMonths, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                newValue,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting a present value for the optional {@link AbstractPersistedEnergyContractCondition#fixedRateTariffPrice() fixedRateTariffPrice}
     * attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for fixedRateTariffPrice
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withFixedRateTariffPrice(double value) {

        Double newValue = value;

        if (Objects.equals(this.fixedRateTariffPrice, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                newValue,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting an {@link Optional} value for the {@link AbstractPersistedEnergyContractCondition#fixedRateTariffPrice()
     * fixedRateTariffPrice} attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for fixedRateTariffPrice
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withFixedRateTariffPrice(Optional<Double> value) {

        Double newValue = value.orElse(null);

        if (Objects.equals(this.fixedRateTariffPrice, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                newValue,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPersistedEnergyContractCondition#createdByUserId() createdByUserId} attribute. A
     * value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         A new value for createdByUserId
     *
     * @return A modified copy of the {@code this} object
     */
    public final PersistedEnergyContractCondition withCreatedByUserId(String value) {

        String newValue = Objects.requireNonNull(value, "createdByUserId");

        if (createdByUserId.equals(newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                newValue,
                this.createdAt,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPersistedEnergyContractCondition#createdAt() createdAt} attribute. A value
     * equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         A new value for createdAt
     *
     * @return A modified copy of the {@code this} object
     */
    public final PersistedEnergyContractCondition withCreatedAt(String value) {

        String newValue = Objects.requireNonNull(value, "createdAt");

        if (createdAt.equals(newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                newValue,
                this.lastUpdatedAt,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting a present value for the optional {@link AbstractPersistedEnergyContractCondition#lastUpdatedAt() lastUpdatedAt}
     * attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for lastUpdatedAt
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withLastUpdatedAt(String value) {

        String newValue = Objects.requireNonNull(value, "lastUpdatedAt");

        if (Objects.equals(this.lastUpdatedAt, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                newValue,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting an {@link Optional} value for the {@link AbstractPersistedEnergyContractCondition#lastUpdatedAt() lastUpdatedAt}
     * attribute. A value equality check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         The value for lastUpdatedAt
     *
     * @return A modified copy of {@code this} object
     */
    public final PersistedEnergyContractCondition withLastUpdatedAt(Optional<String> value) {

        String newValue = value.orElse(null);

        if (Objects.equals(this.lastUpdatedAt, newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                newValue,
                this.id);
        }
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AbstractPersistedEnergyContractCondition#id() id} attribute. A value equality
     * check is used on attribute value to prevent copying if the value remains the same.
     *
     * @param value
     *         A new value for id
     *
     * @return A modified copy of the {@code this} object
     */
    public final PersistedEnergyContractCondition withId(String value) {

        String newValue = Objects.requireNonNull(value, "id");

        if (id.equals(newValue)) {
            return this;
        } else {

            return new PersistedEnergyContractCondition(
                this.energyContractId,
                this.effectiveFrom,
                this.carbonDioxideEmissionFactor,
                this.carbonDioxidePricePerTon,
                this.conversionFactor,
                this.netCalorificValue,
                this.netCalorificValueBaseUnitId,
                this.grossCalorificValue,
                this.grossCalorificValueBaseUnitId,
                this.shouldUseGrossCalorificValueForCarbonEmission,
                this.shouldUseGrossCalorificValueForEnergyEquivalent,
                this.contractPartnerName,
                this.customerNumber,
                this.contractPeriodMonths,
                this.fixedRateTariffPrice,
                this.createdByUserId,
                this.createdAt,
                this.lastUpdatedAt,
                newValue);
        }
    }

    /**
     * This instance is equal to all instances of {@code PersistedEnergyContractCondition} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {

        if (this == another) {
            return true;
        }

        return another instanceof PersistedEnergyContractCondition && equalTo(0, (PersistedEnergyContractCondition)another);
    }

    private boolean equalTo(int synthetic, PersistedEnergyContractCondition another) {

        return energyContractId.equals(another.energyContractId) && effectiveFrom.equals(another.effectiveFrom) &&
            Objects.equals(carbonDioxideEmissionFactor, another.carbonDioxideEmissionFactor) &&
            Objects.equals(carbonDioxidePricePerTon, another.carbonDioxidePricePerTon) &&
            Objects.equals(conversionFactor, another.conversionFactor) &&
            Objects.equals(netCalorificValue, another.netCalorificValue) &&
            Objects.equals(netCalorificValueBaseUnitId, another.netCalorificValueBaseUnitId) &&
            Objects.equals(grossCalorificValue, another.grossCalorificValue) &&
            Objects.equals(grossCalorificValueBaseUnitId, another.grossCalorificValueBaseUnitId) &&
            Objects.equals(
                shouldUseGrossCalorificValueForCarbonEmission,
                another.shouldUseGrossCalorificValueForCarbonEmission) &&
            Objects.equals(
                shouldUseGrossCalorificValueForEnergyEquivalent,
                another.shouldUseGrossCalorificValueForEnergyEquivalent) &&
            Objects.equals(contractPartnerName, another.contractPartnerName) &&
            Objects.equals(customerNumber, another.customerNumber) &&
            Objects.equals(contractPeriodMonths, another.contractPeriodMonths) &&
            Objects.equals(fixedRateTariffPrice, another.fixedRateTariffPrice) &&
            createdByUserId.equals(another.createdByUserId) && createdAt.equals(another.createdAt) &&
            Objects.equals(lastUpdatedAt, another.lastUpdatedAt) && id.equals(another.id);
    }

    /**
     * Computes a hash code from attributes: {@code energyContractId}, {@code effectiveFrom}, {@code carbonDioxideEmissionFactor}, {@code carbonDioxidePricePerTon},
     * {@code conversionFactor}, {@code netCalorificValue}, {@code netCalorificValueBaseUnitId}, {@code grossCalorificValue}, {@code grossCalorificValueBaseUnitId},
     * {@code shouldUseGrossCalorificValueForCarbonEmission}, {@code shouldUseGrossCalorificValueForEnergyEquivalent}, {@code contractPartnerName},
     * {@code customerNumber}, {@code contractPeriodMonths}, {@code fixedRateTariffPrice}, {@code createdByUserId}, {@code createdAt}, {@code lastUpdatedAt},
     * {@code id}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {

        int h = 5381;

        h += (h << 5) + energyContractId.hashCode();
        h += (h << 5) + effectiveFrom.hashCode();
        h += (h << 5) + Objects.hashCode(carbonDioxideEmissionFactor);
        h += (h << 5) + Objects.hashCode(carbonDioxidePricePerTon);
        h += (h << 5) + Objects.hashCode(conversionFactor);
        h += (h << 5) + Objects.hashCode(netCalorificValue);
        h += (h << 5) + Objects.hashCode(netCalorificValueBaseUnitId);
        h += (h << 5) + Objects.hashCode(grossCalorificValue);
        h += (h << 5) + Objects.hashCode(grossCalorificValueBaseUnitId);
        h += (h << 5) + Objects.hashCode(shouldUseGrossCalorificValueForCarbonEmission);
        h += (h << 5) + Objects.hashCode(shouldUseGrossCalorificValueForEnergyEquivalent);
        h += (h << 5) + Objects.hashCode(contractPartnerName);
        h += (h << 5) + Objects.hashCode(customerNumber);
        h += (h << 5) + Objects.hashCode(contractPeriodMonths);
        h += (h << 5) + Objects.hashCode(fixedRateTariffPrice);
        h += (h << 5) + createdByUserId.hashCode();
        h += (h << 5) + createdAt.hashCode();
        h += (h << 5) + Objects.hashCode(lastUpdatedAt);
        h += (h << 5) + id.hashCode();

        return h;
    }

    /**
     * Prints the immutable value {@code PersistedEnergyContractCondition} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {

        final StringBuilder builder = new StringBuilder("PersistedEnergyContractCondition{");
        builder.append("energyContractId=").append(energyContractId);
        builder.append(", ");
        builder.append("effectiveFrom=").append(effectiveFrom);

        if (carbonDioxideEmissionFactor != null) {
            builder.append(", ");
            builder.append("carbonDioxideEmissionFactor=").append(carbonDioxideEmissionFactor);
        }

        if (carbonDioxidePricePerTon != null) {
            builder.append(", ");
            builder.append("carbonDioxidePricePerTon=").append(carbonDioxidePricePerTon);
        }

        if (conversionFactor != null) {
            builder.append(", ");
            builder.append("conversionFactor=").append(conversionFactor);
        }

        if (netCalorificValue != null) {
            builder.append(", ");
            builder.append("netCalorificValue=").append(netCalorificValue);
        }

        if (netCalorificValueBaseUnitId != null) {
            builder.append(", ");
            builder.append("netCalorificValueBaseUnitId=").append(netCalorificValueBaseUnitId);
        }

        if (grossCalorificValue != null) {
            builder.append(", ");
            builder.append("grossCalorificValue=").append(grossCalorificValue);
        }

        if (grossCalorificValueBaseUnitId != null) {
            builder.append(", ");
            builder.append("grossCalorificValueBaseUnitId=").append(grossCalorificValueBaseUnitId);
        }

        if (shouldUseGrossCalorificValueForCarbonEmission != null) {
            builder.append(", ");
            builder.append("shouldUseGrossCalorificValueForCarbonEmission=").append(shouldUseGrossCalorificValueForCarbonEmission);
        }

        if (shouldUseGrossCalorificValueForEnergyEquivalent != null) {
            builder.append(", ");
            builder.append("shouldUseGrossCalorificValueForEnergyEquivalent=").append(shouldUseGrossCalorificValueForEnergyEquivalent);
        }

        if (contractPartnerName != null) {
            builder.append(", ");
            builder.append("contractPartnerName=").append(contractPartnerName);
        }

        if (customerNumber != null) {
            builder.append(", ");
            builder.append("customerNumber=").append(customerNumber);
        }

        if (contractPeriodMonths != null) {
            builder.append(", ");
            builder.append("contractPeriodMonths=").append(contractPeriodMonths);
        }

        if (fixedRateTariffPrice != null) {
            builder.append(", ");
            builder.append("fixedRateTariffPrice=").append(fixedRateTariffPrice);
        }

        builder.append(", ");
        builder.append("createdByUserId=").append(createdByUserId);
        builder.append(", ");
        builder.append("createdAt=").append(createdAt);

        if (lastUpdatedAt != null) {
            builder.append(", ");
            builder.append("lastUpdatedAt=").append(lastUpdatedAt);
        }

        builder.append(", ");
        builder.append("id=").append(id);

        return builder.append("}").toString();
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation. Builder is not used in this case to guarantee that only
     * {@link PersistedEnergyContractCondition} type instances (built by {@link PersistedEnergyContractCondition#builder() builder}) are used at runtime. It allows
     * to avoid bypassing {@code required/nonull/default} validations even in cases of internal (de)serialization.
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @org.immutables.value.Generated(from = "AbstractPersistedEnergyContractCondition", generator = "Immutables")
    static final class Json extends AbstractPersistedEnergyContractCondition {

        @Nullable
        String energyContractId;
        @Nullable
        String effectiveFrom;
        @Nullable
        Optional<Double> carbonDioxideEmissionFactor = Optional.empty();
        @Nullable
        Optional<Double> carbonDioxidePricePerTon = Optional.empty();
        @Nullable
        Optional<Double> conversionFactor = Optional.empty();
        @Nullable
        Optional<Double> netCalorificValue = Optional.empty();
        @Nullable
        Optional<String> netCalorificValueBaseUnitId = Optional.empty();
        @Nullable
        Optional<Double> grossCalorificValue = Optional.empty();
        @Nullable
        Optional<String> grossCalorificValueBaseUnitId = Optional.empty();
        @Nullable
        Optional<Boolean> shouldUseGrossCalorificValueForCarbonEmission = Optional.empty();
        @Nullable
        Optional<Boolean> shouldUseGrossCalorificValueForEnergyEquivalent = Optional.empty();
        @Nullable
        Optional<String> contractPartnerName = Optional.empty();
        @Nullable
        Optional<String> customerNumber = Optional.empty();
        @Nullable
        Optional<Integer> contractPeriodMonths = Optional.empty();
        @Nullable
        Optional<Double> fixedRateTariffPrice = Optional.empty();
        @Nullable
        String createdByUserId;
        @Nullable
        String createdAt;
        @Nullable
        Optional<String> lastUpdatedAt = Optional.empty();
        @Nullable
        String id;

        @JsonProperty("energyContractId")
        public void setEnergyContractId(String energyContractId) {
            this.energyContractId = energyContractId;
        }

        @JsonProperty("effectiveFrom")
        public void setEffectiveFrom(String effectiveFrom) {
            this.effectiveFrom = effectiveFrom;
        }

        @JsonProperty("carbonDioxideEmissionFactor")
        public void setCarbonDioxideEmissionFactor(Optional<Double> carbonDioxideEmissionFactor) {
            this.carbonDioxideEmissionFactor = carbonDioxideEmissionFactor;
        }

        @JsonProperty("carbonDioxidePricePerTon")
        public void setCarbonDioxidePricePerTon(Optional<Double> carbonDioxidePricePerTon) {
            this.carbonDioxidePricePerTon = carbonDioxidePricePerTon;
        }

        @JsonProperty("conversionFactor")
        public void setConversionFactor(Optional<Double> conversionFactor) {
            this.conversionFactor = conversionFactor;
        }

        @JsonProperty("netCalorificValue")
        public void setNetCalorificValue(Optional<Double> netCalorificValue) {
            this.netCalorificValue = netCalorificValue;
        }

        @JsonProperty("netCalorificValueBaseUnitId")
        public void setNetCalorificValueBaseUnitId(Optional<String> netCalorificValueBaseUnitId) {
            this.netCalorificValueBaseUnitId = netCalorificValueBaseUnitId;
        }

        @JsonProperty("grossCalorificValue")
        public void setGrossCalorificValue(Optional<Double> grossCalorificValue) {
            this.grossCalorificValue = grossCalorificValue;
        }

        @JsonProperty("grossCalorificValueBaseUnitId")
        public void setGrossCalorificValueBaseUnitId(Optional<String> grossCalorificValueBaseUnitId) {
            this.grossCalorificValueBaseUnitId = grossCalorificValueBaseUnitId;
        }

        @JsonProperty("shouldUseGrossCalorificValueForCarbonEmission")
        public void setShouldUseGrossCalorificValueForCarbonEmission(Optional<Boolean> shouldUseGrossCalorificValueForCarbonEmission) {
            this.shouldUseGrossCalorificValueForCarbonEmission = shouldUseGrossCalorificValueForCarbonEmission;
        }

        @JsonProperty("shouldUseGrossCalorificValueForEnergyEquivalent")
        public void setShouldUseGrossCalorificValueForEnergyEquivalent(Optional<Boolean> shouldUseGrossCalorificValueForEnergyEquivalent) {
            this.shouldUseGrossCalorificValueForEnergyEquivalent = shouldUseGrossCalorificValueForEnergyEquivalent;
        }

        @JsonProperty("contractPartnerName")
        public void setContractPartnerName(Optional<String> contractPartnerName) {
            this.contractPartnerName = contractPartnerName;
        }

        @JsonProperty("customerNumber")
        public void setCustomerNumber(Optional<String> customerNumber) {
            this.customerNumber = customerNumber;
        }

        @JsonProperty("contractPeriodMonths")
        public void setContractPeriodMonths(Optional<Integer> contractPeriodMonths) {
            this.contractPeriodMonths = contractPeriodMonths;
        }

        @JsonProperty("fixedRateTariffPrice")
        public void setFixedRateTariffPrice(Optional<Double> fixedRateTariffPrice) {
            this.fixedRateTariffPrice = fixedRateTariffPrice;
        }

        @JsonProperty("createdByUserId")
        public void setCreatedByUserId(String createdByUserId) {
            this.createdByUserId = createdByUserId;
        }

        @JsonProperty("createdAt")
        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        @JsonProperty("lastUpdatedAt")
        public void setLastUpdatedAt(Optional<String> lastUpdatedAt) {
            this.lastUpdatedAt = lastUpdatedAt;
        }

        @JsonProperty("id")
        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String energyContractId() { throw new UnsupportedOperationException(); }

        @Override
        public String effectiveFrom() { throw new UnsupportedOperationException(); }

        @Override
        public Optional<Double> carbonDioxideEmissionFactor() { throw new UnsupportedOperationException(); }

        @Override
        public Optional<Double> carbonDioxidePricePerTon() { throw new UnsupportedOperationException(); }

        @Override
        public Optional<Double> conversionFactor() { throw new UnsupportedOperationException(); }

        @Override
        public Optional<Double> netCalorificValue() { throw new UnsupportedOperationException(); }

        @Override
        public Optional<String> netCalorificValueBaseUnitId() { throw new UnsupportedOperationException(); }

        @Override
        public Optional<Double> grossCalorificValue() { throw new UnsupportedOperationException(); }

        @Override
        public Optional<String> grossCalorificValueBaseUnitId() { throw new UnsupportedOperationException(); }

        @Override
        public Optional<Boolean> shouldUseGrossCalorificValueForCarbonEmission() { throw new UnsupportedOperationException(); }

        @Override
        public Optional<Boolean> shouldUseGrossCalorificValueForEnergyEquivalent() { throw new UnsupportedOperationException(); }

        @Override
        public Optional<String> contractPartnerName() { throw new UnsupportedOperationException(); }

        @Override
        public Optional<String> customerNumber() { throw new UnsupportedOperationException(); }

        @Override
        public Optional<Integer> contractPeriodMonths() { throw new UnsupportedOperationException(); }

        @Override
        public Optional<Double> fixedRateTariffPrice() { throw new UnsupportedOperationException(); }

        @Override
        public String createdByUserId() { throw new UnsupportedOperationException(); }

        @Override
        public String createdAt() { throw new UnsupportedOperationException(); }

        @Override
        public Optional<String> lastUpdatedAt() { throw new UnsupportedOperationException(); }

        @Override
        public String id() { throw new UnsupportedOperationException(); }
    }

    /**
     * @param json
     *         A JSON-bindable data structure
     *
     * @return An immutable value type
     *
     * @ignore
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static PersistedEnergyContractCondition fromJson(Json json) {

        Builder builder = PersistedEnergyContractCondition.builder();

        if (json.energyContractId != null) {
            builder.energyContractId(json.energyContractId);
        }

        if (json.effectiveFrom != null) {
            builder.effectiveFrom(json.effectiveFrom);
        }

        if (json.carbonDioxideEmissionFactor != null) {
            builder.carbonDioxideEmissionFactor(json.carbonDioxideEmissionFactor);
        }

        if (json.carbonDioxidePricePerTon != null) {
            builder.carbonDioxidePricePerTon(json.carbonDioxidePricePerTon);
        }

        if (json.conversionFactor != null) {
            builder.conversionFactor(json.conversionFactor);
        }

        if (json.netCalorificValue != null) {
            builder.netCalorificValue(json.netCalorificValue);
        }

        if (json.netCalorificValueBaseUnitId != null) {
            builder.netCalorificValueBaseUnitId(json.netCalorificValueBaseUnitId);
        }

        if (json.grossCalorificValue != null) {
            builder.grossCalorificValue(json.grossCalorificValue);
        }

        if (json.grossCalorificValueBaseUnitId != null) {
            builder.grossCalorificValueBaseUnitId(json.grossCalorificValueBaseUnitId);
        }

        if (json.shouldUseGrossCalorificValueForCarbonEmission != null) {
            builder.shouldUseGrossCalorificValueForCarbonEmission(json.shouldUseGrossCalorificValueForCarbonEmission);
        }

        if (json.shouldUseGrossCalorificValueForEnergyEquivalent != null) {
            builder.shouldUseGrossCalorificValueForEnergyEquivalent(json.shouldUseGrossCalorificValueForEnergyEquivalent);
        }

        if (json.contractPartnerName != null) {
            builder.contractPartnerName(json.contractPartnerName);
        }

        if (json.customerNumber != null) {
            builder.customerNumber(json.customerNumber);
        }

        if (json.contractPeriodMonths != null) {
            builder.contractPeriodMonths(json.contractPeriodMonths);
        }

        if (json.fixedRateTariffPrice != null) {
            builder.fixedRateTariffPrice(json.fixedRateTariffPrice);
        }

        if (json.createdByUserId != null) {
            builder.createdByUserId(json.createdByUserId);
        }

        if (json.createdAt != null) {
            builder.createdAt(json.createdAt);
        }

        if (json.lastUpdatedAt != null) {
            builder.lastUpdatedAt(json.lastUpdatedAt);
        }

        if (json.id != null) {
            builder.id(json.id);
        }

        return builder.build();
    }
}
