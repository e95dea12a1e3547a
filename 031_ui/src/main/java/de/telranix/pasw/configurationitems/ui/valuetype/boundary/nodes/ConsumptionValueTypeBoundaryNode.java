package de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.boundary.IBoundaryConsumptionSubItem;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import org.openide.nodes.Children;
import org.openide.nodes.Sheet;

/**
 * Repräsentiert einen Knoten eines Typs, welcher als <b><code>Verbrach</code></b> Typ markiert ist.<br><br>Steuert damit die Grenze/Hysterese- sowie das Zeitfenster-
 * Element an und zeichnet dies in dem Sheet.
 *
 */
//<editor-fold defaultstate="collapsed" desc="Class ConfigConsumptionValueType">
public class ConsumptionValueTypeBoundaryNode extends AbstractValueTypeBoundaryNode {

    private final Element<DateScaleEnum> m_TimeFrameElement;

    /**
     * Erstellt einen Knoten
     * @param children Kind-Knoten
     * @param valueType Knoten-Typ
     * @param cfgItem Konfigurations-Element, aus welchem <code>Begrenzung</code>, <code>Hysterese</code> und <code>Zeitfenster</code> geholt werden
     */
    //<editor-fold defaultstate="collapsed" desc="Constructor">
    public ConsumptionValueTypeBoundaryNode(Children children, ValueType valueType, IBoundaryConsumptionSubItem<ValueType> cfgItem) {
        // Passes a null device.
        this(children, null, valueType, cfgItem);
    }

    /**
     * Erstellt einen Knoten zu einem Gerät
     * @param children Kind-Knoten
     * @param device Zugehöriges Gerät
     * @param vType Knoten-Typ
     * @param cfgItem Konfigurations-Element, aus welchem <code>Begrenzung</code>, <code>Hysterese</code> und <code>Zeitfenster</code> geholt werden
     */
    public ConsumptionValueTypeBoundaryNode(Children children, IDevice device, ValueType vType, IBoundaryConsumptionSubItem<ValueType> cfgItem) {
        super(children, device, vType, cfgItem);
        // This is assigned only after the super constructor returns. createSheet reads it, and the
        // same element goes both to the builder and into the property set.
        m_TimeFrameElement = cfgItem.getConsumptionTimeFrame(vType);
    }
    //</editor-fold>
    /**
     * Aktualisiert den Sheet mit den <code>Begrenzungen</code>/<code>Hysterese</code>- und <code>Zeitfenster</code>-Property-Sets
     * @inheritDoc
     */
    //<editor-fold defaultstate="collapsed" desc="createSheet">
    @Override
    protected Sheet createSheet() {
        // The superclass has already put the base boundary/hysteresis set. This adds the extended
        // set with the time frame, and if both sets share a name, Sheet.put replaces the earlier
        // one.
        Sheet sheet = super.createSheet();
        ExtBoundaryPropertiesSetBuilder propSetBuilder = new ExtBoundaryPropertiesSetBuilder(getValueType(), this, m_TimeFrameElement);
        Sheet.Set propSet = propSetBuilder.buildExtPropertiesSet(getBoundsElement(), getHystElement(), m_TimeFrameElement);
        sheet.put(propSet);
        return sheet;
    }
    //</editor-fold>
}
// </editor-fold>
