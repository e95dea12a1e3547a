package de.telranix.pasw.device.ui.connection.componentfactories.ui.additionalcomponents;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.List;
import java.util.Optional;

/**
 * The IAdditionalRow interface represents a row in a panel that can be used to
 * display additional information or settings.
 */
public interface IAdditionalRow
{
	/**
	 * Adds the current row to the setting UI section.
	 *
	 * @param uiComponents
	 *            The list of {@link ComponentRow} objects representing the UI
	 *            components.
	 */
	void addToSettingUISection(List<ComponentRow> uiComponents);

	/**
	 * Sets the connection configuration for the row.
	 *
	 * @param connType
	 *            The connection type to set.
	 */
	void setConnectionConfig(Optional<? extends IConnectionType> connType);
}
