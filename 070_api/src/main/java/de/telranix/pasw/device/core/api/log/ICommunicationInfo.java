package de.telranix.pasw.device.core.api.log;

/**
 * Both getters return only the most recent message as text, not a history.
 */
public interface ICommunicationInfo {

    /**
     * Dieser Befehl liefert den zuletzt als String an das Gerät geschicktet
     * Befehl.
     *
     * @return
     */
    String getSentMessage();

    /**
     * Dieser Befehl liefert den zuletzt als String vom Gerät erhaltenen Befehl.
     *
     * @return
     */
    String getReceivedMessage();
}
