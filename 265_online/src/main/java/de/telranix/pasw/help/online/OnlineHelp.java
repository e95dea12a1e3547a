package de.telranix.pasw.help.online;

import de.telranix.pasw.tools.URLOpener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import org.openide.util.Exceptions;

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
}
