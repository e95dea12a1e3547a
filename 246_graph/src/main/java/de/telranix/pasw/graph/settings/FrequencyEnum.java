/*
 * Lists the supported mains frequencies, each with its value in Hz, a tick scale factor relative
 * to 50 Hz, and a supplier that fetches its localized label only when getTranslation is called.
 */
package de.telranix.pasw.graph.settings;

import java.util.function.Supplier;

public enum FrequencyEnum {

    /**
     * Dividing doubles gives 16.666... Hz; the integer expression 50 / 3 would give 16.
     */
    HZ_16_2_3(50.0D / 3.0D, 1.0D / 3.0D, Bundle::Frequency_16_2_3),
    HZ_50(50, 1.0, Bundle::Frequency_50),
    HZ_60(60, 1.0, Bundle::Frequency_60),
    HZ_400(400, 8.0, Bundle::Frequency_400);

    /**
     * Frequency in Hz
     */
    private final double m_Frequency;
    private final double m_TickScaleFactorInRelationTo50Hz;
    private final Supplier<String> m_Translation;

    private FrequencyEnum(double freq, double tickScaleFactor, Supplier<String> translation) {
        m_Frequency = freq;
        m_Translation = translation;
        m_TickScaleFactorInRelationTo50Hz = tickScaleFactor;
    }

    public double getFrequency() {
        return m_Frequency;
    }
    
    /**
     * Period of one full wave, e.g. HZ_50 gives 0.02 s and HZ_16_2_3 gives 1 / (50 / 3) = 0.06 s.
     */
    public double getFullWaveTimeSeconds(){
        return 1/m_Frequency;
    }

    public double getTickScaleFactorInRelationTo50Hz() {
        return m_TickScaleFactorInRelationTo50Hz;
    }

    public String getTranslation() {
        return m_Translation.get();
    }
}
