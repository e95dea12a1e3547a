package de.telranix.pasw.configuration.spi;

/**
 * AbstractConfiguration re-publishes PROP_VISIBILITY_CHANGED as an item list change and filters
 * that list by isVisible. An item that fires no event leaves listeners with a stale list.
 */
public interface IVisibilitySupport {

	/**
	 * Property change name, which indicates to a observer that a state of the
	 * visible-flag has changed.<br> A new value a old value is not defined and
	 * might be of any type.
	 *
	 */
	String PROP_VISIBILITY_CHANGED = "de.telranix.pasw.configuration.spi.IVisibilitySupport.CHANGED";

	/**
	 * Indicates the visibility state of this component.<br>
	 * <b>Important:</b> a implementation must notify listeners with issuing
	 * a PropertyChangeEvent using the name "PROP_VISIBILITY_CHANGED" 
	 * upon a changed visibility state to allow other objects to react on state changes
	 * belonging to this handling.
	 *
	 * @return <code>true</code> if this configurationItem might be handled by
	 * surrounding configurations
	 * @see IVisibilitySupport#PROP_VISIBILITY_CHANGED
	 */
	boolean isVisible();
	
	/**
	 * Sets the visibility state and publishes the new state to any property
	 * change listeners. That means a implementation has to notify any listeners
	 * with a PropertyChangeEvent using the name "PROP_VISIBILITY_CHANGED" 
	 * upon a changed state.
	 * @see #isVisible() 
	 */
	void setVisible(boolean visible);
	
	
}
