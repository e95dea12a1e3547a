/*
 * Opens a dialog for editing the project's scaling setting for each ValueKind. actionPerformed
 * takes a snapshot of the current scaling of every ValueKind from the project's
 * IValueGroupScalingProvider, loads it into a TopologyConfigPanel and shows the panel in a dialog.
 * storeSettings runs only when OK is chosen. The panel gets this object as its settings
 * controller, and setScalingType writes a single kind back to the provider.
 */
package de.telranix.pasw.topology.ui.desktop.base.actions;

import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.project.api.IValueGroupScalingProvider;
import de.telranix.pasw.topology.project.api.ScalingType;
import de.telranix.pasw.topology.project.api.ValueKind;
import de.telranix.pasw.topology.ui.desktop.base.TopologyConfigPanel;
import de.telranix.pasw.topology.ui.desktop.base.config.ITopologySettingsController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.netbeans.api.project.Project;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;

public class WidgetScalingAction implements ITopologySettingsController, ActionListener {

    /**
     * Taken once from the topology's lookup; the provider is looked up again on each call, so both
     * methods need the project lookup to carry one.
     */
    private final Project m_Project;

    public WidgetScalingAction(ITopology topo) {
        m_Project = topo.getLookup().lookup(Project.class);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        IValueGroupScalingProvider prov = m_Project.getLookup().lookup(IValueGroupScalingProvider.class);

        Map<ValueKind, Optional<ScalingType>> scalings = new HashMap<>();
        for (ValueKind valueKind : ValueKind.values()) {
            scalings.put(valueKind, prov.getScaling(valueKind));
        }

        TopologyConfigPanel panel = new TopologyConfigPanel(this);

        panel.loadSettings(scalings);

        DialogDescriptor desc = new DialogDescriptor(panel, Bundle.Dialog_Title());
        if (DialogDescriptor.OK_OPTION.equals(DialogDisplayer.getDefault().notify(desc))) {
            panel.storeSettings();
        }
    }

    @Override
    public void setScalingType(ValueKind valuekind, Optional<ScalingType> scalingtype) {
        IValueGroupScalingProvider prov = m_Project.getLookup().lookup(IValueGroupScalingProvider.class);

        prov.setScaling(valuekind, scalingtype);
    }

}
