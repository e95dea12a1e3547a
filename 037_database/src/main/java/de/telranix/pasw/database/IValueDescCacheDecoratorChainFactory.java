/*
 * Wraps an IValueDescCache in every IValueDescCacheDecoratorFactory from the default lookup.
 * DefaultImpl is registered as the service, logs the factory class names on its first call and
 * rebuilds the chain on each call.
 */
package de.telranix.pasw.database;

import org.openide.util.lookup.ServiceProvider;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public interface IValueDescCacheDecoratorChainFactory {
	IValueDescCache createAll(IValueDescCache original, Lookup lookup); 
@ServiceProvider(service = de.telranix.pasw.database.IValueDescCacheDecoratorChainFactory.class)

	class DefaultImpl implements IValueDescCacheDecoratorChainFactory {
		private static final Logger LOGGER = Logger.getLogger("de.telranix.pasw.StartUp");

		/**
		 * Static, so all DefaultImpl instances share it and only the first createAll logs the
		 * factory list.
		 */
		static AtomicBoolean RUN_ONCE = new AtomicBoolean(false);

		@Override
		public IValueDescCache createAll(final IValueDescCache original, final Lookup lookup) {
			if (RUN_ONCE.compareAndSet(false, true)) {
				LOGGER.log(Level.INFO, () -> String.format(">>> LOADING VALUE DESC CACHE DECORATOR FACTORIES <<<"));
				
				Lookup.getDefault().lookupAll(IValueDescCacheDecoratorFactory.class).stream()
						.forEach(fac -> LOGGER.log(Level.INFO, () -> String.format("IValueDescCacheDecoratorFactory loaded -> %s", fac.getClass().getName())));
			}
			// Each factory wraps the previous result, so factories A then B give
			// B.create(A.create(original, lookup), lookup); with no factories the original is
			// returned unchanged.
			return Lookup.getDefault().lookupAll(IValueDescCacheDecoratorFactory.class).stream()
					.reduce(original, (fetcher, factory) -> factory.create(fetcher, lookup), (vf1, vf2) -> vf1);
		}
	}

}
