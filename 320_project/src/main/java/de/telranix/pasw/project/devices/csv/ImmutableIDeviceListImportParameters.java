package de.telranix.pasw.project.devices.csv;

import com.google.common.base.MoreObjects;
import com.google.common.collect.Lists;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.File;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.netbeans.api.project.Project;

/**
 * Immutable implementation of {@link IDeviceListImportParameters}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableIDeviceListImportParameters.builder()}.
 */
@CheckReturnValue
@ParametersAreNonnullByDefault
@Immutable
@SuppressWarnings( { "all" } )
public final class ImmutableIDeviceListImportParameters implements IDeviceListImportParameters {

    // Once built through the builder or a with-method, the object fields are never null. equals,
    // hashCode and toString rely on this.
    private final Project project;
    private final File importFile;
    private final boolean hasToSetTimeplanForAutoSync;

    // No null checks here. Every caller has already checked its arguments with requireNonNull.
    private ImmutableIDeviceListImportParameters( Project project, File importFile, boolean hasToSetTimeplanForAutoSync ) {
        this.project = project;
        this.importFile = importFile;
        this.hasToSetTimeplanForAutoSync = hasToSetTimeplanForAutoSync;
    }

    /**
     * The project where the device data objects are created.
     *
     * @return The value of the {@code project} attribute
     */
    @Override
    public Project getProject() {
        return project;
    }

    /**
     * The CSV file to import.
     *
     * @return The value of the {@code importFile} attribute
     */
    @Override
    public File getImportFile() {
        return importFile;
    }

