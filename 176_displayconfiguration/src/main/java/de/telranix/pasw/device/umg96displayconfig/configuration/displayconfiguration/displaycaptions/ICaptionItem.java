/*
 * Supplies the text that one display caption slot shows.
 */
package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions;

public interface ICaptionItem {
	public abstract String getDisplayString();
}
