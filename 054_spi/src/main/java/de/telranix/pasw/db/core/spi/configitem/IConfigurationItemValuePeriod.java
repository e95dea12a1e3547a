/*
 * Extends IHistIValueListConfigSubItem with a mapping from IValue keys to IPeriodInformation. The
 * mapping can be read either as a whole map or by looking up one IValue at a time. The Factory
 * builds the item from a device-list sub item.
 */
package de.telranix.pasw.db.core.spi.configitem;

import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.IHistIValueListConfigSubItem;
import de.telranix.pasw.db.core.spi.IPeriodInformation;
import de.telranix.pasw.value.core.api.IValue;

import java.util.Map;

public interface IConfigurationItemValuePeriod extends IHistIValueListConfigSubItem
{
    Map< IValue, IPeriodInformation > getPeriodInformationPerIValue();

    IPeriodInformation getPeriodInformationFor( IValue iValue );

    interface Factory
    {
        IConfigurationItemValuePeriod create( IDeviceListConfigSubItem subItem );
    }
}
