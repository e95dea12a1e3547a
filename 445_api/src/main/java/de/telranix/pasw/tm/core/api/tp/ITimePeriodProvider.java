package de.telranix.pasw.tm.core.api.tp;

import de.telranix.pasw.tm.core.api.ITMDetailsProvider;

/**
 * An ITimePeriodProvider can be used to supply details of a timeperiod for tag-resolution and
 * {@link ITimePeriodAccessor}.
 */

public interface ITimePeriodProvider extends ITMDetailsProvider<ITimePeriodDetails> {
}
