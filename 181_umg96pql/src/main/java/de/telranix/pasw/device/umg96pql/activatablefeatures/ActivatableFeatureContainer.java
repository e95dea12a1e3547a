/*
 * Holds the set of activated features for one device in a configuration Element, where a null
 * value means the set has not been read from the device yet. The setter copies its input, the
 * getters return read-only views or empty results while the set is unknown, and listeners
 * registered here go straight to the Element. refresh puts the value back to null, so the next
 * update pass in ActivatableFeatureUtils queries the device again.
 */
package de.telranix.pasw.device.umg96pql.activatablefeatures;

import de.telranix.pasw.configuration.Element;

import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ActivatableFeatureContainer {

    private final Element<Set<ActivatableFeature>> m_ActivatedFeatures;

    public ActivatableFeatureContainer() {
        m_ActivatedFeatures = new Element<>("ACTIVATED_FEATURES");
        m_ActivatedFeatures.setInitialValue(null);
    }

    public void addFeatureChangeListener(PropertyChangeListener listener) {
        m_ActivatedFeatures.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        removeFeatureChangeListener(listener);
    }

    public void removeFeatureChangeListener(PropertyChangeListener listener) {
        m_ActivatedFeatures.removePropertyChangeListener(listener);
    }

    public boolean needsFeatureInfoUpdate() {
        return !areFeaturesKnown();
    }

    public boolean areFeaturesKnown() {
        return m_ActivatedFeatures.getValue() != null;
    }

    public void setActivatedFeatures(Set<ActivatableFeature> activatedFeatures) {
        // Copies the argument so later changes by the caller don't alter the stored set; a null
        // argument throws NullPointerException from the HashSet constructor.
        m_ActivatedFeatures.setValue(new HashSet<>(activatedFeatures));
    }

    public Set<ActivatableFeature> getActivatedFeatures() {
        if (areFeaturesKnown()) {
            return Collections.unmodifiableSet(m_ActivatedFeatures.getValue());
        }
        return Collections.emptySet();
    }

    public boolean isFeatureActivated(ActivatableFeature feature) {
        if (areFeaturesKnown()) {
            return m_ActivatedFeatures.getValue().contains(feature);
        }
        return false;
    }

    public void refresh() {
        m_ActivatedFeatures.setInitialValue(null);
    }

}
