/*
 * Declares the fixed profile CYCLICFIXED2, the largest of the three with twenty captions,
 * following the same pattern as the other fixed profiles. The private constructor builds the
 * shared instance that getInstance returns, in the order initDisplays adds the captions. The
 * public constructor keeps the profile type but takes the caller's caption set.
 */
package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptionsEnergy;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptionsHarmonics;

import java.util.LinkedHashSet;
import java.util.Set;

public class CyclicProfile2 extends BaseProfileDeclaration {

  /**
   * Built once when the class loads through the private constructor; this is the object that
   * CyclicDisplayProfiles places in its fixed set.
   */
  private static final CyclicProfile2 INSTANCE = new CyclicProfile2();


  private CyclicProfile2() {
    // A LinkedHashSet keeps the twenty captions in the order initDisplays adds them.
    super(IDisplayConfiguration.ProfileType.CYCLICFIXED2, initDisplays(new LinkedHashSet<IDisplayCaptions>()));
  }


  /**
   * Erzeugt ein {@link CyclicProfile2} Object.
   *
   * @param activepos
   *          Profile.
   */
  public CyclicProfile2(final Set<IDisplayCaptions> activepos) {
    // The given set is passed on unchanged, so a caller can declare a CYCLICFIXED2 profile with a
    // different selection.
    super(IDisplayConfiguration.ProfileType.CYCLICFIXED2, activepos);
  }


  /**
   * Adds twenty captions to the given set and returns the same set, leaving any captions already
   * there in place. Most are column-0 captions of rows from initBaseMap; the consumed and supplied
   * active-energy captions sit in columns 1 and 2 of the active-energy row.
   */
  public static Set<IDisplayCaptions> initDisplays(final Set<IDisplayCaptions> activepos) {

    activepos.add(DisplayCaptions.DISP_ULN);
    activepos.add(DisplayCaptions.DISP_ULL);
    activepos.add(DisplayCaptions.DISP_IL123);
    activepos.add(DisplayCaptions.DISP_IN);
    activepos.add(DisplayCaptions.DISP_PL);
    activepos.add(DisplayCaptions.DISP_PSUM);
    activepos.add(DisplayCaptions.DISP_SL);
    activepos.add(DisplayCaptions.DISP_COSPHI_SUM);
    activepos.add(DisplayCaptions.DISP_FREQ_ROTDIR);
    activepos.add(DisplayCaptionsEnergy.DISP_ACTENERGY_SUM);
    activepos.add(DisplayCaptionsEnergy.DISP_ACTENERGY_CONS_SUM);
    activepos.add(DisplayCaptionsEnergy.DISP_ACTENERGY_SUPPL_SUM);
    activepos.add(DisplayCaptionsEnergy.DISP_REACTENERGY_IND_SUM);
    activepos.add(DisplayCaptions.DISP_RUNTIME);
    // These six are the column-0 captions of the six harmonic rows with present values in
    // initBaseMap; none of the _MAX harmonic rows is included.
    activepos.add(DisplayCaptionsHarmonics.DISP_DFT_UL1N_01);
    activepos.add(DisplayCaptionsHarmonics.DISP_DFT_UL2N_01);
    activepos.add(DisplayCaptionsHarmonics.DISP_DFT_UL3N_01);
    activepos.add(DisplayCaptionsHarmonics.DISP_DFT_IL1_01);
    activepos.add(DisplayCaptionsHarmonics.DISP_DFT_IL2_01);
    activepos.add(DisplayCaptionsHarmonics.DISP_DFT_IL3_01);

    return activepos;
  }


  /**
   * Returns the single shared instance.
   */
  public static IProfileDeclaration getInstance() {
    return INSTANCE;
  }
}
