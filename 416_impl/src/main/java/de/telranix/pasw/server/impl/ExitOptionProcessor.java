/*
 * Registers a no-argument "exit" command-line option. When the option is given, it shuts the
 * platform down on a separate thread after a two-second pause, so process returns at once.
 */
package de.telranix.pasw.server.impl;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.netbeans.api.sendopts.CommandException;
import org.netbeans.spi.sendopts.Env;
import org.netbeans.spi.sendopts.Option;
import org.netbeans.spi.sendopts.OptionProcessor;
import org.openide.LifecycleManager;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

/**
 * {@link OptionProcessor} für Ende-Kommando.
 */
@ServiceProvider(service = OptionProcessor.class)
public class ExitOptionProcessor extends OptionProcessor {
	private Option m_ExitOption = null;

	@Override
	protected Set<Option> getOptions() {
		// The lock makes sure the option is built and given its bundle-based short description
		// only once, even when several threads call getOptions.
		synchronized (this) {
			if (null == m_ExitOption) {
				m_ExitOption = Option.withoutArgument(Option.NO_SHORT_NAME, "exit");
				String bundle = "de.telranix.pasw.server.impl.Bundle";
				m_ExitOption = Option.shortDescription(m_ExitOption, bundle, "ExitOptionProcessor.ShortDesc");
			}
		}
		return Collections.singleton(m_ExitOption);
	}

	@Override
	protected void process(Env env, Map<Option, String[]> maps) throws CommandException {
		Runnable exitRunner = new Runnable() {
			@Override
			public void run() {
				// Beenden um zwei Sekunden verzögern
				try {
					Thread.sleep(2 * 1000);
				} catch (InterruptedException ex) {
					// An interrupt only logs the trace and still goes on to exit, so the delay can
					// end early.
					Exceptions.printStackTrace(ex);
				}
				LifecycleManager manager = Lookup.getDefault().lookup(LifecycleManager.class);
				manager.exit();
			}
		};
		// The option values in maps are not read; the option's presence alone triggers the delayed
		// exit.
		new Thread(exitRunner).start();
	}
}
