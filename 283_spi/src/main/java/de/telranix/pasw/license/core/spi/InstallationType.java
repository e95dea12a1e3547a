/*
 * Lists the two installation kinds a provider can report: desktop or server.
 */
package de.telranix.pasw.license.core.spi;

public enum InstallationType {
	DESKTOP,
	SERVER;
}
