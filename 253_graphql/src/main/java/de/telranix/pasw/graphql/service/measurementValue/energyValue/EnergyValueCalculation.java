package de.telranix.pasw.graphql.service.measurementValue.energyValue;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.graphql.model.entity.energySource.EnergySource;
import de.telranix.pasw.graphql.model.entity.measurementValue.energyValue.EnergyValueHelper;
import de.telranix.pasw.graphql.model.entity.measurementValue.energyValue.input.EnergyValueCriterion;
import de.telranix.pasw.graphql.service.energyContractCondition.EnergyContractConditionFeeService;
import de.telranix.pasw.graphql.service.energyContractCondition.EnergyContractConditionService;
import de.telranix.pasw.graphql.service.energyContractCondition.EnergyContractConditionTariffService;
import de.telranix.pasw.metadata.api.entity.energyContract.IPersistedEnergyContract;
import de.telranix.pasw.metadata.api.entity.energyContractCondition.IPersistedEnergyContractCondition;
import de.telranix.pasw.metadata.api.entity.energyContractConditionFee.IPersistedEnergyContractConditionFee;
import de.telranix.pasw.metadata.api.entity.energyContractConditionTariff.IPersistedEnergyContractConditionTariff;
import de.telranix.pasw.value.core.api.IValue;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

/**
 * Turns stored measurements into energy sums and, through contract conditions, into cost and
 * carbon figures. It holds no state of its own; the services are shared static instances.
 */
public class EnergyValueCalculation {

    private static final EnergyContractConditionTariffService TARIFF_SERVICE = new EnergyContractConditionTariffService();
    private static final EnergyContractConditionFeeService FEE_SERVICE = new EnergyContractConditionFeeService();
    private static final EnergyValueHelper ENERGY_VALUE_HELPER = new EnergyValueHelper();
    private static final EnergyContractConditionService ENERGY_CONTRACT_CONDITION_SERVICE = new EnergyContractConditionService();

    /**
     * Calculate the energy value for a given timeframe, value, type and device.
     * The optional timePeriodId is passed on when creating the value with device and tariff.
     * 
     * @param valueId         id
     * @param typeId          id
     * @param timePeriodStart start
     * @param timePeriodEnd   end
     * @param devInfo         devInfo
     * @param timePeriodId    timePeriodId
     * @return optional Double of the calculation result
     * @throws StorageException StorageException
     */
    public Optional<Double> calculateEnergyValue(String valueId, String typeId, Long timePeriodStart, Long timePeriodEnd,
            DeviceInformation devInfo, Optional<String> timePeriodId) throws StorageException {
        // The optional time period id is passed into the value, so the calculation covers only
        // that tariff period.
        IValue ivalue = ENERGY_VALUE_HELPER.createIValueWithDeviceAndTariff(valueId, typeId, devInfo, timePeriodId);

        IEnergyCalcBuilder builder = devInfo.getValueFetcher().createEnergyCalcBuilder();
        builder.setStartTime(timePeriodStart);
        builder.setEndTime(timePeriodEnd);
        builder.setValue(ivalue);
        // The builder reports "no result" as NaN rather than as null or an exception.
        Double value = builder.create().calc();

        // NaN becomes an empty Optional, so callers never see NaN. A real 0.0 stays a present
        // value.
        return Double.isNaN(value) ? Optional.empty() : Optional.of(value);
    }

    /**
     * Calculate the energy value for a list of time period ids. 
     * 
     * Please note that this is different from configured tariffs for the energy value.
     * If your tariff has multiple time period ids configured, this method will calculate
     * the energy value for each time period id and sum the results. This may not be what
     * you want.
     * 
     * 
     * @param criterion criterion
     * @param devInfo devInfo
     * @return optional Double
     * @throws StorageException StorageException
     */
    public Optional<Double> calculateEnergyValueForTimePeriods(EnergyValueCriterion criterion, DeviceInformation devInfo) throws StorageException {
        // Running sum over the time periods. Example: periods giving 10.0 and 5.5 return 15.5.
        Double value = 0.0;
        // An absent or empty id list means a single calculation with no time period, not a zero
        // sum.
        if (criterion.timePeriodIds.isPresent() && criterion.timePeriodIds.get().size() > 0) {
            for (String timePeriodId : criterion.timePeriodIds.get()) {
                Optional<Double> optEnergyValue = this.calculateEnergyValue(criterion.valueId, criterion.typeId,
                        criterion.timePeriodStart, criterion.timePeriodEnd, devInfo, Optional.of(timePeriodId));
                if (optEnergyValue.isPresent()) {
                    value += optEnergyValue.get();
                } else {
                    // One period without a value makes the whole result empty, and the partial sum
                    // is dropped.
                    return Optional.empty();
                }
            }
            return Optional.of(value);
        } else {
            return this.calculateEnergyValue(criterion.valueId, criterion.typeId, criterion.timePeriodStart,
                    criterion.timePeriodEnd, devInfo, Optional.empty());
        }
    }

