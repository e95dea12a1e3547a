/*
 * Serves online measurement values for a device by mapping each requested IValue to a legacy value
 * type and delegating to the device's online data service. Enabled fake values are answered
 * locally from FakeValueCalculator instead. Callers register values with addValueType and release
 * them with removeValueType, and a reference count per value means the data service sees each
 * legacy type added once and removed once. Property change events from the data service are
 * forwarded to this service's own listeners. closeService drops all registrations and closes the
 * data service once this service is no longer valid.
 */
package de.telranix.pasw.device.impl.service.services.impl.onlinedata;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesBaseService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.service.services.impl.fakevalues.FakeIValues;
import de.telranix.pasw.device.impl.service.services.impl.fakevalues.FakeValueCalculator;
import de.telranix.pasw.log.MdcTranslator;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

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

import org.openide.util.Lookup;

@SuppressWarnings({"PMD.BooleanGetMethodName", "PMD.AvoidSynchronizedAtMethodLevel", "PMD.SystemPrintln"})
public class DummyOnlineValuesService extends BaseService implements IOnlineValuesService {

    // Looked up once per class load through the default Lookup, and used to map IValues to legacy
    // value types.
    private static final IBridgeIValueToLegacyValues BACKPORTER =
            Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

    private Optional<IOnlineDataService> m_OnlDataService = Optional.empty();

    // Keys are the registered IValues. An entry stays only while its reference count is above
    // zero, apart from the moment inside addValueType between creating it and counting it.
    private final Map<IValue, ValueTypeConvertReference> m_IValConvert;

