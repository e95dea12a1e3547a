/*
 * Holds the device's labeled image as an image property, rebuilt from the stored device
 * information whenever updateValue runs on the FX thread.
 */
package de.telranix.pasw.project.devices.propdetails.fx;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.devices.propdetails.fx.image.DeviceLabeledImage;

import javafx.application.Platform;

/**
 * Property who gets the image of the actual device.
 */
public class DeviceImagePropertyFX extends ImagePropertyFX
{

    public DeviceImagePropertyFX(DeviceInformation devInfo)
    {
        super(devInfo);
    }

    @Override
    public final void updateValue()
    {
        assert Platform.isFxApplicationThread() : "FX THREAD REQUIRED";
        
        final DeviceLabeledImage deviceLabeledImage = new DeviceLabeledImage(getDeviceInfo());

        // Null is stored when no picture could be found, rather than an empty labeled image.
        setValue(deviceLabeledImage.getImage() != null ? deviceLabeledImage : null);
    }

}
