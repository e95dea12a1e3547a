/*
 * Declares the fixed profile CYCLICFIXED3, the smallest of the three, with five captions, each of
 * which is also in CyclicProfile2's default set. The private constructor builds the shared
 * instance that getInstance returns, and the public constructor keeps the profile type but uses
 * the caller's caption set.
 */
package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptions;

import java.util.LinkedHashSet;
import java.util.Set;

public class CyclicProfile3 extends BaseProfileDeclaration {

  /**
   * Built once when the class loads and returned by getInstance; CyclicDisplayProfiles puts this
   * instance in its fixed set.
   */
  private static final CyclicProfile3 INSTANCE = new CyclicProfile3();


  private CyclicProfile3() {
    // A LinkedHashSet keeps the five captions in the order initDisplays adds them.
    super(IDisplayConfiguration.ProfileType.CYCLICFIXED3, initDisplays(new LinkedHashSet<IDisplayCaptions>()));
  }


  /**
   * Erzeugt eine {@link CyclicProfile3} Objekt.
   *
   * @param activepos
   *          Profile.
   */
  public CyclicProfile3(final Set<IDisplayCaptions> activepos) {
    // Uses the caller's set as given instead of the default five captions.
    super(IDisplayConfiguration.ProfileType.CYCLICFIXED3, activepos);
  }


  /**
   * Adds five captions to the given set and returns that same set. Each is the column-0 caption of
   * a row from initBaseMap: the ULN, IL123, PL, PSUM and COSPHI_SUM rows.
   */
  public static Set<IDisplayCaptions> initDisplays(final Set<IDisplayCaptions> activepos) {

    activepos.add(DisplayCaptions.DISP_ULN);
    activepos.add(DisplayCaptions.DISP_IL123);
    activepos.add(DisplayCaptions.DISP_PL);
    activepos.add(DisplayCaptions.DISP_PSUM);
    activepos.add(DisplayCaptions.DISP_COSPHI_SUM);

    return activepos;
  }


  /**
   * Returns the shared instance, never a new one.
   */
  public static IProfileDeclaration getInstance() {
    return INSTANCE;
  }
}
