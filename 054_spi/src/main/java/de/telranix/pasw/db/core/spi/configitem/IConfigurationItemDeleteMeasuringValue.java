/*
 * Configuration item holding deletion information for individual measured values, which can be
 * read as one map keyed by IValue or looked up for a single value. The nested Factory creates it
 * under a device list sub-item that acts as its parent.
 */
package de.telranix.pasw.db.core.spi.configitem;

import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.IHistIValueListConfigSubItem;
import de.telranix.pasw.db.core.spi.IDeletionInformation;
import de.telranix.pasw.value.core.api.IValue;

import java.util.Map;

public interface IConfigurationItemDeleteMeasuringValue extends IHistIValueListConfigSubItem {

	public Map<IValue, IDeletionInformation> getDeletionInformationPerIValue();

	public IDeletionInformation getDeletionInformationFor(IValue value);

	public interface Factory {

		public IConfigurationItemDeleteMeasuringValue create(IDeviceListConfigSubItem parent);
	}

}
