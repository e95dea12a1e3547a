/*
 * Supplies the editor panel for IBoundaryHistIValueConfigSubItem items, registered through the
 * NetBeans lookup, with columns for min, max and hysteresis. Setup runs in two steps: createNew
 * stores the item with setConfiguration, then injectionDone, marked @PostConstruct, adopts it.
 * injectionDone also names the panel, draws the tree and registers for changes on the item, its
 * last exception and its available values. refreshPanel turns each available value into a
 * ValueDescriptionBoundsData leaf and builds a sorted tree of ValueDescriptionBoundsSubTreeNode
 * parents and ValueDescriptionBoundsNode leaves. While the values are missing, it shows a loading
 * node instead.
 */
package de.telranix.pasw.configurationitems.ui.valuetype.boundary.hist;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.EInfoNodeState;
import de.telranix.pasw.configurationitems.spi.IValueListItem;
import de.telranix.pasw.configurationitems.spi.boundary.IBoundaryHistIValueConfigSubItem;
import de.telranix.pasw.configurationitems.ui.valuetype.boundary.AbstractBoundaryItemPanel;
import de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes.BaseBoundaryPropertiesSetBuilder;
import de.telranix.pasw.device.core.value.api.tag.ISourceTag;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.telranix.pasw.project.value.tree.IValueTreeBuilder;
import de.telranix.pasw.scripting.gridvis.script.requestor.IProjectRequestor;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IConfigSubComponentFactory.class)
public class HistBoundarySubComponentFactory implements IConfigSubComponentFactory {

    @Override
    public JComponent createNew( IConfigurationItem cfgItem ) {
        // This check runs only when assertions are enabled; Swing panels must be built on the
        // event dispatch thread.
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";

        // Pairs of property name and display name: three pairs make six entries, one column per
        // pair.
        String[] propCols = {
            BaseBoundaryPropertiesSetBuilder.getMinPropertyName(), BaseBoundaryPropertiesSetBuilder.getPropMinDispName(),
            BaseBoundaryPropertiesSetBuilder.getMaxPropertyName(), BaseBoundaryPropertiesSetBuilder.getPropMaxDispName(),
            BaseBoundaryPropertiesSetBuilder.getHystPropertyName(), BaseBoundaryPropertiesSetBuilder.getPropHystDispName(),
        };

        ValueDescriptionBoundaryItemPanel panel = new ValueDescriptionBoundaryItemPanel( propCols );
        // Relies on the caller passing an item of the class that getTargetClass reports; anything
        // else fails with ClassCastException.
        IBoundaryHistIValueConfigSubItem boundItem = (IBoundaryHistIValueConfigSubItem) cfgItem;

        // Only stores the item; the panel is not filled until injectionDone runs.
        panel.setConfiguration( boundItem );
        return panel;
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return IBoundaryHistIValueConfigSubItem.class;
    }

    public class ValueDescriptionBoundaryItemPanel extends AbstractBoundaryItemPanel implements IProjectRequestor {

        private IBoundaryHistIValueConfigSubItem m_ConfigItem = null;
        private final PropChgListener m_PropChgListener = new PropChgListener();
        /**
         * Stays null unless setProject is called, in which case refreshPanel falls back to the
         * default lookup.
         */
        private Project m_Project;

        public ValueDescriptionBoundaryItemPanel( String[] propertyColumns ) {
            super( propertyColumns );
        }

        public void setProject( Project project ) { m_Project = project; }

        @PostConstruct
        @SuppressWarnings( "unchecked" )
        public void injectionDone() {
            // setConfiguration must have been called first; otherwise m_TempConfigItem is null and
            // the next line throws NullPointerException.
            m_ConfigItem = m_TempConfigItem;
            this.setElement( m_ConfigItem.getSelectedValues() );

            setName( m_ConfigItem.getDisplayName() );
            // The error state and the tree are drawn before the listeners are added, so this first
            // refresh is not triggered by any event.
            updateErrorState( true );
            refreshPanel();

            // The listener is wrapped weakly so that the item does not keep the panel alive, while
            // the field m_PropChgListener keeps the listener itself alive as long as the panel
            // exists.
            m_ConfigItem.addPropertyChangeListener( WeakListeners.propertyChange( m_PropChgListener, m_ConfigItem ) );
            Element<Exception> lastException = m_ConfigItem.getLastException();
            lastException.addPropertyChangeListener( WeakListeners.propertyChange( m_PropChgListener, lastException ) );
            // Registered so that changes to the available values also reach m_PropChgListener.
            Element<Set<IValueListItem>> availableValues = m_ConfigItem.getAvailableValues();
            availableValues.addPropertyChangeListener( WeakListeners.propertyChange( m_PropChgListener, availableValues ) );
        }

