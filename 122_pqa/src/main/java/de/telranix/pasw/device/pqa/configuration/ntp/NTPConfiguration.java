/*
 * Holds the device's time-sync settings, adding three PTP elements (domain, announce receipt
 * timeout, management interface) to the NTP mode and server elements of the base class. Each PTP
 * element is registered with the base class, and one shared validation listener is attached to all
 * three. validate() runs all three checks. Each check marks its element as failed or clears it,
 * and the results are combined. saveConfig and loadConfig let the base class handle its elements
 * first, then write or read the three PTP elements under the same save ID. setDefaults gives every
 * element a starting value that passes these checks.
 */
package de.telranix.pasw.device.pqa.configuration.ntp;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNTP;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public class NTPConfiguration extends BaseNTP implements IConfigItemDefaultSetter {

    /**
     * All the supported NTP modes.
     */
    private final static Set<INTPMode> SUPPORTED_NTP_MODES = ImmutableSet.of(NTPMode.Off, NTPMode.Active, NTPMode.PTP);

    /**
     * Each element is created with a fixed key string, handed to putElement and watched by the
     * shared listener in the constructor.
     */
    private final Element<Integer> m_PtpDomain;
    private final Element<Integer> m_PtpAnnounceReceiptTimeout;
    private final Element<Boolean> m_PtpManagementInterface;

    /**
     * Upper limit on the number of semicolon-separated entries in the NTP server string, enforced
     * in checkNTPServer and quoted in its error message.
     */
    private static final int MAX_ALLOWED_SERVERS = 6;

    public NTPConfiguration() {
        // A single listener, built around this configuration, is shared by all three PTP elements
        // rather than one per element.
        ValidationListener validationLstnr = new ValidationListener(this);

        m_PtpDomain = new Element<>("PTP_DOMAIN");
        m_PtpAnnounceReceiptTimeout = new Element<>("PTP_ANNOUNCE_RECEIPT_TIMEOUT");
        m_PtpManagementInterface = new Element<>("PTP_MANAGEMENT_INTERFACE");

        putElement(m_PtpDomain);
        putElement(m_PtpAnnounceReceiptTimeout);
        putElement(m_PtpManagementInterface);

        m_PtpDomain.addPropertyChangeListener(validationLstnr);
        m_PtpAnnounceReceiptTimeout.addPropertyChangeListener(validationLstnr);
        m_PtpManagementInterface.addPropertyChangeListener(validationLstnr);
    }

    @Override
    public boolean validate() {
        // Using &= instead of && keeps later checks running after an earlier one fails, so every
        // element's failure flag is set or reset on each call.
        boolean isValid = true;

        isValid &= checkNTPServer(this);
        isValid &= checkPtpDomain(this);
        isValid &= checkPtpAnnounceReceiptTimeout(this);

        return isValid;
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        // The base elements are written first, then the three PTP elements, all under the same
        // save ID and in the same order loadConfig reads them back.
        super.saveConfig(writer);

        writer.saveIntegerElement(getSaveID(), getPtpDomain());
        writer.saveIntegerElement(getSaveID(), getPtpAnnounceReceiptTimeout());
        writer.saveBooleanElement(getSaveID(), getPtpManagementInterface());
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        super.loadConfig(reader, errList);

        reader.loadIntegerElement(getSaveID(), getPtpDomain());
        reader.loadIntegerElement(getSaveID(), getPtpAnnounceReceiptTimeout());
        reader.loadBooleanElement(getSaveID(), getPtpManagementInterface());
    }

    /**
     * The modes offered are Off, Active and PTP only; Listen is not among them, although
     * NTPSerializer can map a device mode to Listen.
     */
    public Set<INTPMode> getModes() {
        return SUPPORTED_NTP_MODES;
    }

    @Override
    public Element<Integer> getPtpDomain() {
        return m_PtpDomain;
    }

    @Override
    public Element<Integer> getPtpAnnounceReceiptTimeout() {
        return m_PtpAnnounceReceiptTimeout;
    }

    /**
     * A missing server is reported before too many servers, and only while NTP is active. For the
     * count, the string is split on ";": "a;b;c;d;e;f;g" gives 7 > 6 and fails, while exactly 6
     * passes. Trailing empty parts are dropped by split, so "a;b;" counts 2. A null value never
     * counts as too many.
     */
    private boolean checkNTPServer(INTP ntpConfig) {
        boolean result;

        Element<String> ntpServerEle = ntpConfig.getNTPServer();

        final String ntpServer = ntpServerEle.getValue();
        final boolean ntpServerNeeded = isModeNTPActive();
        final boolean tooManyServers = Optional.ofNullable(ntpConfig.getNTPServer().getValue())
                .map(serverString -> serverString.split(";").length > MAX_ALLOWED_SERVERS)
                .orElse(false);
        if (ntpServerNeeded && (ntpServer == null || ntpServer.isEmpty())) {
            result = false;
            ntpServerEle.setFailure(true, Bundle.NTPConfiguration_NoServername());
        } else if (tooManyServers) {
            result = false;
            ntpServerEle.setFailure(true, Bundle.NTPConfiguration_TooManyServers(MAX_ALLOWED_SERVERS));
        } else {
            result = true;
            ntpServerEle.resetFailure();
        }

        return result;
    }

    public Element<Boolean> getPtpManagementInterface() {
        return m_PtpManagementInterface;
    }

    /**
     * Valid timeouts are 2 to 10 inclusive: 11 or 1 fails with bounds 2 and 10 in the message. A
     * null value passes and clears any earlier failure.
     */
    private boolean checkPtpAnnounceReceiptTimeout(INTP ntpConfig) {
        boolean isValid = true;

        Element<Integer> ptpAnnounceReceiptTimeoutEle = ntpConfig.getPtpAnnounceReceiptTimeout();
        final boolean isPtpAnnounceReceiptTimeoutOutOfRange = Optional.ofNullable(ntpConfig.getPtpAnnounceReceiptTimeout().getValue())
                .map(timeout -> timeout < 2 || timeout > 10)
                .orElse(false);

        if (isPtpAnnounceReceiptTimeoutOutOfRange) {
            isValid = false;
            ptpAnnounceReceiptTimeoutEle.setFailure(true, Bundle.NTPConfiguration_ValueOutOfRange(2, 10));
        } else {
            ptpAnnounceReceiptTimeoutEle.resetFailure();
        }

        return isValid;
    }

    /**
     * Valid domains are 0 to 127 inclusive: -1 or 128 fails with the message naming 0 and 127. A
     * null value passes and clears the failure.
     */
    private boolean checkPtpDomain(INTP ntpConfig) {
        boolean isValid = true;

        Element<Integer> ptpDomainEle = ntpConfig.getPtpDomain();
        final boolean isPtpDomainOutOfRange = Optional.ofNullable(ntpConfig.getPtpDomain().getValue())
                .map(domain -> domain < 0 || domain > 127)
                .orElse(false);

        if (isPtpDomainOutOfRange) {
            isValid = false;
            ptpDomainEle.setFailure(true, Bundle.NTPConfiguration_ValueOutOfRange(0, 127));
        } else {
            ptpDomainEle.resetFailure();
        }

        return isValid;
    }

    @Override
    public void setDefaults() {
        // The three default server names joined by ";" stay under the six-server limit. Domain 0
        // and timeout 3 lie inside the validated ranges. The management interface defaults to
        // false and is also disabled.
        getNTPMode().setDefaultValue(NTPMode.Active);
        getNTPServer().setDefaultValue(String.join(";", "0.europe.pool.ntp.org", "1.europe.pool.ntp.org", "2.europe.pool.ntp.org"));
        getPtpDomain().setDefaultValue(0);
        getPtpAnnounceReceiptTimeout().setDefaultValue(3);
        getPtpManagementInterface().setDefaultValue(false);
        getPtpManagementInterface().setEnabled(false);
    }
}
