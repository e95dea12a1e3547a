/*
 * Builds an IValue by collecting tags, an index, a type, a tariff and tag classes to remove, with
 * each call returning a fresh copy of the builder. build() appends the index, type and tariff as
 * tags after any explicitly tagged ones. It then hands the base value, the removal set and the
 * tags to a ValueWrapper.
 */
package de.telranix.pasw.value.impl.builder;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.api.lightweight.ITagToken;
import de.telranix.pasw.value.core.api.lightweight.ITypeToken;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.api.tag.ITariff;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.impl.builder.wrapper.ValueWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class InternValueBuilder implements IValueBuilder {

	private ArrayList<ITag> m_Tags = new ArrayList<>(10);
	private final IValue m_Value;
	private int[] m_Index;
	private IType m_Type;
	private ITariff m_Tariff;
	/**
	 * Tag classes passed to remove(); build() gives them to ValueWrapper as its exclusion set.
	 */
	private Set<Class<? extends ITag>> m_TagsToRemove = new HashSet<>();

	public InternValueBuilder(IValue value) {
		m_Value = value;
	}

	@Override
	public IValueBuilder tagged(ITagToken t) {
		return tagged(TokenFactoryAdapter.getTag(t));
	}
	@Override
	public IValueBuilder tagged(ITag t) {
		InternValueBuilder copy = copy();
		copy.m_Tags.add(t);
		return copy;
	}

	/**
	 * The tag list and removal set are copied into new collections, so builders derived from one
	 * another never share them.
	 */
	private InternValueBuilder copy() {
		InternValueBuilder ret = new InternValueBuilder(m_Value);
		ret.m_Index = m_Index;
		ret.m_Type = m_Type;
		ret.m_Tariff = m_Tariff;
		ret.m_Tags = new ArrayList<>(m_Tags);
		ret.m_TagsToRemove = new HashSet<>(m_TagsToRemove);
		return ret;
	}

	private InternValueBuilder setIndex(int... index) {
		m_Index = index;
		return this;

	}
	private InternValueBuilder setType(IType type) {
		// Checked only when assertions are enabled; otherwise a null type is stored and build()
		// skips it.
		assert type != null : "type null";
		m_Type = type;
		return this;
	}
	private InternValueBuilder setTariff(ITariff tariff) {
		assert tariff != null : "Tariff null";
		m_Tariff = tariff;
		return this;
	}
	@Override
	public InternValueBuilder index(int... index) {
		return copy().setIndex(index);
	}
	@Override
	public InternValueBuilder type(IType type) {
		return copy().setType(type);
	}
	@Override
	public InternValueBuilder tariff(ITariff tariff) {
		return copy().setTariff(tariff);
	}
	@Override
	public InternValueBuilder tariff(ITagToken<ITariff> tariff) {
		// Resolves the token through the tag factory registered for its namespace, then continues
		// as tariff(ITariff).
		return tariff(TokenFactoryAdapter.getTag(tariff));
	}

	@Override
	public IValueBuilder type(ITypeToken typeToken) {
		return copy().setType(TokenFactoryAdapter.getType(typeToken));
	}

	@Override
	public IValueBuilder remove(Class<? extends ITag> tagClass) {
		InternValueBuilder copy = copy();
		copy.m_TagsToRemove.add(tagClass);
		return copy;
	}
	@Override
	public IValue build() {
		// Example: index(1,2).type(T).build() yields the earlier tags, then an index tag for
		// {1,2}, then T; a tariff that was never set adds nothing.
		InternValueBuilder c = copy();
		if (c.m_Index != null) {
			c.m_Tags.add(TagBuilder.index(m_Index));
		}
		if (c.m_Type != null) {
			c.m_Tags.add(m_Type);
		}
		if (m_Tariff != null) {
			c.m_Tags.add(m_Tariff);
		}

		// A builder started from a null value builds null instead of a wrapper.
		return c.m_Value != null ? new ValueWrapper(c.m_Value, c.m_TagsToRemove, c.m_Tags) : null;
	}

}
