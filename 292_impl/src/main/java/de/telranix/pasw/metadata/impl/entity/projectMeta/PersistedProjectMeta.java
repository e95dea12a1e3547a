package de.telranix.pasw.metadata.impl.entity.projectMeta;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.projectMeta.IPersistedProjectMeta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link AbstractPersistedProjectMeta}.
 */
@SuppressWarnings ({ "BooleanParameter", "EmptyLineSeparator", "LineLengthCheck", "EqualsHashCode", "NeedBraces", "HideUtilityClassConstructor" })
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
@JsonIgnoreProperties (ignoreUnknown = true)
@Generated (from = "AbstractPersistedProjectMeta", generator = "Immutables")
public final class PersistedProjectMeta extends AbstractPersistedProjectMeta {

	private final Boolean isDevli1MigratingToDevli2;
	private final Boolean isDevli1MigratedToDevli2;
	@Nullable
	private final Integer devli1MigratingToDevli2ByInstanceId;
	private final Boolean isMigratingDefaultDeviceLists;
	private final Boolean isDefaultDeviceListsMigrated;
	@Nullable
	private final Integer migratingDefaultDeviceListsByInstanceId;
	private final String id;

	private PersistedProjectMeta (final Builder builder) {
		isDevli1MigratingToDevli2 = builder.isDevli1MigratingToDevli2;
		isDevli1MigratedToDevli2 = builder.isDevli1MigratedToDevli2;
		devli1MigratingToDevli2ByInstanceId = builder.devli1MigratingToDevli2ByInstanceId;
		isMigratingDefaultDeviceLists = builder.isMigratingDefaultDeviceLists;
		isDefaultDeviceListsMigrated = builder.isDefaultDeviceListsMigrated;
		migratingDefaultDeviceListsByInstanceId = builder.migratingDefaultDeviceListsByInstanceId;
		id = builder.id != null ? builder.id : Objects.requireNonNull (super.id (), "id");
	}

	private PersistedProjectMeta (
		final Boolean isDevli1MigratingToDevli2,
		final Boolean isDevli1MigratedToDevli2,
		final @Nullable Integer devli1MigratingToDevli2ByInstanceId,
		final Boolean isMigratingDefaultDeviceLists,
		final Boolean isDefaultDeviceListsMigrated,
		final @Nullable Integer migratingDefaultDeviceListsByInstanceId,
		final String id) {

		this.isDevli1MigratingToDevli2 = isDevli1MigratingToDevli2;
		this.isDevli1MigratedToDevli2 = isDevli1MigratedToDevli2;
		this.devli1MigratingToDevli2ByInstanceId = devli1MigratingToDevli2ByInstanceId;
		this.isMigratingDefaultDeviceLists = isMigratingDefaultDeviceLists;
		this.isDefaultDeviceListsMigrated = isDefaultDeviceListsMigrated;
		this.migratingDefaultDeviceListsByInstanceId = migratingDefaultDeviceListsByInstanceId;
		this.id = id;
	}

	/**
	 ** {@inheritDoc}
	 **
	 */
	@Override
	@JsonProperty ("isDevli1MigratingToDevli2")
	public Boolean isDevli1MigratingToDevli2 () {
		return isDevli1MigratingToDevli2;
	}

	/**
	 ** {@inheritDoc}
	 **
	 */
	@Override
	@JsonProperty ("isDevli1MigratedToDevli2")
	public Boolean isDevli1MigratedToDevli2 () {
		return isDevli1MigratedToDevli2;
	}

	/**
	 ** {@inheritDoc}
	 **
	 */
	@Override
	@JsonProperty ("devli1MigratingToDevli2ByInstanceId")
	public Optional<Integer> devli1MigratingToDevli2ByInstanceId () {
		return Optional.ofNullable (devli1MigratingToDevli2ByInstanceId);
	}

	/**
	 ** {@inheritDoc}
	 **
	 */
	@Override
	@JsonProperty ("isMigratingDefaultDeviceLists")
	public Boolean isMigratingDefaultDeviceLists () {
		return isMigratingDefaultDeviceLists;
	}

	/**
	 ** {@inheritDoc}
	 **
	 */
	@Override
	@JsonProperty ("isDefaultDeviceListsMigrated")
	public Boolean isDefaultDeviceListsMigrated () {
		return isDefaultDeviceListsMigrated;
	}

	/**
	 ** {@inheritDoc}
	 **
	 */
	@Override
	@JsonProperty ("migratingDefaultDeviceListsByInstanceId")
	public Optional<Integer> migratingDefaultDeviceListsByInstanceId () {
		return Optional.ofNullable (migratingDefaultDeviceListsByInstanceId);
	}

