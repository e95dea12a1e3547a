/*
 * Reports extension module support as enabled: the method always returns true.
 */
package de.telranix.pasw.device.umg96pamid.extensionmodulesupport;

public class ExtensionModuleSupport {

	public static boolean isExtensionModuleSupportEnabled() {
        return true;
    }


}
