/*
 * Builds an IType by collecting tags on copies of the builder, so each tagged or index call leaves
 * the receiver unchanged and returns a new builder. build() turns a pending index into an index
 * tag appended after the other tags and wraps the base type and those tags in a TypeWrapper.
 */
package de.telranix.pasw.value.impl.builder;

import de.telranix.pasw.value.core.api.builder.ITypeBuilder;
import de.telranix.pasw.value.core.api.lightweight.ITagToken;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.impl.builder.wrapper.TypeWrapper;

import java.util.ArrayList;

public class InternTypeBuilder implements ITypeBuilder {
	private ArrayList<ITag> m_Tags = new ArrayList<>(10);
	private final IType m_Type;
	private int[] m_Index;

	InternTypeBuilder(IType t) {
		m_Type = t;
	}

	InternTypeBuilder(IType t, int[] i) {
		this(t);
		m_Index = i;
	}

	/**
	 * Clones the index array and the tag list, so changes made through the copy never reach this
	 * builder or types built from it earlier.
	 */
	private InternTypeBuilder copy() {
		InternTypeBuilder ret = new InternTypeBuilder(m_Type);
		ret.m_Index = m_Index != null ? m_Index.clone() : null;
		ret.m_Tags = new ArrayList<>(m_Tags);
		return ret;
	}
	@Override
	public InternTypeBuilder tagged(ITagToken t) {
		return tagged(TokenFactoryAdapter.getTag(t));
	}
	@Override
	public InternTypeBuilder tagged(ITag t){
		InternTypeBuilder copy = copy();
		copy.m_Tags.add(t);
		return copy;
	}
	private InternTypeBuilder setIndex(int ... i){
		m_Index = i;
		return this;
	}
	
	@Override
	public InternTypeBuilder index(int... i) {
		 return copy().setIndex(i);
	}
	
	@Override
	public IType build() {
		// Works on a copy, so calling build twice does not add the index tag twice to this
		// builder's own list.
		InternTypeBuilder c = copy();
		if(c.m_Index!=null){
			c.m_Tags.add(TagBuilder.index(c.m_Index));
		}
		return new TypeWrapper(c.m_Type,c.m_Tags);
	}

}