	/**
	 ** {@inheritDoc}
	 **
	 */
	@Override
	@JsonProperty ("id")
	public String id () {
		return id;
	}

	/**
	 ** Copy the current immutable object with a modified attribute.
	 ** This method is <em>idempotent</em>.
	 **
	 ** @param  value             the value.
	 **
	 ** @return A modified copy or the same instance if value is equal to
	 **         attribute value.
	 **/
	public final PersistedProjectMeta withIsDevli1MigratingToDevli2 (final Boolean value) {
		final Boolean newValue = Objects.requireNonNull (value, "isDevli1MigratingToDevli2");
		if (this.isDevli1MigratingToDevli2.equals (newValue))
			return this;
		return new PersistedProjectMeta (
			newValue,
			this.isDevli1MigratedToDevli2,
			this.devli1MigratingToDevli2ByInstanceId,
			this.isMigratingDefaultDeviceLists,
			this.isDefaultDeviceListsMigrated,
			this.migratingDefaultDeviceListsByInstanceId,
			this.id);
	}

	/**
	 ** Copy the current immutable object with a modified attribute.
	 ** This method is <em>idempotent</em>.
	 **
	 ** @param  value             the value.
	 **
	 ** @return A modified copy or the same instance if value is equal to
	 **         attribute value.
	 **/
	public final PersistedProjectMeta withIsDevli1MigratedToDevli2 (final Boolean value) {
		final Boolean newValue = Objects.requireNonNull (value, "isDevli1MigratedToDevli2");
		if (this.isDevli1MigratedToDevli2.equals (newValue))
			return this;
		return new PersistedProjectMeta (
			this.isDevli1MigratingToDevli2,
			newValue,
			this.devli1MigratingToDevli2ByInstanceId,
			this.isMigratingDefaultDeviceLists,
			this.isDefaultDeviceListsMigrated,
			this.migratingDefaultDeviceListsByInstanceId,
			this.id);
	}

	/**
	 ** Copy the current immutable object with a modified attribute.
	 ** This method is <em>idempotent</em>.
	 **
	 ** @param  value             the value.
	 **
	 ** @return A modified copy or the same instance if value is equal to
	 **         attribute value.
	 **/
	public final PersistedProjectMeta withDevli1MigratingToDevli2ByInstanceId (final int value) {
		final Integer newValue = value;
		if (Objects.equals (this.devli1MigratingToDevli2ByInstanceId, newValue))
			return this;
		return new PersistedProjectMeta (
			this.isDevli1MigratingToDevli2,
			this.isDevli1MigratedToDevli2,
			newValue,
			this.isMigratingDefaultDeviceLists,
			this.isDefaultDeviceListsMigrated,
			this.migratingDefaultDeviceListsByInstanceId,
			this.id);
	}

	/**
	 ** Copy the current immutable object with a modified attribute.
	 **
	 ** @param  optional          the value.
	 **
	 ** @return A modified copy or the same instance if value is equal to
	 **         attribute value.
	 **/
	public final PersistedProjectMeta withDevli1MigratingToDevli2ByInstanceId (final Optional<Integer> optional) {
		final Integer value = optional.orElse (null);
		if (Objects.equals (this.devli1MigratingToDevli2ByInstanceId, value))
			return this;
		return new PersistedProjectMeta (
			this.isDevli1MigratingToDevli2,
			this.isDevli1MigratedToDevli2,
			value,
			this.isMigratingDefaultDeviceLists,
			this.isDefaultDeviceListsMigrated,
			this.migratingDefaultDeviceListsByInstanceId,
			this.id);
	}

	/**
	 ** Copy the current immutable object with a modified attribute.
	 ** This method is <em>idempotent</em>.
	 **
	 ** @param  value             the value.
	 **
	 ** @return A modified copy or the same instance if value is equal to
	 **         attribute value.
	 **/
	public final PersistedProjectMeta withIsMigratingDefaultDeviceLists (final Boolean value) {
		final Boolean newValue = Objects.requireNonNull (value, "isMigratingDefaultDeviceLists");
		if (this.isMigratingDefaultDeviceLists.equals (newValue))
			return this;
		return new PersistedProjectMeta (
			this.isDevli1MigratingToDevli2,
			this.isDevli1MigratedToDevli2,
			this.devli1MigratingToDevli2ByInstanceId,
			newValue,
			this.isDefaultDeviceListsMigrated,
			this.migratingDefaultDeviceListsByInstanceId,
			this.id);
	}