    /**
     * Calculate the carbon emission for a list of tariff frames with values.
     * 
     * @param tariffFramesWithValues tariffFramesWithValues
     * @param conversionFactor conversionFactor
     * @return BigDecimal
     */
    public BigDecimal calculateCarbonEmission(List<TariffFrameWithValues> tariffFramesWithValues,
            BigDecimal conversionFactor) {
        // Per frame, each period adds energy × conversionFactor × the frame's carbon emission, and
        // the frame sums are then added. Example: 200 × 0.001 × 0.4 = 0.08. Every frame must carry
        // a carbon emission, because get() throws on an empty Optional.
        return tariffFramesWithValues.stream()
                .map(tariffFrame -> tariffFrame.getM_TimePeriodsWithPriceAndEnergyValues().stream()
                        .map(timePeriodWithPriceAndEnergyValue -> {
                            // Callers run hasAnyEmptyEnergyValues first, so no absent value is
                            // expected here.
                            if (!timePeriodWithPriceAndEnergyValue.m_EnergyValue.isPresent()) {
                                return null;
                            }
                            return BigDecimal.valueOf(timePeriodWithPriceAndEnergyValue.m_EnergyValue.get())
                                    .multiply(conversionFactor);
                        })
                        .reduce(BigDecimal.valueOf(0.0), (total, carbonEmission) -> total
                                .add(carbonEmission.multiply(BigDecimal.valueOf(tariffFrame.m_conditionCarbonEmission.get())))))
                .reduce(BigDecimal.valueOf(0.0), (total, consumptionCost) -> total.add(consumptionCost));
    }

    /**
     * Calculate the carbon emission cost per tonne for a list of tariff frames with
     * values.
     * 
     * @param tariffFramesWithValues tariffFramesWithValues
     * @param conversionFactor conversionFactor
     * @return BigDecimal
     */
    public BigDecimal calculateCarbonEmissionCostPerTonne(List<TariffFrameWithValues> tariffFramesWithValues,
            BigDecimal conversionFactor) {
        // Each period adds energy × conversionFactor × price per tonne × carbon emission. Example:
        // 200 × 0.001 × 50 × 0.4 = 4.0. Price per tonne must be non-null, because it is unboxed by
        // valueOf.
        return tariffFramesWithValues.stream()
                .map(tariffFrame -> tariffFrame.getM_TimePeriodsWithPriceAndEnergyValues().stream()
                        .map(timePeriodWithPriceAndEnergyValue -> {
                            if (!timePeriodWithPriceAndEnergyValue.m_EnergyValue.isPresent()) {
                                // BigDecimal cannot hold NaN, so reaching this branch throws
                                // NumberFormatException. Callers rule it out by checking for empty
                                // values first.
                                return BigDecimal.valueOf(Double.NaN); // NOPMD
                            }
                            return BigDecimal.valueOf(timePeriodWithPriceAndEnergyValue.m_EnergyValue.get())
                                    .multiply(conversionFactor);
                        })
                        .reduce(BigDecimal.valueOf(0.0), (total, carbonEmission) -> total.add(carbonEmission.multiply(
                                BigDecimal.valueOf(tariffFrame.m_conditionCarbonPricePerTonne)
                                        .multiply(BigDecimal.valueOf(tariffFrame.m_conditionCarbonEmission.get())))))
                        )
                .reduce(BigDecimal.valueOf(0.0), (total, consumptionCost) -> total.add(consumptionCost));
    }

    /**
     * Calculate the consumption cost for a list of tariff frames with values.
     * 
     * @param tariffFramesWithValues tariffFramesWithValues
     * @param conversionFactor conversionFactor
     * @return BigDecimal
     */
    public BigDecimal calculateConsumptionCost(List<TariffFrameWithValues> tariffFramesWithValues, BigDecimal conversionFactor) {
        // flatMap puts the periods of all frames into one sum of energy × conversionFactor ×
        // period price. Example: 1500 × 0.001 × 0.30 = 0.45. Condition fees are not read here.
        return tariffFramesWithValues
                .stream()
                .flatMap(tariffFrame -> tariffFrame.getM_TimePeriodsWithPriceAndEnergyValues().stream()
                        .map(timePeriodWithPrice -> {
                            if (!timePeriodWithPrice.m_EnergyValue.isPresent()) {
                                // As in the per-tonne method, this branch throws if reached.
                                // Callers exclude empty values beforehand.
                                return BigDecimal.valueOf(Double.NaN); // NOPMD
                            }
                            return BigDecimal.valueOf(timePeriodWithPrice.m_EnergyValue.get())
                                    .multiply(
                                            conversionFactor.multiply(BigDecimal.valueOf(timePeriodWithPrice.m_price)));
                        }))
                .reduce(BigDecimal.valueOf(0.0), (total, consumptionCost) -> total.add(consumptionCost));
    }

