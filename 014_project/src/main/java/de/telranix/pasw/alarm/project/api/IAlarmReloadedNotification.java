package de.telranix.pasw.alarm.project.api;

import java.beans.PropertyChangeListener;

/**
 * Verbindet eine Instanz der einen Alarm-Reload abgearbeitet hat, mit einer Instanz, die auf den reload benachrichtigt werden soll.
 */
public interface IAlarmReloadedNotification {

    /**
     * Reload abgeschlossen. Wird gefeuert mit gefundenen Alamen in {@link java.beans.PropertyChangeEvent#getNewValue() } als Zahl Ganzzahl.
     */
    public static final String PROP_RELOADED = "alarms_reloaded";

    /**
     * Meldet den als Parameter uebergebenen {@link PropertyChangeListener} an. Die Instanz muss jeden Event {@link #PROP_RELOADED} melden.
     * @param listener Beobachter, nicht {@code null}.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Meldet den als Parameter uebergebenen {@link PropertyChangeListener} ab.
     * @param listener Beobachter, nicht {@code null}.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener);
}
