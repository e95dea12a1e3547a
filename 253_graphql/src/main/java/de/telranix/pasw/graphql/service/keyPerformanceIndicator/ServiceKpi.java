package de.telranix.pasw.graphql.service.keyPerformanceIndicator;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
@Generated(from = "IServiceKpi", generator = "Immutables")
@Immutable
public final class ServiceKpi
        implements IServiceKpi {
    private final Integer deviceId;
    private final String projectName;
    private final JaxbKPI jaxbKpi;

    private ServiceKpi(Integer deviceId, String projectName, JaxbKPI jaxbKpi) {
        this.deviceId = deviceId;
        this.projectName = projectName;
        this.jaxbKpi = jaxbKpi;
    }

    /**
     * @return The value of the {@code deviceId} attribute
     */
    @Override
    public Integer deviceId() {
        return deviceId;
    }

    /**
     * @return The value of the {@code projectName} attribute
     */
    @Override
    public String projectName() {
        return projectName;
    }

    /**
     * @return The value of the {@code jaxbKpi} attribute
     */
    @Override
    public JaxbKPI jaxbKpi() {
        return jaxbKpi;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IServiceKpi#deviceId()
     * deviceId} attribute.
     * An equals check is used to prevent copying of the same value by returning
     * {@code this}.
     *
     * @param value A new value for deviceId
     * @return A modified copy of the {@code this} object
     */
    public final ServiceKpi withDeviceId(Integer value) {
        Integer newValue = Objects.requireNonNull(value, "deviceId");
        if (this.deviceId.equals(newValue))
            return this;
        return new ServiceKpi(newValue, this.projectName, this.jaxbKpi);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IServiceKpi#projectName()
     * projectName} attribute.
     * An equals check is used to prevent copying of the same value by returning
     * {@code this}.
     *
     * @param value A new value for projectName
     * @return A modified copy of the {@code this} object
     */
    public final ServiceKpi withProjectName(String value) {
        String newValue = Objects.requireNonNull(value, "projectName");
        if (this.projectName.equals(newValue))
            return this;
        return new ServiceKpi(this.deviceId, newValue, this.jaxbKpi);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IServiceKpi#jaxbKpi()
     * jaxbKpi} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning
     * {@code this}.
     *
     * @param value A new value for jaxbKpi
     * @return A modified copy of the {@code this} object
     */
    public final ServiceKpi withJaxbKpi(JaxbKPI value) {
        if (this.jaxbKpi == value)
            return this;
        JaxbKPI newValue = Objects.requireNonNull(value, "jaxbKpi");
        return new ServiceKpi(this.deviceId, this.projectName, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ServiceKpi} that have equal attribute
     * values.
     * 
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another)
            return true;
        return another instanceof ServiceKpi
                && equalTo(0, (ServiceKpi) another);
    }

    private boolean equalTo(int synthetic, ServiceKpi another) {
        return deviceId.equals(another.deviceId)
                && projectName.equals(another.projectName)
                && jaxbKpi.equals(another.jaxbKpi);
    }

    /**
     * Computes a hash code from attributes: {@code deviceId}, {@code projectName}, {@code jaxbKpi}.
     * 
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + deviceId.hashCode();
        h += (h << 5) + projectName.hashCode();
        h += (h << 5) + jaxbKpi.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code ServiceKpi} with attribute values.
     * 
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "ServiceKpi{"
                + "deviceId=" + deviceId
                + ", projectName=" + projectName
                + ", jaxbKpi=" + jaxbKpi
                + "}";
    }

    /**
     * Creates an immutable copy of a {@link IServiceKpi} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * 
     * @param instance The instance to copy
     * @return A copied immutable ServiceKpi instance
     */
    public static ServiceKpi copyOf(IServiceKpi instance) {
        if (instance instanceof ServiceKpi) {
            return (ServiceKpi) instance;
        }
        return ServiceKpi.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ServiceKpi ServiceKpi}.
     * 
     * <pre>
     * ServiceKpi.builder()
     *    .deviceId(Integer) // required {@link IServiceKpi#deviceId() deviceId}
     *    .projectName(String) // required {@link IServiceKpi#projectName() projectName}
     *    .jaxbKpi(de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI) // required {@link IServiceKpi#jaxbKpi() jaxbKpi}
     *    .build();
     * </pre>
     * 
     * @return A new ServiceKpi builder
     */
    public static ServiceKpi.Builder builder() {
        return new ServiceKpi.Builder();
    }

    /**
     * Builds instances of type {@link ServiceKpi ServiceKpi}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p>
     * <em>{@code Builder} is not thread-safe and generally should not be stored in a field or
     * collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "IServiceKpi", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_DEVICE_ID = 0x1L;
        private static final long INIT_BIT_PROJECT_NAME = 0x2L;
        private static final long INIT_BIT_JAXB_KPI = 0x4L;
        private long initBits = 0x7L;

        private @Nullable Integer deviceId;
        private @Nullable String projectName;
        private @Nullable JaxbKPI jaxbKpi;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code IServiceKpi} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * 
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder from(IServiceKpi instance) {
            Objects.requireNonNull(instance, "instance");
            deviceId(instance.deviceId());
            projectName(instance.projectName());
            jaxbKpi(instance.jaxbKpi());
            return this;
        }

        /**
         * Initializes the value for the {@link IServiceKpi#deviceId() deviceId} attribute.
         * 
         * @param deviceId The value for deviceId
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder deviceId(Integer deviceId) {
            this.deviceId = Objects.requireNonNull(deviceId, "deviceId");
            initBits &= ~INIT_BIT_DEVICE_ID;
            return this;
        }

        /**
         * Initializes the value for the {@link IServiceKpi#projectName() projectName} attribute.
         * 
         * @param projectName The value for projectName
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder projectName(String projectName) {
            this.projectName = Objects.requireNonNull(projectName, "projectName");
            initBits &= ~INIT_BIT_PROJECT_NAME;
            return this;
        }

        /**
         * Initializes the value for the {@link IServiceKpi#jaxbKpi() jaxbKpi} attribute.
         * 
         * @param jaxbKpi The value for jaxbKpi
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder jaxbKpi(JaxbKPI jaxbKpi) {
            this.jaxbKpi = Objects.requireNonNull(jaxbKpi, "jaxbKpi");
            initBits &= ~INIT_BIT_JAXB_KPI;
            return this;
        }

        /**
         * Builds a new {@link ServiceKpi ServiceKpi}.
         * 
         * @return An immutable instance of ServiceKpi
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ServiceKpi build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ServiceKpi(deviceId, projectName, jaxbKpi);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_DEVICE_ID) != 0)
                attributes.add("deviceId");
            if ((initBits & INIT_BIT_PROJECT_NAME) != 0)
                attributes.add("projectName");
            if ((initBits & INIT_BIT_JAXB_KPI) != 0)
                attributes.add("jaxbKpi");
            return "Cannot build ServiceKpi, some of required attributes are not set " + attributes;
        }
    }
}
