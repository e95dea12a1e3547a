package de.telranix.pasw.value.core.api.builder;

import de.telranix.pasw.value.core.api.tag.IType;

/**
 * Binding K to itself makes tagged() return ITypeBuilder, keeping index() chainable.
 */
public interface ITypeBuilder extends ITaggedBuilder<ITypeBuilder> {
	/**
	 * Add index tag to this builder.
	 */
	public ITypeBuilder index( int... indices );
	
	/**
	 * Build new type from builder state.
	 */
	public IType build();
}
