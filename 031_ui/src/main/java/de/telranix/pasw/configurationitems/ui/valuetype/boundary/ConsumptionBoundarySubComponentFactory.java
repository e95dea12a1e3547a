package de.telranix.pasw.configurationitems.ui.valuetype.boundary;

import com.google.common.collect.SetMultimap;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.boundary.IBoundaryConfigSubItem;
import de.telranix.pasw.configurationitems.spi.boundary.IBoundaryConsumptionSubItem;
import de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes.BaseBoundaryPropertiesSetBuilder;
import de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes.ExtBoundaryPropertiesSetBuilder;
import de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes.factories.ConsumptionValuesSetTypeBoundaryNodeCreator;
import de.telranix.pasw.device.impl.valuetree.valuetree.ITypesNodeCreator;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.openide.nodes.Node;

/**
 * Factory class for the customizer component. The factory enables subclassing
 * of items for special treatment.
 */
public class ConsumptionBoundarySubComponentFactory implements IConfigSubComponentFactory {

    /**
     * Boundary panel for consumption items. It differs from its base only in the node creator and
     * in cloning nodes.
     */
    public class ConsumptionValueTypesBoundaryPanel extends AbstractValueTypeBoundaryItemPanel {

        public ConsumptionValueTypesBoundaryPanel(String[] boundaryProperties) {
            super(boundaryProperties);
        }

        /**
         * Returns an ITypesNodeCreator which builds the node chains for the given
         * value set candidates based on the given configuration item.
         *
         * @param valuesMap values map of candidate values
         * @param cfgItem related configuration item providing the settings
         * @return node creator for the consumption boundaries
         */
        @Override
        protected ITypesNodeCreator getNodeCreator(SetMultimap<Values, Types> valuesMap, IBoundaryConfigSubItem<ValueType> cfgItem) {
            // The (Object) cast lets the generic IBoundaryConfigSubItem<ValueType> be cast to
            // IBoundaryConsumptionSubItem. The cast is checked only at run time.
            return new ConsumptionValuesSetTypeBoundaryNodeCreator(valuesMap, (IBoundaryConsumptionSubItem) (Object) cfgItem);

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
            // Returns a clone, not the node itself, so one node is never placed under two parents.
            return node.cloneNode();
        }
    }

    @Override
    public JComponent createNew(IConfigurationItem configItem) {
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";

        // Order matters: each property name is followed by its display name. The pairs are min,
        // max, hysteresis and time frame.
        String[] propCols = new String[]{
            BaseBoundaryPropertiesSetBuilder.getMinPropertyName(),
            BaseBoundaryPropertiesSetBuilder.getPropMinDispName(),
            BaseBoundaryPropertiesSetBuilder.getMaxPropertyName(),
            BaseBoundaryPropertiesSetBuilder.getPropMaxDispName(),
            BaseBoundaryPropertiesSetBuilder.getHystPropertyName(),
            BaseBoundaryPropertiesSetBuilder.getPropHystDispName(),
            ExtBoundaryPropertiesSetBuilder.getTimeFramePropertyName(),
            ExtBoundaryPropertiesSetBuilder.getPropTimeFrameDispName()
        };
        ConsumptionValueTypesBoundaryPanel panel = new ConsumptionValueTypesBoundaryPanel(propCols);
        // configItem is any IBoundaryConsumptionSubItem implementation that is also an
        // IBoundaryConfigSubItem.
        panel.setConfiguration((IBoundaryConfigSubItem) configItem);

        return panel;
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return IBoundaryConsumptionSubItem.class;
    }

}
