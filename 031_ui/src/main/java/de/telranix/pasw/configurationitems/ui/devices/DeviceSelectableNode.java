/*
 * Shows one device as a checkable explorer node by wrapping a DeviceInformationNode built from the
 * device information of a DeviceSelectableData. The node's check state is read from and written to
 * that data object, so all clones of the node share it. Any property change on the data refires
 * the display name so the view repaints. When the device is not enabled, the display name gets an
 * offline suffix. The HTML name is bold when the device is checked and gray when it is offline and
 * unchecked.
 */
package de.telranix.pasw.configurationitems.ui.devices;

import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.DeviceInformationNode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.explorer.view.CheckableNode;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.util.WeakListeners;

/**
 * Ein {@link org.openide.nodes.Node} für ein
 * {@link de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem}
 * mit Anzeige des DisplayNames des Gerätes und der Möglichkeit des Abhakens des Knotens.
 *
 */
public class DeviceSelectableNode extends FilterNode
        implements CheckableNode {

    /**
     * Gray used only for devices that are offline and not checked.
     */
    private static final String NAME_COLOR_GRAY = "#808080";

    /**
     * Built once from the gray value, e.g. <font color="#808080">.
     */
    private static final String STARTTAG_FONT_DISABLED = String.format(
            "<font color=\"%s\">", NAME_COLOR_GRAY);

    private static final String ENDTAG_FONT = "</font>";

    /**
     * Kept as a field because the weak wrapper holds the listener only weakly; without this strong
     * reference it could be collected and name updates would stop.
     */
    private final PropertyChangeListenerImpl m_listener;
    private final DeviceSelectableData m_Target;

    public DeviceSelectableNode(DeviceSelectableData target) {
        // The cast requires the list item to be a DeviceInformationListItem; any other type throws
        // ClassCastException before the node exists.
        super(new DeviceInformationNode(
                ((DeviceInformationListItem) target.getListItem()).getDeviceInformation()));
        m_listener = new PropertyChangeListenerImpl();
        // The weak wrapper lets this node be collected even while the target is still alive.
        target.addPropertyChangeListener(WeakListeners.propertyChange(m_listener, target));
        m_Target = target;
    }

    public DeviceSelectableData getTarget() {
        return m_Target;
    }

    @Override
    public Node cloneNode() {
        // The clone gets the same target, so its check state stays shared, and it registers its
        // own listener.
        return new DeviceSelectableNode(m_Target);
    }

    public String getHtmlDisplayName() {
        final String result;
        // Angle brackets are escaped because the name is embedded in HTML, e.g. "A<B" becomes
        // "A&lt;B".
        final String nameToDisplay = getDisplayName()
                .replace("<", "&lt;")
                .replace(">", "&gt;");
        // Selection wins over offline state: a checked offline device is shown bold, with its
        // offline suffix, and not gray.
        if (m_Target.isSelected()) {
            result = String.format("<html><b>%s</b>", nameToDisplay);
        } else {
            if (isDeviceOffline(m_Target.getListItem().getDeviceInformation())) {

                result = String.format("<html>%s%s%s",
                        STARTTAG_FONT_DISABLED,
                        nameToDisplay,
                        ENDTAG_FONT);
            } else {
                result = String.format("<html>%s",
                        nameToDisplay);
            }
        }
        return result;
    }

    @Override
    public String getDisplayName() {
        java.lang.String result;
        if (isDeviceOffline(m_Target.getListItem().getDeviceInformation())) {
            result = String.format("%s [%s]",
                    getOriginal().getDisplayName(),
                    Bundle.DeviceSelectableNode_DeviceIsOffline()
            );
        } else {
            result = getOriginal().getDisplayName();

        }
        return result;
    }

    private boolean isDeviceOffline(DeviceInformation devInfo) {
        return !devInfo.isEnabled();
    }

    private void recalcName() {
        // The new name is computed again here, so the offline suffix follows the device's current
        // enabled flag.
        fireDisplayNameChange(null, getDisplayName());
    }

    /**
     * Diese Methode liefert immer <code>true</code>.
     */
    @Override
    public boolean isCheckable() {
        return true;
    }

    /**
     * Diese Methode liefert immer <code>true</code>.
     */
    @Override
    public boolean isCheckEnabled() {
        return true;
    }

    /**
     * Liefert, ob der Knoten im Explorer abgehakt ist oder nicht.
     */
    @Override
    public Boolean isSelected() {
        return m_Target.isSelected();
    }

    /**
     * Setzt, ob der Knoten im Explorer abgehakt ist oder nicht.
     */
    @Override
    public void setSelected(Boolean selected) {
        m_Target.setSelected(selected);
    }

    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Reacts to every property change of the target, not only to selection.
            recalcName();
        }

    }

}
