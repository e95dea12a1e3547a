/*
 * Node property that reads and writes a Color through reflection by property name, edited with
 * ColorAlphaEditor and with the "canEditAsText" flag set to false.
 */
package de.telranix.pasw.topology.ui.desktop.skill.editor;

import java.awt.Color;
import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

public class PropertySupportReflectionColor extends PropertySupport.Reflection<Color> {

    public PropertySupportReflectionColor(Object obj, String propName) throws NoSuchMethodException {
        super(obj, Color.class, propName);
        setValue("canEditAsText", false);
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        return new ColorAlphaEditor();
    }
}
