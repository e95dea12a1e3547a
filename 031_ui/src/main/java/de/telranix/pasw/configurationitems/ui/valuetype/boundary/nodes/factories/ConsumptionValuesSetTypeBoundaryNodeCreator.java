package de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes.factories;

import com.google.common.collect.SetMultimap;

import de.telranix.pasw.configurationitems.spi.boundary.IBoundaryConsumptionSubItem;
import de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes.ConsumptionValueTypeBoundaryNode;
import de.telranix.pasw.device.impl.valuetree.valuetree.ITypesNodeCreator;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * Generator für {@link Types}-Abhängige Knoten.
 *
 */
public class ConsumptionValuesSetTypeBoundaryNodeCreator implements ITypesNodeCreator {

    private final SetMultimap<Values, Types> m_ValuesSet;
    private final IBoundaryConsumptionSubItem<ValueType> m_CfgItem;

    /**
     * Erzeugt eine Instanz
     *
     * @param mMapVt Values <-> Types Map
     * @param cfgItem Konfigurations-Element, aus dem die <code>Grenzen</code>/<code>Hysterese</code>/<code>Zeitfenster</code> geholt werden
     */
    public ConsumptionValuesSetTypeBoundaryNodeCreator(SetMultimap<Values, Types> mMapVt, IBoundaryConsumptionSubItem<ValueType> cfgItem) {
        // The map is kept by reference, so later changes to it show up the next time nodes are
        // generated.
        m_ValuesSet = mMapVt;
        m_CfgItem = cfgItem;
    }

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

    /**
     * Erzeugt anwendernahe Knoten ohne Spezifikation
     *
     * @param val Abfrage für zutreffende Datensätze
     * @return die {@link ConsumptionValueTypeBoundaryNode}<code>-Nodes[]</code> Array, die passend auf {@link Values} zutreffen oder ein
     * <code>leeres</code> Array, wenn kein {@link Values} passt
     */
    @Override
    public ConsumptionValueTypeBoundaryNode[] generateNodes(Values val) {
        // Guava's SetMultimap.get returns an empty set, not null, for a key without entries, so an
        // unknown value yields an empty array. The set is a live view, and the map must not change
        // between size() and the loop.
        Set<Types> types = m_ValuesSet.get(val);
        ConsumptionValueTypeBoundaryNode[] result;
        if (types != null) {
            result = new ConsumptionValueTypeBoundaryNode[types.size()];
            int counter = 0;
            // Array order follows the set's iteration order. Every call builds new leaf nodes
            // without a device.
            for (Types type : types) {
                ValueType vType = ValueType.valueOf(val, type);
                // All nodes share the one configuration item, so edits through any of them land in
                // the same boundary, hysteresis and time frame source.
                result[counter] = new ConsumptionValueTypeBoundaryNode(Children.LEAF, vType, m_CfgItem);
                counter++;
            }
        } else {
            result = new ConsumptionValueTypeBoundaryNode[0];
        }
        return result;
    }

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

    /**
     * Liefert, ob zu einem bestimmten {@link Values} Wert im veranfgten Set Einträge vorliegen, welche <code>von anwendern</code> erzeugt wurden
     * <p>
     * <b>Anmerkung: Derzeit ist das Verhalten <code>generateNodes</code> und <code>generateUserDefinedValues</code> identisch
     *
     * @return true, wenn User-defined Types enthalten sind
     * @see ITypesNodeCreator#hasUserDefinedValues(de.telranix.pasw.value.core.legacy.api.Values)
     */
    @Override
    public boolean hasUserDefinedValues(Values val) {
        boolean result = false;
        Set<Types> types = m_ValuesSet.get(val);
        if (types != null && !types.isEmpty()) {
            result = true;
        }
        return result;
    }

    /**
     * Erzeugt anwendernahe Knoten
     *
     * @param val Abfrage für zutreffende Datensätze
     * @return die {@link ConsumptionValueTypeBoundaryNode}<code>-Node[]</code> Array, die passend auf {@link Values} zutreffen oder ein
     * <code>leeres</code> Array, wenn kein {@link Values} passt
     */
    @Override
    public Node[] generateUserDefinedValues(Values val) {
        // This produces the same nodes as generateNodes, so a change to either method must be
        // mirrored in the other.
        Set<Types> types = m_ValuesSet.get(val);
        ConsumptionValueTypeBoundaryNode[] result;
        if (types != null) {
            result = new ConsumptionValueTypeBoundaryNode[types.size()];
            int counter = 0;
            for (Types type : types) {
                ValueType vType = ValueType.valueOf(val, type);
                result[counter] = new ConsumptionValueTypeBoundaryNode(Children.LEAF, vType, m_CfgItem);
                counter++;
            }
        } else {
            result = new ConsumptionValueTypeBoundaryNode[0];
        }
        return result;
    }
}
