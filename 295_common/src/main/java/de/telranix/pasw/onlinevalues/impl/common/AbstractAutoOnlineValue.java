/*
 * Wraps one device value as a self-updating online reading. The constructor resolves the legacy
 * ValueType through the bridge found in the default Lookup, and the device through the value's
 * IDeviceTag. createOnlineService registers the needed types with the device's IOnlineDataService,
 * and the inner listener turns each service event into a new cached reading or a state change. The
 * getters read the cached value, min, max and device timestamp from atomic references without
 * locking, while service setup, teardown and event handling all synchronize on the instance.
 * Subclasses choose which types to register, how a raw value is fetched and when the service is
 * rebuilt.
 */
package de.telranix.pasw.onlinevalues.impl.common;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.onlinevalues.core.api.IAutoOnlineValue;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public abstract class AbstractAutoOnlineValue implements IAutoOnlineValue
{

    /**
     * Key under which this instance registers and unregisters its service with the project's
     * IOnlineDataServiceManager; the random UUID keeps two instances of the same class apart.
     */
    private final String m_UUID = getClass().getName() + UUID.randomUUID();

    final Logger LOGGER = Logger.getLogger(AbstractAutoOnlineValue.class.getName());
    private final IValue m_Value;
    private final Optional<IDevice> m_DeviceInformation;
    private volatile IOnlineDataService m_OnlineService;
    private final ValueType m_ValueType;
    private final OnlinePropertyChangeListener m_Listener;
    private final AtomicReference<State> m_State = new AtomicReference<>(State.UNKOWN);

    /**
     * NaN means there has been no reading yet, or readings were cleared after a connection error
     * or an invalid service; the empty Optionals in the next fields mean the same for max, min and
     * timestamp.
     */
    private final AtomicReference<Double> m_LastKnowValue = new AtomicReference<>(Double.NaN);
    private final AtomicReference<Optional<Double>> m_LastKnownMaxValue = new AtomicReference<>(Optional.empty());
    private final AtomicReference<Optional<Double>> m_LastKnownMinValue = new AtomicReference<>(Optional.empty());
    private final AtomicReference<Optional<Long>> m_LastKnownValueTimestamp = new AtomicReference<>(Optional.empty());
    private final AtomicLong m_LastKnownStateTimestamp = new AtomicLong(0);

    private final static IBridgeIValueToLegacyValues BACKPORT = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

    static
    {
        // Only checked when assertions are enabled; otherwise a missing bridge shows up as a
        // NullPointerException in getLegacyFor.
        assert BACKPORT != null : "Need IBridgeIValueToLegacyValues implementation.";
    }
    private final PropertyChangeSupport m_ChangeSupport = new PropertyChangeSupport(this);

    public AbstractAutoOnlineValue(IValue v, Consumer<Runnable> executeContext)
    {
        this.m_Value = v;
        this.m_Listener = new OnlinePropertyChangeListener();
        // Null when the bridge has no legacy type for the value; subclasses see this through
        // getLegacy.
        this.m_ValueType = getLegacyFor(this.m_Value);
        final Optional<IDeviceTag> optDev = getDeviceTag(v);
        // Empty when the value carries no IDeviceTag; createOnlineService and closeOnlineService
        // call get() on this, so they need a device.
        this.m_DeviceInformation = optDev.map(IDeviceTag::getDevice);
    }

    protected final ValueType getLegacyFor(IValue v)
    {
        final Optional<ValueType> optVt = BACKPORT.getValueType(v);
        return optVt.orElse(null);
    }

    protected final Optional<IDeviceTag> getDeviceTag(IValue v)
    {
        // A null value maps to an empty Optional instead of failing, and a missing tag is only
        // logged at FINE.
        final Optional<IDeviceTag> optDev = Optional.ofNullable(v).map(val -> {
            return val.lookup(IDeviceTag.class);
        }).orElse(Optional.empty());

        if (!optDev.isPresent())
        {
            LOGGER.log(Level.FINE, "Device needed on ivalue {0}", String.valueOf(v != null ? v : "***, but no IValue available *** "));
        }
        return optDev;

    }

    protected final Optional<IType> getType(final IValue v)
    {
        final Optional<IType> optType = v.lookup(IType.class);
        // This is only an assertion; with assertions disabled the empty Optional is returned to
        // the caller.
        assert optType.isPresent() : "IType needed on ivalue" + v;
        return optType;
    }

    @Override
    public State getState()
    {
        return m_State.get();
    }

    public final IValue getValueType()
    {
        return m_Value;
    }

    public void addPropertyChangeListener(PropertyChangeListener lstnr)
    {
        this.m_ChangeSupport.addPropertyChangeListener(lstnr);
    }

    public void removePropertyChangeListener(PropertyChangeListener lstnr)
    {
        this.m_ChangeSupport.removePropertyChangeListener(lstnr);
    }

    protected final ValueType getLegacy()
    {
        return m_ValueType;
    }

    protected final void close()
    {
        // CLOSED is fired to the current listeners before they are all removed, so they see the
        // close; after that the service is torn down.
        cleanUpPropChangeSupport();
        closeOnlineService();
    }

    private synchronized void closeOnlineService()
    {
        // Teardown runs in the reverse order of createOnlineService: the listener goes first, so
        // no event arrives during teardown, and the manager is unregistered with the same m_UUID
        // used to register.
        if (this.m_OnlineService != null)
        {
            this.m_OnlineService.removePropertyChangeListener(m_Listener);

            getValuesToUpdate().forEach(m_OnlineService::removeValueType);
            final Project project = m_DeviceInformation.get().getLookup().lookup(Project.class);
            final IOnlineDataServiceManager osm = project.getLookup().lookup(IOnlineDataServiceManager.class);
            osm.unregisterOnlineDataService(this.m_OnlineService, this.m_UUID);
            this.m_OnlineService.closeService();
            // Nulling the field makes the inner listener ignore any late event and makes a
            // repeated close do nothing.
            this.m_OnlineService = null;
        }
    }

    private void cleanUpPropChangeSupport()
    {
        setState(State.CLOSED);

        Stream.of(m_ChangeSupport.getPropertyChangeListeners()).forEach(m_ChangeSupport::removePropertyChangeListener);
    }

    protected List<ValueType> getValuesToUpdate()
    {
        // Single-element list holding the legacy type, which may be null; the same list adds the
        // types on creation and removes them on close.
        return Arrays.asList(this.m_ValueType);
    }

    protected final Optional<IDevice> getDevice()
    {
        return this.m_DeviceInformation;
    }

    protected void updateOnlineServiceInt()
    {
        // Both steps are synchronized methods; when this is called from the inner listener, which
        // already holds this instance's monitor, the lock is simply re-entered.
        closeOnlineService();

        createOnlineService();
    }

    synchronized public void createOnlineService()
    {
        final IDevice device = this.m_DeviceInformation.get();
        // If the device offers no IOnlineDataService, the field stays null and nothing is
        // registered or listened to.
        this.m_OnlineService = device.getService(IOnlineDataService.class);
        if (this.m_OnlineService != null)
        {
            final Project project = device.getLookup().lookup(Project.class);
            final IOnlineDataServiceManager osm = project.getLookup().lookup(IOnlineDataServiceManager.class);
            osm.registerOnlineDataService(device, this.m_OnlineService, this.m_UUID);

            getValuesToUpdate().forEach(m_OnlineService::addValueType);
            this.m_OnlineService.addPropertyChangeListener(m_Listener);
        }
    }

    protected final void setState(State state)
    {
        // Milliseconds times 1,000,000 gives nanoseconds, so 1,500 ms becomes 1,500,000,000;
        // getLastUpdatedTimestamp returns this value.
        m_LastKnownStateTimestamp.set(System.currentTimeMillis() * 1000000);
        m_State.set(state);
        // The state name itself is the property name, and because the old and new values are both
        // null, PropertyChangeSupport fires on every call, even when the state is unchanged.
        m_ChangeSupport.firePropertyChange(state.name(), null, null);

    }

    public double getValue()
    {
        return m_LastKnowValue.get();

    }

    public Integer getTimestampAtDeviceSecs()
    {
        return m_LastKnownValueTimestamp.get().map(nanosecs -> {
            // Integer division truncates, so 2,999,999,999 ns gives 2 seconds.
            return (int)(nanosecs / 1_000_000_000);
        }).orElse(null);
    }

    public Long getTimestampAtDeviceNano()
    {
        return m_LastKnownValueTimestamp.get().orElse(null);
    }

    public Double getMaxValue()
    {
        return m_LastKnownMaxValue.get().orElse(null);
    }

    public Double getMinValue()
    {
        return m_LastKnownMinValue.get().orElse(null);
    }

    @Override
    public long getLastUpdatedTimestamp()
    {
        return m_LastKnownStateTimestamp.get();
    }

    private void setLastKnownValue()
    {
        // The timestamped read is tried first. In that branch the value comes straight from the
        // timestamped result, so a subclass fetchValue override runs only when getValue yields
        // null or when no timestamped value exists.
        final IOnlineDataService.ITimestampedValue timestampedValue = fetchValueWithTimestamp(m_ValueType);
        if (timestampedValue != null)
        {
            double actualValue = Optional.ofNullable(timestampedValue).map(tsv -> tsv.getValue()).orElseGet(() -> {
                return fetchValue(m_ValueType);
            });
            m_LastKnowValue.set(actualValue);
            m_LastKnownValueTimestamp.set(Optional.of(timestampedValue.getTimestampNano()));
            m_LastKnownMaxValue.set(timestampedValue.getMaxValue());
            m_LastKnownMinValue.set(timestampedValue.getMinValue());
            setState(State.SUCCESS);
        }
        else
        {
            // Without a timestamped result only the plain value is known, so timestamp, min and
            // max are cleared rather than kept from an earlier read.
            double actualValue = fetchValue(m_ValueType);
            m_LastKnowValue.set(actualValue);
            m_LastKnownValueTimestamp.set(Optional.empty());
            m_LastKnownMaxValue.set(Optional.empty());
            m_LastKnownMinValue.set(Optional.empty());
            setState(State.SUCCESS);

        }
    }

    protected IOnlineDataService.ITimestampedValue fetchValueWithTimestamp(ValueType vt)
    {
        return this.m_OnlineService.getValueWithTimestamp(vt);
    }

    protected double fetchValue(ValueType vt)
    {
        return this.m_OnlineService.getValue(vt);
    }

    abstract void updateOnlineService();

    private class OnlinePropertyChangeListener implements PropertyChangeListener
    {

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            // Uses the same monitor as createOnlineService and closeOnlineService, so an event
            // cannot interleave with a rebuild or a close.
            synchronized (AbstractAutoOnlineValue.this)
            {
                if (m_OnlineService == null)
                {
                    return;
                }
                final String name = evt.getPropertyName();

                if (!m_OnlineService.isValid())
                {

                    // The invalid service is rebuilt first through the subclass; UNKOWN is then
                    // fired before the cached values are cleared, so listeners notified of it can
                    // still read the old value.
                    updateOnlineService();
                    setState(State.UNKOWN);
                    clearSettings();
                }
                else if ("ConnectionError".equals(name))
                {

                    // Values are cleared before COMMUNICATION_ERROR is fired, so listeners that
                    // read on that event get NaN and empty Optionals.
                    clearSettings();
                    setState(State.COMMUNICATION_ERROR);
                }
                else
                {
                    // Any other property name counts as a value update and ends in SUCCESS.
                    setLastKnownValue();
                }

            }
        }

        private void clearSettings()
        {
            m_LastKnowValue.set(Double.NaN);
            m_LastKnownValueTimestamp.set(Optional.empty());
            m_LastKnownMaxValue.set(Optional.empty());
            m_LastKnownMinValue.set(Optional.empty());
        }

    }

}
