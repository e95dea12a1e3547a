/*
 * Exposes a primitive float bean property as a NetBeans node property that is read and written by
 * reflection and edited through PropertyEditorSupportFloatI18N.
 */
package de.telranix.pasw.topology.ui.desktop.skill.editor;

import de.telranix.pasw.configurationitems.ui.valuetype.boundary.PropertyEditorSupportFloatI18N;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

public class FloatReflectionI18N extends PropertySupport.Reflection {

    public FloatReflectionI18N(final Object bean, final String name) throws NoSuchMethodException {
        super(bean, float.class, name);
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        // Builds a new editor on every call rather than reusing one instance, so callers never
        // share editor state.
        return new PropertyEditorSupportFloatI18N();
    }

}
