/*
 * Wraps a single ModuleSmartportSelectRow as an additional panel row. addToSettingUISection
 * appends that row to the caller's list, and setConnectionConfig fills it from the
 * IModuleSmartportSelection found in the connection type's lookup. The row is created once and
 * reused, so each later config call replaces the element shown before.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.additionalcomponents;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IModuleSmartportSelection;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.ModuleSmartportSelectRow;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * An entry for the ConnectionSettings panel to select a smartport for a
 * device-module.
 */
public class AdditionalRowsForSmartport implements IAdditionalRow
{
	private final ModuleSmartportSelectRow m_ModuleSmartportSelectRow;

	/**
	 * Creates a new ModuleSmartportSelection-Entry based on a new
	 * SmartportSelectRow.
	 */
	public AdditionalRowsForSmartport()
	{
		this.m_ModuleSmartportSelectRow = new ModuleSmartportSelectRow();
	}

	@Override
	public void addToSettingUISection(List<ComponentRow> uiComponents)
	{
		uiComponents.add(m_ModuleSmartportSelectRow);
	}

	@Override
	public void setConnectionConfig(Optional<? extends IConnectionType> connType)
	{
		// Optional.map turns a null result into empty, so an empty connType, a null lookup or a
		// lookup without IModuleSmartportSelection all end up as empty here.
		Optional<IModuleSmartportSelection> selSmartportOpt = connType.map(IConnectionType::getLookup)
				.map(lkp -> lkp.lookup(IModuleSmartportSelection.class));

		// The row is editable only when a smartport selection was found.
		m_ModuleSmartportSelectRow.enableRow(selSmartportOpt.isPresent());
		// With no selection, the row gets a null element and an empty set; otherwise the
		// LinkedHashSet keeps the list's order and drops repeats, e.g. [A, B, A] becomes {A, B}.
		m_ModuleSmartportSelectRow.setElement(selSmartportOpt.map(IModuleSmartportSelection::getTypeConfig).orElse(null),
				selSmartportOpt.map(IModuleSmartportSelection::getSelectableTypes).map(list -> Sets.newLinkedHashSet(list)).orElseGet(Sets::newLinkedHashSet));
	}
}
