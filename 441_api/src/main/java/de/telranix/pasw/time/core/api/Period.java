/*
 * Defines the report periods from two years down to one day. Each constant carries an order index
 * and three suppliers of localized text taken from Bundle. Constants run from coarsest to finest,
 * and the order index falls from 5 to 0 in the same order, so callers can compare granularity by
 * index. The display name and the unit names are fetched through the suppliers on every read.
 */
package de.telranix.pasw.time.core.api;

import java.util.Optional;
import java.util.function.Supplier;

public enum Period implements IPeriod {
    // Important: Keep ordering of enum elements! 
    // This ordering reflects the periods' level of granularity.
    Biennial(5, Bundle::Period_biennially_report, Bundle::Period_biennial_singular, Bundle::Period_biennial_plural),
    Year(4, Bundle::Period_annual_report, Bundle::Period_year_singular, Bundle::Period_year_plural),
    Quarter(3, Bundle::Period_quarterly_report, Bundle::Period_quarter_singular, Bundle::Period_quarter_plural),
    Month(2, Bundle::Period_monthly_report, Bundle::Period_month_singular, Bundle::Period_month_plural),
    Week(1, Bundle::Period_weekly_report, Bundle::Period_week_singular, Bundle::Period_week_plural),
    Day(0, Bundle::Period_daily_report, Bundle::Period_day_singular, Bundle::Period_day_plural);

    private final Supplier<String> m_TranslationForToString;

    private final Supplier<String> m_TranslationTimeUnitSingular;
    private final Supplier<String> m_TranslationTimeUnitPlural;

    /**
     * Granularity rank, which equals 5 minus ordinal(): Biennial has ordinal 0 and index 5, and
     * Week has ordinal 4 and index 1. If constants are reordered or added, the indexes must be
     * updated to keep this match.
     */
    private final int m_OrderIndex;

    private Period(int orderIndex, Supplier<String> translationPeriod,
            Supplier<String> translationSingular,
            Supplier<String> translationPlural) {
        m_OrderIndex = orderIndex;
        m_TranslationForToString = translationPeriod;

        m_TranslationTimeUnitSingular = translationSingular;
        m_TranslationTimeUnitPlural = translationPlural;
    }

    /**
     * @return the singular translation of this period's respective time unit.
     */
    public String getTranslationTimeUnitSingular() {
        // This returns an empty string when the supplier is null and also when it yields null,
        // because Optional.map turns a null result into an empty Optional.
        return Optional.ofNullable(m_TranslationTimeUnitSingular).map(Supplier::get).orElse("");
    }

    /**
     * @return the plural translation of this period's respective time unit.
     */
    public String getTranslationTimeUnitPlural() {
        return Optional.ofNullable(m_TranslationTimeUnitPlural).map(Supplier::get).orElse("");
    }

    public int getOrderIndex() {
        return m_OrderIndex;
    }

    @Override
    public String getDisplayName() {
        // Unlike the unit getters, this calls the supplier directly with no empty-string fallback.
        return m_TranslationForToString.get();
    }

    @Override
    public String getElementId() {
        // Example: Week gives "de.telranix.pasw.time.core.api.Period.Week". Renaming a constant
        // changes its id.
        return String.format("%s.%s", Period.class.getCanonicalName(), name());
    }
}
