/*
 * Describes one deletion request: a time range, plus a mode element whose value is Simple or
 * Advanced, alongside a simple configuration item over DateScaleEnum and an advanced time-range
 * sub-item.
 */
package de.telranix.pasw.db.core.spi;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemTimerange;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemBarrier;
import de.telranix.pasw.db.core.spi.configitem.DeletionMode;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.base.times.TimeRange;

public interface IDeletionInformation {

	public TimeRange getTimeRange();

	public Element<DeletionMode> getDeletionMode();

	public IConfigurationItemBarrier<DateScaleEnum> getConfigSimple();

	public IConfigSubItemTimerange getConfigAdvanced();

}
