/*
 * Turns tariff frames that carry only prices into frames that also carry a computed energy value
 * for each time period. addValuesToTimeFrames walks every TariffFrameWithPrice, asks one shared
 * EnergyValueCalculation for a value per time period, and rebuilds each frame with the same start,
 * end and carbon data. hasAnyEmptyEnergyValues can then run on the result to learn whether any
 * period got no value back.
 */
package de.telranix.pasw.graphql.service.measurementValue.energyValue;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.graphql.model.entity.measurementValue.energyValue.input.EnergyValueCriterion;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class TariffFrameWithValues extends TariffFrame {

    /**
     * Package-private and stored as passed in, so classes in this package can read or change the
     * list directly without going through the getter.
     */
    List<TimePeriodWithPriceAndEnergyValue> m_TimePeriodsWithPriceAndEnergyValues;

    public TariffFrameWithValues(List<TimePeriodWithPriceAndEnergyValue> timePeriodsWithPriceAndEnergyValues,
            long conditionStart, long conditionEnd, Optional<Double> conditionCarbonEmission,
            Double conditionCarbonPricePerTonne) {
        super(conditionStart, conditionEnd, conditionCarbonEmission, conditionCarbonPricePerTonne);
        m_TimePeriodsWithPriceAndEnergyValues = timePeriodsWithPriceAndEnergyValues;
    }

    @Override
    public Optional<Double> getM_conditionCarbonEmission() {
        return m_conditionCarbonEmission;
    }

    @Override
    public Double getM_conditionCarbonPricePerTonne() {
        return m_conditionCarbonPricePerTonne;
    }

    public List<TimePeriodWithPriceAndEnergyValue> getM_TimePeriodsWithPriceAndEnergyValues() {
        return this.m_TimePeriodsWithPriceAndEnergyValues;
    }

    /**
     * Returns false for an empty frame list and for frames with no periods. For example, two
     * frames whose periods hold values [5.0] and [empty, 2.0] give true, because the second
     * frame's inner check matches.
     */
    public static boolean hasAnyEmptyEnergyValues(List<TariffFrameWithValues> tariffFramesWithValues) {
        // true if any time period of any tariff frame has no energy value
        return tariffFramesWithValues.stream()
                .map(tariffFrame -> tariffFrame.getM_TimePeriodsWithPriceAndEnergyValues().stream()
                        .anyMatch(timePeriodWithPriceAndEnergyValue -> timePeriodWithPriceAndEnergyValue.m_EnergyValue
                                .isEmpty()))
                .anyMatch(result -> result);
    }

    public static List<TariffFrameWithValues> addValuesToTimeFrames(EnergyValueCriterion criterion,
            DeviceInformation deviceInformation, List<TariffFrameWithPrice> tariffFrames) {
        // A single calculation instance serves every frame and every period of this call.
        EnergyValueCalculation energyValueCalculation = new EnergyValueCalculation();
        return tariffFrames.stream().map(tariffFrame -> {
            List<TimePeriodWithPriceAndEnergyValue> tpWithPriceAndEnergyValues = tariffFrame
                    .getM_TimePeriodsWithPrice().stream()
                    .map(tpWithPrice -> {
                        Optional<Double> energyValue;
                        try {
                            // Each period is queried over its frame's whole start-to-end range and
                            // differs from its siblings only by the time period id.
                            energyValue = energyValueCalculation.calculateEnergyValue(criterion.valueId,
                                    criterion.typeId,
                                    tariffFrame.getM_conditionStart(),
                                    tariffFrame.getM_conditionEnd(), deviceInformation,
                                    Optional.of(tpWithPrice.m_timePeriodId));
                        } catch (StorageException e) {
                            // Lambdas inside map cannot throw the checked StorageException, so it
                            // is rethrown as an Error, which stops the whole stream.
                            throw new Error("Could not find device with ID: " + deviceInformation.getDeviceId(), e);
                        }
                        return new TimePeriodWithPriceAndEnergyValue(tpWithPrice.m_price, tpWithPrice.m_timePeriodId,
                                energyValue);
                    })
                    .collect(Collectors.toList());
            // The carbon emission and carbon price are taken from the price frame unchanged.
            return new TariffFrameWithValues(tpWithPriceAndEnergyValues,
                    tariffFrame.getM_conditionStart(),
                    tariffFrame.getM_conditionEnd(),
                    tariffFrame.m_conditionCarbonEmission,
                    tariffFrame.m_conditionCarbonPricePerTonne);
        })

                .collect(Collectors.toList());

    }

}
