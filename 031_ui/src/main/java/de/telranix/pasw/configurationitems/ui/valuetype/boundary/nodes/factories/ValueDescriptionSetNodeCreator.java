package de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes.factories;

import com.google.common.collect.SetMultimap;

import de.telranix.pasw.configurationitems.spi.boundary.IBoundaryValueDescsConfigSubItem;
import de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes.ValueDescriptionBoundaryNode;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.impl.valuetree.valuetree.ITypesNodeCreator;
import de.telranix.pasw.device.impl.valuetree.valuetree.ValueTypeNode;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * Generator für Knoten, welche sich an einer mehrwertigen Onlinewert-Map orientieren
 *
 */
public class ValueDescriptionSetNodeCreator implements ITypesNodeCreator {

    private final SetMultimap<Values, ValueDescription> m_ValuesMap;
    private final IBoundaryValueDescsConfigSubItem m_CfgItem;

    //<editor-fold defaultstate="collapsed" desc="Constructor">
    /**
     * Erzeugt eine neue Instanz
     *
     * @param mappedValues Eine Abbildung der Onlinewerte
     * @param cfgItem Das Konfzigurationselement, über welches der Fetch auf die <code>Grenzen</code> der Onlinewerte
     */
    public ValueDescriptionSetNodeCreator(SetMultimap<Values, ValueDescription> mappedValues, IBoundaryValueDescsConfigSubItem cfgItem) {
        // The map is kept by reference, and getValuesMap hands out this same instance. Changes
        // made through it affect the nodes generated later.
        m_ValuesMap = mappedValues;
        m_CfgItem = cfgItem;
    }
    //</editor-fold>

    /**
     * Erzeugt die Abbildung
     *
     * @param value Eintrag
     * @return die fertige Abbildung
     */
    //<editor-fold defaultstate="collapsed" desc="generateNodes">
    @Override
    public ValueTypeNode[] generateNodes(Values value) {
        // There is no null check here, because SetMultimap.get returns an empty set for a missing
        // key, which gives an empty array. The set is a live view, so the map must not change
        // between size() and the loop.
        Set<ValueDescription> vDescsPerValue = m_ValuesMap.get(value);
        ValueDescriptionBoundaryNode[] result = new ValueDescriptionBoundaryNode[vDescsPerValue.size()];
        int count = 0;
        for (ValueDescription vDesc : vDescsPerValue) {
            // One leaf node is created per value description, in the set's iteration order. New
            // nodes are built on every call.
            result[count] = new ValueDescriptionBoundaryNode(Children.LEAF, vDesc, m_CfgItem);
            count++;
        }
        return result;
    }

    //</editor-fold>
    /**
     * Prüft ob eine bestimmte Abbildung existiert
     *
     * @param value Eintrag
     * @return true wenn die Abbildung existiert
     */
    //<editor-fold defaultstate="collapsed" desc="hasUserDefinedValues">
    @Override
    public boolean hasUserDefinedValues(Values value) {
        boolean result = false;
        Set<ValueDescription> vDescsPerValue = m_ValuesMap.get(value);
        if (vDescsPerValue != null && !vDescsPerValue.isEmpty()) {
            result = true;
        }
        return result;
    }
    //</editor-fold>

    /**
     * Erzeugt die Abbilndung
     *
     * @param value Eintrag
     * @return die fertige Abbildung
     */
    //<editor-fold defaultstate="collapsed" desc="generateUserDefinedValues">
    @Override
    public Node[] generateUserDefinedValues(Values value) {
        // This produces the same nodes as generateNodes, so keep both methods in step when
        // changing either.
        Set<ValueDescription> vDescs = m_ValuesMap.get(value);
        ValueDescriptionBoundaryNode[] result;
        if (vDescs != null) {
            result = new ValueDescriptionBoundaryNode[vDescs.size()];
            int counter = 0;
            for (ValueDescription vDesc : vDescs) {
                result[counter] = new ValueDescriptionBoundaryNode(Children.LEAF, vDesc, m_CfgItem);
                counter++;
            }
        } else {
            result = new ValueDescriptionBoundaryNode[0];
        }
        return result;
    }
    //</editor-fold>

    /**
     * Liefert die Abbildung
     *
     * @return die Abbildung
     */
    //<editor-fold defaultstate="collapsed" desc="getValuesMap">
    public SetMultimap<Values, ValueDescription> getValuesMap() {
        // Returns the held map itself, so callers can change what later calls generate.
        return m_ValuesMap;
    }
    //</editor-fold>

    /**
     * @return ein leeres Array
     */
    //<editor-fold defaultstate="collapsed" desc="generateTransientNodes">
    @Override
    public Node[] generateTransientNodes() {
        // This creator supplies no transient, event, sequence or flag nodes. Each of these methods
        // returns a new empty array on every call.
        return new Node[0];
    }
    //</editor-fold>

    /**
     * @return ein leeres Array
     */
    //<editor-fold defaultstate="collapsed" desc="generateEventNodes">
    @Override
    public Node[] generateEventNodes() {
        return new Node[0];
    }
    //</editor-fold>

    /**
     * @inheritDoc
     * @return ein leeres Array
     */
    //<editor-fold defaultstate="collapsed" desc="generateSequenceNodes">
    @Override
    public Node[] generateSequenceNodes() {
        return new Node[0];
    }
    //</editor-fold>

    /**
     * @inheritDoc
     * @return ein leeres Array
     */
    //<editor-fold defaultstate="collapsed" desc="generateFlagNodes">
    @Override
    public Node[] generateFlagNodes() {
        return new Node[0];
    }
    //</editor-fold>
}
