/*
 * Exposes a bean's primitive double property by reflection and edits it as text in the default
 * locale's number format.
 */
package de.telranix.pasw.baseui.property.support.number;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

public class DoubleReflectionI18N extends PropertySupport.Reflection {
    public DoubleReflectionI18N(Object bean, String propertyName) throws NoSuchMethodException {
        super(bean, double.class, propertyName);
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        // Each call builds a new editor, which shows at most two fraction digits.
        return new PropertyEditorSupportDoubleI18N();
    }
}
