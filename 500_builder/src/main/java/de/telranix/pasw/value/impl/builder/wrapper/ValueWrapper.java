/*
 * Decorates an IValue with added tags and a set of tag classes to exclude. When the wrapped value
 * implements the matching wrap-aware interfaces, it takes over naming, symbol, equality, hashing
 * and the tag view, with this wrapper passed as the target. Otherwise the wrapper falls back to
 * the wrapped value's own name and symbol and to plain tag lookup. save collapses a chain of
 * wrappers into the innermost value plus the non-excluded added tags, and ValueWrapperFactory
 * restores one flat wrapper from that form.
 */
package de.telranix.pasw.value.impl.builder.wrapper;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.persistence.IEntityLoader;
import de.telranix.pasw.value.core.persistence.IEntitySaver;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;
import de.telranix.pasw.value.core.persistence.spi.IPersistenceEntity;
import de.telranix.pasw.value.core.persistence.spi.IValueUnmarschaller;
import de.telranix.pasw.value.impl.common.HashHelper;
import de.telranix.pasw.value.impl.common.ITagWrapAware;
import de.telranix.pasw.value.impl.common.IValueWrapAware;
import de.telranix.pasw.value.impl.common.IValueWrapAwareEquals;
import de.telranix.pasw.value.impl.common.TagSupport;
import de.telranix.pasw.value.impl.common.ToStringHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.openide.util.Lookup;

public class ValueWrapper implements IValue, IValueWrapAware, IValueWrapAwareEquals, ITagWrapAware, IPersistenceEntity {
	private final IValue m_Org;
	private final TagSupport m_TagSupport;
	private Optional<IEntityLoader> m_Source = Optional.empty();
	/**
	 * The interface checks run once in the constructor because m_Org is final, so each delegating
	 * method only branches on these flags.
	 */
	private final boolean m_SupportsWrapExtension;
	private final boolean m_SupportsWrapExtensionEquals;
	private final boolean m_SupportsTagWrapAwareness;
	private int m_Hash;
	/**
	 * Handed to TagSupport along with the wrapped value's tags, and applied again as a filter when
	 * save flattens nested wrappers.
	 */
	public Set<Class<? extends ITag>> m_ExcludeTags;

	public ValueWrapper(IValue org) {
		this(org, Collections.emptySet(), Collections.emptyList());
	}

	public ValueWrapper(IValue org, ITag... add) {
		this(org);
		addTags(Arrays.asList(add));
	}

	public ValueWrapper(IValue org, Set<Class<? extends ITag>> excludeTags, Collection<ITag> add) {
		m_ExcludeTags = excludeTags;
		this.m_Org = org;
		this.m_SupportsWrapExtension = m_Org instanceof IValueWrapAware;
		this.m_SupportsWrapExtensionEquals = m_Org instanceof IValueWrapAwareEquals;
		this.m_SupportsTagWrapAwareness = m_Org instanceof ITagWrapAware;
		// The three flags are set before this point because addTags below computes the hash, and
		// getOwnHash reads them.
		m_TagSupport = new TagSupport(org.getTags(), m_ExcludeTags);
		addTags(add);

	}

	@Override
	public Optional<String> getSymbol() {
		// Passing this lets a wrap-aware wrapped value work out the symbol for the wrapper rather
		// than for itself.
		return getSymbol(this);
	}

	@Override
	public String getName() {
		return getName(this);
	}

	@Override
	public boolean equals(Object obj) {
		if (!equalsWithoutTags(obj)) {
			return false;
		}
		IValue other = (IValue) obj;
		// Tag order does not matter but duplicates count, and a tag-wrap-aware wrapped value may
		// reshape what getTags returns.
		return CollectionUtils.isEqualCollection(getTags(), other.getTags());
	}

	@Override
	public int hashCode() {
		// Cached by calcHash after each addTags call, so it reflects the tags present at the last
		// addition.
		return m_Hash;
	}

	public int hashCode(IValue other) {
		if (m_SupportsWrapExtensionEquals) {
			return ((IValueWrapAwareEquals) m_Org).hashCode(this);
		} else {
			return HashHelper.hashCodeForIValueWithoutTags(this);
		}

	}

	@Override
	public <T extends ITag> Optional<T> lookup(Class<T> t) {
		if (m_SupportsTagWrapAwareness) {
			// A tag-wrap-aware wrapped value may change the tag set through getTags, so the lookup
			// runs on that result instead of on TagSupport directly.
			return TagSupport.lookup(this.getTags(), t);
		} else {
			return m_TagSupport.lookup(t);
		}

	}

