package de.telranix.pasw.device.core.connection.api.connectiontype.devicefeature.preselection;

import de.telranix.pasw.configuration.Element;

import java.util.List;
import java.util.Set;

/**
 * Interface for providing and setting up activation and deactivation of Features at the device
 * This interface may be used to setup some device features before the device device actually knows if they are supported or not.
 * Main intended use for this interface is to be implemented by {@link IConnectionType}
 * classes that want so provide their user the possibility the configure some features before actually uploading and parsing the device
 */
public interface IDeviceFeatureSelection {

    /**
     * All activatable device features that are supported by this device
     */
    List<IActivatableDeviceFeature> getSelectableFeatures();
    
    /**
     * The activatable device features that are currently activated for this device
     */
    Element<Set<IActivatableDeviceFeature>> getSelectedFeaturesConfig();

    /**
     * The activatable device features that are currently activated for this device
     */
    Set<IActivatableDeviceFeature> getSelectedFeatures();
}
