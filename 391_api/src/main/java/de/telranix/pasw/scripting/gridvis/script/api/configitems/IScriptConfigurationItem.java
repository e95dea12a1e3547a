package de.telranix.pasw.scripting.gridvis.script.api.configitems;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScript;

import java.util.Set;

/**
 * script configuration items for selecting a script
 *
 */
public interface IScriptConfigurationItem extends IConfigurationItem {
	/**
	 * property identifier
	 */
	String PROPERTY_SCRIPT = "SCRIPT";

	/**
	 * interface for class wrapping both {@link IGridVisScript} and
	 * display name retrieved from {@link IGridVisScript#getDisplayName()}
	 */
	interface GridVisScriptElement {
		/**
		 * @return the GridVis script
		 */
		IGridVisScript getGridVisScript();

		/**
		 * @return the key
		 */
		String getKey();

		/**
		 * @return the description
		 */
		String getDescription();
	}

	/**
	 * @return the selected script
	 */
	Element<GridVisScriptElement> getScript();

	/**
	 * @return the set of collected scripts
	 */
	Set<GridVisScriptElement> getScripts();
}
