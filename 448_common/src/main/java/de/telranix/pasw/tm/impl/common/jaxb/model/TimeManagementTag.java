/*
 * Pairs a fixed tag id with a Supplier for the display name, so the name is fetched again on every
 * read rather than stored.
 */
package de.telranix.pasw.tm.impl.common.jaxb.model;

import com.google.common.base.MoreObjects;

import java.util.function.Supplier;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A tag id together with a display name that is resolved on each request.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class TimeManagementTag {
    private final String m_TagId;
    /**
     * Queried on every getDisplayName and toString call; a null supplier makes both throw
     * NullPointerException.
     */
    private final Supplier<String> m_DisplayName;

    public TimeManagementTag(String tagId, Supplier<String> displayName) {
        m_TagId = tagId;
        m_DisplayName = displayName;
    }

    public String getTagId() {
        return m_TagId;
    }

    public String getDisplayName() {
        // Returns what the supplier yields now, so two calls may differ if its source changes.
        return m_DisplayName.get();
    }

    @Override
    public String toString() {
        //@formatter:off
        return MoreObjects.toStringHelper(this)
                .add("tagId", getTagId())
                .add("displayName", getDisplayName()).toString();
        //@formatter:on
    }
}
