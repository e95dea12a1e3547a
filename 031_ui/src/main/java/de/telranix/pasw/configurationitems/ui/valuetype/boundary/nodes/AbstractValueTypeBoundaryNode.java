package de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.boundary.Boundary;
import de.telranix.pasw.configurationitems.spi.boundary.IBoundaryConfigSubItem;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.nodes.Children;
import org.openide.nodes.Sheet;
import org.openide.util.WeakListeners;

/**
 * AbstractValueTypeBoundaryNode stellt den abstrakte Grundklasse dar, welche zur abstrakten
 * Darstellung von gerätespezifischen ValueType basierten Begrenzungen-Eigenschaften dient.<br><br>
 * Hier wird das <code>createSheet()</code> überschrieben und konkretisiert, sodass mit den Grenz- und
 * Hysterese-Elementen der Property-Set erzeugt wird. Auch fügt er den anderen Properties den eigenen Listener, um die ConfigNodes der Boundaries zu benachrichtigen
 *
 */
public abstract class AbstractValueTypeBoundaryNode extends AbstractBoundaryNode {

    /**
     * This field is the only strong reference to the listener, because the bounds element holds it
     * only weakly. The listener therefore lives exactly as long as the node and does not keep the
     * node reachable.
     */
    private final SyncListener m_SyncListener = new SyncListener();
    private final Element<Boundary> m_BoundsElement;
    private final Element<Double> m_HystElement;

    /**
     * Erzeugt einen neuen ConfigValueType
     * @param children Kindknoten
     * @param vType Knoten ValueType
     * @param cfgItem Konfigurations-Element, welches für <code>getBoundary()</code> und <code>getHystersis()</code> genutzt wird
     */
    //<editor-fold defaultstate="collapsed" desc="Konstruktoren">
    public AbstractValueTypeBoundaryNode(Children children, ValueType vType, IBoundaryConfigSubItem<ValueType> cfgItem) {
        // Passes a null device.
        this(children, null, vType, cfgItem);
    }

    /**
     * Erzeugt einen neuen ConfigValueType zu einem Gerät
     * @param children Kindknoten
     * @param device Zugehöriges Gerät
     * @param vType Knoten ValueType
     * @param cfgItem Konfigurations-Element, welches für <code>getBoundary()</code> und <code>getHystersis()</code> genutzt wird
     */
    public AbstractValueTypeBoundaryNode(Children children, IDevice device, ValueType vType, IBoundaryConfigSubItem<ValueType> cfgItem) {
        super(children, device, vType);
        // cfgItem and the returned boundary element must not be null, since the boundary element
        // is dereferenced when the listener is registered below.
        m_BoundsElement = cfgItem.getBoundary(vType);
        m_HystElement = cfgItem.getHysteresis(vType);
        // The source argument lets the weak wrapper unregister itself from the bounds element once
        // the listener is collected. Only the bounds element is observed, so a change to the
        // hysteresis element alone triggers no refresh.
        m_BoundsElement.addPropertyChangeListener(WeakListeners.propertyChange(m_SyncListener, m_BoundsElement));
    }
    //</editor-fold>
    /**
     * Liefert das Grenzwert-Element
     * @return Grenzwert-Element
     */
    //<editor-fold defaultstate="collapsed" desc="getBoundsElement">
    public Element<Boundary> getBoundsElement() {
        return m_BoundsElement;
    }

    //</editor-fold>
    /**
     * Liefert das Hysteres-Element
     * @return Hysterese-Element
     */
    //<editor-fold defaultstate="collapsed" desc="getHystElement">
    public Element<Double> getHystElement() {
        return m_HystElement;
    }
    //</editor-fold>

    /**
     * Aktualisiert den Sheet mit dem Grenze/Hysterese-Property-Sets
     * @inheritDoc
     */
    //<editor-fold defaultstate="collapsed" desc="createSheet">
    @Override
    protected Sheet createSheet() {
        // The base sheet is built first and the boundary/hysteresis set is added to it. Subclasses
        // that call this get both sets.
        Sheet sheet = super.createSheet();
        BaseBoundaryPropertiesSetBuilder propSetBuilder = new BaseBoundaryPropertiesSetBuilder(getValueType(), this, createEmptyDateScaleEnumElem());
        Sheet.Set propSet = propSetBuilder.buildPropertiesSet(m_BoundsElement, m_HystElement);
        sheet.put(propSet);
        return sheet;
    }
    //</editor-fold>

    /**
     * Synchronisiert extern geänderte Properties der Knoten.<br><br>
     * Dieser Listener ist als Weak-Reference angehangen
     *
     */
    // <editor-fold defaultstate="collapsed" desc="Class SyncListener">
    class SyncListener implements PropertyChangeListener {

        /**
         * Feuert bei Änderung im Grenzwert-Element die relevanten Property-Changes der ConfigBoundary-Knoten
         * @inheritDoc
         */
        //<editor-fold defaultstate="collapsed" desc="propertyChange">
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // The event's name and values are ignored. Any change of the bounds element makes the
            // sheet re-read min, max and also hysteresis, and the null/null pair keeps each event
            // from being suppressed.
            firePropertyChange(BaseBoundaryPropertiesSetBuilder.getMinPropertyName(), null, null);
            firePropertyChange(BaseBoundaryPropertiesSetBuilder.getMaxPropertyName(), null, null);
            firePropertyChange(BaseBoundaryPropertiesSetBuilder.getHystPropertyName(), null, null);
        }
        //</editor-fold>
    }
    // </editor-fold>
}
