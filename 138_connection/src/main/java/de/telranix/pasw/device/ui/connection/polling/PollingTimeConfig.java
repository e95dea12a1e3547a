package de.telranix.pasw.device.ui.connection.polling;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.database.services.polling.PollingTimeContainerBaseImpl;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingTimeContainer;
import de.telranix.pasw.device.core.service.api.services.polling.PollingItem;

import java.util.Optional;

/**
 * Helper class grouping the single polling time configs to one config.
 * <p>
 * This class needs to be a lookup for the device if a polling time configuration must be done, but it is possible that no
 * {@link PollingTimeConfig} is present in the lookup. Especially if an device does not has the slow and fast update time
 * settings and uses the datatypes in the pasw database.
 */
public class PollingTimeConfig {

    /**
     * Applied only in initWithDefault, to both DEFAULT and CONSUMPTION.
     */
    private static final int DEFAULT_POLLTIME_INMS = 1000;

    /**
     * Initial element value when the container has no DEFAULT entry.
     */
    private static final Integer DEFAULT_POLLTIME_SETTINGS = null;

    private final IPollingTimeContainer m_TimeSettings;

    /**
     * Element which contains the {@link PollingItem#DEFAULT} settings. 
     * Do not use directly but {@link #initElementWithSettings(Element, IPollingTimeContainer)}
     */
    private final Element<Integer> m_Element;

    private PollingTimeConfig(final IPollingTimeContainer timeSettings) {
        m_TimeSettings = timeSettings;
        m_Element = new Element<>(String.format("SETTINGS_%s",PollingItem.DEFAULT.getIDString()));
        initElementWithSettings(m_Element, m_TimeSettings);
    }

    public static PollingTimeConfig createWithoutInitialization() {
        // Empty container, so the element starts at null.
        return new PollingTimeConfig(new PollingTimeContainerBaseImpl());
    }

    public static PollingTimeConfig createWithInjectedSettings(final IPollingTimeContainer timeSettings) {
        return new PollingTimeConfig(timeSettings);
    }

    public static PollingTimeConfig createForNewDevice() {
        final PollingTimeContainerBaseImpl pollTimeSettings = new PollingTimeContainerBaseImpl();
        final PollingTimeConfig pollingTimeConfig = new PollingTimeConfig(pollTimeSettings);
        pollingTimeConfig.initWithDefault();
        return pollingTimeConfig;
    }

    private void initWithDefault() {
        // A new device gets 1000 ms for DEFAULT and CONSUMPTION, and no WAVEFORM entry.
        m_TimeSettings.setPollingTimeConfig(PollingItem.DEFAULT, DEFAULT_POLLTIME_INMS);
        m_TimeSettings.setPollingTimeConfig(PollingItem.CONSUMPTION, DEFAULT_POLLTIME_INMS);
        m_TimeSettings.removePollingTimeConfig(PollingItem.WAVEFORM);
        // The element is re-read from the container and committed, so 1000 becomes its committed
        // baseline.
        initElementWithSettings(m_Element, m_TimeSettings);
        m_Element.commit();
    }

    private static void initElementWithSettings(final Element<Integer> element, final IPollingTimeContainer timeSettings) {
        // Only DEFAULT is mirrored into the element. saveSettings writes that same value to
        // CONSUMPTION too.
        element.setInitialValue(timeSettings.getPollingTime(PollingItem.DEFAULT).orElse(DEFAULT_POLLTIME_SETTINGS));
    }

    public void initWithSettingsFromSource(final IPollingTimeContainer source) {
        // Replaces the element's initial value with the copied DEFAULT entry.
        m_TimeSettings.copySettingsFrom(source);
        initElementWithSettings(m_Element, m_TimeSettings);
    }

    public void applySettingsToTarget(final IPollingTimeContainer target) {
        target.copySettingsFrom(m_TimeSettings);
    }

    public Element<Integer> getPollingTimeConfig() {
        return m_Element;
    }

    public void saveSettings() {
        final Optional<Integer> settingsOpt = Optional.ofNullable(m_Element.getValue());

        // Null and 0 both mean "not configured". A value of 0 removes both entries, while 500 sets
        // both to 500.
        final boolean isSettingNullOrZero = settingsOpt
                .map(settings -> settings == 0)
                .orElse(true);
        if (isSettingNullOrZero == true) {
            /*
             * Standard behavior of the poll data reader is to use the default time when nothing has been configured.
             * Therefore, removing the configuration of the poll items will be sufficient.
             */
            m_TimeSettings.removePollingTimeConfig(PollingItem.DEFAULT);
            m_TimeSettings.removePollingTimeConfig(PollingItem.CONSUMPTION);
        } else {
            m_TimeSettings.setPollingTimeConfig(PollingItem.DEFAULT, settingsOpt.get());
            m_TimeSettings.setPollingTimeConfig(PollingItem.CONSUMPTION, settingsOpt.get());
        }
        // Committed after the container reflects the value, so a later edit is measured against
        // the saved state.
        m_Element.commit();
    }
}
