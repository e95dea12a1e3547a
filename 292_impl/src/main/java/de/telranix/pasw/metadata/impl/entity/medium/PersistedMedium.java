package de.telranix.pasw.metadata.impl.entity.medium;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.medium.IPersistedMedium;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link AbstractPersistedMedium}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code PersistedMedium.builder()}.
 */
@Generated(from = "AbstractPersistedMedium", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
public final class PersistedMedium
    extends AbstractPersistedMedium {
  private final String name;
  private final String id;

  private PersistedMedium(PersistedMedium.Builder builder) {
    this.name = builder.name;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedMedium(String name, String id) {
    this.name = name;
    this.id = id;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @JsonProperty(value = "name", required = true)
  @Override
  public String name() {
    return name;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @JsonProperty(value = "id")
  @Override
  public String id() {
    return id;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedMedium#name() name} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy or the {@code this} object
   */
  public final PersistedMedium withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new PersistedMedium(newValue, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedMedium#id() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy or the {@code this} object
   */
  public final PersistedMedium withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedMedium(this.name, newValue);
  }

  /**
   * This instance is equal to all instances of {@code PersistedMedium} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedMedium
        && equalsByValue((PersistedMedium) another);
  }

  private boolean equalsByValue(PersistedMedium another) {
    return name.equals(another.name)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code name}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PersistedMedium} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("PersistedMedium")
        .omitNullValues()
        .add("name", name)
        .add("id", id)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "AbstractPersistedMedium", generator = "Immutables")
  @Deprecated
  @SuppressWarnings("Immutable")
  @JsonDeserialize
  static final class Json extends AbstractPersistedMedium {
    @JsonIgnore @Nullable String _name;
    @JsonIgnore @Nullable String _id;

    @JsonProperty(value = "name", required = true)
    public void setName(String name) {
      this._name = name;
    }

    @JsonProperty(value = "id")
    public void setId(String id) {
      this._id = id;
    }

    @Override
    public String name() { throw new UnsupportedOperationException(); }

    @Override
    public String id() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PersistedMedium fromJson(Json json) {
    PersistedMedium.Builder builder = PersistedMedium.builder();
    if (json._name != null) {
      builder.name(json._name);
    }
    if (json._id != null) {
      builder.id(json._id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPersistedMedium} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedMedium instance
   */
  public static PersistedMedium copyOf(AbstractPersistedMedium instance) {
    if (instance instanceof PersistedMedium) {
      return (PersistedMedium) instance;
    }
    return PersistedMedium.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedMedium PersistedMedium}.
   * <pre>
   * PersistedMedium.builder()
   *    .name(String) // required {@link AbstractPersistedMedium#name() name}
   *    .id(String) // optional {@link AbstractPersistedMedium#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedMedium builder
   */
  public static PersistedMedium.Builder builder() {
    return new PersistedMedium.Builder();
  }

  /**
   * Builds instances of type {@link PersistedMedium PersistedMedium}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedMedium", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String name;
    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.metadata.impl.entity.medium.AbstractPersistedMedium} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPersistedMedium instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IAbstractPersistedEntity instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.metadata.api.entity.medium.IPersistedMedium} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPersistedMedium instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    private void mergeInternal(Object object) {
      @Var long bits = 0;
      if (object instanceof AbstractPersistedMedium) {
        AbstractPersistedMedium instance = (AbstractPersistedMedium) object;
        if ((bits & 0x1L) == 0) {
          this.name(instance.name());
          bits |= 0x1L;
        }
      }
      if (object instanceof IAbstractPersistedEntity) {
        IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
        if ((bits & 0x2L) == 0) {
          this.id(instance.id());
          bits |= 0x2L;
        }
      }
      if (object instanceof IPersistedMedium) {
        IPersistedMedium instance = (IPersistedMedium) object;
        if ((bits & 0x1L) == 0) {
          this.name(instance.name());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          this.id(instance.id());
          bits |= 0x2L;
        }
      }
    }

    /**
     * Initializes the value for the {@link AbstractPersistedMedium#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty(value = "name", required = true)
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedMedium#id() id} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link AbstractPersistedMedium#id() id}.</em>
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty(value = "id")
    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      return this;
    }

    /**
     * Builds a new {@link PersistedMedium PersistedMedium}.
     * @return An immutable instance of PersistedMedium
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedMedium build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedMedium(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      return "Cannot build PersistedMedium, some of required attributes are not set " + attributes;
    }
  }
}
