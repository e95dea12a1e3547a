/*
 * Holds the time synchronisation settings of a device: the NTP mode inherited from the base class,
 * PTP (IEEE 1588) settings, and, only on devices with the GPS-with-fallback option, a fallback
 * mode and an NTP timeout. The constructor creates the elements and attaches one shared validation
 * listener, so a change to any listened element reruns validate over the whole configuration. A
 * second listener on the fallback mode reruns changeNTPMode. Which modes are offered depends on
 * the device option and on the stored PTP support flag. The device file format is handled by
 * NTPSettingsLoader, while loadConfig and saveConfig add the three PTP elements to what the base
 * class stores.
 */
package de.telranix.pasw.device.jasic.configuration;

import com.google.common.collect.Sets;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNTP;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;
import de.telranix.pasw.device.jasic.configuration.ntp.NTPModeHelper;
import de.telranix.pasw.device.jasic.configuration.ntp.NTPSettingsLoader;
import de.telranix.pasw.device.jasic.configuration.validation.CheckTools;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class NTP extends BaseNTP implements IConfigItemJasicDevice, IConfigDeviceFile {

    /**
     * These property names are the element IDs of the PTP elements created in the constructor.
     */
    private static final String PROPERTY_SUPPORTS_PTP_MODE = "NTP_SUPPORTS_PTP_MODE";

    private static final String PROPERTY_PTP_MANAGEMENT_INTERFACE = "PTP_MANAGEMENT_INTERFACE";

    private static final String PROPERTY_PTP_DOMAIN = "PTP_DOMAIN";
    private static final String PROPERTY_PTP_ANNOUNCE_RECEIPT_TIMEOUT = "PTP_ANNOUNCE_RECEIPT_TIMEOUT";

    /** Geräteinformation */
    private final IJasicDeviceInformation m_DeviceInfo;

    /**
     * Fallback NTP Mode
     */
    private final Element<INTPMode> m_NTPFallbackMode;
    /**
     * Timeout für NTP-Verbindung
     */
    private final Element<Integer> m_NTPTimeOut;
    /** Ob die Firmware den PTP-Modus unterstützt */
    private final Element<Boolean> m_SupportsPtpMode;
    /** PTP Konfiguration */
    private final Element<Boolean> m_PtpManagementInterface;
    private final Element<Integer> m_PtpDomain;
    private final Element<Integer> m_PtpAnnounceReceiptTimeout;

    /**
     * This device object is only handed on to NTPSettingsLoader when loading or saving the device
     * file.
     */
    private final IDevice m_Device;

    /**
     * The PTP elements always exist. The fallback mode and the timeout exist only when the device
     * supports TIMESYNC_BY_GPS_WITH_FALLBACK; otherwise they stay null, and every user of their
     * getters has to handle null.
     */
    public NTP(IDevice device, IJasicDeviceInformation devInfo) {
        super();

        this.m_DeviceInfo = devInfo;
        this.m_Device = device;

        // Anfang - PTP/IEEE 1588
        this.m_SupportsPtpMode = new Element<>(PROPERTY_SUPPORTS_PTP_MODE);

        this.m_PtpManagementInterface = new Element<>(PROPERTY_PTP_MANAGEMENT_INTERFACE);
        this.m_PtpDomain = new Element<>(PROPERTY_PTP_DOMAIN);
        this.m_PtpAnnounceReceiptTimeout = new Element<>(PROPERTY_PTP_ANNOUNCE_RECEIPT_TIMEOUT);

        // The support flag is registered like the others but gets no validation listener below, so
        // changing it does not rerun validate.
        this.putElement(this.m_SupportsPtpMode);
        this.putElement(m_PtpManagementInterface);
        this.putElement(m_PtpDomain);
        this.putElement(m_PtpAnnounceReceiptTimeout);

        // One listener instance is shared by all validated elements, because validate checks the
        // whole configuration anyway.
        ValidationLstnr validationLstnr = new ValidationLstnr();
        this.m_PtpManagementInterface.addPropertyChangeListener(validationLstnr);
        this.m_PtpDomain.addPropertyChangeListener(validationLstnr);
        this.m_PtpAnnounceReceiptTimeout.addPropertyChangeListener(validationLstnr);

        // Ende PTP/IEEE 1588
        if(devInfo.supportsOption(EDeviceOption.TIMESYNC_BY_GPS_WITH_FALLBACK)) {
            this.m_NTPFallbackMode = new Element<>("NTP_NTP_FALLBACK_MODE");
            this.putElement(m_NTPFallbackMode);
            this.m_NTPTimeOut = new Element<>("NTP_NTP_TIMEOUT");
            this.putElement(m_NTPTimeOut);

            this.m_NTPFallbackMode.addPropertyChangeListener(validationLstnr);
            this.m_NTPTimeOut.addPropertyChangeListener(validationLstnr);
            NTPFallbackModeLstnr fallbackModeLstnr = new NTPFallbackModeLstnr();
            // The fallback mode gets two listeners: one revalidates, and one reruns changeNTPMode,
            // which toggles whether the timeout is enabled.
            this.m_NTPFallbackMode.addPropertyChangeListener(fallbackModeLstnr);
        } else {
            this.m_NTPFallbackMode = null;
            this.m_NTPTimeOut = null;
        }
    }

    /**
     * Setzt alle Default-Werte (f&uuml;r "Auf Werksvorgaben zur&uuml;cksetzen")
     */
    @Override
    public void setDefaults() {
        // The base defaults are applied first, and the device-specific defaults are then laid on
        // top of them.
        super.setDefaults();

        if(getNTPModeFallback() != null) {
            getNTPModeFallback().setDefaultValue(NTPMode.Off);
        }

        if(getNTPTimeOut() != null) {
            // Default timeout of 3600, in the unit returned by getNTPTimeOutUnit.
            getNTPTimeOut().setDefaultValue(3600);
        }

        // getModes and getModesFallback unbox this value, so it must be set before either of them
        // runs; the default provides that.
        this.m_SupportsPtpMode.setDefaultValue(Boolean.TRUE);
        // Anfang - PTP/IEEE 1588
        m_PtpManagementInterface.setDefaultValue(false);
        m_PtpDomain.setDefaultValue(0);
        m_PtpAnnounceReceiptTimeout.setDefaultValue(3);
        // Ende PTP/IEEE 1588
    }

    /**
     * Liefert die NTP-Modi, welche mit diesem Gerät eingestellt werden können
     *
     *
     * @return Set<INtpMode>
     */
    public Set<INTPMode> getModes() {
        // Unboxing means this element must already hold a value, for example from setDefaults or
        // from loading.
        boolean firmwareSupportsPtp = m_SupportsPtpMode.getValue();
        // Devices with the GPS fallback option get the GPS mode set. Both sets also depend on
        // whether the firmware supports PTP.
        return m_DeviceInfo.supportsOption(EDeviceOption.TIMESYNC_BY_GPS_WITH_FALLBACK) ? NTPModeHelper.getNtpModesWithGps(firmwareSupportsPtp)
                : NTPModeHelper.getNtpModes(firmwareSupportsPtp);
    }

    /**
     * Liefert das Element für den NTP-Timeout.
     *
     * @return null wenn {@link EDeviceOption#TIMESYNC_BY_GPS_WITH_FALLBACK} nicht gesetzt, ansonsten
     *         gültige Instanz.
     */
    @Override
    public Element<Integer> getNTPTimeOut() {
        return m_NTPTimeOut;
    }

    @Override
    protected void changeNTPMode() {
        // The timeout is disabled while the main mode is PTP and enabled for any other mode.
        // Nothing is done when the device has no timeout element.
        super.changeNTPMode();
        if(getNTPTimeOut() != null) {

            getNTPTimeOut().setEnabled(!NTPMode.PTP.equals(getNTPMode().getValue()));
        }
    }

    /**
     * Liefert die Einheit des NTP Timeouts
     *
     * @return String
     */
    public String getNTPTimeOutUnit() {
        return Bundle.Device_Configuration_TimeUnitSecond();
    }

    // Anfang - PTP/IEEE 1588
    /**
     * Dient der Konfiguration, ob ein Management Port gesetzt wird. Default Wert ist <code>false</code>
     *
     * @return Boolean
     */
    @Override
    public Element<Boolean> getPtpManagementInterface() {
        return m_PtpManagementInterface;
    }

    /**
     * Definiert die PTP Domain, die von einem Sende-Client verwendet wird.
     *
     * @return Integer
     */
    @Override
    public Element<Integer> getPtpDomain() {
        return m_PtpDomain;
    }

    /**
     * Gibt das Timeout für den Empfang einer PTP Announce Message vor.
     *
     * @return Integer
     */
    @Override
    public Element<Integer> getPtpAnnounceReceiptTimeout() {
        return m_PtpAnnounceReceiptTimeout;
    }
    // Ende PTP/IEEE 1588

    /**
     * Liefert ein Element für die Fallback-Konfiguration wenn NTP / PTP nicht erreichbar ist.
     *
     * @return null wenn {@link EDeviceOption#TIMESYNC_BY_GPS_WITH_FALLBACK} nicht gesetzt, ansonsten
     *         gültige Instanz.
     */
    @Override
    public Element<INTPMode> getNTPModeFallback() {
        return m_NTPFallbackMode;
    }

    /**
     * Liefert ein Set mit Fallback-Modes.
     */
    public Set<INTPMode> getModesFallback() {
        // The fallback choices depend on the currently selected main mode. Without the GPS
        // fallback option there are none, so the result is an empty set.
        return m_DeviceInfo.supportsOption(EDeviceOption.TIMESYNC_BY_GPS_WITH_FALLBACK) ? NTPModeHelper.getModesForFallback(getNTPMode().getValue(),
                m_SupportsPtpMode.getValue()) : Collections.emptySet();
    }

    /**
     * Validiert dieses Element.
     * 
     * @return <code>true</code> wenn das Element ok ist, <code>false</code> wenn nicht
     */
    public boolean validate() {
        // The checks are combined with &= instead of &&, so every check still runs after an
        // earlier one has failed.
        boolean result = CheckTools.validateOneFromSet(getNTPMode(), getModes());
        result &= CheckTools.validateOneFromSet(getNTPModeFallback(), getModesFallback());
        // Collects the main mode and, if present, the fallback mode, so that the checks below
        // apply when either of them selects a category.
        Set<INTPMode> selectedModes = Sets.newHashSet(getNTPMode().getValue());
        if(getNTPModeFallback() != null) {
            selectedModes.add(getNTPModeFallback().getValue());
        }

        // Extra Checks für die jeweilige Kategorie: NTP vs. PTP
        if(!Collections.disjoint(Arrays.asList(NTPMode.Active, NTPMode.Listen), selectedModes)) {
            result &= validateNtpServer(this);
            result &= CheckTools.validateValuePresent(getNTPTimeOut());
        }
        // Anfang - PTP/IEEE 1588
        if(!Collections.disjoint(Collections.singleton(NTPMode.PTP), selectedModes)) {

            result &= CheckTools.validateValuePresent(this.m_PtpManagementInterface);
            // The domain must lie in 0..127 and the announce timeout in 2..10. The defaults 0 and
            // 3 both fall inside these ranges.
            result &= CheckTools.validateIntegerRange(m_PtpDomain, 0,
                    127, "");
            result &= CheckTools.validateIntegerRange(m_PtpAnnounceReceiptTimeout, 2,
                    10, "");
        }
        // Ende PTP/IEEE 1588

        return result;
    }

    /**
     * Validates the NTP-Server.<br>
     * Validiert die NTP-Server.
     * 
     * @param ntpConfig
     * @return <code>true</code> when not in NTP mode, else only when given a non-blank server
     */
    private boolean validateNtpServer(INTP ntpConfig) {

        // Get the server element
        Element<String> ntpServerEle = ntpConfig.getNTPServer();
        String ntpserver = ntpServerEle.getValue();
        // Calculate if we should have a server
        boolean ntpServerNeeded = this.isModeNTPActive(ntpConfig);

        boolean result;
        // A server is required only when Active is selected as the main or fallback mode; Listen
        // alone does not need one. A value made only of whitespace counts as missing, so "  "
        // fails here.
        if(ntpServerNeeded && (ntpserver == null || ntpserver.trim().isEmpty())) {
            result = false;
            // error
            String errtext = Bundle.NTPConfig_NoServername();
            // On success the failure is cleared again, so the element's failure state always
            // reflects the most recent validation.
            ntpServerEle.setFailure(true, errtext);
        } else {
            result = true;
            ntpServerEle.resetFailure();
        }
        return result;
    }

    /**
     * Is the NTP active.
     * 
     * @return <code>true</code> when set to NTP
     */
    protected boolean isModeNTPActive() {
        // Checks this configuration's own main and fallback modes.
        return this.isModeNTPActive(this);
    }

    /**
     * The Optional handles devices without a fallback element: there, only the main mode can make
     * NTP active.
     */
    private boolean isModeNTPActive(INTP ntpConfig) {

        // Gibt es ein NTP Mode?
        boolean activeByNTPMode = NTPMode.Active.equals(ntpConfig.getNTPMode().getValue());
        // Gibt es ein FallbackMode?
        boolean activeByFallback = Optional.ofNullable(ntpConfig.getNTPModeFallback())
                .map(ele -> NTPMode.Active.equals(ele.getValue()))
                .orElse(false);
        return activeByNTPMode || activeByFallback;
    }

    @Override
    public void loadDeviceConfig(IConfigurationTextInput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver, List<String> errMessages) {
        // Parsing the device file is delegated in full, with this configuration and the device
        // passed along.
        NTPSettingsLoader.loadDeviceConfig(this, configText, devInfo, m_Device);
    }

    @Override
    public void saveDeviceConfig(IConfigurationTextOutput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver) {
        NTPSettingsLoader.saveDeviceConfig(this, configText, devInfo, m_Device);
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // The base class loads first, then the three PTP elements are read under the same save ID.
        // This list must stay in step with saveConfig.
        super.loadConfig(reader, errList);

        // Anfang - PTP/IEEE 1588
        reader.loadBooleanElement(this.getSaveID(), this.getPtpManagementInterface());
        reader.loadIntegerElement(this.getSaveID(), this.getPtpDomain());
        reader.loadIntegerElement(this.getSaveID(), this.getPtpAnnounceReceiptTimeout());
        // Ende PTP/IEEE 1588
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        // Saves the same three PTP elements that loadConfig reads, under the same save ID.
        super.saveConfig(writer);

        // Anfang - PTP/IEEE 1588
        writer.saveBooleanElement(this.getSaveID(), this.getPtpManagementInterface());
        writer.saveIntegerElement(this.getSaveID(), this.getPtpDomain());
        writer.saveIntegerElement(this.getSaveID(), this.getPtpAnnounceReceiptTimeout());
        // Ende PTP/IEEE 1588
    }

    /**
     * Returns the flag element that getModes and getModesFallback read.
     */
    public Element<Boolean> supportsPtpMode() {
        return this.m_SupportsPtpMode;
    }

    /**
     * Recomputes the timeout's enabled state when the fallback mode changes.
     */
    private class NTPFallbackModeLstnr implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            changeNTPMode();
        }
    }

    /**
     * Revalidates the whole configuration on each value change reported to it, not only the
     * element that changed.
     */
    private class ValidationLstnr extends AbstractValueChangeListener {
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            validate();
        }
    }
}
