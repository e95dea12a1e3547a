package de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.boundary.Boundary;
import de.telranix.pasw.configurationitems.spi.boundary.IBoundaryValueDescsConfigSubItem;
import de.telranix.pasw.database.ValueDescription;

import org.openide.nodes.Children;
import org.openide.nodes.Sheet;

/**
 * Repräsentiert einen Knoten eines <code>Onlinewertes</code> mit der <code>Grenze</code>/<code>Hysteres</code>-Property.<br>Welcher anstatt einen
 * unumstößlichem Typen <code>ValueType</code> die <code>ValueDescription</code> in einem Set verwendet
 *
 */
public class ValueDescriptionBoundaryNode extends AbstractBoundaryNode {

    private final ValueDescription m_ValueDescription;
    private final Element<Boundary> m_BoundsElement;
    private final Element<Double> m_HystElement;

    /**
     * Erstellt einen Knoten mit der <code>ValueDescription</code>
     * @param children Kind-Knoten
     * @param valueDescription Onlinewert Wert
     * @param cfgItem Das Konfigurationselement, über welchen <code>Begrenzung</code>/<code>Hysterese</code> erhalten werden
     */
    public ValueDescriptionBoundaryNode(Children children, ValueDescription valueDescription, IBoundaryValueDescsConfigSubItem cfgItem) {
        // valueDescription must not be null. Unlike the ValueType nodes, this node has no device
        // and registers no listener on the bounds element, so changes made to it elsewhere are not
        // refreshed automatically.
        super(children, valueDescription.getValueType());
        m_ValueDescription = valueDescription;
        m_BoundsElement = cfgItem.getBoundary(valueDescription);
        m_HystElement = cfgItem.getHysteresis(valueDescription);
    }

    /**
     * Liefert die Beschreibung des Wertes
     * @return Beschreibung des Wertes
     */
    public ValueDescription getValueDescription() {
        return m_ValueDescription;
    }

    /**
     * Liefert eine Beschreibung des Wertes
     * @inheritDoc
     */
    @Override
    public String getDisplayName() {
        // getTimeBase must yield an integral value for %d. For example, type name "X" with time
        // base 900 that is not online gives "X [900] " with a trailing space, and an online value
        // appends the bundle label instead.
        String dispName = String.format("%s [%d] %s", m_ValueDescription.getValueType().getTypeName(), m_ValueDescription.getTimeBase(), m_ValueDescription.isOnline() ? Bundle.ValueDescriptionBoundaryNode_OnlineValue() : "");//NOI18N
        return dispName;
    }

    /**
     * Aktualisiert den Sheet mit den <code>Begrenzung</code>/<code>Hysterese</code>-Property-Sets
     * @inheritDoc
     */
    @Override
    protected Sheet createSheet() {
        Sheet sheet = super.createSheet();
        // This follows the same layout as AbstractValueTypeBoundaryNode, with a fresh empty time
        // frame element for each sheet.
        BaseBoundaryPropertiesSetBuilder propsSetBuilder = new BaseBoundaryPropertiesSetBuilder(getValueType(), this, createEmptyDateScaleEnumElem());
        Sheet.Set propSet = propsSetBuilder.buildPropertiesSet(m_BoundsElement, m_HystElement);
        sheet.put(propSet);
        return sheet;
    }
}
