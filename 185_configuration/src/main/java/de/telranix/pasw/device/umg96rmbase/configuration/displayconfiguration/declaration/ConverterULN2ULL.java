/*
 * Holds a fixed table that pairs some DisplayCaptions constants with replacement constants, and
 * swaps a caption for its partner when the ULL flag is set. The table is built once in the static
 * initializer and wrapped unmodifiable. translateDisplay only reads it, so this shared static
 * state never changes after class loading. Captions that are not keys come back unchanged, and so
 * does every caption when the flag is false.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration;

import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions.DisplayCaptions;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * ULN 2 ULL Map. <br>
 * 
 */
public class ConverterULN2ULL
{

    /**
     * Has 54 entries in total. There are 6 THD pairs and 48 DFT pairs; the DFT count is three
     * lines times eight suffixes (01, 03 up to 15) times the plain and _MAX variants.
     */
    private static final Map<DisplayCaptions, DisplayCaptions> ULN2ULL;

    //-----------------------------------------------------------------------------------

    static
    {
        // Runs when the class is initialised, so the table is complete before any call to
        // translateDisplay can read it.
        ULN2ULL = Collections.unmodifiableMap(createConversionMap());
    }

    //-----------------------------------------------------------------------------------

    private static Map<DisplayCaptions, DisplayCaptions> createConversionMap()
    {
        // An EnumMap keyed by DisplayCaptions. A second put with the same key would overwrite the
        // first value, so each key appears only once below.
        Map<DisplayCaptions, DisplayCaptions> uln2ull = new EnumMap<DisplayCaptions, DisplayCaptions>(DisplayCaptions.class);

        // The THD pairs map the L1N key to L2L1, the L2N key to L3L2 and the L3N key to L1L3. Each
        // _MAX key maps to the matching _MAX target.
        uln2ull.put(DisplayCaptions.DISP_THDU_L1N,  DisplayCaptions.DISP_THDU_L2L1);
        uln2ull.put(DisplayCaptions.DISP_THDU_L1N_MAX,  DisplayCaptions.DISP_THDU_L2L1_MAX);
        uln2ull.put(DisplayCaptions.DISP_THDU_L2N,  DisplayCaptions.DISP_THDU_L3L2);
        uln2ull.put(DisplayCaptions.DISP_THDU_L2N_MAX,  DisplayCaptions.DISP_THDU_L3L2_MAX);
        uln2ull.put(DisplayCaptions.DISP_THDU_L3N,  DisplayCaptions.DISP_THDU_L1L3);
        uln2ull.put(DisplayCaptions.DISP_THDU_L3N_MAX , DisplayCaptions.DISP_THDU_L1L3_MAX);

        // The DFT blocks follow the same line pattern as the THD pairs and keep the numeric
        // suffix: UL1N_xx goes to UL2L1_xx for the odd suffixes 01 to 15.
        uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_01 , DisplayCaptions.DISP_DFT_UL2L1_01);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_03 , DisplayCaptions.DISP_DFT_UL2L1_03);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_05 , DisplayCaptions.DISP_DFT_UL2L1_05);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_07 , DisplayCaptions.DISP_DFT_UL2L1_07);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_09 , DisplayCaptions.DISP_DFT_UL2L1_09);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_11 , DisplayCaptions.DISP_DFT_UL2L1_11);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_13 , DisplayCaptions.DISP_DFT_UL2L1_13);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_15 , DisplayCaptions.DISP_DFT_UL2L1_15);

        // The _MAX variants are separate keys, so they need their own entries; without them a _MAX
        // caption would pass through untranslated.
        uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_01_MAX , DisplayCaptions.DISP_DFT_UL2L1_01_MAX);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_03_MAX , DisplayCaptions.DISP_DFT_UL2L1_03_MAX);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_05_MAX , DisplayCaptions.DISP_DFT_UL2L1_05_MAX);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_07_MAX , DisplayCaptions.DISP_DFT_UL2L1_07_MAX);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_09_MAX , DisplayCaptions.DISP_DFT_UL2L1_09_MAX);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_11_MAX , DisplayCaptions.DISP_DFT_UL2L1_11_MAX);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_13_MAX , DisplayCaptions.DISP_DFT_UL2L1_13_MAX);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_15_MAX , DisplayCaptions.DISP_DFT_UL2L1_15_MAX);

        // UL2N keys map to UL3L2, keeping the same suffix.
        uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_01 , DisplayCaptions.DISP_DFT_UL3L2_01);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_03 , DisplayCaptions.DISP_DFT_UL3L2_03);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_05 , DisplayCaptions.DISP_DFT_UL3L2_05);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_07 , DisplayCaptions.DISP_DFT_UL3L2_07);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_09 , DisplayCaptions.DISP_DFT_UL3L2_09);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_11 , DisplayCaptions.DISP_DFT_UL3L2_11);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_13 , DisplayCaptions.DISP_DFT_UL3L2_13);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_15 , DisplayCaptions.DISP_DFT_UL3L2_15);

        uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_01_MAX , DisplayCaptions.DISP_DFT_UL3L2_01_MAX);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_03_MAX , DisplayCaptions.DISP_DFT_UL3L2_03_MAX);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_05_MAX , DisplayCaptions.DISP_DFT_UL3L2_05_MAX);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_07_MAX , DisplayCaptions.DISP_DFT_UL3L2_07_MAX);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_09_MAX , DisplayCaptions.DISP_DFT_UL3L2_09_MAX);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_11_MAX , DisplayCaptions.DISP_DFT_UL3L2_11_MAX);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_13_MAX , DisplayCaptions.DISP_DFT_UL3L2_13_MAX);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_15_MAX , DisplayCaptions.DISP_DFT_UL3L2_15_MAX);

        // UL3N keys map to UL1L3, which closes the rotation used for all three lines.
        uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_01 , DisplayCaptions.DISP_DFT_UL1L3_01);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_03 , DisplayCaptions.DISP_DFT_UL1L3_03);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_05 , DisplayCaptions.DISP_DFT_UL1L3_05);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_07 , DisplayCaptions.DISP_DFT_UL1L3_07);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_09 , DisplayCaptions.DISP_DFT_UL1L3_09);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_11 , DisplayCaptions.DISP_DFT_UL1L3_11);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_13 , DisplayCaptions.DISP_DFT_UL1L3_13);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_15 , DisplayCaptions.DISP_DFT_UL1L3_15);

        uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_01_MAX , DisplayCaptions.DISP_DFT_UL1L3_01_MAX);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_03_MAX , DisplayCaptions.DISP_DFT_UL1L3_03_MAX);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_05_MAX , DisplayCaptions.DISP_DFT_UL1L3_05_MAX);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_07_MAX , DisplayCaptions.DISP_DFT_UL1L3_07_MAX);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_09_MAX , DisplayCaptions.DISP_DFT_UL1L3_09_MAX);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_11_MAX , DisplayCaptions.DISP_DFT_UL1L3_11_MAX);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_13_MAX , DisplayCaptions.DISP_DFT_UL1L3_13_MAX);
        uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_15_MAX , DisplayCaptions.DISP_DFT_UL1L3_15_MAX);

        return uln2ull;
    }

    //-----------------------------------------------------------------------------------

    public static DisplayCaptions translateDisplay(final DisplayCaptions displayCaption, boolean isULL)
    {
        // The containsKey check is what makes unmapped captions return themselves, since get alone
        // would give null. For example, DISP_THDU_L2N with isULL true gives DISP_THDU_L3L2. With
        // isULL false it gives DISP_THDU_L2N, and DISP_ULN with true gives DISP_ULN because it is
        // not a key. A null caption makes EnumMap.containsKey return false, so null is returned.
        return isULL && ULN2ULL.containsKey(displayCaption) ? ULN2ULL.get(displayCaption) : displayCaption;
    }
}
