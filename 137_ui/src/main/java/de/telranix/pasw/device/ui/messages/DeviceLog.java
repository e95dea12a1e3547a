package de.telranix.pasw.device.ui.messages;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.messages.MessageType;

/**
 * Just a dummy class to wrap DeviceInfo and MessagesCollector into a single object.
 *
 *
 */
public final class DeviceLog {

    private final DeviceInformation m_DeviceInfo;
    private final MessagesCollector m_MessageCollector;

    /**
     * Create an instance with the given params.
     *
     * @param deviceInfo
     * @param messagesCollector
     */
    public DeviceLog(DeviceInformation deviceInfo,
                     MessagesCollector messagesCollector) {
        // No null checks are made here; a null argument fails only when a getter below first
        // dereferences it.
        m_DeviceInfo = deviceInfo;
        m_MessageCollector = messagesCollector;
    }

    /**
     * Get the display name of the device represented by this logger
     *
     * @return
     */
    public String getDeviceDisplayName() {
        return m_DeviceInfo.getDisplayName();
    }

    /**
     * True if this logger contains any problems (warnings, errors or softerrors)
     * @return
     */
    public boolean containsNonInformational() {
        // Informational and Debug messages are not counted. The order of the checks only affects
        // how many lookups run.
        return m_MessageCollector.hasMessage(MessageType.Error)
                || m_MessageCollector.hasMessage(MessageType.SoftError)
                || m_MessageCollector.hasMessage(MessageType.Warning);
    }

    /**
     * True if at least one informational message was collected; this does not rule out warnings or
     * errors being present as well.
     */
    public boolean containsInformational() {
        return m_MessageCollector.hasMessage(MessageType.Informational);
    }

    /**
     * True if this logger contains any warnings
     * @return
     */
    public boolean containsWarnings() {
        return m_MessageCollector.hasMessage(MessageType.Warning);
    }

    /**
     * Returns true if this logger contains any errors or softerrors
     * @return
     */
    public boolean containsErrorsOrSoftErrors() {
        return m_MessageCollector.hasMessage(MessageType.Error)
                || m_MessageCollector.hasMessage(MessageType.SoftError);
    }

}
