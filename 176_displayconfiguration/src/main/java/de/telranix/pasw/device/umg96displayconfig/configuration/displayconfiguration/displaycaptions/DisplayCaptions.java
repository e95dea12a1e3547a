/*
 * Maps each display page to four caption items, one heading and three value slots, and turns them
 * into text for the IDisplayCaptions getters. Every constant passes its four ICaptionItem
 * references to the constructor, which stores them in final fields. getCaption and the three
 * getValueNString methods each read one field and pass it to getCaptionString, which returns the
 * item's display string, or an empty string when the item or its string is null. getTitle is not
 * tied to any field. Nothing changes after the constants are built, so the same instance can be
 * read from anywhere.
 */
package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;

import java.util.Optional;

/**
 * List of values and labels that are combined as one entity (standard captions).
 *
 * Each entry consists of one caption item and three value items.
 */
public enum DisplayCaptions implements IDisplayCaptions {

    /**
     * These four constants use the same value items VAL1_VOLTL1N, VAL2_VOLTL2N and VAL3_VOLTL3N
     * and differ only in the caption item: CAPT_ACTVAL, CAPT_AVGVAL, CAPT_MAXVAL or CAPT_MINVAL.
     * The VOLTL2L1/L3L2/L1L3 group below repeats this pattern in the same order.
     */
    DISP_ULN               (DisplayDefs.CAPT_ACTVAL,   DisplayDefs.VAL1_VOLTL1N,         DisplayDefs.VAL2_VOLTL2N,       DisplayDefs.VAL3_VOLTL3N),
    DISP_ULN_AVG           (DisplayDefs.CAPT_AVGVAL,   DisplayDefs.VAL1_VOLTL1N,         DisplayDefs.VAL2_VOLTL2N,       DisplayDefs.VAL3_VOLTL3N),
    DISP_ULN_MAX           (DisplayDefs.CAPT_MAXVAL,   DisplayDefs.VAL1_VOLTL1N,         DisplayDefs.VAL2_VOLTL2N,       DisplayDefs.VAL3_VOLTL3N),
    DISP_ULN_MIN           (DisplayDefs.CAPT_MINVAL,   DisplayDefs.VAL1_VOLTL1N,         DisplayDefs.VAL2_VOLTL2N,       DisplayDefs.VAL3_VOLTL3N),
    DISP_ULL               (DisplayDefs.CAPT_ACTVAL,   DisplayDefs.VAL1_VOLTL2L1,        DisplayDefs.VAL2_VOLTL3L2,      DisplayDefs.VAL3_VOLTL1L3),
    DISP_ULL_AVG           (DisplayDefs.CAPT_AVGVAL,   DisplayDefs.VAL1_VOLTL2L1,        DisplayDefs.VAL2_VOLTL3L2,      DisplayDefs.VAL3_VOLTL1L3),
    DISP_ULL_MAX           (DisplayDefs.CAPT_MAXVAL,   DisplayDefs.VAL1_VOLTL2L1,        DisplayDefs.VAL2_VOLTL3L2,      DisplayDefs.VAL3_VOLTL1L3),
    DISP_ULL_MIN           (DisplayDefs.CAPT_MINVAL,   DisplayDefs.VAL1_VOLTL2L1,        DisplayDefs.VAL2_VOLTL3L2,      DisplayDefs.VAL3_VOLTL1L3),

    /**
     * This three-slot group adds a fourth variant, CAPT_MAXAVGVAL, and has no CAPT_MINVAL row,
     * unlike the groups above.
     */
    DISP_IL123             (DisplayDefs.CAPT_ACTVAL,   DisplayDefs.VAL1_CURRL1,          DisplayDefs.VAL2_CURRL2,        DisplayDefs.VAL3_CURRL3),
    DISP_IL123_AVG         (DisplayDefs.CAPT_AVGVAL,   DisplayDefs.VAL1_CURRL1,          DisplayDefs.VAL2_CURRL2,        DisplayDefs.VAL3_CURRL3),
    DISP_IL123_MAX         (DisplayDefs.CAPT_MAXVAL,   DisplayDefs.VAL1_CURRL1,          DisplayDefs.VAL2_CURRL2,        DisplayDefs.VAL3_CURRL3),
    DISP_IL123_MAXAVG      (DisplayDefs.CAPT_MAXAVGVAL,DisplayDefs.VAL1_CURRL1,          DisplayDefs.VAL2_CURRL2,        DisplayDefs.VAL3_CURRL3),
    /**
     * In single-value rows only slot 2 holds a real item, here VAL2_CURRSUM. Slots 1 and 3 get
     * VAL1_NOCAPT and VAL3_NOCAPT, not null, so their text comes from those items' own
     * getDisplayString rather than the empty-string fallback.
     */
    DISP_IN                (DisplayDefs.CAPT_ACTVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_CURRSUM,       DisplayDefs.VAL3_NOCAPT),
    DISP_IN_AVG            (DisplayDefs.CAPT_AVGVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_CURRSUM,       DisplayDefs.VAL3_NOCAPT),
    DISP_IN_MAX            (DisplayDefs.CAPT_MAXVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_CURRSUM,       DisplayDefs.VAL3_NOCAPT),
    DISP_IN_MAXAVG         (DisplayDefs.CAPT_MAXAVGVAL,DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_CURRSUM,       DisplayDefs.VAL3_NOCAPT),

