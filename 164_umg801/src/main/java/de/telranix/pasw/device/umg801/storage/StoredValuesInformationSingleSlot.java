/*
 * Immutable value holding one slot's reading progress: whether values were stored, the last stored
 * time, the start time for the next request, and whether reading is done. Instances come from the
 * nested Builder, which refuses to build until all four attributes are set, or from the
 * with-methods. Each with-method returns this when the value is unchanged and otherwise a new copy
 * differing in that one field. copyOf returns its argument as is when it already has this class,
 * otherwise rebuilds it through the builder.
 */
package de.telranix.pasw.device.umg801.storage;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Parameters are non-null unless marked, and every construction path keeps startTimeNextRecord
 * non-null, which is why equals and hashCode call its methods without a null check.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class StoredValuesInformationSingleSlot implements IStoredValuesInformationSingleSlot {
    private final boolean hasStoredValues;
    private final long lastStoredTime;
    /**
     * The constructor and getter keep and hand out this same Date object without copying it.
     */
    private final Date startTimeNextRecord;
    private final boolean isReadingDone;

    /**
     * Reached only from Builder.build and the with-methods; each passes a date that has already
     * passed a null check.
     */
    private StoredValuesInformationSingleSlot(boolean hasStoredValues, long lastStoredTime, Date startTimeNextRecord, boolean isReadingDone) {
        this.hasStoredValues = hasStoredValues;
        this.lastStoredTime = lastStoredTime;
        this.startTimeNextRecord = startTimeNextRecord;
        this.isReadingDone = isReadingDone;
    }

    @Override
    public boolean hasStoredValues() {
        return hasStoredValues;
    }

    @Override
    public long getLastStoredTime() {
        return lastStoredTime;
    }

    @Override
    public Date getStartTimeNextRecord() {
        return startTimeNextRecord;
    }

    @Override
    public boolean isReadingDone() {
        return isReadingDone;
    }

    /**
     * Returns this when the flag already matches, so callers must always use the returned instance
     * rather than expect a new one.
     */
    public final StoredValuesInformationSingleSlot withHasStoredValues(boolean value) {
        if (this.hasStoredValues == value) {
            return this;
        }
        return new StoredValuesInformationSingleSlot(value, this.lastStoredTime, this.startTimeNextRecord, this.isReadingDone);
    }

    public final StoredValuesInformationSingleSlot withLastStoredTime(long value) {
        if (this.lastStoredTime == value) {
            return this;
        }
        return new StoredValuesInformationSingleSlot(this.hasStoredValues, value, this.startTimeNextRecord, this.isReadingDone);
    }

    public final StoredValuesInformationSingleSlot withStartTimeNextRecord(Date value) {
        // Compares by reference, not by Date.equals: the same object returns this, while an equal
        // but distinct Date yields a new instance. Null cannot pass this test because the field is
        // never null, so it reaches the check below.
        if (this.startTimeNextRecord == value) {
            return this;
        }
        Date newValue = Objects.requireNonNull(value, "startTimeNextRecord");
        return new StoredValuesInformationSingleSlot(this.hasStoredValues, this.lastStoredTime, newValue, this.isReadingDone);
    }

    public final StoredValuesInformationSingleSlot withIsReadingDone(boolean value) {
        if (this.isReadingDone == value) {
            return this;
        }
        return new StoredValuesInformationSingleSlot(this.hasStoredValues, this.lastStoredTime, this.startTimeNextRecord, value);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        // Equal only to another instance of this class, not to other implementations of the
        // interface; all four fields are compared, the date by Date.equals.
        if (this == another) {
            return true;
        }
        return another instanceof StoredValuesInformationSingleSlot && equalTo((StoredValuesInformationSingleSlot) another);
    }

    private boolean equalTo(StoredValuesInformationSingleSlot another) {
        return hasStoredValues == another.hasStoredValues && lastStoredTime == another.lastStoredTime && startTimeNextRecord.equals(
                another.startTimeNextRecord) && isReadingDone == another.isReadingDone;
    }

    @Override
    public int hashCode() {
        // Starts at 5381 and, for each field, multiplies h by 33 (h plus h shifted left by five)
        // and adds the field's hash. With hasStoredValues false, the first step gives 5381 +
        // 172192 + 1237 = 178810.
        int h = 5381;
        h += (h << 5) + Boolean.hashCode(hasStoredValues);
        h += (h << 5) + Long.hashCode(lastStoredTime);
        h += (h << 5) + startTimeNextRecord.hashCode();
        h += (h << 5) + Boolean.hashCode(isReadingDone);
        return h;
    }

    @Override
    public String toString() {
        return "StoredValuesInformationSingleSlot{" + "hasStoredValues=" + hasStoredValues + ", " + "lastStoredTime=" + lastStoredTime + ", " +
               "startTimeNextRecord=" + startTimeNextRecord + ", " + "isReadingDone=" + isReadingDone + "}";
    }

    /**
     * A non-instance source needs all four getters answered; a null from getStartTimeNextRecord
     * makes the builder throw NullPointerException.
     */
    public static StoredValuesInformationSingleSlot copyOf(IStoredValuesInformationSingleSlot instance) {
        if (instance instanceof StoredValuesInformationSingleSlot) {
            return (StoredValuesInformationSingleSlot) instance;
        }
        return StoredValuesInformationSingleSlot.builder().from(instance).build();
    }

    public static StoredValuesInformationSingleSlot.Builder builder() {
        return new StoredValuesInformationSingleSlot.Builder();
    }

    @NotThreadSafe
    public static final class Builder {
        /**
         * Each bit marks one attribute not yet set. Setters clear their bit, and build checks that
         * none remain.
         */
        private static final long INIT_BIT_HAS_STORED_VALUES = 0x1L;
        private static final long INIT_BIT_LAST_STORED_TIME = 0x2L;
        private static final long INIT_BIT_START_TIME_NEXT_RECORD = 0x4L;
        private static final long INIT_BIT_IS_READING_DONE = 0x8L;
        /**
         * All four bits start set. Setting only hasStoredValues and isReadingDone leaves 0xf &
         * ~0x1 & ~0x8 = 0x6, which names lastStoredTime and startTimeNextRecord as missing.
         */
        private long initBits = 0xfL;

        private boolean hasStoredValues;
        private long lastStoredTime;
        /**
         * Nullable only while unset; its bit stays set until the setter stores a non-null value,
         * so build never passes null.
         */
        @Nullable
        private Date startTimeNextRecord;
        private boolean isReadingDone;

        private Builder() {}

        /**
         * Fill a builder with attribute values from the provided {@code IStoredValuesInformationSingleSlot} instance. Regular attribute values will be
         * replaced with those from the given instance.
         * 
         * @param instance
         *        The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final StoredValuesInformationSingleSlot.Builder from(IStoredValuesInformationSingleSlot instance) {
            // Copies all four attributes through the setters, so from alone clears every init bit.
            // A setter called afterwards overwrites the copied value.
            Objects.requireNonNull(instance, "instance");
            this.hasStoredValues(instance.hasStoredValues());
            this.lastStoredTime(instance.getLastStoredTime());
            this.startTimeNextRecord(instance.getStartTimeNextRecord());
            this.isReadingDone(instance.isReadingDone());
            return this;
        }

        /**
         * Initializes the value for the {@link IStoredValuesInformationSingleSlot#hasStoredValues() hasStoredValues} attribute.
         * 
         * @param hasStoredValues
         *        The value for hasStoredValues
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final StoredValuesInformationSingleSlot.Builder hasStoredValues(boolean hasStoredValues) {
            this.hasStoredValues = hasStoredValues;
            // Setting a value twice keeps the last one; clearing an already cleared bit has no
            // effect.
            initBits &= ~INIT_BIT_HAS_STORED_VALUES;
            return this;
        }

        /**
         * Initializes the value for the {@link IStoredValuesInformationSingleSlot#getLastStoredTime() lastStoredTime} attribute.
         * 
         * @param lastStoredTime
         *        The value for lastStoredTime
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final StoredValuesInformationSingleSlot.Builder lastStoredTime(long lastStoredTime) {
            this.lastStoredTime = lastStoredTime;
            initBits &= ~INIT_BIT_LAST_STORED_TIME;
            return this;
        }

        /**
         * Initializes the value for the {@link IStoredValuesInformationSingleSlot#getStartTimeNextRecord() startTimeNextRecord} attribute.
         * 
         * @param startTimeNextRecord
         *        The value for startTimeNextRecord
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final StoredValuesInformationSingleSlot.Builder startTimeNextRecord(Date startTimeNextRecord) {
            // Rejects null before clearing the bit, so a failed call leaves the attribute still
            // counted as missing.
            this.startTimeNextRecord = Objects.requireNonNull(startTimeNextRecord, "startTimeNextRecord");
            initBits &= ~INIT_BIT_START_TIME_NEXT_RECORD;
            return this;
        }

        /**
         * Initializes the value for the {@link IStoredValuesInformationSingleSlot#isReadingDone() isReadingDone} attribute.
         * 
         * @param isReadingDone
         *        The value for isReadingDone
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final StoredValuesInformationSingleSlot.Builder isReadingDone(boolean isReadingDone) {
            this.isReadingDone = isReadingDone;
            initBits &= ~INIT_BIT_IS_READING_DONE;
            return this;
        }

        /**
         * Builds a new {@link StoredValuesInformationSingleSlot StoredValuesInformationSingleSlot}.
         * 
         * @return An immutable instance of StoredValuesInformationSingleSlot
         * @throws java.lang.IllegalStateException
         *         if any required attributes are missing
         */
        public StoredValuesInformationSingleSlot build() {
            // Fails with a message listing every missing attribute instead of building with
            // default values.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new StoredValuesInformationSingleSlot(hasStoredValues, lastStoredTime, startTimeNextRecord, isReadingDone);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            // The bits are tested in declaration order, so missing names appear in that order in
            // the message.
            if ((initBits & INIT_BIT_HAS_STORED_VALUES) != 0) {
                attributes.add("hasStoredValues");
            }
            if ((initBits & INIT_BIT_LAST_STORED_TIME) != 0) {
                attributes.add("lastStoredTime");
            }
            if ((initBits & INIT_BIT_START_TIME_NEXT_RECORD) != 0) {
                attributes.add("startTimeNextRecord");
            }
            if ((initBits & INIT_BIT_IS_READING_DONE) != 0) {
                attributes.add("isReadingDone");
            }
            return "Cannot build StoredValuesInformationSingleSlot, some of required attributes are not set " + attributes;
        }
    }
}
