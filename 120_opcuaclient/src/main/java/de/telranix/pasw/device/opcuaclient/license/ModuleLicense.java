package de.telranix.pasw.device.opcuaclient.license;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;

public final class ModuleLicense {

    /**
     * Static, so a true value applies to every caller in the JVM until it is set back to false.
     */
    private static boolean g_OverwriteByUnitTest = false; //do not set to true with internal code

    private ModuleLicense() {
        //utility class
    }

    /**
     * Intended for unit tests, allowes to overwrite results of
     * {@link #isModuleLicensed()}, to ease developer tests.
     *
     * @param isOverwriteByUnitTest
     */
    public static void isOverwriteByUnitTest(final boolean isOverwriteByUnitTest) {
        // Only this setter changes the flag; nothing resets it automatically after a test.
        g_OverwriteByUnitTest = isOverwriteByUnitTest;
    }

    /**
     * Check if the module itself is properly licensed.
     *
     * @return <code>true</code> if the module itself is properly licensed;
     * otherwise <code>false</code>
     */
    public static boolean  isModuleLicensed() {
        // While the flag is set, the license manager is never consulted.
        return g_OverwriteByUnitTest ? true : isModuleLicensedInternal();
    }

    private static boolean  isModuleLicensedInternal() {
        final ILicense license = LicenseManager.getDefault().getLicense();
        // Both checks must pass: a valid license alone is not enough unless it also covers the
        // ULTIMATE edition.
        return license.isValid() && license.isValidForEdition(Edition.ULTIMATE);
    }

}
