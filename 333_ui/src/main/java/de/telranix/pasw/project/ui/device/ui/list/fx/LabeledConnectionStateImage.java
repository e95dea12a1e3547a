/*
 * Labels and pictures a device's connection state for a table cell. Both getters work out the
 * state again on each call from the stored DeviceInformation, so each call shows the device's
 * current state. A device without a connectable connection type counts as ConnectionUnknown. The
 * state picks an icon from the classpath, and an unreadable icon gives a null image.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.project.devices.DeviceDataNode;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.scene.image.Image;

public class LabeledConnectionStateImage implements ILabeledImage {

    private static final String ICON_PATH = "/de/telranix/pasw/project/images/";
    private final DeviceInformation m_DeviceInfo;

    public LabeledConnectionStateImage(DeviceInformation devInfo) {
        m_DeviceInfo = devInfo;
    }

    @Override
    public String getLabelText() {
        // Each call reads the current state; nothing is cached.
        ConnectionState connstate = getConnState(m_DeviceInfo);
        return connstate.getTranslation();
    }

    @Override
    public Image getImage() {
        Image image = null;
        try {
            ConnectionState connstate = getConnState(m_DeviceInfo);
            image = getConnectionImage(connstate);
        } catch (IOException ex) {
            // Only IOException is caught here; it is logged and gives a null image.
            Logger.getLogger(LabeledConnectionStateImage.class.getName()).log(Level.WARNING, "Could not load image for ConnectionState", ex);
        }
        return image;
    }

    private ConnectionState getConnState(DeviceInformation devInfo) {
        ConnectionState conState;
        // A missing device, a missing or non-connectable connection type, or a null state all end
        // as ConnectionUnknown.
        conState = Optional.ofNullable(devInfo.getDevice())
                .map(IDevice::getConnectionType)
                .filter(IConnectionType::isConnectable)
                .map(IConnectionType::getConnectionState)
                .orElse(ConnectionState.ConnectionUnknown);
        return conState;
    }

    private Image getConnectionImage(ConnectionState conState) throws IOException {
        Image img;
        // Bild je nach Status auswählen
        String imgres;
        // ConnectionTest and ConnectionUnknown share the question icon, Connected and Disconnected
        // share the green icon, and ConnectionFailed gets the error icon.
        switch (conState) {
            case ConnectionTest:
            case ConnectionUnknown:
                imgres = "icon_question.png";
                break;
            case Connected:
            case Disconnected:
                imgres = "icon_green.png";
                break;
            case ConnectionFailed:
                imgres = "icon_error.png";
                break;
            default:
                // States without an icon give a null image.
                imgres = null;
        }
        if (imgres != null) {
            // The leading slash makes the path absolute, so it is resolved from the classpath root
            // through DeviceDataNode's class loader.
            URL resource = DeviceDataNode.class.getResource(ICON_PATH + imgres);
            // A new Image is read for each call, and try-with-resources closes the stream.
            try (InputStream in = resource.openStream()) {
                img = new Image(in);
            }
        } else {
            img = null;
        }
        return img;
    }

}
