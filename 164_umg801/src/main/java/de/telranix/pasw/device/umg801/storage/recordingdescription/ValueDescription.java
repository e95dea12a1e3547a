package de.telranix.pasw.device.umg801.storage.recordingdescription;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingDataType;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Stores information about the possible location and value of a recorded value
 */
@Immutable
@ParametersAreNonnullByDefault
@CheckReturnValue
public final class ValueDescription implements IValueDescription {

    /**
     * Null means the recorded item has no device mapping. It is exposed as an empty Optional and
     * never wrapped in one inside the object.
     */
    @Nullable
    private final Pair<IDevice, ValueType> deviceAndValueType;
    private final RecordingDataType valueFormat;
    private final NodeId nodeId;
    private final Integer arrayIndex;

    /**
     * No null checks happen here. The builder and the with-methods check the required fields
     * before calling, so only deviceAndValueType can be null in a built instance.
     */
    private ValueDescription(
            @Nullable Pair<IDevice, ValueType> deviceAndValueType,
            RecordingDataType valueFormat,
            NodeId nodeId,
            Integer arrayIndex) {

        this.deviceAndValueType = deviceAndValueType;
        this.valueFormat = valueFormat;
        this.nodeId = nodeId;
        this.arrayIndex = arrayIndex;
    }

    /**
     * @return The value of the {@code deviceAndValueType} attribute
     */
    @Override
    public Optional<Pair<IDevice, ValueType>> getDeviceAndValueType() {
        return Optional.ofNullable(deviceAndValueType);
    }

    /**
     * @return The value of the {@code valueFormat} attribute
     */
    @Override
    public RecordingDataType getValueFormat() {
        return valueFormat;
    }

    /**
     * @return The value of the {@code nodeId} attribute
     */
    @Override
    public NodeId getNodeId() {
        return nodeId;
    }

