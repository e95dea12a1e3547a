/*
 * Supplies live UMG503 measurements by polling the device over Modbus. Reading and decoding are
 * delegated to an OnlineValueList built at construction; the base class supplies the requested
 * value map, and an update reads only when that map is not empty. The read lock is shared with the
 * list so that closing the Modbus service waits for any read in progress.
 */
package de.telranix.pasw.device.umg503.modbus.onlinevalues;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.onlinevalues.AbstractOnlineDataService;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The actual full implementation of {@link AbstractOnlineDataService}.
 */
public class OnlineDataService extends AbstractOnlineDataService
{

	private static final int PREFERRED_UPDATE_INTERVAL = 200;
	/**
	 * Shared with OnlineValueList, which holds it while it reads and decodes a packet.
	 */
	private final Lock m_ReadLock = new ReentrantLock();
	private final IModbusService m_ModbusService;
	private final OnlineValueList m_OnlineValueList;


	public OnlineDataService(IDevice device)
	{
		super(device);
		// Looked up once, so the device must already provide IModbusService when this service is
		// constructed.
		m_ModbusService = getDevice().getService(IModbusService.class);
		m_OnlineValueList = new OnlineValueList(getDevice(), m_ReadLock);
	}


	@Override
	public void closeService()
	{
		super.closeService();
		// The Modbus service is closed only when the base close left this service invalid, and the
		// close happens under the read lock.
		if (!isValid()) {
			m_ReadLock.lock();
			try {
				m_ModbusService.closeService();
			} finally {
				m_ReadLock.unlock();
			}
		}
	}


	@Override
	protected boolean updateDataFromDevice() throws IOException
	{
		checkServiceValidity(null);
		return updateValuesFromDevice();
	}


	/**
	 * Update values from device.
	 * 
	 * @return <code>true</code> - if values were successfully updated, <code>false</code> if a real update(reading) did not take place.
	 * @throws IOException
	 */
	private boolean updateValuesFromDevice() throws IOException
	{
		boolean dataUpdated;
		// With nothing requested, the device is not contacted at all, not even for the scaling
		// registers.
		if (getValueMap().isEmpty()) {
			dataUpdated = false;
		} else {
			dataUpdated = m_OnlineValueList.updateValues(m_ModbusService, getValueMap());
		}
		return dataUpdated;
	}


	@Override
	protected BaseImplOnlineValue addNewValueType(ValueType vType)
	{
		// Returns the prebuilt OnlineValue for the type, or null when the UMG503 value map has no
		// specification for it.
		return m_OnlineValueList.addNewValueType(vType);
	}


	@Override
	public boolean supportsWaveforms()
	{
		// Waveforms are not supported, so the add and remove methods below do nothing.
		return false;
	}


	@Override
	public void addWaveform(ValueType valueType)
	{
	}


	@Override
	public void removeWaveform(ValueType valueType)
	{
	}


	@Override
	public float[] getWaveform(ValueType valueType)
	{
		// An empty array rather than null, so callers can iterate without a null check.
		return new float[0];
	}


	@Override
	public int getPreferredUpdateInterval()
	{
		return PREFERRED_UPDATE_INTERVAL;
	}

}
