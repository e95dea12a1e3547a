package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.DisplayPosition;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;

import java.util.Map;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Unveränderliche Implementierung der Config-Parameter von DisplayDeclaration.
 *
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableIDisplayDeclarationParameter implements IDisplayDeclarationParameter {
    // Both maps are Guava ImmutableMaps. They hold no null keys or values and cannot change after
    // construction, so the getters hand them out directly.
    private final ImmutableMap<DisplayPosition, IDisplayCaptions> displayList;
    private final ImmutableMap<Integer, Integer> displayRowToConfigPatternRow;

    // Private: instances come only from the builder, copyOf or the with-methods.
    private ImmutableIDisplayDeclarationParameter(
            ImmutableMap<DisplayPosition, IDisplayCaptions> displayList,
            ImmutableMap<Integer, Integer> displayRowToConfigPatternRow) {
        this.displayList = displayList;
        this.displayRowToConfigPatternRow = displayRowToConfigPatternRow;
    }

    @SuppressWarnings("PMD.AvoidUsingShortType")
    
    @Override
    public ImmutableMap<DisplayPosition, IDisplayCaptions> getDisplayList() {
        return displayList;
    }

    /**
     * Gibt an, welche Zeile in der Display Auflistung eine bestimmte Zeile in der Geräte-Config Konfiguation darstellt. Damit
     * können Geräte-Config Zeilen ausgelassen werden. Für manche Displays (z.B. THD) müssen mehr Zeilen in den Geräte-Parameter
     * verwendet werden als bei (z.B. normale Zeilen in der Auflistung)
     *
     *
     * @return Zuordnung von DisplayZeile zu Geräte-Config Zeile.
     */
    @Override
    public ImmutableMap<Integer, Integer> getDisplayRowToConfigPatternRow() {
        return displayRowToConfigPatternRow;
    }

    /**
     * Copy the current immutable object with a value for {@link IDisplayDeclarationParameter#getDisplayList() displayList} map.
     *
     * @param entries The entries to be added to the displayList map. Nulls are not permitted.
     * @return A modified copy of the {@code this} object.
     */
    public final ImmutableIDisplayDeclarationParameter withDisplayList(Map<? extends DisplayPosition, ? extends IDisplayCaptions> entries) {
        // Identity shortcut: the same map instance returns this unchanged. An equal but distinct
        // map is still copied.
        if (this.displayList == entries) return this;
        // copyOf throws NullPointerException on null keys or values. Later changes to entries do
        // not reach the new object.
        ImmutableMap<DisplayPosition, IDisplayCaptions> newValue = ImmutableMap.copyOf(entries);
        return new ImmutableIDisplayDeclarationParameter(newValue, this.displayRowToConfigPatternRow);
    }

    /**
     * Copy the current immutable object with a value for {@link IDisplayDeclarationParameter#getDisplayRowToConfigPatternRow()
     * displayRowToConfigPatternRow} map.
     *
     * @param entries The entries to be added to the displayRowToConfigPatternRow map. Nulls are not permitted.
     * @return A modified copy of the {@code this} object.
     */
    public final ImmutableIDisplayDeclarationParameter withDisplayRowToConfigPatternRow(Map<Integer, ? extends Integer> entries) {
        // Same identity shortcut and null rule as withDisplayList, for the row pattern map.
        if (this.displayRowToConfigPatternRow == entries) return this;
        ImmutableMap<Integer, Integer> newValue = ImmutableMap.copyOf(entries);
        return new ImmutableIDisplayDeclarationParameter(this.displayList, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableIDisplayDeclarationParameter} that have equal attribute
     * values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        // Only this class compares equal, not other implementations of the interface. Null gives
        // false.
        return another instanceof ImmutableIDisplayDeclarationParameter
                && equalTo((ImmutableIDisplayDeclarationParameter) another);
    }

    // Map equality is by content and ignores insertion order.
    private boolean equalTo(ImmutableIDisplayDeclarationParameter another) {
        return displayList.equals(another.displayList)
                && displayRowToConfigPatternRow.equals(another.displayRowToConfigPatternRow);
    }

    /**
     * Computes a hash code from attributes: {@code displayList}, {@code displayRowToConfigPatternRow}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // 5381 seed, and h += (h << 5) + x is h * 33 + x. With both map hashes 0: 5381 → 177573 →
        // 5859909. Overflow wraps silently, which is fine because only agreement with equals
        // matters.
        @SuppressWarnings("PMD.UnusedLocalVariable")
        int h = 5381;
        h += (h << 5) + displayList.hashCode();
        h += (h << 5) + displayRowToConfigPatternRow.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code IDisplayDeclarationParameter} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("IDisplayDeclarationParameter")
        .omitNullValues()
                .add("displayList", displayList)
                .add("displayRowToConfigPatternRow", displayRowToConfigPatternRow)
                .toString();
    }

    /**
     * Creates an immutable copy of a {@link IDisplayDeclarationParameter} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable IDisplayDeclarationParameter instance
     */
    public static ImmutableIDisplayDeclarationParameter copyOf(IDisplayDeclarationParameter instance) {
        // An instance that is already immutable is returned as is, without a copy.
        if (instance instanceof ImmutableIDisplayDeclarationParameter) {
            return (ImmutableIDisplayDeclarationParameter) instance;
        }
        // Other implementations are copied through their accessors. Null maps or entries make the
        // builder throw.
        return builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutableIDisplayDeclarationParameter ImmutableIDisplayDeclarationParameter}.
     * <pre>
     * ImmutableIDisplayDeclarationParameter.builder()
     *    .putDisplayList|putAllDisplayList(de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.DisplayPosition =&gt; de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions) // {@link IDisplayDeclarationParameter#getDisplayList() displayList} mappings
     *    .putDisplayRowToConfigPatternRow|putAllDisplayRowToConfigPatternRow(Integer =&gt; Integer) // {@link IDisplayDeclarationParameter#getDisplayRowToConfigPatternRow() displayRowToConfigPatternRow} mappings
     *    .build();
     * </pre>
     *
     * @return A new ImmutableIDisplayDeclarationParameter builder
     */
    public static ImmutableIDisplayDeclarationParameter.Builder builder() {
        return new ImmutableIDisplayDeclarationParameter.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableIDisplayDeclarationParameter ImmutableIDisplayDeclarationParameter}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @NotThreadSafe
    public static final class Builder {
        /**
         * The builders only collect entries. A duplicate key is not noticed until build(), where
         * Guava throws IllegalArgumentException. Iteration keeps insertion order.
         */
        private ImmutableMap.Builder<DisplayPosition, IDisplayCaptions> displayList = ImmutableMap.builder();
        private ImmutableMap.Builder<Integer, Integer> displayRowToConfigPatternRow = ImmutableMap.builder();

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code IDisplayDeclarationParameter} instance.
         * Collection elements and entries will be added, not replaced.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder from(IDisplayDeclarationParameter instance) {
            // Fails fast with the message "instance" instead of failing inside the accessors.
            Preconditions.checkNotNull(instance, "instance");
            // Adds to whatever the builder already holds. Calling from twice with overlapping keys
            // makes build() throw.
            putAllDisplayList(instance.getDisplayList());
            putAllDisplayRowToConfigPatternRow(instance.getDisplayRowToConfigPatternRow());
            return this;
        }

        /**
         * Put one entry to the {@link IDisplayDeclarationParameter#getDisplayList() displayList} map.
         * Nulls are not permitted
         *
         * @param key   The key in the displayList map
         * @param value The associated value in the displayList map
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        
        public final Builder putDisplayList(
                DisplayPosition key,
                IDisplayCaptions value) {
            this.displayList.put(key, value);
            return this;
        }

        /**
         * Put one entry to the {@link IDisplayDeclarationParameter#getDisplayList() displayList} map.
         * Nulls are not permitted
         *
         * @param entry The key and value entry
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        
        public final Builder putDisplayList(Map.Entry<? extends DisplayPosition, ? extends IDisplayCaptions> entry) {
            this.displayList.put(entry);
            return this;
        }

        /**
         * Sets or replaces all mappings from the specified map as entries for the {@link IDisplayDeclarationParameter#getDisplayList() displayList} map.
         * Nulls are not permitted
         *
         * @param displayList The entries that will be added to the displayList map
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        
        public final Builder displayList(Map<? extends DisplayPosition, ? extends IDisplayCaptions> displayList) {
            // ImmutableMap.Builder cannot remove entries, so replacing means starting a fresh
            // builder.
            this.displayList = ImmutableMap.builder();
            return putAllDisplayList(displayList);
        }

        /**
         * Put all mappings from the specified map as entries to {@link IDisplayDeclarationParameter#getDisplayList() displayList} map.
         * Nulls are not permitted
         *
         * @param displayList The entries that will be added to the displayList map
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        
        public final Builder putAllDisplayList(Map<? extends DisplayPosition, ? extends IDisplayCaptions> displayList) {
            this.displayList.putAll(displayList);
            return this;
        }

        /**
         * Put one entry to the {@link IDisplayDeclarationParameter#getDisplayRowToConfigPatternRow() displayRowToConfigPatternRow} map.
         * Nulls are not permitted
         *
         * @param key   The key in the displayRowToConfigPatternRow map
         * @param value The associated value in the displayRowToConfigPatternRow map
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        
        public final Builder putDisplayRowToConfigPatternRow(int key, int value) {
            // Primitive parameters are autoboxed, so this overload can never add a null.
            this.displayRowToConfigPatternRow.put(key, value);
            return this;
        }

        /**
         * Put one entry to the {@link IDisplayDeclarationParameter#getDisplayRowToConfigPatternRow() displayRowToConfigPatternRow} map.
         * Nulls are not permitted
         *
         * @param entry The key and value entry
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        
        public final Builder putDisplayRowToConfigPatternRow(Map.Entry<Integer, ? extends Integer> entry) {
            this.displayRowToConfigPatternRow.put(entry);
            return this;
        }

        /**
         * Sets or replaces all mappings from the specified map as entries for the {@link IDisplayDeclarationParameter#getDisplayRowToConfigPatternRow() displayRowToConfigPatternRow} map.
         * Nulls are not permitted
         *
         * @param displayRowToConfigPatternRow The entries that will be added to the displayRowToConfigPatternRow map
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        
        public final Builder displayRowToConfigPatternRow(Map<Integer, ? extends Integer> displayRowToConfigPatternRow) {
            // Fresh builder discards earlier row pattern entries, as in displayList(...).
            this.displayRowToConfigPatternRow = ImmutableMap.builder();
            return putAllDisplayRowToConfigPatternRow(displayRowToConfigPatternRow);
        }

        /**
         * Put all mappings from the specified map as entries to {@link IDisplayDeclarationParameter#getDisplayRowToConfigPatternRow() displayRowToConfigPatternRow} map.
         * Nulls are not permitted
         *
         * @param displayRowToConfigPatternRow The entries that will be added to the displayRowToConfigPatternRow map
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        
        public final Builder putAllDisplayRowToConfigPatternRow(Map<Integer, ? extends Integer> displayRowToConfigPatternRow) {
            this.displayRowToConfigPatternRow.putAll(displayRowToConfigPatternRow);
            return this;
        }

        /**
         * Builds a new {@link ImmutableIDisplayDeclarationParameter ImmutableIDisplayDeclarationParameter}.
         *
         * @return An immutable instance of IDisplayDeclarationParameter
         */
        public ImmutableIDisplayDeclarationParameter build() {
            // Each call builds new maps from everything collected so far. Duplicate keys fail
            // here, not when they are put.
            return new ImmutableIDisplayDeclarationParameter(displayList.build(), displayRowToConfigPatternRow.build());
        }
    }
}
