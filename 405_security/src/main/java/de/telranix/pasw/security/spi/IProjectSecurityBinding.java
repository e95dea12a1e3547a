package de.telranix.pasw.security.spi;

import de.telranix.pasw.security.exceptions.JanSecurityException;

import java.beans.PropertyChangeListener;
import java.util.EnumSet;
import java.util.Optional;

/**
 * All necessary method of the IProjectSecurityBinding interface are to
 * determine the state for the binding on a {@link ISecurityManager}.
 */
public interface IProjectSecurityBinding
{
	/**
	 * Pass this name to the two-argument listener methods to receive only binding state changes.
	 */
	public static final String PROP_STATE = "bound_state";


	public ISecurityManager getManager();


	/**
	 * Returns a set rather than a single value, so more than one State may be reported at once.
	 */
	EnumSet<State> getState();


	/**
	 * Gives the description text for one State, e.g. one element of the set returned by getState.
	 */
	String getStateDescription(State p);


	/**
	 * Class for tieing the project he is working on to the state, needed by the
	 * security handler.
	 */
	public void bindToCurrent() throws de.telranix.pasw.security.exceptions.JanSecurityException;


	/**
	 * Class for deleting the already binded security manager
	 */
	void unbind() throws de.telranix.pasw.security.exceptions.JanSecurityException;


	/**
	 * Method which checks the current binding status and returns a translation
	 * target or an empty optional, in the case the binding is valid.
	 *
	 * @return a string object with the translation key for the error or if
	 * everything is fine an empty optional.
	 */
	public Optional<String> check();


	/**
	 * Listeners added without a name receive every property change. The named variants below
	 * filter by a name such as PROP_STATE.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener);


	public void removePropertyChangeListener(PropertyChangeListener listener);


	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);


	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);


	/**
	 * All different error states which can occur on a project based on a
	 * security binding.
	 */
	public enum State
	{
		/**
		 * Error state the provider is not ready
		 */
		NOT_READY,
		/**
		 * Error state something went wrong.
		 */
		NOT_BOUND,
		/**
		 * State when no error occurred
		 */
		BOUND,
		/**
		 * State when the project is binded and has a user logged in.
		 */
		BOUND_ACTIVE,
		/**
		 * Error state which occurs when the binding UUID isn't equal with the
		 * UUID from the realm.
		 */
		UUID_MISMATCH,
		/**
		 * Error state when a user should be logged in but isn't.
		 */
		USER_LOGIN_REQUIRED,
		/**
		 * User don't have the permission to run this project.
		 */
		USER_PERMISSION_REQUIRED,
		/**
		 * Error state when no RealmManager does exist.
		 */
		REALM_REQUIRED,
		/**
		 * Error state when no license for the binded security manager is
		 * present.
		 */
		NOT_LICENSED
	}
}
