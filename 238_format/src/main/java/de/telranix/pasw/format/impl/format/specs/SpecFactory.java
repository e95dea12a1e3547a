/*
 * Registered source of one fresh instance of each default spec. FormatContext adds them to a new
 * context's lookup, where lookup by interface type finds these eight objects. The unit,
 * placeholder, transforms and scale all start at their default settings.
 */
package de.telranix.pasw.format.impl.format.specs;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.format.core.format.api.IFormatContextSpec;
import de.telranix.pasw.format.core.format.api.factory.ISpecFactory;

import java.util.Arrays;
import java.util.Collection;
@ServiceProvider(service = de.telranix.pasw.format.core.format.api.factory.ISpecFactory.class)

public class SpecFactory implements ISpecFactory {

	@Override
	public Collection<IFormatContextSpec> create() {
		return Arrays.asList(
			new DecimalFormatSpec(),
			new ScaleSpec(),
			new UnitSpec(),
			new FloatTransformSpec(),
			new PostfixTransformSpec(),
			new InvalidValuePlaceholderSpec(),
			new PartFormatSpec(),
			new ColorSpec()
		);
	}

}
