package de.telranix.pasw.scripting.gridvis.script.api;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DefaultReWiProperties;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.util.List;

/**
 * Definition of a script that can be executed by GridVis.
 */
public interface IGridVisScript
{

	/**
	 * Create custom configurations items to be displayed in the execution dialog
	 *
	 * @param dataProvider
	 * @return a list of {@link IConfigurationItem} to be displayed in the script execution dialog
	 */
	 List<IConfigurationItem> createConfigurationItems(IDataProvider dataProvider);

	/**
	 * Runs the script with the given configuration; any exception it throws, checked or not,
	 * passes on to the caller.
	 */
	void execute(IGridVisScriptConfiguration cfg) throws Exception;

	/**
	 *
	 * @return Display name of the script
	 */
	String getDisplayName();

	/**
	 *
	 * @return Unique identifier of the script
	 */
	String getUniqueName();

	/**
	 *
	 * @return A short description (can contain html)
	 */
	String getDescription();


	/**
	 *
	 * @return the data export properties of the script to be used in ReWi
	 */
	default IDataExportProperties getReWiProperties()
	{
		// Default for scripts that do not override this: a wrapper that takes the display name and
		// description from this script and fixed values for everything else.
		return new DefaultReWiProperties( this );
	}
}
