package de.telranix.pasw.scripting.gridvis.script.api.rewi;

/**
 * DataExportCategory needs one registered in the default Lookup to build its image file names.
 */
public interface IBrandingProvider
{
	/**
	 * @return the branding name, used to select the branded images.
	 */
	String getBranding();
}
