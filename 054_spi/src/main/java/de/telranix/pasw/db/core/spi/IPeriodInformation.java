/*
 * Exposes a period setting as a time range, a Period selection wrapped in an Element, and two
 * configuration items: a DateScaleEnum barrier and a time-range sub item.
 */
package de.telranix.pasw.db.core.spi;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemTimerange;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemBarrier;
import de.telranix.pasw.db.core.spi.enums.Period;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.base.times.TimeRange;

public interface IPeriodInformation
{
    TimeRange getTimeRange();

    Element< Period > getPeriod();

    IConfigurationItemBarrier< DateScaleEnum > getConfigSimple();

    IConfigSubItemTimerange getConfigAdvanced();
}
