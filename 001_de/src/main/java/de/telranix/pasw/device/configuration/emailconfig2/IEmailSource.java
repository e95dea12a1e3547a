/*
 * Minimal contract for an email source: it supplies only a display string.
 */
package de.telranix.pasw.device.configuration.emailconfig2;

public interface IEmailSource {
	public String getDisplayString();
}
