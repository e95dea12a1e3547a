/*
 * Registered factory for value scaling that reuses TextFormatImpl, so scaling follows the same
 * IScaleSpec and IFloatTransformSpec of the given context as formatting does; no context is
 * created here.
 */
package de.telranix.pasw.format.impl.format.factory;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.format.core.format.api.IFormatContext;
import de.telranix.pasw.format.core.format.api.factory.IFloatScale;
import de.telranix.pasw.format.core.format.api.factory.IFloatScaleFactory;
import de.telranix.pasw.format.impl.format.TextFormatImpl;
@ServiceProvider(service = de.telranix.pasw.format.core.format.api.factory.IFloatScaleFactory.class)

public class FloatScaleFactory implements IFloatScaleFactory {

	@Override
	public IFloatScale create(IFormatContext ctx) {
		return new TextFormatImpl(ctx);
	}

}
