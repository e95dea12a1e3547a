/*
 * Presents one DeviceChecksData as a leaf row in an outline, with one Boolean property per Check
 * as its columns. The display name comes from the device information, with an offline suffix when
 * the device is not enabled. The HTML name is bold while the data is selected. Writable properties
 * wrap the cached element for a check, and disabled or unsupported checks show a read-only false.
 * A weak listener on the data refires the display name on every change, and expansion follows the
 * selection.
 */
package de.telranix.pasw.configurationitems.ui.devices.check;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.devicelist.devicecheck.Check;
import de.telranix.pasw.configurationitems.spi.devicelist.devicecheck.CheckNotSupportedException;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.tools.PerDeviceImageHelper;
import de.telranix.pasw.treenode.api.node.IExpandBehavior;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.WeakListeners;

public class DeviceChecksDataNode extends AbstractNode implements IExpandBehavior {
    /**
     * A strong reference is needed because only a weak wrapper is registered on the data.
     */
    private final PropertyChangeListenerImpl m_PCL = new PropertyChangeListenerImpl();
    private final DeviceChecksData m_Target;

    public DeviceChecksDataNode(DeviceChecksData target) {
        // No child nodes; each check appears as a property of this row.
        super(Children.LEAF);
        m_Target = target;
        m_Target.addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, m_Target));
    }

    @Override
    public String getDisplayName() {
        // The device information is read on every call, so the offline suffix reflects its current
        // state.
        return getDisplayNameIntern(m_Target.getDeviceInformation());
    }

    private String getDisplayNameIntern(DeviceInformation devInfo) {
        final java.lang.String result;
        if (isDeviceOffline(devInfo)) {
            result = String.format("%s [%s]",
                    devInfo.getDisplayName(),
                    Bundle.DeviceChecksDataNode_InOfflineMode());
        } else {
            result = devInfo.getDisplayName();
        }
        return result;
    }

    private boolean isDeviceOffline(DeviceInformation devInfo) {
        return !devInfo.isEnabled();
    }

    public String getHtmlDisplayName() {
        // Selected means at least one check is TRUE; an offline device is marked only by the
        // suffix, with no gray.
        if (m_Target.isSelected()) {
            return "<html><b>" + getDisplayName() + "</b>";
        } else {
            return "<html>" + getDisplayName();
        }
    }

    private void recalcName() {
        fireDisplayNameChange(null, getDisplayName());
    }

    @Override
    public Image getIcon(int type) {
        IDevice device = m_Target.getDeviceInformation().getDevice();
        // The same small device icon is returned for every requested icon type.
        return PerDeviceImageHelper.getSmallIconForDevice(device).getImage();
    }

    @Override
    public String getName() {
        // The programmatic name comes from the device information and carries no offline suffix.
        return m_Target.getDeviceInformation().getName();
    }

    @Override
    protected Sheet createSheet() {
        final Sheet sheet = super.createSheet();
        final Sheet.Set sheetDefault = Sheet.createPropertiesSet();
        // The property names inside this set are the check names, which line up with the column
        // property names built by the factory.
        sheetDefault.setName("checks");
        // One property per Check, in enum order, so every row has the same columns.
        for (Check check : Check.values()) {
            Node.Property<?> p = null;

            try {
                final Element<Boolean> get = m_Target.get(check);
                // A disabled element is shown as read-only false even if it holds TRUE.
                if (!get.isEnabled()) {
                    p = new DisabledProperty(check.getName(), check.getDisplayName(), check.getDescription());
                } else {
                    p = new BooleanProperty(check.getName(), check.getDisplayName(), check.getDescription(), get);
                }
            } catch (ExecutionException ex) {
                // Only CheckNotSupportedException is an expected loader failure; any other is
                // logged. Either way the check appears as read-only false.
                if (!(ex.getCause() instanceof CheckNotSupportedException)) {
                    Logger.getLogger(DeviceChecksDataNode.class.getName()).log(Level.SEVERE, "createSheet failed", ex);
                }
                p = new DisabledProperty(check.getName(), check.getDisplayName(), check.getDescription());
            }

            sheetDefault.put(p);
        }

        sheet.put(sheetDefault);

        return sheet;
    }

    @Override
    public boolean shouldExpand() {
        // Rows with at least one check set open expanded.
        return m_Target.isSelected();
    }

    private class BooleanProperty extends PropertySupport.ReadWrite<Boolean> {
        private final Element<Boolean> element;

        public BooleanProperty(String name, String displayName, String shortDescription, Element<Boolean> elem) {
            super(name, Boolean.class, displayName, shortDescription);
            this.element = elem;
        }

        @Override
        public Boolean getValue() throws IllegalAccessException, InvocationTargetException {
            return element.getValue();
        }

        @Override
        public void setValue(Boolean t) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
            // The old value is read before writing so the event carries the previous value.
            final boolean old = getValue();
            // Writing the element also triggers the data's listener, which recomputes its
            // selection.
            element.setValue(t);
            // Fired on the enclosing node so that views showing this property refresh it.
            DeviceChecksDataNode.this.firePropertyChange(getName(), old, t);
        }
    }

    private class DisabledProperty extends PropertySupport.ReadOnly<Boolean> {

        public DisabledProperty(String name, String displayName, String shortDescription) {
            super(name, Boolean.class, displayName, shortDescription);
        }

        @Override
        public Boolean getValue() throws IllegalAccessException, InvocationTargetException {
            // Fixed at false, whatever the underlying element holds.
            return false;
        }
    }

    private class PropertyChangeListenerImpl implements PropertyChangeListener {
        public PropertyChangeListenerImpl() {
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            recalcName();
        }
    }
}