    /**
     * Whether a timeplan for auto sync has to be set.
     *
     * @return The value of the {@code hasToSetTimeplanForAutoSync} attribute
     */
    @Override
    public boolean hasToSetTimeplanForAutoSync() {
        return hasToSetTimeplanForAutoSync;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IDeviceListImportParameters#getProject() project} attribute.
     * A value strict bits equality used to compare attribute values.
     *
     * @param value A new value for project
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableIDeviceListImportParameters withProject( Project value ) {
        // Passing the same reference returns this without allocating. A different value that is
        // null fails with a NullPointerException whose message is "project".
        if ( this.project == value ) {
            return this;
        }
        Project newValue = Objects.requireNonNull( value, "project" );
        return new ImmutableIDeviceListImportParameters( newValue, this.importFile, this.hasToSetTimeplanForAutoSync );
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IDeviceListImportParameters#getImportFile() importFile} attribute.
     * A value strict bits equality used to compare attribute values.
     *
     * @param value A new value for importFile
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableIDeviceListImportParameters withImportFile( File value ) {
        // Same rule as withProject: the same reference returns this, and null fails with the
        // message "importFile".
        if ( this.importFile == value ) {
            return this;
        }
        File newValue = Objects.requireNonNull( value, "importFile" );
        return new ImmutableIDeviceListImportParameters( this.project, newValue, this.hasToSetTimeplanForAutoSync );
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IDeviceListImportParameters#hasToSetTimeplanForAutoSync() hasToSetTimeplanForAutoSync} attribute.
     * A value strict bits equality used to compare attribute values.
     *
     * @param value A new value for hasToSetTimeplanForAutoSync
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableIDeviceListImportParameters withHasToSetTimeplanForAutoSync( boolean value ) {
        // An unchanged flag returns this, so no new instance is created.
        if ( this.hasToSetTimeplanForAutoSync == value ) {
            return this;
        }
        return new ImmutableIDeviceListImportParameters( this.project, this.importFile, value );
    }

    /**
     * This instance is equal to all instances of {@code ImmutableIDeviceListImportParameters} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals( @Nullable Object another ) {
        if ( this == another ) {
            return true;
        }
        // instanceof is false for null, so equals(null) is false. Other implementations of the
        // interface with the same values are never equal to this class.
        return another instanceof ImmutableIDeviceListImportParameters
                && equalTo( ( ImmutableIDeviceListImportParameters ) another );
    }

    private boolean equalTo( ImmutableIDeviceListImportParameters another ) {
        // File.equals compares path names, not resolved files, so "a" and "./a" differ. Project
        // equality depends on the project implementation.
        return project.equals( another.project )
                && importFile.equals( another.importFile )
                && hasToSetTimeplanForAutoSync == another.hasToSetTimeplanForAutoSync;
    }

    /**
     * Computes a hash code from attributes: {@code project}, {@code importFile}, {@code hasToSetTimeplanForAutoSync}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Each step computes h = 33 * h + value, starting from 5381. The first step gives 177573 +
        // project.hashCode(). Overflow wraps silently, which is harmless for a hash.
        int h = 5381;
        h += ( h << 5 ) + project.hashCode();
        h += ( h << 5 ) + importFile.hashCode();
        // Booleans.hashCode gives 1231 for true and 1237 for false.
        h += ( h << 5 ) + Booleans.hashCode( hasToSetTimeplanForAutoSync );
        return h;
    }

    /**
     * Prints the immutable value {@code IDeviceListImportParameters} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        // omitNullValues has no effect on built instances because no field is null. The output
        // looks like IDeviceListImportParameters{project=..., importFile=...,
        // hasToSetTimeplanForAutoSync=true}.
        return MoreObjects.toStringHelper( "IDeviceListImportParameters" )
                .omitNullValues()
                .add( "project", project )
                .add( "importFile", importFile )
                .add( "hasToSetTimeplanForAutoSync", hasToSetTimeplanForAutoSync )
                .toString();
    }

    /**
     * Creates an immutable copy of a {@link IDeviceListImportParameters} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable IDeviceListImportParameters instance
     */
    public static ImmutableIDeviceListImportParameters copyOf( IDeviceListImportParameters instance ) {
        // An instance of this class is returned unchanged, without copying.
        if ( instance instanceof ImmutableIDeviceListImportParameters ) {
            return ( ImmutableIDeviceListImportParameters ) instance;
        }
        // If the given instance returns null from an accessor, the builder fails with a
        // NullPointerException naming that attribute.
        return ImmutableIDeviceListImportParameters.builder()
                .from( instance )
                .build();
    }

    /**
     * Creates a builder for {@link ImmutableIDeviceListImportParameters ImmutableIDeviceListImportParameters}.
     * <pre>
     * ImmutableIDeviceListImportParameters.builder()
     *    .project(org.netbeans.api.project.Project) // required {@link IDeviceListImportParameters#getProject() project}
     *    .importFile(java.io.File) // required {@link IDeviceListImportParameters#getImportFile() importFile}
     *    .hasToSetTimeplanForAutoSync(boolean) // required {@link IDeviceListImportParameters#hasToSetTimeplanForAutoSync() hasToSetTimeplanForAutoSync}
     *    .build();
     * </pre>
     *
     * @return A new ImmutableIDeviceListImportParameters builder
     */
    public static ImmutableIDeviceListImportParameters.Builder builder() {
        return new ImmutableIDeviceListImportParameters.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableIDeviceListImportParameters ImmutableIDeviceListImportParameters}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @NotThreadSafe
    public static final class Builder {
        /**
         * Each required attribute owns one bit. initBits starts with all three set (0x1 | 0x2 |
         * 0x4 = 0x7), and each setter clears its own bit.
         */
        private static final long INIT_BIT_PROJECT = 0x1L;
        private static final long INIT_BIT_IMPORT_FILE = 0x2L;
        private static final long INIT_BIT_HAS_TO_SET_TIMEPLAN_FOR_AUTO_SYNC = 0x4L;
        /**
         * The boolean must be set explicitly, even to false, because its default value does not
         * clear its bit. For example, after project() and importFile() only, initBits is 0x4 and
         * build() fails.
         */
        private long initBits = 0x7L;

        private @Nullable Project project;
        private @Nullable File importFile;
        private boolean hasToSetTimeplanForAutoSync;

        /**
         * Instances are only obtained through builder().
         */
        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code IDeviceListImportParameters} instance.
         * Regular attribute values will be replaced with those from the given instance.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder from( IDeviceListImportParameters instance ) {
            // Fails fast on a null source. Otherwise it overwrites all three values and clears all
            // three bits.
            Objects.requireNonNull( instance, "instance" );
            project( instance.getProject() );
            importFile( instance.getImportFile() );
            hasToSetTimeplanForAutoSync( instance.hasToSetTimeplanForAutoSync() );
            return this;
        }

        /**
         * Initializes the value for the {@link IDeviceListImportParameters#getProject() project} attribute.
         *
         * @param project The value for project
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder project( Project project ) {
            // The null check runs before the bit is cleared, so a rejected call leaves the builder
            // unchanged. Setting a value twice keeps the last one.
            this.project = Objects.requireNonNull( project, "project" );
            initBits &= ~INIT_BIT_PROJECT;
            return this;
        }

        /**
         * Initializes the value for the {@link IDeviceListImportParameters#getImportFile() importFile} attribute.
         *
         * @param importFile The value for importFile
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder importFile( File importFile ) {
            this.importFile = Objects.requireNonNull( importFile, "importFile" );
            initBits &= ~INIT_BIT_IMPORT_FILE;
            return this;
        }

        /**
         * Initializes the value for the {@link IDeviceListImportParameters#hasToSetTimeplanForAutoSync() hasToSetTimeplanForAutoSync} attribute.
         *
         * @param hasToSetTimeplanForAutoSync The value for hasToSetTimeplanForAutoSync
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder hasToSetTimeplanForAutoSync( boolean hasToSetTimeplanForAutoSync ) {
            this.hasToSetTimeplanForAutoSync = hasToSetTimeplanForAutoSync;
            initBits &= ~INIT_BIT_HAS_TO_SET_TIMEPLAN_FOR_AUTO_SYNC;
            return this;
        }

        /**
         * Builds a new {@link ImmutableIDeviceListImportParameters ImmutableIDeviceListImportParameters}.
         *
         * @return An immutable instance of IDeviceListImportParameters
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ImmutableIDeviceListImportParameters build() {
            // Building requires every bit to be cleared. The builder keeps its state, so calling
            // build() again gives another equal instance.
            if ( initBits != 0 ) {
                throw new IllegalStateException( formatRequiredAttributesMessage() );
            }
            return new ImmutableIDeviceListImportParameters( project, importFile, hasToSetTimeplanForAutoSync );
        }

        private String formatRequiredAttributesMessage() {
            // The missing names are listed in the fixed order project, importFile,
            // hasToSetTimeplanForAutoSync.
            List<String> attributes = Lists.newArrayList();
            if ( ( initBits & INIT_BIT_PROJECT ) != 0 ) {
                attributes.add( "project" );
            }
            if ( ( initBits & INIT_BIT_IMPORT_FILE ) != 0 ) {
                attributes.add( "importFile" );
            }
            if ( ( initBits & INIT_BIT_HAS_TO_SET_TIMEPLAN_FOR_AUTO_SYNC ) != 0 ) {
                attributes.add( "hasToSetTimeplanForAutoSync" );
            }
            return "Cannot build IDeviceListImportParameters, some of required attributes are not set " + attributes;
        }
    }
}
