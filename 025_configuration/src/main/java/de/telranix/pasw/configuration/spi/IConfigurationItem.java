package de.telranix.pasw.configuration.spi;

import java.beans.PropertyChangeListener;

import org.openide.util.Lookup;

/**
 * Basic Interface for representing a configuration item<br>
 * A IConfigurationItem is to be used as typed storage for configuration related
 * values.<br>
 * Together with a IConfigLoader and IConfigSaver it is possible to save or load
 * these configuration values.
 *
 * @see IConfiguration
 */
public interface IConfigurationItem extends IVisibilitySupport {

    /**
     * Property change name, which indicates to a observer
     * that a state of the valid-flag has changed. <br>
     * A new value a old value
     * is not defined and might be of any type.
     *
     * @see IConfiguration#validate()
     */
    String PROP_VALID = "IConfigurationItemIsValid";
    

    /**
     * As this ready only property change observer can be added.
     *
     * @param listener
     */
    void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * As this ready only property change observer can be added.
     *
     * @param propertyName
     * @param listener
     */
    void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

    /**
     * Removes a property change observer.
     *
     * @param listener
     */
    void removePropertyChangeListener(PropertyChangeListener listener);

    /**
     * Removes a property change observer.<br>
     *
     * @see java.beans.PropertyChangeSupport#removePropertyChangeListener
     * @param propertyName
     * @param listener
     */
    void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);

    /**
     * Returns the name of this item to be shown to users.
     *
     * @return the display name
     */
    String getDisplayName();
    
    /**
     * Returns <code>false</code> if the IConfigurationItems current set of
     * values equals the instance's load values. That means the states of the
     * UIComponent and all other editable field are used but<br>
     * have not been committed to this instance (by calling commit())<br>
     * but equal to the loaded values.
     *
     * @see #commit
     * @return <code>true</code> if changes are present
     */
    boolean hasChanged();

    /**
     * Returns <code>true</code> if this item is in a failure state.
     *
     * @see #validate()
     * @see #isValid()
     * @return
     */
    boolean hasFailure();
    
    /**
     * Returns <code>true</code> if the implementation has reached no invalid
     * states. This is the result of the last validate call.
     *
     * @see #validate()
     * @return
     */
    boolean isValid();
   
    /**
     * Initiates a validation run of the whole item. If the
     * IConfigurationItem-instance contains other IConfigurationItem-children
     * these must also be validated.
     * 
     * @return whether or not the item is valid
     * @see #isValid()
     */
    @Deprecated
    boolean validate();
 
    /**
     * Reverts or resets changes made to internal properties to the respective
     * values stored in loaded state<br>
     * That means the states of the UIComponent and all other editable fields
     * are reverted and reset to the last state which was loaded.<br>
     * <ul>
     * <li>This should be called to discard UI changes not to be committed</li>
     * <li>Setting load values to their new defaults would cause
     * <code>hasChanged == true</code></li>
     * </ul>
     *
     * @see #isValid()
     */
    void reset();

    /**
     * Commits the current set of values.<br>
     * That means the states of the UIComponent and all other editable field are
     * committed to this instance =&gt; becoming the loaded values.<br>
     * <ul>
     * <li>This should be called to finalize and commit changes</li>
     * <li>Setting load values to their new defaults would cause
     * <code>hasChanged == true</code></li>
     * </ul>
     *
     * @see #hasChanged()
     */
    void commit();

    /**
     * Sets the current set of values to their default values. This
     * makes more sense for IConfigItems containing other IConfigItems
     * where their editable fields should be reset.
     * 
     * @see #hasChanged()
     */
    void resetToDefaults();
    
    /**
     * Sets any editable fields of this ConfigItem to initial values.
     *
     */
    void initWithDefaults();

    /**
     * Assigns the values of the given item to this item.
     *
     * @param item the source item
     */
    void assign(IConfigurationItem item);

    /**
     * Loads and initializes the editable field related values and
     * ConfigurationItem.<br>
     * Also sets
     * <ul>
     * <li><code>hasChanged() == false</code></li>
     * <li>If this loading is made vor post-injection, that component should set
     * itself to visible</li>
     * </ul>
     *
     * @see IVisibilitySupport
     * @param loader
     */
    void load(IConfigLoader loader);

    /**
     * Saves the current values of this ConfigurationItem.<br>
     * Should be called to commit changes to the persistent state.
     *
     * @param saver
     */
    void save(IConfigSaver saver);

    /**
     * The name must be unique!
     *
     * @return a unique name identifiying this type
     */
    String getName();
    
    /**
     * The item's own lookup. AbstractConfiguration keeps items in its own lookup and does not
     * consult this one when finding, committing, loading or saving items.
     */
    Lookup getLookup();

}
