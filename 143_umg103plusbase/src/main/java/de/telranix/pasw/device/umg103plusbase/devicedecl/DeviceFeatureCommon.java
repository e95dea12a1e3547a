package de.telranix.pasw.device.umg103plusbase.devicedecl;

/**
 * Allgemeine Geräte-Merkmale - betriffts die gesamte Geräte-Klasse, also auch andere Devices im JarFile-Prdoukt
 */
public enum DeviceFeatureCommon implements IDeviceFeature {
    HAS_FEATURES_OF_SWT;

    @Override
    public String getIDString() {
        // The ID is the enum constant name, so renaming the constant changes the ID.
        return this.name();
    }
    
}
