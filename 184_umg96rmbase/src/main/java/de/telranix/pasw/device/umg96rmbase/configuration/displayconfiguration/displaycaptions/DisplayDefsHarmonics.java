/*
 * Nine fixed tables of harmonic caption items, one per voltage or current channel, each holding
 * eight entries. The static block fills every table once, when the class is initialized. The
 * getters then return the stored instance at a given index, so repeated calls with the same index
 * give the same object. Index i stands for harmonic number 2i+1, covering the odd harmonics 1 to
 * 15. An index outside 0–7 throws ArrayIndexOutOfBoundsException.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.CaptionItemValueDFT;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.ICaptionItem;

public class DisplayDefsHarmonics {

  /**
   * The length 8 must match the loop bound in the static block. Otherwise some slots stay null or
   * the loop runs past the end.
   */
  private static final ICaptionItem[] VAL2_DFTUL1N = new ICaptionItem[8];
  private static final ICaptionItem[] VAL2_DFTUL2N = new ICaptionItem[8];
  private static final ICaptionItem[] VAL2_DFTUL3N = new ICaptionItem[8];
  private static final ICaptionItem[] VAL2_DFTUL2L1 = new ICaptionItem[8];
  private static final ICaptionItem[] VAL2_DFTUL3L2 = new ICaptionItem[8];
  private static final ICaptionItem[] VAL2_DFTUL1L3 = new ICaptionItem[8];
  private static final ICaptionItem[] VAL2_DFTIL1 = new ICaptionItem[8];
  private static final ICaptionItem[] VAL2_DFTIL2 = new ICaptionItem[8];
  private static final ICaptionItem[] VAL2_DFTIL3 = new ICaptionItem[8];

  static {
    int nr;
    // odd harmonics only: 1, 3, 5, ... 15
    for (int i = 0; i < 8; i++) {
      // Converts a slot index to the odd harmonic number: i=0 gives 1, i=3 gives 7, i=7 gives 15.
      nr = i * 2 + 1;
      // Each item receives a Bundle reference, a literal pattern containing %d, and nr. All nine
      // tables are filled in the same pass, so the same index always refers to the same harmonic
      // in every table.
      VAL2_DFTUL1N[i] = new CaptionItemValueDFT(Bundle::DisplayConfiguration_UMG96RM_HarmonicsUL1N, "%d.harmonics U L1-N", nr);
      VAL2_DFTUL2N[i] = new CaptionItemValueDFT(Bundle::DisplayConfiguration_UMG96RM_HarmonicsUL2N, "%d.harmonics U L2-N", nr);
      VAL2_DFTUL3N[i] = new CaptionItemValueDFT(Bundle::DisplayConfiguration_UMG96RM_HarmonicsUL3N, "%d.harmonics U L3-N", nr);
      VAL2_DFTUL2L1[i] = new CaptionItemValueDFT(Bundle::DisplayConfiguration_UMG96RM_HarmonicsUL2L1, "%d.harmonics U L2-L1", nr);
      VAL2_DFTUL3L2[i] = new CaptionItemValueDFT(Bundle::DisplayConfiguration_UMG96RM_HarmonicsUL3L2, "%d.harmonics U L3-L2", nr);
      VAL2_DFTUL1L3[i] = new CaptionItemValueDFT(Bundle::DisplayConfiguration_UMG96RM_HarmonicsUL1L3, "%d.harmonics U L1-L3", nr);
      VAL2_DFTIL1[i] = new CaptionItemValueDFT(Bundle::DisplayConfiguration_UMG96RM_HarmonicsIL1, "%d.harmonics I L1", nr);
      VAL2_DFTIL2[i] = new CaptionItemValueDFT(Bundle::DisplayConfiguration_UMG96RM_HarmonicsIL2, "%d.harmonics I L2", nr);
      VAL2_DFTIL3[i] = new CaptionItemValueDFT(Bundle::DisplayConfiguration_UMG96RM_HarmonicsIL3, "%d.harmonics I L3", nr);
    }
  }

  /**
   * Blocks instantiation; all access goes through the static getters.
   */
  private DisplayDefsHarmonics() {
  }

  /**
   * harmIndex is the array slot, not the harmonic number. getVal2DftUL1N(2) returns the item built
   * with nr 5, and harmIndex 8 or any negative value throws.
   */
  public static ICaptionItem getVal2DftUL1N(final int harmIndex) {
    return VAL2_DFTUL1N[harmIndex];
  }

  public static ICaptionItem getVal2DftUL2N(final int harmIndex) {
    return VAL2_DFTUL2N[harmIndex];
  }

  public static ICaptionItem getVal2DftUL3N(final int harmIndex) {
    return VAL2_DFTUL3N[harmIndex];
  }

  public static ICaptionItem getVal2DftUL2L1(final int harmIndex) {
    return VAL2_DFTUL2L1[harmIndex];
  }

  public static ICaptionItem getVal2DftUL3L2(final int harmIndex) {
    return VAL2_DFTUL3L2[harmIndex];
  }

  public static ICaptionItem getVal2DftUL1L3(final int harmIndex) {
    return VAL2_DFTUL1L3[harmIndex];
  }

  /**
   * The current getters follow the same index rule as the voltage getters: slot i holds harmonic
   * 2i+1.
   */
  public static ICaptionItem getVal2DftIL1(final int harmIndex) {
    return VAL2_DFTIL1[harmIndex];
  }

  public static ICaptionItem getVal2DftIL2(final int harmIndex) {
    return VAL2_DFTIL2[harmIndex];
  }

  public static ICaptionItem getVal2DftIL3(final int harmIndex) {
    return VAL2_DFTIL3[harmIndex];
  }

}
