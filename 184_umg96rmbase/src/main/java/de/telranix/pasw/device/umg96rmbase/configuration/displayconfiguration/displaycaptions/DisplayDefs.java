/*
 * Shared caption items for display pages, grouped by the slot they fill: CAPT_ for the caption
 * line, and VAL1_, VAL2_ and VAL3_ for the three value rows. Most items wrap a Bundle method
 * reference in a CaptionItemValue, which is passed in place of a looked-up string. The six
 * comparator items instead share one supplier and differ only in a short label. Each NOCAPT
 * constant is null and marks an empty slot, so every reader must accept null, as
 * DisplayCaptionsEnergy does by mapping it to an empty string. The class is final with a private
 * constructor, so it is used only through its static fields, typically by static import.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.CaptionItemComparator;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.CaptionItemValue;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.ICaptionItem;

import java.util.function.Supplier;

public final class DisplayDefs {

  /**
   * One supplier shared by all six comparator items. It must stay declared above them, because a
   * static field cannot be read by its simple name before its declaration.
   */
  private static final Supplier<String> DISPCONFIGUMG96RMCOMP = Bundle::DisplayConfiguration_UMG96RM_Comparator;

  /**
   * Blocks instantiation; the class exists only to hold constants.
   */
  private DisplayDefs() {
  }

  /**
   * Null stands for no caption line. Any code that dereferences this value without a null check
   * will throw.
   */
  public static final ICaptionItem CAPT_NOCAPT = null;

  /**
   * Standard caption for every measured value in display
   */
  public static final ICaptionItem CAPT_ACTVAL = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_MeasuredValue);
  /**
   * Standard caption for maxima in display
   */
  public static final ICaptionItem CAPT_MAXVAL = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_MaxValue);
  /**
   * Standard caption for minima in display
   */
  public static final ICaptionItem CAPT_MINVAL = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_MinValue);
  /**
   * Standard caption for average values in display
   */
  public static final ICaptionItem CAPT_AVGVAL = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_AvgValue);
  /**
   * Standard caption for maximum average in display
   */
  public static final ICaptionItem CAPT_MAXAVGVAL = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_MaxAvgValue);
  /**
   * Standard caption for maximum indication/demand in display
   */
  public static final ICaptionItem CAPT_MAXINDVAL = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_MaxIndValue);

  /**
   * Constants in the VAL1_ group are meant for the first value row. As with the other NOCAPT
   * constants, this one is null, meaning the row stays empty.
   */
  public static final ICaptionItem VAL1_NOCAPT = null;
  /**
   * Each of these wraps its own Bundle entry, so changing a bundle key affects only the one
   * constant that names it.
   */
  public static final ICaptionItem VAL1_VOLTL1N = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_VoltageL1);
  public static final ICaptionItem VAL1_VOLTL2L1 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_VoltageL2L1);
  public static final ICaptionItem VAL1_CURRL1 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_CurrentL1);
  public static final ICaptionItem VAL1_ACTPOWERL1 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ActivePowerL1);
  public static final ICaptionItem VAL1_APPPOWERL1 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ApparentPowerL1);
  public static final ICaptionItem VAL1_REACTPOWERL1 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ReactivePowerL1);
  public static final ICaptionItem VAL1_COSPHIL1 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_CosPhiL1);
  public static final ICaptionItem VAL1_FREQL1 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_FrequencyL1);
  /**
   * The text for this constant comes from the OperatingHours bundle entry.
   */
  public static final ICaptionItem VAL1_OPERTIMEDEV = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_OperatingHours);

  /**
   * The six comparator items pass the same supplier and a fixed label, "1a" through "2c" in two
   * groups of three. These labels are handed to CaptionItemComparator as written.
   */
  public static final ICaptionItem VAL1_OPERCOMP1A = new CaptionItemComparator(DISPCONFIGUMG96RMCOMP, "1a");
  public static final ICaptionItem VAL1_OPERCOMP1B = new CaptionItemComparator(DISPCONFIGUMG96RMCOMP, "1b");
  public static final ICaptionItem VAL1_OPERCOMP1C = new CaptionItemComparator(DISPCONFIGUMG96RMCOMP, "1c");
  public static final ICaptionItem VAL1_OPERCOMP2A = new CaptionItemComparator(DISPCONFIGUMG96RMCOMP, "2a");
  public static final ICaptionItem VAL1_OPERCOMP2B = new CaptionItemComparator(DISPCONFIGUMG96RMCOMP, "2b");
  public static final ICaptionItem VAL1_OPERCOMP2C = new CaptionItemComparator(DISPCONFIGUMG96RMCOMP, "2c");

  /**
   * Null marks an empty second value row. The constants below cover L2 values, sums, further
   * currents and THD entries.
   */
  public static final ICaptionItem VAL2_NOCAPT = null;
  public static final ICaptionItem VAL2_VOLTL2N = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_VoltageL2);
  public static final ICaptionItem VAL2_VOLTL3L2 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_VoltageL3L2);
  public static final ICaptionItem VAL2_CURRL2 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_CurrentL2);
  /**
   * The text comes from the CurrentNeutral bundle entry, not from an entry named after the
   * constant.
   */
  public static final ICaptionItem VAL2_CURRSUM = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_CurrentNeutral);
  public static final ICaptionItem VAL2_CURRL5 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_CurrentL5);
  public static final ICaptionItem VAL2_CURRL6 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_CurrentL6);
  /**
   * The currents are declared in the order L5, L6, L4. Declaration order has no effect here,
   * because each field is looked up by name.
   */
  public static final ICaptionItem VAL2_CURRL4 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_CurrentL4);
  public static final ICaptionItem VAL2_ACTPOWERL2 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ActivePowerL2);
  public static final ICaptionItem VAL2_ACTPOWERSUM = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ActivePowerSum);
  public static final ICaptionItem VAL2_APPPOWERL2 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ApparentPowerL2);
  public static final ICaptionItem VAL2_APPPOWERSUM = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ApparentPowerSum);
  public static final ICaptionItem VAL2_REACTPOWERL2 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ReactivePowerL2);
  public static final ICaptionItem VAL2_REACTPOWERSUM = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ReactivePowerSum);
  public static final ICaptionItem VAL2_COSPHIL2 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_CosPhiL2);
  public static final ICaptionItem VAL2_COSPHISUM = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_CosPhiSum);
  /**
   * The text comes from the RotFieldDir bundle entry.
   */
  public static final ICaptionItem VAL2_ROTFIELDDIR = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_RotFieldDir);
  /**
   * The text comes from the OperatingHoursCounter bundle entry.
   */
  public static final ICaptionItem VAL2_COUNTER1 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_OperatingHoursCounter);
  /**
   * The text comes from the ComparatorRuntime bundle entry.
   */
  public static final ICaptionItem VAL2_RUNTIMETOTAL = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ComparatorRuntime);
  /**
   * These THD items are single fixed captions. The numbered harmonic captions live separately in
   * DisplayDefsHarmonics.
   */
  public static final ICaptionItem VAL2_THDUL1N = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_THDUL1N);
  public static final ICaptionItem VAL2_THDUL2N = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_THDUL2N);
  public static final ICaptionItem VAL2_THDUL3N = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_THDUL3N);
  public static final ICaptionItem VAL2_THDUL2L1 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_THDUL2L1);
  public static final ICaptionItem VAL2_THDUL3L2 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_THDUL3L2);
  public static final ICaptionItem VAL2_THDUL1L3 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_THDUL1L3);
  public static final ICaptionItem VAL2_THDIL1 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_THDIL1);
  public static final ICaptionItem VAL2_THDIL2 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_THDIL2);
  public static final ICaptionItem VAL2_THDIL3 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_THDIL3);

  /**
   * Null marks an empty third value row. The constants that follow are the L3 counterparts of the
   * VAL1_ and VAL2_ phase items.
   */
  public static final ICaptionItem VAL3_NOCAPT = null;
  public static final ICaptionItem VAL3_VOLTL3N = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_VoltageL3);
  public static final ICaptionItem VAL3_VOLTL1L3 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_VoltageL1L3);
  public static final ICaptionItem VAL3_CURRL3 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_CurrentL3);
  public static final ICaptionItem VAL3_ACTPOWERL3 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ActivePowerL3);
  public static final ICaptionItem VAL3_APPPOWERL3 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ApparentPowerL3);
  public static final ICaptionItem VAL3_REACTPOWERL3 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ReactivePowerL3);
  public static final ICaptionItem VAL3_COSPHIL3 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_CosPhiL3);

}
