/*
 * Creates the boundary-editing panel for IBoundaryValueDescsConfigSubItem items. The inner panel
 * binds to one item and registers weak listeners on the item, on its last-exception element and on
 * its available-values element. It rebuilds its tree from the available value descriptions,
 * grouping them by value type and passing them to a ValueDescriptionSetNodeCreator. While the
 * available values are still null, it shows a Loading info node. createNew supplies minimum,
 * maximum and hysteresis columns and binds the panel to the item.
 */
package de.telranix.pasw.configurationitems.ui.valuetype.boundary;

import com.google.common.collect.Ordering;
import com.google.common.collect.TreeMultimap;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.EInfoNodeState;
import de.telranix.pasw.configurationitems.spi.boundary.IBoundaryValueDescsConfigSubItem;
import de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes.BaseBoundaryPropertiesSetBuilder;
import de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes.factories.ValueDescriptionSetNodeCreator;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.impl.valuetree.valuetree.ITypesNodeCreator;

import java.util.Set;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.openide.nodes.Node;
import org.openide.util.WeakListeners;

/**
 * Factory class for the customizer component. The factory enables subclassing
 * of items for special treatment.
 */
public class HistBoundarySubComponentFactory implements IConfigSubComponentFactory {

    /**
     * A non-static inner class, so each panel is tied to the factory instance that created it.
     */
    public class ValueDescriptionBoundaryItemPanel extends AbstractBoundaryItemPanel {

        /**
         * Null until setConfiguration runs; refreshPanel reads it without a null check, so binding
         * has to come first.
         */
        private IBoundaryValueDescsConfigSubItem m_ConfigItem = null;

        /**
         * Held strongly here because the sources only hold weak wrappers; once the panel becomes
         * unreachable, the listener can be collected.
         */
        private final PropChgListener m_PropChgListener = new PropChgListener();

        public ValueDescriptionBoundaryItemPanel(String[] propertyColumns) {
            super(propertyColumns);
        }

        /**
         *
         * @param configItem IBoundaryValueDescsConfigSubItem
         */
        protected void setConfiguration(IBoundaryValueDescsConfigSubItem configItem) {
            // Stored before refreshPanel runs, since that method reads the item.
            m_ConfigItem = configItem;
            setName(m_ConfigItem.getDisplayName());
            updateErrorState(true);
            refreshPanel();

            //listen to the item, its last exception and its available values
            m_ConfigItem.addPropertyChangeListener(WeakListeners.propertyChange(m_PropChgListener, m_ConfigItem));

            // The exception element is listened to separately from the item itself.
            Element<Exception> lastException = m_ConfigItem.getLastException();
            lastException.addPropertyChangeListener(WeakListeners.propertyChange(m_PropChgListener, lastException));

            // Changes to this element drive the switch from Loading to the built tree.
            Element<Set<ValueDescription>> availableValues = m_ConfigItem.getAvailableValues();
            availableValues.addPropertyChangeListener(WeakListeners.propertyChange(m_PropChgListener, availableValues));
        }

        /**
         * Refreshes panels properties displayed in tree or raise info or error
         */
        @Override
        protected void refreshPanel() {
            assert SwingUtilities.isEventDispatchThread() : "Must be EDT!";

            // Null means not yet loaded; an empty set builds an empty tree instead of the Loading
            // node.
            Set<ValueDescription> valueDescs = (Set<ValueDescription>) m_ConfigItem.getAvailableValues().getValue();
            if (valueDescs != null) {
                // Keys are the value-type values in natural order, and the descriptions under one
                // key are sorted by register number; two descriptions the comparator ranks equal
                // under the same key keep only one entry.
                TreeMultimap multimap = TreeMultimap.
                        create(Ordering.natural(), new ValueDescription.RegisterNumberBasedFullComparator());
                for (ValueDescription vDesc : valueDescs) {
                    multimap.
                            put(vDesc.getValueType().getValue(), vDesc);
                }

                // The creator receives the grouped descriptions together with the item, which
                // supplies the settings.
                ITypesNodeCreator nodeCreator = new ValueDescriptionSetNodeCreator(multimap, m_ConfigItem);
                displayProperties(nodeCreator);
            } else {
                // Stays in place until the available values change from null.
                displayInfoNode(EInfoNodeState.Loading);
            }
        }

        /**
         * Returns last occurred exception or null if there is none
         *
         * @return last occurred exception or null if there is none
         */
        @Override
        protected Exception getLastException() {
            assert SwingUtilities.isEventDispatchThread() : "Must be EDT!";
            // Returns null before any item is bound instead of failing.
            return m_ConfigItem == null ? null : (Exception) m_ConfigItem.getLastException().getValue();
        }

        /**
         * Returns a clone of the given node.
         *
         * @param node parent node
         *
         * @return cloned node
         */
        @Override
        protected Node decorateNode(final Node node) {
            // A NetBeans node can belong to only one parent's children, so a copy is returned for
            // insertion into this tree.
            return node.cloneNode();
        }

    }

    @Override
    public JComponent createNew(IConfigurationItem configItem) {
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";

        // Name and display-name pairs for minimum, maximum and hysteresis; no time-frame column is
        // included.
        String[] propCols = new String[]{
            BaseBoundaryPropertiesSetBuilder.getMinPropertyName(),
            BaseBoundaryPropertiesSetBuilder.getPropMinDispName(),
            BaseBoundaryPropertiesSetBuilder.getMaxPropertyName(),
            BaseBoundaryPropertiesSetBuilder.getPropMaxDispName(),
            BaseBoundaryPropertiesSetBuilder.getHystPropertyName(),
            BaseBoundaryPropertiesSetBuilder.getPropHystDispName()
        };
        ValueDescriptionBoundaryItemPanel panel = new ValueDescriptionBoundaryItemPanel(propCols);

        // The cast matches getTargetClass, so items of other types fail here.
        IBoundaryValueDescsConfigSubItem boundItem = (IBoundaryValueDescsConfigSubItem) configItem;
        panel.setConfiguration(boundItem);

        return panel;
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return IBoundaryValueDescsConfigSubItem.class;
    }

}