	/**
	 ** Copy the current immutable object with a modified attribute.
	 ** This method is <em>idempotent</em>.
	 **
	 ** @param  value             the value.
	 **
	 ** @return A modified copy or the same instance if value is equal to
	 **         attribute value.
	 **/
	public final PersistedProjectMeta withIsDefaultDeviceListsMigrated (final Boolean value) {
		final Boolean newValue = Objects.requireNonNull (value, "isDefaultDeviceListsMigrated");
		if (this.isDefaultDeviceListsMigrated.equals (newValue))
			return this;
		return new PersistedProjectMeta (
			this.isDevli1MigratingToDevli2,
			this.isDevli1MigratedToDevli2,
			this.devli1MigratingToDevli2ByInstanceId,
			this.isMigratingDefaultDeviceLists,
			newValue,
			this.migratingDefaultDeviceListsByInstanceId,
			this.id);
	}

	/**
	 ** Copy the current immutable object with a modified attribute.
	 ** This method is <em>idempotent</em>.
	 **
	 ** @param  value             the value.
	 **
	 ** @return A modified copy or the same instance if value is equal to
	 **         attribute value.
	 **/
	public final PersistedProjectMeta withMigratingDefaultDeviceListsByInstanceId (final int value) {
		final Integer newValue = value;
		if (Objects.equals (this.migratingDefaultDeviceListsByInstanceId, newValue))
			return this;
		return new PersistedProjectMeta (
			this.isDevli1MigratingToDevli2,
			this.isDevli1MigratedToDevli2,
			this.devli1MigratingToDevli2ByInstanceId,
			this.isMigratingDefaultDeviceLists,
			this.isDefaultDeviceListsMigrated,
			newValue,
			this.id);
	}

	/**
	 ** Copy the current immutable object with a modified attribute.
	 **
	 ** @param  optional          the value.
	 **
	 ** @return A modified copy or the same instance if value is equal to
	 **         attribute value.
	 **/
	public final PersistedProjectMeta withMigratingDefaultDeviceListsByInstanceId (final Optional<Integer> optional) {
		final Integer value = optional.orElse (null);
		if (Objects.equals (this.migratingDefaultDeviceListsByInstanceId, value))
			return this;
		return new PersistedProjectMeta (
			this.isDevli1MigratingToDevli2,
			this.isDevli1MigratedToDevli2,
			this.devli1MigratingToDevli2ByInstanceId,
			this.isMigratingDefaultDeviceLists,
			this.isDefaultDeviceListsMigrated,
			value,
			this.id);
	}

	/**
	 ** Copy the current immutable object with a modified attribute.
	 ** This method is <em>idempotent</em>.
	 **
	 ** @param  value             the value.
	 **
	 ** @return A modified copy or the same instance if value is equal to
	 **         attribute value.
	 **/
	public final PersistedProjectMeta withId (final String value) {
		final String newValue = Objects.requireNonNull (value, "id");
		if (this.id.equals (newValue))
			return this;
		return new PersistedProjectMeta (
			this.isDevli1MigratingToDevli2,
			this.isDevli1MigratedToDevli2,
			this.devli1MigratingToDevli2ByInstanceId,
			this.isMigratingDefaultDeviceLists,
			this.isDefaultDeviceListsMigrated,
			this.migratingDefaultDeviceListsByInstanceId,
			newValue);
	}

	/**
	 ** {@inheritDoc}
	 **
	 ** This instance is equal to all instances of {@code PersistedProjectMeta} that have equal attribute values.
	 **/
	@Override
	public boolean equals (@Nullable final Object another) {
		if (this == another)
			return true;
		return another instanceof PersistedProjectMeta
		    && equalTo (0, (PersistedProjectMeta)another);
	}

	private boolean equalTo (final int synthetic, final PersistedProjectMeta another) {
		return isDevli1MigratingToDevli2.equals (another.isDevli1MigratingToDevli2)
		    && isDevli1MigratedToDevli2.equals (another.isDevli1MigratedToDevli2)
		    && Objects.equals (devli1MigratingToDevli2ByInstanceId, another.devli1MigratingToDevli2ByInstanceId)
		    && isMigratingDefaultDeviceLists.equals (another.isMigratingDefaultDeviceLists)
		    && isDefaultDeviceListsMigrated.equals (another.isDefaultDeviceListsMigrated)
		    && Objects.equals (migratingDefaultDeviceListsByInstanceId, another.migratingDefaultDeviceListsByInstanceId)
		    && id.equals (another.id);
	}

