/*
 * Limits JavaBeans introspection of JMultilineLabel to three properties, text, columns and name,
 * e.g. for GUI builders.
 */
package de.telranix.pasw.ui;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class JMultilineLabelBeanInfo extends SimpleBeanInfo {

    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor text = new PropertyDescriptor("text",
                    JMultilineLabel.class);
            PropertyDescriptor cols = new PropertyDescriptor("columns",
                    JMultilineLabel.class);
            PropertyDescriptor name = new PropertyDescriptor("name",
                    JMultilineLabel.class);
            return new PropertyDescriptor[]{text, cols, name};
        } catch (IntrospectionException e) {
            // Returning null makes the Introspector fall back to its own automatic analysis of the
            // class.
            return null;
        }
    }
}
