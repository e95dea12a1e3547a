package de.telranix.pasw.rest.protomarker;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressWarnings({"all"})
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
final class DeviceConfig implements DevicesConfigRessource.IDeviceConfig {
  private final long id;
  private final String name;
  private final String messebene;
  private final Boolean letztemessung;
  private final String sicherung;
  private final String ort;
  private final String typ;

  private DeviceConfig(
      long id,
      String name,
      String messebene,
      Boolean letztemessung,
      String sicherung,
      String ort,
      String typ) {
    this.id = id;
    this.name = name;
    this.messebene = messebene;
    this.letztemessung = letztemessung;
    this.sicherung = sicherung;
    this.ort = ort;
    this.typ = typ;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @JsonProperty("id")
  @Override
  public long id() {
    return id;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  /**
   * @return The value of the {@code messebene} attribute
   */
  @JsonProperty("messebene")
  @Override
  public String messebene() {
    return messebene;
  }

  /**
   * @return The value of the {@code letztemessung} attribute
   */
  @JsonProperty("letztemessung")
  @Override
  public Boolean letztemessung() {
    return letztemessung;
  }

  /**
   * @return The value of the {@code sicherung} attribute
   */
  @JsonProperty("sicherung")
  @Override
  public String sicherung() {
    return sicherung;
  }

  /**
   * @return The value of the {@code ort} attribute
   */
  @JsonProperty("ort")
  @Override
  public String ort() {
    return ort;
  }

  /**
   * @return The value of the {@code typ} attribute
   */
  @JsonProperty("typ")
  @Override
  public String typ() {
    return typ;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DevicesConfigRessource.IDeviceConfig#id() id} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final DeviceConfig withId(long value) {
    if (this.id == value) return this;
    return new DeviceConfig(value, this.name, this.messebene, this.letztemessung, this.sicherung, this.ort, this.typ);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DevicesConfigRessource.IDeviceConfig#name() name} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final DeviceConfig withName(String value) {
    if (this.name.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "name");
    return new DeviceConfig(this.id, newValue, this.messebene, this.letztemessung, this.sicherung, this.ort, this.typ);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DevicesConfigRessource.IDeviceConfig#messebene() messebene} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for messebene
   * @return A modified copy of the {@code this} object
   */
  public final DeviceConfig withMessebene(String value) {
    if (this.messebene.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "messebene");
    return new DeviceConfig(this.id, this.name, newValue, this.letztemessung, this.sicherung, this.ort, this.typ);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DevicesConfigRessource.IDeviceConfig#letztemessung() letztemessung} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for letztemessung
   * @return A modified copy of the {@code this} object
   */
  public final DeviceConfig withLetztemessung(Boolean value) {
    if (this.letztemessung.equals(value)) return this;
    Boolean newValue = Objects.requireNonNull(value, "letztemessung");
    return new DeviceConfig(this.id, this.name, this.messebene, newValue, this.sicherung, this.ort, this.typ);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DevicesConfigRessource.IDeviceConfig#sicherung() sicherung} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sicherung
   * @return A modified copy of the {@code this} object
   */
  public final DeviceConfig withSicherung(String value) {
    if (this.sicherung.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "sicherung");
    return new DeviceConfig(this.id, this.name, this.messebene, this.letztemessung, newValue, this.ort, this.typ);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DevicesConfigRessource.IDeviceConfig#ort() ort} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for ort
   * @return A modified copy of the {@code this} object
   */
  public final DeviceConfig withOrt(String value) {
    if (this.ort.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "ort");
    return new DeviceConfig(this.id, this.name, this.messebene, this.letztemessung, this.sicherung, newValue, this.typ);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DevicesConfigRessource.IDeviceConfig#typ() typ} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for typ
   * @return A modified copy of the {@code this} object
   */
  public final DeviceConfig withTyp(String value) {
    if (this.typ.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "typ");
    return new DeviceConfig(this.id, this.name, this.messebene, this.letztemessung, this.sicherung, this.ort, newValue);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof DeviceConfig
        && equalTo((DeviceConfig) another);
  }

  private boolean equalTo(DeviceConfig another) {
    return id == another.id
        && name.equals(another.name)
        && messebene.equals(another.messebene)
        && letztemessung.equals(another.letztemessung)
        && sicherung.equals(another.sicherung)
        && ort.equals(another.ort)
        && typ.equals(another.typ);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code name}, {@code messebene}, {@code letztemessung}, {@code sicherung}, {@code ort}, {@code typ}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Long.hashCode(id);
    h += (h << 5) + name.hashCode();
    h += (h << 5) + messebene.hashCode();
    h += (h << 5) + letztemessung.hashCode();
    h += (h << 5) + sicherung.hashCode();
    h += (h << 5) + ort.hashCode();
    h += (h << 5) + typ.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DeviceConfig{{'{'}}id=id, name=name, messebene=messebene, letztemessung=letztemessung, sicherung=sicherung, ort=ort, typ=typ{'}'}}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DeviceConfig{"
        + "id=" + id
        + ", name=" + name
        + ", messebene=" + messebene
        + ", letztemessung=" + letztemessung
        + ", sicherung=" + sicherung
        + ", ort=" + ort
        + ", typ=" + typ
        + "}";
  }

  /**
   * Mutable holder that Jackson fills before {@link #fromJson(Json)} builds the immutable value.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements DevicesConfigRessource.IDeviceConfig {
    long id;
    boolean idIsSet;
    String name;
    String messebene;
    Boolean letztemessung;
    String sicherung;
    String ort;
    String typ;
    @JsonProperty("id")
    public void setId(long id) {
      this.id = id;
      this.idIsSet = true;
    }
    @JsonProperty("name")
    public void setName(String name) {
      this.name = name;
    }
    @JsonProperty("messebene")
    public void setMessebene(String messebene) {
      this.messebene = messebene;
    }
    @JsonProperty("letztemessung")
    public void setLetztemessung(Boolean letztemessung) {
      this.letztemessung = letztemessung;
    }
    @JsonProperty("sicherung")
    public void setSicherung(String sicherung) {
      this.sicherung = sicherung;
    }
    @JsonProperty("ort")
    public void setOrt(String ort) {
      this.ort = ort;
    }
    @JsonProperty("typ")
    public void setTyp(String typ) {
      this.typ = typ;
    }
    @Override
    public long id() { throw new UnsupportedOperationException(); }
    @Override
    public String name() { throw new UnsupportedOperationException(); }
    @Override
    public String messebene() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean letztemessung() { throw new UnsupportedOperationException(); }
    @Override
    public String sicherung() { throw new UnsupportedOperationException(); }
    @Override
    public String ort() { throw new UnsupportedOperationException(); }
    @Override
    public String typ() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static DeviceConfig fromJson(Json json) {
    DeviceConfig.Builder builder = DeviceConfig.builder();
    if (json.idIsSet) {
      builder.id(json.id);
    }
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.messebene != null) {
      builder.messebene(json.messebene);
    }
    if (json.letztemessung != null) {
      builder.letztemessung(json.letztemessung);
    }
    if (json.sicherung != null) {
      builder.sicherung(json.sicherung);
    }
    if (json.ort != null) {
      builder.ort(json.ort);
    }
    if (json.typ != null) {
      builder.typ(json.typ);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link DevicesConfigRessource.IDeviceConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DeviceConfig instance
   */
  public static DeviceConfig copyOf(DevicesConfigRessource.IDeviceConfig instance) {
    if (instance instanceof DeviceConfig) {
      return (DeviceConfig) instance;
    }
    return DeviceConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link DeviceConfig DeviceConfig}.
   * <pre>
   * DeviceConfig.builder()
   *    .id(long) // required {@link DevicesConfigRessource.IDeviceConfig#id() id}
   *    .name(String) // required {@link DevicesConfigRessource.IDeviceConfig#name() name}
   *    .messebene(String) // required {@link DevicesConfigRessource.IDeviceConfig#messebene() messebene}
   *    .letztemessung(Boolean) // required {@link DevicesConfigRessource.IDeviceConfig#letztemessung() letztemessung}
   *    .sicherung(String) // required {@link DevicesConfigRessource.IDeviceConfig#sicherung() sicherung}
   *    .ort(String) // required {@link DevicesConfigRessource.IDeviceConfig#ort() ort}
   *    .typ(String) // required {@link DevicesConfigRessource.IDeviceConfig#typ() typ}
   *    .build();
   * </pre>
   * @return A new DeviceConfig builder
   */
  public static DeviceConfig.Builder builder() {
    return new DeviceConfig.Builder();
  }

  /**
   * Builds instances of type {@link DeviceConfig DeviceConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_NAME = 0x2L;
    private static final long INIT_BIT_MESSEBENE = 0x4L;
    private static final long INIT_BIT_LETZTEMESSUNG = 0x8L;
    private static final long INIT_BIT_SICHERUNG = 0x10L;
    private static final long INIT_BIT_ORT = 0x20L;
    private static final long INIT_BIT_TYP = 0x40L;
    private long initBits = 0x7fL;

    private long id;
    private String name;
    private String messebene;
    private Boolean letztemessung;
    private String sicherung;
    private String ort;
    private String typ;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code DevicesConfigRessource.IDeviceConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(DevicesConfigRessource.IDeviceConfig instance) {
      Objects.requireNonNull(instance, "instance");
      id(instance.id());
      name(instance.name());
      messebene(instance.messebene());
      letztemessung(instance.letztemessung());
      sicherung(instance.sicherung());
      ort(instance.ort());
      typ(instance.typ());
      return this;
    }

    /**
     * Initializes the value for the {@link DevicesConfigRessource.IDeviceConfig#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder id(long id) {
      this.id = id;
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link DevicesConfigRessource.IDeviceConfig#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link DevicesConfigRessource.IDeviceConfig#messebene() messebene} attribute.
     * @param messebene The value for messebene 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder messebene(String messebene) {
      this.messebene = Objects.requireNonNull(messebene, "messebene");
      initBits &= ~INIT_BIT_MESSEBENE;
      return this;
    }

    /**
     * Initializes the value for the {@link DevicesConfigRessource.IDeviceConfig#letztemessung() letztemessung} attribute.
     * @param letztemessung The value for letztemessung 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder letztemessung(Boolean letztemessung) {
      this.letztemessung = Objects.requireNonNull(letztemessung, "letztemessung");
      initBits &= ~INIT_BIT_LETZTEMESSUNG;
      return this;
    }

    /**
     * Initializes the value for the {@link DevicesConfigRessource.IDeviceConfig#sicherung() sicherung} attribute.
     * @param sicherung The value for sicherung 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder sicherung(String sicherung) {
      this.sicherung = Objects.requireNonNull(sicherung, "sicherung");
      initBits &= ~INIT_BIT_SICHERUNG;
      return this;
    }

    /**
     * Initializes the value for the {@link DevicesConfigRessource.IDeviceConfig#ort() ort} attribute.
     * @param ort The value for ort 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder ort(String ort) {
      this.ort = Objects.requireNonNull(ort, "ort");
      initBits &= ~INIT_BIT_ORT;
      return this;
    }

    /**
     * Initializes the value for the {@link DevicesConfigRessource.IDeviceConfig#typ() typ} attribute.
     * @param typ The value for typ 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder typ(String typ) {
      this.typ = Objects.requireNonNull(typ, "typ");
      initBits &= ~INIT_BIT_TYP;
      return this;
    }

    /**
     * Builds a new {@link DeviceConfig DeviceConfig}.
     * @return An immutable instance of DeviceConfig
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public DeviceConfig build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new DeviceConfig(id, name, messebene, letztemessung, sicherung, ort, typ);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_MESSEBENE) != 0) attributes.add("messebene");
      if ((initBits & INIT_BIT_LETZTEMESSUNG) != 0) attributes.add("letztemessung");
      if ((initBits & INIT_BIT_SICHERUNG) != 0) attributes.add("sicherung");
      if ((initBits & INIT_BIT_ORT) != 0) attributes.add("ort");
      if ((initBits & INIT_BIT_TYP) != 0) attributes.add("typ");
      return "Cannot build DeviceConfig, some of required attributes are not set " + attributes;
    }
  }
}