	/**
	 ** Computes a hash code from attributes: {@code isDevli1MigratingToDevli2}, {@code isDevli1MigratedToDevli2}, {@code devli1MigratingToDevli2ByInstanceId}, {@code isMigratingDefaultDeviceLists}, {@code isDefaultDeviceListsMigrated}, {@code migratingDefaultDeviceListsByInstanceId}, {@code id}.
	 **
	 */
	@Override
	public int hashCode () {
		int h = 5381;
		h += (h << 5) + isDevli1MigratingToDevli2.hashCode ();
		h += (h << 5) + isDevli1MigratedToDevli2.hashCode ();
		h += (h << 5) + Objects.hashCode (devli1MigratingToDevli2ByInstanceId);
		h += (h << 5) + isMigratingDefaultDeviceLists.hashCode ();
		h += (h << 5) + isDefaultDeviceListsMigrated.hashCode ();
		h += (h << 5) + Objects.hashCode (migratingDefaultDeviceListsByInstanceId);
		h += (h << 5) + id.hashCode ();
		return h;
	}

	/**
	 ** Prints the immutable value {@code PersistedProjectMeta} with attribute values.
	 **
	 ** @return A string representation of the value
	 **/
	@Override
	public String toString () {
		final StringBuilder builder = new StringBuilder ("PersistedProjectMeta").append ('{');
		builder.append ("isDevli1MigratingToDevli2").append ('=').append (this.isDevli1MigratingToDevli2);
		builder.append (", ").append ("isDevli1MigratedToDevli2").append ('=').append (this.isDevli1MigratedToDevli2);
		if (this.devli1MigratingToDevli2ByInstanceId != null)
			builder.append (", ").append ("devli1MigratingToDevli2ByInstanceId").append ('=').append (this.devli1MigratingToDevli2ByInstanceId);
		builder.append (", ").append ("isMigratingDefaultDeviceLists").append ('=').append (this.isMigratingDefaultDeviceLists);
		builder.append (", ").append ("isDefaultDeviceListsMigrated").append ('=').append (this.isDefaultDeviceListsMigrated);
		if (this.migratingDefaultDeviceListsByInstanceId != null)
			builder.append (", ").append ("migratingDefaultDeviceListsByInstanceId").append ('=').append (this.migratingDefaultDeviceListsByInstanceId);
		builder.append (", ").append ("id").append ('=').append (this.id);
		return builder.append ('}').toString ();
	}

	/**
	 ** Utility type used to correctly read immutable object from JSON representation.
	 */
	@Deprecated
	@JsonDeserialize
	@JsonAutoDetect (fieldVisibility = JsonAutoDetect.Visibility.NONE)
	@Generated (from = "AbstractPersistedProjectMeta", generator = "Immutables")
	static final class Json extends AbstractPersistedProjectMeta {

		@Nullable Boolean isDevli1MigratingToDevli2;
		@Nullable Boolean isDevli1MigratedToDevli2;
		@Nullable Optional<Integer> devli1MigratingToDevli2ByInstanceId = Optional.empty ();
		@Nullable Boolean isMigratingDefaultDeviceLists;
		@Nullable Boolean isDefaultDeviceListsMigrated;
		@Nullable Optional<Integer> migratingDefaultDeviceListsByInstanceId = Optional.empty ();
		@Nullable String id;

		Json () {
		}

		/**
		 ** Set the {@link AbstractPersistedProjectMeta#isDevli1MigratingToDevli2()} attribute.
		 **
		 ** @param val               the value.
		 **/
		@JsonProperty ("isDevli1MigratingToDevli2")
		public void setIsDevli1MigratingToDevli2 (final Boolean val) {
			this.isDevli1MigratingToDevli2 = val;
		}

		/**
		 ** Set the {@link AbstractPersistedProjectMeta#isDevli1MigratedToDevli2()} attribute.
		 **
		 ** @param val               the value.
		 **/
		@JsonProperty ("isDevli1MigratedToDevli2")
		public void setIsDevli1MigratedToDevli2 (final Boolean val) {
			this.isDevli1MigratedToDevli2 = val;
		}

		/**
		 ** Set the {@link AbstractPersistedProjectMeta#devli1MigratingToDevli2ByInstanceId()} attribute.
		 **
		 ** @param val               the value.
		 **/
		@JsonProperty ("devli1MigratingToDevli2ByInstanceId")
		public void setDevli1MigratingToDevli2ByInstanceId (final Optional<Integer> val) {
			this.devli1MigratingToDevli2ByInstanceId = val;
		}