        private IBoundaryHistIValueConfigSubItem m_TempConfigItem;
        /**
         * Must be called before injectionDone; it only keeps the item until injectionDone copies
         * it into m_ConfigItem.
         */
        protected void setConfiguration( IBoundaryHistIValueConfigSubItem configItem ) { m_TempConfigItem = configItem; }

        @Override
        protected void refreshPanel() {
            assert SwingUtilities.isEventDispatchThread() : "Must be EDT!";
            @SuppressWarnings( "unchecked" )
            Set<IValueListItem> valueDescs = m_ConfigItem.getAvailableValues().getValue();

            if (valueDescs != null) {
                // Services come from the project's lookup when setProject supplied a project, and
                // from the global default lookup otherwise.
                Lookup lkp = (m_Project != null) ? m_Project.getLookup() : Lookup.getDefault();

                IValueNameFormatterFactory fac = lkp.lookup( IValueNameFormatterFactory.class );
                // Creates one leaf per available value, each holding that value's boundary and
                // hysteresis elements from the item.
                List<ValueDescriptionBoundsData> collect = valueDescs.stream()
                        .map( vd -> new ValueDescriptionBoundsData( vd.getValue(), m_ConfigItem ) )
                        .collect( Collectors.toList() );

                // The tree builder factory is taken from the global lookup, whatever the project.
                IValueTreeBuilder.Factory factory = Lookup.getDefault().lookup( IValueTreeBuilder.Factory.class );
                IValueTreeBuilder<ValueDescriptionBoundsSubTree, ValueDescriptionBoundsData> builder = factory.createIValueTreeBuilder();
                builder.setLeafs( collect );
                builder.setSort( buildComparator( lkp ) );
                builder.setIValueNameFormatterFactory( fac );
                builder.setIValueAccessor( vs -> vs.getIValue() );
                builder.setTreeLayoutName( "Default" );
                builder.setDomainLeafToLeafNode( (v) -> {
                    return new ValueDescriptionBoundsNode( lkp, v );
                } );
                builder.setDomainTreeToNode( (iValueSelectableParent, children) -> {
                    return new ValueDescriptionBoundsSubTreeNode( iValueSelectableParent, children );
                } );
                builder.setDomainTreeCreator( iValueSelectableParent -> {
                    return new ValueDescriptionBoundsSubTree( iValueSelectableParent );
                } );
                // Called only after all setters above, so the tree uses those leaves, that sort
                // order and those node mappings.
                Node build = builder.build();

                displayProperties( build );

            }
            else {
                displayInfoNode( EInfoNodeState.Loading );
            }
        }

        private Comparator<ValueDescriptionBoundsData> buildComparator( Lookup lkp ) {
            Comparator<IValue> iValueComp = lkp.lookup( IValueComparatorFactory.class ).getDefault();
            // Sorts first by the default value comparator, then by time base, using 0 when a value
            // has no time base tag, then by source, using an empty string when it has no source
            // tag. Example: two values that are equal under the first comparator, one tagged with
            // time base 60 and one untagged, compare as 60 against 0, so the untagged one comes
            // first.
            return Comparator
                    .comparing( ValueDescriptionBoundsData::getIValue, iValueComp )
                    .thenComparing( (x) -> x.getIValue().lookup( ITimeBaseTag.class ).map( ITimeBaseTag::getTimeBase ).orElse( 0 ) )
                    .thenComparing( (x) -> x.getIValue().lookup( ISourceTag.class ).map( ISourceTag::getSource ).orElse( "" ) );
        }

        @Override
        protected Exception getLastException() {
            assert SwingUtilities.isEventDispatchThread() : "Must be EDT!";
            // Returns null until injectionDone has set the item; after that it returns the value
            // of the item's last-exception element, which may itself be null.
            return (m_ConfigItem == null) ? null : m_ConfigItem.getLastException().getValue();
        }
    }
}
