/*
 * Energy display pages, each holding four caption items: a caption and three value rows, all taken
 * from the constants in DisplayDefs and DisplayDefsEnergy. Each getter turns its stored item into
 * text through one shared helper that accepts null. A null item such as VAL1_NOCAPT or VAL3_NOCAPT
 * therefore shows as an empty string. The title is always empty.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.ICaptionItem;

import java.util.Optional;

import static de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions.DisplayDefs.*;
import static de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions.DisplayDefsEnergy.*;

public enum DisplayCaptionsEnergy implements IDisplayCaptions {

  /**
   * Every entry uses CAPT_ACTVAL as its caption and VAL1_NOCAPT for value 1. So getCaption always
   * gives the measured-value text, and getValue1String always returns "".
   */
  DISP_ACTENERGY_SUM(CAPT_ACTVAL, VAL1_NOCAPT, VAL2_ACTENERGYSUM, VAL3_ACTENERGYSUM),
  DISP_ACTENERGY_CONS_SUM(CAPT_ACTVAL, VAL1_NOCAPT, VAL2_ACTENERGYSUM, VAL3_ACTENERGYSUMCONS),
  DISP_ACTENERGY_SUPPL_SUM(CAPT_ACTVAL, VAL1_NOCAPT, VAL2_ACTENERGYSUM, VAL3_ACTENERGYSUMSUPP),
  /**
   * Value 3 is VAL3_NOCAPT, so getValue3String returns "" for this page only.
   */
  DISP_APPENERGY_SUM(CAPT_ACTVAL, VAL1_NOCAPT, VAL2_APPENERGYSUM, VAL3_NOCAPT),
  /**
   * Each per-phase page pairs that phase's energy item with VAL3_TARIFF1 as its third row.
   */
  DISP_ACTENERGY_CONS_L1(CAPT_ACTVAL, VAL1_NOCAPT, VAL2_ACTIVEENERGY_L1, VAL3_TARIFF1),
  DISP_ACTENERGY_CONS_L2(CAPT_ACTVAL, VAL1_NOCAPT, VAL2_ACTIVEENERGY_L2, VAL3_TARIFF1),
  DISP_ACTENERGY_CONS_L3(CAPT_ACTVAL, VAL1_NOCAPT, VAL2_ACTIVEENERGY_L3, VAL3_TARIFF1),

  DISP_REACTENERGY_IND_SUM(CAPT_ACTVAL, VAL1_NOCAPT, VAL2_REACTENERGYSUM, VAL3_REACTENERGYSUMIND),
  DISP_REACTENERGY_CAP_SUM(CAPT_ACTVAL, VAL1_NOCAPT, VAL2_REACTENERGYSUM, VAL3_REACTENERGYSUMCAP),
  DISP_REACTENERGY_SUM(CAPT_ACTVAL, VAL1_NOCAPT, VAL2_REACTENERGYSUM, VAL3_REACTENERGYSUM),
  DISP_REACTENERGY_IND_L1(CAPT_ACTVAL, VAL1_NOCAPT, VAL2_REACTIVEENERGY_L1_IND, VAL3_TARIFF1),
  DISP_REACTENERGY_IND_L2(CAPT_ACTVAL, VAL1_NOCAPT, VAL2_REACTIVEENERGY_L2_IND, VAL3_TARIFF1),
  DISP_REACTENERGY_IND_L3(CAPT_ACTVAL, VAL1_NOCAPT, VAL2_REACTIVEENERGY_L3_IND, VAL3_TARIFF1);

  /**
   * Any of these four may be null, because the NOCAPT constants are null. Callers reach them only
   * through the getters, which never return null.
   */
  private final ICaptionItem m_CaptionID;
  private final ICaptionItem m_Value1ID;
  private final ICaptionItem m_Value2ID;
  private final ICaptionItem m_Value3ID;

  DisplayCaptionsEnergy(final ICaptionItem captionID, final ICaptionItem value1ID, final ICaptionItem value2ID, final ICaptionItem value3ID) {
    m_CaptionID = captionID;
    m_Value1ID = value1ID;
    m_Value2ID = value2ID;
    m_Value3ID = value3ID;
  }

  @Override
  public String getTitle() {
    // Energy pages carry no title, so the empty string is returned for every constant.
    return "";
  }

  @Override
  public String getCaption() {
    return getCaptionString(m_CaptionID);
  }

  @Override
  public String getValue1String() {
    return getCaptionString(m_Value1ID);
  }

  @Override
  public String getValue2String() {
    return getCaptionString(m_Value2ID);
  }

  @Override
  public String getValue3String() {
    return getCaptionString(m_Value3ID);
  }

  private String getCaptionString(final ICaptionItem item) {
    // A null item gives "". If getDisplayString itself returns null, Optional.map gives an empty
    // Optional, so the result is still "". For DISP_APPENERGY_SUM, value 1 and value 3 are both
    // null and come out as "".
    return Optional.ofNullable(item).map(ICaptionItem::getDisplayString).orElse("");
  }

}