		/**
		 ** Set the {@link AbstractPersistedProjectMeta#isMigratingDefaultDeviceLists()} attribute.
		 **
		 ** @param val               the value.
		 **/
		@JsonProperty ("isMigratingDefaultDeviceLists")
		public void setIsMigratingDefaultDeviceLists (final Boolean val) {
			this.isMigratingDefaultDeviceLists = val;
		}

		/**
		 ** Set the {@link AbstractPersistedProjectMeta#isDefaultDeviceListsMigrated()} attribute.
		 **
		 ** @param val               the value.
		 **/
		@JsonProperty ("isDefaultDeviceListsMigrated")
		public void setIsDefaultDeviceListsMigrated (final Boolean val) {
			this.isDefaultDeviceListsMigrated = val;
		}

		/**
		 ** Set the {@link AbstractPersistedProjectMeta#migratingDefaultDeviceListsByInstanceId()} attribute.
		 **
		 ** @param val               the value.
		 **/
		@JsonProperty ("migratingDefaultDeviceListsByInstanceId")
		public void setMigratingDefaultDeviceListsByInstanceId (final Optional<Integer> val) {
			this.migratingDefaultDeviceListsByInstanceId = val;
		}

		/**
		 ** Set the {@link AbstractPersistedProjectMeta#id()} attribute.
		 **
		 ** @param val               the value.
		 **/
		@JsonProperty ("id")
		public void setId (final String val) {
			this.id = val;
		}

		@Override
		public Boolean isDevli1MigratingToDevli2 () { throw new UnsupportedOperationException (); }

		@Override
		public Boolean isDevli1MigratedToDevli2 () { throw new UnsupportedOperationException (); }

		@Override
		public Optional<Integer> devli1MigratingToDevli2ByInstanceId () { throw new UnsupportedOperationException (); }

		@Override
		public Boolean isMigratingDefaultDeviceLists () { throw new UnsupportedOperationException (); }

		@Override
		public Boolean isDefaultDeviceListsMigrated () { throw new UnsupportedOperationException (); }

		@Override
		public Optional<Integer> migratingDefaultDeviceListsByInstanceId () { throw new UnsupportedOperationException (); }

		@Override
		public String id () { throw new UnsupportedOperationException (); }

	}

	/**
	 ** Creates an immutable instance from its JSON-bindable data object.
	 **
	 ** @param json   The JSON-bindable data object.
	 **
	 ** @return The immutable data object.
	 **/
	@Deprecated
	@JsonCreator (mode = JsonCreator.Mode.DELEGATING)
	static PersistedProjectMeta fromJson (final Json json) {
		final Builder builder = builder ();
		if (json.isDevli1MigratingToDevli2 != null)
			builder.isDevli1MigratingToDevli2 (json.isDevli1MigratingToDevli2);
		if (json.isDevli1MigratedToDevli2 != null)
			builder.isDevli1MigratedToDevli2 (json.isDevli1MigratedToDevli2);
		if (json.devli1MigratingToDevli2ByInstanceId != null)
			builder.devli1MigratingToDevli2ByInstanceId (json.devli1MigratingToDevli2ByInstanceId);
		if (json.isMigratingDefaultDeviceLists != null)
			builder.isMigratingDefaultDeviceLists (json.isMigratingDefaultDeviceLists);
		if (json.isDefaultDeviceListsMigrated != null)
			builder.isDefaultDeviceListsMigrated (json.isDefaultDeviceListsMigrated);
		if (json.migratingDefaultDeviceListsByInstanceId != null)
			builder.migratingDefaultDeviceListsByInstanceId (json.migratingDefaultDeviceListsByInstanceId);
		if (json.id != null)
			builder.id (json.id);
		return builder.build ();
	}

	/**
	 ** Creates an immutable copy of a {@link AbstractPersistedProjectMeta} value.
	 ** Uses accessors to get values to initialize the new immutable instance.
	 ** If an instance is already immutable, it is returned as is.
	 **
	 ** @param   instance the instance to copy.
	 **
	 ** @return A copied immutable PersistedProjectMeta instance
	 **/
	public static PersistedProjectMeta copyOf (final AbstractPersistedProjectMeta instance) {
		if (instance instanceof PersistedProjectMeta)
			return (PersistedProjectMeta)instance;

		return builder ().from (instance).build ();
	}

	/**
	 ** Creates a builder for {@link PersistedProjectMeta PersistedProjectMeta}.
	 ** <pre>
	 ** PersistedProjectMeta.builder ()
	 **    .isDevli1MigratingToDevli2()                  // required
	 **    .isDevli1MigratedToDevli2()                   // required
	 **    [.devli1MigratingToDevli2ByInstanceId()]      // optional
	 **    .isMigratingDefaultDeviceLists()              // required
	 **    .isDefaultDeviceListsMigrated()               // required
	 **    [.migratingDefaultDeviceListsByInstanceId()]  // optional
	 **    [.id()]                                       // defaults to the inherited value
	 **    .build ();
	 ** </pre>
	 **
	 ** @return A new PersistedProjectMeta builder
	 **/
	public static Builder builder () {
		return new Builder ();
	}

