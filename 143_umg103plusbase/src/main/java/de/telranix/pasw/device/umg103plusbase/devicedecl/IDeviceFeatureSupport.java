/*
 * Exposes the device features of one or more device classes. supportsDeviceFeature answers by
 * checking whether the feature is in the set returned by getDeviceFeatures.
 */
package de.telranix.pasw.device.umg103plusbase.devicedecl;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.Set;

import org.immutables.value.Value;

/**
 * Device-Features für 1..n Geräteklassen werden hierrüber exponiert
 */
@TelranixStyle
@Value.Immutable
public interface IDeviceFeatureSupport {

    public Set<IDeviceFeature> getDeviceFeatures();

    public default boolean supportsDeviceFeature(IDeviceFeature feature)  {
        return getDeviceFeatures().contains(feature);
    }
    
}
