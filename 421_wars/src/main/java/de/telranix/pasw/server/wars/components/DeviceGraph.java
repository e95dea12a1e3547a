/*
 * Panel that holds a single image, the loader animation from the application's package resources,
 * under the id loaderA; it keeps no state of its own.
 */
package de.telranix.pasw.server.wars.components;

import de.telranix.pasw.server.wars.WicketApplication;
import de.telranix.pasw.server.wars.modelobjects.SimpleDevice;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.image.Image;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.request.resource.PackageResourceReference;

public class DeviceGraph extends Panel {

    public DeviceGraph(String id, IModel<SimpleDevice> dev) {
        super(id);
        add(new Image("loaderA", new PackageResourceReference(WicketApplication.class, "loader.gif")));
    }
}
