/*
 * Registered factory that builds float formatters on TextFormatImpl. Each call to
 * getDefaultContext creates a fresh FormatContext filled with the default specs, so getDefault
 * returns a formatter over a new context every time, and separate callers never share spec state.
 */
package de.telranix.pasw.format.impl.format.factory;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.format.core.format.api.IFloatFormat;
import de.telranix.pasw.format.core.format.api.IFormatContext;
import de.telranix.pasw.format.core.format.api.factory.IFloatFormatFactory;
import de.telranix.pasw.format.impl.format.FormatContext;
import de.telranix.pasw.format.impl.format.TextFormatImpl;
@ServiceProvider(service = de.telranix.pasw.format.core.format.api.factory.IFloatFormatFactory.class)

public class FloatFormatFactory implements IFloatFormatFactory {

	@Override
	public IFormatContext getDefaultContext() {
		return new FormatContext();
	}

	@Override
	public IFloatFormat forContext(IFormatContext ctx) {
		return new TextFormatImpl(ctx);
	}

	@Override
	public IFloatFormat getDefault() {
		return forContext(getDefaultContext());
	}

}
