/*
 * Base for M-Bus online data services that fetches readings through the device's data fetcher into
 * a shared user data object and copies them into the online values registered in the value map.
 * Opening clears the user data's closed state. Closing marks it closed and closes the fetcher once
 * the service is no longer valid. Closed user data makes an update return false.
 */
package de.telranix.pasw.device.mbusbase.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.onlinevalues.AbstractOnlineDataService;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.mbusbase.declaration.IMBusDataFetcher;
import de.telranix.pasw.device.mbusbase.declaration.IMBusUserData;
import de.telranix.pasw.device.mbusbase.declaration.IMBusUserDataItem;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.Map;

public abstract class AbstractMBusOnlineDataService
extends AbstractOnlineDataService
{

    private final IMBusUserData m_MBusUserData;
    private final IMBusDataFetcher m_DataService;

    public AbstractMBusOnlineDataService( final IDevice device,
            final IMBusUserData mbususerdata )
    {
        super( device );
        m_MBusUserData = mbususerdata;
        // The fetcher is looked up once, at construction, and kept for the service's lifetime.
        m_DataService =
                getDevice().getService(
                        IMBusDataFetcher.class );
    }

    @Override
    public boolean openService()
    {
        // Den ClosedState wieder aufheben
        m_MBusUserData.clearClosedState();

        return super.openService();
    }

    @Override
    public void closeService()
    {
        super.closeService();

        // Only when the base close has left the service invalid are the user data and the fetcher
        // shut down; otherwise both stay open.
        if (!isValid()) {
            m_MBusUserData.setClosedState();
            m_DataService.closeService();
        }
    }

    protected boolean updateDataFromDevice()
            throws IOException
    {
        // Validity is checked on both sides of the fetch.
        checkServiceValidity( null );

        final boolean dataupdated = updateValuesFromDevice();
        checkServiceValidity( null );

        return dataupdated;
    }

    private boolean updateValuesFromDevice()
            throws IOException
    {
        boolean result = false;

        final Map<ValueType, BaseImplOnlineValue> valueMap = getValueMap();

        // With no registered values nothing is fetched and the result stays false.
        if ( !valueMap.isEmpty() ) {
            // Nun alle benötigten Messwerte eintragen.
            m_DataService.getData( m_MBusUserData );

            // If the user data is closed after getData, no value is copied and the result stays
            // false.
            if (!m_MBusUserData.isClosed()) {
                boolean dataUpdated = false;
                for ( final Map.Entry<ValueType, BaseImplOnlineValue> entry : valueMap
                        .entrySet() ) {
                    final ValueType valuetype = entry.getKey();
                    final BaseImplOnlineValue onlinevalue = entry.getValue();
                    if ( onlinevalue != null ) {
                        final IMBusUserDataItem mbususerdataitem =
                                m_MBusUserData.getValue( valuetype );
                        // Values the meter did not deliver leave their online value unchanged; the
                        // result is true if at least one value was set.
                        if ( mbususerdataitem != null ) {
                            final float floatvalue = mbususerdataitem.getValue();
                            onlinevalue.setValue( floatvalue );
                            dataUpdated = true;
                        }
                    }
                }
                result = dataUpdated;
            }
        }
        return result;
    }

    /**
     * No waveforms are supported: this reports false, add and remove do nothing, and getWaveform
     * always returns an empty array.
     */
    public boolean supportsWaveforms()
    {
        return false;
    }

    public void addWaveform( final ValueType valueType )
    {
        // Dieser Service kennt keine Kurven

    }

    public void removeWaveform( final ValueType valueType )
    {
        // Dieser Service kennt keine Kurven

    }

    public float[] getWaveform( final ValueType valueType )
    {
        // Dieser Service kennt keine Kurven

        return new float[0];
    }

}
