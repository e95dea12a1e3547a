/*
 * Memoizes per-value formatting data from a ValueFormatHelper in three Guava loading caches keyed
 * by IValue: the SI prefix, a float format scaled by that prefix, and a float format built without
 * a prefix. The scaled-format loader reads its prefix through getSiPrefix, so a miss there also
 * fills the prefix cache. None of the caches has a size or expiry limit, so every value seen stays
 * cached for the life of the instance.
 */
package de.telranix.pasw.energy.wars.rest.kpi.helper;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.energy.wars.rest.common.format.ValueFormatHelper;
import de.telranix.pasw.format.core.format.api.IFloatFormat;
import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.value.core.api.IValue;

import java.util.Optional;

/**
 * Helper class that delegates to {@link ValueFormatHelper} and adds caching of calculated data.
 */
public class CalculateFormatCache {
    private final ValueFormatHelper m_Helper = KpiCommonHelper.createValueFormatHelper();
    private final LoadingCache<IValue, SiPrefix> m_PrefixCache = CacheBuilder.newBuilder().build(new CacheLoader<IValue, SiPrefix>() {
        @Override
        public SiPrefix load(IValue key) {
            return m_Helper.getConsumptionScale(key);
        }
    });
    private final LoadingCache<IValue, Optional<IFloatFormat>> m_ScaledFloatFormatCache = CacheBuilder.newBuilder().build(new CacheLoader<IValue, Optional<IFloatFormat>>() {
        @Override
        public Optional<IFloatFormat> load(IValue key) {
            // The prefix comes from m_PrefixCache, so the scaled format and getSiPrefix always
            // agree on the scale used for a given value.
            return m_Helper.getScaledFloatFormat(key, getSiPrefix(key));
        }
    });
    private final LoadingCache<IValue, Optional<IFloatFormat>> m_FloatFormatCache = CacheBuilder.newBuilder().build(new CacheLoader<IValue, Optional<IFloatFormat>>() {
        @Override
        public Optional<IFloatFormat> load(IValue key) {
            // Passes no prefix, so this format is kept apart from the scaled one for the same
            // value.
            return m_Helper.getScaledFloatFormat(key, null);
        }
    });

    public SiPrefix getSiPrefix(IValue val) {
        return m_PrefixCache.getUnchecked(val);
    }

    public String format(IValue ival, double value) {
        Optional<IFloatFormat> floatFormatter = m_FloatFormatCache.getUnchecked(ival);
        // The double is narrowed to float before formatting. When the helper returns no format,
        // the literal text "NoFormatter" is returned instead of a number.
        return floatFormatter.map(ff -> ff.format((float) value)).orElse("NoFormatter");
    }

    public double scaleWithSiPrefix(IValue ival, double value) {
        Optional<IFloatFormat> floatFormatter = m_ScaledFloatFormatCache.getUnchecked(ival);
        // Uses the prefix-scaled format, unlike format(). When no format exists the result is 0.0,
        // not the input value.
        return floatFormatter.map(ff -> ff.scaleValue((float) value)).orElse(0.0);
    }

}
