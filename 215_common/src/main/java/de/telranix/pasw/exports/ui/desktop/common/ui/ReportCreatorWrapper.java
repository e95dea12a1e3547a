/*
 * Wraps a report creator as a list element: toString shows the creator's name, and equality and
 * hashing use its unique name. Sorting orders by report type, compared through its toString, then
 * by name, with nulls last in both keys.
 */
package de.telranix.pasw.exports.ui.desktop.common.ui;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;

import java.util.Objects;

/**
 * List element for {@link ReportSelectionPanel}.
 * This wrapper is necessary to wrap the {@link IReportCreatorServiceProvider}.
 * The caption of the list element is the creator's name.
 */
class ReportCreatorWrapper implements Comparable<ReportCreatorWrapper> {

    /**
     * Every method below dereferences the creator, so the wrapper needs a non-null creator.
     */
    private final IReportCreatorServiceProvider m_Creator;
    
    ReportCreatorWrapper(IReportCreatorServiceProvider creator) {
        m_Creator = creator;
        m_Creator.getIcon();
    }

    public IReportCreatorServiceProvider getCreator() {
        return m_Creator;
    }

    @Override
    public String toString() {
        return m_Creator.getName();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ReportCreatorWrapper other = (ReportCreatorWrapper) obj;
        // Two wrappers around different creator objects with the same unique name are equal, and
        // two null unique names also count as equal.
        return Objects.equals(m_Creator.getUniqueName(), other.m_Creator.getUniqueName());
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // must match equals, which compares the unique names
        hash = 89 * hash + Objects.hashCode(m_Creator.getUniqueName());
        return hash;
    }

    @Override
    public int compareTo(ReportCreatorWrapper other) {
        // Types are compared by their toString text with null types last; ties fall back to
        // natural name order, so with equal types the names "A" and "B" give a negative result.
        return ComparisonChain.start()
                .compare(getCreator().getReportType(),other.getCreator().getReportType(), Ordering.usingToString().nullsLast())
                .compare(getCreator().getName(),other.getCreator().getName(), Ordering.natural().nullsLast())
                .result();
    } 
}
