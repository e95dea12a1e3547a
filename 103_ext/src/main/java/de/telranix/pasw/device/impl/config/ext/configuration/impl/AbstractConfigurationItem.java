package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Provides standard management for configuration elements.
 */
public abstract class AbstractConfigurationItem implements IConfigurationItem, IConfigurationItemsElementSupplier {

    /**
     * Change support for the {@link PropertyChangeListener}s
     */
    private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * The m_ElementsMap collects the {@link Element}s of a configuration item in a uniform way, which makes it easier
     * to implement functionalities like reset, initWithDefaults and so on, but is filled optionally.
     */
    protected Map<String, Element> m_ElementsMap;

    /**
     * Constructor
     */
    protected AbstractConfigurationItem() {
        super();
        // The map is created here, before any subclass constructor body runs, so subclasses can
        // register elements with putElement() from their own constructors.
        m_ElementsMap = createElementsMap();
    }

    /**
     * Method creates the Configuration item elements map to collect {@link Element} items. Using a map to collect all
     * elements is necessary for functionalities like reset(), initWithDefaults(), ... that iterate over all elements in
     * a uniform manner without to need to know more details.
     *
     * @return weak keyed map for the {@link Element} items.
     */
    protected static Map<String, Element> createElementsMap() {
        // WeakHashMap gives no defined iteration order, so reset, commit and the other loops below
        // visit the elements in no fixed sequence.
        return new WeakHashMap<>();
    }

    // PropertyChange

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    @Override
    public boolean hasChanged() {

        boolean result = false;

        for (Element ele : m_ElementsMap.values()) {
            // The non-short-circuit |= asks every element, even after one has already reported a
            // change. An empty map yields false.
            result |= ele.hasChanged();
        }

        return result;
    }

    @Override
    public boolean hasFailure() {

        // Elements excluded by isSubItemIgnorableForFailureState() never count. An empty map
        // yields false.
        return m_ElementsMap.values().stream()
                .filter(ele -> !isSubItemIgnorableForFailureState(ele))
                .anyMatch(Element::hasFailure);
    }


    /**
     * Method allows to exclude certain sub items for the calculation of the "failed" state by overriding.
     *
     * @param subItem
     * @return true if the sub item can be ignored when wanting to calculate the current state and false if it should be
     *         added to the calculation of the parent item.
     */
    protected boolean isSubItemIgnorableForFailureState(Element<?> subItem) {
        // By default every element counts towards the failure state.
        return false;
    }


    @Override
    public void reset() {

        for (Element ele : m_ElementsMap.values()) {
            ele.reset();
        }
    }

    @Override
    public void commit() {

        for (Element ele : m_ElementsMap.values()) {
            ele.commit();
        }
    }

    @Override
    public void resetToDefaults() {

        for (Element ele : m_ElementsMap.values()) {
            ele.setToDefault();
        }
    }

    @Override
    public void initWithDefaults() {

        for (Element ele : m_ElementsMap.values()) {
            ele.initWithDefault();
        }
    }

    @Override
    public void assign(IConfigurationItem item) {
        // Only sources derived from AbstractConfigurationItem are copied. Any other implementation
        // is silently ignored.
        if (item instanceof AbstractConfigurationItem) {
            AbstractConfigurationItem aItem = (AbstractConfigurationItem) item;

            // Iterates this item's own names. Names the source lacks keep their current value, and
            // extra names in the source are not copied.
            for (String eleName : m_ElementsMap.keySet()) {
                Element srcEle = aItem.getElement(eleName);
                if (srcEle != null) {
                    // Cannot be null, because the name comes from this map's own key set.
                    getElement(eleName).setValue(srcEle.getValue());
                }
            }
        }
    }

    // -----------------------------------------------------------------------------------------------------------

    /**
     * Collects the {@link Element}s within a map to have a uniform way to treat them.
     *
     * @param name
     * @param ele
     */
    protected void putElement(String name, Element ele) {

        // A second element with the same name replaces the first.
        m_ElementsMap.put(name, ele);
    }

    /**
     * Collects the {@link Element}s within a map to have a uniform way to treat them but uses the name of the element.
     *
     * @param ele
     */
    protected void putElement(Element ele) {

        m_ElementsMap.put(ele.getName(), ele);
    }

    /**
     * Used to retrieve the element reference for the given property name.
     *
     * @param name
     * @return The referenced element or null, if the name doesn't exist in the list.
     */
    protected Element getElement(String name) {

        return m_ElementsMap.get(name);
    }

    /**
     * Checks if the validation for an Element is relevant and has to be fired
     *
     * @param event
     * @return true if the event is not a failure, enabled or hint text change of an Element
     */
    protected boolean isRelevantForValidation(PropertyChangeEvent event) {

        String evtPropName = event.getPropertyName();

        // Failure, enabled and hint-text changes are states that validation itself sets. Excluding
        // them stops a validation from triggering another one. The event must carry a property
        // name.
        return !(evtPropName.endsWith(":Failure") // Failure from Element
                || evtPropName.endsWith(":Enabled") // Enable from Element
                || evtPropName.endsWith(":HintText")); // HintText from Element
    }

    protected PropertyChangeSupport getPropertyChangeSupport() {
        return m_PropertyChangeSupport;
    }

    @Override
    public List<Element> getElements() {
        // This is a snapshot copy, so elements put later are not reflected. The order follows the
        // map's iteration.
        return Collections.unmodifiableList(new ArrayList<>(m_ElementsMap.values()));
    }
}
