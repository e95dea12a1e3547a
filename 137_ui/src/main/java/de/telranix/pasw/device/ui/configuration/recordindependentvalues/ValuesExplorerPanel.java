/*
 * Wraps a ValueExplorerPanel under a caption label and adapts it for picking values. initValueTree
 * filters a value-to-types map against an accumulated exclusion set before building the tree.
 * getSelected turns the selected ValueTypeNode entries into IValue objects through a bridge found
 * in the global Lookup. Property changes from the inner explorer manager are re-fired to listeners
 * added here, so clients can react to the selection without reaching the inner panel. Exclusions
 * must be set before initValueTree to take effect.
 */
package de.telranix.pasw.device.ui.configuration.recordindependentvalues;

import de.telranix.pasw.device.impl.valuetree.valuetree.ValueTypeNode;
import de.telranix.pasw.device.ui.values.ValueExplorerPanel;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

public class ValuesExplorerPanel extends JPanel {

    /**
     * This set only grows: setExcludedValues adds to it and nothing removes entries. It is read
     * only when initValueTree builds the filtered map, so later changes do not alter a tree that
     * is already built.
     */
    private final Set<Values> m_ValuesExcluded = EnumSet.noneOf(Values.class);

    /**
     * Holds the listeners registered through addSelPropChgListener; events reach it only by way of
     * m_SelChgLstnr.
     */
    private final PropertyChangeSupport m_PropChgSupport = new PropertyChangeSupport(this);

    private final SelectionChangeDelegator m_SelChgLstnr = new SelectionChangeDelegator();



    public ValuesExplorerPanel() {
        initComponents();
        // The listener is attached after initComponents because pnlValueExplorer is created there
        // and is null before that call.
        pnlValueExplorer.getExplorerManager().addPropertyChangeListener(m_SelChgLstnr);
    }


    /**
     * Defines a Set of {@link Values} that gets excluded.
     * <p>
     * May be used to exclude some local Values from the Explorer.
     *
     * @param values the Values to exclude.
     */
    public void setExcludedValues(Set<Values> values) {
        // Adds to earlier exclusions instead of replacing them: a call with {A} and then one with
        // {B} excludes both.
        m_ValuesExcluded.addAll(values);
    }


    public ExplorerManager getExplorerManager() {
        return pnlValueExplorer.getExplorerManager();
    }


    public void addSelPropChgListener(PropertyChangeListener lstnr) {
        m_PropChgSupport.addPropertyChangeListener(lstnr);
    }


    public void removeSelPropChgListener(PropertyChangeListener lstnr) {
        m_PropChgSupport.removePropertyChangeListener(lstnr);
    }


    public void initValueTree(Map<Values, Set<Types>> valueMap) {

        // The filtered copy is built at this point, so the exclusion set in effect during this
        // call decides which keys reach the tree.
        ValuesServiceForValuesExclusion service =
            new ValuesServiceForValuesExclusion(valueMap);

        pnlValueExplorer.initTree("/ValueTree", service.getValueMap());
    }


    /**
     * Gets zero or more {@link IValue} instances objects that represents the
     * selected Value Type Nodes.
     *
     * @return a List of {@link IValue}'s or an empty list.
     */
    public List<IValue> getSelected() {
        Node[] selectedNodes = pnlValueExplorer.getExplorerManager().getSelectedNodes();

        // Selected nodes of other classes are skipped, so the list may be shorter than the
        // selection; an empty selection gives an empty list.
        List<ValueType> vTypes = new ArrayList<>(selectedNodes.length);

        for (Node node : selectedNodes) {
            if (node instanceof ValueTypeNode) {
                ValueTypeNode vtNode = (ValueTypeNode) node;

                vTypes.add(
                    vtNode.getValueType());
            }
        }

        // The bridge is looked up again on every call and converts each ValueType into an IValue;
        // the result keeps the selection order.
        IBridgeValueTypeToIValue bridge =
            Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);


        return vTypes.stream().
                     map(vType -> bridge.importByValueType(vType)).collect(Collectors.toList());

    }


    /**
     * Stacks the caption label above the explorer panel with container gaps around them. Both
     * stretch horizontally, and only the explorer grows vertically, with a preferred width of 144
     * and a preferred height of 290. No label text is set here.
     */
    private void initComponents() {

        JLabel lbValueSelectCaption = new JLabel();
        pnlValueExplorer = new ValueExplorerPanel();

        setName("formExplorerPanel");

        lbValueSelectCaption.setName("lbValueSelectCaption");

        pnlValueExplorer.setName("pnlValueExplorer");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                        .addContainerGap()
                                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(pnlValueExplorer, GroupLayout.DEFAULT_SIZE, 144, Short.MAX_VALUE)
                                                                        .addComponent(lbValueSelectCaption, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                        .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                                                      .addContainerGap()
                                                                                      .addComponent(lbValueSelectCaption)
                                                                                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                      .addComponent(pnlValueExplorer, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
                                                                                      .addContainerGap()));
    }

    /**
     * Created in initComponents; every other method relies on it being non-null.
     */
    private ValueExplorerPanel pnlValueExplorer;


    /**
     * Not static, so it can read the enclosing panel's exclusion set while it copies the map.
     */
    private class ValuesServiceForValuesExclusion {

        /**
         * An EnumMap keeps its keys in enum declaration order, whatever the order of the input
         * map.
         */
        private final Map<Values, Set<Types>> m_ValueMap = new EnumMap<>(Values.class);



        ValuesServiceForValuesExclusion(Map<Values, Set<Types>> valueMap) {

            for (Map.Entry<Values, Set<Types>> entry : valueMap.entrySet()) {
                Values value = entry.getKey();

                // Excluded keys are dropped entirely. For example, with X excluded and an input of
                // X→{T1} and Y→{}, only Y→{} remains.
                if (!m_ValuesExcluded.contains(value)) {
                    // An empty set of any kind is accepted. The copy keeps the caller's set and
                    // this map independent.
                    Set<Types> types = EnumSet.noneOf(Types.class);
                    types.addAll(entry.getValue());

                    m_ValueMap.put(value, types);
                }
            }
        }


        public Map<Values, Set<Types>> getValueMap() {
            // Returns a read-only view of the internal map; the per-key sets inside it are still
            // the mutable EnumSet copies.
            return Collections.unmodifiableMap(m_ValueMap);
        }

    }

    private final class SelectionChangeDelegator implements PropertyChangeListener {


        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Re-fires every ExplorerManager property change, not only selection changes, as the
            // same event object, so listeners see the manager as the source along with the
            // original property name.
            m_PropChgSupport.firePropertyChange(evt);
        }

    }

}
