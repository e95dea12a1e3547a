/*
 * Builds a new labeled image object for the device on each call, chosen by the mode.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx;

import de.telranix.pasw.database.DeviceInformation;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LabeledImageFactory implements ILabeledImageFactory {

    @Override
    public ILabeledImage createFor(DeviceInformation devInfo, LabeledImageMode mode) {
        final ILabeledImage lImg;
        switch(mode) {
            case DeviceDisplay:
                // DeviceDisplay mode uses LabeledDeviceImage.
                lImg = new LabeledDeviceImage(devInfo);
                break;
            case ConnectionState:
                lImg = new LabeledConnectionStateImage(devInfo);
                break;
            default:
                // A mode without a case gives null and a warning, so callers must handle a null
                // result.
                lImg = null;
                Logger.getLogger(LabeledImageFactory.class.getName()).log(Level.WARNING, "Oups, unknown LabeledImageMode: {0}", mode);
        }
        return lImg;
    }

}