    /**
     * The per-line active-power rows have only actual, average and maximum variants. The sum rows
     * that follow also have a CAPT_MAXAVGVAL variant.
     */
    DISP_PL                (DisplayDefs.CAPT_ACTVAL,   DisplayDefs.VAL1_ACTPOWERL1,      DisplayDefs.VAL2_ACTPOWERL2,    DisplayDefs.VAL3_ACTPOWERL3),
    DISP_PL_AVG            (DisplayDefs.CAPT_AVGVAL,   DisplayDefs.VAL1_ACTPOWERL1,      DisplayDefs.VAL2_ACTPOWERL2,    DisplayDefs.VAL3_ACTPOWERL3),
    DISP_PL_MAX            (DisplayDefs.CAPT_MAXVAL,   DisplayDefs.VAL1_ACTPOWERL1,      DisplayDefs.VAL2_ACTPOWERL2,    DisplayDefs.VAL3_ACTPOWERL3),
    DISP_PSUM              (DisplayDefs.CAPT_ACTVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_ACTPOWERSUM,   DisplayDefs.VAL3_NOCAPT),
    DISP_PSUM_AVG          (DisplayDefs.CAPT_AVGVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_ACTPOWERSUM,   DisplayDefs.VAL3_NOCAPT),
    DISP_PSUM_MAX          (DisplayDefs.CAPT_MAXVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_ACTPOWERSUM,   DisplayDefs.VAL3_NOCAPT),
    DISP_PSUM_MAXAVG       (DisplayDefs.CAPT_MAXAVGVAL,DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_ACTPOWERSUM,   DisplayDefs.VAL3_NOCAPT),
    /**
     * The apparent-power rows repeat the actual/average/maximum pattern for both the per-line and
     * the sum forms, with no max-average variant.
     */
    DISP_SL                (DisplayDefs.CAPT_ACTVAL,   DisplayDefs.VAL1_APPPOWERL1,      DisplayDefs.VAL2_APPPOWERL2,    DisplayDefs.VAL3_APPPOWERL3),
    DISP_SL_AVG            (DisplayDefs.CAPT_AVGVAL,   DisplayDefs.VAL1_APPPOWERL1,      DisplayDefs.VAL2_APPPOWERL2,    DisplayDefs.VAL3_APPPOWERL3),
    DISP_SL_MAX            (DisplayDefs.CAPT_MAXVAL,   DisplayDefs.VAL1_APPPOWERL1,      DisplayDefs.VAL2_APPPOWERL2,    DisplayDefs.VAL3_APPPOWERL3),
    DISP_SSUM              (DisplayDefs.CAPT_ACTVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_APPPOWERSUM,   DisplayDefs.VAL3_NOCAPT),
    DISP_SSUM_AVG          (DisplayDefs.CAPT_AVGVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_APPPOWERSUM,   DisplayDefs.VAL3_NOCAPT),
    DISP_SSUM_MAX          (DisplayDefs.CAPT_MAXVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_APPPOWERSUM,   DisplayDefs.VAL3_NOCAPT),
    /**
     * The reactive-power maximum rows use CAPT_MAXINDVAL instead of CAPT_MAXVAL. A caller that
     * looks for the plain maximum caption will not find these two constants.
     */
    DISP_QL                (DisplayDefs.CAPT_ACTVAL,   DisplayDefs.VAL1_REACTPOWERL1,    DisplayDefs.VAL2_REACTPOWERL2,  DisplayDefs.VAL3_REACTPOWERL3),
    DISP_QL_AVG            (DisplayDefs.CAPT_AVGVAL,   DisplayDefs.VAL1_REACTPOWERL1,    DisplayDefs.VAL2_REACTPOWERL2,  DisplayDefs.VAL3_REACTPOWERL3),
    DISP_QL_MAXIND         (DisplayDefs.CAPT_MAXINDVAL,DisplayDefs.VAL1_REACTPOWERL1,    DisplayDefs.VAL2_REACTPOWERL2,  DisplayDefs.VAL3_REACTPOWERL3),
    DISP_QSUM              (DisplayDefs.CAPT_ACTVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_REACTPOWERSUM, DisplayDefs.VAL3_NOCAPT),
    DISP_QSUM_AVG          (DisplayDefs.CAPT_AVGVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_REACTPOWERSUM, DisplayDefs.VAL3_NOCAPT),
    DISP_QSUM_MAXIND       (DisplayDefs.CAPT_MAXINDVAL,DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_REACTPOWERSUM, DisplayDefs.VAL3_NOCAPT),

