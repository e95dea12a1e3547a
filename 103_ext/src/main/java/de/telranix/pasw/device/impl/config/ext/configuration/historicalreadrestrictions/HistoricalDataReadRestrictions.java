/*
 * Lists the readout restrictions for historical data, each pairing an optional look-back length
 * with a supplier of its localized display text. A restriction with a length can be turned into
 * seconds, and into a start time counted back from now. RESTRICTION_NONE has no length, so both
 * derived values are empty for it. The constant name serves as the ID string that the persistence
 * code stores and matches on load.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.historicalreadrestrictions;

import de.telranix.pasw.device.core.config.ext.api.configuration.IHistoricalDataReadSettings;

import java.time.Instant;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Entries correspond to a few DefaultRestrictions for reading historical-data
 */
public enum HistoricalDataReadRestrictions implements IHistoricalDataReadSettings.IHistoricalDataReadRestrictions {

    RESTRICTION_NONE(Optional.empty(), Bundle::HistoricalData_ReadoutRestriction_NoRestriction),
    /**
     * Lengths are fixed day counts rather than calendar spans, so three months is 93 days and one
     * month is 31.
     */
    RESTRICTION_TO_LAST_THREE_MONTH(Optional.of(Pair.of(93, TimeUnit.DAYS)), Bundle::HistoricalData_ReadoutRestriction_LastThreeMonth),
    RESTRICTION_TO_LAST_MONTH(Optional.of(Pair.of(31, TimeUnit.DAYS)), Bundle::HistoricalData_ReadoutRestriction_LastMonth),
    RESTRICTION_TO_LAST_WEEK(Optional.of(Pair.of(7, TimeUnit.DAYS)), Bundle::HistoricalData_ReadoutRestriction_LastWeek),
    RESTRICTION_TO_LAST_DAY(Optional.of(Pair.of(1, TimeUnit.DAYS)), Bundle::HistoricalData_ReadoutRestriction_LastDay);

    private final Optional<Pair<Integer, TimeUnit>> m_intervalLength;

    private final Supplier<String> m_Translator;

    HistoricalDataReadRestrictions(Optional<Pair<Integer, TimeUnit>> intervalLength, Supplier<String> translator){
        m_intervalLength = intervalLength;
        m_Translator = translator;
    };

    public boolean hasRestrictions(){
        return m_intervalLength.isPresent();
    }

    @Override
    public String getIDString(){
        return this.name();
    }

    public String getDisplayString(){
        // The text is looked up on every call and is not cached at construction.
        return m_Translator.get();
    }

    public Optional<Pair<Integer, TimeUnit>> getIntervalLength(){
        return m_intervalLength;
    }

    public Optional<Long> getIntervalLengthInSeconds(){
        // TimeUnit.toSeconds converts the count, e.g. 7 DAYS gives 604800 and 93 DAYS gives
        // 8035200.
        return m_intervalLength.map(interval -> interval.getRight().toSeconds(interval.getLeft()));
    }

    public Optional<Long> getIntervalStartInUTCSeconds(){
        // Subtracts the length from the current epoch second, which is read anew on each call;
        // e.g. RESTRICTION_TO_LAST_DAY at epoch second 1000000 gives 913600.
        return getIntervalLengthInSeconds().map(length -> Instant.now().getEpochSecond() - length);
    }
}
