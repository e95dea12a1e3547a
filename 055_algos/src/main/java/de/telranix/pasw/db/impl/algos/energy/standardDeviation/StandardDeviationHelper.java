package de.telranix.pasw.db.impl.algos.energy.standardDeviation;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.Expiry;

import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.db.impl.algos.energy.DateTimeHelper;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.time.LocalDateTime;
import java.util.concurrent.TimeUnit;
import java.util.function.ToDoubleFunction;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Pair;

/**
 * Cleaned average and standard deviation of the jumps between consecutive samples of a value,
 * computed per UTC month over that month and the month before it, and cached per month.
 * Results of windows that are not over yet, or that could not be read, expire after a while so
 * new data is taken into account.
 */
public final class StandardDeviationHelper {

  private static final Logger LOGGER = Logger.getLogger(StandardDeviationHelper.class.getName());

  /**
   * Months before the month of the value that are part of the statistic window.
   */
  private static final int PREVIOUS_MONTHS = 1;

  private static final long EXPIRE_INCOMPLETE_NANOS = TimeUnit.MINUTES.toNanos(15);

  private static final String CACHE_SIZE_PROPERTY = "energy-standard-deviation-cache-size";

  /**
   * Results per device, value, month and kind of jump; read by the error report as well.
   */
  static final Cache<ICacheKey, IStandardDeviationResult> CACHE = Caffeine.newBuilder()
      .maximumSize(Long.parseLong(System.getProperty(CACHE_SIZE_PROPERTY, Long.toString(100_000))))
      .expireAfter(new Expiry<ICacheKey, IStandardDeviationResult>() {
        @Override
        public long expireAfterCreate(ICacheKey key, IStandardDeviationResult value, long currentTime) {
          return value.shouldExpire() ? EXPIRE_INCOMPLETE_NANOS : Long.MAX_VALUE;
        }

        @Override
        public long expireAfterUpdate(ICacheKey key, IStandardDeviationResult value, long currentTime, long currentDuration) {
          return expireAfterCreate(key, value, currentTime);
        }

        @Override
        public long expireAfterRead(ICacheKey key, IStandardDeviationResult value, long currentTime, long currentDuration) {
          return currentDuration;
        }
      })
      .recordStats()
      .build();

  private StandardDeviationHelper() {
  }

  /**
   * Returns the cleaned average and standard deviation of the jumps of the value description in
   * the month of the given value (and the month before).
   *
   * @param value the value whose month is used
   * @param valueDescription the stored value to read
   * @param ignoreNonDescending true if falling jumps count as well, else only rising jumps are used
   * @param deviceId id of the device, part of the cache key
   * @param sampleExtractor gets the sample of a value
   * @param valueFetcher source of the values
   * @return the statistic, never null
   */
  public static IStandardDeviationResult getCleanedAvgAndStandardDeviation(final Value value, final ValueDescription valueDescription,
      final boolean ignoreNonDescending, final String deviceId, final ToDoubleFunction<Value> sampleExtractor, final IValueFetcher valueFetcher) {
    final LocalDateTime valueTime = DateTimeHelper.getUtcDateTimeFromEpoch(value.getStartDate());
    final ValueType valueType = valueDescription.getValueType();
    final ICacheKey key = CacheKey.builder()
        .deviceId(deviceId)
        .valueId(String.valueOf(valueDescription.getValueID()))
        .typeId(valueType.getValue().name() + "/" + valueType.getType().name())
        .utcYearValue(valueTime.getYear())
        .utcMonthValue(valueTime.getMonthValue())
        .timeBase(valueDescription.getTimeBase())
        .isOnlineRecorded(valueDescription.isOnline())
        .ignoreNonDescending(ignoreNonDescending)
        .build();
    return CACHE.get(key, k -> calculate(valueTime, valueDescription, ignoreNonDescending, sampleExtractor, valueFetcher));
  }

  private static IStandardDeviationResult calculate(final LocalDateTime valueTime, final ValueDescription vd, final boolean ignoreNonDescending,
      final ToDoubleFunction<Value> sampleExtractor, final IValueFetcher valueFetcher) {
    final long start = DateTimeHelper.getEpochFromUtcDateTime(DateTimeHelper.getPrevNMonths(valueTime, PREVIOUS_MONTHS).first());
    final Pair<LocalDateTime, LocalDateTime> month = DateTimeHelper.getCurrentAndNextNMinus1Months(valueTime, 1);
    final long end = DateTimeHelper.getEpochFromUtcDateTime(month.second());

    final StandardDeviationCalculator calculator = new StandardDeviationCalculator();
    boolean complete = end <= System.currentTimeMillis() * 1_000_000L;
    try {
      final IValueList values = valueFetcher.getRawValues(vd.getValueType(), vd.getTimeBase(), vd.isOnline(), start, end);
      addJumps(values, ignoreNonDescending, sampleExtractor, calculator);
    } catch (StorageException | RuntimeException ex) {
      LOGGER.log(Level.WARNING, String.format("could not read values of %s for the standard deviation", vd), ex);
      complete = false;
    }
    calculator.finishCalc();
    calculator.logResult();
    return new Result(calculator.getCleanedAvg(), calculator.getStandardDeviation(), !complete);
  }

  /**
   * Adds the difference between each valid sample and the valid sample before it; only rising
   * jumps unless ignoreNonDescending is set.
   */
  static void addJumps(final Iterable<? extends Value> values, final boolean ignoreNonDescending, final ToDoubleFunction<Value> sampleExtractor,
      final StandardDeviationCalculator calculator) {
    double prev = Double.NaN;
    for (final Value v : values) {
      final double sample = sampleExtractor.applyAsDouble(v);
      if (Double.isNaN(sample) || Double.isInfinite(sample)) {
        continue;
      }
      if (!Double.isNaN(prev)) {
        final double diff = sample - prev;
        if (ignoreNonDescending || diff >= 0d) {
          calculator.addValue(diff);
        }
      }
      prev = sample;
    }
  }

  private static final class Result implements IStandardDeviationResult {

    private final double m_CleanedAvg;
    private final double m_StandardDeviation;
    private final boolean m_ShouldExpire;

    private Result(final double cleanedAvg, final double standardDeviation, final boolean shouldExpire) {
      m_CleanedAvg = cleanedAvg;
      m_StandardDeviation = standardDeviation;
      m_ShouldExpire = shouldExpire;
    }

    @Override
    public double cleanedAvg() {
      return m_CleanedAvg;
    }

    @Override
    public double standardDeviation() {
      return m_StandardDeviation;
    }

    @Override
    public boolean shouldExpire() {
      return m_ShouldExpire;
    }

    @Override
    public String toString() {
      return String.format("StandardDeviationResult{cleanedAvg=%s, standardDeviation=%s, shouldExpire=%s}", m_CleanedAvg, m_StandardDeviation, m_ShouldExpire);
    }
  }
}
