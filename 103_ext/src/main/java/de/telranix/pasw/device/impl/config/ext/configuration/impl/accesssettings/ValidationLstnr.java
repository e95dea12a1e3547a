/*
 * A property listener that re-runs validation of the given password whenever a property other than
 * a failure, enabled or hint-text state changes.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.accesssettings;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISimplePassword;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class ValidationLstnr implements PropertyChangeListener {

	private final ISimplePassword m_Passwd;

	public ValidationLstnr(ISimplePassword passwd) {
		m_Passwd = passwd;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String evtPropName = evt.getPropertyName();
		// Names ending in ":Failure", ":Enabled" or ":HintText" are ignored; for example,
		// "Pwd:Failure" is skipped, while "Pwd" triggers validate.
		if (evtPropName.endsWith(":Failure") == false
			&& evtPropName.endsWith(":Enabled") == false
			&& evtPropName.endsWith(":HintText") == false) {
			m_Passwd.validate();
		}
	}

}
