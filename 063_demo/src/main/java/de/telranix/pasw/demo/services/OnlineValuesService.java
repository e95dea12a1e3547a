/*
 * Simulates online values for a device. addValueType maps each caller IValue through
 * ValueTools.addDeviceTag to a device-tagged key and creates or reuses a reference-counted
 * OnlineValue for that key; removeValueType drops both entries once the count reaches zero.
 * updateValues refreshes every registered value from a static Caffeine cache of
 * SimulatedAutoOnlineValue instances, moves the start/end time window when anything was refreshed
 * and notifies listeners, or fires "ConnectionError" when the service is invalid. getValue reads
 * the last stored value.
 */
package de.telranix.pasw.demo.services;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;

import de.telranix.pasw.demo.SimulatedAutoOnlineValue;
import de.telranix.pasw.demo.onlinevalues.OnlineValue;
import de.telranix.pasw.demo.values.ValueTools;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.api.IValue;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OnlineValuesService extends BaseService implements IOnlineValuesService
{
	private static final int PREFERRED_UPDATE_INTERVAL = 200; // in Millisekunden

	private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);

	// => unterstützt Thread-safe Puts und Gets
	private final Map<IValue, OnlineValue> m_ValueMap = new ConcurrentHashMap<>(250);

	private long m_StartTime = 0;
	private long m_EndTime = 0;
	private final IDevice m_Device;
	/**
	 * Shared by all instances and keyed by IValue. createNewValueInternal builds an entry on its
	 * first get, and the entry is rebuilt on the next get once ten minutes have passed since it
	 * was written.
	 */
	private static final LoadingCache<IValue, SimulatedAutoOnlineValue> CACHE = Caffeine.newBuilder()
		.expireAfterWrite(10, TimeUnit.MINUTES)
		.build(OnlineValuesService::createNewValueInternal);
	private static final Logger LOGGER = Logger.getLogger(OnlineValuesService.class.getName());
	/**
	 * Maps caller values to their device-tagged keys in m_ValueMap; it is a plain HashMap and is
	 * touched only from synchronized methods.
	 */
	private final Map<IValue, IValue> m_IValConvert;

	public OnlineValuesService(IDevice device)
	{
		super(device);
		m_Device = device;
		m_IValConvert = new HashMap<>();
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(String name, PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.addPropertyChangeListener(name, listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String name, PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.removePropertyChangeListener(name, listener);
	}

	public void updateValues()
	{
		try
		{
			checkServiceValidity(null);
			updateValuesFromDevice();
			// The old and new values differ, so the event is delivered after each successful
			// refresh, even when no value is registered.
			m_PropertyChangeSupport.firePropertyChange("", 1, 2);
		} catch (IOException ex)
		{
			LOGGER.log(Level.FINE, "Exception in online value simulation", ex);
			m_PropertyChangeSupport.firePropertyChange("ConnectionError", 1, 2);
		}
	}

	private void updateTimes()
	{
		// Times are in nanoseconds, milliseconds times 1,000,000. The previous end becomes the new
		// start, and on the first refresh the start is 0, so the window becomes the last 200 ms.
		// Example: ends at 1,000 ms and then 1,200 ms give a start of 1.0e9 ns and an end of 1.2e9
		// ns. If 20 s pass instead, the 2.0e10 ns gap exceeds 1.5e10, so the start is reset to the
		// end minus 2.0e8.
		m_StartTime = m_EndTime;
		m_EndTime = System.currentTimeMillis();
		m_EndTime *= 1000000; // Time in Nanosekunden
		if ((m_StartTime == 0) || ((m_EndTime - m_StartTime) > 15000000000L))
			m_StartTime = m_EndTime - 200000000L; // Wenn das Starttime noch nicht gefüllt wurde oder Zeitfenster größer als 15 Sekunden ist
	}

	private void updateValuesFromDevice() throws IOException
	{
		// The window moves only when readOnlineValues refreshed at least one entry, so with
		// nothing registered the start and end keep their values.
		boolean dataUpdated = readOnlineValues();
		if (dataUpdated)
			updateTimes();
	}

	private boolean readOnlineValues() throws IOException
	{
		boolean dataUpdated = false;

		for (Map.Entry<IValue, OnlineValue> entry : m_ValueMap.entrySet())
		{
			IValue iVal = entry.getKey();
			OnlineValue value = entry.getValue();
			if (value != null)
			{
				value.setValue(createNewValue(iVal));
				dataUpdated = true;
			}
		}
		return dataUpdated;
	}

	private static SimulatedAutoOnlineValue createNewValueInternal(final IValue iVal)
	{
		LOGGER.log(Level.FINE, "Creating new SimulatedAutoOnlineValue for {0}", iVal.getName());
		return new SimulatedAutoOnlineValue(iVal);
	}

	private float createNewValue(final IValue iVal)
	{
		// Each registered value takes its number from the cached simulator for its key, so
		// repeated refreshes reuse one simulator per IValue until the entry expires.
		return (float) CACHE.get(iVal).getValue();
	}

	@Override
	public synchronized void addValueType(final IValue iVal)
	{
		// If convertIValue yields null, nothing is stored or counted. Otherwise the tagged key's
		// OnlineValue is created on first use with a count of 0 and a value of NaN, then
		// incremented, so two adds of the same value give a count of 2.
		Optional.ofNullable(m_IValConvert.computeIfAbsent(iVal, this::convertIValue))
		.map(this::addValueTypeIntern)
		.ifPresent(OnlineValue::addReference);
	}

	private IValue convertIValue(IValue iVal)
	{
		return ValueTools.addDeviceTag(iVal, getDevice());
	}

	private OnlineValue addValueTypeIntern(final IValue iVal)
	{
		return m_ValueMap.computeIfAbsent(iVal, iValIntern -> new OnlineValue());
	}

	@Override
	public synchronized void removeValueType(final IValue iVal)
	{
		// Values that were never added are ignored.
		Optional.ofNullable(m_IValConvert.get(iVal)).ifPresent(iValIntern -> removeValueTypeIntern(iVal, iValIntern));
	}

	private synchronized void removeValueTypeIntern(final IValue iVal, final IValue iValIntern)
	{
		final OnlineValue value = m_ValueMap.get(iValIntern);
		if (value != null)
		{
			// Only the remove that brings the count to zero deletes the entries. The two-argument
			// remove on m_IValConvert drops the mapping only while it still points at this tagged
			// key.
			value.removeReference();
			if (value.getRefCounter() == 0)
			{
				m_ValueMap.remove(iValIntern);
				m_IValConvert.remove(iVal, iValIntern);
			}
		}
	}

	@Override
	public synchronized float getValue(final IValue iVal)
	{
		// Returns NaN when the value was never added, and also right after adding, since a new
		// OnlineValue holds NaN until the next refresh.
		return Optional.ofNullable(m_IValConvert.get(iVal)).map(m_ValueMap::get).map(OnlineValue::getValue).orElse(Float.NaN);
	}

	public int getPreferredUpdateInterval()
	{
		return PREFERRED_UPDATE_INTERVAL;
	}

	public long getStartTime()
	{
		return m_StartTime;
	}

	public long getEndTime()
	{
		return m_EndTime;
	}

	private void checkServiceValidity(final IService service) throws IOException
	{
		// With a null argument the check falls back to this object's isValid; otherwise it asks
		// the given service.
		if (!Optional.ofNullable(service).map(IService::isValid).orElseGet(this::isValid))
			throw new IOException("Service invalid");
	}
}
