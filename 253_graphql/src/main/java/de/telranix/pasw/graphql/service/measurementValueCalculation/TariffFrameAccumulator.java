/*
 * Turns an energy contract's conditions into tariff frames carrying measured energy values, then
 * sums costs and emissions over them. getTariffFramesWithValues loads the contract's conditions
 * and all tariffs and fees through three service instances shared by the class. TariffFrameHelper
 * splits the requested period into frames with priced time periods. Each time period then gets an
 * energy value calculated over its frame's condition interval, keyed by the time period id. The
 * calculate methods fold the resulting list, summing per frame and then across frames, so an empty
 * list yields 0.0.
 */
package de.telranix.pasw.graphql.service.measurementValueCalculation;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.db.core.measurement.value.calc.impl.EnergyValueHelper;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.graphql.service.energyContract.energyContractCondition.EnergyContractConditionService;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionFee.EnergyContractConditionFeeService;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTariff.EnergyContractConditionTariffService;
import de.telranix.pasw.metadata.api.entity.energyContract.IPersistedEnergyContract;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.openide.util.Pair;

abstract public class TariffFrameAccumulator {

    /**
     * Created once when the class loads and shared by every call.
     */
    private static final EnergyContractConditionTariffService TARIFF_SERVICE = new EnergyContractConditionTariffService();
    private static final EnergyContractConditionFeeService FEE_SERVICE = new EnergyContractConditionFeeService();
    private static final EnergyContractConditionService ENERGY_CONTRACT_CONDITION_SERVICE = new EnergyContractConditionService();

    private static Double sumCarbonEmissionForTariffFrame(
            Double energyEquivalent,
            TariffFrameWithValues tariffFrame) {
        // This runs once per time period, so a frame with no time periods never reaches this check
        // and adds 0.0 even without a factor.
        Double tariffFrameCarbonEmissionFactor = tariffFrame.getConditionCarbonEmissionFactor()
                .orElseThrow(() -> new IllegalArgumentException("Unable to calculate carbon dioxide emission factor."));
        return energyEquivalent * tariffFrameCarbonEmissionFactor;
    }

    private static Double sumCarbonEmissionCostsForTariffFrame(
            Double energyEquivalent,
            TariffFrameWithValues tariffFrame) {
        Double conditionCarbonEmission = tariffFrame.getConditionCarbonEmissionFactor()
                .orElseThrow(() -> new IllegalArgumentException("Unable to calculate carbon dioxide emission cost."));
        Double conditionCarbonPricePerTon = tariffFrame.getConditionCarbonPricePerTon()
                .orElseThrow(() -> new IllegalArgumentException("Unable to calculate carbon dioxide emission cost."));
        // Example: energy equivalent 1000, price per ton 50 and emission factor 0.0004 give 1000 ×
        // 50 × 0.0004 = 20.
        return energyEquivalent * conditionCarbonPricePerTon * conditionCarbonEmission;
    }

    private static TimePeriodWithPriceAndEnergyValue mapEnergyValueToTimePeriod(
            TariffFrame tariffFrame,
            TimePeriodWithPrice timePeriodWithPrice,
            DeviceInformation di,
            String valueId,
            String typeId) {
        Optional<String> timePeriodAsTariffId = timePeriodWithPrice.getTimePeriodId();
        // The interval is the frame's whole condition period. The time period id narrows the
        // calculation to that tariff period within it.
        Pair<ZonedDateTime, ZonedDateTime> interval = tariffFrame.getConditionTimePeriod();
        try {
            return new TimePeriodWithPriceAndEnergyValue(
                    timePeriodWithPrice.getPrice(),
                    timePeriodAsTariffId,
                    EnergyValueHelper.calculateEnergyValue(valueId, typeId, interval, di, timePeriodAsTariffId));
        } catch (StorageException ex) {
            // The checked StorageException is wrapped as unchecked so it can leave the stream
            // lambda. One failing period aborts the whole mapping.
            throw new RuntimeException("Unable to mapEnergyValueToTimePeriod because energyValueCalculation failed.", ex);
        }
    }

