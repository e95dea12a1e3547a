/*
 * Describes the module's security state as a set of State values, each with a localized
 * description, and lets listeners observe it under the PROP_STATE property name. Each State
 * constant holds the bundle text for its own key.
 */
package de.telranix.pasw.security.spi;

import java.beans.PropertyChangeListener;
import java.util.EnumSet;

public interface ISecurityState
{
	public static final String PROP_STATE = "State";


	void checkState();


	EnumSet<State> getState();


	String getStateDescription(State p);


	void addPropertyChangeListener(PropertyChangeListener listener);


	void removePropertyChangeListener(PropertyChangeListener listener);


	void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);


	void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);

	public static enum State
	{

		/**
		 * Each translation is fetched from the bundle once, when the enum class initializes, so a
		 * later change of locale does not alter the stored text.
		 */
		UNKOWN(Bundle.UNKOWN()),
		ERROR_LICENSE_NEEDED(Bundle.ERROR_LICENSE_NEEDED()),
		ERROR_REALM_CONFIG_NEEDED(Bundle.ERROR_REALM_CONFIG_NEEDED()),
		ERROR_REALM(Bundle.ERROR_REALM()),
		REALM_LOADING(Bundle.REALM_LOADING()),
		READY(Bundle.READY());
		private final String m_Trans;


		State(String trans)
		{
			this.m_Trans = trans;
		}


		public String getTranslation()
		{
			return m_Trans;
		}
	};
}
