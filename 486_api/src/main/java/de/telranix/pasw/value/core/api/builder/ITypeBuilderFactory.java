package de.telranix.pasw.value.core.api.builder;

import de.telranix.pasw.value.core.api.lightweight.ITypeToken;
import de.telranix.pasw.value.core.api.tag.IType;

/**
 * Each method only yields a builder; an IType is obtained by calling build() on it.
 */
public interface ITypeBuilderFactory {
	/**
	 * Creates an empty builder and does not apply any tags to it.
	 */
	public ITypeBuilder any();
	
	/**
	 * Create a builder starting from the given type.
	 */
	public ITypeBuilder of( IType type );
	
	/**
	 * Create a builder starting from the type denoted by the given token.
	 */
	public ITypeBuilder of( ITypeToken type );
}
