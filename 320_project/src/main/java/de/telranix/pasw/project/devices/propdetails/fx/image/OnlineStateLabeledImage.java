/*
 * Shows whether a device is enabled as an online or offline label. Both icons are loaded once into
 * a shared unmodifiable map keyed by Boolean, while the text and the image are worked out from
 * isEnabled on each call, so they follow later changes to the device information.
 */
package de.telranix.pasw.project.devices.propdetails.fx.image;

import de.telranix.pasw.database.DeviceInformation;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javafx.scene.image.Image;

public class OnlineStateLabeledImage extends AbstractLabeledImage {

    private static final Map<Boolean, Image> m_OnlineStateImageMap;

    static {
        final Image online = ImageLoader.loadImage("geraet_CHECK_16x16.png");
        final Image offline = ImageLoader.loadImage("geraet_DEL_16x16.png");
        final Map<Boolean, Image> connectionImageMap = new HashMap<>();
        connectionImageMap.put(Boolean.TRUE, online);
        connectionImageMap.put(Boolean.FALSE, offline);
        m_OnlineStateImageMap = Collections.unmodifiableMap(connectionImageMap);
    }
    private final DeviceInformation m_DeviceInfo;

    public OnlineStateLabeledImage(DeviceInformation deviceInfo) {
        m_DeviceInfo = deviceInfo;
    }

    @Override
    public String getText() {
        // The Boolean is unboxed by the condition, so it must not be null here.
        final Boolean online = m_DeviceInfo.isEnabled();
        return online ? Bundle.DeviceOverview_OnlineStateProperty_Online() : Bundle.DeviceOverview_OnlineStateProperty_Offline();
    }

    @Override
    public Image getImage() {
        final Boolean online = m_DeviceInfo.isEnabled();
        // TRUE maps to the online icon and FALSE to the offline one.
        return m_OnlineStateImageMap.get(online);
    }
}
