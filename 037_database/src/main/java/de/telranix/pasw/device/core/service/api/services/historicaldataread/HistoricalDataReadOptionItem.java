/*
 * Value object holding one non-null id string, created only through its nested Builder. Equality,
 * hash code and toString all come from that id alone. Two items built with the same id are
 * therefore interchangeable, for example as keys of a Map.
 */
package de.telranix.pasw.device.core.service.api.services.historicaldataread;

import java.util.Objects;

/**
 * Immutable option item, equal to every other item with the same id.
 */
public final class HistoricalDataReadOptionItem implements IHistoricalDataReadOptionItem {

    private final String iDString;

    private HistoricalDataReadOptionItem(String iDString) {
        this.iDString = iDString;
    }

    @Override
    public String getIDString() {
        return iDString;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        // instanceof is false for null, so null is never equal; since the class is final, no
        // subclass can break the symmetry.
        return another instanceof HistoricalDataReadOptionItem
                && iDString.equals(((HistoricalDataReadOptionItem) another).iDString);
    }

    @Override
    public int hashCode() {
        return iDString.hashCode();
    }

    @Override
    public String toString() {
        return "HistoricalDataReadOptionItem{iDString=" + iDString + "}";
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String iDString;

        private Builder() {
        }

        public final Builder iDString(String iDString) {
            // A null id fails here at once with NullPointerException, not later in build.
            this.iDString = Objects.requireNonNull(iDString, "iDString");
            return this;
        }

        public HistoricalDataReadOptionItem build() {
            // Reached only when iDString(...) was never called, because the setter never stores
            // null.
            if (iDString == null) {
                throw new IllegalStateException("Cannot build HistoricalDataReadOptionItem, attribute iDString is not set");
            }
            return new HistoricalDataReadOptionItem(iDString);
        }
    }
}