	/**
	 ** Builds instances of type {@link PersistedProjectMeta PersistedProjectMeta}.
	 ** Initialize attributes and then invoke the {@link #build ()} method to create an
	 ** immutable instance.
	 ** <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
	 ** but instead used immediately to create instances.</em>
	 */
	@SuppressWarnings ("synthetic-access")
	@Generated (from = "AbstractPersistedProjectMeta", generator = "Immutables")
	@NotThreadSafe
	public static final class Builder {

		private static final long INIT_BIT_IS_DEVLI1_MIGRATING_TO_DEVLI2 = 0x1L;
		private static final long INIT_BIT_IS_DEVLI1_MIGRATED_TO_DEVLI2 = 0x2L;
		private static final long INIT_BIT_IS_MIGRATING_DEFAULT_DEVICE_LISTS = 0x4L;
		private static final long INIT_BIT_IS_DEFAULT_DEVICE_LISTS_MIGRATED = 0x8L;
		private long initBits = 0xfL;

		private @Nullable Boolean isDevli1MigratingToDevli2;
		private @Nullable Boolean isDevli1MigratedToDevli2;
		private @Nullable Integer devli1MigratingToDevli2ByInstanceId;
		private @Nullable Boolean isMigratingDefaultDeviceLists;
		private @Nullable Boolean isDefaultDeviceListsMigrated;
		private @Nullable Integer migratingDefaultDeviceListsByInstanceId;
		private @Nullable String id;

		private Builder () {
		}

		/**
		 ** Fill a builder with attribute values from the provided {@code instance}.
		 **
		 ** @param  instance The instance from which to copy values
		 **
		 ** @return {@code this} builder for use in a chained invocation
		 **/
		@CanIgnoreReturnValue
		public final Builder from (final AbstractPersistedProjectMeta instance) {
			Objects.requireNonNull (instance, "instance");
			from ((Object)instance);
			return this;
		}

		/**
		 ** Fill a builder with attribute values from the provided {@code instance}.
		 ** Regular attribute values will be replaced with those from the given instance.
		 ** Absent optional values will not replenish present values.
		 **
		 ** @param  instance The instance from which to copy values
		 **
		 ** @return {@code this} builder for use in a chained invocation
		 **/
		@CanIgnoreReturnValue
		public final Builder from (final IAbstractPersistedEntity instance) {
			Objects.requireNonNull (instance, "instance");
			from ((Object)instance);
			return this;
		}

		/**
		 ** Fill a builder with attribute values from the provided {@code instance}.
		 ** Regular attribute values will be replaced with those from the given instance.
		 ** Absent optional values will not replenish present values.
		 **
		 ** @param  instance The instance from which to copy values
		 **
		 ** @return {@code this} builder for use in a chained invocation
		 **/
		@CanIgnoreReturnValue
		public final Builder from (final IPersistedProjectMeta instance) {
			Objects.requireNonNull (instance, "instance");
			from ((Object)instance);
			return this;
		}

		@SuppressWarnings ("LocalVariableTypeCanBeVar")
		private void from (final Object object) {
			long bits = 0;
			if (object instanceof AbstractPersistedProjectMeta && (bits & 0x1L) == 0) {
				final AbstractPersistedProjectMeta instance = (AbstractPersistedProjectMeta)object;
				id (instance.id ());
				bits |= 0x1L;
			}
			if (object instanceof IAbstractPersistedEntity && (bits & 0x1L) == 0) {
				final IAbstractPersistedEntity instance = (IAbstractPersistedEntity)object;
				id (instance.id ());
				bits |= 0x1L;
			}
			if (object instanceof IPersistedProjectMeta) {
				final IPersistedProjectMeta instance = (IPersistedProjectMeta)object;
				isMigratingDefaultDeviceLists (instance.isMigratingDefaultDeviceLists ());
				final Optional<Integer> migratingDefaultDeviceListsByInstanceIdOptional = instance.migratingDefaultDeviceListsByInstanceId ();
				if (migratingDefaultDeviceListsByInstanceIdOptional.isPresent ())
					migratingDefaultDeviceListsByInstanceId (migratingDefaultDeviceListsByInstanceIdOptional);
				isDevli1MigratedToDevli2 (instance.isDevli1MigratedToDevli2 ());
				isDefaultDeviceListsMigrated (instance.isDefaultDeviceListsMigrated ());
				isDevli1MigratingToDevli2 (instance.isDevli1MigratingToDevli2 ());
				final Optional<Integer> devli1MigratingToDevli2ByInstanceIdOptional = instance.devli1MigratingToDevli2ByInstanceId ();
				if (devli1MigratingToDevli2ByInstanceIdOptional.isPresent ())
					devli1MigratingToDevli2ByInstanceId (devli1MigratingToDevli2ByInstanceIdOptional);
			}
		}

