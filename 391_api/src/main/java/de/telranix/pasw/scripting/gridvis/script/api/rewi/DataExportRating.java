package de.telranix.pasw.scripting.gridvis.script.api.rewi;

/**
 * Rating of data exports.
 */
public enum DataExportRating
{
	/**
	 * Only two ratings exist; DefaultReWiProperties always reports Recommended.
	 */
	Recommended, Archive
}
