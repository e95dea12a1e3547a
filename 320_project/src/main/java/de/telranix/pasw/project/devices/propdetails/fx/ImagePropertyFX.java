/*
 * Base for image properties that recompute their labeled image from a device's stored information
 * through updateValue.
 */
package de.telranix.pasw.project.devices.propdetails.fx;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.devices.propdetails.fx.image.ILabeledImage;

import javafx.beans.property.SimpleObjectProperty;

/**
 * Abstract property for checking the changes of a image of a device.
 */
public abstract class ImagePropertyFX extends SimpleObjectProperty<ILabeledImage>
{

    private final DeviceInformation m_DeviceInfo;

    public ImagePropertyFX(DeviceInformation devInfo)
    {
        // The field is set before updateValue so that subclass overrides, called here before their
        // own constructors run, can already read it.
        m_DeviceInfo = devInfo;
        updateValue();
    }

    public abstract void updateValue();

    protected DeviceInformation getDeviceInfo()
    {
        return m_DeviceInfo;
    }

}