    /**
     * @return The value of the {@code arrayIndex} attribute
     */
    @Override
    public Integer getArrayIndex() {
        return arrayIndex;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IValueDescription#getDeviceAndValueType() deviceAndValueType} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for deviceAndValueType
     * @return A modified copy of the {@code this} object
     */
    public final ValueDescription withDeviceAndValueType(Pair<IDevice, ValueType> value) {
        Pair<IDevice, ValueType> newValue = Objects.requireNonNull(value, "deviceAndValueType");
        // This compares references, not equals(). An equal but distinct pair still produces a new
        // copy.
        if (this.deviceAndValueType == newValue) return this;
        return new ValueDescription(
                newValue,
                this.valueFormat,
                this.nodeId,
                this.arrayIndex);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link IValueDescription#getDeviceAndValueType() deviceAndValueType} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param optional A value for deviceAndValueType
     * @return A modified copy of {@code this} object
     */
    public final ValueDescription withDeviceAndValueType(Optional<? extends Pair<IDevice, ValueType>> optional) {
        // An empty Optional clears the mapping. Passing a null Optional reference throws a
        // NullPointerException at orElse.
        Pair<IDevice, ValueType> value = optional.orElse(null);
        if (this.deviceAndValueType == value) return this;
        return new ValueDescription(
                value,
                this.valueFormat,
                this.nodeId,
                this.arrayIndex);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IValueDescription#getValueFormat() valueFormat} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for valueFormat
     * @return A modified copy of the {@code this} object
     */
    public final ValueDescription withValueFormat(RecordingDataType value) {
        // The identity check runs before the null check. The field is never null, so a null
        // argument cannot match it and still fails on requireNonNull.
        if (this.valueFormat == value) return this;
        RecordingDataType newValue = Objects.requireNonNull(value, "valueFormat");
        return new ValueDescription(
                this.deviceAndValueType,
                newValue,
                this.nodeId,
                this.arrayIndex);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IValueDescription#getNodeId() nodeId} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for nodeId
     * @return A modified copy of the {@code this} object
     */
    public final ValueDescription withNodeId(NodeId value) {
        if (this.nodeId == value) return this;
        NodeId newValue = Objects.requireNonNull(value, "nodeId");
        return new ValueDescription(
                this.deviceAndValueType,
                this.valueFormat,
                newValue,
                this.arrayIndex);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IValueDescription#getArrayIndex() arrayIndex} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for arrayIndex
     * @return A modified copy of the {@code this} object
     */
    public final ValueDescription withArrayIndex(Integer value) {
        // equals() is used because the field is a boxed Integer. Two separately boxed values above
        // the Integer cache, such as 1000, are equal but not identical.
        if (this.arrayIndex.equals(value)) return this;
        Integer newValue = Objects.requireNonNull(value, "arrayIndex");
        return new ValueDescription(
                this.deviceAndValueType,
                this.valueFormat,
                this.nodeId,
                newValue);
    }

    /**
     * This instance is equal to all instances of {@code ValueDescription} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ValueDescription
                && equalTo((ValueDescription) another);
    }

    /**
     * Only deviceAndValueType may be null, so it alone needs Objects.equals. The other fields are
     * guaranteed non-null by the builder.
     */
    private boolean equalTo(ValueDescription another) {
        return Objects.equals(deviceAndValueType, another.deviceAndValueType)
                && valueFormat.equals(another.valueFormat)
                && nodeId.equals(another.nodeId)
                && arrayIndex.equals(another.arrayIndex);
    }

    /**
     * Computes a hash code from attributes: {@code deviceAndValueType}, {@code valueFormat}, {@code nodeId}, {@code arrayIndex}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // This is the djb2-style scheme: each step computes h = 33 * h + fieldHash, starting at
        // 5381. With an empty mapping the first step gives 33 * 5381 + 0 = 177573. Int overflow
        // wraps silently, which is acceptable for a hash.
        int h = 5381;
        h += (h << 5) + Objects.hashCode(deviceAndValueType);
        h += (h << 5) + valueFormat.hashCode();
        h += (h << 5) + nodeId.hashCode();
        h += (h << 5) + arrayIndex.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code ValueDescription} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ValueDescription{");
        if (deviceAndValueType != null) {
            builder.append("deviceAndValueType=").append(deviceAndValueType);
        }
        // 17 is the length of "ValueDescription{". A separator is added only if the optional
        // mapping was appended before it.
        if (builder.length() > 17/* "ValueDescription{".length() */) builder.append(", ");
        builder.append("valueFormat=").append(valueFormat);
        builder.append(", ");
        builder.append("nodeId=").append(nodeId);
        builder.append(", ");
        builder.append("arrayIndex=").append(arrayIndex);
        return builder.append("}").toString();
    }

    /**
     * Creates an immutable copy of a {@link IValueDescription} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable ValueDescription instance
     */
    public static ValueDescription copyOf(IValueDescription instance) {
        // An existing ValueDescription is returned as the same instance, without a copy, since it
        // is already immutable.
        if (instance instanceof ValueDescription) {
            return (ValueDescription) instance;
        }
        return ValueDescription.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ValueDescription ValueDescription}.
     * <pre>
     * ValueDescription.builder()
     *    .deviceAndValueType(Optional&lt;org.apache.commons.lang3.tuple.Pair&lt;de.telranix.pasw.device.core.api.IDevice, de.telranix.pasw.value.core.legacy.api.ValueType&gt;&gt;) // optional {@link IValueDescription#getDeviceAndValueType() deviceAndValueType}
     *    .valueFormat(de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingDataType) // required {@link IValueDescription#getValueFormat() valueFormat}
     *    .nodeId(com.prosysopc.ua.stack.builtintypes.NodeId) // required {@link IValueDescription#getNodeId() nodeId}
     *    .arrayIndex(Integer) // required {@link IValueDescription#getArrayIndex() arrayIndex}
     *    .build();
     * </pre>
     * @return A new ValueDescription builder
     */
    public static ValueDescription.Builder builder() {
        return new ValueDescription.Builder();
    }

    /**
     * Builds instances of type {@link ValueDescription ValueDescription}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_VALUE_FORMAT = 0x1L;
        private static final long INIT_BIT_NODE_ID = 0x2L;
        private static final long INIT_BIT_ARRAY_INDEX = 0x4L;
        /**
         * Each bit marks a required attribute that has not been set yet. 0x7 means valueFormat,
         * nodeId and arrayIndex are all missing. Every setter clears its own bit, and build()
         * demands zero. For example, after valueFormat and nodeId the value is 0x4, and the
         * message lists arrayIndex.
         */
        private long initBits = 0x7L;

        @Nullable
        private Pair<IDevice, ValueType> deviceAndValueType;
        @Nullable
        private RecordingDataType valueFormat;
        @Nullable
        private NodeId nodeId;
        @Nullable
        private Integer arrayIndex;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code IValueDescription} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder from(IValueDescription instance) {
            Objects.requireNonNull(instance, "instance");
            Optional<Pair<IDevice, ValueType>> deviceAndValueTypeOptional = instance.getDeviceAndValueType();
            // An empty mapping on the source is skipped rather than applied. A mapping already set
            // on this builder therefore survives from().
            if (deviceAndValueTypeOptional.isPresent()) {
                deviceAndValueType(deviceAndValueTypeOptional);
            }
            valueFormat(instance.getValueFormat());
            nodeId(instance.getNodeId());
            arrayIndex(instance.getArrayIndex());
            return this;
        }

        /**
         * Initializes the value for the {@link IValueDescription#getDeviceAndValueType() deviceAndValueType} attribute.
         * @param deviceAndValueType The value for deviceAndValueType
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder deviceAndValueType(Pair<IDevice, ValueType> deviceAndValueType) {
            this.deviceAndValueType = Objects.requireNonNull(deviceAndValueType, "deviceAndValueType");
            return this;
        }

        /**
         * Initializes the optional value {@link IValueDescription#getDeviceAndValueType() deviceAndValueType} to deviceAndValueType.
         * @param deviceAndValueType The value for deviceAndValueType
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder deviceAndValueType(Optional<? extends Pair<IDevice, ValueType>> deviceAndValueType) {
            // An empty Optional resets the mapping to null. Because the attribute is optional, no
            // init bit is involved.
            this.deviceAndValueType = deviceAndValueType.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link IValueDescription#getValueFormat() valueFormat} attribute.
         * @param valueFormat The value for valueFormat
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder valueFormat(RecordingDataType valueFormat) {
            this.valueFormat = Objects.requireNonNull(valueFormat, "valueFormat");
            initBits &= ~INIT_BIT_VALUE_FORMAT;
            return this;
        }

        /**
         * Initializes the value for the {@link IValueDescription#getNodeId() nodeId} attribute.
         * @param nodeId The value for nodeId
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder nodeId(NodeId nodeId) {
            this.nodeId = Objects.requireNonNull(nodeId, "nodeId");
            initBits &= ~INIT_BIT_NODE_ID;
            return this;
        }

        /**
         * Initializes the value for the {@link IValueDescription#getArrayIndex() arrayIndex} attribute.
         * @param arrayIndex The value for arrayIndex
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder arrayIndex(Integer arrayIndex) {
            this.arrayIndex = Objects.requireNonNull(arrayIndex, "arrayIndex");
            initBits &= ~INIT_BIT_ARRAY_INDEX;
            return this;
        }

        /**
         * Builds a new {@link ValueDescription ValueDescription}.
         * @return An immutable instance of ValueDescription
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ValueDescription build() {
            // Only the three required attributes are checked. A missing deviceAndValueType is
            // valid and yields an empty Optional.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ValueDescription(deviceAndValueType, valueFormat, nodeId, arrayIndex);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_VALUE_FORMAT) != 0) attributes.add("valueFormat");
            if ((initBits & INIT_BIT_NODE_ID) != 0) attributes.add("nodeId");
            if ((initBits & INIT_BIT_ARRAY_INDEX) != 0) attributes.add("arrayIndex");
            return "Cannot build ValueDescription, some of required attributes are not set " + attributes;
        }
    }
}
