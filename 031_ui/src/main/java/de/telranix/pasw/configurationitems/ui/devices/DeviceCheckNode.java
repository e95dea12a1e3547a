/*
 * Presents one device as a node whose property sheet holds one Boolean column per Check constant.
 * A Guava LoadingCache fetches each check's element lazily from the configuration, at most once
 * per check for this node. A supported check becomes a read-write property that writes through to
 * its Element and fires a change on the node. A check for which the loader throws
 * CheckNotSupportedException becomes a read-only property that shows false. Any other loading
 * failure is logged.
 */
package de.telranix.pasw.configurationitems.ui.devices;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.devicelist.devicecheck.Check;
import de.telranix.pasw.configurationitems.spi.devicelist.devicecheck.CheckNotSupportedException;
import de.telranix.pasw.configurationitems.spi.devicelist.devicecheck.IDeviceCheckConfigSubItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;

import java.awt.Image;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;

public class DeviceCheckNode extends AbstractNode {

    /**
     * Keyed by Check; exceptions from the loader reach callers of get wrapped in
     * ExecutionException.
     */
    private final LoadingCache<Check, Element<Boolean>> m_CheckElements;
    private final DeviceInformation m_DeviceInformation;

    public DeviceCheckNode(Children children, final IDeviceCheckConfigSubItem config, final DeviceInformation devInfo) {
        super(children);

        m_DeviceInformation = devInfo;
        // Has no size or expiry limit, so it holds at most one entry for each Check constant.
        m_CheckElements = CacheBuilder.newBuilder().
                build(new CacheLoader<Check, Element<Boolean>>() {
                    @Override
                    public Element<Boolean> load(Check check) throws CheckNotSupportedException {
                        return config.getElementFor(check, devInfo);
                    }
                });
    }

    @Override
    public String getDisplayName() {
        return m_DeviceInformation.getDisplayName();
    }

    @Override
    public Image getIcon(int type) {
        IDevice device = m_DeviceInformation.getDevice();
        // The icon comes from the live device's own information, not directly from
        // m_DeviceInformation.
        return device.getDeviceInformation().getSmallIcon().getImage();
    }

    @Override
    public String getName() {
        return m_DeviceInformation.getName();
    }

    @Override
    protected Sheet createSheet() {
        Sheet sheet = super.createSheet();
        Sheet.Set sheetDefault = Sheet.createPropertiesSet();
        sheetDefault.setName("checks");

        // Properties appear in enum declaration order, matching the column pairs built by
        // DeviceCheckSubComponentFactory.
        for (Check check : Check.values()) {
            // Stays null when loading fails for a reason other than CheckNotSupportedException.
            Node.Property property = null;
            try {
                Element<Boolean> element = m_CheckElements.get(check);
                property = new BooleanProperty(check.getName(), check.getDisplayName(), check.getDescription(), element);
            } catch (ExecutionException ex) {
                // The loader's CheckNotSupportedException arrives here as the cause of the
                // ExecutionException.
                if (ex.getCause() instanceof CheckNotSupportedException) {
                    property = new DisabledProperty(check.getName(), check.getDisplayName(), check.getDescription());
                } else {
                    Logger.getLogger(DeviceCheckNode.class.getName()).log(Level.SEVERE, "createSheet failed", ex);
                }
            }
            sheetDefault.put(property);
        }

        sheet.put(sheetDefault);
        return sheet;
    }

    private class BooleanProperty extends PropertySupport.ReadWrite<Boolean> {

        private final Element<Boolean> m_Element;

        public BooleanProperty(String name, String displayName, String shortDescription, Element<Boolean> elem) {
            super(name, Boolean.class, displayName, shortDescription);
            this.m_Element = elem;
        }

        @Override
        public Boolean getValue() throws IllegalAccessException, InvocationTargetException {
            return m_Element.getValue();
        }

        @Override
        public void setValue(Boolean t) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
            // The old value is read before the write so the change event carries both the previous
            // and the new value.
            boolean old = getValue();
            m_Element.setValue(t);
            // Fired on the enclosing node, whose property the outline displays, rather than on
            // this property object.
            DeviceCheckNode.this.firePropertyChange(getName(), old, t);
        }
    }

    private class DisabledProperty extends PropertySupport.ReadOnly<Boolean> {

        public DisabledProperty(String name, String displayName, String shortDescription) {
            super(name, Boolean.class, displayName, shortDescription);
        }

        @Override
        public Boolean getValue() throws IllegalAccessException, InvocationTargetException {
            // A constant false keeps unsupported checks visible as unticked and not editable.
            return false;
        }
    }
}