		/**
		 ** Initializes the value for the {@link AbstractPersistedProjectMeta#isDevli1MigratingToDevli2() isDevli1MigratingToDevli2} attribute.
		 **
		 ** @param isDevli1MigratingToDevli2 The value for isDevli1MigratingToDevli2
		 **
		 ** @return {@code this} builder for use in a chained invocation
		 **/
		@JsonProperty ("isDevli1MigratingToDevli2")
		@CanIgnoreReturnValue
		public final Builder isDevli1MigratingToDevli2 (final Boolean isDevli1MigratingToDevli2) {
			this.isDevli1MigratingToDevli2 = Objects.requireNonNull (isDevli1MigratingToDevli2, "isDevli1MigratingToDevli2");
			this.initBits &= ~INIT_BIT_IS_DEVLI1_MIGRATING_TO_DEVLI2;
			return this;
		}

		/**
		 ** Initializes the value for the {@link AbstractPersistedProjectMeta#isDevli1MigratedToDevli2() isDevli1MigratedToDevli2} attribute.
		 **
		 ** @param isDevli1MigratedToDevli2 The value for isDevli1MigratedToDevli2
		 **
		 ** @return {@code this} builder for use in a chained invocation
		 **/
		@JsonProperty ("isDevli1MigratedToDevli2")
		@CanIgnoreReturnValue
		public final Builder isDevli1MigratedToDevli2 (final Boolean isDevli1MigratedToDevli2) {
			this.isDevli1MigratedToDevli2 = Objects.requireNonNull (isDevli1MigratedToDevli2, "isDevli1MigratedToDevli2");
			this.initBits &= ~INIT_BIT_IS_DEVLI1_MIGRATED_TO_DEVLI2;
			return this;
		}

		/**
		 ** Initializes the optional value {@link AbstractPersistedProjectMeta#devli1MigratingToDevli2ByInstanceId() devli1MigratingToDevli2ByInstanceId} to devli1MigratingToDevli2ByInstanceId.
		 **
		 ** @param devli1MigratingToDevli2ByInstanceId The value for devli1MigratingToDevli2ByInstanceId
		 **
		 ** @return {@code this} builder for use in a chained invocation
		 **/
		@CanIgnoreReturnValue
		public final Builder devli1MigratingToDevli2ByInstanceId (final int devli1MigratingToDevli2ByInstanceId) {
			this.devli1MigratingToDevli2ByInstanceId = devli1MigratingToDevli2ByInstanceId;
			return this;
		}

		/**
		 ** Initializes the optional value {@link AbstractPersistedProjectMeta#devli1MigratingToDevli2ByInstanceId() devli1MigratingToDevli2ByInstanceId} to devli1MigratingToDevli2ByInstanceId.
		 **
		 ** @param devli1MigratingToDevli2ByInstanceId The value for devli1MigratingToDevli2ByInstanceId
		 **
		 ** @return {@code this} builder for use in a chained invocation
		 **/
		@JsonProperty ("devli1MigratingToDevli2ByInstanceId")
		@CanIgnoreReturnValue
		public final Builder devli1MigratingToDevli2ByInstanceId (final Optional<Integer> devli1MigratingToDevli2ByInstanceId) {
			this.devli1MigratingToDevli2ByInstanceId = devli1MigratingToDevli2ByInstanceId.orElse (null);
			return this;
		}

		/**
		 ** Initializes the value for the {@link AbstractPersistedProjectMeta#isMigratingDefaultDeviceLists() isMigratingDefaultDeviceLists} attribute.
		 **
		 ** @param isMigratingDefaultDeviceLists The value for isMigratingDefaultDeviceLists
		 **
		 ** @return {@code this} builder for use in a chained invocation
		 **/
		@JsonProperty ("isMigratingDefaultDeviceLists")
		@CanIgnoreReturnValue
		public final Builder isMigratingDefaultDeviceLists (final Boolean isMigratingDefaultDeviceLists) {
			this.isMigratingDefaultDeviceLists = Objects.requireNonNull (isMigratingDefaultDeviceLists, "isMigratingDefaultDeviceLists");
			this.initBits &= ~INIT_BIT_IS_MIGRATING_DEFAULT_DEVICE_LISTS;
			return this;
		}

