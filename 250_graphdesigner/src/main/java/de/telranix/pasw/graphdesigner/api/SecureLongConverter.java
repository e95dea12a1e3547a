/*
 * Parses the string form of any object into a long, falling back to 0 and logging the failure at
 * FINEST instead of throwing.
 */
package de.telranix.pasw.graphdesigner.api;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SecureLongConverter {

	private SecureLongConverter() {}

	public static long convertToLongSecure(String attribute, Object longObject) {
		long converted;
		try {
			// String.valueOf turns null into the text "null", so a null input fails to parse and
			// yields 0.
			converted = Long.parseLong(String.valueOf(longObject));
		} catch (NumberFormatException nfe) {
			converted = 0;
			String msg = String.format("Could not convert attribute %s to Timestamp: %s. Will set to empty default...", attribute, longObject);
			Logger.getLogger(SecureLongConverter.class.getName()).log(Level.FINEST, msg, nfe);
		}
		return converted;
	}

}
