/*
 * Adds value-2 and value-3 caption items for energy screens to those in DisplayDefs, built the
 * same way from Bundle text methods. DisplayCaptionsEnergy combines these items with a DisplayDefs
 * caption to form its screen definitions. This class has no NOCAPT constant, so an empty value-3
 * slot on an energy screen uses DisplayDefs.VAL3_NOCAPT.
 */
package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions;

public class DisplayDefsEnergy {
	
	/**
	 * Value-2 items name the energy quantity: sums of active, reactive and apparent energy, or
	 * active and inductive reactive energy per phase L1 to L3.
	 */
	public static final ICaptionItem VAL2_ACTENERGYSUM			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ActiveEnergySum);
	public static final ICaptionItem VAL2_REACTENERGYSUM		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ReactiveEnergySum);
	public static final ICaptionItem VAL2_APPENERGYSUM			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ApparentEnergySum);
	public static final ICaptionItem VAL2_ACTIVEENERGY_L1		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ActiveEnergyL1Consumed);
	public static final ICaptionItem VAL2_ACTIVEENERGY_L2		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ActiveEnergyL2Consumed);
	public static final ICaptionItem VAL2_ACTIVEENERGY_L3		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ActiveEnergyL3Consumed);
	public static final ICaptionItem VAL2_REACTIVEENERGY_L1_IND	= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ReacEnergyL1Ind);
	public static final ICaptionItem VAL2_REACTIVEENERGY_L2_IND = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ReacEnergyL2Ind);
	public static final ICaptionItem VAL2_REACTIVEENERGY_L3_IND = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ReacEnergyL3Ind);
	
	
	/**
	 * Value-3 items qualify the value-2 quantity, for example total, consumed or supplied active
	 * energy. VAL3_TARIFF1 is shared by all six per-phase screens in DisplayCaptionsEnergy.
	 */
	public static final ICaptionItem VAL3_ACTENERGYSUM			= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ActiveEnergyTotal);
	public static final ICaptionItem VAL3_ACTENERGYSUMCONS		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ActiveEnergyConsumed);
	public static final ICaptionItem VAL3_ACTENERGYSUMSUPP		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ActiveEnergySupplied);
	public static final ICaptionItem VAL3_REACTENERGYSUMIND 	= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ReacEnergyInd);
	public static final ICaptionItem VAL3_REACTENERGYSUMCAP		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ReacEnergyCap);
	public static final ICaptionItem VAL3_REACTENERGYSUM 		= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ReacEnergyTotal);	
	public static final ICaptionItem VAL3_TARIFF1 				= new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_EnergyTariff1);


}
