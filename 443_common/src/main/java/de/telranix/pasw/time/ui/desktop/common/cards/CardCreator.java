package de.telranix.pasw.time.ui.desktop.common.cards;

import de.telranix.pasw.time.configuration.api.TimeRange;
import de.telranix.pasw.time.core.api.Period;

/**
 * Little factory creating cards based on {@link TimeRange}s or {@link Period}s.
 *
 */
public class CardCreator {

    /**
     * Hidden, no ctor...
     */
    private CardCreator() {
    }

    /**
     * Create card for supported Timerange.
     * @param supportedRange of interest
     * @return configured {@link ITimeRangeCard}
     * @throws IllegalArgumentException in case of unsupported period
     */
    public static ITimeRangeCard createCardFor(TimeRange supportedRange) {
        ITimeRangeCard trCard;
        // The individual range is checked before getPeriod(), so it never goes through the period
        // switch.
        if (TimeRange.IndividualTimerange == supportedRange) {
            trCard = new IndividualRangeCard();
        } else {
            Period period = supportedRange.getPeriod();
            Integer periodsToCountBack = supportedRange.getPeriodsToCountBack();
            trCard = createCardFor(period, periodsToCountBack, supportedRange);
        }
        return trCard;
    }

    /**
     * Create card for provided period/timeframe.
     *
     * @param period of interest
     * @param periodsToCountBack
     * @return configured {@link ITimeRangeCard}
     * @throws IllegalArgumentException in case of unsupported period
     */
    private static ITimeRangeCard createCardFor(Period period, Integer periodsToCountBack) {
        return createCardFor(period, periodsToCountBack, null);
    }

    private static ITimeRangeCard createCardFor(Period period, Integer periodsToCountBack, TimeRange supportedRange) {
        ITimeRangeCard trCard;
        // A null period throws a NullPointerException here instead of reaching the default branch.
        switch (period) {
            case Day:
                /*
                 * The arbitrary past day range is handled by the PredefinedRangeCard,
                 * other day ranges get a fixed date or fixed range card.
                 */
                if (supportedRange != null && supportedRange.equals(TimeRange.ArbitraryPastDay)) {
                    trCard = new PredefinedRangeCard();
                } else {
                    // Counts 0, 1 and 2 map to Today, Yesterday and DayBeforeYesterDay in
                    // FixedDateCard; larger counts such as 7 go to FixedRangeCard. A null count
                    // throws on unboxing.
                    trCard = periodsToCountBack < 3 ? new FixedDateCard() : new FixedRangeCard();
                }
                break;
            case Week:
            case Month:
            case Year:
            case Biennial:
            case Quarter:
                trCard = new PredefinedRangeCard();
                break;
            // Any period not listed above is rejected.
            default:
                throw new IllegalArgumentException("Unsupported Period detected: " + period);
        }

        return trCard;

    }
}
