/*
 * Holds the online-state labeled image of a device, rebuilt on every updateValue call. That call
 * must happen on the FX application thread, and the first one comes from the base constructor.
 */
package de.telranix.pasw.project.devices.propdetails.fx;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.devices.propdetails.fx.image.ILabeledImage;
import de.telranix.pasw.project.devices.propdetails.fx.image.OnlineStateLabeledImage;

import javafx.application.Platform;

/**
 * Property who gets the correct online state image.
 */
public class OnlineStatePropertyFX extends ImagePropertyFX
{

    public OnlineStatePropertyFX(DeviceInformation devInfo)
    {
        super(devInfo);
    }

    @Override
    public final void updateValue()
    {
        assert Platform.isFxApplicationThread() : "FX THREAD REQUIRED";
        
        final ILabeledImage onlineStateLabeledImage = new OnlineStateLabeledImage(getDeviceInfo());

        // A labeled image whose picture is null is stored as null.
        setValue(onlineStateLabeledImage.getImage() != null ? onlineStateLabeledImage : null);
    }

}
