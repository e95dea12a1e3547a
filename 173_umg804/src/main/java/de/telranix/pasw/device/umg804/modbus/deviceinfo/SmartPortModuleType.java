package de.telranix.pasw.device.umg804.modbus.deviceinfo;

import java.util.function.Supplier;

/**
 * Ids must be unique and match the codes the device reports; the decoder matches on id alone, and
 * with duplicates findAny could return either constant. The reader treats NOTHING (0) as no module
 * present.
 */
public enum SmartPortModuleType {
//@formatter:off    
    /**
     * nothing
     */
    NOTHING(0, Bundle::Device_UMG804_NOTHING),
    /**
     * MCM CT card
     */
    MCM_CT_CARD(1, Bundle::Device_UMG804_MCM_CT_CARD),
    /**
     * CT strip 21plus3aux (V1)
     */
    CT_STRIP_21_PLUS_3AUX_V1(2, Bundle::Device_UMG804_CT_STRIP_21plus3aux_V1),
    /**
     * CT strip 18plus3aux (V1)
     */
    CT_STRIP_18_PLUS_3AUX_V1(3, Bundle::Device_UMG804_CT_STRIP_18plus3aux_V1),
    /**
     * CT strip floating
     */
    CT_STRIP_FLOATING(4, Bundle::Device_UMG804_CT_STRIP_Floating),
    /**
     * CT strip 23plus1aux
     */
    CT_STRIP_23_PLUS_1AUX(5, Bundle::Device_UMG804_CT_STRIP_23plus1aux),
    /**
     * CT strip 24
     */
    CT_STRIP_24(6, Bundle::Device_UMG804_CT_STRIP_24),
    /**
     * Schneider adapter board
     */
    SCHNEIDER_ADAPTER_BOARD(7, Bundle::Device_UMG804_SchneiderAdapterBoard),
    /**
     * CT strip 21plus3aux (V2)
     */
    CT_STRIP_21_PLUS_3AUX_V2(8, Bundle::Device_UMG804_CT_STRIP_21plus3aux_V2),
    /**
     * CT strip 18plus3aux (V2)
     */
    CT_STRIP_18_PLUS_3AUX_V2(9, Bundle::Device_UMG804_CT_STRIP_18plus3aux_V2),
    /**
     * Digital input card
     */
    DIGITAL_INPUT_CARD(10, Bundle::Device_UMG804_DIGITAL_INPUT_CARD);
//@formatter:on    
    
    private final int m_IdAtDevice;

    public String getDisplayString() {
        // The text is fetched from the bundle on every call and is never cached.
        return m_Translator.get();
    }

    public int getIDAtDevice() {
        return m_IdAtDevice;
    }

    private final Supplier<String> m_Translator;

    private SmartPortModuleType(int idAtDevice, Supplier<String> translator) {
        m_IdAtDevice = idAtDevice;
        m_Translator = translator;
    }
}
