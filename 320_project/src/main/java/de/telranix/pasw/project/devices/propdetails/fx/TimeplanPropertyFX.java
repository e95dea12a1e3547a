/*
 * Holds the time-plan labeled image of a device, rebuilt on the FX application thread whenever
 * updateValue runs.
 */
package de.telranix.pasw.project.devices.propdetails.fx;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.devices.propdetails.fx.image.ILabeledImage;
import de.telranix.pasw.project.devices.propdetails.fx.image.TimeplanLabeledImage;

import javafx.application.Platform;

/**
 * Property who gets the correct timeplan image.
 */
public class TimeplanPropertyFX extends ImagePropertyFX
{

    public TimeplanPropertyFX(DeviceInformation devInfo)
    {
        super(devInfo);
    }

    @Override
    public final void updateValue() 
    {
        assert Platform.isFxApplicationThread() : "FX THREAD REQUIRED";

        final ILabeledImage tpLbImg = new TimeplanLabeledImage(getDeviceInfo());

        // Unlike the other image properties, the choice depends on the label text: a null or empty
        // text stores null even when a picture exists.
        setValue(Strings.isNullOrEmpty(tpLbImg.getText()) ? null : tpLbImg);

    }
}
