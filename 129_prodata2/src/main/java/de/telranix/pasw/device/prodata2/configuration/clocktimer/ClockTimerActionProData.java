/*
 * Lists the timer actions a ProData2 channel can select: eight tariff activations followed by
 * three digital outputs. Each constant carries a translator that builds its display text from a
 * localized label and its index. The constant name serves as the ID. ClockTimerChannel relies on
 * the declaration order, because it picks groups with EnumSet.range and converts between constants
 * and device byte codes by ordinal arithmetic, so the tariffs and the outputs must each stay
 * contiguous and ascending.
 */
package de.telranix.pasw.device.prodata2.configuration.clocktimer;

import de.telranix.pasw.device.core.config.ext.api.configuration.clocktimer.IClockTimerAction;

/**
 * Zuordnung der ProData Actions zu Texten und IDs
 */
public enum ClockTimerActionProData implements IClockTimerAction {

    ACTIVATETARIFF_1(new ActivateTariffTranslator(1)),
    ACTIVATETARIFF_2(new ActivateTariffTranslator(2)),
    ACTIVATETARIFF_3(new ActivateTariffTranslator(3)),
    ACTIVATETARIFF_4(new ActivateTariffTranslator(4)),
    ACTIVATETARIFF_5(new ActivateTariffTranslator(5)),
    ACTIVATETARIFF_6(new ActivateTariffTranslator(6)),
    ACTIVATETARIFF_7(new ActivateTariffTranslator(7)),
    ACTIVATETARIFF_8(new ActivateTariffTranslator(8)),
    SETOUTPUT_1(new SetOutputTranslator(1)),
    SETOUTPUT_2(new SetOutputTranslator(2)),
    SETOUTPUT_3(new SetOutputTranslator(3));

    private final ITimerActionTranslator m_Translator;

    private ClockTimerActionProData(ITimerActionTranslator translator) {
        m_Translator = translator;
    }

    /**
     * Configuration files store this name and read it back with Enum.valueOf, so renaming a
     * constant makes saved selections unreadable.
     */
    @Override
    public String getIDString() {
        return name();
    }

    @Override
    public String getDisplayString() {
        return m_Translator.getDisplayString();
    }

    @Override
    public String toString() {
        return String.format("%s{%s}", ClockTimerActionProData.class.getName(), name());
    }

    private interface ITimerActionTranslator {

        public String getDisplayString();
    }

    private static class ActivateTariffTranslator implements ITimerActionTranslator {

        private final int m_TariffIndex;

        private ActivateTariffTranslator(int tariffIndex) {
            m_TariffIndex = tariffIndex;
        }

        @Override
        public String getDisplayString() {
            // For ACTIVATETARIFF_3 this yields the localized label, a space and 3.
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
}
