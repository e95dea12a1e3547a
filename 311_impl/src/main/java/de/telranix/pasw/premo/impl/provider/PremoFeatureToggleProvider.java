/*
 * Settles once, at class load, whether Premo licensing is active and in which mode, and uses
 * marker files in the user directory as switches. The static block derives the flags from the
 * branding, from the premo_force_old_licensing, premo_dev and premo_test files, from detection of
 * the NetBeans integration test harness, and from a system property. The getters then return these
 * fixed values for the life of the JVM. switchToPremo, switchToOldLicensing and forbidAutoRestart
 * only delete or create files, so a Premo switch takes effect after a restart, while
 * isAutoRestartAllowed checks its file on every call.
 */
package de.telranix.pasw.premo.impl.provider;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.modules.Places;
import org.openide.util.NbBundle;

@ServiceProvider(service = de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider.class)
public class PremoFeatureToggleProvider implements IPremoFeatureToggleProvider {

	  private static final Logger LOGGER = Logger.getLogger(PremoFeatureToggleProvider.class.getName());

	  private static final String FT_NEW_CUSTOMER = "pasw-feature-premo-new-customer";

	  private static final File USER_DIR = Places.getUserDirectory();
	  /**
	   * Not final because the switch assigns it; it is written only in the static block.
	   */
	  private static boolean IS_GRIDVIS = false;
	  private static final boolean IS_PREMO_ACTIVE;
	  private static final boolean IS_PREMO_DEVMODE;
	  private static final boolean IS_PREMO_TESTMODE;
	  private static final boolean IS_NEW_CUSTOMER;

	  static {
		  final String branding = NbBundle.getBranding();
		  // The gridvis, server and hub brandings enable Premo, the ecoexgo brandings do not, and
		  // an unknown branding fails the assert when assertions are on and is otherwise treated
		  // as non-GridVis.
		  switch (branding) {
		  case "gridvis":
		  case "server":
		  case "hub": {
			  IS_GRIDVIS = true;
			  break;
		  }
		  case "ecoexgo":
		  case "ecoexgoserver": {
			  IS_GRIDVIS = false;
			  break;
		  }
		  default: {
			  assert (false) : String.format("Branding >%s< unknown !!! Fix it!", branding);
			  IS_GRIDVIS = false;
			  break;
		  }
		  }
		  
	    // All three conditions must hold; for example, gridvis branding with no
	    // force-old-licensing file and no test harness gives true.
	    IS_PREMO_ACTIVE = IS_GRIDVIS
	        && !getMarkerFileForceOldLicensing().exists() && !isNetbeansIntegrationTestActive();
	    IS_PREMO_DEVMODE = getMarkerFileDev().exists();
	    IS_PREMO_TESTMODE = getMarkerFileTest().exists();


	    // Boolean.valueOf is true only for the text true in any letter case; any other value or an
	    // absent property gives false.
	    IS_NEW_CUSTOMER = Boolean.valueOf(System.getProperty(FT_NEW_CUSTOMER, "false"));

	    LOGGER.log(Level.INFO, () -> ">>> PREMO TOGGLE PROVIDER INFO");
	    LOGGER.log(Level.INFO, () -> String.format(">>> USER_DIR: %s - IS_PREMO_ACTIVE: %s - IS_PREMO_DEVMODE: %s", USER_DIR.toString(),
	        IS_PREMO_ACTIVE, IS_PREMO_DEVMODE));
	  }

	  @Override
	  public boolean isPremoActive() {
	    return IS_PREMO_ACTIVE;
	  }

	  @Override
	  public boolean isNewCustomer() {
	    return IS_NEW_CUSTOMER;
	  }

	  @Override
	  public void switchToPremo() {
	    File file = getMarkerFileForceOldLicensing();

	    // A missing file needs no action, and a failed delete is only logged, so the caller is not
	    // told.
	    if (file.exists()) {
	      boolean successfulDelete = file.delete();

	      if (!successfulDelete) {
	        LOGGER.log(Level.SEVERE, "Could not delete premo marker file {0}", file.getName());
	      }
	    }
	  }

	  @Override
	  public void switchToOldLicensing() {
	    File file = getMarkerFileForceOldLicensing();

	    try {
	      // createNewFile returns false when the file already exists, which is ignored, so
	      // repeated calls are harmless.
	      file.createNewFile();
	    } catch (IOException ex) {
	      LOGGER.log(Level.SEVERE, ex, () -> "Could not create premo marker file " + file.getName());
	    }
	  }

	  private static boolean isNetbeansIntegrationTestActive() {
	    try {
	      // The harness counts as active when TopSecurityManager was loaded by something other
	      // than the JVM application class loader (the Launcher or ClassLoaders variant); if the
	      // class cannot be found, it counts as inactive.
	      Class<?> c = PremoFeatureToggleProvider.class.getClassLoader().loadClass("org.netbeans.TopSecurityManager");
	      String classLoaderName = c.getClassLoader().getClass().getName();

	      if (classLoaderName.endsWith(".Launcher$AppClassLoader")
	          || classLoaderName.endsWith(".ClassLoaders$AppClassLoader")) {
	        return false;
	      }

	      LOGGER.log(Level.INFO, () -> ">>> Netbeans Integration Test Active !!!");

	      return true;
	    } catch (ClassNotFoundException ex) {
	      LOGGER.log(Level.WARNING, "org.netbeans.TopSecurityManager not found!", ex);
	      return false;
	    }
	  }

	  private static File getMarkerFileForceOldLicensing() {
	    return new File(USER_DIR, "premo_force_old_licensing");
	  }

	  private static File getMarkerFileDev() {
	    return new File(USER_DIR, "premo_dev");
	  }

	  private static File getMarkerFileTest() {
	    return new File(USER_DIR, "premo_test");
	  }

	  private static File getMarkerFileAutoRestartForbidden() {
	    return new File(USER_DIR, "premo_no_auto_restart");
	  }

	  @Override
	  public Mode getMode() {
	    // Inactive always gives OFF; when active, premo_test wins with TEST, premo_dev alone gives
	    // DEV, and neither file gives PROD.
	    if (IS_PREMO_ACTIVE) {
	      if (IS_PREMO_DEVMODE) {
	        return IS_PREMO_TESTMODE ? Mode.TEST : Mode.DEV;
	      } else {
	        return IS_PREMO_TESTMODE ? Mode.TEST : Mode.PROD;
	      }
	    } else {
	      return Mode.OFF;
	    }
	  }

	  @Override
	  public void forbidAutoRestart() {
	    File file = getMarkerFileAutoRestartForbidden();
	    try {
	      file.createNewFile();
	    } catch (IOException ex) {
	      LOGGER.log(Level.SEVERE, ex, () -> "Could not create premo marker file " + file.getName());
	    }
	  }

	  @Override
	  public boolean isAutoRestartAllowed() {
	    // Checked against the file on every call, unlike the flags fixed at class load.
	    return !getMarkerFileAutoRestartForbidden().exists();
	  }

}
