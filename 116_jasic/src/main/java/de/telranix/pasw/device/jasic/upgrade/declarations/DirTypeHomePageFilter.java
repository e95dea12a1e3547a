/*
 * Picks which homepage source directory an upgrade needs, given the directory types present in the
 * archive and the chosen homepage options.
 */
package de.telranix.pasw.device.jasic.upgrade.declarations;

import java.util.Set;

public final class DirTypeHomePageFilter {

   private DirTypeHomePageFilter() {
      // Collection of static methods, no instance required.
   }

   public static IDirTypeRequirement findDirTypeHomepage(Set<DirTypes> dirTypes, Set<HomePageOptions> homepageOptions) {
      IDirTypeRequirement result;
      Set<DirTypes> sourceDirHTML = dirTypes; // just cosmetic for the following if else section
      // With app management, html4 is always required, and isPresent reports whether the archive
      // has it. Otherwise html3 is preferred over html, and both are reported present. If neither
      // exists, the method returns null.
      if (homepageOptions.contains(HomePageOptions.USE_HOMEPAGE_WITH_APPMNGMT)) {
         result = buildResult(DirTypes.DIR_HTML4, sourceDirHTML.contains(DirTypes.DIR_HTML4));
      } else if (sourceDirHTML.contains(DirTypes.DIR_HTML3)) {
         result = buildResult(DirTypes.DIR_HTML3, true);
      } else if (sourceDirHTML.contains(DirTypes.DIR_HTML)) {
         result = buildResult(DirTypes.DIR_HTML, true);
      } else {
         result = null;
      }
      return result;
   }

   private static IDirTypeRequirement buildResult(DirTypes dirType, boolean isPresent) {
      return ImmutableIDirTypeRequirement.builder()
            .srcRequired(dirType)
            .isPresent(isPresent)
            .build();
   }
}
