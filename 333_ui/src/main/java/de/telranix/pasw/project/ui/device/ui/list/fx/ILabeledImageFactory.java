/*
 * Builds the labeled image for a device, with its kind chosen by the display mode.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx;

import de.telranix.pasw.database.DeviceInformation;

public interface ILabeledImageFactory {
    public enum LabeledImageMode {
        DeviceDisplay,
        ConnectionState;
    }
    ILabeledImage createFor(DeviceInformation devInfo, LabeledImageMode mode);
}
