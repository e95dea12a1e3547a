/*
 * Enumerates notification actions, each carrying a Bundle-localized description.
 */
package de.telranix.pasw.configurationitems.spi;

/**
 * Enum list of notification actions.
 *
 */
public enum ENotificationAction {

    None(Bundle.NotificationAction_None()),
    Balloon(Bundle.NotificationAction_Balloon()),
    Dialog(Bundle.NotificationAction_Dialog());
    private final String m_Description;

    private ENotificationAction(String desc) {
        m_Description = desc;
    }

    /**
     * Returns the localized description instead of the constant name; name() still gives None,
     * Balloon or Dialog.
     */
    @Override
    public String toString() {
        return m_Description;
    }
}
