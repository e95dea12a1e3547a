package de.telranix.pasw.metadata.impl.entity.customMetadataDefinitionOfTypeBoolean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.customMetadataDefinitionOfTypeBoolean.IPersistedCustomMetadataDefinitionOfTypeBoolean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link IPersistedCustomMetadataDefinitionOfTypeBoolean}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code PersistedCustomMetadataDefinitionOfTypeBoolean.builder()}.
 */
@Generated(from = "AbstractPersistedCustomMetadataDefinitionOfTypeBoolean", generator = "Immutables")
@Immutable
@CheckReturnValue
@ParametersAreNonnullByDefault
@SuppressWarnings({ "all" })
@JsonIgnoreProperties(ignoreUnknown = true)
public final class PersistedCustomMetadataDefinitionOfTypeBoolean extends AbstractPersistedCustomMetadataDefinitionOfTypeBoolean {
  private final String label;
  private final String id;

  private PersistedCustomMetadataDefinitionOfTypeBoolean(Builder builder) {
    this.label = builder.label;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedCustomMetadataDefinitionOfTypeBoolean(
      String label,
      String id) {
    this.label = label;
    this.id = id;
  }

  /**
   * @return The value of the {@code label} attribute
   */
  @JsonProperty("label")
  @Override
  public String label() {
    return label;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @JsonProperty("id")
  @Override
  public String id() {
    return id;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedCustomMetadataDefinitionOfTypeBoolean#label() label} attribute.
   * A value equality check is used to prevent copying of similar value.
   * @param value A new value for label
   * @return A modified copy of the {@code this} object
   */
  public final PersistedCustomMetadataDefinitionOfTypeBoolean withLabel(String value) {
    String newValue = Objects.requireNonNull(value, "label");
    if (this.label.equals(newValue)) return this;
    return new PersistedCustomMetadataDefinitionOfTypeBoolean(newValue, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedCustomMetadataDefinitionOfTypeBoolean#id() id} attribute.
   * A value equality check is used to prevent copying of similar value.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final PersistedCustomMetadataDefinitionOfTypeBoolean withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedCustomMetadataDefinitionOfTypeBoolean(this.label, newValue);
  }

  /**
   * This instance is equal to all instances of {@code PersistedCustomMetadataDefinitionOfTypeBoolean} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedCustomMetadataDefinitionOfTypeBoolean
        && equalTo(0, (PersistedCustomMetadataDefinitionOfTypeBoolean) another);
  }

  private boolean equalTo(int synthetic, PersistedCustomMetadataDefinitionOfTypeBoolean another) {
    return label.equals(another.label)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code label}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + label.hashCode();
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PersistedCustomMetadataDefinitionOfTypeBoolean} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PersistedCustomMetadataDefinitionOfTypeBoolean{"
        + "label=" + label
        + ", id=" + id
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPersistedCustomMetadataDefinitionOfTypeBoolean", generator = "Immutables")
  static final class Json extends AbstractPersistedCustomMetadataDefinitionOfTypeBoolean {
    @Nullable
    String label;
    @Nullable
    String id;
    @JsonProperty("label")
    public void setLabel(String label) {
      this.label = label;
    }
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    @Override
    public String label() { throw new UnsupportedOperationException(); }
    @Override
    public String id() { throw new UnsupportedOperationException(); }
  }
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PersistedCustomMetadataDefinitionOfTypeBoolean fromJson(Json json) {
    Builder builder = builder();
    if (json.label != null) {
      builder.label(json.label);
    }
    if (json.id != null) {
      builder.id(json.id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPersistedCustomMetadataDefinitionOfTypeBoolean} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedCustomMetadataDefinitionOfTypeBoolean instance
   */
  public static PersistedCustomMetadataDefinitionOfTypeBoolean copyOf(AbstractPersistedCustomMetadataDefinitionOfTypeBoolean instance) {
    if (instance instanceof PersistedCustomMetadataDefinitionOfTypeBoolean) {
      return (PersistedCustomMetadataDefinitionOfTypeBoolean) instance;
    }
    return PersistedCustomMetadataDefinitionOfTypeBoolean.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedCustomMetadataDefinitionOfTypeBoolean PersistedCustomMetadataDefinitionOfTypeBoolean}.
   * <pre>
   * PersistedCustomMetadataDefinitionOfTypeBoolean.builder()
   *    .label(String) // required {@link IPersistedCustomMetadataDefinitionOfTypeBoolean#label() label}
   *    .id(String) // optional {@link IPersistedCustomMetadataDefinitionOfTypeBoolean#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedCustomMetadataDefinitionOfTypeBoolean builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link PersistedCustomMetadataDefinitionOfTypeBoolean PersistedCustomMetadataDefinitionOfTypeBoolean}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedCustomMetadataDefinitionOfTypeBoolean", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_LABEL = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String label;
    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.metadata.impl.entity.customMetadataDefinitionOfTypeBoolean.AbstractPersistedCustomMetadataDefinitionOfTypeBoolean} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPersistedCustomMetadataDefinitionOfTypeBoolean instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IAbstractPersistedEntity instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.metadata.api.entity.customMetadataDefinitionOfTypeBoolean.IPersistedCustomMetadataDefinitionOfTypeBoolean} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPersistedCustomMetadataDefinitionOfTypeBoolean instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof AbstractPersistedCustomMetadataDefinitionOfTypeBoolean) {
        AbstractPersistedCustomMetadataDefinitionOfTypeBoolean instance = (AbstractPersistedCustomMetadataDefinitionOfTypeBoolean) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
      if (object instanceof IAbstractPersistedEntity) {
        IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
      if (object instanceof IPersistedCustomMetadataDefinitionOfTypeBoolean) {
        IPersistedCustomMetadataDefinitionOfTypeBoolean instance = (IPersistedCustomMetadataDefinitionOfTypeBoolean) object;
        label(instance.label());
      }
    }

    /**
     * Initializes the value for the {@link IPersistedCustomMetadataDefinitionOfTypeBoolean#label() label} attribute.
     * @param label The value for label 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("label")
    @CanIgnoreReturnValue 
    public final Builder label(String label) {
      this.label = Objects.requireNonNull(label, "label");
      initBits &= ~INIT_BIT_LABEL;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedCustomMetadataDefinitionOfTypeBoolean#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("id")
    @CanIgnoreReturnValue 
    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      return this;
    }

    /**
     * Builds a new {@link PersistedCustomMetadataDefinitionOfTypeBoolean PersistedCustomMetadataDefinitionOfTypeBoolean}.
     * @return An immutable instance of PersistedCustomMetadataDefinitionOfTypeBoolean
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedCustomMetadataDefinitionOfTypeBoolean build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedCustomMetadataDefinitionOfTypeBoolean(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_LABEL) != 0) attributes.add("label");
      return "Cannot build PersistedCustomMetadataDefinitionOfTypeBoolean, some of required attributes are not set " + attributes;
    }
  }
}
