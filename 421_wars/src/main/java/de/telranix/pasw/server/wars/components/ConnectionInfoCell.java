/*
 * Maps a device's connection state to a status icon file name for an icon cell. A failed
 * connection gets the offline icon, connected and disconnected both get the online icon, and the
 * test, unknown and not-connectable states get the unknown icon.
 */
package de.telranix.pasw.server.wars.components;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.server.wars.modelobjects.SimpleDevice;

import org.apache.wicket.model.IModel;

public class ConnectionInfoCell extends AbstractIconCell<SimpleDevice> {

    public ConnectionInfoCell(String id, IModel<SimpleDevice> model) {
        super(id, model);
    }

    @Override
    protected String getImgRessource(SimpleDevice simpleDev) {
        ConnectionState connectionState = simpleDev.getConnectionState();
        String imgres;
        // A null state, which SimpleDevice returns when the device has no device object or
        // connection type, is rejected with an exception instead of being given an icon.
        if (connectionState != null) {
            switch (connectionState) {
                case ConnectionFailed:
                    imgres = "status-offline.png";
                    break;
                case Connected:
                case Disconnected:
                    imgres = "status-online.png";
                    break;
                case ConnectionTest:
                case ConnectionUnknown:
                case NotConnectable:
                    imgres = "status-unknown.png";
                    break;
                default:
                    throw new IllegalArgumentException("ConnectionState unknown" + connectionState);
            }
        } else {
            throw new IllegalArgumentException("ConnectionState is null");
        }
        return imgres;
    }

}
