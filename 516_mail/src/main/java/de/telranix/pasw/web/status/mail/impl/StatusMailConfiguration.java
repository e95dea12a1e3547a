/*
 * Holds the status mail settings (active flag, recipients, hour and weekdays), is stored as XML
 * through JAXB property access, and turns the settings into a Quartz cron expression. A system
 * property read once at class load switches the schedule to a two-minute cadence. The copy
 * constructor lets the provider hand out and persist copies rather than its live instance, and
 * isValid decides whether a schedule is created at all.
 */
package de.telranix.pasw.web.status.mail.impl;

import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;

import de.telranix.pasw.device.core.api.tools.WeekDay;
import de.telranix.pasw.web.status.mail.api.IStatusMailConfiguration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "statusmailconfig")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class StatusMailConfiguration implements IStatusMailConfiguration, Serializable {

    /**
     * Setting this property to exactly "true" makes getCronTrigger ignore the hour and fire every
     * two minutes.
     */
    public static final String SYS_PROP_ACTIVATE_FAST_STATUS_MAIL = "fast-status-mail";

    private static final boolean g_EmulateFastStatusCron;

    private boolean m_Active = false;

    private String m_Recipient = "";

    /**
     * Preferred over m_Recipient when sending, whenever it is non-null and non-empty.
     */
    private List<Long> recipientUserIds= new ArrayList<>();

    /**
     * Hour of day placed in the cron hours field, so 7 fires at 07:00:00.
     */
    private int m_Time = 0;

    private EnumSet<WeekDay> m_Weekdays = EnumSet.noneOf(WeekDay.class);

    static {
        String slowPropContent = System.getProperty(SYS_PROP_ACTIVATE_FAST_STATUS_MAIL, "");
        g_EmulateFastStatusCron = Boolean.TRUE.toString().equals(slowPropContent);
        if (g_EmulateFastStatusCron) {
            Logger.getLogger(StatusMailConfiguration.class.getName()).log(Level.WARNING, "!! Emulating status mail every two minutes. For internal tests only.");
        }
    }

    public StatusMailConfiguration() {
    }

    /**
     * Weekdays get a fresh set through setWeekdays, while the user ID list is stored as the same
     * list object that conf returns.
     */
    StatusMailConfiguration(IStatusMailConfiguration conf) {
        m_Active = conf.isActive();
        m_Recipient = conf.getRecipient();
        recipientUserIds = conf.getRecipientUserIds();
        m_Time = conf.getTime();
        setWeekdays(conf.getWeekdays());
    }

    @Override
    public boolean isActive() {
        return m_Active;
    }

    @Override
    public void setActive(boolean active) {
        this.m_Active = active;
    }

    @Override
    public String getRecipient() {
        return m_Recipient;
    }

    @Override
    public void setRecipient(String recipient) {
        this.m_Recipient = recipient;
    }

    @Override
    public List<Long> getRecipientUserIds() {
        return recipientUserIds;
    }

    @Override
    public void setRecipientUserIds(List<Long> recipientUserIds) {
        this.recipientUserIds = recipientUserIds;
    }

    @Override
    public int getTime() {
        return m_Time;
    }

    @Override
    public void setTime(int time) {
        this.m_Time = time;
    }

    /**
     * Returns null when no weekdays are set. Otherwise, with time 7 and weekdays whose cron
     * numbers are 2 and 6, the result is "0 0 7 ? * 2,6": second 0, minute 0, hour 7, any day of
     * month, every month, those weekdays. Test mode gives "0 0/2 * ? * 2,6".
     */
    public static String getCronTrigger(IStatusMailConfiguration conf) {
        EnumSet<WeekDay> weekdays = conf.getWeekdays();
        if (weekdays.isEmpty()) {
            return null;
        }
        final String ret;
        String weekDayNumbers = Joiner.on(",").join(Iterables.transform(weekdays, weekDay -> weekDay.getCronNumber()));
        if (g_EmulateFastStatusCron) {
            ret = String.format("0 0/2 * ? * %s", weekDayNumbers);
        } else {
            ret = String.format("0 0 %d ? * %s",
                conf.getTime(),
                weekDayNumbers
            );
        }
        return ret;
    }

    @Override
    public EnumSet<WeekDay> getWeekdays() {
        return m_Weekdays;
    }

    @Override
    public void setWeekdays(EnumSet<WeekDay> weekdays) {
        // Builds a new set, so later changes to the caller's set do not reach this configuration.
        m_Weekdays = EnumSet.noneOf(WeekDay.class);
        m_Weekdays.addAll(weekdays);
    }

    /**
     * Valid needs at least one weekday and either a non-empty recipient string or a non-empty user
     * ID list; the active flag is checked separately.
     */
    boolean isValid() {
        boolean validRecipient = (m_Recipient != null && !m_Recipient.isEmpty()) || (recipientUserIds != null && !recipientUserIds.isEmpty());
        return !m_Weekdays.isEmpty() && validRecipient;
    }

    /**
     * Uses the same fields as equals. The user ID list takes part in neither, so configurations
     * that differ only in recipient users are equal.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 19 * hash + (this.m_Active ? 1 : 0);
        hash = 19 * hash + Objects.hashCode(this.m_Recipient);
        hash = 19 * hash + this.m_Time;
        hash = 19 * hash + Objects.hashCode(this.m_Weekdays);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a subclass instance never equals this one.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final StatusMailConfiguration other = (StatusMailConfiguration) obj;
        if (this.m_Active != other.m_Active) {
            return false;
        }
        if (!Objects.equals(this.m_Recipient, other.m_Recipient)) {
            return false;
        }
        if (this.m_Time != other.m_Time) {
            return false;
        }
        return Objects.equals(this.m_Weekdays, other.m_Weekdays);
    }
}
