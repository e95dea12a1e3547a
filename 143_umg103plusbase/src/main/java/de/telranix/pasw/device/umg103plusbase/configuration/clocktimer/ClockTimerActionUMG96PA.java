/*
 * Lists the clock-timer actions for this device and gives each one an ID, a display label and a
 * bit value. Each constant holds a translator object that builds its label from a localized prefix
 * plus an index, so the label is recomputed on every call. Bit values repeat across the two
 * groups: ACTIVATETARIFF_1 and SETOUTPUT_1 both carry 0x01, so a bit value alone does not tell
 * which action is meant.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.clocktimer;

import de.telranix.pasw.device.core.config.ext.api.configuration.clocktimer.IClockTimerAction;

/**
 * The enum to identify the possible Actions for the Clocktimer for the UMG96PA.
 */
public enum ClockTimerActionUMG96PA implements IClockTimerAction {
    ACTIVATETARIFF_1(new ActivateTariffTranslator(1), 0x01),
    ACTIVATETARIFF_2(new ActivateTariffTranslator(2), 0x02),
    SETOUTPUT_1(new SetOutputTranslator(1), 0x01),
    SETOUTPUT_2(new SetOutputTranslator(2), 0x02),
    SETOUTPUT_3(new SetOutputTranslator(3), 0x03);

    private final ITimerActionTranslator m_Translator;
    private final int m_BitValue;

    private ClockTimerActionUMG96PA(ITimerActionTranslator translator, int bitValue) {
        m_Translator = translator;
        m_BitValue = bitValue;
    }

    public int getBitValue() {
        return m_BitValue;
    }

    @Override
    public String getIDString() {
        // ClockTimerChannel writes the constant name when it saves selected actions and parses it
        // back with Enum.valueOf when it loads them, so renaming a constant makes previously saved
        // names unreadable.
        return this.name();
    }

    @Override
    public String getDisplayString() {
        return m_Translator.getDisplayString();
    }

    @Override
    public String toString() {
        // Gives the class name followed by the constant in braces, for example
        // "...ClockTimerActionUMG96PA{SETOUTPUT_2}", and not the display label.
        return String.format("%s{%s}", ClockTimerActionUMG96PA.class.getName(), name());
    }

    //<editor-fold defaultstate="collapsed" desc="Translators for the Timer Actions">
    //this interface creates a sort of extension method for the enum. 
    private interface ITimerActionTranslator {

        String getDisplayString();
    }

    private static class ActivateTariffTranslator implements ITimerActionTranslator {
        private final int m_TariffIndex;

        private ActivateTariffTranslator(int tariffIndex) {
            m_TariffIndex = tariffIndex;
        }

        @Override
        public String getDisplayString() {
            // For ACTIVATETARIFF_2 this gives the localized tariff text, a space and "2".
            return String.format("%s %d", Bundle.ClockTimerAction_ActivateTariff(), m_TariffIndex);
        }
    }

    private static class SetOutputTranslator implements ITimerActionTranslator {
        private final int m_OutputIndex;

        private SetOutputTranslator(int outputIndex) {
            m_OutputIndex = outputIndex;
        }

        @Override
        public String getDisplayString() {
            return String.format("%s %d", Bundle.ClockTimerAction_SetDigitalOutput(), m_OutputIndex);
        }
    }
    //</editor-fold>
}
