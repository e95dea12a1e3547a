/*
 * Menu action under Projects that opens the alarm configuration by calling open on the
 * OpenAlarmConfigCookie it was constructed with. Its menu label comes from the bundle key
 * CTL_ShowAlarmConfigAction.
 */
package de.telranix.pasw.project.alarm.ui.actions;

import de.telranix.pasw.project.alarm.ui.cookies.OpenAlarmConfigCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

@ActionID(
	category = "Alarm",
	id = "de.telranix.pasw.project.alarm.ui.actions.ShowAlarmConfigAction")
@ActionRegistration(
	displayName = "#CTL_ShowAlarmConfigAction")
@ActionReference(path = "Menu/Projects", position = 1400)
public final class ShowAlarmConfigAction implements ActionListener {

	private OpenAlarmConfigCookie oc;

	public ShowAlarmConfigAction(OpenAlarmConfigCookie oc) {
		this.oc = oc;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		oc.open();
	}
}
