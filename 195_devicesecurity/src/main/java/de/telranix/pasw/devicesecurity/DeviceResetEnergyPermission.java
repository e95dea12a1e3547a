/*
 * Declares a single DELETE project permission descriptor, with permission string
 * DeviceResetEnergy:DELETE. Its localized description comes from the DeviceResetEnergy.DELETE key
 * when the enum loads.
 */
package de.telranix.pasw.devicesecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum  DeviceResetEnergyPermission implements IProjectPermissionDescriptor {

    DELETE(Bundle.DeviceResetEnergy_DELETE());

    private static final String IDENTIFIER = "DeviceResetEnergy";
    private String m_Description = "";

    DeviceResetEnergyPermission() {
    }

    ;
    DeviceResetEnergyPermission(String description) {
        this.m_Description = description;
    }

    @Override
    public String getPermission() {

        return String.format("%s:%s", IDENTIFIER, name());

    }

    @Override
    public String getDescription() {
        return m_Description;

    }

}
