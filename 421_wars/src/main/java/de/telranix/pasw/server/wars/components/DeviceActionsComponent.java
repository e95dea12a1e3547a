/*
 * Shows one Ajax link per enabled action of a device. The three actions are built over the same
 * device model, and each enabled one gets a link with a busy indicator, its icon and its label
 * inside a repeating view. Clicking the link hands the Ajax target to the action's onClick.
 * Disabled actions are left out entirely.
 */
package de.telranix.pasw.server.wars.components;

import de.telranix.pasw.server.wars.actions.ConnectionTest;
import de.telranix.pasw.server.wars.actions.DeviceAction;
import de.telranix.pasw.server.wars.actions.DeviceGraphAction;
import de.telranix.pasw.server.wars.actions.TakeOverAction;
import de.telranix.pasw.server.wars.modelobjects.SimpleDevice;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.extensions.ajax.markup.html.IndicatingAjaxLink;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.image.Image;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.RepeatingView;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;

public class DeviceActionsComponent extends Panel {

    public DeviceActionsComponent(String id, IModel<SimpleDevice> devm) {
        super(id);
        // Built anew for each panel, so each action's enabled state reflects the moment the panel
        // is created.
        final DeviceAction[] actions = new DeviceAction[]{
            new ConnectionTest(devm),
            new TakeOverAction(devm),
            new DeviceGraphAction(devm)
        };

        RepeatingView rp = new RepeatingView("actionlink");
        add(rp);

        for (final DeviceAction action : actions) {
            // A disabled action gets no link at all rather than a greyed-out one.
            if (action.isEnabled()) {
                IndicatingAjaxLink link = new IndicatingAjaxLink(rp.newChildId()) {
                    @Override
                    public void onClick(AjaxRequestTarget target) {
                        action.onClick(target);
                    }
                };
                rp.add(link);
                link.add(new Image("icon", action.getIcon()) {
                    @Override
                    protected boolean shouldAddAntiCacheParameter() {
                        return false;
                    }
                });
                // The property expression "Label" resolves through getLabel on the action.
                link.add(new Label("name", PropertyModel.of(action, "Label")));
            }
        }
    }
}
