/*
 * Keeps a connection's pre-selection of activatable features in an Element that starts as an empty
 * set, together with the list of features that may be chosen. It writes the selection as one
 * connection-string parameter and reads it back from the next component of a split string, both
 * through ActivatableFeatureUtils, so the two methods must stay symmetrical.
 */
package de.telranix.pasw.device.umg96pql.activatablefeatures;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicefeature.preselection.IActivatableDeviceFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicefeature.preselection.IDeviceFeatureSelection;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class DeviceFeatureSelection implements IDeviceFeatureSelection {

    private final static Set<IActivatableDeviceFeature> FEATURES_DEFAULT = Collections.emptySet();

    private final Element<Set<IActivatableDeviceFeature>> m_DeviceFeaturesConfig;
    /**
     * Decoding accepts only IDs of these features; the list is stored as given, not copied.
     */
    private final List<IActivatableDeviceFeature> m_Selectables;

    public DeviceFeatureSelection(List<IActivatableDeviceFeature> selectables) {
        this.m_DeviceFeaturesConfig = new Element<>("DEVICE_FEATURES");
        this.m_Selectables = selectables;

        m_DeviceFeaturesConfig.setDefaultValue(FEATURES_DEFAULT);
        m_DeviceFeaturesConfig.initWithDefault();
    }

    public static Set<IActivatableDeviceFeature> getSelectedFeaturesDefault() {
        return FEATURES_DEFAULT;
    }

    public List<IActivatableDeviceFeature> getSelectableFeatures() {
        return m_Selectables;
    }

    @Override
    public Element<Set<IActivatableDeviceFeature>> getSelectedFeaturesConfig() {
        return this.m_DeviceFeaturesConfig;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Set<IActivatableDeviceFeature> getSelectedFeatures() {
        return m_DeviceFeaturesConfig.getValue();
    }

    /**
     * Equality and hash depend only on the config Element, not on the selectable list.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(m_DeviceFeaturesConfig);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final DeviceFeatureSelection other = (DeviceFeatureSelection) obj;
        return Objects.equals(this.getSelectedFeaturesConfig(), other.getSelectedFeaturesConfig());
    }

    public void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {
        // An unknown ID in the component throws IllegalStateException before anything is written;
        // the decoded set is stored through the accessor rather than by a direct setValue.
        Set<IActivatableDeviceFeature> features
                = ActivatableFeatureUtils.decodeFromStringIterator(componentIterator, getSelectableFeatures());

        eleSetter.setValue(this.getSelectedFeaturesConfig(), features);
    }

    public List<String> getParameterListForConnectionString() {
        // Always a one-item list holding the joined feature IDs, or an empty string when nothing
        // is selected.
        return Collections.singletonList(
                ActivatableFeatureUtils.selectedFeaturesToID(getSelectedFeatures())
        );
    }

}
