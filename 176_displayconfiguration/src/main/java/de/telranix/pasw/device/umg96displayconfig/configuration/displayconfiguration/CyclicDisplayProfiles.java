/*
 * Groups the three fixed cyclic profiles into one collection based on BaseProfileCollection,
 * together with a display declaration and CYCLICUSERPROFILE as the only type in the EnumSet handed
 * on. The profile set is built once when the class loads and is shared by every instance.
 */
package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileCollection;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public class CyclicDisplayProfiles extends BaseProfileCollection {


  private static final Set<IProfileDeclaration> FIX_PROFILES;


  static {
    // The three entries are the singletons of CyclicProfile1, CyclicProfile2 and CyclicProfile3. A
    // HashSet does not keep their insertion order, and the wrapper makes the shared set read-only.
    final Set<IProfileDeclaration> profiles = new HashSet<>(3);
    profiles.add(CyclicProfile1.getInstance());
    profiles.add(CyclicProfile2.getInstance());
    profiles.add(CyclicProfile3.getInstance());
    FIX_PROFILES = Collections.unmodifiableSet(profiles);
  }


  /**
   * Erzeugt ein {@link CyclicDisplayProfiles} Object.
   *
   * @param displayDecl
   *          Display declaration
   */
  public CyclicDisplayProfiles(final DisplayDeclaration displayDecl) {
    // Every collection gets the same shared set of fixed profiles; only the display declaration
    // differs from one instance to the next.
    super(displayDecl, FIX_PROFILES, EnumSet.of(IDisplayConfiguration.ProfileType.CYCLICUSERPROFILE));
  }
}
