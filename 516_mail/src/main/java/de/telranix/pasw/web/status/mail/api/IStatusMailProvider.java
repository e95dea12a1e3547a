package de.telranix.pasw.web.status.mail.api;

import de.telranix.pasw.mailing.core.api.exceptions.NotConfiguredException;

/**
 * Interface für das Statusemail.
 *
 */
public interface IStatusMailProvider
{
    /**
     * Status des Statusmail. Dies beinhaltet den aktuellen Status, das letzte
     * und das nächste Absendedatum
     *
     * @return Aktuelle Statusinformationen des Statusmails
     */
    IStatusMailStatus getStatus();

    /**
     * Sendet sofort eine EMail an die Konfigurierte Adresse.
     * 
     * @throws NotConfiguredException Exception zum Auslösen, wenn der Mailserver nicht konfiguriert ist.
     * @throws de.telranix.pasw.web.status.mail.api.StatusMailNotActiveException  Exception zum Auslösen, wenn das Statusmail deaktiviert ist
     */
    void sendStatusMail() throws NotConfiguredException, StatusMailNotActiveException;

    /**
     * Liefert die Konfiguration des Statusemails.
     *
     * @return Konfiguration des Statusemails.
     */
    IStatusMailConfiguration getConfiguration();

    /**
     * Speichert die neue Konfiguration des Statusmails persistent.
     *
     * @param config Konfiguration des Statusmails
     * @throws de.telranix.pasw.web.status.mail.api.StatusMailException Exception, die von der Konfiguration des Statusmails geworfen werden kann.
     * @throws de.telranix.pasw.web.status.mail.api.StatusMailConfigPersistException Exception, die wir durch einen Fehler beim speichern
     *         der Konfiguration geworfen werden kann.
     */
    void setConfiguration(IStatusMailConfiguration config) throws StatusMailException, StatusMailConfigPersistException;

}
