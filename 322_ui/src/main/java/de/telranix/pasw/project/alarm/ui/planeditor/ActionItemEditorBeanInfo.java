/*
 * Exposes only the changeReason property of ActionItemEditor to bean introspection, hiding all its
 * other properties.
 */
package de.telranix.pasw.project.alarm.ui.planeditor;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ActionItemEditorBeanInfo extends SimpleBeanInfo {

	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// PropertyDescriptor finds getChangeReason and setChangeReason from the property name
			// and throws if either is missing.
			PropertyDescriptor reason = new PropertyDescriptor(ActionItemEditor.PROP_CHANGEREASON, ActionItemEditor.class);
			return new PropertyDescriptor[]{reason};
		} catch (IntrospectionException e) {
			Logger.getLogger(ActionItemEditorBeanInfo.class.getName()).log(Level.FINE, "Error setting text property in netbeans swing designer at first position", e);
			// Returning null makes the Introspector fall back to its default analysis of the
			// class.
			return null;
		}
	}

}