		/**
		 ** Initializes the value for the {@link AbstractPersistedProjectMeta#isDefaultDeviceListsMigrated() isDefaultDeviceListsMigrated} attribute.
		 **
		 ** @param isDefaultDeviceListsMigrated The value for isDefaultDeviceListsMigrated
		 **
		 ** @return {@code this} builder for use in a chained invocation
		 **/
		@JsonProperty ("isDefaultDeviceListsMigrated")
		@CanIgnoreReturnValue
		public final Builder isDefaultDeviceListsMigrated (final Boolean isDefaultDeviceListsMigrated) {
			this.isDefaultDeviceListsMigrated = Objects.requireNonNull (isDefaultDeviceListsMigrated, "isDefaultDeviceListsMigrated");
			this.initBits &= ~INIT_BIT_IS_DEFAULT_DEVICE_LISTS_MIGRATED;
			return this;
		}

		/**
		 ** Initializes the optional value {@link AbstractPersistedProjectMeta#migratingDefaultDeviceListsByInstanceId() migratingDefaultDeviceListsByInstanceId} to migratingDefaultDeviceListsByInstanceId.
		 **
		 ** @param migratingDefaultDeviceListsByInstanceId The value for migratingDefaultDeviceListsByInstanceId
		 **
		 ** @return {@code this} builder for use in a chained invocation
		 **/
		@CanIgnoreReturnValue
		public final Builder migratingDefaultDeviceListsByInstanceId (final int migratingDefaultDeviceListsByInstanceId) {
			this.migratingDefaultDeviceListsByInstanceId = migratingDefaultDeviceListsByInstanceId;
			return this;
		}

		/**
		 ** Initializes the optional value {@link AbstractPersistedProjectMeta#migratingDefaultDeviceListsByInstanceId() migratingDefaultDeviceListsByInstanceId} to migratingDefaultDeviceListsByInstanceId.
		 **
		 ** @param migratingDefaultDeviceListsByInstanceId The value for migratingDefaultDeviceListsByInstanceId
		 **
		 ** @return {@code this} builder for use in a chained invocation
		 **/
		@JsonProperty ("migratingDefaultDeviceListsByInstanceId")
		@CanIgnoreReturnValue
		public final Builder migratingDefaultDeviceListsByInstanceId (final Optional<Integer> migratingDefaultDeviceListsByInstanceId) {
			this.migratingDefaultDeviceListsByInstanceId = migratingDefaultDeviceListsByInstanceId.orElse (null);
			return this;
		}

		/**
		 ** Initializes the value for the {@link AbstractPersistedProjectMeta#id() id} attribute.
		 **
		 ** @param id The value for id
		 **
		 ** @return {@code this} builder for use in a chained invocation
		 **/
		@JsonProperty ("id")
		@CanIgnoreReturnValue
		public final Builder id (final String id) {
			this.id = Objects.requireNonNull (id, "id");
			return this;
		}

		/**
		 ** Builds a new {@link PersistedProjectMeta PersistedProjectMeta}.
		 **
		 ** @return An immutable instance of PersistedProjectMeta
		 **
		 ** @throws IllegalStateException if any required attributes are missing
		 **/
		public PersistedProjectMeta build () {
			if (this.initBits != 0)
				throw new IllegalStateException (formatRequiredAttributesMessage ());

			return new PersistedProjectMeta (this);
		}

		private String formatRequiredAttributesMessage () {
			final List<String> attributes = new ArrayList<> ();
			if ((this.initBits & INIT_BIT_IS_DEVLI1_MIGRATING_TO_DEVLI2) != 0)
				attributes.add ("isDevli1MigratingToDevli2");

			if ((this.initBits & INIT_BIT_IS_DEVLI1_MIGRATED_TO_DEVLI2) != 0)
				attributes.add ("isDevli1MigratedToDevli2");

			if ((this.initBits & INIT_BIT_IS_MIGRATING_DEFAULT_DEVICE_LISTS) != 0)
				attributes.add ("isMigratingDefaultDeviceLists");

			if ((this.initBits & INIT_BIT_IS_DEFAULT_DEVICE_LISTS_MIGRATED) != 0)
				attributes.add ("isDefaultDeviceListsMigrated");

			return "Cannot build PersistedProjectMeta, some of required attributes are not set " + attributes;
		}
	}
}
