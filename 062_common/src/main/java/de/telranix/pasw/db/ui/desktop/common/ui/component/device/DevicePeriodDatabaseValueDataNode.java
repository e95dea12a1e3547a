/*
 * Leaf node for one device in the deletion outline, with the device's name and icon, bold when its
 * data object is selected. Its property sheet holds the deletion period first, then one boolean
 * property per DatabaseValue in enum order, each writing straight into the data object's cached
 * element. Those writes reach the data object's listeners, which recompute its selection; this
 * node listens weakly on the data object and fires a display name change on any of its events, so
 * views re-read the bold or plain HTML name. shouldExpand mirrors the same selection.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.component.device;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.db.core.spi.enums.DatabaseValue;
import de.telranix.pasw.db.ui.desktop.common.ui.property.PeriodProperty;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.tools.PerDeviceImageHelper;
import de.telranix.pasw.treenode.api.node.IExpandBehavior;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.WeakListeners;

public class DevicePeriodDatabaseValueDataNode extends AbstractNode implements IExpandBehavior {

    /**
     * Kept as a field so the weakly registered listener is not collected while the node lives.
     */
    private final PropertyChangeListenerImpl m_PCL = new PropertyChangeListenerImpl();
    private final DevicePeriodDatabaseValueData m_Target;
    private static final String PROP_TIMERANGE = "PROP_TIMERANGE";
    private static final String SHEET_NAME_DELETION = "SHEET_NAME_DELETION";

    public DevicePeriodDatabaseValueDataNode(DevicePeriodDatabaseValueData target) {
        super(Children.LEAF);
        m_Target = target;
        m_Target.addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, m_Target));
    }

    @Override
    public String getDisplayName() {
        return m_Target.getDeviceInformation().getDisplayName();
    }

    @Override
    public String getHtmlDisplayName() {
        // Example: a selected device named Pump yields "<html><b>Pump</b>", an unselected one
        // "<html>Pump".
        if (m_Target.isSelected()) {
            return "<html><b>" + getDisplayName() + "</b>";
        }
        return "<html>" + getDisplayName();
    }

    /**
     * The old name is passed as null and the current display name as new, so views re-query the
     * names, including the HTML one.
     */
    private void recalcName() {
        fireDisplayNameChange(null, getDisplayName());
    }

    @Override
    public java.awt.Image getIcon(int type) {
        IDevice device = m_Target.getDeviceInformation().getDevice();
        return PerDeviceImageHelper.getSmallIconForDevice(device).getImage();
    }

    @Override
    public String getName() {
        return m_Target.getDeviceInformation().getName();
    }

    @Override
    protected Sheet createSheet() {
        Sheet sheet = super.createSheet();
        Sheet.Set sheetDefault = Sheet.createPropertiesSet();
        sheetDefault.setName(SHEET_NAME_DELETION);
        // The period property works on the same deletion information object the data object
        // listens to, so changing the time range also recomputes the selection.
        PeriodProperty periodProp = new PeriodProperty(PROP_TIMERANGE,
                m_Target.getConfig().getDeletionInformationFor(m_Target.getDeviceInformation()),
                Bundle.Disp_Timerange(), Bundle.Desc_Timerange()
        );
        sheetDefault.put(periodProp);
        // Property names come from check.name(), so each flag gets a distinct key within the set.
        for (DatabaseValue check : DatabaseValue.values()) {
            PropertySupport booleanProperty = null;
            // Fetching through the data object shares its cached element, so a value set here
            // triggers its selection recalculation.
            Element<Boolean> get = m_Target.get(check);
            sheetDefault.put(new BooleanProperty(check.name(),
                    check.getDisplayName(),
                    check.getDescription(),
                    get));
        }
        sheet.put(sheetDefault);
        return sheet;
    }

    /**
     * Selected devices ask to be expanded; others do not.
     */
    @Override
    public boolean shouldExpand() {
        return m_Target.isSelected();
    }

    /**
     * Boolean sheet property backed directly by one configuration element, with no copy of its
     * value.
     */
    private class BooleanProperty extends PropertySupport.ReadWrite<Boolean> {

        private final Element<Boolean> m_Element;

        public BooleanProperty(String name, String displayName, String shortDescription, Element<Boolean> elem) {
            super(name, Boolean.class, displayName, shortDescription);
            m_Element = elem;
        }

        @Override
        public Boolean getValue() throws IllegalAccessException, InvocationTargetException {
            return m_Element.getValue();
        }

        @Override
        public void setValue(Boolean t) throws IllegalAccessException, java.lang.IllegalArgumentException, InvocationTargetException {
            // The old value is read before writing so the change event can carry both values.
            Boolean old = getValue();
            m_Element.setValue(t);
            // Goes out as a property change of the enclosing node, named after this property.
            firePropertyChange(getName(), old, t);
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
