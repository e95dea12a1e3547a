/*
 * Serves online values of a REST-connected device through one OnlineValueReader, built in the
 * constructor over the service's value map. Each update cycle checks service validity, lets the
 * reader refresh the values, then checks validity again. Waveforms are not supported. Closing the
 * service closes the reader only once the base class has marked the service invalid.
 */
package de.telranix.pasw.device.restclient.restconn.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeRestClient;
import de.telranix.pasw.device.impl.base.onlinevalues.AbstractOnlineDataService;
import de.telranix.pasw.device.restclient.onlinevalues.OnlineValueReader;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.Optional;

public class OnlineDataService extends AbstractOnlineDataService
{

    /**
     * Reported to the base class as the preferred update interval.
     */
    private static final int PREFERRED_UPDATE_INTERVAL = 200;

    private Optional<OnlineValueReader> m_Reader = Optional.empty();


    public OnlineDataService(IDevice device)
    {
        super(device);
        updateServices();
    }

    @Override
    public void closeService()
    {
        super.closeService();
        if(!isValid())
        {
            // Shutdown not before super.closeService() set the state to INVALID.!
            m_Reader.ifPresent(OnlineValueReader::close);
            m_Reader = Optional.empty();
        }
    }

    @Override
    protected boolean updateDataFromDevice()
        throws IOException
    {
        // Validity is checked before and after the read, so a service closed during the read is
        // noticed before the result is returned.
        checkServiceValidity(null);

        boolean updated = updateValuesFromDevice();

        checkServiceValidity(null);
        return updated;
    }


    private boolean updateValuesFromDevice()
        throws IOException
    {
        boolean dataUpdated;
        // With no values registered the reader is not called and false is returned.
        if(!getValueMap().isEmpty())
        {
            dataUpdated = m_Reader.isPresent() ? m_Reader.get().readData() : false;
        }
        else
        {
            dataUpdated = false;
        }
        return dataUpdated;
    }

    @Override
    public boolean supportsWaveforms()
    {
        return false;
    }

    @Override
    public void addWaveform(ValueType command)
    {
        // not supported
    }

    @Override
    public void removeWaveform(ValueType command)
    {
     // not supported
    }

    @Override
    public float[] getWaveform(ValueType command)
    {
        return new float[0];
    }

    @Override
    public int getPreferredUpdateInterval()
    {
        return PREFERRED_UPDATE_INTERVAL;
    }

    private void updateServices()
    {
        // The device must have a REST client connection type, otherwise the cast fails. The reader
        // is given the service's own value map.
        OnlineValueReader reader = new OnlineValueReader(
                (IConnectionTypeRestClient) getDevice().getConnectionType(ConnectionTypes.RestClient),
                getValueMap());
        m_Reader = Optional.of(reader);
    }

}
