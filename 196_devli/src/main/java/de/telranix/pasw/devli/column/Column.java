package de.telranix.pasw.devli.column;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "IColumn", generator = "Immutables")
public final class Column implements IColumn {

  private final String id;
  private final String displayName;

  private Column(String id, String displayName) {
    this.id = id;
    this.displayName = displayName;
  }

  @Override
  @JsonProperty("id")
  public String id() {
    return id;
  }

  @Override
  @JsonProperty("displayName")
  public String displayName() {
    return displayName;
  }

  public final Column withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (id.equals(newValue)) {
      return this;
    }
    return new Column(newValue, displayName);
  }

  public final Column withDisplayName(String value) {
    String newValue = Objects.requireNonNull(value, "displayName");
    if (displayName.equals(newValue)) {
      return this;
    }
    return new Column(id, newValue);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) {
      return true;
    }
    return another instanceof Column && equalTo((Column) another);
  }

  private boolean equalTo(Column another) {
    return id.equals(another.id) && displayName.equals(another.displayName);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + displayName.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "Column{id=" + id + ", displayName=" + displayName + "}";
  }

  /**
   * Mutable holder used by Jackson to collect the attributes before building the immutable instance.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "IColumn", generator = "Immutables")
  static final class Json implements IColumn {

    String id;
    String displayName;

    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }

    @JsonProperty("displayName")
    public void setDisplayName(String displayName) {
      this.displayName = displayName;
    }

    @Override
    public String id() {
      throw new UnsupportedOperationException();
    }

    @Override
    public String displayName() {
      throw new UnsupportedOperationException();
    }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static Column fromJson(Json json) {
    Builder builder = builder();
    if (json.id != null) {
      builder.id(json.id);
    }
    if (json.displayName != null) {
      builder.displayName(json.displayName);
    }
    return builder.build();
  }

  public static Column copyOf(IColumn instance) {
    if (instance instanceof Column) {
      return (Column) instance;
    }
    return builder().from(instance).build();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Generated(from = "IColumn", generator = "Immutables")
  public static final class Builder {

    private static final long INIT_BIT_ID = 1L;
    private static final long INIT_BIT_DISPLAY_NAME = 2L;
    // one bit per required attribute that has not been set yet
    private long initBits = 3L;
    private String id;
    private String displayName;

    private Builder() {
    }

    public final Builder from(IColumn instance) {
      Objects.requireNonNull(instance, "instance");
      id(instance.id());
      displayName(instance.displayName());
      return this;
    }

    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    public final Builder displayName(String displayName) {
      this.displayName = Objects.requireNonNull(displayName, "displayName");
      initBits &= ~INIT_BIT_DISPLAY_NAME;
      return this;
    }

    public Column build() {
      if (initBits != 0L) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new Column(id, displayName);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0L) {
        attributes.add("id");
      }
      if ((initBits & INIT_BIT_DISPLAY_NAME) != 0L) {
        attributes.add("displayName");
      }
      return "Cannot build Column, some of required attributes are not set " + attributes;
    }
  }
}