    private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);

    private final PropChgLstnr m_PropChgLstnr = new PropChgLstnr();

    /**
     * Constructor.
     *
     * @param device device
     */
    public DummyOnlineValuesService(final IDevice device) {
        super(device);
        m_IValConvert = new HashMap<>();
        updateServices();
    }

    private void updateServices() {
        // If the device has no online data service, the Optional stays empty and every delegating
        // method falls back to its default.
        m_OnlDataService =
                Optional.ofNullable(getDevice().getService(IOnlineDataService.class))
                        .map(
                                srvc -> {
                                    srvc.addPropertyChangeListener(m_PropChgLstnr);
                                    return srvc;
                                });
    }

    @Override
    public synchronized void closeService() {
        super.closeService();

        // Registrations are released only when the base close has left the service invalid.
        if (!isValid()) {
            // A copy is taken before clearing so each entry can still be unregistered from the
            // data service.
            final Collection<ValueTypeConvertReference> values = new ArrayList<>(m_IValConvert.values());
            m_IValConvert.clear();
            values.forEach(this::removeValueTypeIntern);

            // The forwarding listener is detached before the data service itself is closed.
            m_OnlDataService
                    .map(
                            srvc -> {
                                srvc.removePropertyChangeListener(m_PropChgLstnr);
                                return srvc;
                            })
                    .ifPresent(IService::closeService);
            m_OnlDataService = Optional.empty();
        }
    }

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(
            final String name, final PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(name, listener);
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(
            final String name, final PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(name, listener);
    }

    public void updateValues() {
        try {
            // Passing null checks this service's own validity. An invalid service throws
            // IOException here, which becomes a ConnectionError event.
            checkServiceValidity(null);
            m_OnlDataService.ifPresent(IOnlineValuesBaseService::updateValues);
        } catch (final IOException ex) {
            // The old and new values 1 and 2 differ, which PropertyChangeSupport needs before it
            // delivers the event at all.
            m_PropertyChangeSupport.firePropertyChange("ConnectionError", 1, 2);

            if (isValid()) {
                Logger.getLogger("de.telranix.pasw.device.OnlineCommunication")
                        .log(Level.INFO, "update online value failed", ex);
            }
        }
    }

    public int getPreferredUpdateInterval() {
        // Without a data service the interval is Integer.MAX_VALUE, and the start and end times
        // are 0.
        return m_OnlDataService
                .map(IOnlineValuesBaseService::getPreferredUpdateInterval)
                .orElse(Integer.MAX_VALUE);
    }

    public long getStartTime() {
        return m_OnlDataService.map(IOnlineValuesBaseService::getStartTime).orElse(0L);
    }

    public long getEndTime() {
        return m_OnlDataService.map(IOnlineValuesBaseService::getEndTime).orElse(0L);
    }

    @Override
    public synchronized void addValueType(final IValue iValue) {
        final ValueTypeConvertReference valRef =
                m_IValConvert.computeIfAbsent(iValue, this::convertToValueType);
        if (valRef != null) {
            // Only the first reference registers the legacy type, and the counter rises
            // afterwards, so a value added twice reaches the data service once.
            if (valRef.getRefCounter() == 0) {
                addValueTypeIntern(valRef);
            }
            valRef.addReference();
        }
    }

    private synchronized void addValueTypeIntern(final ValueTypeConvertReference valRef) {
        if (valRef.getValueType() != null) {
            m_OnlDataService.ifPresent(onlDataService -> onlDataService.addValueType(valRef.getValueType()));
        }
    }

    private ValueTypeConvertReference convertToValueType(final IValue iVal) {
        ValueTypeConvertReference result;
        // A fake value gets a reference with a null legacy type, which later routes reads to
        // FakeValueCalculator and keeps the value away from the data service.
        if (isAllowedFakeValue(iVal)) {
            // fake values have no legacy value type
            result = new ValueTypeConvertReference(null, iVal);
        } else {
            result = BACKPORTER
                    .getValueType(iVal)
                    .map(vType -> new ValueTypeConvertReference(vType, iVal))
                    .orElse(null);
        }

        return result;
    }

    private static boolean isAllowedFakeValue(final IValue iVal) {
        return FakeIValues.isSupportForFakeValues() && FakeIValues.isFakeValue(iVal);
    }

    @Override
    public synchronized void removeValueType(final IValue iValue) {
        final ValueTypeConvertReference valRef =
                m_IValConvert.get(iValue);
        if (valRef != null) {
            valRef.removeReference();
            if (valRef.getRefCounter() == 0) {
                // The two-argument remove drops the entry only while it still maps to this
                // reference.
                m_IValConvert.remove(valRef.getIValue(), valRef);
                removeValueTypeIntern(valRef);
            }
        }
    }

    private void removeValueTypeIntern(final ValueTypeConvertReference valRef) {
        if (valRef.getValueType() != null) {
            m_OnlDataService.ifPresent(onlDataService-> onlDataService.removeValueType(valRef.getValueType()));
        }
    }

    @Override
    public synchronized float getValue(final IValue iValue) {
        // Float.NaN is returned for an unregistered value, or for a legacy value when there is no
        // data service.
        return Optional.ofNullable(m_IValConvert.get(iValue))
                .flatMap(this::getValueIntern)
                .orElse(Float.NaN);
    }

    private Optional<Float> getValueIntern(final ValueTypeConvertReference valRef) {
        return valRef.getValueType() == null
                ? Optional.ofNullable(FakeValueCalculator.getValueForIValue(valRef.getIValue(), getDeviceID()))
                : m_OnlDataService.map(onlDataService -> onlDataService.getValue(valRef.getValueType()));
    }

    private int getDeviceID() {
        final String deviceIDString =
                MdcTranslator.forNamespace("uniq-device-id")
                        .getTranslation(getDevice());
        // The translation is split on colons and the second part is parsed as an int, for example
        // dev:42 gives 42. A missing translation gives 0, and a present one must have an integer
        // after its first colon.
        return Optional.ofNullable(deviceIDString)
                .map(idString -> Integer.parseInt(idString.split(":")[1]))
                .orElse(0);
    }

    private void checkServiceValidity(final IService service) throws IOException {
        final boolean isValid =
                Optional.ofNullable(service).map(IService::isValid).orElseGet(this::isValid);
        if (!isValid) {
            throw new IOException("Service invalid");
        }
    }

    private final class PropChgLstnr implements PropertyChangeListener {
        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            // The data service's event object is passed on unchanged, so listeners see its
            // original source.
            m_PropertyChangeSupport.firePropertyChange(evt);
        }
    }
}
