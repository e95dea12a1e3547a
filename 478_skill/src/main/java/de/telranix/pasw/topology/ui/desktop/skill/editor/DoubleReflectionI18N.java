/*
 * Exposes a primitive double bean property as a NetBeans node property that is read and written by
 * reflection and edited through PropertyEditorSupportDoubleI18N.
 */
package de.telranix.pasw.topology.ui.desktop.skill.editor;

import de.telranix.pasw.configurationitems.ui.valuetype.boundary.PropertyEditorSupportDoubleI18N;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

public class DoubleReflectionI18N extends PropertySupport.Reflection {

    public DoubleReflectionI18N(final Object bean, final String name) throws NoSuchMethodException {
        // Looks up the bean's accessor methods for name; if one is missing, the constructor fails
        // with NoSuchMethodException.
        super(bean, double.class, name);
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        return new PropertyEditorSupportDoubleI18N();
    }

}
