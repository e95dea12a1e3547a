/*
 * Represents a tag holding an integer time base, displayed as minutes and seconds; equality,
 * hashing and the comparable string depend on that number alone. It saves itself as a namespace
 * entry plus a "base" integer, and the nested unmarshaller reads that integer back.
 */
package de.telranix.pasw.device.impl.base.tag;

import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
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

public class TimeBaseTag implements ITimeBaseTag, IPersistenceEntity {

    private Optional<IEntityLoader> m_EntitySource = Optional.empty(); 
    
    private final int m_TimeBase;


    TimeBaseTag(int tb) {
        super();
        m_TimeBase = tb;
    }
    
    /**
     * Used when reading from storage: keeps the loader so that save imports it before writing the
     * base.
     */
    public TimeBaseTag(int tb, IEntityLoader src) {
        super();
        m_TimeBase = tb;
        m_EntitySource = Optional.of(src);
    }

    @Override
    public int getTimeBase() {
        return m_TimeBase;
    }

    public <T> Optional<T> getPersistenceObject(Class<T> t) {
        return Optional.ofNullable(t.isAssignableFrom(IPersistenceEntity.class)? (T) this: null);
    }
    
    @Override
    public int hashCode() {
        // Objects.hashCode boxes the int, so the hash equals the time base value itself.
        return Objects.hashCode(m_TimeBase);
    }
    
    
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
        if (!(obj instanceof ITimeBaseTag)) {
            return false;
        }
        final ITimeBaseTag other = (ITimeBaseTag) obj;
        // Compares the values of any ITimeBaseTag implementation, not just this class.
        return Objects.equals(getTimeBase(), other.getTimeBase());
    }

    public void save(IEntitySaver es) {
        m_EntitySource.ifPresent(es::importLoader);
        es.add("ns", "timebase").add("base", m_TimeBase);
    }

    @Override
	public String toString() {
		// The value is read as seconds: 90 gives 1 minute and 30 seconds, shown as
		// "Timebase:1m30s", while 120 leaves no seconds and shows as "Timebase:2m"; a negative
		// value such as -90 gives "Timebase:-1m-30s".
		int min = (m_TimeBase != 0 ? m_TimeBase / 60 : 0);
		int sec = (m_TimeBase != 0 ? m_TimeBase % 60 : 0);

		if (sec == 0) {
			return String.format("Timebase:%dm", min);
		}
		else {
			return String.format("Timebase:%dm%ds", min, sec);
		}
	}

    public String getComparableString() {
        return "ITimeBaseTag" + m_TimeBase;
    }

	public static class TimeBaseFactoryITagUnmarschaller implements ITagUnmarschaller {

		public ITag unmarschal(IEntityLoader content) throws UnmarshalException {
			// Throws UnmarshalException when the "base" integer is missing from the content.
			return new TimeBaseTag(content.getInt("base").orElseThrow(UnmarshalException::new), content);
		}

	}


	
}
