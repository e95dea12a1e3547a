package de.telranix.pasw.opcua.impl.genericdevice.license;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;

/**
 * Class that returns whether the module is licensed by a valid license, or not.
 *
 */
public final class ModuleLicense { 
    /**
     * When true, isModuleLicensed reports licensed without asking the license manager; only
     * isOverwriteByUnitTest sets it.
     */
    private static boolean g_OverwriteByUnitTest = false;

    private ModuleLicense() { 
    }
    
    public static void isOverwriteByUnitTest(boolean isOverwriteByUnitTest) { 
        g_OverwriteByUnitTest = isOverwriteByUnitTest;
    }
    
   /**
     * Returns <code>true</code>, if the module is a valid license, <code>false</code> if not.
     *
     * @return <code>true</code>, if the module is a valid license
     */
    public static boolean isModuleLicensed() { 
        // The override short-circuits, so no license lookup happens while it is set.
        return g_OverwriteByUnitTest ? true : isModuleLicensedInternal();
    }
    
    private static boolean isModuleLicensedInternal() {
        ILicense license = LicenseManager.getDefault().getLicense();
        // Both checks must pass: a valid license that is not valid for Edition.ULTIMATE still
        // yields false.
        return license.isValid() && license.isValidForEdition(Edition.ULTIMATE); 
    }
}
