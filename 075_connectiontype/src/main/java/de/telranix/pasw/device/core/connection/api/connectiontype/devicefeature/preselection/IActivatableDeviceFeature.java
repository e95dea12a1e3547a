package de.telranix.pasw.device.core.connection.api.connectiontype.devicefeature.preselection;

import de.telranix.pasw.configuration.IElementContentDisplayer;

/**
 * This interface is meant to be implemented by all features of a device that need to be stored differently when switching 
 * the selector options to activate the feature.
 * 
 * Classes implmenting this interface should implement {@link IElementContentDisplayer} to show the name of the feature,
 * but it is allowed only to use a fixed size of different features, so the order and content of ENUM classes 
 * may not be changed in future, even when properties of the de.telranix.pasw.device XML are deleted.
 * 
 * This interface should not be used by other content making it compatible to Serialisation and Deserialisation.
 * 
 */
public interface IActivatableDeviceFeature extends IElementContentDisplayer {


}
