/*
 * Shows a two-column list of device properties. Each name in props becomes a row: its caption
 * comes from the resource key "DeviceInformation." plus the name, and its value is read from the
 * device model by a property expression.
 */
package de.telranix.pasw.server.wars.components;

import de.telranix.pasw.server.wars.modelobjects.SimpleDevice;

import java.util.Arrays;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;

public class DeviceComponent extends Panel {

    public DeviceComponent(String id, IModel<SimpleDevice> devInfo, String[] props) {
        super(id);

        ListView<String> listView = new ListView<String>("listview", Arrays.asList(props)) {
            @Override
            protected void populateItem(ListItem<String> item) {
                // For the property "serialNumber" the caption key is
                // "DeviceInformation.serialNumber".
                String name = "DeviceInformation." + item.getModel().getObject();
                String prop = item.getModel().getObject();
                item.add(new Label("prop-name", new ResourceModel(name)));
                // Resolved on each render, so the row shows the model's current value.
                item.add(new Label("prop-value", PropertyModel.of(devInfo, prop)));
            }
        };
        add(listView);
    }
}
