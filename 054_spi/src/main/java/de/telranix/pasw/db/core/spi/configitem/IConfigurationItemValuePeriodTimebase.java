/*
 * Extends IHistIValueListConfigSubItem with a mapping from IValue keys to
 * IPeriodTimebaseInformation, so each entry carries a timebase as well as a period. The mapping is
 * read as a map or looked up by single IValue. The Factory builds the item from a device-list sub
 * item.
 */
package de.telranix.pasw.db.core.spi.configitem;

import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.IHistIValueListConfigSubItem;
import de.telranix.pasw.db.core.spi.IPeriodTimebaseInformation;
import de.telranix.pasw.value.core.api.IValue;

import java.util.Map;

public interface IConfigurationItemValuePeriodTimebase extends IHistIValueListConfigSubItem
{
    Map< IValue, IPeriodTimebaseInformation > getPeriodTimebaseInformationPerIValue();

    IPeriodTimebaseInformation getPeriodTimebaseInformationFor( IValue iValue );

    interface Factory
    {
        IConfigurationItemValuePeriodTimebase create( IDeviceListConfigSubItem subItem );
    }
}
