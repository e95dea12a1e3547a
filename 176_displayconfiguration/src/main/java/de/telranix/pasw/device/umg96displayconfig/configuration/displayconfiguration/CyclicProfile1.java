/*
 * Declares the fixed profile CYCLICFIXED1 as a set of ten captions. The private constructor builds
 * the shared instance from initDisplays, which getInstance returns and CyclicDisplayProfiles puts
 * in its fixed set. The public constructor keeps the same profile type but takes a caption set
 * given by the caller.
 */
package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptionsEnergy;

import java.util.LinkedHashSet;
import java.util.Set;

public class CyclicProfile1 extends BaseProfileDeclaration {

  /**
   * Created once when the class loads and shared by every caller of getInstance.
   */
  private static final CyclicProfile1 INSTANCE = new CyclicProfile1();


  private CyclicProfile1() {
    // A LinkedHashSet keeps the captions in the order initDisplays adds them.
    super(IDisplayConfiguration.ProfileType.CYCLICFIXED1, initDisplays(new LinkedHashSet<IDisplayCaptions>()));
  }


  /**
   * Erzeugt ein {@link CyclicProfile1} object.
   *
   * @param activepos
   *          Profile
   */
  public CyclicProfile1(final Set<IDisplayCaptions> activepos) {
    // The caller's set is passed on as given, so it can hold any captions, not only the default
    // ten.
    super(IDisplayConfiguration.ProfileType.CYCLICFIXED1, activepos);
  }


  /**
   * Adds the ten default captions to the given set and returns that same set. Captions already in
   * the set stay there and are not added twice.
   */
  public static Set<IDisplayCaptions> initDisplays(final Set<IDisplayCaptions> activepos) {

    activepos.add(DisplayCaptions.DISP_ULN);
    activepos.add(DisplayCaptions.DISP_IL123);
    activepos.add(DisplayCaptions.DISP_PSUM);
    activepos.add(DisplayCaptions.DISP_QSUM);
    activepos.add(DisplayCaptions.DISP_COSPHI_SUM);
    activepos.add(DisplayCaptions.DISP_FREQ_ROTDIR);
    activepos.add(DisplayCaptionsEnergy.DISP_ACTENERGY_SUM);
    activepos.add(DisplayCaptionsEnergy.DISP_ACTENERGY_CONS_SUM);
    activepos.add(DisplayCaptionsEnergy.DISP_ACTENERGY_SUPPL_SUM);
    activepos.add(DisplayCaptionsEnergy.DISP_REACTENERGY_IND_SUM);

    return activepos;
  }


  /**
   * Returns the shared instance, not a new object, so every caller gets the same declaration.
   */
  public static IProfileDeclaration getInstance() {
    return INSTANCE;
  }
}
