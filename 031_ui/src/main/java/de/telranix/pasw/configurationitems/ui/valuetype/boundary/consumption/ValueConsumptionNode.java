/*
 * A tree leaf that shows one consumption boundary entry and offers its boundary, hysteresis and
 * time frame elements as editable properties. It listens to its ValueConsumptionData and
 * recomputes its name on every property change the data fires. The name is shown in bold while the
 * data is selected, and selected leaves also ask to be expanded.
 */
package de.telranix.pasw.configurationitems.ui.valuetype.boundary.consumption;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes.ExtBoundaryPropertiesSetBuilder;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.tree.node.ui.ValueNode;
import de.telranix.pasw.treenode.api.node.IExpandBehavior;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.nodes.Sheet;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

/**
 * This node displays the settings for a consumption-bounds-item.
 *
 * @see ExtBoundaryPropertiesSetBuilder
 */
public class ValueConsumptionNode extends ValueNode implements IExpandBehavior {

    /**
     * A strong reference that keeps the weakly registered listener alive for as long as this node
     * exists.
     */
    private final PropertyChangeListenerImpl m_listener = new PropertyChangeListenerImpl();
    private final ValueConsumptionData m_Target;

    public ValueConsumptionNode( Lookup ctx, ValueConsumptionData target ) {
        super( ctx, target.getValue() );
        target.addPropertyChangeListener( WeakListeners.propertyChange( m_listener, target ) );
        m_Target = target;
        // Computes the name once here, because no event has arrived from the data yet.
        recalcName();
    }

    public String calcHtmlDisplayName() {
        // Entries that are selected, meaning at least one setting differs from its default, are
        // rendered in bold.
        if (m_Target.isSelected()) {
            return "<html><b>" + calcDisplayName() + "</b>";
        }
        return "<html>" + calcDisplayName();
    }

    protected Element<DateScaleEnum> createEmptyDateScaleEnumElem() {
        Element<DateScaleEnum> elem = new Element<>( "none" );
        elem.setValue( DateScaleEnum.None );
        return elem;
    }

    @Override
    protected Sheet createSheet() {
        Sheet sheet = super.createSheet();
        // The callback fires a property change on this node with null old and new values, so views
        // showing that property read it again.
        ExtBoundaryPropertiesSetBuilder propSetBuilder = new ExtBoundaryPropertiesSetBuilder( m_Target.getValue(), (propName) -> {
                    firePropertyChange( propName, null, null );
                },
                m_Target.getConsumptionTimeElement() );

        // The property set is built from the data's own boundary, hysteresis and time frame
        // elements and is appended to the parent's sheet.
        Sheet.Set propSet = propSetBuilder.buildExtPropertiesSet( m_Target.getBoundsElement(), m_Target.getHystElement(),
                m_Target.getConsumptionTimeElement() );
        sheet.put( propSet );
        return sheet;
    }

    @Override
    public boolean shouldExpand() { return m_Target.isSelected(); }

    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange( PropertyChangeEvent evt ) {
            recalcName();
        }
    }
}
