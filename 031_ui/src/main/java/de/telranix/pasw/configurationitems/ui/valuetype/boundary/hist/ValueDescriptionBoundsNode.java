/*
 * A tree leaf for one value's boundary settings from a ValueDescriptionBoundsData, showing the
 * value name and offering min, max and hysteresis as editable properties. It recomputes its name
 * on each property change of the data and shows it in bold while the data is selected. Selected
 * leaves also ask to be expanded.
 */
package de.telranix.pasw.configurationitems.ui.valuetype.boundary.hist;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes.BaseBoundaryPropertiesSetBuilder;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.tree.node.ui.ValueNode;
import de.telranix.pasw.treenode.api.node.IExpandBehavior;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.nodes.Sheet;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class ValueDescriptionBoundsNode extends ValueNode implements IExpandBehavior {

    private final PropertyChangeListenerImpl m_listener = new PropertyChangeListenerImpl();
    private final ValueDescriptionBoundsData m_Target;

    public ValueDescriptionBoundsNode( Lookup ctx, ValueDescriptionBoundsData target ) {
        super( ctx, target.getIValue() );
        // Registered weakly, with the listener held in m_listener, so the data does not keep this
        // node alive.
        target.addPropertyChangeListener( WeakListeners.propertyChange( m_listener, target ) );
        m_Target = target;
        // Sets the initial name, because no event has come from the data yet.
        recalcName();
    }

    @Override
    protected String calcDisplayName() {
        return getValueName();
    }


    protected String calcHtmlDisplayName() {
        String dispName = getValueName();
        // Shown in bold while the boundary or the hysteresis setting differs from its default.
        if (m_Target.isSelected()) {
            return "<html><b>" + dispName + "</b>";
        }
        return "<html>" + dispName;
    }

    protected Element<DateScaleEnum> createEmptyDateScaleEnumElem() {
        Element<DateScaleEnum> elem = new Element<>( "none" );
        // A time frame element fixed to None, which createSheet hands to the properties builder.
        elem.setValue( DateScaleEnum.None );
        return elem;
    }

    @Override
    protected Sheet createSheet() {
        Sheet sheet = super.createSheet();

        BaseBoundaryPropertiesSetBuilder propsSetBuilder = new BaseBoundaryPropertiesSetBuilder( m_Target.getIValue(),
                s -> firePropertyChange( s, null, null ), createEmptyDateScaleEnumElem() );
        Sheet.Set propSet = propsSetBuilder.buildPropertiesSet(
                m_Target.getBoundsElement(), m_Target.getHystElement() );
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
