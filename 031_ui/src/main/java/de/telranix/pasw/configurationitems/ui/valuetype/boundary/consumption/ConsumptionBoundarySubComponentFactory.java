/*
 * Supplies the editor panel for IBoundaryConsumptionSubItem items and is registered through the
 * NetBeans lookup as a sub-component factory. createNew builds a panel with columns for min, max,
 * hysteresis and consumption time frame, then hands the item to it. On each refresh the panel
 * turns every available value into a ValueConsumptionData leaf and sorts the leaves with the
 * looked-up value comparator. An IValueTreeBuilder then assembles a node tree with
 * ValueConsumptionSubTreeNode parents and ValueConsumptionNode leaves. While the available values
 * are still unknown, a loading info node is shown instead.
 */
package de.telranix.pasw.configurationitems.ui.valuetype.boundary.consumption;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.EInfoNodeState;
import de.telranix.pasw.configurationitems.spi.IValueListItem;
import de.telranix.pasw.configurationitems.spi.boundary.IBoundaryConsumptionSubItem;
import de.telranix.pasw.configurationitems.ui.valuetype.boundary.AbstractValueTypeBoundaryItemPanel;
import de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes.BaseBoundaryPropertiesSetBuilder;
import de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes.ExtBoundaryPropertiesSetBuilder;
import de.telranix.pasw.project.value.tree.IValueTreeBuilder;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IConfigSubComponentFactory.class)
public class ConsumptionBoundarySubComponentFactory implements IConfigSubComponentFactory {

    @Override
    public JComponent createNew( IConfigurationItem cfgItem ) {
        // This check runs only when assertions are enabled; the panel and its node tree are Swing
        // objects and must be built on the event dispatch thread.
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";

        // A flat list of pairs, each a property name followed by its display name: four pairs make
        // eight entries, one column per pair.
        String[] propCols = {
            BaseBoundaryPropertiesSetBuilder.getMinPropertyName(), BaseBoundaryPropertiesSetBuilder.getPropMinDispName(),
            BaseBoundaryPropertiesSetBuilder.getMaxPropertyName(), BaseBoundaryPropertiesSetBuilder.getPropMaxDispName(),
            BaseBoundaryPropertiesSetBuilder.getHystPropertyName(), BaseBoundaryPropertiesSetBuilder.getPropHystDispName(),
            ExtBoundaryPropertiesSetBuilder.getTimeFramePropertyName(), ExtBoundaryPropertiesSetBuilder.getPropTimeFrameDispName(),
        };

        ConsumptionValueTypesBoundaryPanel panel = new ConsumptionValueTypesBoundaryPanel( propCols );
        // The cast assumes the caller passes an item of the class that getTargetClass reports; any
        // other item fails here with ClassCastException.
        IBoundaryConsumptionSubItem boundItem = (IBoundaryConsumptionSubItem) cfgItem;

        panel.setConfigurationE( boundItem );
        return panel;
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        // Declares which configuration items this factory handles, and it has to agree with the
        // cast in createNew.
        return IBoundaryConsumptionSubItem.class;
    }

    public class ConsumptionValueTypesBoundaryPanel extends AbstractValueTypeBoundaryItemPanel {

        /**
         * Keeps a typed reference to the item the superclass holds, so refreshPanel can call
         * consumption-specific methods on it without casting.
         */
        private IBoundaryConsumptionSubItem m_ConfigSubItem = null; // just an alias of the super's member.

        public ConsumptionValueTypesBoundaryPanel( String[] boundaryProperties ) {
            super( boundaryProperties );
        }

        protected void setConfigurationE( IBoundaryConsumptionSubItem configItem ) {
            // Assigned before the super call so that refreshPanel, which reads this field, finds
            // it set if it runs during that call.
            m_ConfigSubItem = configItem;
            super.setConfiguration( configItem );
            // Hands the item's selected-values element on to the superclass panel.
            setElement( configItem.getSelectedValues() );

        }


        @Override
        protected void refreshPanel() {
            assert SwingUtilities.isEventDispatchThread() : "Must be EDT!";

            @SuppressWarnings( "unchecked" )
            Set<IValueListItem> valueTypes = m_ConfigSubItem.getAvailableValues().getValue();

            if (valueTypes != null) {
                // The formatter and comparator services come from the project's lookup when a
                // project is known, and from the global default lookup otherwise.
                Lookup lkp = (getProject() != null) ? getProject().getLookup() : Lookup.getDefault();

                IValueNameFormatterFactory fac = lkp.lookup( IValueNameFormatterFactory.class );
                Comparator<IValue> iValueComp = lkp.lookup( IValueComparatorFactory.class ).getDefault();
                // Orders the leaves by their IValue, using the default comparator of the looked-up
                // comparator factory.
                Comparator<ValueConsumptionData> comp = Comparator.comparing( vbd -> vbd.getValue(), iValueComp );
                // Creates one data object per available value; each one reads and listens to that
                // value's boundary, hysteresis and time frame elements on the sub-item.
                List<ValueConsumptionData> stream = valueTypes.stream()
                        .map( vt -> new ValueConsumptionData( vt.getValue(), m_ConfigSubItem ) )
                        .collect( Collectors.toList() );
                // The tree builder factory is always taken from the global lookup, whether or not
                // a project is set.
                IValueTreeBuilder.Factory factory = Lookup.getDefault().lookup( IValueTreeBuilder.Factory.class );
                IValueTreeBuilder<ValueConsumptionSubTree, ValueConsumptionData> builder = factory.createIValueTreeBuilder();
                builder.setLeafs( stream );
                builder.setSort( comp );
                builder.setIValueNameFormatterFactory( fac );
                builder.setIValueAccessor( vs -> vs.getValue() );
                builder.setTreeLayoutName( "Default" );
                // Leaf nodes receive the same lookup as the formatter, so they resolve services in
                // the same context.
                builder.setDomainLeafToLeafNode( (v) -> {
                    return new ValueConsumptionNode( lkp, v );
                } );
                builder.setDomainTreeToNode( (iValueSelectableParent, children) -> {
                    return new ValueConsumptionSubTreeNode( iValueSelectableParent, children );
                } );
                builder.setDomainTreeCreator( iValueSelectableParent -> {
                    return new ValueConsumptionSubTree( iValueSelectableParent );
                } );
                // Called only after every setter above has run, so the tree is built from those
                // leaves, that sort order and those node mappings.
                Node build = builder.build();

                displayProperties( build );

            }
            else {
                displayInfoNode( EInfoNodeState.Loading );
            }
        }
    }
}
