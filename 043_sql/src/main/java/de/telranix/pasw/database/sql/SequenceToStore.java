package de.telranix.pasw.database.sql;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Immutable
@CheckReturnValue
@ParametersAreNonnullByDefault
@Generated(from = "ISequenceToStore", generator = "Immutables")
public final class SequenceToStore implements ISequenceToStore {
    private final int deviceId;
    private final int valueTypeRegisterNumber;
    private final int typeOrdinal;
    private final int reasonOrdinal;
    private final int pretrigger;
    private final long startTime;
    private final long endTime;
    @Nullable
    private final Float sampleRate;
    private final byte[] bytes;

    private SequenceToStore(int deviceId, int valueTypeRegisterNumber, int typeOrdinal, int reasonOrdinal,
            int pretrigger, long startTime, long endTime, @Nullable Float sampleRate, byte[] bytes) {
        this.deviceId = deviceId;
        this.valueTypeRegisterNumber = valueTypeRegisterNumber;
        this.typeOrdinal = typeOrdinal;
        this.reasonOrdinal = reasonOrdinal;
        this.pretrigger = pretrigger;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sampleRate = sampleRate;
        this.bytes = bytes;
    }

    /**
     * @return The value of the {@code deviceId} attribute
     */
    @Override
    public int deviceId() {
        return deviceId;
    }

    /**
     * @return The value of the {@code valueTypeRegisterNumber} attribute
     */
    @Override
    public int valueTypeRegisterNumber() {
        return valueTypeRegisterNumber;
    }

    /**
     * @return The value of the {@code typeOrdinal} attribute
     */
    @Override
    public int typeOrdinal() {
        return typeOrdinal;
    }

    /**
     * @return The value of the {@code reasonOrdinal} attribute
     */
    @Override
    public int reasonOrdinal() {
        return reasonOrdinal;
    }

    /**
     * @return The value of the {@code pretrigger} attribute
     */
    @Override
    public int pretrigger() {
        return pretrigger;
    }

    /**
     * @return The value of the {@code startTime} attribute
     */
    @Override
    public long startTime() {
        return startTime;
    }

    /**
     * @return The value of the {@code endTime} attribute
     */
    @Override
    public long endTime() {
        return endTime;
    }

    /**
     * @return The value of the {@code sampleRate} attribute
     */
    @Nullable
    @Override
    public Float sampleRate() {
        return sampleRate;
    }

