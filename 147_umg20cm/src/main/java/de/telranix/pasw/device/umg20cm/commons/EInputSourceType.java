/*
 * Two input source kinds, current and voltage, each keeping a display string taken from Bundle
 * when the enum initializes.
 */
package de.telranix.pasw.device.umg20cm.commons;

public enum EInputSourceType {

    CURRENT(Bundle.PASW_current()), VOLTAGE(Bundle.PASW_voltage());

    private final String m_TranslateStr;

    private EInputSourceType(String translateStr) {
        m_TranslateStr = translateStr;
    }

    /**
     * Returns the string captured at construction; it is not looked up again.
     */
    public String getTranslation() {
        return m_TranslateStr;
    }
}