    private static List<TariffFrameWithValues> mapTimePeriodsWithEnergyValuesToTariffFrames(
            DeviceInformation di, List<TariffFrameWithPrice> tariffFrames, String valueId, String typeId) {
        // Order of frames and time periods is preserved. Each frame's period, emission factor and
        // price per ton are carried over unchanged.
        return tariffFrames
                .stream()
                .map(tariffFrame -> new TariffFrameWithValues(
                tariffFrame.getTimePeriodsWithPrice().stream()
                .map(tpWithPrice -> mapEnergyValueToTimePeriod(tariffFrame, tpWithPrice, di, valueId, typeId))
                .collect(Collectors.toList()),
                tariffFrame.getConditionTimePeriod(),
                tariffFrame.getConditionCarbonEmissionFactor(),
                tariffFrame.getConditionCarbonPricePerTon()))
                .collect(Collectors.toList());
    }

    public static List<TariffFrameWithValues> getTariffFramesWithValues(
            String valueId,
            String typeId,
            Pair<ZonedDateTime, ZonedDateTime> timePeriod,
            DeviceInformation devInfo,
            IPersistedEnergyContract energyContract) {
        final var tariffFramesWithPrice = TariffFrameHelper.getTariffFrames(timePeriod,
                ENERGY_CONTRACT_CONDITION_SERVICE.getAllByEnergyContractId(energyContract.id()),
                TARIFF_SERVICE.getAll(), FEE_SERVICE.getAll(), Optional.empty());
        return mapTimePeriodsWithEnergyValuesToTariffFrames(devInfo, tariffFramesWithPrice, valueId, typeId);
    }

    /**
     * Example: one frame with periods 100 × 0.3 and 50 × 0.2 gives 30 + 10 = 40.
     */
    public static Double calculateConsumptionCost(List<TariffFrameWithValues> tariffFramesWithValues) {
        return tariffFramesWithValues.stream()
                .map(tariffFrame -> tariffFrame.getTimePeriodsWithPriceAndEnergyValues().stream()
                .map(it -> it.getEnergyValue() * it.getPrice())
                .reduce(0.0, Double::sum))
                .reduce(0.0, Double::sum);
    }

    public static Double calculateCarbonEmission(List<TariffFrameWithValues> tariffFramesWithValues,
            Double conversionFactor) {
        // Each energy value is scaled by conversionFactor and then by the frame's emission factor.
        // For example, 10 × 1000 × 0.0002 = 2 per period. A frame without a factor throws if it
        // has any period.
        return tariffFramesWithValues.stream()
                .map(tariffFrame -> tariffFrame.getTimePeriodsWithPriceAndEnergyValues().stream()
                .map(timePeriod -> timePeriod.getEnergyValue() * conversionFactor)
                .map(energyEquivalent -> sumCarbonEmissionForTariffFrame(energyEquivalent, tariffFrame))
                .reduce(0.0, Double::sum))
                .reduce(0.0, Double::sum);
    }

    public static Double calculateCarbonEmissionCostPerTon(List<TariffFrameWithValues> tariffFramesWithValues,
            Double conversionFactor) {
        return tariffFramesWithValues.stream()
                .map(tariffFrame -> tariffFrame.getTimePeriodsWithPriceAndEnergyValues().stream()
                .map(timePeriod -> timePeriod.getEnergyValue() * conversionFactor)
                .map(energyEquivalent -> sumCarbonEmissionCostsForTariffFrame(energyEquivalent, tariffFrame))
                .reduce(0.0, Double::sum))
                .reduce(0.0, Double::sum);
    }

    /**
     * Same scaling as calculateCarbonEmission but without the emission factor, so it reads no
     * frame factors and never throws for a missing one.
     */
    public static Double calculateCarbonDioxideEquivalentInternal(List<TariffFrameWithValues> tariffFramesWithValues,
            Double conversionFactor) {
        return tariffFramesWithValues.stream()
                .map(tariffFrame -> tariffFrame.getTimePeriodsWithPriceAndEnergyValues().stream()
                .map(timePeriod -> timePeriod.getEnergyValue() * conversionFactor)
                .reduce(0.0, Double::sum))
                .reduce(0.0, Double::sum);
    }
}
