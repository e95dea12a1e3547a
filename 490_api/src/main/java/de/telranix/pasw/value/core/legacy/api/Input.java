/*
 * Defines the power network inputs a device can have, as an enum that can be bound to XML, and
 * turns each one into a display label through getTranslation. Numbered groups get a shared bundle
 * prefix plus a 1-based number taken from the constant's offset within its range. The lettered
 * comparator outputs split their name into a number and a letter. Any other constant is looked up
 * by the key "Input." plus its name. Each range is an EnumSet.range over declaration order, so
 * constants must stay contiguous and in order.
 */
package de.telranix.pasw.value.core.legacy.api;

import de.telranix.pasw.value.core.legacy.api.meta.MappedByType;

import java.util.EnumSet;
import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;

import org.openide.util.NbBundle;

/**
 * Enumeration defines all possible power network inputs on the devices.
 *
 * 
 */
@XmlRootElement(name = "input")
@XmlEnum
public enum Input {
    Overall, Main, Aux,
    /**
     * The annotation attaches only to L1, not to L2 through L5 on the next line.
     */
    @MappedByType(Types.L1)
    L1, L2, L3, L4, L5,
    /**
     * DigitalIn1..DigitalIn16 must stay adjacent, because getTranslation numbers them by ordinal
     * distance from DigitalIn1.
     */
    DigitalIn1, DigitalIn2, DigitalIn3, DigitalIn4,
    DigitalIn5, DigitalIn6, DigitalIn7, DigitalIn8, DigitalIn9, DigitalIn10,
    DigitalIn11, DigitalIn12, DigitalIn13, DigitalIn14, DigitalIn15, DigitalIn16,
    /**
     * ComparatorOutput1..ComparatorOutput128 form one contiguous range; inserting a constant
     * inside it would shift the number shown for every later member.
     */
    ComparatorOutput1, ComparatorOutput2, ComparatorOutput3, ComparatorOutput4,
    ComparatorOutput5, ComparatorOutput6, ComparatorOutput7, ComparatorOutput8,
    ComparatorOutput9, ComparatorOutput10, ComparatorOutput11, ComparatorOutput12,
    ComparatorOutput13, ComparatorOutput14, ComparatorOutput15, ComparatorOutput16,
    ComparatorOutput17, ComparatorOutput18, ComparatorOutput19, ComparatorOutput20,
    ComparatorOutput21, ComparatorOutput22, ComparatorOutput23, ComparatorOutput24,
    ComparatorOutput25, ComparatorOutput26, ComparatorOutput27, ComparatorOutput28,
    ComparatorOutput29, ComparatorOutput30, ComparatorOutput31, ComparatorOutput32,
    ComparatorOutput33, ComparatorOutput34, ComparatorOutput35, ComparatorOutput36,
    ComparatorOutput37, ComparatorOutput38, ComparatorOutput39, ComparatorOutput40,
    ComparatorOutput41, ComparatorOutput42, ComparatorOutput43, ComparatorOutput44,
    ComparatorOutput45, ComparatorOutput46, ComparatorOutput47, ComparatorOutput48,
    ComparatorOutput49, ComparatorOutput50, ComparatorOutput51, ComparatorOutput52,
    ComparatorOutput53, ComparatorOutput54, ComparatorOutput55, ComparatorOutput56,
    ComparatorOutput57, ComparatorOutput58, ComparatorOutput59, ComparatorOutput60,
    ComparatorOutput61, ComparatorOutput62, ComparatorOutput63, ComparatorOutput64,
    ComparatorOutput65, ComparatorOutput66, ComparatorOutput67, ComparatorOutput68,
    ComparatorOutput69, ComparatorOutput70, ComparatorOutput71, ComparatorOutput72,
    ComparatorOutput73, ComparatorOutput74, ComparatorOutput75, ComparatorOutput76,
    ComparatorOutput77, ComparatorOutput78, ComparatorOutput79, ComparatorOutput80,
    ComparatorOutput81, ComparatorOutput82, ComparatorOutput83, ComparatorOutput84,
    ComparatorOutput85, ComparatorOutput86, ComparatorOutput87, ComparatorOutput88,
    ComparatorOutput89, ComparatorOutput90, ComparatorOutput91, ComparatorOutput92,
    ComparatorOutput93, ComparatorOutput94, ComparatorOutput95, ComparatorOutput96,
    ComparatorOutput97, ComparatorOutput98, ComparatorOutput99, ComparatorOutput100,
    ComparatorOutput101, ComparatorOutput102, ComparatorOutput103, ComparatorOutput104,
    ComparatorOutput105, ComparatorOutput106, ComparatorOutput107, ComparatorOutput108,
    ComparatorOutput109, ComparatorOutput110, ComparatorOutput111, ComparatorOutput112,
    ComparatorOutput113, ComparatorOutput114, ComparatorOutput115, ComparatorOutput116,
    ComparatorOutput117, ComparatorOutput118, ComparatorOutput119, ComparatorOutput120,
    ComparatorOutput121, ComparatorOutput122, ComparatorOutput123, ComparatorOutput124,
    ComparatorOutput125, ComparatorOutput126, ComparatorOutput127, ComparatorOutput128,
    RelayOut1a, RelayOut1b, RelayOut1c, RelayOut2a, RelayOut2b, RelayOut2c,
    AuxInput,
    Tariff1, Tariff2,
    /**
     * ComparatorOutput1A..ComparatorOutput5C form a separate range from the numeric comparator
     * outputs, and their labels come from the constant name rather than the ordinal.
     */
    ComparatorOutput1A, ComparatorOutput1B, ComparatorOutput1C,
    ComparatorOutput2A, ComparatorOutput2B, ComparatorOutput2C,
    ComparatorOutput3A, ComparatorOutput3B, ComparatorOutput3C,
    ComparatorOutput4A, ComparatorOutput4B, ComparatorOutput4C,
    ComparatorOutput5A, ComparatorOutput5B, ComparatorOutput5C,
    /**
     * L6 is declared after EmaxChannel5, so it falls outside the EmaxChannel range and is
     * translated through its own bundle key.
     */
    EmaxChannel1, EmaxChannel2, EmaxChannel3, EmaxChannel4, EmaxChannel5, L6,
    InOut1, InOut2, InOut3, InOut4, InOut5, InOut6, InOut7, InOut8,
    InOut9, InOut10, InOut11, InOut12, InOut13, InOut14, InOut15, InOut16,
    DigitalOut1, DigitalOut2, DigitalOut3, DigitalOut4, DigitalOut5,
    DigitalOut6, DigitalOut7, DigitalOut8, DigitalOut9, DigitalOut10,
    DigitalOut11, DigitalOut12, DigitalOut13, DigitalOut14, DigitalOut15,
    DigitalOut16, L2L1, L3L2, L1L3, MainLL, Input01, Input02, Input03,
    Input04, Input05, Input06, Input07, Input08, MultiFunctionalInput1,
    MultiFunctionalInput2, MultiFunctionalInput3, MultiFunctionalInput4,
    RemoteModbus,
    ComparatorGroup01, ComparatorGroup02, ComparatorGroup03, ComparatorGroup04, ComparatorGroup05,
    ComparatorOutput1D, ComparatorOutput1E, ComparatorOutput1F, ComparatorOutput1G, ComparatorOutput1H, ComparatorOutput1I, ComparatorOutput1J,
    ComparatorOutput2D, ComparatorOutput2E, ComparatorOutput2F, ComparatorOutput2G, ComparatorOutput2H, ComparatorOutput2I, ComparatorOutput2J,
    /**
     * Input09..Input24 are declared apart from Input01..Input08, so getTranslation offsets them by
     * 9 to keep one continuous numbering.
     */
    Input09, Input10, Input11, Input12, Input13, Input14, Input15, Input16,
    Input17, Input18, Input19, Input20, Input21, Input22, Input23, Input24;

