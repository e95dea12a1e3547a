/*
 * Refreshes an image property with the device's connection-state labeled image, built anew on each
 * update on the FX application thread.
 */
package de.telranix.pasw.project.devices.propdetails.fx;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.devices.propdetails.fx.image.ConnectionStateLabeledImage;

import javafx.application.Platform;

/**
 * Property who gets the correct connection state image.
 */
public class ConnectionStatePropertyFX extends ImagePropertyFX
{

    public ConnectionStatePropertyFX(DeviceInformation devInfo)
    {
        super(devInfo);
    }

    @Override
    public final void updateValue()
    {
        assert Platform.isFxApplicationThread() : "FX THREAD REQUIRED";

        final ConnectionStateLabeledImage connStateLbImg = new ConnectionStateLabeledImage(getDeviceInfo());

        // A labeled image without a picture is replaced by null, so listeners can treat null as
        // nothing to show.
        setValue(connStateLbImg.getImage() != null ? connStateLbImg : null);

    }

}
