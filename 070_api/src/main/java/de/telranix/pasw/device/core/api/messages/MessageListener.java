package de.telranix.pasw.device.core.api.messages;

/**
 * Listener für eintreffende Meldungen.
 *
 * Über den Listener können Meldungen aller Art behandelt werden.
 */
public interface MessageListener {

    /**
     * Informiert den Empfänger über die Meldung.
     *
     * @param msg Meldung, die eingetroffen ist.
     */
    void messageReceived(Message msg);
}
