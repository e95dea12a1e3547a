/*
 * Decorates an IType with extra tags, while its name and comparable string come from the wrapped
 * type. Tag lookups go to a TagSupport seeded with the wrapped type's tags plus the added ones.
 * Wrappers may nest: save flattens a chain into the innermost type plus the added tags of every
 * level, sorted, and TWrapFactory rebuilds a single wrapper from that form. Equality compares
 * names and the full tag collection.
 */
package de.telranix.pasw.value.impl.builder.wrapper;

import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.persistence.IEntityLoader;
import de.telranix.pasw.value.core.persistence.IEntitySaver;
import de.telranix.pasw.value.core.persistence.UnmarshalException;
import de.telranix.pasw.value.core.persistence.spi.IPersistenceEntity;
import de.telranix.pasw.value.core.persistence.spi.ITagUnmarschaller;
import de.telranix.pasw.value.impl.common.TagSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;

public class TypeWrapper implements IType, IPersistenceEntity {
	private final IType m_Type;
	private final TagSupport m_TagSupport;
	private Optional<IEntityLoader> m_Source = Optional.empty();
	private int m_Hash;

	public TypeWrapper(IType org) {
		m_TagSupport = new TagSupport(org.getTags());
		this.m_Type = org;
		m_Hash = getOwnHash() + m_TagSupport.hashCode();
	}

	/**
	 * Shared setup for the tag-adding constructors; the boolean only sets this signature apart
	 * from the public one-argument constructor, and the callers compute the hash after adding
	 * their tags.
	 */
	private <T extends IType> TypeWrapper(boolean internMarker, T org) {
		m_TagSupport = new TagSupport(org.getTags());
		this.m_Type = org;
	}

	public TypeWrapper(IType org, ITag... add) {
		this(true, org);
		addTags(Arrays.asList(add));
		m_Hash = getOwnHash() + m_TagSupport.hashCode();
	}

	public TypeWrapper(IType org, Collection<ITag> add) {
		this(true, org);
		addTags(add);
		m_Hash = getOwnHash() + m_TagSupport.hashCode();
	}

	@Override
	public <T extends ITag> Optional<T> lookup(Class<T> t) {
		return m_TagSupport.lookup(t);
	}

	@Override
	public <T extends ITag> Collection<T> lookupAll(Class<T> t) {
		return m_TagSupport.lookupAll(t);
	}
	@Override
	public boolean equals(Object obj) {
		if (!equalsWithoutTags(obj)) {
			return false;
		}
		IType other = (IType) obj;
		// The tag comparison ignores order but counts duplicates, so [a,b] equals [b,a] but not
		// [a,a,b].
		return CollectionUtils.isEqualCollection(getTags(), other.getTags());
	}

	@Override
	public int hashCode() {
		// Uses only the name, so wrappers that are equal, having the same name and tags, get the
		// same hash.
		return Objects.hashCode(getName());
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> Optional<T> getPersistenceObject(Class<T> t) {
		// Returns this wrapper when the requested class is IPersistenceEntity or one of its
		// supertypes, otherwise empty.
		return Optional.ofNullable(t.isAssignableFrom(IPersistenceEntity.class) ? (T) this : null);
	}

	@Override
	// Structur ^= Value wrap
	public void save(IEntitySaver vs) {
		// Example: W2(W1(T, a), b) is saved as T with tags [b, a] in default comparator order, so
		// the nesting depth is not stored.
		IType wrappedIType = findWrappedIType(this);
		List<ITag> flattenedTags = flattenTypeWrapperTags(this);
		Collections.sort(flattenedTags, ITag.defaultComparator());

		TypeWrapper wrapper = new TypeWrapper(wrappedIType, flattenedTags);

		// The inner type goes under "obj" through its own persistence object, and TagSupport then
		// writes the tags.
		vs.add("ns", "TypeWrap").addObject("obj", wrapper.m_Type.getPersistenceObject(IPersistenceEntity.class));
		wrapper.m_TagSupport.save(vs);
	}

	private static List<ITag> flattenTypeWrapperTags(TypeWrapper wrapper) {
		// Takes this level's tags from getAddedTags, then recurses into inner wrappers, so the
		// outermost tags come first before sorting.
		ArrayList<ITag> list = new ArrayList<>(wrapper.m_TagSupport.getAddedTags());
		IType org = wrapper.m_Type;
		if (org instanceof TypeWrapper) {
			list.addAll(flattenTypeWrapperTags((TypeWrapper) org));
		}
		return list;
	}

	private static IType findWrappedIType(TypeWrapper wrapper) {
		IType org = wrapper.m_Type;
		if (org instanceof TypeWrapper) {
			return findWrappedIType((TypeWrapper) org);
		}
		return org;
	}

	private void addTags(Collection<ITag> tags) {
		tags.forEach(m_TagSupport::addTag);

	}

	@Override
	public Collection<ITag> getTags() {
		return m_TagSupport.getTags();
	}

	@Override
	public String getName() {
		return m_Type.getName();
	}

	@Override
	public String toString() {
		return m_Type.getName() + ":";
	}

	@Override
	public boolean equalsWithoutTags(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof IType)) {
			return false;
		}
		IType other = (IType) obj;
		return Objects.equals(getName(), other.getName());
	}

	private int getOwnHash() {
		return Objects.hash(m_Type.getName());
	}

	@Override
	public String getComparableString() {
		return m_Type.getComparableString();
	}

	public static class TWrapFactory implements ITagUnmarschaller {
		@Override
		public ITag unmarschal(IEntityLoader content) throws UnmarshalException {
			IEntityLoader orgJson = content.getObject("obj").orElseThrow(UnmarshalException::new);
			IType org = TagSupport.loadTag(IType.class, orgJson);
			// Rebuilds a single-level wrapper from the stored inner type and tags and keeps the
			// loader as its source.
			TypeWrapper ret = new TypeWrapper(org, TagSupport.loadTags(content));
			ret.m_Source = Optional.of(content);
			return ret;
		}

	}

}
