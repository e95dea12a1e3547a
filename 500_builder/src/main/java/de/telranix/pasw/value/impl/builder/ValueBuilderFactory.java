/*
 * Registered with the service lookup as the IValueBuilderFactory, it starts value builders either
 * from a token, resolved through its namespace factory, or from an existing IValue.
 */
package de.telranix.pasw.value.impl.builder;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.api.builder.IValueBuilderFactory;
import de.telranix.pasw.value.core.api.lightweight.IValueToken;
@ServiceProvider(service = de.telranix.pasw.value.core.api.builder.IValueBuilderFactory.class)

public class ValueBuilderFactory implements IValueBuilderFactory {

	@Override
	public IValueBuilder of(IValueToken token) {
		return new InternValueBuilder(TokenFactoryAdapter.getValue(token));
	}

	@Override
	public IValueBuilder of(IValue value) {
		// A null value is accepted here; the resulting builder's build() then returns null.
		return new InternValueBuilder(value);
	}

	@Override
	public IValueBuilder any() {
		throw new UnsupportedOperationException("Not yet");
	}

}
