/*
 * Base for the per-device actions shown as links. It holds the device model, an icon, a label and
 * an enabled flag, and subclasses supply onClick. Implementing IClusterable lets Wicket serialize
 * an action together with the page that holds it.
 */
package de.telranix.pasw.server.wars.actions;

import de.telranix.pasw.server.wars.modelobjects.SimpleDevice;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.model.IModel;
import org.apache.wicket.request.resource.PackageResourceReference;
import org.apache.wicket.request.resource.ResourceReference;
import org.apache.wicket.util.io.IClusterable;

public abstract class DeviceAction implements IClusterable {
    private boolean m_Enabled = true;
    private final IModel<SimpleDevice> m_DevModel;
    private final PackageResourceReference m_Icon;
    private final String m_Label;

    public DeviceAction(IModel<SimpleDevice> devModel, PackageResourceReference icon, String label) {
        m_DevModel = devModel;
        m_Icon = icon;
        m_Label = label;
    }

    /**
     * Ob diese Aktion freigeschaltet ist.
     */
    public boolean isEnabled() {
        return m_Enabled;
    }


    /**
     * Protected, so only a subclass decides whether it is offered, as TakeOverAction does in its
     * constructor.
     */
    protected void setEnabled(boolean enabled) {
        m_Enabled = enabled;
    }

    public ResourceReference getIcon() {
        return m_Icon;
    }

    public String getLabel() {
        return m_Label;
    }


    public IModel<SimpleDevice> getDeviceModel() {
        return m_DevModel;
    }

    /**
     * Gets the Ajax target of the click so the implementation can add messages or components to
     * that response.
     */
    public abstract void onClick(AjaxRequestTarget target);
}
