/*
 * Extends the boundary property set with a fourth property that picks a time frame held in an
 * Element<DateScaleEnum>. It first builds the min, max and hysteresis set from the base builder,
 * then appends the time-frame property. That property reads and writes its Element directly and
 * reports changes through the same notifier as the base properties. Its editor is a
 * PropertyEditorDateScaleEnum bound to the same Element.
 */
package de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.boundary.Boundary;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.value.core.api.IValue;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.util.function.Consumer;

import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;

public class ExtBoundaryPropertiesSetBuilder extends BaseBoundaryPropertiesSetBuilder{

    /**
     * A fixed literal, unlike the base names, which are derived from "boundary".
     */
    private static final String g_TimeFrameName="time frame for consumption";

    
    public ExtBoundaryPropertiesSetBuilder(IValue valueType, Consumer<String> propNotifier, Element<DateScaleEnum> dateScaleEnum) {
        super(valueType, propNotifier,dateScaleEnum);
    }
     
    public Sheet.Set buildExtPropertiesSet(Element<Boundary> boundsEle, Element<Double> hystEle, Element<DateScaleEnum> timeFrameElement) {
        // The base set comes first, so the time frame is always the last of four properties.
        Sheet.Set set=buildPropertiesSet(boundsEle, hystEle);
        
        // The dateScaleEnum given at construction only feeds the editor labels; the value edited
        // here comes from timeFrameElement.
        Node.Property p=new TimeFrameProperty(getTimeFramePropertyName(), Bundle.BoundsProp_DisplayNameTimeFrame(), Bundle.BoundsProp_ShortDescriptionTimeFrame(), timeFrameElement);
        set.put(p);
        return set;
    }


    public static String getPropTimeFrameDispName() {
        return Bundle.BoundsProp_DisplayNameTimeFrame();
    }
    
    public static String getTimeFramePropertyName() {
        return g_TimeFrameName;
    }
    
    class TimeFrameProperty extends PropertySupport.ReadWrite<DateScaleEnum> {
        final Element<DateScaleEnum> m_TimeFrameEle;

        public TimeFrameProperty(String propName, String displayName, String shortDescription, Element<DateScaleEnum> bounds) {
            super(propName, DateScaleEnum.class, displayName, shortDescription);
            m_TimeFrameEle = bounds;
        }

        @Override
        public PropertyEditor getPropertyEditor() {
            // Each request gets a new editor that reads its displayed text from the same Element
            // this property writes.
            return new PropertyEditorDateScaleEnum(this, m_TimeFrameEle);
        }

        @Override
        public DateScaleEnum getValue() throws IllegalAccessException, InvocationTargetException {
            return m_TimeFrameEle.getValue();
        }

        @Override
        public void setValue(DateScaleEnum val) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
            m_TimeFrameEle.setValue(val);
            // Notifies only after the Element holds the new value, so listeners read the updated
            // time frame.
            firePropChange(g_TimeFrameName);
        }

    }
}
