/*
 * Backs a NetBeans options page for topology scaling types and the device image mode. update reads
 * the saved configuration into two working fields and loads them into a lazily created
 * TopologyConfigPanel. Edits come back through the setter methods, which fire property changes and
 * mark the page changed. applyChanges asks the panel to store its settings, saves both working
 * values through TopologyConfig and clears the changed flag. All events reach the options
 * framework's listeners through one PropertyChangeSupport.
 */
package de.telranix.pasw.topology.ui.desktop.project.settings;

import de.telranix.pasw.device.values.tools.ScalingType;
import de.telranix.pasw.topology.ui.desktop.base.IDeviceImageController;
import de.telranix.pasw.topology.ui.desktop.base.ITopologySettingsController;
import de.telranix.pasw.topology.ui.desktop.base.TopologyConfig;
import de.telranix.pasw.topology.ui.desktop.base.TopologyConfigPanel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

import org.netbeans.spi.options.OptionsPanelController;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;

public final class TopologyOptionsPanelController extends OptionsPanelController implements ITopologySettingsController, IDeviceImageController {

    /**
     * Working value edited through the page; it stays UPDATEDIMAGE until update replaces it with
     * the saved mode.
     */
    private TopologyConfig.DeviceImageMode m_DeviceImageMode = TopologyConfig.DeviceImageMode.UPDATEDIMAGE;
    private TopologyConfigPanel m_Panel;
    private final PropertyChangeSupport m_ChangeSupport = new PropertyChangeSupport(this);
    /**
     * True once an edit has been reported since the last update or applyChanges.
     */
    private boolean m_Changed;
    /**
     * Working scaling type per value kind; update merges the saved map in with putAll, so kinds
     * missing from the saved map keep their earlier entries.
     */
    private final Map<TopologyConfig.ValueKind, ScalingType> m_ScalingTypes = new HashMap<TopologyConfig.ValueKind, ScalingType>();

    @Override
    public void update() {
        // Haben wir noch was geändert und haben den Dialog dann offen gelassen?
        // dann laden wir nochmals die letzte Speicherung
        m_ScalingTypes.putAll(TopologyConfig.loadDefaultScalingConfig());
        m_DeviceImageMode = TopologyConfig.loadDeviceImageMode();
        getPanel().loadSettings(m_ScalingTypes, m_DeviceImageMode);
        m_Changed = false;
    }

    @Override
    public void applyChanges() {
        // Wir haben etwas geändert und speichern jetzt ab was wir geändert haben
        getPanel().storeSettings();
        TopologyConfig.saveScalingConfig(m_ScalingTypes);
        TopologyConfig.saveDeviceImageMode(m_DeviceImageMode);
        m_Changed = false;
    }

    @Override
    public void cancel() {
        // We don't need the panel to temporarily store anything.
    }

    @Override
    public boolean isValid() {
        return getPanel().valid();
    }

    public ScalingType getScalingType(TopologyConfig.ValueKind valuekind) {
        return m_ScalingTypes.get(valuekind);
    }

    @Override
    public void setScalingType(TopologyConfig.ValueKind valuekind, ScalingType scalingtype) {
        ScalingType oldscalingtype;
        oldscalingtype = m_ScalingTypes.get(valuekind);
        // Equal values do nothing: no event is fired and the page is not marked changed. The event
        // is named after the kind's keyString.
        if (!oldscalingtype.equals(scalingtype)) {
            m_ScalingTypes.put(valuekind, scalingtype);
            m_ChangeSupport.firePropertyChange(valuekind.keyString(), oldscalingtype, scalingtype);
            changed();
        }
    }

    @Override
    public void setDeviceImageSettings(TopologyConfig.DeviceImageMode devimagemode) {
        TopologyConfig.DeviceImageMode olddevimagemode;
        olddevimagemode = m_DeviceImageMode;
        if (!olddevimagemode.equals(devimagemode)) {
            m_DeviceImageMode = devimagemode;
            m_ChangeSupport.firePropertyChange("DeviceImageMode", olddevimagemode, devimagemode);
            changed();
        }
    }

    @Override
    public boolean isChanged() {
        return m_Changed;
    }

    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }

    @Override
    public JComponent getComponent(Lookup masterLookup) {
        return getPanel();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener list) {
        m_ChangeSupport.addPropertyChangeListener(list);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener list) {
        m_ChangeSupport.removePropertyChangeListener(list);
    }

    private TopologyConfigPanel getPanel() {
        if (m_Panel == null) {
            // The same controller serves the panel both as settings controller and as device image
            // controller.
            m_Panel = new TopologyConfigPanel(this, this);
        }
        return m_Panel;
    }

    @Override
    public void changed() {
        // If we're not already marked as changed before, we are now.
        if (!m_Changed) {
            m_Changed = true;
            // PROP_CHANGED goes out only on the first edit, when the flag turns from false to
            // true.
            m_ChangeSupport.firePropertyChange(OptionsPanelController.PROP_CHANGED, false, true);
        }
        // Fired on every edit; because both values are null, PropertyChangeSupport always delivers
        // it, so the framework checks isValid again.
        m_ChangeSupport.firePropertyChange(OptionsPanelController.PROP_VALID, null, null);
    }
}