	@Override
	public <T extends ITag> Collection<T> lookupAll(Class<T> t) {
		if (m_SupportsTagWrapAwareness) {
			return TagSupport.lookupAll(this.getTags(), t);
		} else {
			return m_TagSupport.lookupAll(t);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> Optional<T> getPersistenceObject(Class<T> t) {
		return Optional.ofNullable(t.isAssignableFrom(IPersistenceEntity.class) ? (T) this : null);
	}

	@Override
	// Structur ^= Value wrap
	public void save(IEntitySaver vs) {
		// Example: V2(V1(X, a), b) is saved as X with tags [b, a] in default comparator order, and
		// the temporary wrapper built for saving has no exclusions.
		IValue wrappedIValue = findWrappedIValue(this);
		List<ITag> flattenedTags = flattenValueWrapperTags(this);
		Collections.sort(flattenedTags, ITag.defaultComparator());

		ValueWrapper wrapper = new ValueWrapper(wrappedIValue, Collections.emptySet(), flattenedTags);

		vs.add("ns", "ValueWrap").addObject("obj", wrapper.m_Org.getPersistenceObject(IPersistenceEntity.class));
		wrapper.m_TagSupport.save(vs);
	}

	private List<ITag> flattenValueWrapperTags(ValueWrapper wrapper) {
		ArrayList<ITag> list = new ArrayList<>(wrapper.m_TagSupport.getAddedTags());
		IValue org = wrapper.m_Org;
		if (org instanceof ValueWrapper) {
			list.addAll(flattenValueWrapperTags((ValueWrapper) org));
		}
		// The filter uses this outermost wrapper's exclusion set for the tags of every level,
		// because the recursion runs on this instance.
		return list.stream()//
				.filter(new TagSupport.FilterNotExcluded(m_ExcludeTags))//remove tags from org Value
				.collect(Collectors.toList());
	}

	private static IValue findWrappedIValue(ValueWrapper wrapper) {
		IValue org = wrapper.m_Org;
		if (org instanceof ValueWrapper) {
			return findWrappedIValue((ValueWrapper) org);
		}
		return org;
	}

	@Override
	public Collection<ITag> getTags() {
		return getTags(m_TagSupport.getTags());
	}

	public void addTag(ITag tag) {
		addTags(Collections.singleton(tag));
	}

	private void addTags(Collection<ITag> singleton) {
		singleton.forEach(m_TagSupport::addTag);
		calcHash();
	}

	private void calcHash() {
		m_Hash = getOwnHash() + m_TagSupport.hashCode();
	}

	@Override
	public String toString() {
		return getName() + ":" + ToStringHelper.of(this);
	}

	@Override
	public boolean equalsWithoutTags(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof IValue)) {
			return false;
		}
		// The instance and null checks are done here, so equalsWithoutTagsWrapped can cast
		// straight to IValue.
		return equalsWithoutTagsWrapped(obj);
	}

	@Override
	public boolean equalsWithoutTagsWrapped(Object target) {
		if (m_SupportsWrapExtensionEquals) {
			return ((IValueWrapAwareEquals) m_Org).equalsWithoutTagsWrapped(target);
		} else {
			IValue other = (IValue) target;
			if (!getName().equals(other.getName())) {
				return false;
			}
			// Symbols are Optionals, so two values without a symbol count as equal at this step.
			return getSymbol().equals(other.getSymbol());
		}
	}

	@Override
	public String getName(IValue target) {
		if (m_SupportsWrapExtension) {
			return ((IValueWrapAware) m_Org).getName(target);
		} else {
			return m_Org.getName();
		}
	}

	@Override
	public Optional<String> getSymbol(IValue target) {
		if (m_SupportsWrapExtension) {
			return ((IValueWrapAware) m_Org).getSymbol(target);
		} else {
			return m_Org.getSymbol();
		}
	}

	private int getOwnHash() {
		if (m_SupportsWrapExtensionEquals) {
			return ((IValueWrapAwareEquals) m_Org).hashCode(this);
		} else {
			return HashHelper.hashCodeForIValueWithoutTags(this);
		}

	}

	@Override
	public String getComparableString() {
		return m_Org.getComparableString();
	}

	@Override
	public Collection<ITag> getTags(Collection<ITag> callTimeTags) {
		// With a tag-wrap-aware wrapped value, this level's tags are passed in and the wrapped
		// value returns the collection to expose; otherwise they are returned as they stand.
		if (m_SupportsTagWrapAwareness) {
			return ((ITagWrapAware) m_Org).getTags(callTimeTags);
		} else {
			return callTimeTags;
		}
	}

	public static class ValueWrapperFactory implements IValueUnmarschaller {

		@Override
		public IValue unmarschal(IEntityLoader content) throws UnmarshalException {
			// The persistence registry is fetched from the default lookup on each call, and it
			// rebuilds the inner value from the "obj" entry.
			IValuePersistence valReg = Lookup.getDefault().lookup(IValuePersistence.class);
			IEntityLoader obj = content.getObject("obj").orElseThrow(UnmarshalException::new);
			IValue org = valReg.getByValueLoader(obj);
			// No exclusions are restored, which matches save, since the saved tags were already
			// filtered.
			ValueWrapper ret = new ValueWrapper(org, Collections.emptySet(), TagSupport.loadTags(content));
			ret.m_Source = Optional.of(content);
			return ret;
		}

	}
}