    DISP_THDU_L1N          (DisplayDefs.CAPT_ACTVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_THDUL1N,       DisplayDefs.VAL3_NOCAPT),
    DISP_THDU_L2N          (DisplayDefs.CAPT_ACTVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_THDUL2N,       DisplayDefs.VAL3_NOCAPT),
    DISP_THDU_L3N          (DisplayDefs.CAPT_ACTVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_THDUL3N,       DisplayDefs.VAL3_NOCAPT),
    DISP_THDU_L2L1         (DisplayDefs.CAPT_ACTVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_THDUL2L1,      DisplayDefs.VAL3_NOCAPT),
    DISP_THDU_L3L2         (DisplayDefs.CAPT_ACTVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_THDUL3L2,      DisplayDefs.VAL3_NOCAPT),
    DISP_THDU_L1L3         (DisplayDefs.CAPT_ACTVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_THDUL1L3,      DisplayDefs.VAL3_NOCAPT),
    DISP_THDI_L1           (DisplayDefs.CAPT_ACTVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_THDIL1,        DisplayDefs.VAL3_NOCAPT),
    DISP_THDI_L2           (DisplayDefs.CAPT_ACTVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_THDIL2,        DisplayDefs.VAL3_NOCAPT),
    DISP_THDI_L3           (DisplayDefs.CAPT_ACTVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_THDIL3,        DisplayDefs.VAL3_NOCAPT),

    // Harmonic Distortions Maximum
    DISP_THDU_L1N_MAX      (DisplayDefs.CAPT_MAXVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_THDUL1N,       DisplayDefs.VAL3_NOCAPT),
    /**
     * This group continues the maximum THD rows and follows the same item order as the
     * actual-value THD rows, with CAPT_MAXVAL in place of CAPT_ACTVAL.
     */
    DISP_THDU_L2N_MAX      (DisplayDefs.CAPT_MAXVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_THDUL2N,       DisplayDefs.VAL3_NOCAPT),
    DISP_THDU_L3N_MAX      (DisplayDefs.CAPT_MAXVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_THDUL3N,       DisplayDefs.VAL3_NOCAPT),
    DISP_THDU_L2L1_MAX     (DisplayDefs.CAPT_MAXVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_THDUL2L1,      DisplayDefs.VAL3_NOCAPT),
    DISP_THDU_L3L2_MAX     (DisplayDefs.CAPT_MAXVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_THDUL3L2,      DisplayDefs.VAL3_NOCAPT),
    DISP_THDU_L1L3_MAX     (DisplayDefs.CAPT_MAXVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_THDUL1L3,      DisplayDefs.VAL3_NOCAPT),
    DISP_THDI_L1_MAX       (DisplayDefs.CAPT_MAXVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_THDIL1,        DisplayDefs.VAL3_NOCAPT),
    DISP_THDI_L2_MAX       (DisplayDefs.CAPT_MAXVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_THDIL2,        DisplayDefs.VAL3_NOCAPT),
    DISP_THDI_L3_MAX       (DisplayDefs.CAPT_MAXVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_THDIL3,        DisplayDefs.VAL3_NOCAPT),

