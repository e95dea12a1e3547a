package de.telranix.pasw.license.impl.base.constants;

/**
 * Static accessors for texts from this package's resource bundle, so their values change without
 * code changes.
 */
public class Base {

	/**
	 * Gives the license file extension.
	 * 
	 * @return File extension.
	 */
	public static String getLicenseExtension() {
		return Bundle.TXT_LicenseExtension();
	}
	
	/**
	 * Gives the request file extension.
	 * 
	 * @return File extension.
	 */
	public static String getRequestExtension() {
		return Bundle.TXT_RequestExtension();
	}

	/**
	 * Gives the URL where to request a new license file.
	 * 
	 * @return The URL as String.
	 */
	public static String getLicenseUrl() {
		return Bundle.TXT_LicenseURL();
	}

}
