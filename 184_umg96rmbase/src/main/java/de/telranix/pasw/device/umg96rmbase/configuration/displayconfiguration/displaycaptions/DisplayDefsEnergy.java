/*
 * Energy caption items for the second and third value rows, read by DisplayCaptionsEnergy through
 * a static import placed next to the one for DisplayDefs. Because both classes are imported with a
 * wildcard, a name defined in both would make any use of it ambiguous and stop compilation, so
 * names here must stay distinct from those in DisplayDefs. Every constant wraps a Bundle method
 * reference in a CaptionItemValue. Unlike DisplayDefs, this class is not final and keeps the
 * implicit public constructor.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.CaptionItemValue;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.ICaptionItem;

public class DisplayDefsEnergy {

  /**
   * Sum headings for the second row. DisplayCaptionsEnergy combines each with a VAL3_ qualifier,
   * so VAL2_ACTENERGYSUM appears with the total, consumed and supplied qualifiers.
   */
  public static final ICaptionItem VAL2_ACTENERGYSUM = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ActiveEnergySum);
  public static final ICaptionItem VAL2_REACTENERGYSUM = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ReactiveEnergySum);
  public static final ICaptionItem VAL2_APPENERGYSUM = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ApparentEnergySum);

  /**
   * Consumed active energy per phase, always paired with VAL3_TARIFF1 in the shown pages.
   */
  public static final ICaptionItem VAL2_ACTIVEENERGY_L1 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ActiveEnergyL1Consumed);
  public static final ICaptionItem VAL2_ACTIVEENERGY_L2 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ActiveEnergyL2Consumed);
  public static final ICaptionItem VAL2_ACTIVEENERGY_L3 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ActiveEnergyL3Consumed);

  /**
   * Inductive reactive energy per phase. Each is likewise paired with VAL3_TARIFF1.
   */
  public static final ICaptionItem VAL2_REACTIVEENERGY_L1_IND = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ReacEnergyL1Ind);
  public static final ICaptionItem VAL2_REACTIVEENERGY_L2_IND = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ReacEnergyL2Ind);
  public static final ICaptionItem VAL2_REACTIVEENERGY_L3_IND = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ReacEnergyL3Ind);

  /**
   * Third-row qualifiers that refine a sum heading into total, consumed or supplied.
   */
  public static final ICaptionItem VAL3_ACTENERGYSUM = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ActiveEnergyTotal);
  public static final ICaptionItem VAL3_ACTENERGYSUMCONS = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ActiveEnergyConsumed);
  public static final ICaptionItem VAL3_ACTENERGYSUMSUPP = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ActiveEnergySupplied);

  /**
   * Qualifiers for the reactive energy sum: inductive, capacitive or total.
   */
  public static final ICaptionItem VAL3_REACTENERGYSUMIND = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ReacEnergyInd);
  public static final ICaptionItem VAL3_REACTENERGYSUMCAP = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ReacEnergyCap);
  public static final ICaptionItem VAL3_REACTENERGYSUM = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_ReacEnergyTotal);

  /**
   * One shared instance used by all six per-phase energy pages.
   */
  public static final ICaptionItem VAL3_TARIFF1 = new CaptionItemValue(Bundle::DisplayConfiguration_UMG96RM_EnergyTariff1);

}
