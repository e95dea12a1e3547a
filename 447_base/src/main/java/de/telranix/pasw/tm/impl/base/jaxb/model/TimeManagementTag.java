/*
 * Pairs a fixed tag ID with a display name supplier that is resolved on each access, so the name
 * follows whatever the supplier returns at that moment. JAXB is set to property access, so it
 * reads the getters rather than the fields.
 */
package de.telranix.pasw.tm.impl.base.jaxb.model;

import com.google.common.base.MoreObjects;

import java.util.function.Supplier;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class TimeManagementTag {
    private final String m_TagId;
    private final Supplier<String> m_DisplayName;

    public TimeManagementTag(String tagId, Supplier<String> displayName) {
        m_TagId = tagId;
        m_DisplayName = displayName;
    }

    public String getTagId() {
        return m_TagId;
    }

    /**
     * Calls the supplier on every invocation without caching. A null supplier passed to the
     * constructor only fails here, with NullPointerException.
     */
    public String getDisplayName() {
        return m_DisplayName.get();
    }

    @Override
    public String toString() {
        // Also invokes the supplier, so printing a tag reads its current display name.
        return MoreObjects.toStringHelper(this)
                .add("tagId",
                        getTagId())
                .add("displayName",
                        getDisplayName())
                .toString();
    }

}
