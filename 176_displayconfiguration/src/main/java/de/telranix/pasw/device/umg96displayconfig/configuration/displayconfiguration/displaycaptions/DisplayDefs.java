/*
 * Holds shared caption items for the display screens as public constants, grouped by slot prefix:
 * CAPT_ for the caption line and VAL1_, VAL2_ and VAL3_ for the three value lines. Most items wrap
 * a Bundle text method passed as a method reference. The comparator items instead pair one shared
 * supplier with a short label. The NOCAPT constant in each group is null and marks an empty slot,
 * which DisplayCaptionsEnergy turns into an empty string. The class holds only static constants
 * and cannot be instantiated.
 */
package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions;

import java.util.function.Supplier;

public final class DisplayDefs {

	/**
	 * All six comparator items receive this same supplier instance and differ only in the label
	 * argument passed beside it.
	 */
	private static final Supplier<String> DISPCONFIGUMG96RMCOMP = Bundle::DisplayConfiguration_UMG96RM_Comparator;
	
	/**
	 * Null marks an empty caption slot. Any code that reads these items must check for null
	 * itself, as DisplayCaptionsEnergy.getCaptionString does through Optional.
	 */
	public static final ICaptionItem CAPT_NOCAPT 		= null;
	/**
	 * Creating a method reference does not invoke it, so no Bundle method runs while these
	 * constants are initialised.
	 */
	public static final ICaptionItem CAPT_ACTVAL 		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_MeasuredValue);
	public static final ICaptionItem CAPT_MAXVAL 		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_MaxValue);
	public static final ICaptionItem CAPT_MINVAL 		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_MinValue);
	public static final ICaptionItem CAPT_AVGVAL 		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_AvgValue);
	public static final ICaptionItem CAPT_MAXAVGVAL 	= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_MaxAvgValue);
	public static final ICaptionItem CAPT_MAXINDVAL 	= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_MaxIndValue);
	
	/**
	 * Each slot group has its own null NOCAPT constant, so a screen definition marks an empty slot
	 * with the constant whose prefix matches that slot.
	 */
	public static final ICaptionItem VAL1_NOCAPT            = null;
	public static final ICaptionItem VAL1_VOLTL1N			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_VoltageL1);
	public static final ICaptionItem VAL1_VOLTL2L1			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_VoltageL2L1);
	public static final ICaptionItem VAL1_CURRL1			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_CurrentL1);
	public static final ICaptionItem VAL1_ACTPOWERL1		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ActivePowerL1);
	public static final ICaptionItem VAL1_APPPOWERL1		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ApparentPowerL1);
	public static final ICaptionItem VAL1_REACTPOWERL1		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ReactivePowerL1);
	public static final ICaptionItem VAL1_COSPHIL1			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_CosPhiL1);
	public static final ICaptionItem VAL1_FREQL1			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_FrequencyL1);
	public static final ICaptionItem VAL1_OPERTIMEDEV       = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_OperatingHours);

	/**
	 * Each comparator item takes the shared DISPCONFIGUMG96RMCOMP supplier plus a label. The
	 * labels run 1a to 1c here and 2a to 2c below, with one item per label.
	 */
	public static final ICaptionItem VAL1_OPERCOMP1A        = new CaptionItemComparator(DISPCONFIGUMG96RMCOMP, "1a");
	public static final ICaptionItem VAL1_OPERCOMP1B        = new CaptionItemComparator(DISPCONFIGUMG96RMCOMP, "1b");
	public static final ICaptionItem VAL1_OPERCOMP1C        = new CaptionItemComparator(DISPCONFIGUMG96RMCOMP, "1c");
	
	public static final ICaptionItem VAL1_OPERCOMP2A        = new CaptionItemComparator(DISPCONFIGUMG96RMCOMP, "2a");
	public static final ICaptionItem VAL1_OPERCOMP2B        = new CaptionItemComparator(DISPCONFIGUMG96RMCOMP, "2b");
	public static final ICaptionItem VAL1_OPERCOMP2C        = new CaptionItemComparator(DISPCONFIGUMG96RMCOMP, "2c");
	
	/**
	 * Value-2 items cover voltages, currents, powers, cos phi, rotation field, counters and THD,
	 * for single phases or sums. Energy items for this slot are defined in DisplayDefsEnergy, and
	 * harmonic items in DisplayDefsHarmonics.
	 */
	public static final ICaptionItem VAL2_NOCAPT           = null;
	public static final ICaptionItem VAL2_VOLTL2N			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_VoltageL2);
	public static final ICaptionItem VAL2_VOLTL3L2			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_VoltageL3L2);
	public static final ICaptionItem VAL2_CURRL2			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_CurrentL2);
	/**
	 * This constant is backed by the CurrentNeutral bundle text.
	 */
	public static final ICaptionItem VAL2_CURRSUM			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_CurrentNeutral);
	public static final ICaptionItem VAL2_CURRL5			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_CurrentL5);
	public static final ICaptionItem VAL2_CURRL6			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_CurrentL6);
	public static final ICaptionItem VAL2_CURRL4			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_CurrentL4);
	public static final ICaptionItem VAL2_ACTPOWERL2		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ActivePowerL2);
	public static final ICaptionItem VAL2_ACTPOWERSUM		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ActivePowerSum);
	public static final ICaptionItem VAL2_APPPOWERL2		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ApparentPowerL2);
	public static final ICaptionItem VAL2_APPPOWERSUM		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ApparentPowerSum);
	public static final ICaptionItem VAL2_REACTPOWERL2		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ReactivePowerL2);
	public static final ICaptionItem VAL2_REACTPOWERSUM		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ReactivePowerSum);
	public static final ICaptionItem VAL2_COSPHIL2          = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_CosPhiL2);
	public static final ICaptionItem VAL2_COSPHISUM 		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_CosPhiSum);
	public static final ICaptionItem VAL2_ROTFIELDDIR		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_RotFieldDir);
	public static final ICaptionItem VAL2_COUNTER1			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_OperatingHoursCounter);
	public static final ICaptionItem VAL2_RUNTIMETOTAL      = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ComparatorRuntime);
	/**
	 * The THD items cover three phase-to-neutral voltages, three phase-to-phase voltages and three
	 * phase currents, one constant each.
	 */
	public static final ICaptionItem VAL2_THDUL1N			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_THDUL1N);
	public static final ICaptionItem VAL2_THDUL2N			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_THDUL2N);
	public static final ICaptionItem VAL2_THDUL3N			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_THDUL3N);	 
	public static final ICaptionItem VAL2_THDUL2L1			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_THDUL2L1);
	public static final ICaptionItem VAL2_THDUL3L2			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_THDUL3L2);
	public static final ICaptionItem VAL2_THDUL1L3			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_THDUL1L3);
	public static final ICaptionItem VAL2_THDIL1			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_THDIL1);
	public static final ICaptionItem VAL2_THDIL2			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_THDIL2);
	public static final ICaptionItem VAL2_THDIL3			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_THDIL3);
	
	
	/**
	 * Each value-3 item here pairs with a VAL1 item for L1 and a VAL2 item for L2 of the same
	 * quantity; for example, VAL3_VOLTL3N pairs with VAL1_VOLTL1N and VAL2_VOLTL2N.
	 */
	public static final ICaptionItem VAL3_NOCAPT            = null;
	public static final ICaptionItem VAL3_VOLTL3N			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_VoltageL3);
	public static final ICaptionItem VAL3_VOLTL1L3			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_VoltageL1L3);	 
	public static final ICaptionItem VAL3_CURRL3			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_CurrentL3);
	public static final ICaptionItem VAL3_ACTPOWERL3		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ActivePowerL3);
	public static final ICaptionItem VAL3_APPPOWERL3		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ApparentPowerL3);
	public static final ICaptionItem VAL3_REACTPOWERL3		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ReactivePowerL3);
	public static final ICaptionItem VAL3_COSPHIL3			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_CosPhiL3);
		
	/**
	 * The private constructor blocks instantiation. Together with the final class modifier, this
	 * leaves only the static members in use.
	 */
	private DisplayDefs()
	{
		// NC
	}	
}
