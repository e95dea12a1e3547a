/*
 * Defines a fixed table of display caption entries for harmonic readings, each constant bundling
 * four caption items that the getters turn into display strings. The first half of the constants
 * uses the CAPT_ACTVAL caption item and the second half uses CAPT_MAXVAL. Within each half, groups
 * of eight constants pass indices 0 to 7 to one DisplayDefsHarmonics getter to pick the value-2
 * item, while value 1 and value 3 are VAL1_NOCAPT and VAL3_NOCAPT in every constant. Every string
 * getter goes through getCaptionString, so a missing item yields an empty string instead of null.
 * The four static getters build EnumSets from ordinal ranges, so they depend on the declaration
 * order of the constants.
 */
package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;

import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

/**
 * Holds 144 constants, nine groups of eight in each of two blocks; each constant's four items are
 * fixed when the enum class initialises, and the enum has no setters.
 */
public enum DisplayCaptionsHarmonics implements IDisplayCaptions {

    /**
     * Active-value entries: the name suffix and the index handed to the getter follow suffix = 2 ×
     * index + 1, so _01 uses 0, _09 uses 4 and _15 uses 7. A new entry in this group must keep
     * that pairing and be declared between _01 and _15, because getDFTU selects the group by
     * ordinal range and would miss it otherwise.
     */
    DISP_DFT_UL1N_01(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1N(0),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1N_03(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1N(1),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1N_05(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1N(2),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1N_07(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1N(3),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1N_09(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1N(4),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1N_11(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1N(5),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1N_13(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1N(6),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1N_15(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1N(7),
        DisplayDefs.VAL3_NOCAPT),

    /**
     * This group is declared between the UL1N and UL2N groups but lies outside every range in
     * getDFTU, so none of the static getters returns it; moving it inside a UL1N or UL2N range
     * would silently add it to that set.
     */
    DISP_DFT_UL2L1_01(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2L1(0),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2L1_03(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2L1(1),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2L1_05(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2L1(2),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2L1_07(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2L1(3),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2L1_09(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2L1(4),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2L1_11(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2L1(5),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2L1_13(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2L1(6),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2L1_15(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2L1(7),
        DisplayDefs.VAL3_NOCAPT),

    /**
     * Covered by the second range in getDFTU; same index pattern, so DISP_DFT_UL2N_11 passes 5 to
     * getVal2DftUL2N.
     */
    DISP_DFT_UL2N_01(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2N(0),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2N_03(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2N(1),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2N_05(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2N(2),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2N_07(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2N(3),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2N_09(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2N(4),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2N_11(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2N(5),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2N_13(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2N(6),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2N_15(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2N(7),
        DisplayDefs.VAL3_NOCAPT),

    /**
     * Declared between UL2N and UL3N and, like UL2L1, outside every range, so no static getter
     * returns these eight constants.
     */
    DISP_DFT_UL3L2_01(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3L2(0),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3L2_03(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3L2(1),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3L2_05(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3L2(2),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3L2_07(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3L2(3),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3L2_09(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3L2(4),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3L2_11(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3L2(5),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3L2_13(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3L2(6),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3L2_15(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3L2(7),
        DisplayDefs.VAL3_NOCAPT),

    /**
     * Third and last range of getDFTU; DISP_DFT_UL3N_15 is the upper bound of that range.
     */
    DISP_DFT_UL3N_01(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3N(0),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3N_03(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3N(1),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3N_05(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3N(2),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3N_07(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3N(3),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3N_09(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3N(4),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3N_11(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3N(5),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3N_13(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3N(6),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3N_15(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3N(7),
        DisplayDefs.VAL3_NOCAPT),

    /**
     * Declared after the last UL..N group and before IL1, and outside every range, so no static
     * getter returns these constants.
     */
    DISP_DFT_UL1L3_01(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1L3(0),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1L3_03(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1L3(1),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1L3_05(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1L3(2),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1L3_07(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1L3(3),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1L3_09(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1L3(4),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1L3_11(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1L3(5),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1L3_13(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1L3(6),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1L3_15(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1L3(7),
        DisplayDefs.VAL3_NOCAPT),

    /**
     * First of the three groups read by getDFTI; IL1, IL2 and IL3 are declared back to back, so
     * the three ranges together cover 24 consecutive ordinals.
     */
    DISP_DFT_IL1_01(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL1(0),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL1_03(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL1(1),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL1_05(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL1(2),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL1_07(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL1(3),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL1_09(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL1(4),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL1_11(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL1(5),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL1_13(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL1(6),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL1_15(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL1(7),
        DisplayDefs.VAL3_NOCAPT),

    /**
     * Second range in getDFTI; DISP_DFT_IL2_13 passes 6 to getVal2DftIL2.
     */
    DISP_DFT_IL2_01(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL2(0),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL2_03(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL2(1),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL2_05(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL2(2),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL2_07(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL2(3),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL2_09(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL2(4),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL2_11(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL2(5),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL2_13(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL2(6),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL2_15(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL2(7),
        DisplayDefs.VAL3_NOCAPT),

    /**
     * DISP_DFT_IL3_15 below is the last active-value constant; the next declaration starts the
     * max-value block.
     */
    DISP_DFT_IL3_01(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL3(0),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL3_03(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL3(1),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL3_05(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL3(2),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL3_07(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL3(3),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL3_09(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL3(4),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL3_11(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL3(5),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL3_13(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL3(6),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL3_15(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL3(7),
        DisplayDefs.VAL3_NOCAPT),

    /**
     * Max-value entries reuse the value-2 items of the matching active entries:
     * DISP_DFT_UL1N_05_MAX and DISP_DFT_UL1N_05 both call getVal2DftUL1N(2) and differ only in the
     * caption item. The group order differs from the active block, with the three UL..N groups
     * declared first here.
     */
    DISP_DFT_UL1N_01_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1N(0),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1N_03_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1N(1),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1N_05_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1N(2),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1N_07_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1N(3),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1N_09_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1N(4),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1N_11_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1N(5),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1N_13_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1N(6),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1N_15_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1N(7),
        DisplayDefs.VAL3_NOCAPT),

    /**
     * Second range of getDFTUMax; its lower bound DISP_DFT_UL2N_01_MAX directly follows
     * DISP_DFT_UL1N_15_MAX.
     */
    DISP_DFT_UL2N_01_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2N(0),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2N_03_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2N(1),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2N_05_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2N(2),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2N_07_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2N(3),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2N_09_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2N(4),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2N_11_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2N(5),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2N_13_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2N(6),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2N_15_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2N(7),
        DisplayDefs.VAL3_NOCAPT),

    /**
     * Third range of getDFTUMax, ending at DISP_DFT_UL3N_15_MAX.
     */
    DISP_DFT_UL3N_01_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3N(0),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3N_03_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3N(1),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3N_05_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3N(2),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3N_07_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3N(3),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3N_09_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3N(4),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3N_11_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3N(5),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3N_13_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3N(6),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3N_15_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3N(7),
        DisplayDefs.VAL3_NOCAPT),

    /**
     * This group and the two that follow, UL3L2 and UL1L3, lie outside every range, so no static
     * getter returns these 24 max-value constants.
     */
    DISP_DFT_UL2L1_01_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2L1(0),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2L1_03_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2L1(1),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2L1_05_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2L1(2),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2L1_07_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2L1(3),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2L1_09_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2L1(4),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2L1_11_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2L1(5),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2L1_13_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2L1(6),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL2L1_15_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL2L1(7),
        DisplayDefs.VAL3_NOCAPT),

    /**
     * Same index pattern as its active counterpart, so DISP_DFT_UL3L2_07_MAX passes 3 to
     * getVal2DftUL3L2.
     */
    DISP_DFT_UL3L2_01_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3L2(0),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3L2_03_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3L2(1),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3L2_05_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3L2(2),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3L2_07_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3L2(3),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3L2_09_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3L2(4),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3L2_11_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3L2(5),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3L2_13_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3L2(6),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL3L2_15_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL3L2(7),
        DisplayDefs.VAL3_NOCAPT),

    /**
     * Last max-value group outside all ranges; it sits directly before the IL1 max group that
     * getDFTIMax starts from.
     */
    DISP_DFT_UL1L3_01_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1L3(0),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1L3_03_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1L3(1),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1L3_05_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1L3(2),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1L3_07_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1L3(3),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1L3_09_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1L3(4),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1L3_11_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1L3(5),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1L3_13_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1L3(6),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_UL1L3_15_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftUL1L3(7),
        DisplayDefs.VAL3_NOCAPT),

    /**
     * First of the three groups read by getDFTIMax; DISP_DFT_IL1_01_MAX is the lower bound of its
     * first range.
     */
    DISP_DFT_IL1_01_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL1(0),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL1_03_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL1(1),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL1_05_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL1(2),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL1_07_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL1(3),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL1_09_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL1(4),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL1_11_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL1(5),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL1_13_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL1(6),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL1_15_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL1(7),
        DisplayDefs.VAL3_NOCAPT),

    /**
     * Second range of getDFTIMax, between the IL1 and IL3 max groups.
     */
    DISP_DFT_IL2_01_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL2(0),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL2_03_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL2(1),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL2_05_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL2(2),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL2_07_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL2(3),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL2_09_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL2(4),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL2_11_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL2(5),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL2_13_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL2(6),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL2_15_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL2(7),
        DisplayDefs.VAL3_NOCAPT),

    /**
     * The last group; DISP_DFT_IL3_15_MAX is both the final constant and the upper bound of the
     * last range in getDFTIMax.
     */
    DISP_DFT_IL3_01_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL3(0),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL3_03_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL3(1),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL3_05_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL3(2),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL3_07_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL3(3),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL3_09_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL3(4),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL3_11_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL3(5),
        DisplayDefs.VAL3_NOCAPT),
    DISP_DFT_IL3_13_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL3(6),
        DisplayDefs.VAL3_NOCAPT),
    /**
     * The semicolon ends the constant list; constants added after it leave every existing ordinal
     * unchanged, so the ranges in the static getters keep their members unless their end points
     * change.
     */
    DISP_DFT_IL3_15_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefsHarmonics.getVal2DftIL3(7),
        DisplayDefs.VAL3_NOCAPT);

    /**
     * Caption-line item, CAPT_ACTVAL or CAPT_MAXVAL in every constant declared here;
     * getCaptionString turns a null here into an empty string.
     */
    private final ICaptionItem m_CaptionID;
    /**
     * The same VAL1_NOCAPT item in every constant, so getValue1String returns the same string for
     * all of them.
     */
    private final ICaptionItem m_Value1ID;
    /**
     * The only item that differs within one caption kind, chosen per group getter and index from
     * DisplayDefsHarmonics.
     */
    private final ICaptionItem m_Value2ID;
    /**
     * The same VAL3_NOCAPT item in every constant, so getValue3String returns the same string for
     * all of them.
     */
    private final ICaptionItem m_Value3ID;

    /**
     * Runs once per constant during class initialisation, after the argument expressions,
     * including the DisplayDefsHarmonics getter calls, have been evaluated. An exception from one
     * of those calls would fail class initialisation, and every later use of the enum would then
     * throw. The four references are stored as given, with no null check.
     */
    DisplayCaptionsHarmonics(ICaptionItem captionID, ICaptionItem value1ID, ICaptionItem value2ID,
            ICaptionItem value3ID) {
        m_CaptionID = captionID;
        m_Value1ID = value1ID;
        m_Value2ID = value2ID;
        m_Value3ID = value3ID;
    }

    /**
     * Not backed by any field; every constant returns an empty title.
     */
    @Override
    public String getTitle() {
        return "";
    }

    /**
     * Resolved on each call instead of cached, so the result is whatever the item's
     * getDisplayString returns at that moment.
     */
    @Override
    public String getCaption() {
        return getCaptionString(m_CaptionID);
    }

    /**
     * Resolves VAL1_NOCAPT for every constant; the same null handling as the other getters
     * applies.
     */
    @Override
    public String getValue1String() {
        return getCaptionString(m_Value1ID);
    }

    /**
     * The value string that tells entries apart: for DISP_DFT_IL2_07 it resolves the item from
     * getVal2DftIL2(3), and for DISP_DFT_IL2_07_MAX the same item.
     */
    @Override
    public String getValue2String() {
        return getCaptionString(m_Value2ID);
    }

    /**
     * Resolves VAL3_NOCAPT for every constant, like getValue1String does for VAL1_NOCAPT.
     */
    @Override
    public String getValue3String() {
        return getCaptionString(m_Value3ID);
    }

    /**
     * Shared by all four string getters. A null item gives an empty string, and because
     * Optional.map treats a null mapper result as empty, a null from getDisplayString also becomes
     * an empty string, so these getters never return null.
     */
    private String getCaptionString(ICaptionItem item) {
        return Optional.ofNullable(item).map(ICaptionItem::getDisplayString).orElse("");
    }

    /**
     * Returns the UL1N, UL2N and UL3N active-value groups, 3 × 8 = 24 constants. A fresh mutable
     * EnumSet is built on every call, so a caller may change its copy without affecting others,
     * and iteration follows declaration order.
     */
    public static Set<DisplayCaptionsHarmonics> getDFTU() {
        // Starts empty so the three addAll calls form a union; the ranges do not overlap, so no
        // element is counted twice.
        final Set<DisplayCaptionsHarmonics> result = EnumSet.noneOf(DisplayCaptionsHarmonics.class);
        // EnumSet.range is inclusive at both ends and works on ordinals: it throws
        // IllegalArgumentException if _01 were declared after _15, and it takes in any constant
        // declared between them.
        result.addAll(EnumSet.range(DISP_DFT_UL1N_01, DISP_DFT_UL1N_15));
        // The UL2L1 group lies between this range and the previous one and is skipped, because
        // each range stops at a _15 and the next restarts at a _01.
        result.addAll(EnumSet.range(DISP_DFT_UL2N_01, DISP_DFT_UL2N_15));
        // UL3L2 sits just before this range and is skipped in the same way.
        result.addAll(EnumSet.range(DISP_DFT_UL3N_01, DISP_DFT_UL3N_15));
        // The result holds only active-value constants; the _MAX counterparts come from
        // getDFTUMax.
        return result;
    }

    /**
     * Same construction over the _MAX constants. Here the three groups are declared back to back,
     * so the result is the 24 consecutive constants from DISP_DFT_UL1N_01_MAX to
     * DISP_DFT_UL3N_15_MAX.
     */
    public static Set<DisplayCaptionsHarmonics> getDFTUMax() {
        final Set<DisplayCaptionsHarmonics> result = EnumSet.noneOf(DisplayCaptionsHarmonics.class);
        // Each range again depends on its group staying contiguous; the max-value UL2L1 group
        // declared after DISP_DFT_UL3N_15_MAX is not reached.
        result.addAll(EnumSet.range(DISP_DFT_UL1N_01_MAX, DISP_DFT_UL1N_15_MAX));
        result.addAll(EnumSet.range(DISP_DFT_UL2N_01_MAX, DISP_DFT_UL2N_15_MAX));
        result.addAll(EnumSet.range(DISP_DFT_UL3N_01_MAX, DISP_DFT_UL3N_15_MAX));
        return result;
    }

    /**
     * Returns the IL1, IL2 and IL3 active-value groups, 24 constants in a new mutable EnumSet on
     * each call.
     */
    public static Set<DisplayCaptionsHarmonics> getDFTI() {
        final Set<DisplayCaptionsHarmonics> result = EnumSet.noneOf(DisplayCaptionsHarmonics.class);
        // DISP_DFT_UL1L3_15 precedes this range directly and is excluded because the range starts
        // at DISP_DFT_IL1_01.
        result.addAll(EnumSet.range(DISP_DFT_IL1_01, DISP_DFT_IL1_15));
        result.addAll(EnumSet.range(DISP_DFT_IL2_01, DISP_DFT_IL2_15));
        result.addAll(EnumSet.range(DISP_DFT_IL3_01, DISP_DFT_IL3_15));
        return result;
    }

    /**
     * Returns the IL1, IL2 and IL3 max-value groups, 24 constants ending at DISP_DFT_IL3_15_MAX,
     * the last declared constant.
     */
    public static Set<DisplayCaptionsHarmonics> getDFTIMax() {
        final Set<DisplayCaptionsHarmonics> result = EnumSet.noneOf(DisplayCaptionsHarmonics.class);
        // DISP_DFT_UL1L3_15_MAX precedes this range directly and is excluded, just as the active
        // UL1L3 group is in getDFTI.
        result.addAll(EnumSet.range(DISP_DFT_IL1_01_MAX, DISP_DFT_IL1_15_MAX));
        result.addAll(EnumSet.range(DISP_DFT_IL2_01_MAX, DISP_DFT_IL2_15_MAX));
        result.addAll(EnumSet.range(DISP_DFT_IL3_01_MAX, DISP_DFT_IL3_15_MAX));
        // Like the other three getters, this returns a new set, so modifying it leaves later calls
        // unaffected.
        return result;
    }

}