    /**
     * @return A clone of the {@code bytes} attribute
     */
    @Override
    public byte[] bytes() {
        return bytes.clone();
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ISequenceToStore#deviceId() deviceId}
     * attribute. A value equality check is used to prevent copying of the same value by returning {@code this}.
     * 
     * @param value A new value for deviceId
     * @return A modified copy of the {@code this} object
     */
    public final SequenceToStore withDeviceId(int value) {
        if (this.deviceId == value) {
            return this;
        }
        return new SequenceToStore(value, valueTypeRegisterNumber, typeOrdinal, reasonOrdinal, pretrigger, startTime,
                endTime, sampleRate, bytes);
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link ISequenceToStore#valueTypeRegisterNumber() valueTypeRegisterNumber} attribute. A value equality check is
     * used to prevent copying of the same value by returning {@code this}.
     * 
     * @param value A new value for valueTypeRegisterNumber
     * @return A modified copy of the {@code this} object
     */
    public final SequenceToStore withValueTypeRegisterNumber(int value) {
        if (this.valueTypeRegisterNumber == value) {
            return this;
        }
        return new SequenceToStore(deviceId, value, typeOrdinal, reasonOrdinal, pretrigger, startTime, endTime,
                sampleRate, bytes);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ISequenceToStore#typeOrdinal() typeOrdinal}
     * attribute. A value equality check is used to prevent copying of the same value by returning {@code this}.
     * 
     * @param value A new value for typeOrdinal
     * @return A modified copy of the {@code this} object
     */
    public final SequenceToStore withTypeOrdinal(int value) {
        if (this.typeOrdinal == value) {
            return this;
        }
        return new SequenceToStore(deviceId, valueTypeRegisterNumber, value, reasonOrdinal, pretrigger, startTime,
                endTime, sampleRate, bytes);
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link ISequenceToStore#reasonOrdinal() reasonOrdinal} attribute. A value equality check is used to prevent
     * copying of the same value by returning {@code this}.
     * 
     * @param value A new value for reasonOrdinal
     * @return A modified copy of the {@code this} object
     */
    public final SequenceToStore withReasonOrdinal(int value) {
        if (this.reasonOrdinal == value) {
            return this;
        }
        return new SequenceToStore(deviceId, valueTypeRegisterNumber, typeOrdinal, value, pretrigger, startTime,
                endTime, sampleRate, bytes);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ISequenceToStore#pretrigger() pretrigger}
     * attribute. A value equality check is used to prevent copying of the same value by returning {@code this}.
     * 
     * @param value A new value for pretrigger
     * @return A modified copy of the {@code this} object
     */
    public final SequenceToStore withPretrigger(int value) {
        if (this.pretrigger == value) {
            return this;
        }
        return new SequenceToStore(deviceId, valueTypeRegisterNumber, typeOrdinal, reasonOrdinal, value, startTime,
                endTime, sampleRate, bytes);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ISequenceToStore#startTime() startTime}
     * attribute. A value equality check is used to prevent copying of the same value by returning {@code this}.
     * 
     * @param value A new value for startTime
     * @return A modified copy of the {@code this} object
     */
    public final SequenceToStore withStartTime(long value) {
        if (this.startTime == value) {
            return this;
        }
        return new SequenceToStore(deviceId, valueTypeRegisterNumber, typeOrdinal, reasonOrdinal, pretrigger, value,
                endTime, sampleRate, bytes);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ISequenceToStore#endTime() endTime}
     * attribute. A value equality check is used to prevent copying of the same value by returning {@code this}.
     * 
     * @param value A new value for endTime
     * @return A modified copy of the {@code this} object
     */
    public final SequenceToStore withEndTime(long value) {
        if (this.endTime == value) {
            return this;
        }
        return new SequenceToStore(deviceId, valueTypeRegisterNumber, typeOrdinal, reasonOrdinal, pretrigger, startTime,
                value, sampleRate, bytes);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional
     * {@link ISequenceToStore#sampleRate() sampleRate} attribute.
     * 
     * @param value The value for sampleRate
     * @return A modified copy of {@code this} object
     */
    public final SequenceToStore withSampleRate(@Nullable Float value) {
        if (Objects.equals(this.sampleRate, value)) {
            return this;
        }
        return new SequenceToStore(deviceId, valueTypeRegisterNumber, typeOrdinal, reasonOrdinal, pretrigger, startTime,
                endTime, value, bytes);
    }

    /**
     * Copy the current immutable object with elements that replace the content of
     * {@link ISequenceToStore#bytes() bytes}.
     * 
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final SequenceToStore withBytes(byte... elements) {
        final byte[] newValue = elements.clone();
        return new SequenceToStore(deviceId, valueTypeRegisterNumber, typeOrdinal, reasonOrdinal, pretrigger, startTime,
                endTime, sampleRate, newValue);
    }

    /**
     * This instance is equal to all instances of {@code SequenceToStore} that have equal attribute values.
     * 
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof SequenceToStore && equalTo((SequenceToStore) another);
    }

    private boolean equalTo(SequenceToStore another) {
        return deviceId == another.deviceId && valueTypeRegisterNumber == another.valueTypeRegisterNumber
                && typeOrdinal == another.typeOrdinal && reasonOrdinal == another.reasonOrdinal
                && pretrigger == another.pretrigger && startTime == another.startTime && endTime == another.endTime
                && Objects.equals(sampleRate, another.sampleRate) && Arrays.equals(bytes, another.bytes);
    }

    /**
     * Computes a hash code from attributes: {@code deviceId}, {@code valueTypeRegisterNumber}, {@code typeOrdinal},
     * {@code reasonOrdinal}, {@code pretrigger}, {@code startTime}, {@code endTime}, {@code sampleRate}, {@code bytes}.
     * 
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + deviceId;
        h += (h << 5) + valueTypeRegisterNumber;
        h += (h << 5) + typeOrdinal;
        h += (h << 5) + reasonOrdinal;
        h += (h << 5) + pretrigger;
        h += (h << 5) + Long.hashCode(startTime);
        h += (h << 5) + Long.hashCode(endTime);
        h += (h << 5) + Objects.hashCode(sampleRate);
        h += (h << 5) + Arrays.hashCode(bytes);
        return h;
    }

    /**
     * Prints the immutable value {@code SequenceToStore} with attribute values.
     * 
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "SequenceToStore" + "{deviceId=" + deviceId + ", valueTypeRegisterNumber=" + valueTypeRegisterNumber
                + ", typeOrdinal=" + typeOrdinal + ", reasonOrdinal=" + reasonOrdinal + ", pretrigger=" + pretrigger
                + ", startTime=" + startTime + ", endTime=" + endTime + ", sampleRate=" + sampleRate + ", bytes="
                + Arrays.toString(bytes) + "}";
    }

    /**
     * Creates an immutable copy of a {@link ISequenceToStore} value. Uses accessors to get values to initialize the new
     * immutable instance. If an instance is already immutable, it is returned as is.
     * 
     * @param instance The instance to copy
     * @return A copied immutable SequenceToStore instance
     */
    public static SequenceToStore copyOf(ISequenceToStore instance) {
        if (instance instanceof SequenceToStore) {
            return (SequenceToStore) instance;
        }
        return SequenceToStore.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link SequenceToStore SequenceToStore}.
     * 
     * <pre>
     * SequenceToStore.builder()
     *    .deviceId(int) // required {@link ISequenceToStore#deviceId() deviceId}
     *    .valueTypeRegisterNumber(int) // required {@link ISequenceToStore#valueTypeRegisterNumber() valueTypeRegisterNumber}
     *    .typeOrdinal(int) // required {@link ISequenceToStore#typeOrdinal() typeOrdinal}
     *    .reasonOrdinal(int) // required {@link ISequenceToStore#reasonOrdinal() reasonOrdinal}
     *    .pretrigger(int) // required {@link ISequenceToStore#pretrigger() pretrigger}
     *    .startTime(long) // required {@link ISequenceToStore#startTime() startTime}
     *    .endTime(long) // required {@link ISequenceToStore#endTime() endTime}
     *    .sampleRate(Float) // optional {@link ISequenceToStore#sampleRate() sampleRate}
     *    .bytes(byte) // var-args {@link ISequenceToStore#bytes() bytes}
     *    .build();
     * </pre>
     * 
     * @return A new SequenceToStore builder
     */
    public static SequenceToStore.Builder builder() {
        return new SequenceToStore.Builder();
    }

    /**
     * Builds instances of type {@link SequenceToStore SequenceToStore}. Initialize attributes and then invoke the
     * {@link #build()} method to create an immutable instance.
     * <p>
     * <em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection, but instead
     * used immediately to create instances.</em>
     */
    @Generated(from = "ISequenceToStore", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_DEVICE_ID = 0x1L;
        private static final long INIT_BIT_VALUE_TYPE_REGISTER_NUMBER = 0x2L;
        private static final long INIT_BIT_TYPE_ORDINAL = 0x4L;
        private static final long INIT_BIT_REASON_ORDINAL = 0x8L;
        private static final long INIT_BIT_PRETRIGGER = 0x10L;
        private static final long INIT_BIT_START_TIME = 0x20L;
        private static final long INIT_BIT_END_TIME = 0x40L;
        private static final long INIT_BIT_BYTES = 0x80L;

        private long initBits = 0xffL;

        private int deviceId;
        private int valueTypeRegisterNumber;
        private int typeOrdinal;
        private int reasonOrdinal;
        private int pretrigger;
        private long startTime;
        private long endTime;
        @Nullable
        private Float sampleRate;
        @Nullable
        private byte[] bytes;

        private Builder() {}

        /**
         * Fill a builder with attribute values from the provided {@code ISequenceToStore} instance.
         * 
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final SequenceToStore.Builder from(ISequenceToStore instance) {
            Objects.requireNonNull(instance, "instance");
            deviceId(instance.deviceId());
            valueTypeRegisterNumber(instance.valueTypeRegisterNumber());
            typeOrdinal(instance.typeOrdinal());
            reasonOrdinal(instance.reasonOrdinal());
            pretrigger(instance.pretrigger());
            startTime(instance.startTime());
            endTime(instance.endTime());
            @Nullable
            Float sampleRateValue = instance.sampleRate();
            if (sampleRateValue != null) {
                sampleRate(sampleRateValue);
            }
            bytes(instance.bytes());
            return this;
        }

        /**
         * Initializes the value for the {@link ISequenceToStore#deviceId() deviceId} attribute.
         * 
         * @param deviceId The value for deviceId
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final SequenceToStore.Builder deviceId(int deviceId) {
            this.deviceId = deviceId;
            initBits &= ~INIT_BIT_DEVICE_ID;
            return this;
        }

        /**
         * Initializes the value for the {@link ISequenceToStore#valueTypeRegisterNumber() valueTypeRegisterNumber}
         * attribute.
         * 
         * @param valueTypeRegisterNumber The value for valueTypeRegisterNumber
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final SequenceToStore.Builder valueTypeRegisterNumber(int valueTypeRegisterNumber) {
            this.valueTypeRegisterNumber = valueTypeRegisterNumber;
            initBits &= ~INIT_BIT_VALUE_TYPE_REGISTER_NUMBER;
            return this;
        }

        /**
         * Initializes the value for the {@link ISequenceToStore#typeOrdinal() typeOrdinal} attribute.
         * 
         * @param typeOrdinal The value for typeOrdinal
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final SequenceToStore.Builder typeOrdinal(int typeOrdinal) {
            this.typeOrdinal = typeOrdinal;
            initBits &= ~INIT_BIT_TYPE_ORDINAL;
            return this;
        }

        /**
         * Initializes the value for the {@link ISequenceToStore#reasonOrdinal() reasonOrdinal} attribute.
         * 
         * @param reasonOrdinal The value for reasonOrdinal
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final SequenceToStore.Builder reasonOrdinal(int reasonOrdinal) {
            this.reasonOrdinal = reasonOrdinal;
            initBits &= ~INIT_BIT_REASON_ORDINAL;
            return this;
        }

        /**
         * Initializes the value for the {@link ISequenceToStore#pretrigger() pretrigger} attribute.
         * 
         * @param pretrigger The value for pretrigger
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final SequenceToStore.Builder pretrigger(int pretrigger) {
            this.pretrigger = pretrigger;
            initBits &= ~INIT_BIT_PRETRIGGER;
            return this;
        }

        /**
         * Initializes the value for the {@link ISequenceToStore#startTime() startTime} attribute.
         * 
         * @param startTime The value for startTime
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final SequenceToStore.Builder startTime(long startTime) {
            this.startTime = startTime;
            initBits &= ~INIT_BIT_START_TIME;
            return this;
        }

        /**
         * Initializes the value for the {@link ISequenceToStore#endTime() endTime} attribute.
         * 
         * @param endTime The value for endTime
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final SequenceToStore.Builder endTime(long endTime) {
            this.endTime = endTime;
            initBits &= ~INIT_BIT_END_TIME;
            return this;
        }

        /**
         * Initializes the optional value {@link ISequenceToStore#sampleRate() sampleRate} to sampleRate.
         * 
         * @param sampleRate The value for sampleRate
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final SequenceToStore.Builder sampleRate(@Nullable Float sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        /**
         * Initializes the value for the {@link ISequenceToStore#bytes() bytes} attribute.
         * 
         * @param bytes The elements for bytes
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final SequenceToStore.Builder bytes(byte... bytes) {
            this.bytes = bytes.clone();
            initBits &= ~INIT_BIT_BYTES;
            return this;
        }

        /**
         * Builds a new {@link SequenceToStore SequenceToStore}.
         * 
         * @return An immutable instance of SequenceToStore
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public SequenceToStore build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new SequenceToStore(deviceId, valueTypeRegisterNumber, typeOrdinal, reasonOrdinal, pretrigger,
                    startTime, endTime, sampleRate, bytes);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_DEVICE_ID) != 0) {
                attributes.add("deviceId");
            }
            if ((initBits & INIT_BIT_VALUE_TYPE_REGISTER_NUMBER) != 0) {
                attributes.add("valueTypeRegisterNumber");
            }
            if ((initBits & INIT_BIT_TYPE_ORDINAL) != 0) {
                attributes.add("typeOrdinal");
            }
            if ((initBits & INIT_BIT_REASON_ORDINAL) != 0) {
                attributes.add("reasonOrdinal");
            }
            if ((initBits & INIT_BIT_PRETRIGGER) != 0) {
                attributes.add("pretrigger");
            }
            if ((initBits & INIT_BIT_START_TIME) != 0) {
                attributes.add("startTime");
            }
            if ((initBits & INIT_BIT_END_TIME) != 0) {
                attributes.add("endTime");
            }
            if ((initBits & INIT_BIT_BYTES) != 0) {
                attributes.add("bytes");
            }
            return "Cannot build SequenceToStore, some of required attributes are not set " + attributes;
        }
    }
}