    /**
     * Calculate the consumption cost for a given energy contract.
     * 
     * @param criterion criterion
     * @param devInfo devInfo
     * @param energyContract energyContract
     * @param energySource energySource
     * @param contractUnit contractUnit
     * @return optional BigDecimal
     * @throws StorageException StorageException
     */
    public Optional<BigDecimal> calculateConsumptionCostForContract(EnergyValueCriterion criterion, DeviceInformation devInfo,
            IPersistedEnergyContract energyContract, EnergySource energySource, String contractUnit) throws StorageException {
        // Only the cost path uses the caller's contract unit. The two carbon methods always
        // convert as for a Wh contract.
        BigDecimal conversionFactor = EnergyValueConversionHelper.getConversionFactor(energySource, contractUnit);
        Collection<IPersistedEnergyContractCondition> allConditionsFromContract = ENERGY_CONTRACT_CONDITION_SERVICE.getConditionsFromContract(energyContract);
        // All tariffs and fees are loaded. getTariffFrames narrows them to each condition in the
        // contract.
        Collection<IPersistedEnergyContractConditionTariff> allTariffs = TARIFF_SERVICE.getAllTariffs();
        Collection<IPersistedEnergyContractConditionFee> allFees = FEE_SERVICE.getAllFees();

        List<TariffFrameWithPrice> tariffFramesForConditionsInContract = TariffFrameWithPrice.getTariffFrames(allConditionsFromContract,
                allTariffs, criterion, allFees);
        List<TariffFrameWithValues> tariffFramesWithValues = TariffFrameWithValues
                .addValuesToTimeFrames(criterion, devInfo, tariffFramesForConditionsInContract);

        // This check must come before the arithmetic. It returns empty instead of a partial cost,
        // and keeps absent values out of calculateConsumptionCost.
        if (TariffFrameWithValues.hasAnyEmptyEnergyValues(tariffFramesWithValues)) {
            return Optional.empty();
        }
        return Optional.of(this.calculateConsumptionCost(tariffFramesWithValues, conversionFactor));
    }

    /**
     * Calculate the carbon dioxide emission for a given energy contract.
     * @param criterion criterion
     * @param devInfo devInfo
     * @param energyContract energyContract
     * @param energySource energySource
     * @param contractUnit contractUnit
     * @return optional BigDecimal
     */
    public Optional<BigDecimal> calculateCarbonDioxideEmissionForContract(EnergyValueCriterion criterion, DeviceInformation devInfo,
            IPersistedEnergyContract energyContract, EnergySource energySource, String contractUnit) {
        // Uses the Wh overload, so contractUnit does not affect carbon figures.
        BigDecimal conversionFactor = EnergyValueConversionHelper.getConversionFactor(energySource);
        Collection<IPersistedEnergyContractCondition> allConditionsFromContract = ENERGY_CONTRACT_CONDITION_SERVICE.getConditionsFromContract(energyContract);
        Collection<IPersistedEnergyContractConditionTariff> allTariffs = TARIFF_SERVICE.getAllTariffs();
        Collection<IPersistedEnergyContractConditionFee> allFees = FEE_SERVICE.getAllFees();

        List<TariffFrameWithPrice> tariffFramesForConditionsInContract = TariffFrameWithPrice.getTariffFrames(allConditionsFromContract,
                allTariffs, criterion, allFees);
        List<TariffFrameWithValues> tariffFramesWithValues = TariffFrameWithValues
                .addValuesToTimeFrames(criterion, devInfo, tariffFramesForConditionsInContract);

        // An empty result here means at least one period had no measured value.
        if (TariffFrameWithValues.hasAnyEmptyEnergyValues(tariffFramesWithValues)) {
            return Optional.empty();
        }
        return Optional.of(this.calculateCarbonEmission(tariffFramesWithValues, conversionFactor));
    }

    /**
     * Calculate the carbon emission cost per tonne for a given energy contract.
     * @param criterion criterion
     * @param devInfo devInfo
     * @param energyContract energyContract
     * @param energySource energySource
     * @param contractUnit contractUnit
     * @return optional BigDecimal
     */
    public Optional<BigDecimal> calculateCarbonEmissionCostPerTonneForContract(EnergyValueCriterion criterion,
            DeviceInformation devInfo,
            IPersistedEnergyContract energyContract, EnergySource energySource, String contractUnit) {
        BigDecimal conversionFactor = EnergyValueConversionHelper.getConversionFactor(energySource);
        Collection<IPersistedEnergyContractCondition> allConditionsFromContract = ENERGY_CONTRACT_CONDITION_SERVICE.getConditionsFromContract(energyContract);
        Collection<IPersistedEnergyContractConditionFee> allFees = FEE_SERVICE.getAllFees();
        Collection<IPersistedEnergyContractConditionTariff> allTariffs = TARIFF_SERVICE.getAllTariffs();

        List<TariffFrameWithPrice> tariffFramesForConditionsInContract = TariffFrameWithPrice.getTariffFrames(allConditionsFromContract,
                allTariffs, criterion, allFees);
        List<TariffFrameWithValues> tariffFramesWithValues = TariffFrameWithValues
                .addValuesToTimeFrames(criterion, devInfo, tariffFramesForConditionsInContract);

        // Same guard as in the other contract methods. It must stay before the per-tonne
        // arithmetic.
        if (TariffFrameWithValues.hasAnyEmptyEnergyValues(tariffFramesWithValues)) {
            return Optional.empty();
        }
        return Optional.of(this.calculateCarbonEmissionCostPerTonne(tariffFramesWithValues, conversionFactor));
    }

}
