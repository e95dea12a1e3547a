/*
 * Serves live measured values of one device. Callers register value types, call updateValues
 * periodically, and then read the decoded values and the time span the last read covers. Reading
 * is delegated to an OnlineValueList that shares this service's lock, so closing the Modbus
 * service cannot overlap a device read. Each successful read fires a property change, and a failed
 * read fires "ConnectionError" instead.
 */
package de.telranix.pasw.device.prophi.modbus.onlinevalues;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.IOnlineDataService;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class OnlineDataService extends BaseService implements IOnlineDataService {
	
	private final static int PREFERRED_UPDATE_INTERVAL = 200;
	
	/**
	 * Events are fired with old value 1 and new value 2 because PropertyChangeSupport drops events
	 * whose old and new values are equal.
	 */
	private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);
	private final IModbusService m_ModbusService;

	private long m_StartTime = 0;
	private long m_EndTime = 0;
	
	private final Lock m_ReadLock = new ReentrantLock();
	
	private final OnlineValueList m_OnlineValueList;

	/**
	 * Konstruktor
	 * @param device IDevice
	 */
	public OnlineDataService(IDevice device) {
		super(device);	
		m_ModbusService = getDevice().getService(IModbusService.class); 
		m_OnlineValueList = new OnlineValueList(getDevice(), m_ReadLock);
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.device.impl.BaseService#closeService()
	 */
	@Override
	public void closeService() {
		super.closeService();
		// The Modbus service is closed only once the superclass close has left this service
		// invalid. The read lock ensures it never closes in the middle of a packet read.
		if(!isValid()) {
			m_ReadLock.lock();
			try {
				m_ModbusService.closeService();
			} finally {
				m_ReadLock.unlock();
			}
		}		
	}
	
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(listener);
	}

	@Override
	public void addPropertyChangeListener(String propertyName,
		PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		m_PropertyChangeSupport.removePropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(String propertyName,
		PropertyChangeListener listener) {
		m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	@Override
	public void updateValues() {
		// Serializes updates, so two callers never interleave device reads or timestamp changes.
		synchronized (this) {
			try {
				boolean isValuesUpdated = updateValuesFromDevice();
				if (isValuesUpdated && isValid()) {
					m_PropertyChangeSupport.firePropertyChange("", 1 , 2);
				}
			} catch (IOException ex) {
				if (isValid()) {
					m_PropertyChangeSupport.firePropertyChange("ConnectionError", 1 , 2);
				}
				// The exception is not rethrown; callers learn of the failure only through the
				// "ConnectionError" event.
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Liest die Values vom Device
	 * @throws IOException Fehler beim einlesen
	 * @return TRUE, wenn Value(s) gelesen werden konnten
	 */
	private boolean updateValuesFromDevice() throws IOException {
		boolean isDataRead = false;
		// Nothing is read while no value type is registered or the service is invalid.
		if (!m_OnlineValueList.isEmpty() & isValid()) {
			IModbusService modbusService = m_ModbusService;
			if (m_OnlineValueList.updateValues(modbusService)) {
				isDataRead = true;
				// Zeiten speichern
				m_StartTime = m_EndTime;
				m_EndTime = System.currentTimeMillis();
				// Milliseconds times 1000000 give the timestamp in nanoseconds; the new start time
				// is the previous end time.
				m_EndTime = m_EndTime * 1000000;
				// On the first read, or after a gap over 15 s, the span is set to the preferred
				// 200 ms. For example, an end time of 5000 ms becomes 5000000000 ns, with a start
				// of 4800000000 ns.
				if (m_StartTime == 0 || (m_EndTime - m_StartTime > 15000000000L)) {
					m_StartTime = m_EndTime - (PREFERRED_UPDATE_INTERVAL * 1000000);
				}
			}
		}
		return isDataRead;
	}

	@Override
	public void addValueType(ValueType valueType) {
		m_OnlineValueList.addValueType(valueType);
	}

	@Override
	public void removeValueType(ValueType valueType) {
		m_OnlineValueList.removeValueType(valueType);
	}

	@Override
	public boolean supportsWaveforms() {
		// Waveforms are not supported: adding and removing one does nothing, and getWaveform
		// returns an empty array.
		return false;
	}

	@Override
	public void addWaveform(ValueType waveformType) {
		return;
	}

	@Override
	public void removeWaveform(ValueType waveformType) {
		return;
	}

	@Override
	public float[] getWaveform(ValueType waveformType) {
		return new float[0];
	}

	@Override
	public float getValue(ValueType valueType) {
		// Gives NaN for a value type that is not registered.
		return m_OnlineValueList.getValue(valueType);
	}

	@Override
	public int getPreferredUpdateInterval() {
		return PREFERRED_UPDATE_INTERVAL;
	}

	@Override
	public long getStartTime() {
		return m_StartTime;
	}

	@Override
	public long getEndTime() {
		return m_EndTime;
	}

}
