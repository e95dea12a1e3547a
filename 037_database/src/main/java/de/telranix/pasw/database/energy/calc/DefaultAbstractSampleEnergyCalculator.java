/*
 * Computes energy from cumulative sample readings by adding up each positive step between
 * consecutive valid readings inside the window. The fetch window starts one time base earlier than
 * requested, so the reading just before the window becomes the baseline for the first step. Steps
 * are only counted for readings that start at or after the requested start. Subclasses choose
 * which field of a Value is the reading.
 */
package de.telranix.pasw.database.energy.calc;

import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValuesValidator;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.storage.StorageException;

/**
 * This class represents the common methods for an EnergyCalculator that handles sample values
 *
 */
public abstract class DefaultAbstractSampleEnergyCalculator extends DefaultAbstractEnergyCalculator {

  /**
   * The caller's requested start, kept because the superclass only stores the widened start.
   */
  protected final long m_UnmodifiedStartTime;

  public DefaultAbstractSampleEnergyCalculator(IValueFetcher fetcher, ValueDescription vDesc, long start, long end) {
    // For example, a start of 3600 s with a time base of 900 becomes 2700 s for fetching and range
    // checks.
    super(fetcher, vDesc, modifyStartTime(start, vDesc.getTimeBase()), end);
    m_UnmodifiedStartTime = start;
  }

  private static long modifyStartTime(long start, int timebase) {
    return start - ((long) timebase * 1_000_000_000L);
  }

  protected abstract double extractSampleValue(Value value);

  @Override
  public double calc() throws StorageException {
    double result = 0.0;
    // NaN makes the first valid reading act only as a baseline, because validAndAscending rejects
    // an ignored lastValue.
    double lastValue = Double.NaN;
    boolean valuesInTimeRange = false;

    IValueList valuesList = getValuesList();

    for (Value value : valuesList) {
      if (isInTimerange(value)) {
        valuesInTimeRange |= true;
        double valueAvg = extractSampleValue(value);
        if (validAndAscending(valueAvg, lastValue) && isAfterStartDate(value)) {
          result += (valueAvg - lastValue);
        }
        // Ignored readings never replace the baseline, so the next step is measured from the last
        // accepted reading.
        if (!ValuesValidator.ignoreValue(valueAvg)) {
          lastValue = valueAvg;
        }
      }
    }
    // NaN signals that no value fell inside the window, which is different from a real total of
    // zero.
    result = valuesInTimeRange ? result : Double.NaN;
    logResult(result, valuesList);
    return result;
  }

  protected boolean validAndAscending(double valueAvg, double lastValue) {
    return !ValuesValidator.ignoreValue(valueAvg)
            && !ValuesValidator.ignoreValue(lastValue)
            && (valueAvg - lastValue) > 0.0;
  }

  protected boolean isAfterStartDate(Value value) {
    return value.getStartDate() >= this.m_UnmodifiedStartTime;
  }

}
