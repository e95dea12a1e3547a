package de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.valuetree.valuetree.ValueTypeNode;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import org.openide.nodes.Children;

/**
 * AbstractBoundaryNode ist eine allgemeine Knotenimplementierung für Begrenzungen-Knoten.<br>Diese Knotenimplementierung stellt einige allgemeine Nutzungsfälle dar,
 * hauptsächlich die Erzeugung der leeren <code>DateScaleEnumElement</code> und metgoden zum <code>feuern</code> externer geänderter Felder
 *
 */
public abstract class AbstractBoundaryNode extends ValueTypeNode {

    /**
     * Erzeugt einen neuen boundary knoten
     * @param children Kindknoten
     * @param vType zugehörige ValueType
     */
    public AbstractBoundaryNode(Children children, ValueType vType) {
        super(children, vType);
    }

    /**
     * Erzeugt einen neuen boundary Knoten
     * @param children Kindknoten
     * @param device zugehöriges Gerät
     * @param vType Knoten ValueType
     */
    //<editor-fold defaultstate="collapsed" desc="Konstruktor">
    public AbstractBoundaryNode(Children children, IDevice device, ValueType vType) {
        super(children, device, vType);
    }
    //</editor-fold>
    /**
     * Feuert extern veränderte Properties des Knotens
     * @param propName Property-Name
     */
    //<editor-fold defaultstate="collapsed" desc="fireExtern">
    public void fireExtern(String propName) {
        // Old and new value are both null, so the event is never dropped as an unchanged value.
        // Property sheets showing this node then re-read the named property from its current
        // source.
        firePropertyChange(propName, null, null);
    }

    //</editor-fold>
    /**
     * Erzeugt ein leeres Element für <code>DateScaleEnum</code> Properties
     * @return leeres Element
     */
    //<editor-fold defaultstate="collapsed" desc="createEmptyDateScaleEnumElem">
    protected Element<DateScaleEnum> createEmptyDateScaleEnumElem() {
        // Returns a new element on every call, named "none" with value DateScaleEnum.None. Sheets
        // that have no time frame of their own each get a separate placeholder and never share one
        // instance.
        Element<DateScaleEnum> elem = new Element<DateScaleEnum>("none");
        elem.setValue(DateScaleEnum.None);
        return elem;
    }
    //</editor-fold>
}
