/*
 * Provides package-private accessors for the localized labels of UMG503 device options: analogue
 * output, auxiliary input, three-wire mode, pulse output, IrDA, Profibus, relay output and RS232.
 * Each method looks up its key in the resource bundle of this package through NbBundle on every
 * call, so a missing key surfaces only when that accessor runs.
 */
package de.telranix.pasw.device.umg503.commons;

import org.openide.util.NbBundle;

class Bundle {
    
	static String UMG503_DeviceOptions_ANALOGAUS() {
		return NbBundle.getMessage(Bundle.class, "UMG503.DeviceOptions.ANALOGAUS");
	}

	static String UMG503_DeviceOptions_AUXEIN() {
		return NbBundle.getMessage(Bundle.class, "UMG503.DeviceOptions.AUXEIN");
	}

	static String UMG503_DeviceOptions_DREILEITER() {
		return NbBundle.getMessage(Bundle.class, "UMG503.DeviceOptions.DREILEITER");
	}

	static String UMG503_DeviceOptions_IMPULSAUS() {
		return NbBundle.getMessage(Bundle.class, "UMG503.DeviceOptions.IMPULSAUS");
	}

	static String UMG503_DeviceOptions_IRDA() {
		return NbBundle.getMessage(Bundle.class, "UMG503.DeviceOptions.IRDA");
	}

	static String UMG503_DeviceOptions_PROFIBUS() {
		return NbBundle.getMessage(Bundle.class, "UMG503.DeviceOptions.PROFIBUS");
	}

	static String UMG503_DeviceOptions_RELAISAUS() {
		return NbBundle.getMessage(Bundle.class, "UMG503.DeviceOptions.RELAISAUS");
	}

	static String UMG503_DeviceOptions_RS232() {
		return NbBundle.getMessage(Bundle.class, "UMG503.DeviceOptions.RS232");
	}

    /**
     * Private, so the class serves only as a holder of static accessors and is never instantiated.
     */
    private Bundle() {
    }
}
