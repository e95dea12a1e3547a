/*
 * Represents a tag naming the source of a value as a plain string; equality, hashing and the
 * comparable string all derive from that string alone. It persists itself by writing a namespace
 * entry and the source into the saver. Its nested unmarshaller rebuilds a tag from the same source
 * key when loading.
 */
package de.telranix.pasw.device.impl.base.tag;

import de.telranix.pasw.device.core.value.api.tag.ISourceTag;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.persistence.IEntityLoader;
import de.telranix.pasw.value.core.persistence.IEntitySaver;
import de.telranix.pasw.value.core.persistence.UnmarshalException;
import de.telranix.pasw.value.core.persistence.spi.IPersistenceEntity;
import de.telranix.pasw.value.core.persistence.spi.ITagUnmarschaller;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Optional;

public class SourceTag implements ISourceTag, IPersistenceEntity {

    private Optional<IEntityLoader> m_EntitySource = Optional.empty();
    
    private final String m_Source;

    SourceTag(String source) {
        super();
        m_Source = source;
    }
    
    /**
     * Used when reading from storage: keeps the loader so that a later save first imports what was
     * read.
     */
    public SourceTag(String source, IEntityLoader src) {
        super();
        m_Source = source;
        m_EntitySource = Optional.of(src);
    }


    /* (non-Javadoc)
     * @see de.telranix.pasw.device.core.value.api.tag.ISourceTag#getSource()
     */
    @Override
    public String getSource() {
        return m_Source;
    }

    public <T> Optional<T> getPersistenceObject(Class<T> t) {
        return Optional.ofNullable(t.isAssignableFrom(IPersistenceEntity.class) ? (T)this : null);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // A null source hashes to 0, consistent with equals, which treats two null sources as
        // equal.
        return Objects.hashCode(m_Source);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        return equalsWithoutTags(obj);
    }

    public Collection<ITag> getTags() {
        return Collections.EMPTY_LIST;
    }

    public <T extends ITag> Optional<T> lookup(Class<T> t) {
        return Optional.empty();
    }

    public <T extends ITag> Collection<T> lookupAll(Class<T> t) {
        return Collections.EMPTY_LIST;
    }

    public boolean equalsWithoutTags(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Accepts any ISourceTag implementation, comparing only getSource().
        if (!(obj instanceof ISourceTag)) {
            return false;
        }
        final ISourceTag other = (ISourceTag) obj;
        return Objects.equals(getSource(), other.getSource());
    }

    public void save(IEntitySaver es) {
        m_EntitySource.ifPresent(es::importLoader);
        // Writes the key "source" that SourceFactoryITagUnmarschaller reads back; renaming either
        // side breaks loading of stored tags.
        es.add("ns", "source").add("source", m_Source);
    }

    @Override
    public String toString() {
        return "Src:" + m_Source;
    }

    public String getComparableString() {
        // For example, a source "abc" gives "ISourceTagabc"; a null source gives "ISourceTagnull".
        return "ISourceTag" + m_Source;
    }

	public static class SourceFactoryITagUnmarschaller implements ITagUnmarschaller {

		public ITag unmarschal(IEntityLoader content) throws UnmarshalException {
			// Throws UnmarshalException when the content lacks a "source" string, and passes the
			// content on as the new tag's loader.
			return new SourceTag(content.getString("source").orElseThrow(UnmarshalException::new), content);
		}

	}
}
