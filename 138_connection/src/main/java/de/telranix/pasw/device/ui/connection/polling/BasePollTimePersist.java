/*
 * Keeps a device's polling time in milliseconds in one element that is filled lazily, on the first
 * read or store. The value comes from the device lookup's polling time config if it has one, else
 * from the subclass fallback, else 0. storeSettings writes the element to that config, saves it,
 * then passes the value to the subclass's further destinations.
 */
package de.telranix.pasw.device.ui.connection.polling;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingTimeContainer;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import org.openide.util.Lookup;

/**
 * Basic implementation for {@link IPollTimePersist}.
 */
public abstract class BasePollTimePersist implements IPollTimePersist {

    private final IDevice m_Device;

    private final Element<Integer> m_Element;

    private final Object m_SettingsLoadLock = new Object();

    private final AtomicBoolean m_SettingsLoadFlag = new AtomicBoolean();

    private final Optional<PollingTimeConfig> m_PollingTimeConfig;

    public BasePollTimePersist(IDevice device) {
        m_Device = device;
        m_Element = new Element<>("SETTINGS");
        // Stays empty when the device is null or its lookup offers neither a PollingTimeConfig nor
        // an IPollingTimeContainer.
        m_PollingTimeConfig = Optional.ofNullable(m_Device)
                .map(IDevice::getLookup)
                .map(BasePollTimePersist::getPollTimeConfig);
    }

    /**
     * A PollingTimeConfig in the lookup wins; otherwise one is wrapped around an
     * IPollingTimeContainer; with neither, null makes the Optional empty.
     */
    private static PollingTimeConfig getPollTimeConfig(Lookup devLkup) {
        final PollingTimeConfig nativePollTimeConfig = devLkup.lookup(PollingTimeConfig.class);
        final PollingTimeConfig result;
        if (nativePollTimeConfig != null) {
            result = nativePollTimeConfig;
        } else {
            final IPollingTimeContainer pollTimeContainer = devLkup.lookup(IPollingTimeContainer.class);
            if (pollTimeContainer != null) {
                result = PollingTimeConfig.createWithInjectedSettings(pollTimeContainer);
            } else {
                result = null;
            }
        }
        return result;
    }

    @Override
    public Element<Integer> getPollingTimeInMSConfig() {
        ensureSettingsLoaded();
        return m_Element;
    }

    private void ensureSettingsLoaded() {
        synchronized (m_SettingsLoadLock) {
            // The flag is set before loading under the lock, so only the first caller loads and
            // all others see the loaded element.
            if (m_SettingsLoadFlag.compareAndSet(false, true) == true) {
                // A null device value also falls through to the fallback; e.g. device value null
                // and fallback null gives 0.
                final Integer settings = Optional.ofNullable(
                        getPollTimeFromDevice().map(Element::getValue)
                        .orElseGet(this::getFallbackSettings))
                        .orElse(0);
                m_Element.setValue(settings);
                m_Element.commit();
            }
        }
    }

    protected abstract Integer getFallbackSettings();

    @Override
    public void copySettingsFrom(IPollTimePersist other) {
        // Both sides load through the getter first; the copied value is not committed or saved
        // until storeSettings.
        getPollingTimeInMSConfig().setValue(other.getPollingTimeInMSConfig().getValue());
    }

    @Override
    public void storeSettings() {
        ensureSettingsLoaded();
        m_PollingTimeConfig.ifPresent(pollTimeConfig -> {
            pollTimeConfig.getPollingTimeConfig().setValue(m_Element.getValue());
            pollTimeConfig.saveSettings();
        });
        // Runs whether or not a device config exists.
        storeFurtherDestinations(m_Element.getValue());
    }

    protected abstract void storeFurtherDestinations(Integer value);

    private Optional<Element<Integer>> getPollTimeFromDevice() {
        return m_PollingTimeConfig.map(PollingTimeConfig::getPollingTimeConfig);
    }

}
