/*
 * Builds the display grid for a device: a map from each (row, column) position to the caption
 * shown there, plus a map from a visible row to its row in the device's configuration bit pattern.
 * A subclass fills both maps in initDisplayContent by calling initBaseMap, addDisplayRow,
 * addInvisibleDisplayRow, addDisplayPosition and removeDisplayPosition. createDisplayList then
 * runs that fill and hands back both maps as read-only views. Two counters are shared by the
 * helpers: visible rows advance both, and invisible rows advance only the bit-pattern counter, so
 * every visible row added after one is mapped to a later pattern row.
 */
package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.DisplayPosition;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptionsEnergy;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptionsHarmonics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseDisplayArrayBuilder {

  /**
   * Row index that the next addDisplayRow call will use for its DisplayPosition keys; only
   * addDisplayRow advances it.
   */
  private int m_RowNumber = 0;
  /**
   * Row index of the next row in the device bit pattern; it equals m_RowNumber until
   * addInvisibleDisplayRow is called, and from then on is larger by the number of invisible rows
   * added.
   */
  private int m_RowNumberAtDeviceBitPattern = 0;
  /**
   * Caption per grid position; a later put at the same position replaces the earlier caption.
   */
  private final Map<DisplayPosition, IDisplayCaptions> m_DisplayList;
  /**
   * Holds only rows whose bit-pattern row differs from their visible row, so a row with no entry
   * sits at the same index in both.
   */
  private final Map<Integer, Integer> m_DisplayRowToConfigPatternRow = new HashMap<>();

  public BaseDisplayArrayBuilder() {
    m_DisplayList = new HashMap<>(40);
  }


  /**
   * Implementations fill the grid here through the protected helpers; the rows get their numbers
   * from the order of the addDisplayRow and addInvisibleDisplayRow calls made.
   */
  protected abstract void initDisplayContent();


  /**
   * Each call runs initDisplayContent again on the same maps and counters, which are never reset,
   * so a second call adds rows after those of the first.
   */
  public IDisplayDeclarationParameter createDisplayList() {

    initDisplayContent();

    // The unmodifiable wrappers reject changes made through the returned maps, but the builder's
    // own maps stay writable.
    return ImmutableIDisplayDeclarationParameter.builder().displayList(Collections.unmodifiableMap(m_DisplayList))
        .displayRowToConfigPatternRow(Collections.unmodifiableMap(m_DisplayRowToConfigPatternRow)).build();
  }


  /**
   * Adds 32 rows, numbered from the current row counter (0 to 31 if called first), with between
   * one and eight columns each. Because rows are numbered by call order, inserting, removing or
   * reordering a call here shifts the visible and bit-pattern row of every row after it.
   */
  protected void initBaseMap() {
    addDisplayRow(DisplayCaptions.DISP_ULN, DisplayCaptions.DISP_ULN_AVG, DisplayCaptions.DISP_ULN_MAX,
        DisplayCaptions.DISP_ULN_MIN);
    addDisplayRow(DisplayCaptions.DISP_ULL, DisplayCaptions.DISP_ULL_AVG, DisplayCaptions.DISP_ULL_MAX,
        DisplayCaptions.DISP_ULL_MIN);
    addDisplayRow(DisplayCaptions.DISP_IL123, DisplayCaptions.DISP_IL123_AVG, DisplayCaptions.DISP_IL123_MAX,
        DisplayCaptions.DISP_IL123_MAXAVG);
    addDisplayRow(DisplayCaptions.DISP_IN, DisplayCaptions.DISP_IN_AVG, DisplayCaptions.DISP_IN_MAX,
        DisplayCaptions.DISP_IN_MAXAVG);
    addDisplayRow(DisplayCaptions.DISP_PL, DisplayCaptions.DISP_PL_AVG, DisplayCaptions.DISP_PL_MAX);
    addDisplayRow(DisplayCaptions.DISP_PSUM, DisplayCaptions.DISP_PSUM_AVG, DisplayCaptions.DISP_PSUM_MAX,
        DisplayCaptions.DISP_PSUM_MAXAVG);
    addDisplayRow(DisplayCaptions.DISP_SL, DisplayCaptions.DISP_SL_AVG, DisplayCaptions.DISP_SL_MAX);
    addDisplayRow(DisplayCaptions.DISP_SSUM, DisplayCaptions.DISP_SSUM_AVG, DisplayCaptions.DISP_SSUM_MAX);
    addDisplayRow(DisplayCaptions.DISP_QL, DisplayCaptions.DISP_QL_AVG, DisplayCaptions.DISP_QL_MAXIND);
    addDisplayRow(DisplayCaptions.DISP_QSUM, DisplayCaptions.DISP_QSUM_AVG, DisplayCaptions.DISP_QSUM_MAXIND);
    addDisplayRow(DisplayCaptions.DISP_THDU_L1N, DisplayCaptions.DISP_THDU_L2N, DisplayCaptions.DISP_THDU_L3N);
    addDisplayRow(DisplayCaptions.DISP_THDI_L1, DisplayCaptions.DISP_THDI_L2, DisplayCaptions.DISP_THDI_L3);
    addDisplayRow(DisplayCaptions.DISP_THDU_L1N_MAX, DisplayCaptions.DISP_THDU_L2N_MAX,
        DisplayCaptions.DISP_THDU_L3N_MAX);
    addDisplayRow(DisplayCaptions.DISP_THDI_L1_MAX, DisplayCaptions.DISP_THDI_L2_MAX,
        DisplayCaptions.DISP_THDI_L3_MAX);
    // A one-column row: the caption is placed at column 0 only.
    addDisplayRow(DisplayCaptions.DISP_COSPHI_L);
    addDisplayRow(DisplayCaptions.DISP_COSPHI_SUM, DisplayCaptions.DISP_COSPHI_SUM_AVG);
    addDisplayRow(DisplayCaptions.DISP_FREQ_ROTDIR);
    addDisplayRow(DisplayCaptionsEnergy.DISP_ACTENERGY_SUM, DisplayCaptionsEnergy.DISP_ACTENERGY_CONS_SUM,
        DisplayCaptionsEnergy.DISP_ACTENERGY_SUPPL_SUM, DisplayCaptionsEnergy.DISP_APPENERGY_SUM);
    addDisplayRow(DisplayCaptionsEnergy.DISP_REACTENERGY_IND_SUM, DisplayCaptionsEnergy.DISP_REACTENERGY_CAP_SUM,
        DisplayCaptionsEnergy.DISP_REACTENERGY_SUM);
    // The widest non-harmonic row, with seven columns, 0 to 6.
    addDisplayRow(DisplayCaptions.DISP_RUNTIME, DisplayCaptions.DISP_RUNTIME_COMP1A,
        DisplayCaptions.DISP_RUNTIME_COMP1B, DisplayCaptions.DISP_RUNTIME_COMP1C, DisplayCaptions.DISP_RUNTIME_COMP2A,
        DisplayCaptions.DISP_RUNTIME_COMP2B, DisplayCaptions.DISP_RUNTIME_COMP2C);
    // The next twelve rows have eight columns each, the odd orders 01 to 15: six rows for the
    // present values, then six for the _MAX values.
    addDisplayRow(DisplayCaptionsHarmonics.DISP_DFT_UL1N_01, DisplayCaptionsHarmonics.DISP_DFT_UL1N_03,
        DisplayCaptionsHarmonics.DISP_DFT_UL1N_05, DisplayCaptionsHarmonics.DISP_DFT_UL1N_07,
        DisplayCaptionsHarmonics.DISP_DFT_UL1N_09, DisplayCaptionsHarmonics.DISP_DFT_UL1N_11,
        DisplayCaptionsHarmonics.DISP_DFT_UL1N_13, DisplayCaptionsHarmonics.DISP_DFT_UL1N_15);
    addDisplayRow(DisplayCaptionsHarmonics.DISP_DFT_UL2N_01, DisplayCaptionsHarmonics.DISP_DFT_UL2N_03,
        DisplayCaptionsHarmonics.DISP_DFT_UL2N_05, DisplayCaptionsHarmonics.DISP_DFT_UL2N_07,
        DisplayCaptionsHarmonics.DISP_DFT_UL2N_09, DisplayCaptionsHarmonics.DISP_DFT_UL2N_11,
        DisplayCaptionsHarmonics.DISP_DFT_UL2N_13, DisplayCaptionsHarmonics.DISP_DFT_UL2N_15);
    addDisplayRow(DisplayCaptionsHarmonics.DISP_DFT_UL3N_01, DisplayCaptionsHarmonics.DISP_DFT_UL3N_03,
        DisplayCaptionsHarmonics.DISP_DFT_UL3N_05, DisplayCaptionsHarmonics.DISP_DFT_UL3N_07,
        DisplayCaptionsHarmonics.DISP_DFT_UL3N_09, DisplayCaptionsHarmonics.DISP_DFT_UL3N_11,
        DisplayCaptionsHarmonics.DISP_DFT_UL3N_13, DisplayCaptionsHarmonics.DISP_DFT_UL3N_15);
    addDisplayRow(DisplayCaptionsHarmonics.DISP_DFT_IL1_01, DisplayCaptionsHarmonics.DISP_DFT_IL1_03,
        DisplayCaptionsHarmonics.DISP_DFT_IL1_05, DisplayCaptionsHarmonics.DISP_DFT_IL1_07,
        DisplayCaptionsHarmonics.DISP_DFT_IL1_09, DisplayCaptionsHarmonics.DISP_DFT_IL1_11,
        DisplayCaptionsHarmonics.DISP_DFT_IL1_13, DisplayCaptionsHarmonics.DISP_DFT_IL1_15);
    addDisplayRow(DisplayCaptionsHarmonics.DISP_DFT_IL2_01, DisplayCaptionsHarmonics.DISP_DFT_IL2_03,
        DisplayCaptionsHarmonics.DISP_DFT_IL2_05, DisplayCaptionsHarmonics.DISP_DFT_IL2_07,
        DisplayCaptionsHarmonics.DISP_DFT_IL2_09, DisplayCaptionsHarmonics.DISP_DFT_IL2_11,
        DisplayCaptionsHarmonics.DISP_DFT_IL2_13, DisplayCaptionsHarmonics.DISP_DFT_IL2_15);
    addDisplayRow(DisplayCaptionsHarmonics.DISP_DFT_IL3_01, DisplayCaptionsHarmonics.DISP_DFT_IL3_03,
        DisplayCaptionsHarmonics.DISP_DFT_IL3_05, DisplayCaptionsHarmonics.DISP_DFT_IL3_07,
        DisplayCaptionsHarmonics.DISP_DFT_IL3_09, DisplayCaptionsHarmonics.DISP_DFT_IL3_11,
        DisplayCaptionsHarmonics.DISP_DFT_IL3_13, DisplayCaptionsHarmonics.DISP_DFT_IL3_15);
    addDisplayRow(DisplayCaptionsHarmonics.DISP_DFT_UL1N_01_MAX, DisplayCaptionsHarmonics.DISP_DFT_UL1N_03_MAX,
        DisplayCaptionsHarmonics.DISP_DFT_UL1N_05_MAX, DisplayCaptionsHarmonics.DISP_DFT_UL1N_07_MAX,
        DisplayCaptionsHarmonics.DISP_DFT_UL1N_09_MAX, DisplayCaptionsHarmonics.DISP_DFT_UL1N_11_MAX,
        DisplayCaptionsHarmonics.DISP_DFT_UL1N_13_MAX, DisplayCaptionsHarmonics.DISP_DFT_UL1N_15_MAX);
    addDisplayRow(DisplayCaptionsHarmonics.DISP_DFT_UL2N_01_MAX, DisplayCaptionsHarmonics.DISP_DFT_UL2N_03_MAX,
        DisplayCaptionsHarmonics.DISP_DFT_UL2N_05_MAX, DisplayCaptionsHarmonics.DISP_DFT_UL2N_07_MAX,
        DisplayCaptionsHarmonics.DISP_DFT_UL2N_09_MAX, DisplayCaptionsHarmonics.DISP_DFT_UL2N_11_MAX,
        DisplayCaptionsHarmonics.DISP_DFT_UL2N_13_MAX, DisplayCaptionsHarmonics.DISP_DFT_UL2N_15_MAX);
    addDisplayRow(DisplayCaptionsHarmonics.DISP_DFT_UL3N_01_MAX, DisplayCaptionsHarmonics.DISP_DFT_UL3N_03_MAX,
        DisplayCaptionsHarmonics.DISP_DFT_UL3N_05_MAX, DisplayCaptionsHarmonics.DISP_DFT_UL3N_07_MAX,
        DisplayCaptionsHarmonics.DISP_DFT_UL3N_09_MAX, DisplayCaptionsHarmonics.DISP_DFT_UL3N_11_MAX,
        DisplayCaptionsHarmonics.DISP_DFT_UL3N_13_MAX, DisplayCaptionsHarmonics.DISP_DFT_UL3N_15_MAX);
    addDisplayRow(DisplayCaptionsHarmonics.DISP_DFT_IL1_01_MAX, DisplayCaptionsHarmonics.DISP_DFT_IL1_03_MAX,
        DisplayCaptionsHarmonics.DISP_DFT_IL1_05_MAX, DisplayCaptionsHarmonics.DISP_DFT_IL1_07_MAX,
        DisplayCaptionsHarmonics.DISP_DFT_IL1_09_MAX, DisplayCaptionsHarmonics.DISP_DFT_IL1_11_MAX,
        DisplayCaptionsHarmonics.DISP_DFT_IL1_13_MAX, DisplayCaptionsHarmonics.DISP_DFT_IL1_15_MAX);
    addDisplayRow(DisplayCaptionsHarmonics.DISP_DFT_IL2_01_MAX, DisplayCaptionsHarmonics.DISP_DFT_IL2_03_MAX,
        DisplayCaptionsHarmonics.DISP_DFT_IL2_05_MAX, DisplayCaptionsHarmonics.DISP_DFT_IL2_07_MAX,
        DisplayCaptionsHarmonics.DISP_DFT_IL2_09_MAX, DisplayCaptionsHarmonics.DISP_DFT_IL2_11_MAX,
        DisplayCaptionsHarmonics.DISP_DFT_IL2_13_MAX, DisplayCaptionsHarmonics.DISP_DFT_IL2_15_MAX);
    addDisplayRow(DisplayCaptionsHarmonics.DISP_DFT_IL3_01_MAX, DisplayCaptionsHarmonics.DISP_DFT_IL3_03_MAX,
        DisplayCaptionsHarmonics.DISP_DFT_IL3_05_MAX, DisplayCaptionsHarmonics.DISP_DFT_IL3_07_MAX,
        DisplayCaptionsHarmonics.DISP_DFT_IL3_09_MAX, DisplayCaptionsHarmonics.DISP_DFT_IL3_11_MAX,
        DisplayCaptionsHarmonics.DISP_DFT_IL3_13_MAX, DisplayCaptionsHarmonics.DISP_DFT_IL3_15_MAX);
  }


  /**
   * Puts the captions into columns 0, 1, 2 and so on of the current row, in argument order.
   * Example: after two visible rows and one invisible row, m_RowNumber is 2 and the bit-pattern
   * counter is 3, so this call fills row 2 and records 2 -> 3. With no arguments it adds no
   * caption but still uses up a row number.
   */
  protected void addDisplayRow(final IDisplayCaptions... p_Displays) {
    int colCount = 0;
    for (final IDisplayCaptions display : p_Displays) {
      m_DisplayList.put(new DisplayPosition(m_RowNumber, colCount), display);
      colCount++;
    }
    // An entry is stored only when the two counters differ, which happens only after an invisible
    // row has been added.
    if (m_RowNumberAtDeviceBitPattern != m_RowNumber) {
      m_DisplayRowToConfigPatternRow.put(m_RowNumber, m_RowNumberAtDeviceBitPattern);
    }
    // Both counters advance together, so any offset from earlier invisible rows carries over to
    // all later rows.
    m_RowNumber++;
    m_RowNumberAtDeviceBitPattern++;
  }


  /**
   * Sets or replaces one cell without touching either counter. A row at or beyond the current row
   * counter can later be overwritten, column by column, by addDisplayRow.
   */
  protected void addDisplayPosition(final int row, final int column, final IDisplayCaptions p_Display) {
    m_DisplayList.put(new DisplayPosition(row, column), p_Display);
  }


  /**
   * Reserves a row in the device bit pattern that gets no visible row and no captions, which
   * pushes every later visible row one pattern row further down.
   */
  protected void addInvisibleDisplayRow() {
    m_RowNumberAtDeviceBitPattern++;
  }


  /**
   * Removes only the caption at that cell: the row counters and the row mapping keep their values,
   * and a cell that holds nothing is left as it is.
   */
  protected void removeDisplayPosition(final int row, final int column) {
    m_DisplayList.remove(new DisplayPosition(row, column));
  }

}
