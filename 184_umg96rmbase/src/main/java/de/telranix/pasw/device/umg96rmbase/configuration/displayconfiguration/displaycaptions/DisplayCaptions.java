/*
 * Defines the fixed set of display screens, each made of one caption item and three value items
 * taken from DisplayDefs. Each constant stores its four items in final fields when the enum is
 * loaded. The four accessors pass the matching field through a shared helper that turns the item
 * into its display string. That helper returns an empty string for a null item or a null display
 * string. The title is the same empty string for every constant, and no field sets it.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.ICaptionItem;

import java.util.Optional;

/**
 * Enum-class for all available displaycaptions<br><br>
 * 
 */
public enum DisplayCaptions implements IDisplayCaptions
{
   /**
    * Line-to-neutral voltage rows share the same three per-phase value items and differ only in
    * the caption item: actual, average, maximum or minimum. values() and ordinal() follow
    * declaration order, so inserting or reordering constants changes what they report.
    */
   DISP_ULN(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_VOLTL1N, DisplayDefs.VAL2_VOLTL2N, DisplayDefs.VAL3_VOLTL3N),
   DISP_ULN_AVG(DisplayDefs.CAPT_AVGVAL, DisplayDefs.VAL1_VOLTL1N, DisplayDefs.VAL2_VOLTL2N, DisplayDefs.VAL3_VOLTL3N),
   DISP_ULN_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_VOLTL1N, DisplayDefs.VAL2_VOLTL2N, DisplayDefs.VAL3_VOLTL3N),
   DISP_ULN_MIN(DisplayDefs.CAPT_MINVAL, DisplayDefs.VAL1_VOLTL1N, DisplayDefs.VAL2_VOLTL2N, DisplayDefs.VAL3_VOLTL3N),
   /**
    * Line-to-line voltage uses the same four caption kinds. The phase pairs run in the order L2L1,
    * L3L2, L1L3 across slots one to three.
    */
   DISP_ULL(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_VOLTL2L1, DisplayDefs.VAL2_VOLTL3L2, DisplayDefs.VAL3_VOLTL1L3),
   DISP_ULL_AVG(DisplayDefs.CAPT_AVGVAL, DisplayDefs.VAL1_VOLTL2L1, DisplayDefs.VAL2_VOLTL3L2, DisplayDefs.VAL3_VOLTL1L3),
   DISP_ULL_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_VOLTL2L1, DisplayDefs.VAL2_VOLTL3L2, DisplayDefs.VAL3_VOLTL1L3),
   DISP_ULL_MIN(DisplayDefs.CAPT_MINVAL, DisplayDefs.VAL1_VOLTL2L1, DisplayDefs.VAL2_VOLTL3L2, DisplayDefs.VAL3_VOLTL1L3),
   
   DISP_IL123(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_CURRL1, DisplayDefs.VAL2_CURRL2, DisplayDefs.VAL3_CURRL3),
   DISP_IL123_AVG(DisplayDefs.CAPT_AVGVAL, DisplayDefs.VAL1_CURRL1, DisplayDefs.VAL2_CURRL2, DisplayDefs.VAL3_CURRL3),
   DISP_IL123_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_CURRL1, DisplayDefs.VAL2_CURRL2, DisplayDefs.VAL3_CURRL3),
   /**
    * The current groups add a MAXAVG caption kind and have no MIN row, unlike the voltage groups
    * above.
    */
   DISP_IL123_MAXAVG(DisplayDefs.CAPT_MAXAVGVAL, DisplayDefs.VAL1_CURRL1, DisplayDefs.VAL2_CURRL2, DisplayDefs.VAL3_CURRL3),
   /**
    * Single-quantity rows put the value only in the middle slot. The outer slots get the NOCAPT
    * items rather than null, so the accessors resolve them through ICaptionItem like any other
    * item.
    */
   DISP_IN(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_CURRSUM, DisplayDefs.VAL3_NOCAPT),
   DISP_IN_AVG(DisplayDefs.CAPT_AVGVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_CURRSUM, DisplayDefs.VAL3_NOCAPT),
   DISP_IN_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_CURRSUM, DisplayDefs.VAL3_NOCAPT),
   DISP_IN_MAXAVG(DisplayDefs.CAPT_MAXAVGVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_CURRSUM, DisplayDefs.VAL3_NOCAPT),
   
   DISP_PL(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_ACTPOWERL1, DisplayDefs.VAL2_ACTPOWERL2, DisplayDefs.VAL3_ACTPOWERL3),
   DISP_PL_AVG(DisplayDefs.CAPT_AVGVAL, DisplayDefs.VAL1_ACTPOWERL1, DisplayDefs.VAL2_ACTPOWERL2, DisplayDefs.VAL3_ACTPOWERL3),
   DISP_PL_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_ACTPOWERL1, DisplayDefs.VAL2_ACTPOWERL2, DisplayDefs.VAL3_ACTPOWERL3),
   /**
    * The total active power rows follow the single-middle-slot layout, with the same caption set
    * as the current rows.
    */
   DISP_PSUM(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_ACTPOWERSUM, DisplayDefs.VAL3_NOCAPT),
   DISP_PSUM_AVG(DisplayDefs.CAPT_AVGVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_ACTPOWERSUM, DisplayDefs.VAL3_NOCAPT),
   DISP_PSUM_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_ACTPOWERSUM, DisplayDefs.VAL3_NOCAPT),
   DISP_PSUM_MAXAVG(DisplayDefs.CAPT_MAXAVGVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_ACTPOWERSUM, DisplayDefs.VAL3_NOCAPT),
   
   DISP_SL(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_APPPOWERL1, DisplayDefs.VAL2_APPPOWERL2, DisplayDefs.VAL3_APPPOWERL3),
   DISP_SL_AVG(DisplayDefs.CAPT_AVGVAL, DisplayDefs.VAL1_APPPOWERL1, DisplayDefs.VAL2_APPPOWERL2, DisplayDefs.VAL3_APPPOWERL3),
   DISP_SL_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_APPPOWERL1, DisplayDefs.VAL2_APPPOWERL2, DisplayDefs.VAL3_APPPOWERL3),
   /**
    * The apparent power total has actual, average and maximum rows only; there is no MAXAVG
    * variant here.
    */
   DISP_SSUM(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_APPPOWERSUM, DisplayDefs.VAL3_NOCAPT),
   DISP_SSUM_AVG(DisplayDefs.CAPT_AVGVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_APPPOWERSUM, DisplayDefs.VAL3_NOCAPT),
   DISP_SSUM_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_APPPOWERSUM, DisplayDefs.VAL3_NOCAPT),
   
   DISP_QL(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_REACTPOWERL1, DisplayDefs.VAL2_REACTPOWERL2, DisplayDefs.VAL3_REACTPOWERL3),
   DISP_QL_AVG(DisplayDefs.CAPT_AVGVAL, DisplayDefs.VAL1_REACTPOWERL1, DisplayDefs.VAL2_REACTPOWERL2, DisplayDefs.VAL3_REACTPOWERL3),
   /**
    * Reactive power uses CAPT_MAXINDVAL where the other groups use CAPT_MAXVAL, and it has no
    * plain maximum row.
    */
   DISP_QL_MAXIND(DisplayDefs.CAPT_MAXINDVAL, DisplayDefs.VAL1_REACTPOWERL1, DisplayDefs.VAL2_REACTPOWERL2, DisplayDefs.VAL3_REACTPOWERL3),
   DISP_QSUM(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_REACTPOWERSUM, DisplayDefs.VAL3_NOCAPT),
   DISP_QSUM_AVG(DisplayDefs.CAPT_AVGVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_REACTPOWERSUM, DisplayDefs.VAL3_NOCAPT),
   DISP_QSUM_MAXIND(DisplayDefs.CAPT_MAXINDVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_REACTPOWERSUM, DisplayDefs.VAL3_NOCAPT),
   
   
   /**
    * Each distortion constant shows one channel in the middle slot, so six voltage channels need
    * six separate constants rather than one three-slot row.
    */
   DISP_THDU_L1N(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_THDUL1N, DisplayDefs.VAL3_NOCAPT),
   DISP_THDU_L2N(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_THDUL2N, DisplayDefs.VAL3_NOCAPT),
   DISP_THDU_L3N(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_THDUL3N, DisplayDefs.VAL3_NOCAPT),
   DISP_THDU_L2L1(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_THDUL2L1, DisplayDefs.VAL3_NOCAPT),
   DISP_THDU_L3L2(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_THDUL3L2, DisplayDefs.VAL3_NOCAPT),
   DISP_THDU_L1L3(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_THDUL1L3, DisplayDefs.VAL3_NOCAPT),
   
   DISP_THDI_L1(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_THDIL1, DisplayDefs.VAL3_NOCAPT),
   DISP_THDI_L2(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_THDIL2, DisplayDefs.VAL3_NOCAPT),
   DISP_THDI_L3(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_THDIL3, DisplayDefs.VAL3_NOCAPT),
   
   /**
    * These maximum rows reuse exactly the value items of the actual-value rows above. Only the
    * caption item differs, for example DISP_THDU_L1N versus DISP_THDU_L1N_MAX.
    */
   DISP_THDU_L1N_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_THDUL1N, DisplayDefs.VAL3_NOCAPT),
   DISP_THDU_L2N_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_THDUL2N, DisplayDefs.VAL3_NOCAPT),
   DISP_THDU_L3N_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_THDUL3N, DisplayDefs.VAL3_NOCAPT),
   DISP_THDU_L2L1_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_THDUL2L1, DisplayDefs.VAL3_NOCAPT),
   DISP_THDU_L3L2_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_THDUL3L2, DisplayDefs.VAL3_NOCAPT),
   DISP_THDU_L1L3_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_THDUL1L3, DisplayDefs.VAL3_NOCAPT),
   
   DISP_THDI_L1_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_THDIL1, DisplayDefs.VAL3_NOCAPT),
   DISP_THDI_L2_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_THDIL2, DisplayDefs.VAL3_NOCAPT),
   DISP_THDI_L3_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_THDIL3, DisplayDefs.VAL3_NOCAPT),
   

   /**
    * The per-phase row fills all three slots, while the sum rows use only the middle slot.
    */
   DISP_COSPHI_L(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_COSPHIL1, DisplayDefs.VAL2_COSPHIL2, DisplayDefs.VAL3_COSPHIL3),
   DISP_COSPHI_SUM(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_COSPHISUM, DisplayDefs.VAL3_NOCAPT),
   DISP_COSPHI_SUM_AVG(DisplayDefs.CAPT_AVGVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_COSPHISUM, DisplayDefs.VAL3_NOCAPT),
   
   /**
    * This row mixes two different quantities in one screen: frequency in slot one and the rotation
    * field direction in slot two.
    */
   DISP_FREQ_ROTDIR(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_FREQL1, DisplayDefs.VAL2_ROTFIELDDIR, DisplayDefs.VAL3_NOCAPT),
   
   /**
    * Runtime rows use CAPT_NOCAPT as the caption item. From DISP_RUNTIME_COMP1A to COMP2C, slot
    * one names the comparator and slot two is always VAL2_RUNTIMETOTAL.
    */
   DISP_RUNTIME(DisplayDefs.CAPT_NOCAPT, DisplayDefs.VAL1_OPERTIMEDEV, DisplayDefs.VAL2_COUNTER1, DisplayDefs.VAL3_NOCAPT),
   DISP_RUNTIME_COMP1A(DisplayDefs.CAPT_NOCAPT, DisplayDefs.VAL1_OPERCOMP1A, DisplayDefs.VAL2_RUNTIMETOTAL, DisplayDefs.VAL3_NOCAPT),
   DISP_RUNTIME_COMP1B(DisplayDefs.CAPT_NOCAPT, DisplayDefs.VAL1_OPERCOMP1B, DisplayDefs.VAL2_RUNTIMETOTAL, DisplayDefs.VAL3_NOCAPT),
   DISP_RUNTIME_COMP1C(DisplayDefs.CAPT_NOCAPT, DisplayDefs.VAL1_OPERCOMP1C, DisplayDefs.VAL2_RUNTIMETOTAL, DisplayDefs.VAL3_NOCAPT),
   DISP_RUNTIME_COMP2A(DisplayDefs.CAPT_NOCAPT, DisplayDefs.VAL1_OPERCOMP2A, DisplayDefs.VAL2_RUNTIMETOTAL, DisplayDefs.VAL3_NOCAPT),
   DISP_RUNTIME_COMP2B(DisplayDefs.CAPT_NOCAPT, DisplayDefs.VAL1_OPERCOMP2B, DisplayDefs.VAL2_RUNTIMETOTAL, DisplayDefs.VAL3_NOCAPT),
   DISP_RUNTIME_COMP2C(DisplayDefs.CAPT_NOCAPT, DisplayDefs.VAL1_OPERCOMP2C, DisplayDefs.VAL2_RUNTIMETOTAL, DisplayDefs.VAL3_NOCAPT),
   
   
   /**
    * The L4 to L6 current channels each get four rows (actual, average, maximum and MAXAVG), all
    * in the middle slot. The semicolon after the last constant ends the constant list.
    */
   DISP_IL4(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_CURRL4, DisplayDefs.VAL3_NOCAPT),
   DISP_IL4_AVG(DisplayDefs.CAPT_AVGVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_CURRL4, DisplayDefs.VAL3_NOCAPT),
   DISP_IL4_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_CURRL4, DisplayDefs.VAL3_NOCAPT),
   DISP_IL4_MAXAVG(DisplayDefs.CAPT_MAXAVGVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_CURRL4, DisplayDefs.VAL3_NOCAPT),
   
   DISP_IL5(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_CURRL5, DisplayDefs.VAL3_NOCAPT),
   DISP_IL5_AVG(DisplayDefs.CAPT_AVGVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_CURRL5, DisplayDefs.VAL3_NOCAPT),
   DISP_IL5_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_CURRL5, DisplayDefs.VAL3_NOCAPT),
   DISP_IL5_MAXAVG(DisplayDefs.CAPT_MAXAVGVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_CURRL5, DisplayDefs.VAL3_NOCAPT),

   DISP_IL6(DisplayDefs.CAPT_ACTVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_CURRL6, DisplayDefs.VAL3_NOCAPT),
   DISP_IL6_AVG(DisplayDefs.CAPT_AVGVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_CURRL6, DisplayDefs.VAL3_NOCAPT),
   DISP_IL6_MAX(DisplayDefs.CAPT_MAXVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_CURRL6, DisplayDefs.VAL3_NOCAPT),
   DISP_IL6_MAXAVG(DisplayDefs.CAPT_MAXAVGVAL, DisplayDefs.VAL1_NOCAPT, DisplayDefs.VAL2_CURRL6, DisplayDefs.VAL3_NOCAPT);
   
   
   
   /**
    * The four item fields are final and assigned only in the constructor, so a constant's screen
    * layout cannot change at runtime. Their values are passed to getCaptionString, which tolerates
    * null.
    */
   private final ICaptionItem m_CaptionID;
   private final ICaptionItem m_Value1ID;
   private final ICaptionItem m_Value2ID;
   private final ICaptionItem m_Value3ID;
   
   
   /**
    * Arguments are stored as given, with no null checks. Their order (caption, then values one to
    * three) must match the order of the constant arguments, or text ends up in the wrong display
    * slot.
    */
   private DisplayCaptions(ICaptionItem captionID, ICaptionItem value1ID, ICaptionItem value2ID, ICaptionItem value3ID)
   {
      m_CaptionID =  captionID;
      m_Value1ID = value1ID;
      m_Value2ID = value2ID;
      m_Value3ID = value3ID;
   }

   /**
    * Fallback if Caption title shall be empty
    */
   @Override
   public String getTitle()
   {
      // No field backs this, so every constant yields the same empty title regardless of its
      // caption items.
      return "";
   }

   /**
    * Each of these accessors delegates to getCaptionString, so none of them can throw on a null
    * item or return null.
    */
   @Override
   public String getCaption()
   {
      return getCaptionString(m_CaptionID);
   }

   @Override
   public String getValue1String()
   {
      return getCaptionString(m_Value1ID);
   }

   @Override
   public String getValue2String()
   {
      return getCaptionString(m_Value2ID);
   }

   @Override
   public String getValue3String()
   {
      return getCaptionString(m_Value3ID);
   }
   
   /**
    * Resolves one item to text. A null item gives an empty Optional, which becomes "". A non-null
    * item whose getDisplayString returns null also becomes "", because Optional.map turns a null
    * result into an empty Optional. Otherwise the display string is returned unchanged.
    */
   private String getCaptionString(ICaptionItem item)
   {
      return Optional.ofNullable(item)
                     .map(ICaptionItem::getDisplayString)
                     .orElse("");
   }
}
