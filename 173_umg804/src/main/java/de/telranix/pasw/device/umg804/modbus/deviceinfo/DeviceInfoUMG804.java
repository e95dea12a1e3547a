package de.telranix.pasw.device.umg804.modbus.deviceinfo;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * {@code Immutable} implementation of {@link IDeviceInfoUMG804}.
 * <p>
 * Use the builder to create immutable instances: {@code DeviceInfoUMG804.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class DeviceInfoUMG804 implements IDeviceInfoUMG804 {

    /**
     * All fields are final and set once in the constructor, so an instance never changes after
     * construction.
     */
    private final int serialNumber;
    private final int bootloaderVersion;
    private final int firmwareVersion;
    private final SmartPortModuleType smartPortModuleType;
    private final int serialNumberSmartPort;
    private final int firmwareVersionSmartPort;
    private final long macAddress;

    /**
     * No null check here: only the builder and withSmartPortModuleType call this, and both reject
     * null, so smartPortModuleType is never null. equalTo, hashCode and toString depend on that.
     */
    private DeviceInfoUMG804(
        int serialNumber,
        int bootloaderVersion,
        int firmwareVersion,
        SmartPortModuleType smartPortModuleType,
        int serialNumberSmartPort,
        int firmwareVersionSmartPort,
        long macAddress) {
        this.serialNumber = serialNumber;
        this.bootloaderVersion = bootloaderVersion;
        this.firmwareVersion = firmwareVersion;
        this.smartPortModuleType = smartPortModuleType;
        this.serialNumberSmartPort = serialNumberSmartPort;
        this.firmwareVersionSmartPort = firmwareVersionSmartPort;
        this.macAddress = macAddress;
    }

    /**
     * @return The value of the {@code serialNumber} attribute
     */
    @Override
    public int serialNumber() {
        return serialNumber;
    }

    /**
     * @return The value of the {@code bootloaderVersion} attribute
     */
    @Override
    public int bootloaderVersion() {
        return bootloaderVersion;
    }

    /**
     * @return The value of the {@code firmwareVersion} attribute
     */
    @Override
    public int firmwareVersion() {
        return firmwareVersion;
    }

    /**
     * @return The value of the {@code smartPortModuleType} attribute
     */
    @Override
    public SmartPortModuleType smartPortModuleType() {
        return smartPortModuleType;
    }

    /**
     * @return The value of the {@code serialNumberSmartPort} attribute
     */
    @Override
    public int serialNumberSmartPort() {
        return serialNumberSmartPort;
    }

    /**
     * @return The value of the {@code firmwareVersionSmartPort} attribute
     */
    @Override
    public int firmwareVersionSmartPort() {
        return firmwareVersionSmartPort;
    }

    /**
     * @return The value of the {@code macAddress} attribute
     */
    @Override
    public long macAddress() {
        return macAddress;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IDeviceInfoUMG804#serialNumber() serialNumber} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for serialNumber
     * @return A modified copy of the {@code this} object
     */
    public final DeviceInfoUMG804 withSerialNumber(int value) {
        // Returns the same instance when the value is unchanged, so callers may see identity
        // equality after a no-op call.
        if (this.serialNumber == value) return this;
        return new DeviceInfoUMG804(value, this.bootloaderVersion, this.firmwareVersion, this.smartPortModuleType, this.serialNumberSmartPort, this.firmwareVersionSmartPort, this.macAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IDeviceInfoUMG804#bootloaderVersion() bootloaderVersion} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for bootloaderVersion
     * @return A modified copy of the {@code this} object
     */
    public final DeviceInfoUMG804 withBootloaderVersion(int value) {
        if (this.bootloaderVersion == value) return this;
        return new DeviceInfoUMG804(this.serialNumber, value, this.firmwareVersion, this.smartPortModuleType, this.serialNumberSmartPort, this.firmwareVersionSmartPort, this.macAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IDeviceInfoUMG804#firmwareVersion() firmwareVersion} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for firmwareVersion
     * @return A modified copy of the {@code this} object
     */
    public final DeviceInfoUMG804 withFirmwareVersion(int value) {
        if (this.firmwareVersion == value) return this;
        return new DeviceInfoUMG804(this.serialNumber, this.bootloaderVersion, value, this.smartPortModuleType, this.serialNumberSmartPort, this.firmwareVersionSmartPort, this.macAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IDeviceInfoUMG804#smartPortModuleType() smartPortModuleType} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for smartPortModuleType
     * @return A modified copy of the {@code this} object
     */
    public final DeviceInfoUMG804 withSmartPortModuleType(SmartPortModuleType value) {
        // The reference check comes first; since the field is never null, a null argument falls
        // through to requireNonNull and throws NullPointerException. Enum constants are
        // singletons, so reference equality is value equality here.
        if (this.smartPortModuleType == value) return this;
        SmartPortModuleType newValue = Objects.requireNonNull(value, "smartPortModuleType");
        return new DeviceInfoUMG804(this.serialNumber, this.bootloaderVersion, this.firmwareVersion, newValue, this.serialNumberSmartPort, this.firmwareVersionSmartPort, this.macAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IDeviceInfoUMG804#serialNumberSmartPort() serialNumberSmartPort} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for serialNumberSmartPort
     * @return A modified copy of the {@code this} object
     */
    public final DeviceInfoUMG804 withSerialNumberSmartPort(int value) {
        if (this.serialNumberSmartPort == value) return this;
        return new DeviceInfoUMG804(this.serialNumber, this.bootloaderVersion, this.firmwareVersion, this.smartPortModuleType, value, this.firmwareVersionSmartPort, this.macAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IDeviceInfoUMG804#firmwareVersionSmartPort() firmwareVersionSmartPort} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for firmwareVersionSmartPort
     * @return A modified copy of the {@code this} object
     */
    public final DeviceInfoUMG804 withFirmwareVersionSmartPort(int value) {
        if (this.firmwareVersionSmartPort == value) return this;
        return new DeviceInfoUMG804(this.serialNumber, this.bootloaderVersion, this.firmwareVersion, this.smartPortModuleType, this.serialNumberSmartPort, value, this.macAddress);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IDeviceInfoUMG804#macAddress() macAddress} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for macAddress
     * @return A modified copy of the {@code this} object
     */
    public final DeviceInfoUMG804 withMacAddress(long value) {
        if (this.macAddress == value) return this;
        return new DeviceInfoUMG804(this.serialNumber, this.bootloaderVersion, this.firmwareVersion, this.smartPortModuleType, this.serialNumberSmartPort, this.firmwareVersionSmartPort, value);
    }

    /**
     * This instance is equal to all instances of {@code DeviceInfoUMG804} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        // Identity shortcut; instanceof below is false for null, so equals(null) returns false.
        if (this == another) return true;
        return another instanceof DeviceInfoUMG804
            && equalTo((DeviceInfoUMG804) another);
    }

    private boolean equalTo(DeviceInfoUMG804 another) {
        // Every field takes part; keep this list in step with hashCode so equal instances always
        // hash alike.
        return serialNumber == another.serialNumber
            && bootloaderVersion == another.bootloaderVersion
            && firmwareVersion == another.firmwareVersion
            && smartPortModuleType.equals(another.smartPortModuleType)
            && serialNumberSmartPort == another.serialNumberSmartPort
            && firmwareVersionSmartPort == another.firmwareVersionSmartPort
            && macAddress == another.macAddress;
    }

    /**
     * Computes a hash code from attributes: {@code serialNumber}, {@code bootloaderVersion}, {@code firmwareVersion}, {@code smartPortModuleType}, {@code serialNumberSmartPort}, {@code firmwareVersionSmartPort}, {@code macAddress}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Each step computes h = h * 33 + field. With serialNumber 1 the first step gives 5381 +
        // 172192 + 1 = 177574. Overflow wraps silently, which is harmless for a hash.
        int h = 5381;
        h += (h << 5) + serialNumber;
        h += (h << 5) + bootloaderVersion;
        h += (h << 5) + firmwareVersion;
        h += (h << 5) + smartPortModuleType.hashCode();
        h += (h << 5) + serialNumberSmartPort;
        h += (h << 5) + firmwareVersionSmartPort;
        // Long.hashCode folds the high and low 32 bits together, so the upper part of the 48-bit
        // MAC still affects the hash.
        h += (h << 5) + Long.hashCode(macAddress);
        return h;
    }

    /**
     * Prints the immutable value {@code DeviceInfoUMG804} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "DeviceInfoUMG804{"
            + "serialNumber=" + serialNumber
            + ", bootloaderVersion=" + bootloaderVersion
            + ", firmwareVersion=" + firmwareVersion
            + ", smartPortModuleType=" + smartPortModuleType
            + ", serialNumberSmartPort=" + serialNumberSmartPort
            + ", firmwareVersionSmartPort=" + firmwareVersionSmartPort
            + ", macAddress=" + macAddress
            + "}";
    }

    /**
     * Creates an immutable copy of a {@link IDeviceInfoUMG804} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable DeviceInfoUMG804 instance
     */
    public static DeviceInfoUMG804 copyOf(IDeviceInfoUMG804 instance) {
        // No copy is made for an instance of this class; sharing it is fine because it cannot
        // change.
        if (instance instanceof DeviceInfoUMG804) {
            return (DeviceInfoUMG804) instance;
        }
        // from reads every accessor, so a source whose smartPortModuleType returns null fails with
        // NullPointerException.
        return DeviceInfoUMG804.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link DeviceInfoUMG804 DeviceInfoUMG804}.
     * <pre>
     * DeviceInfoUMG804.builder()
     *    .serialNumber(int) // required {@link IDeviceInfoUMG804#serialNumber() serialNumber}
     *    .bootloaderVersion(int) // required {@link IDeviceInfoUMG804#bootloaderVersion() bootloaderVersion}
     *    .firmwareVersion(int) // required {@link IDeviceInfoUMG804#firmwareVersion() firmwareVersion}
     *    .smartPortModuleType(de.telranix.pasw.device.umg804.modbus.deviceinfo.SmartPortModuleType) // required {@link IDeviceInfoUMG804#smartPortModuleType() smartPortModuleType}
     *    .serialNumberSmartPort(int) // required {@link IDeviceInfoUMG804#serialNumberSmartPort() serialNumberSmartPort}
     *    .firmwareVersionSmartPort(int) // required {@link IDeviceInfoUMG804#firmwareVersionSmartPort() firmwareVersionSmartPort}
     *    .macAddress(long) // required {@link IDeviceInfoUMG804#macAddress() macAddress}
     *    .build();
     * </pre>
     * @return A new DeviceInfoUMG804 builder
     */
    public static DeviceInfoUMG804.Builder builder() {
        return new DeviceInfoUMG804.Builder();
    }

    /**
     * Builds instances of type {@link DeviceInfoUMG804 DeviceInfoUMG804}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @NotThreadSafe
    public static final class Builder {
        /**
         * One bit per required attribute. A setter clears its bit, and build requires all bits to
         * be clear.
         */
        private static final long INIT_BIT_SERIAL_NUMBER = 0x1L;
        private static final long INIT_BIT_BOOTLOADER_VERSION = 0x2L;
        private static final long INIT_BIT_FIRMWARE_VERSION = 0x4L;
        private static final long INIT_BIT_SMART_PORT_MODULE_TYPE = 0x8L;
        private static final long INIT_BIT_SERIAL_NUMBER_SMART_PORT = 0x10L;
        private static final long INIT_BIT_FIRMWARE_VERSION_SMART_PORT = 0x20L;
        private static final long INIT_BIT_MAC_ADDRESS = 0x40L;
        /**
         * 0x7f sets all seven bits, meaning nothing has been set yet.
         */
        private long initBits = 0x7fL;

        private int serialNumber;
        private int bootloaderVersion;
        private int firmwareVersion;
        /**
         * Null only until the setter runs; build refuses to proceed while its bit is still set, so
         * a null never reaches the instance.
         */
        private @Nullable SmartPortModuleType smartPortModuleType;
        private int serialNumberSmartPort;
        private int firmwareVersionSmartPort;
        /**
         * Primitive fields start at zero, but a zero is never taken as set; only the matching
         * setter clears the bit.
         */
        private long macAddress;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code IDeviceInfoUMG804} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder from(IDeviceInfoUMG804 instance) {
            // Copies all seven attributes and so clears every bit; values set earlier on this
            // builder are overwritten.
            Objects.requireNonNull(instance, "instance");
            serialNumber(instance.serialNumber());
            bootloaderVersion(instance.bootloaderVersion());
            firmwareVersion(instance.firmwareVersion());
            smartPortModuleType(instance.smartPortModuleType());
            serialNumberSmartPort(instance.serialNumberSmartPort());
            firmwareVersionSmartPort(instance.firmwareVersionSmartPort());
            macAddress(instance.macAddress());
            return this;
        }

        /**
         * Initializes the value for the {@link IDeviceInfoUMG804#serialNumber() serialNumber} attribute.
         * @param serialNumber The value for serialNumber 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder serialNumber(int serialNumber) {
            this.serialNumber = serialNumber;
            // Calling a setter twice keeps the last value; clearing an already cleared bit changes
            // nothing.
            initBits &= ~INIT_BIT_SERIAL_NUMBER;
            return this;
        }

        /**
         * Initializes the value for the {@link IDeviceInfoUMG804#bootloaderVersion() bootloaderVersion} attribute.
         * @param bootloaderVersion The value for bootloaderVersion 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder bootloaderVersion(int bootloaderVersion) {
            this.bootloaderVersion = bootloaderVersion;
            initBits &= ~INIT_BIT_BOOTLOADER_VERSION;
            return this;
        }

        /**
         * Initializes the value for the {@link IDeviceInfoUMG804#firmwareVersion() firmwareVersion} attribute.
         * @param firmwareVersion The value for firmwareVersion 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder firmwareVersion(int firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
            initBits &= ~INIT_BIT_FIRMWARE_VERSION;
            return this;
        }

        /**
         * Initializes the value for the {@link IDeviceInfoUMG804#smartPortModuleType() smartPortModuleType} attribute.
         * @param smartPortModuleType The value for smartPortModuleType 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder smartPortModuleType(SmartPortModuleType smartPortModuleType) {
            // Rejecting null here keeps the non-null invariant that equalTo and hashCode rely on.
            this.smartPortModuleType = Objects.requireNonNull(smartPortModuleType, "smartPortModuleType");
            initBits &= ~INIT_BIT_SMART_PORT_MODULE_TYPE;
            return this;
        }

        /**
         * Initializes the value for the {@link IDeviceInfoUMG804#serialNumberSmartPort() serialNumberSmartPort} attribute.
         * @param serialNumberSmartPort The value for serialNumberSmartPort 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder serialNumberSmartPort(int serialNumberSmartPort) {
            this.serialNumberSmartPort = serialNumberSmartPort;
            initBits &= ~INIT_BIT_SERIAL_NUMBER_SMART_PORT;
            return this;
        }

        /**
         * Initializes the value for the {@link IDeviceInfoUMG804#firmwareVersionSmartPort() firmwareVersionSmartPort} attribute.
         * @param firmwareVersionSmartPort The value for firmwareVersionSmartPort 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder firmwareVersionSmartPort(int firmwareVersionSmartPort) {
            this.firmwareVersionSmartPort = firmwareVersionSmartPort;
            initBits &= ~INIT_BIT_FIRMWARE_VERSION_SMART_PORT;
            return this;
        }

        /**
         * Initializes the value for the {@link IDeviceInfoUMG804#macAddress() macAddress} attribute.
         * @param macAddress The value for macAddress 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder macAddress(long macAddress) {
            this.macAddress = macAddress;
            initBits &= ~INIT_BIT_MAC_ADDRESS;
            return this;
        }

        /**
         * Builds a new {@link DeviceInfoUMG804 DeviceInfoUMG804}.
         * @return An immutable instance of DeviceInfoUMG804
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public DeviceInfoUMG804 build() {
            // Example: with only serialNumber set, initBits is 0x7e and the message lists the
            // other six attributes.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new DeviceInfoUMG804(serialNumber, bootloaderVersion, firmwareVersion, smartPortModuleType, serialNumberSmartPort, firmwareVersionSmartPort, macAddress);
        }

        /**
         * Names appear in bit order, whatever order the setters were called in.
         */
        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_SERIAL_NUMBER) != 0) attributes.add("serialNumber");
            if ((initBits & INIT_BIT_BOOTLOADER_VERSION) != 0) attributes.add("bootloaderVersion");
            if ((initBits & INIT_BIT_FIRMWARE_VERSION) != 0) attributes.add("firmwareVersion");
            if ((initBits & INIT_BIT_SMART_PORT_MODULE_TYPE) != 0) attributes.add("smartPortModuleType");
            if ((initBits & INIT_BIT_SERIAL_NUMBER_SMART_PORT) != 0) attributes.add("serialNumberSmartPort");
            if ((initBits & INIT_BIT_FIRMWARE_VERSION_SMART_PORT) != 0) attributes.add("firmwareVersionSmartPort");
            if ((initBits & INIT_BIT_MAC_ADDRESS) != 0) attributes.add("macAddress");
            return "Cannot build DeviceInfoUMG804, some of required attributes are not set " + attributes;
        }
    }
}
