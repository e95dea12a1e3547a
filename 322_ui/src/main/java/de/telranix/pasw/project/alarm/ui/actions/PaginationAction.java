/*
 * Provides a toolbar component for paging: each call to getToolbarPresenter looks up an
 * IPaginationController in the current global action context, gives it to a new PaginationPanel
 * and wraps that panel in a horizontal box panel. Invoking the action itself does nothing; all
 * interaction happens inside the panel.
 */
package de.telranix.pasw.project.alarm.ui.actions;

import de.telranix.pasw.project.alarm.ui.views.IPaginationController;
import de.telranix.pasw.project.alarm.ui.views.PaginationPanel;
import de.telranix.pasw.ui.actions.IPresenterToolbarOwnDimension;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.openide.awt.ActionID;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.actions.Presenter;

@ActionID(category = "View", id = "de.telranix.pasw.project.alarm.ui.actions.PaginationAction")
public final class PaginationAction extends AbstractAction implements ActionListener, Presenter.Toolbar,IPresenterToolbarOwnDimension {

	public void actionPerformed(ActionEvent ev) {
	}
	
	@Override
	public Component getToolbarPresenter() {
		// The controller is resolved once, when the presenter is built. Lookup.lookup returns null
		// if the current selection offers no IPaginationController, and that null is passed to the
		// panel unchanged.
		IPaginationController paginationCookie = Utilities.actionsGlobalContext().lookup(IPaginationController.class);
		PaginationPanel paginationPanel = new PaginationPanel();
		paginationPanel.setPaginationCookie(paginationCookie);
		JPanel pnl = new JPanel(); pnl.setLayout(new BoxLayout(pnl,BoxLayout.LINE_AXIS)); pnl.add(paginationPanel);
		return pnl;
	}

	
	
}
