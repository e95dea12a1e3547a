/*
 * Holds a value's tags and persists only the ones added after construction. The constructor seeds
 * m_Map, dropping any tag whose class is excluded. addTag passes new tags through the same filter
 * and records them in both m_Added and m_Map. Lookups search m_Map in insertion order and match by
 * class assignability. save writes m_Added as a "tags" array. loadTags and loadTag read such an
 * array back, choosing an unmarshaller by each entry's "ns" string and caching it in a static map
 * shared by all instances.
 */
package de.telranix.pasw.value.impl.common;

import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.persistence.IEntityLoader;
import de.telranix.pasw.value.core.persistence.IEntitySaver;
import de.telranix.pasw.value.core.persistence.UnmarshalException;
import de.telranix.pasw.value.core.persistence.spi.IPersistenceEntity;
import de.telranix.pasw.value.core.persistence.spi.ITagUnmarschaller;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.openide.util.lookup.Lookups;

public class TagSupport implements ITag, IPersistenceEntity {

    /**
     * A copy of m_Added and all others tags that were given to the
     * TagSupportConstructor.
     */
    private final LinkedHashSet<ITag> m_Map = new LinkedHashSet<>();

    /**
     * Only tags added through addTag; these are the ones save exports.
     */
    private final LinkedHashSet<ITag> m_Added = new LinkedHashSet<>();
    /**
     * Built once from the exclude set, so the constructor and addTag always apply the same rule.
     */
    private final Predicate<ITag> m_IsNotExcluded;

    public TagSupport() {
        this(Collections.emptyList(), Collections.emptySet());
    }

    public TagSupport(Collection<ITag> orig) {
        this(orig, Collections.emptySet());
    }

    /**
     * Constructor of a tag support entry.
     *
     * @param orig A list of tags that should be added initally - they are not
     * exported on saves.
     * @param excludeTags a set of Classes that should be excluded. It It is an
     * empty set, no exclusion is made.
     */
    public TagSupport(Collection<ITag> orig, Set<Class<? extends ITag>> excludeTags) {
        // An empty exclude set skips the per-tag class scan by accepting every tag.
        m_IsNotExcluded = excludeTags.isEmpty()
                ? t -> true
                : new FilterNotExcluded(excludeTags);

        Collection<ITag> toAdd = orig
                .stream()
                .filter(m_IsNotExcluded)
                .collect(Collectors.toList());
        // Being a set, m_Map keeps the first of any equal constructor tags and keeps their order.
        m_Map.addAll(toAdd);
    }

    public <T extends ITag> Optional<T> lookup(Class<T> clazz) {
        return lookup(m_Map, clazz);
    }

    public <T extends ITag> Collection<T> lookupAll(Class<T> clazz) {
        return lookupAll(m_Map, clazz);
    }

    public static <T extends ITag> Collection<T> lookupAll(
            Collection<ITag> collection,
            Class<T> clazz) {
        return filterForClass(collection, clazz).collect(Collectors.toList());
    }

    public static <T extends ITag> Optional<T> lookup(
            Collection<ITag> collection,
            Class<T> clazz) {
        return filterForClass(collection, clazz).findFirst();
    }

    /**
     * Matches subclasses too: asking for ITag.class returns every tag. Because m_Map is a
     * LinkedHashSet, lookup returns the earliest-inserted match.
     */
    @SuppressWarnings("unchecked")
    private static <T extends ITag> Stream<T> filterForClass(
            Collection<ITag> collection,
            Class<T> clazz) {
        return collection
                .stream()
                .filter(x -> clazz.isAssignableFrom(x.getClass()))
                .map(x -> (T) x);
    }

    @Override
    public <T> Optional<T> getPersistenceObject(Class<T> t) {
        // Returns this when t is IPersistenceEntity or one of its supertypes, such as Object; for
        // any other class the result is empty.
        return Optional.ofNullable(
                t.isAssignableFrom(IPersistenceEntity.class)
                ? (T) this : null);
    }

    @Override
    public void save(IEntitySaver vs) {
        // Constructor tags are never written. An added tag without a persistence object is skipped
        // without notice. Each remaining tag is written by a callback that delegates to its own
        // save.
        vs.addArray("tags", m_Added.stream()
                .map(t -> t.getPersistenceObject(IPersistenceEntity.class))
                .filter(Optional::isPresent)
                .map(Optional::get)
                .map(p -> es -> p.save(es)));
    }

    /**
     * Removes an added tag from m_Added and m_Map. Constructor tags stay in m_Map and in getTags.
     */
    public void removeTag(ITag t) {
        // m_Map is touched only when the tag was in m_Added. If an added tag equals a constructor
        // tag, both sets hold one shared entry, so removing it also drops it from getTags.
        if (m_Added.removeIf(e -> e.equals(t))) {
            m_Map.removeIf(e -> e.equals(t));
        }
    }

    public void addTag(ITag t) {
        // The check runs before the exclusion test, so it also sees tags that are then dropped.
        makeExtraAssertionsForGridVisDeveloper(t);
        // Excluded tags are ignored without notice; re-adding an equal tag leaves both sets
        // unchanged.
        if (m_IsNotExcluded.test(t)) {
            m_Added.add(t);
            m_Map.add(t);
        }
    }

