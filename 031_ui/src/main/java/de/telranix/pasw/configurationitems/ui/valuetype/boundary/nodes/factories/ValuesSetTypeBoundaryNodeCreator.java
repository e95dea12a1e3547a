package de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes.factories;

import com.google.common.collect.SetMultimap;

import de.telranix.pasw.configurationitems.spi.boundary.IBoundaryConfigSubItem;
import de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes.ValueTypeBoundaryNode;
import de.telranix.pasw.device.impl.valuetree.valuetree.ITypesNodeCreator;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * Implementierung von {@link ITypesNodeCreator} für Grenzen, welche Typen-abhängig sind.
 *
 */
public class ValuesSetTypeBoundaryNodeCreator implements ITypesNodeCreator {

    private final SetMultimap<Values, Types> m_ValuesSet;
    private final IBoundaryConfigSubItem<ValueType> m_CfgItem;

    /**
     * Erzeugt eine Instanz
     *
     * @param mMapVt Values <-> Types Map
     * @param cfgItem Konfigurations-Element, aus dem die <code>Grenzen</code>/<code>Hysterese</code> geholt werden
     */
//<editor-fold defaultstate="collapsed" desc="Constuctor">
    public ValuesSetTypeBoundaryNodeCreator(SetMultimap<Values, Types> mMapVt, IBoundaryConfigSubItem<ValueType> cfgItem) {
        // The map is kept by reference, so later changes to it show up the next time nodes are
        // generated.
        m_ValuesSet = mMapVt;
        m_CfgItem = cfgItem;
    }

//</editor-fold>
    /**
     * Erzeugt anwendernahe Knoten ohne Spezifikation
     *
     * @param val Abfrage für zutreffende Datensätze
     * @return die {@link ValueTypeBoundaryNode}<code>-Nodes[]</code> Array, die passend auf {@link Values} zutreffen oder ein <code>leeres</code> Array, wenn kein {@link Values} passt
     */
//<editor-fold defaultstate="collapsed" desc="generateNodes">
    @Override
    public ValueTypeBoundaryNode[] generateNodes(Values val) {
        // SetMultimap.get returns an empty set, not null, for a key without entries, so an unknown
        // value yields an empty array. The set is a live view, and the map must not change between
        // size() and the loop.
        Set<Types> types = m_ValuesSet.get(val);
        ValueTypeBoundaryNode[] result;
        if (types != null) {
            result = new ValueTypeBoundaryNode[types.size()];
            int counter = 0;
            for (Types type : types) {
                // ValueType.valueOf combines the queried value with each type. The nodes follow
                // the set's iteration order, are leaves, and have no device.
                ValueType vType = ValueType.valueOf(val, type);
                result[counter] = new ValueTypeBoundaryNode(Children.LEAF, vType, m_CfgItem);
                counter++;
            }
        } else {
            result = new ValueTypeBoundaryNode[0];
        }
        return result;
    }

//</editor-fold>
//<editor-fold defaultstate="collapsed" desc="generateTransientNodes">

    /**
     * Liefert Array mit verbfügbaren <code>Transienten Daten</code>
     *
     * @return Null element Array
     * @see ITypesNodeCreator#generateTransientNodes()
     */
    @Override
    public Node[] generateTransientNodes() {
        // This creator supplies no transient, event, sequence or flag nodes. A new empty array is
        // returned on every call.
        return new Node[0];
    }

//</editor-fold>
//<editor-fold defaultstate="collapsed" desc="generateEventNodes">

    /**
     * Liefert Array mit verbfügbaren <code>Event</code> Daten
     *
     * @return Null element Array
     * @see ITypesNodeCreator#generateEventNodes()
     */
    @Override
    public Node[] generateEventNodes() {
        return new Node[0];
    }

//</editor-fold>
//<editor-fold defaultstate="collapsed" desc="generateSequenceNodes">

    /**
     * Liefert Array mit verbfügbaren <code>Sequenz</code> Daten
     *
     * @return Null element Array
     * @see ITypesNodeCreator#generateSequenceNodes()
     */
    @Override
    public Node[] generateSequenceNodes() {
        return new Node[0];
    }

//</editor-fold>
//<editor-fold defaultstate="collapsed" desc="generateFlagNodes">

    /**
     * Liefert Array mit verbfügbaren <code>Flag</code> Daten
     *
     * @return Null element Array
     * @see ITypesNodeCreator#generateFlagNodes()
     */
    @Override
    public Node[] generateFlagNodes() {
        return new Node[0];
    }

//</editor-fold>
    /**
     * Liefert, ob zu einem bestimmten {@link Values} Wert im veranfgten Set Einträge vorliegen, welche <code>von anwendern</code> erzeugt wurden
     * <p>
     * <b>Anmerkung: Derzeit ist das Verhalten <code>generateNodes</code> und <code>generateUserDefinedValues</code> identisch
     *
     * @return true, wenn User-defined Types enthalten sind
     * @see ITypesNodeCreator#hasUserDefinedValues(de.telranix.pasw.value.core.legacy.api.Values)
     */
    //<editor-fold defaultstate="collapsed" desc="hasUserDefinedValues">
    public boolean hasUserDefinedValues(Values val) {
        boolean result = false;
        Set<Types> types = m_ValuesSet.get(val);
        if (types != null && !types.isEmpty()) {
            result = true;
        }
        return result;
    }

    //</editor-fold>
    /**
     * Erzeugt anwendernahe Knoten
     *
     * @param val Abfrage für zutreffende Datensätze
     * @return die {@link ValueTypeBoundaryNode}<code>-Node[]</code> Array, die passend auf {@link Values} zutreffen oder ein <code>leeres</code> Array, wenn kein {@link Values} passt
     */
    //<editor-fold defaultstate="collapsed" desc="generateUserDefinedValues">
    public Node[] generateUserDefinedValues(Values val) {
        // This produces the same nodes as generateNodes, so keep both methods in step. The logic
        // matches ConsumptionValuesSetTypeBoundaryNodeCreator except for the node class and the
        // missing time frame.
        Set<Types> types = m_ValuesSet.get(val);
        ValueTypeBoundaryNode[] result;
        if (types != null) {
            result = new ValueTypeBoundaryNode[types.size()];
            int counter = 0;
            for (Types type : types) {
                ValueType vType = ValueType.valueOf(val, type);
                result[counter] = new ValueTypeBoundaryNode(Children.LEAF, vType, m_CfgItem);
                counter++;
            }
        } else {
            result = new ValueTypeBoundaryNode[0];
        }
        return result;
    }

    //</editor-fold>
}
