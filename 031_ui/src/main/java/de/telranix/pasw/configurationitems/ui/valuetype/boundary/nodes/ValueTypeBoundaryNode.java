package de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes;

import de.telranix.pasw.configurationitems.spi.boundary.IBoundaryConfigSubItem;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import org.openide.nodes.Children;

/**
 * Repräsentatiert einen Knoten eines Typ <code>ValueType</code>
 *
 */
public class ValueTypeBoundaryNode extends AbstractValueTypeBoundaryNode {

    /**
     * Erstellt einen Knoten
     * @param children Kind-Knoten
     * @param vType Knoten-Typ
     * @param cfg Konfigurations-Element, aus welchem <code>Begrenzung</code> sowie <code>Hysterese</code> geholt werden
     */
    public ValueTypeBoundaryNode(Children children, ValueType vType, IBoundaryConfigSubItem<ValueType> cfg) {
        // Passes a null device through the superclass chain. This node adds nothing to the sheet
        // beyond the boundary/hysteresis set of the superclass.
        super(children, vType, cfg);
    }

    /**
     * Erstellt einen Knoten zu einem Gerät
     * @param children Kind-Knoten
     * @param device Zugehöriges Gerät
     * @param vType Knoten-Typ
     * @param cfgItem Konfigurations-Element, aus welchem <code>Begrenzung</code> sowie <code>Hysterese</code> geholt werden
     */
    public ValueTypeBoundaryNode(Children children, IDevice device, ValueType vType, IBoundaryConfigSubItem<ValueType> cfgItem) {
        super(children, device, vType, cfgItem);
    }

}
