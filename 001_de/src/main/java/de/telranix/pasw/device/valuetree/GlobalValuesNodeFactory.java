package de.telranix.pasw.device.valuetree;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IUserValue;
import de.telranix.pasw.device.services.IGlobalValuesService;

import java.util.List;

import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * Diese Implementierung der <code>ChildFactory</code> generiert
 * die Kinder eines Nodes, welche die verfügbaren GlobalValues
 * eines aktuellen Devices darstellen.
 */
public class GlobalValuesNodeFactory extends ChildFactory<Node> {

    private final IDevice m_Device;

    public GlobalValuesNodeFactory(IDevice device) {

        m_Device = device;
    }

    @Override
    protected boolean createKeys(List<Node> toPopulate) {

        // GlobaValuesService vom Device holen
        IGlobalValuesService valuesService = m_Device.getService(IGlobalValuesService.class);
        try {

            // Node zu jedem GlobalValue hinzufügen
            List<IUserValue> list = valuesService.getGlobalValues();
            for (IUserValue uservalue : list) {

                // Adds one leaf node per global value, in list order. The nodes cannot be
                // expanded.
                toPopulate.add(new ValueTypeNode(Children.LEAF, m_Device, uservalue.getValueType()));
            }

        } finally {

            // This runs in finally, so the service is closed even when getGlobalValues throws.
            valuesService.closeService();
        }

        return true;
    }

    @Override
    protected Node createNodeForKey(Node key) {

        // The keys are already nodes, so each key is returned as its own node.
        return key;
    }
}
