/*
 * Labels a device with its small image and its display name. The image is resolved once, in the
 * constructor, so the device information and its device must already be set there. The text is
 * read anew on each call and falls back to "--" when any step of the chain yields null.
 */
package de.telranix.pasw.project.devices.propdetails.fx.image;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;

import java.util.Optional;

import javafx.scene.image.Image;

public class DeviceLabeledImage extends AbstractLabeledImage {

    private final DeviceInformation m_DeviceInfo;
    private final Image m_Img;

    public DeviceLabeledImage(DeviceInformation deviceInfo) {
        m_DeviceInfo = deviceInfo;
        final Optional<String> imgURL = m_DeviceInfo.getDevice().getDeviceInformation().getImageUrl(EImageSize.SMALL);
        // A relative path such as icons/dev.png becomes nbresloc:/icons/dev.png before loading,
        // and without an image URL the image stays null.
        m_Img = imgURL.map(path -> String.format("nbresloc:/%s", path)).map(imgPath -> ImageLoader.loadImageAbsolute(imgPath)).orElse(null);
    }

    @Override
    public final Image getImage() {
        return m_Img;
    }

    @Override
    public String getText() {
        return Optional.ofNullable(m_DeviceInfo)
                .map(DeviceInformation::getDevice)
                .map(IDevice::getDeviceInformation)
                .map(IDeviceInformation::getDisplayName)
                .orElse("--");
    }
}
