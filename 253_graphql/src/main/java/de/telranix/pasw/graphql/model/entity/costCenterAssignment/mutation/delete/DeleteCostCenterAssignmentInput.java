package de.telranix.pasw.graphql.model.entity.costCenterAssignment.mutation.delete;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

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
@Generated(from = "IDeleteCostCenterAssignmentInput", generator = "Immutables")
@Immutable
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
public final class DeleteCostCenterAssignmentInput
    implements IDeleteCostCenterAssignmentInput {
  private final String id;

  private DeleteCostCenterAssignmentInput(String id) {
    this.id = id;
  }

  @JsonProperty("id")
  @GraphQLField
  @GraphQLNonNull
  @Override
  public String id() {
    return id;
  }

  public final DeleteCostCenterAssignmentInput withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new DeleteCostCenterAssignmentInput(newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DeleteCostCenterAssignmentInput
        && equalTo(0, (DeleteCostCenterAssignmentInput) another);
  }

  private boolean equalTo(int synthetic, DeleteCostCenterAssignmentInput another) {
    return id.equals(another.id);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "DeleteCostCenterAssignmentInput{"
        + "id=" + id
        + "}";
  }

  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonDeserialize
  @Generated(from = "IDeleteCostCenterAssignmentInput", generator = "Immutables")
  static final class Json
      implements IDeleteCostCenterAssignmentInput {
    @Nullable String id;
    @JsonProperty("id")
    @GraphQLField
    @GraphQLNonNull 
    public void setId(String id) {
      this.id = id;
    }
    @Override
    public String id() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static DeleteCostCenterAssignmentInput fromJson(Json json) {
    Builder builder = DeleteCostCenterAssignmentInput.builder();
    if (json.id != null) {
      builder.id(json.id);
    }
    return builder.build();
  }

  public static DeleteCostCenterAssignmentInput copyOf(IDeleteCostCenterAssignmentInput instance) {
    if (instance instanceof DeleteCostCenterAssignmentInput) {
      return (DeleteCostCenterAssignmentInput) instance;
    }
    return DeleteCostCenterAssignmentInput.builder()
        .from(instance)
        .build();
  }

  public static Builder builder() {
    return new Builder();
  }

  @NotThreadSafe
  @Generated(from = "IDeleteCostCenterAssignmentInput", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String id;

    private Builder() {
    }

    @CanIgnoreReturnValue 
    public final Builder from(IDeleteCostCenterAssignmentInput instance) {
      Objects.requireNonNull(instance, "instance");
      id(instance.id());
      return this;
    }

    @JsonProperty("id")
    @CanIgnoreReturnValue 
    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    public DeleteCostCenterAssignmentInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new DeleteCostCenterAssignmentInput(id);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      return "Cannot build DeleteCostCenterAssignmentInput, some of required attributes are not set " + attributes;
    }
  }
}
