/*
 * Lists the three record types that ValidatorVariables counts. Each constant's name is matched
 * case-insensitively against variable types, and its display name is fetched from Bundle on every
 * call.
 */
package de.telranix.pasw.gema.impl.app.session.bee.skill.validation;

import java.util.function.Supplier;

public enum VariableType
{
	Records(Bundle::ValidatorVariables_VariableType_Records),
	GraphRecords(Bundle::ValidatorVariables_VariableType_GraphRecords),
	HistoricalRecords(Bundle::ValidatorVariables_VariableType_HistoricalRecords);

	private final Supplier<String> m_DisplayName;

	private VariableType(final Supplier<String> displayName)
	{
		m_DisplayName = displayName;
	}

	public String getDisplayName()
	{
		return m_DisplayName.get();
	}
}
