package de.telranix.pasw.web.status.mail.api;

import java.util.Date;

/**
 * Statusinformationen des Statusmails.
 */
public interface IStatusMailStatus
{

    /**
     * Datum des letzten Absendens des Statusmails null, wenn das letzte Absenden
     * nicht bekannt ist (da vielleicht noch kein Email versandt wurde).
     *
     * @return Datum des letzten absenden des Statusmails
     */
    Date getLastSent();

    /**
     * Datum des nächsten Absendens des Statusmails Werden keine Mails mehr
     * versendet, so wird null zurück gegeben
     *
     * @return Datum des nächsten Absenden des Statusmails.
     */
    Date getNextSend();



}
