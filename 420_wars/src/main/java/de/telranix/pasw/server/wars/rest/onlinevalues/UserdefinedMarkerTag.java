/*
 * Marker tag with no child tags, lookups or persistence object, so every instance behaves the
 * same.
 */
package de.telranix.pasw.server.wars.rest.onlinevalues;

import de.telranix.pasw.value.core.api.tag.ITag;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;

/**
 * Interne Klassifizierung für userdefinierte Tags.
 * @see ITag
 */
public class UserdefinedMarkerTag implements ITag {
	@Override
	public Collection<ITag> getTags() {
		return Collections.emptyList();
	}
	@Override
	public <T extends ITag> Optional<T> lookup(Class<T> clazz) {
		return Optional.empty();
	}
	@Override
	public <T extends ITag> Collection<T> lookupAll(Class<T> clazz) {
		return Collections.emptyList();
	}
	@Override
	public boolean equalsWithoutTags(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// The class holds no state, so any UserdefinedMarkerTag, subclasses included, counts as
		// equal, and every other type is unequal.
		return obj instanceof UserdefinedMarkerTag;
	}
	@Override
	public <T> Optional<T> getPersistenceObject(Class<T> clazz) {
		return Optional.empty();
	}
	@Override
	public String getComparableString() {
		// A constant string gives every instance the same comparison key.
		return "UserdefinedMarkerTag";
	}
}