    /**
     * DISP_COSPHI_L fills all three slots with per-line items. The sum rows put VAL2_COSPHISUM in
     * the middle slot, and only the sum has an average variant.
     */
    DISP_COSPHI_L          (DisplayDefs.CAPT_ACTVAL,   DisplayDefs.VAL1_COSPHIL1,        DisplayDefs.VAL2_COSPHIL2,      DisplayDefs.VAL3_COSPHIL3),
    DISP_COSPHI_SUM        (DisplayDefs.CAPT_ACTVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_COSPHISUM,     DisplayDefs.VAL3_NOCAPT),
    DISP_COSPHI_SUM_AVG    (DisplayDefs.CAPT_AVGVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_COSPHISUM,     DisplayDefs.VAL3_NOCAPT),

    /**
     * Here slot 1 holds VAL1_FREQL1 and slot 2 holds VAL2_ROTFIELDDIR, so two slots carry data and
     * slot 3 is VAL3_NOCAPT. There are actual, minimum and maximum variants.
     */
    DISP_FREQ_ROTDIR       (DisplayDefs.CAPT_ACTVAL,   DisplayDefs.VAL1_FREQL1,          DisplayDefs.VAL2_ROTFIELDDIR,   DisplayDefs.VAL3_NOCAPT),
    DISP_FREQ_ROTDIR_MIN   (DisplayDefs.CAPT_MINVAL,   DisplayDefs.VAL1_FREQL1,          DisplayDefs.VAL2_ROTFIELDDIR,   DisplayDefs.VAL3_NOCAPT),
    DISP_FREQ_ROTDIR_MAX   (DisplayDefs.CAPT_MAXVAL,   DisplayDefs.VAL1_FREQL1,          DisplayDefs.VAL2_ROTFIELDDIR,   DisplayDefs.VAL3_NOCAPT),

    /**
     * The runtime rows use CAPT_NOCAPT as their heading. The six COMP rows share VAL2_RUNTIMETOTAL
     * in slot 2 and differ only in the slot 1 item.
     */
    DISP_RUNTIME           (DisplayDefs.CAPT_NOCAPT,   DisplayDefs.VAL1_OPERTIMEDEV,     DisplayDefs.VAL2_COUNTER1,      DisplayDefs.VAL3_NOCAPT),
    DISP_RUNTIME_COMP1A    (DisplayDefs.CAPT_NOCAPT,   DisplayDefs.VAL1_OPERCOMP1A,      DisplayDefs.VAL2_RUNTIMETOTAL,  DisplayDefs.VAL3_NOCAPT),
    DISP_RUNTIME_COMP1B    (DisplayDefs.CAPT_NOCAPT,   DisplayDefs.VAL1_OPERCOMP1B,      DisplayDefs.VAL2_RUNTIMETOTAL,  DisplayDefs.VAL3_NOCAPT),
    DISP_RUNTIME_COMP1C    (DisplayDefs.CAPT_NOCAPT,   DisplayDefs.VAL1_OPERCOMP1C,      DisplayDefs.VAL2_RUNTIMETOTAL,  DisplayDefs.VAL3_NOCAPT),
    DISP_RUNTIME_COMP2A    (DisplayDefs.CAPT_NOCAPT,   DisplayDefs.VAL1_OPERCOMP2A,      DisplayDefs.VAL2_RUNTIMETOTAL,  DisplayDefs.VAL3_NOCAPT),
    DISP_RUNTIME_COMP2B    (DisplayDefs.CAPT_NOCAPT,   DisplayDefs.VAL1_OPERCOMP2B,      DisplayDefs.VAL2_RUNTIMETOTAL,  DisplayDefs.VAL3_NOCAPT),
    DISP_RUNTIME_COMP2C    (DisplayDefs.CAPT_NOCAPT,   DisplayDefs.VAL1_OPERCOMP2C,      DisplayDefs.VAL2_RUNTIMETOTAL,  DisplayDefs.VAL3_NOCAPT),

