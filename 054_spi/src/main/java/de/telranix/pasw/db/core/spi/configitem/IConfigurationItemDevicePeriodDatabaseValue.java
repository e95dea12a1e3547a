package de.telranix.pasw.db.core.spi.configitem;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.db.core.spi.IPeriodDatabaseValueInformation;
import de.telranix.pasw.db.core.spi.enums.DatabaseValue;

import java.util.List;
import java.util.Map;

/**
 * Per-device deletion settings: each DeviceInformation has a period plus database values, each
 * selectable through a Boolean element.
 */
public interface IConfigurationItemDevicePeriodDatabaseValue extends IDeviceListConfigSubItem
{
    /**
     * Keyed by DeviceInformation, so lookups depend on its equals and hashCode.
     */
    Map< DeviceInformation, IPeriodDatabaseValueInformation > getDeletionsPerDevice();

    /**
     * Get an {@link Element} that wraps the selection of the {@code aDatabaseValue} for the {@code aDeviceInformation}
     *
     * @param aDatabaseValue
     *            as the database value to find the associated element for
     * @param aDeviceInformation
     *            as the device to find the associated element for
     */
    Element< Boolean > getElementFor( DatabaseValue aDatabaseValue, DeviceInformation aDeviceInformation );

    IPeriodDatabaseValueInformation getDeletionInformationFor( DeviceInformation aDeviceInformation );

    interface Factory
    {
        IConfigurationItemDevicePeriodDatabaseValue create( List< DeviceInformation > deviceList );
    }
}
