package de.telranix.pasw.web.status.mail.api;

import de.telranix.pasw.device.core.api.tools.WeekDay;

import java.util.EnumSet;
import java.util.List;

/**
 * Interface zum Lesen und Konfigurieren der Konfiguration des Statusmails
 */
public interface IStatusMailConfiguration
{
    /**
     * True, wenn das Statusmail aktiviert ist
     */
    boolean isActive();

    /**
     * Aktiviert das Statusmail
     *
     * @param active
     */
    void setActive(boolean active);

    /**
     * Der Recipient für die Email
     */
    
    @Deprecated
    String getRecipient();

    /**
     * Empfänger für die Mail
     *
     * this deprecated - use getRecipientUserIds
     */
    @Deprecated
    void setRecipient(String recipient);
    
    /**
     * User ids of the mail recipients. The deprecated getRecipient and setRecipient point callers
     * here.
     */
    List<Long> getRecipientUserIds();
    
    /**
     * Replaces the whole recipient id list. The same list is expected back from
     * getRecipientUserIds.
     */
    void setRecipientUserIds(List<Long> recipientUserIds);

    /**
     * Uhrzeit, wann die Mail versendet wird
     */
    int getTime();

    /**
     * Uhrzeit, wann die Mail versendet wird
     *
     * @param time
     */
    void setTime(int time);

    /**
     * Alle Tage, an denen das Statusmail versendet werden soll.
     */
    EnumSet<WeekDay> getWeekdays();

    /**
     * Alle Tage, an denen das Statusmail versendet werden soll.
     *
     * @param weekDays
     */
    void setWeekdays(EnumSet<WeekDay> weekDays);

}