    /**
     * The IL4, IL5 and IL6 rows are single-value rows. Each has the same four caption variants as
     * the IL123 group: actual, average, maximum and max-average.
     */
    DISP_IL4               (DisplayDefs.CAPT_ACTVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_CURRL4,        DisplayDefs.VAL3_NOCAPT),
    DISP_IL4_AVG           (DisplayDefs.CAPT_AVGVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_CURRL4,        DisplayDefs.VAL3_NOCAPT),
    DISP_IL4_MAX           (DisplayDefs.CAPT_MAXVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_CURRL4,        DisplayDefs.VAL3_NOCAPT),
    DISP_IL4_MAXAVG        (DisplayDefs.CAPT_MAXAVGVAL,DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_CURRL4,        DisplayDefs.VAL3_NOCAPT),
    DISP_IL5               (DisplayDefs.CAPT_ACTVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_CURRL5,        DisplayDefs.VAL3_NOCAPT),
    DISP_IL5_AVG           (DisplayDefs.CAPT_AVGVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_CURRL5,        DisplayDefs.VAL3_NOCAPT),
    DISP_IL5_MAX           (DisplayDefs.CAPT_MAXVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_CURRL5,        DisplayDefs.VAL3_NOCAPT),
    DISP_IL5_MAXAVG        (DisplayDefs.CAPT_MAXAVGVAL,DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_CURRL5,        DisplayDefs.VAL3_NOCAPT),
    DISP_IL6               (DisplayDefs.CAPT_ACTVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_CURRL6,        DisplayDefs.VAL3_NOCAPT),
    DISP_IL6_AVG           (DisplayDefs.CAPT_AVGVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_CURRL6,        DisplayDefs.VAL3_NOCAPT),
    DISP_IL6_MAX           (DisplayDefs.CAPT_MAXVAL,   DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_CURRL6,        DisplayDefs.VAL3_NOCAPT),
    /**
     * Declaration order sets ordinal() and the order of values(). Inserting a constant anywhere
     * but at the end shifts every later ordinal.
     */
    DISP_IL6_MAXAVG        (DisplayDefs.CAPT_MAXAVGVAL,DisplayDefs.VAL1_NOCAPT,          DisplayDefs.VAL2_CURRL6,        DisplayDefs.VAL3_NOCAPT);

    /**
     * This field holds the heading item read by getCaption. Like the three value fields, it is
     * assigned once and has no null check. A null is handled only later, in getCaptionString,
     * where it becomes an empty string.
     */
    private final ICaptionItem m_CaptionID;
    private final ICaptionItem m_Value1ID;
    private final ICaptionItem m_Value2ID;
    private final ICaptionItem m_Value3ID;

    /**
     * The arguments are the heading, then slots 1, 2 and 3, and all four have the same type. A
     * constant with two items swapped compiles without error and simply shows the labels in the
     * wrong place.
     */
    DisplayCaptions(ICaptionItem captionID, ICaptionItem value1ID, ICaptionItem value2ID, ICaptionItem value3ID) {
        m_CaptionID = captionID;
        m_Value1ID = value1ID;
        m_Value2ID = value2ID;
        m_Value3ID = value3ID;
    }

    /**
     * Display title of this entry; always empty.
     */
    @Override
    public String getTitle() {
        return "";
    }

    /**
     * Display caption of the individual measured value
     */
    @Override
    public String getCaption() {
        // Example: DISP_ULN_AVG.getCaption() passes CAPT_AVGVAL to getCaptionString and returns
        // that item's display string. DISP_RUNTIME returns the display string of CAPT_NOCAPT.
        return getCaptionString(m_CaptionID);
    }

    /**
     * Name of the first value item
     */
    @Override
    public String getValue1String() {
        // This reads slot 1. For single-value rows such as DISP_PSUM, the result is the display
        // string of VAL1_NOCAPT, which is not guaranteed to be empty.
        return getCaptionString(m_Value1ID);
    }

    /**
     * Name of the second value item
     */
    @Override
    public String getValue2String() {
        // Slot 2 is the only slot that holds a real value item in every shown constant. Example:
        // DISP_PSUM.getValue2String() returns the display string of VAL2_ACTPOWERSUM.
        return getCaptionString(m_Value2ID);
    }

    /**
     * Name of the third value item
     */
    @Override
    public String getValue3String() {
        // Slot 3 holds a real item only in the three-slot rows, such as the ULN, ULL, IL123, PL,
        // SL, QL and COSPHI_L groups. All other constants get VAL3_NOCAPT here.
        return getCaptionString(m_Value3ID);
    }

    /**
     * This never returns null. A null item gives an empty Optional, and if getDisplayString
     * returns null, Optional.map also gives an empty Optional, so both cases end in orElse("").
     */
    private String getCaptionString(ICaptionItem captionItem) {
        return Optional.ofNullable(captionItem)
                       .map(ICaptionItem::getDisplayString)
                       .orElse("");
    }
}
