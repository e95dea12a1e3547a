package de.telranix.pasw.device.hmg600.response;

import de.telranix.pasw.device.impl.base.response.AbstractDiscoveryPortResponseParser;

/**
 * HMG600 Version of ResponseParser
 */
public class ResponseParser extends AbstractDiscoveryPortResponseParser {
	/**
	 * This device reports itself with the UMG604 type string, so responses carrying that type are
	 * accepted.
	 */
	private static final String DEVICE_TYPE_RESPONSE = "UMG604";

	/**
	 * Prüft, ob die Antwort zum Gerät gehört.
	 *
	 * @param responseDeviceType
	 *            Der zu überprüfende Gerätetyp
	 * @param splitResponse
	 *            Die Antwort - gesplittet
	 * @return Ist die Antwort für das Gerät gültig, dann true
	 */
	@Override
	protected boolean isValidForThisDevice(final String responseDeviceType,
			final String[] splitResponse) {
		// Equals is called on the constant, so a null response type returns false instead of
		// throwing.
		return DEVICE_TYPE_RESPONSE.equals(responseDeviceType);
	}

}
