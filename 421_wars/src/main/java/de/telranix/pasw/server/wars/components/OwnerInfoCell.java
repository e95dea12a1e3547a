/*
 * Chooses an owner icon for a device from the type of the server record whose id matches the
 * device's server id. Desktop owners get the desktop icon, and both server types share the server
 * icon. Any other type raises an exception.
 */
package de.telranix.pasw.server.wars.components;

import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.server.wars.modelobjects.SimpleDevice;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.wicket.model.IModel;

public class OwnerInfoCell extends AbstractIconCell<SimpleDevice> {

    public OwnerInfoCell(String id, IModel model) {
        super(id, model);
    }

    @Override
    protected String getImgRessource(SimpleDevice simpleDev) {
        Optional<ServerData> serverDataFromId = simpleDev.getServerDataFromId();
        String imgres = null;
        if(serverDataFromId.isPresent()) {
            ServerData get = serverDataFromId.get();
            switch (get.getType()) {
                case GridVisDesktop:
                    imgres = "desktop24.png";
                    break;
                case GridVisServer:
                    imgres = "server24.png";
                    break;
                // GridVisService falls through to the same icon as GridVisServer.
                case GridVisService:
                    imgres = "server24.png";
                    break;
                default:
                    throw new IllegalArgumentException("Servertype Unknown... " + get.getType().toString());
            }
        } else {
            // When no matching server record exists, only a warning is logged, and the method
            // returns null, so the cell receives no image name.
            Logger.getLogger(OwnerInfoCell.class.getName()).log(Level.WARNING, "ServerData not found!");
        }
        return imgres;
    }

}
