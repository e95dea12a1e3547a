/*
 * Registered with the service lookup as the ITypeBuilderFactory, it starts type builders either
 * from a token, resolved by namespace and id, or from an existing IType.
 */
package de.telranix.pasw.value.impl.builder;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.value.core.api.builder.ITypeBuilder;
import de.telranix.pasw.value.core.api.builder.ITypeBuilderFactory;
import de.telranix.pasw.value.core.api.lightweight.ITypeToken;
import de.telranix.pasw.value.core.api.tag.IType;
@ServiceProvider(service = de.telranix.pasw.value.core.api.builder.ITypeBuilderFactory.class)

public class TypeBuilderFactory implements ITypeBuilderFactory {

	@Override
	public ITypeBuilder of(ITypeToken t) {
		// The token is resolved once here, so all builders derived from this one reuse the
		// resolved type.
		return new InternTypeBuilder(TokenFactoryAdapter.getType(t));
	}

	@Override
	public ITypeBuilder of(IType t) {
		return new InternTypeBuilder(t);
	}

	@Override
	public ITypeBuilder any() {
		throw new UnsupportedOperationException("Not yet");
	}

}
