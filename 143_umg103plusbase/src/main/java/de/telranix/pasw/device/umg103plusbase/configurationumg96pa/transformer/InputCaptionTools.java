/*
 * Exposes the two transformer captions to code outside the package, since the message accessors
 * are package-private.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.transformer;

public final class InputCaptionTools {

	private InputCaptionTools() {
	}

	public static String getCaptionForOverall() {
		return Bundle.Device_UMG96PA_TransformerOverall();
	}

	public static String getCaptionForL4() {
		return Bundle.Device_UMG96PA_TransformerL4();
	}
}
