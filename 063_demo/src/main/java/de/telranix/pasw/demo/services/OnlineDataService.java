/*
 * Acts as a per-device front end over the device's IOnlineValuesService. Callers register
 * ValueType entries; each is converted once through ValueTools.convertToIVal into a
 * reference-counted ValueTypeConvertReference, and only the first registration and the last
 * removal of a type reach the downstream service. Values, the update interval and the time window
 * are read from that downstream service, with NaN, Integer.MAX_VALUE or 0 returned when none was
 * found at construction. Events from the downstream service are re-fired to this object's
 * listeners, and updateValues adds a "ConnectionError" event when this service is invalid, while
 * the waveform methods do nothing.
 */
package de.telranix.pasw.demo.services;

import de.telranix.pasw.demo.values.ValueTools;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesBaseService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.ValueTypeConvertReference;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OnlineDataService extends BaseService implements IOnlineDataService
{
	private static final float[] EMPTY_WAVEFORM = new float[0];
	/**
	 * Empty when the device offered no IOnlineValuesService at construction; each delegating
	 * method then falls back to a default instead of failing. It is reset to empty on close.
	 */
	private Optional<IOnlineValuesService> m_OnlValuesService = Optional.empty();
	/**
	 * Keyed by ValueType and holding only types whose conversion succeeded, each with its
	 * reference count; every access happens inside a synchronized method, because HashMap itself
	 * is not thread-safe.
	 */
	private final Map<ValueType, ValueTypeConvertReference> m_IValConvert;
	private final PropChgLstnr m_PropChgLstnr = new PropChgLstnr();
	private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);
	private static final Logger LOGGER = Logger.getLogger(OnlineDataService.class.getName());

	public OnlineDataService(final IDevice device)
	{
		super(device);
		m_IValConvert = new HashMap<>();
		// The downstream service is looked up once, so forwarding of its events starts as soon as
		// this object exists; closeService undoes the subscription.
		updateServices();
	}

	private void updateServices()
	{
		// The map step subscribes m_PropChgLstnr as a side effect and passes the service through
		// unchanged; a null lookup leaves the Optional empty and subscribes nothing.
		m_OnlValuesService = Optional.ofNullable(getDevice().getService(IOnlineValuesService.class)).map(srvc ->
		{
			srvc.addPropertyChangeListener(m_PropChgLstnr);
			return srvc;
		});
	}

	@Override
	public synchronized void closeService()
	{
		super.closeService();
		// Cleanup runs only once the base close has left this service invalid. The registrations
		// are copied before clearing, so the map is already empty while the downstream removals
		// run. Each downstream value is removed once regardless of its remaining count, then the
		// listener is detached and the downstream service itself is closed.
		if (!isValid())
		{
			final Collection<ValueTypeConvertReference> values = new ArrayList<>(m_IValConvert.values());
			m_IValConvert.clear();
			values.forEach(this::removeValueTypeIntern);
			m_OnlValuesService.map(srvc ->
			{
				srvc.removePropertyChangeListener(m_PropChgLstnr);
				return srvc;
			}).ifPresent(IService::closeService);
			m_OnlValuesService = Optional.empty();
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(String name, PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.addPropertyChangeListener(name, listener);
	}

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
			// Passing null makes the check use this service's own isValid.
			checkServiceValidity(null);
			updateValuesFromDevice();
		} catch (IOException ex)
		{
			LOGGER.log(Level.FINE, "Exception in online value simulation", ex);
			// The old and new values 1 and 2 differ, so PropertyChangeSupport delivers the event;
			// equal values would be suppressed.
			m_PropertyChangeSupport.firePropertyChange("ConnectionError", 1, 2);
		}
	}

	private void updateValuesFromDevice() throws IOException
	{
		m_OnlValuesService.ifPresent(IOnlineValuesBaseService::updateValues);
	}

	@Override
	public synchronized void addValueType(final ValueType valueType)
	{
		// computeIfAbsent stores nothing when convertToIValue returns null, so an unconvertible
		// type is silently ignored and later reads of it give NaN. For a new type the count is 0,
		// so the downstream add happens before the count becomes 1; a second add of the same type
		// only raises it to 2.
		Optional.ofNullable(m_IValConvert.computeIfAbsent(valueType, this::convertToIValue)).ifPresent((final ValueTypeConvertReference valRef) ->
		{
			if (valRef.getRefCounter() == 0)
				addValueTypeIntern(valRef);
			valRef.addReference();
		});
	}

	private synchronized void addValueTypeIntern(final ValueTypeConvertReference valRef)
	{
		m_OnlValuesService.ifPresent(onlValuesService -> onlValuesService.addValueType(valRef.getIValue()));
	}

	private ValueTypeConvertReference convertToIValue(ValueType vType)
	{
		// Returns null rather than an empty Optional because the result feeds computeIfAbsent,
		// where null means no mapping.
		return Optional.ofNullable(ValueTools.convertToIVal(vType, getDevice())).map((final IValue iVal) ->
		{
			return new ValueTypeConvertReference(vType, iVal);
		}).orElse((ValueTypeConvertReference) null);
	}

	@Override
	public synchronized void removeValueType(final ValueType valueType)
	{
		final ValueTypeConvertReference valRef = m_IValConvert.get(valueType);
		if (valRef != null)
		{
			// Example: after two adds the count is 2, so the first remove drops it to 1 and keeps
			// the downstream value. The second remove reaches 0 and deletes both the map entry and
			// the downstream value. Removing an unregistered type does nothing.
			valRef.removeReference();
			if (valRef.getRefCounter() == 0)
			{
				// The two-argument remove deletes the entry only while it still maps to this same
				// reference.
				m_IValConvert.remove(valRef.getValueType(), valRef);
				removeValueTypeIntern(valRef);
			}
		}
	}

	private synchronized void removeValueTypeIntern(final ValueTypeConvertReference valRef)
	{
		m_OnlValuesService.ifPresent(onlValuesService -> onlValuesService.removeValueType(valRef.getIValue()));
	}

	public boolean supportsWaveforms()
	{
		return false;
	}

	public void addWaveform(final ValueType valueType)
	{
	}

	public void removeWaveform(final ValueType valueType)
	{
	}

	public float[] getWaveform(final ValueType valueType)
	{
		return EMPTY_WAVEFORM;
	}

	@Override
	public synchronized float getValue(final ValueType valueType)
	{
		// Returns NaN when the type is not registered or no downstream service exists.
		return Optional.ofNullable(m_IValConvert.get(valueType)).flatMap(this::getValueIntern).orElse(Float.NaN);
	}

	private Optional<Float> getValueIntern(final ValueTypeConvertReference valRef)
	{
		return m_OnlValuesService.map(onlValuesService -> onlValuesService.getValue(valRef.getIValue()));
	}

	public int getPreferredUpdateInterval()
	{
		// Returns Integer.MAX_VALUE, the longest possible interval, when there is no downstream
		// service.
		return m_OnlValuesService.map(IOnlineValuesBaseService::getPreferredUpdateInterval).orElse(Integer.MAX_VALUE);
	}

	public long getStartTime()
	{
		return m_OnlValuesService.map(IOnlineValuesBaseService::getStartTime).orElse(0L);
	}

	public long getEndTime()
	{
		return m_OnlValuesService.map(IOnlineValuesBaseService::getEndTime).orElse(0L);
	}

	private void checkServiceValidity(final IService service) throws IOException
	{
		// With a null argument the check falls back to this object's isValid; otherwise it asks
		// the given service.
		if (!Optional.ofNullable(service).map(IService::isValid).orElseGet(this::isValid))
			throw new IOException("Service invalid");
	}

	/**
	 * Re-fires the downstream event object unchanged, so its source and property name stay those
	 * of the downstream service.
	 */
	private final class PropChgLstnr implements PropertyChangeListener
	{
		@Override
		public void propertyChange(final PropertyChangeEvent evt)
		{
			m_PropertyChangeSupport.firePropertyChange(evt);
		}
	}
}