    private void makeExtraAssertionsForGridVisDeveloper(ITag t) {
        // The check is skipped unless assertions are enabled for this class.
        boolean assertionsEnabled = TagSupport.class.desiredAssertionStatus();
        if (assertionsEnabled) {
            Set<String> allTypesUntilHere = Stream
                    .concat(m_Added.stream(), m_Map.stream())
                    .map(Object::getClass)
                    .map(Class::getName)
                    .collect(Collectors.toSet());
            String className = t.getClass().getName();

            // Compares exact class names, so a subclass of the device tag is not detected. The
            // duplicate is only logged with a stack trace, and the tag is still added.
            if (className.equals("de.telranix.pasw.device.impl.base.tag.DeviceTag") &&
                    allTypesUntilHere.contains(className)) {
                Logger.getLogger(TagSupport.class.getName()).log(Level.SEVERE,
                        "IValue has a device already assigned. Do only add a device"
                        + " to ivalues without. Add: " + t,
                        new Exception("Stacktrace"));

            }

        }
    }

    public static class FilterNotExcluded implements Predicate<ITag> {

        private final Set<Class<? extends ITag>> excludeTags;

        public FilterNotExcluded(Set<Class<? extends ITag>> excludeTags) {
            this.excludeTags = excludeTags;
        }

        @Override
        public boolean test(ITag i) {
            // A tag is rejected if any excluded class is its class or a supertype; excluding
            // ITag.class would reject every tag.
            boolean tagIsSubCLassOrEqualsToAtLeastOneFromExcluded = excludeTags
                    .stream()
                    .anyMatch(c
                            -> c.isAssignableFrom(i.getClass()));
            return !tagIsSubCLassOrEqualsToAtLeastOneFromExcluded;
        }

    }

    @Override
    public int hashCode() {
        // Covers constructor and added tags alike, using the order-independent sum from
        // HashHelper.
        return HashHelper.hashCodeForTags(m_Map);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is object identity, not tag content.
        return super.equals(obj);
    }

    /**
     * @return a Collection of all known tags, this contains not only the added
     * but also the added to the constructor.
     */
    @Override
    public Collection<ITag> getTags() {
        // A read-only live view, so later addTag and removeTag calls show through it.
        return Collections.unmodifiableCollection(m_Map);
    }

    /**
     * @return a list of tags that were added by this support. The list does not
     * contain tags added outside of this class.
     */
    public Collection<ITag> getAddedTags() {
        return Collections.unmodifiableCollection(m_Added);
    }

    public static Collection<ITag> loadTags(IEntityLoader obj) throws UnmarshalException {
        // A missing "tags" key fails with an UnmarshalException that has no message.
        Collection<IEntityLoader> tagArray = obj
                .getArray("tags")
                .orElseThrow(UnmarshalException::new);
        ArrayList<ITag> ret = new ArrayList<>(tagArray.size());
        for (IEntityLoader tagContent : tagArray) {
            // The first failing entry aborts the whole load, and no partial list is returned.
            ITag loadTag = loadTag(ITag.class, tagContent);
            ret.add(loadTag);
        }
        return ret;
    }

    public static <T extends ITag> T loadTag(Class<T> d, IEntityLoader content) throws UnmarshalException {
        // the unmarshaller is resolved from the namespace and cached per path
        String ns = content
                .getString("ns")
                .orElseThrow(() -> new UnmarshalException("ns not found in " + content));

        // Keys look like "ITagUnmarschaller/" plus the ns value. ConcurrentHashMap stores no entry
        // when the lookup yields null, so a missing factory is looked up again on the next call.
        ITagUnmarschaller fac = g_FactoryCache.computeIfAbsent("ITagUnmarschaller/" + ns,
                key -> Lookups.forPath(key).lookup(ITagUnmarschaller.class));
        if (fac == null) {
            // A missing factory surfaces as an IllegalArgumentException, not as an
            // UnmarshalException.
            throw new IllegalArgumentException("No Tag Factory found for" + ns);
        }
        // The cast throws ClassCastException if the unmarshalled tag is not of type d.
        return d.cast(fac.unmarschal(content));
    }
    /**
     * Static and concurrent, so all instances and threads share one resolved unmarshaller per
     * namespace.
     */
    private static ConcurrentMap<String, ITagUnmarschaller> g_FactoryCache
            = new ConcurrentHashMap<>();

    public static boolean tagsEquals(Collection<ITag> a, Collection<ITag> b) {
        // Ignores order but counts duplicates: [a, a, b] and [a, b, b] are not equal.
        return CollectionUtils.isEqualCollection(a, b);
    }

    public static boolean isLike(Collection<ITag> set, Collection<ITag> subset) {
        // Checks the subset only: duplicates are ignored, and an empty subset is always like the
        // set.
        return set.containsAll(subset);
    }

    public boolean equalsWithoutTags(Object other) {
        // This holder has no name or symbol to compare, so the call always throws.
        throw new UnsupportedOperationException("Not supported here.");
    }

    public String getComparableString() {
        return "TagSupport";
    }

}
