/*
 * Time range cards share this contract: the shown ones need a sub-config before an anchor date,
 * then report their TimeRange.
 */
package de.telranix.pasw.time.ui.desktop.common.cards;

import de.telranix.pasw.time.configuration.api.ITimePeriodSubConfig;
import de.telranix.pasw.time.configuration.api.TimeRange;

import java.time.ZonedDateTime;

public interface ITimeRangeCard {

    void setSubConfig(ITimePeriodSubConfig config);

    void setAnchorDate(ZonedDateTime anchorDate, boolean shouldSchedule);
    
    TimeRange getTimeRange();
}
