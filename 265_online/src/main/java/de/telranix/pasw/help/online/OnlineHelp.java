package de.telranix.pasw.help.online;

import de.telranix.pasw.tools.URLOpener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import org.openide.util.Exceptions;
import org.openide.util.Mutex;

/**
 * Action to open the online help in the browser
 */
public final class OnlineHelp implements ActionListener {
	/**
	 * {@inheritDoc}.
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		try {
			// A malformed bundle URL raises MalformedURLException, which is an IOException, so the
			// catch below reports it too.
			URLOpener.open(new URL(Bundle.OnlineHelpUrl()));
		} catch (final IOException ex) {
			Exceptions.printStackTrace(ex);
		}
	}

	/**
	 * Opens the given page of the help war (name without ".html") in a new help window. May be
	 * called from any thread; the window is created on the event dispatch thread.
	 */
	public static void openNewHelpDisplayer(final String internalPageName) {
		Mutex.EVENT.readAccess(() -> {
			HelpDisplayerTopComponent tc = new HelpDisplayerTopComponent(internalPageName);
			tc.open();
			tc.requestActive();
		});
	}
}
