/*
 * Holds one contract condition's slice of a requested period, together with that condition's
 * tariff prices and fees. TariffFrameHelper.getTariffFrames builds one per condition in the
 * period. The frame bounds and carbon values go to TariffFrame, while the price list and fee list
 * are kept here.
 */
package de.telranix.pasw.graphql.service.measurementValueCalculation;

import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionFee.IPersistedEnergyContractConditionFee;

import java.time.ZonedDateTime;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.openide.util.Pair;

/**
 * TariffFrame object which includes additional information like the selected timeperiods from the user,
 * the time periods within the condition and all the fees within the condition
 */
public class TariffFrameWithPrice extends TariffFrame {

  private final Collection<TimePeriodWithPrice> m_TimePeriodsWithPrice;
  private final Collection<IPersistedEnergyContractConditionFee> m_ConditionFees;

  /**
   * Stores both collections as passed, without copying, so later changes to the caller's lists
   * show through the getters.
   */
  public TariffFrameWithPrice(List<TimePeriodWithPrice> timePeriodsWithPrice, Pair<ZonedDateTime, ZonedDateTime> conditionTimePeriod, Collection<IPersistedEnergyContractConditionFee> feesForCondition, Optional<Double> conditionCarbonEmissionFactor, Optional<Double> conditionCarbonPricePerTon) {
    super(conditionTimePeriod, conditionCarbonEmissionFactor, conditionCarbonPricePerTon);
    m_TimePeriodsWithPrice = timePeriodsWithPrice;
    m_ConditionFees = feesForCondition;
  }

  public Collection<TimePeriodWithPrice> getTimePeriodsWithPrice() {
    return m_TimePeriodsWithPrice;
  }

  public Collection<IPersistedEnergyContractConditionFee> getConditionFees() {
    return m_ConditionFees;
  }

}
