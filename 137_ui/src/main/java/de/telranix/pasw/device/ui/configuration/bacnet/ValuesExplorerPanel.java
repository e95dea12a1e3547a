/*
 * Wraps a value explorer with a caption and builds its tree from a Values-to-Types map, dropping
 * every value in the exclusion set. The exclusion set must be filled before initValueTree, because
 * filtering happens only while the tree is built. getSelected turns the explorer's selected
 * ValueTypeNodes into ValueType objects. Every property change of the inner explorer manager is
 * re-fired to listeners registered through addSelPropChgListener.
 */
package de.telranix.pasw.device.ui.configuration.bacnet;

import de.telranix.pasw.device.impl.valuetree.valuetree.ValueTypeNode;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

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

import javax.swing.JPanel;

import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;

public class ValuesExplorerPanel extends JPanel
{
    /**
     * Only grows: setExcludedValues adds to it and nothing removes entries.
     */
    private final Set<Values> m_ValuesExcluded = EnumSet.noneOf(Values.class);
    private final PropertyChangeSupport m_PropChgSupport = new PropertyChangeSupport(this);
    private final SelectionChangeDelegator m_SelChgLstnr = new SelectionChangeDelegator();

    /**
     * Creates new form ValuesExplorerPanel
     */
    public ValuesExplorerPanel() 
    {
        initComponents();
        // Forwards every explorer manager property change, not only selection changes, to this
        // panel's own listeners.
        this.pnlValueExplorer.getExplorerManager().addPropertyChangeListener(m_SelChgLstnr);
    }

    public void setExcludedValues(final Set<Values> values)
    {
        // Merges with earlier exclusions. It affects only trees built by later initValueTree
        // calls.
        this.m_ValuesExcluded.addAll(values);
    }

    public ExplorerManager getExplorerManager()
    {
        return pnlValueExplorer.getExplorerManager();
    }

    public void addSelPropChgListener(final PropertyChangeListener lstnr)
    {
        m_PropChgSupport.addPropertyChangeListener(lstnr);
    }

    public void removeSelPropChgListener(final PropertyChangeListener lstnr)
    {
        m_PropChgSupport.removePropertyChangeListener(lstnr);
    }

    /**
     * For example, given {A: {t1}, B: {t2}} with B excluded, the tree at "/ValueTree" is built
     * from {A: {t1}} only.
     */
    public void initValueTree(final Map<Values, Set<Types>> valueMap)
    {
        final ValuesServiceForValuesExclusion service = new ValuesServiceForValuesExclusion(valueMap);
        pnlValueExplorer.initTree("/ValueTree", service.getValueMap());
    }

    /**
     * Skips selected nodes that are not ValueTypeNode. An empty selection yields an empty list,
     * and the order follows the explorer's selected node array.
     */
    public List<ValueType> getSelected()
    {
        final Node[] selectedNodes = this.pnlValueExplorer.getExplorerManager().getSelectedNodes();
        final List<ValueType> vTypes = new ArrayList<>(selectedNodes.length);

        for(Node node : selectedNodes)
            if(node instanceof ValueTypeNode)
                vTypes.add(((ValueTypeNode) node).getValueType());

        return vTypes;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents
        javax.swing.JLabel lbValueSelectCaption = new javax.swing.JLabel();
        pnlValueExplorer = new de.telranix.pasw.device.ui.values.ValueExplorerPanel();

        setName("formExplorerPanel"); // NOI18N

        lbValueSelectCaption.setName("lbValueSelectCaption"); // NOI18N

        pnlValueExplorer.setName("pnlValueExplorer"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnlValueExplorer, javax.swing.GroupLayout.DEFAULT_SIZE, 144, Short.MAX_VALUE)
                    .addComponent(lbValueSelectCaption, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbValueSelectCaption)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlValueExplorer, javax.swing.GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private de.telranix.pasw.device.ui.values.ValueExplorerPanel pnlValueExplorer;
    // End of variables declaration//GEN-END:variables

    private class ValuesServiceForValuesExclusion
    {
        /**
         * EnumMap keeps keys in Values declaration order, independent of the order of the input
         * map.
         */
        private final Map<Values, Set<Types>> m_ValueMap = new EnumMap<>(Values.class);
        
        ValuesServiceForValuesExclusion(final Map<Values, Set<Types>> valueMap)
        {
            for(Map.Entry<Values, Set<Types>> entry : valueMap.entrySet())
            {
                final Values value = entry.getKey();
                if(!ValuesExplorerPanel.this.m_ValuesExcluded.contains(value))
                {
                    // Each kept type set is copied into a new EnumSet, so the tree does not share
                    // the caller's sets.
                    final Set<Types> types = EnumSet.noneOf(Types.class);
                    types.addAll(entry.getValue());
                    this.m_ValueMap.put(value, types);
                }
            }
        }
        public Map<Values, Set<Types>> getValueMap()
        {
            // Read-only view of the filtered map.
            return Collections.unmodifiableMap(this.m_ValueMap);
        }
    }

    private final class SelectionChangeDelegator implements PropertyChangeListener
    {
        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            // Re-fires the event unchanged. PropertyChangeSupport drops it when old and new values
            // are equal and non-null.
            m_PropChgSupport.firePropertyChange(evt);
        }
    }
}