    /**
     * Label pattern made of a translated prefix followed by a decimal index.
     */
    private final static String STRING_NUMBER = "%s %d";

    /**
     * Method for get translation from standard resource bundle.
     * @return the translation
     */
    public String getTranslation() {
        String result;
        // Index = ordinal distance + 1; for DigitalIn3 that is 2 + 1 = 3, giving the DigitalIn
        // prefix followed by " 3".
        if (EnumSet.range(DigitalIn1, DigitalIn16).contains(this)) {
            result = String.format(STRING_NUMBER, Bundle.Input_DigitalIn(), ordinal() - DigitalIn1.ordinal() + 1);
        } else if (EnumSet.range(ComparatorOutput1, ComparatorOutput128).contains(this)) {
            result = String.format(STRING_NUMBER, Bundle.Input_ComparatorOutput(), ordinal() - ComparatorOutput1.ordinal() + 1);
        } else if (EnumSet.range(ComparatorOutput1A, ComparatorOutput5C).contains(this)) {
            // Strips the common prefix to keep the suffix. For ComparatorOutput2B the suffix is
            // "2B", which becomes "2 B". This works only because each number here is a single
            // digit.
            String indexString = name().substring("ComparatorOutput".length());
            String text = String.format("%s %s", indexString.substring(0,1), indexString.substring(1));
            result = String.format("%s %s", Bundle.Input_ComparatorOutput(), text);
        } else if (EnumSet.range(ComparatorOutput1D, ComparatorOutput2J).contains(this)) {
            // Same name split as above, for the D..J letters of comparator outputs 1 and 2, so
            // ComparatorOutput1J yields "1 J".
            String indexString = name().substring("ComparatorOutput".length());
            String text = String.format("%s %s",indexString.substring(0,1), indexString.substring(1));
            result = String.format("%s %s", Bundle.Input_ComparatorOutput(), text);
        } else if (EnumSet.range(ComparatorGroup01, ComparatorGroup05).contains(this)) {
            // ComparatorGroup03 gives index 3, because the names' leading zeros are not part of
            // the computed number.
            int index = ordinal() - ComparatorGroup01.ordinal() + 1;
            result = String.format(STRING_NUMBER, Bundle.Input_ComparatorGroup(), index);
        } else if (EnumSet.range(EmaxChannel1, EmaxChannel5).contains(this)) {
            result = String.format(STRING_NUMBER, Bundle.Input_EmaxChannel(), ordinal() - EmaxChannel1.ordinal() + 1);
        } else if (EnumSet.range(InOut1, InOut16).contains(this)) {
            result = String.format(STRING_NUMBER, Bundle.Input_InputOutput(), ordinal() - InOut1.ordinal() + 1);
        } else if (EnumSet.range(DigitalOut1, DigitalOut16).contains(this)) {
            result = String.format(STRING_NUMBER, Bundle.Input_DigitalOut(), ordinal() - DigitalOut1.ordinal() + 1);
        } else if (EnumSet.range(Input01, Input08).contains(this)) {
            result = String.format(STRING_NUMBER, Bundle.Input_Input(), ordinal() - Input01.ordinal() + 1);
        } else if (EnumSet.range(Input09, Input24).contains(this)) {
            // Input09 has ordinal distance 0 and gets 0 + 9 = 9; Input24 has distance 15 and gets
            // 24.
            result = String.format(STRING_NUMBER, Bundle.Input_Input(), ordinal() - Input09.ordinal() + 9);
        } else if (EnumSet.range(MultiFunctionalInput1, MultiFunctionalInput4).contains(this)) {
            result = String.format(STRING_NUMBER, Bundle.Input_MultifunctionalInput(), ordinal() - MultiFunctionalInput1.ordinal() + 1);
        } else {
            // Covers every constant outside the numbered ranges, such as Overall, L1 or
            // RelayOut1a, by using a per-constant key like "Input.Overall".
            String keyI18N = "Input." + name();
            String retI18N;
            try {
                // NbBundle resolves the key from the resource bundle belonging to Input's package
                // and throws MissingResourceException when the key is absent.
                retI18N = NbBundle.getMessage(Input.class, keyI18N);
            } catch (MissingResourceException ex) {
                // A missing key does not fail the call; the raw key becomes the label, and a
                // warning goes to the "Resources" logger.
                retI18N = keyI18N;
                Logger.getLogger("Resources")
                    .log(Level.WARNING, "Key not found", ex);
            }
            // If the lookup returned null, the raw key is used, so the method never returns null.
            result = retI18N != null ? retI18N : keyI18N;
        }
        return result;
    }

}
