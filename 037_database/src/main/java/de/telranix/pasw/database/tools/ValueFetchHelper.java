/*
 * Holds one value description and a time range, and fetches the matching values on request, using
 * the device's value fetcher when one is available.
 */
package de.telranix.pasw.database.tools;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;

public class ValueFetchHelper implements IValueFetchHelper{
    private final DeviceInformation m_DevInfo;
    private final ValueDescription m_ValueDescription;
    private final long m_Start;
    private final long m_End;

    public ValueFetchHelper( DeviceInformation devInfo, ValueDescription valDesc, long start, long end )
    {
        m_DevInfo = devInfo;
        m_ValueDescription = valDesc;
        m_Start = start;
        m_End = end;
    }

    public DeviceInformation getDeviceInfo()
    {
        return( m_DevInfo );
    }

    @Override
    public IValueList fetchValues()
        throws StorageException
    {
        IValueList result;
        // The fetcher is looked up on every call, so one set on the device later is picked up.
        IValueFetcher fetcher = getDeviceInfo().getValueFetcher();

        // The start and end times are used only on this path.
        if( fetcher != null ) {
            result = fetcher.getValues( m_ValueDescription.getValueType(), m_ValueDescription.getTimeBase(),
                    m_ValueDescription.isOnline(), m_Start, m_End );
        } else {
            // Without a fetcher, a ValueList is built from the device information and the
            // description's type, timebase and online flag, with no time range.
            result = new ValueList( m_DevInfo, null, m_ValueDescription.getValueType(),
                    m_ValueDescription.getTimeBase(), m_ValueDescription.isOnline() );
        }

        return( result );

    }
}
