/*
 * Defines three basic project states, each storing a display name taken from Bundle when the
 * constant is built.
 */
package de.telranix.pasw.project.api.state;

public enum BaseProjectState implements ProjectState
{
	/**
	 * Projekt-Status kann nicht entschieden werden.
	 *
	 */
	Unknown(Bundle.BaseProjectState_Unknown()),

	Ready(Bundle.BaseProjectState_Ready()),

	/**
	 * Projekt schließen gestartet.
	 *
	 */
	ProjectClosed(Bundle.BaseProjectState_ProjectClosed());

	private final String m_DisplayName;

	BaseProjectState(String displayName)
	{
		m_DisplayName = displayName;
	}

	@Override
	public String getDisplayName()
	{
		return m_DisplayName;
	}

	/**
	 * Returns the enum constant name, e.g. "ProjectClosed", which stays fixed whatever the Bundle
	 * text is.
	 */
	@Override
	public String getName()
	{
		return name();
	}
}
