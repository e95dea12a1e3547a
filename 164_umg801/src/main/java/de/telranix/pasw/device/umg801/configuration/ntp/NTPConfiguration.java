/*
 * Holds a device's NTP settings: the mode and server string inherited from BaseNTP, plus a
 * selected-timezone element registered alongside them. A listener on the mode ties it to the
 * manual time-set configuration, turning manual setting off and locking it while NTP is active.
 * The timezone is persisted by ID only and resolved on load against the supported list, so
 * setSupportedTimezones or setDefaults has to run before loadConfig, or every saved ID resolves to
 * null. validate combines the server, mode and timezone checks.
 */
package de.telranix.pasw.device.umg801.configuration.ntp;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNTP;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NTPConfiguration extends BaseNTP implements IConfigItemDefaultSetter {

    /**
     * getModes returns this set, so validate rejects any mode other than Off and Active.
     */
    private static final Set<INTPMode> SUPPORTED_NTP_MODES = ImmutableSet.of(NTPMode.Off, NTPMode.Active);
    /**
     * loadConfig finds a saved timezone by its ID alone, so the display string plays no part in
     * the lookup.
     */
    private final static ImmutableTimezone DEFAULT_TIMEZONE = ImmutableTimezone.builder()
            .iDString("Universal")
            .displayString("Universal")
            .build();

    /**
     * Upper limit on ';'-separated entries in the server string.
     */
    private static final int MAX_ALLOWED_SERVERS = 6;

    private final ITimeSetConfiguration m_TimeSetConfiguration;
    /**
     * Replaced by setSupportedTimezones and setDefaults; the caller's list is stored without
     * copying.
     */
    private List<INTP.ITimezone> m_SupportedTimezones = new ArrayList<>();
    private final Element<INTP.ITimezone> m_SelectedTimezone;

    public NTPConfiguration(ITimeSetConfiguration timeSetConfiguration) {
        this.m_TimeSetConfiguration = timeSetConfiguration;

        // The element's name is the key under which loadConfig and saveConfig store the timezone
        // ID.
        this.m_SelectedTimezone = new Element<>("NTP_SELECTED_TIMEZONE");
        this.putElement(this.m_SelectedTimezone);

        // Every later mode change updates the time-set element through onNTPModeChange.
        getNTPMode().addPropertyChangeListener(new ValueChangeListener(onNTPModeChange()));
    }

    /**
     * Sets the supported timezones. The selected timezone element only
     * contains the selection information. At loadConfig it will be checked
     * against the timezones set here.
     *
     * @param supportedTimezones the timezones that may be selected
     */
    public void setSupportedTimezones(List<INTP.ITimezone> supportedTimezones) {
        m_SupportedTimezones = supportedTimezones;
    }

    private Consumer<PropertyChangeEvent> onNTPModeChange() {
        return (PropertyChangeEvent propertyChangeEvent) -> {

            final INTPMode newValue = (INTPMode) propertyChangeEvent.getNewValue();

            // With NTP active, manual time setting is switched off and its element disabled so it
            // cannot be switched back on.
            if (NTPMode.Active.equals(newValue)) {
                m_TimeSetConfiguration.setTimeSetEnabled(false);
                m_TimeSetConfiguration.getTimeSetEnabledElement().setEnabled(false);
            } else if (NTPMode.Off.equals(newValue)) {
                m_TimeSetConfiguration.getTimeSetEnabledElement().setEnabled(true);
            } else {
                // A null new value also lands here, since the equals checks fail for null.
                Logger.getLogger(NTPConfiguration.class.getName()).log(Level.WARNING, "Invalid NTP mode {0}", new Object[]{newValue});
            }
        };
    }

    @Override
    public void setDefaults() {
        // The single default entry makes the default selection a member of the supported set that
        // validate checks.
        m_SupportedTimezones = Collections.singletonList(DEFAULT_TIMEZONE);
        getNTPMode().setDefaultValue(NTPMode.Active);
        // Joined with ';', the separator checkNTPServer splits on: three entries, within the limit
        // of six.
        getNTPServer().setDefaultValue(String.join(";", "0.europe.pool.ntp.org", "1.europe.pool.ntp.org", "2.europe.pool.ntp.org"));
        m_SelectedTimezone.setDefaultValue(DEFAULT_TIMEZONE);
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        super.loadConfig(reader, errList);
        // A missing key yields "", and a blank ID leaves the current selection untouched.
        final String timezoneIdString = reader.loadString(this.getSaveID(), this.m_SelectedTimezone.getName(), "");
        if (timezoneIdString != null && !timezoneIdString.isBlank()) {
            // Matches by ID only; an ID absent from the supported list sets the selection to null.
            INTP.ITimezone selectedTimezone = m_SupportedTimezones.stream()
                    .filter(supported -> timezoneIdString.equals(supported.getIDString()))
                    .findFirst().orElse(null);
            m_SelectedTimezone.setValue(selectedTimezone);

        }
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        super.saveConfig(writer);
        // A null selection is written as "", which loadConfig skips on reading it back.
        writer.saveString(getSaveID(), this.m_SelectedTimezone.getName(),
                Optional.ofNullable(this.m_SelectedTimezone.getValue()).map(INTP.ITimezone::getIDString).orElse(""));
    }

    public Set<INTPMode> getModes() {
        return SUPPORTED_NTP_MODES;
    }

    public List<INTP.ITimezone> getSupportedTimeZones() {
        // Returns a copy, so callers cannot change the stored list through it.
        return new ArrayList<>(this.m_SupportedTimezones);
    }

    public Element<INTP.ITimezone> getSelectedTimeZone() {
        return m_SelectedTimezone;
    }

    @Override
    public boolean validate() {
        boolean result = this.checkNTPServer(this);
        // The &= keeps every check running after an earlier one fails, so each element gets its
        // own failure state.
        result &= CheckTools.validateOneFromSet(this.getNTPMode(), this.getModes());
        // Membership relies on equals and hashCode; for ImmutableTimezone both ID and display
        // string must match.
        result &= CheckTools.validateOneFromSet(this.m_SelectedTimezone, new HashSet<>(m_SupportedTimezones));
        return result;
    }

    private boolean checkNTPServer(INTP ntpConfig) {
        final Element<String> ntpServerEle = ntpConfig.getNTPServer();
        final String ntpServer = ntpServerEle.getValue();
        final boolean ntpServerNeeded = isModeNTPActive();
        // "a;b;c;d;e;f;g" splits into 7 parts, more than 6, so it fails; trailing empty parts from
        // "a;b;" are dropped by split.
        boolean tooManyServers = Optional.ofNullable(ntpConfig.getNTPServer().getValue())
                .map(serverString -> serverString.split(";").length > MAX_ALLOWED_SERVERS)
                .orElse(false);

        boolean result;
        // An empty server string is an error only in Active mode; this check comes before the
        // count check.
        if (ntpServerNeeded && (ntpServer == null || ntpServer.isEmpty())) {
            result = false;
            ntpServerEle.setFailure(true, Bundle.NTPConfiguration_NoServername());
        } else if (tooManyServers) {
            result = false;
            ntpServerEle.setFailure(true, Bundle.NTPConfiguration_TooManyServers(MAX_ALLOWED_SERVERS));
        } else {
            result = true;
            // Clears a failure left by an earlier failed validation.
            ntpServerEle.resetFailure();
        }

        return result;
    }

    protected boolean isModeNTPActive() {
        return NTPMode.Active.equals(this.getNTPMode().getValue());
    }

    /**
     * Section key for the timezone entry in loadConfig and saveConfig.
     */
    public String getSaveID() {
        return "Device_NTP";
    }

}
