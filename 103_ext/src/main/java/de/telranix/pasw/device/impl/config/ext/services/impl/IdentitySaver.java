/*
 * Copies a device's identity (name and description) between an IIdentity configuration item and
 * the device's IIdentityService. The save methods write configuration values into the service, and
 * the load methods read the service and pass its values to an IElementSetter for the
 * configuration's elements. Every path gets the service from the device, does nothing if the
 * device has none, and closes the service in a finally block. The IConfiguration overloads first
 * look up the IIdentity item and silently skip when it is absent.
 */
package de.telranix.pasw.device.impl.config.ext.services.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.services.IIdentityService;
import de.telranix.pasw.device.impl.config.ext.elements.IElementSetter;

import java.util.Optional;

public class IdentitySaver {


    public static  void saveDeviceIdentity(IDevice device, IConfiguration configuration) {
        IIdentity idntityConf = configuration.getConfigurationItem(IIdentity.class);

        if(idntityConf != null ) {
            saveIdentity(device, idntityConf);
        }
    }

    public static  void saveIdentity(IDevice device, IIdentity idntityConf) {
        IIdentityService idnt = device.getService(IIdentityService.class);
        if(idnt != null )
        {
            try {

                // The name is written unconditionally. The description below is written only when
                // its element exists and its value is non-null, because an empty Optional makes
                // ifPresent skip the setter.
                idnt.setName( idntityConf.getName().getValue());

                Optional.ofNullable( idntityConf.getDescription())
                        .map(Element::getValue)
                        .ifPresent(idnt::setDescription);

            } finally {

                // Closing in finally releases the service even when reading the configuration or a
                // setter call throws.
                idnt.closeService();
            }
        }
    }

    public static  void loadIdentity(IDevice device, IConfiguration configuration, IElementSetter setter ) {

        IIdentity idntityConf = configuration.getConfigurationItem(IIdentity.class);
        if(idntityConf != null ) {
            loadIdentity(device, idntityConf, setter);
        }
    }

    private static  void loadIdentity(IDevice device, IIdentity idntityConf, IElementSetter setter, boolean useShortName) {
        IIdentityService  idSrvc = device.getService( IIdentityService.class);
        if(idSrvc != null ) {
            try{

                // useShortName only chooses between getShortName and getName for the name element.
                // The description is copied the same way in both modes, and the public wrappers
                // fix the flag to false or true.
                setter.setValue(idntityConf.getName(), useShortName ? idSrvc.getShortName(): idSrvc.getName() );
                setter.setValue(idntityConf.getDescription(), idSrvc.getDescription() );

            }finally {
                idSrvc.closeService();
            }
        }
    }

    public static  void loadIdentity(IDevice device, IIdentity idntityConf, IElementSetter setter) {
        loadIdentity(device, idntityConf, setter, false );
    }

    public static  void loadIdentityUsingShortName(IDevice device, IIdentity idntityConf, IElementSetter setter) {
        loadIdentity(device, idntityConf, setter, true );
    }
}
