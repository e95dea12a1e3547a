/*
 * Menu action under Projects that opens the alarm overview by calling open on the
 * OpenAlarmOverviewCookie it was constructed with. Its menu label comes from the bundle key
 * CTL_ShowAlarmOverviewAction.
 */
package de.telranix.pasw.project.alarm.ui.actions;

import de.telranix.pasw.project.alarm.ui.cookies.OpenAlarmOverviewCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

@ActionID(
	category = "Alarm",
	id = "de.telranix.pasw.project.alarm.ui.actions.ShowAlarmOverviewAction")
@ActionRegistration(
	displayName = "#CTL_ShowAlarmOverviewAction")
@ActionReference(path = "Menu/Projects", position = 1400)
public class ShowAlarmOverviewAction implements ActionListener {

	private OpenAlarmOverviewCookie oc;

	public ShowAlarmOverviewAction(OpenAlarmOverviewCookie oc) {
		this.oc = oc;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		oc.open();
	}

}
