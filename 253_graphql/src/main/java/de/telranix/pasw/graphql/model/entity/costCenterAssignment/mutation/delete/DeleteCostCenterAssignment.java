package de.telranix.pasw.graphql.model.entity.costCenterAssignment.mutation.delete;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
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
@Generated(from = "IDeleteCostCenterAssignment", generator = "Immutables")
@Immutable
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
public final class DeleteCostCenterAssignment
    implements IDeleteCostCenterAssignment {
  private final DeleteCostCenterAssignmentInput input;

  private DeleteCostCenterAssignment(DeleteCostCenterAssignmentInput input) {
    this.input = input;
  }

  @GraphQLField
  @GraphQLNonNull
  @Override
  public DeleteCostCenterAssignmentInput input() {
    return input;
  }

  public final DeleteCostCenterAssignment withInput(DeleteCostCenterAssignmentInput value) {
    if (this.input == value) return this;
    DeleteCostCenterAssignmentInput newValue = Objects.requireNonNull(value, "input");
    return new DeleteCostCenterAssignment(newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DeleteCostCenterAssignment
        && equalTo(0, (DeleteCostCenterAssignment) another);
  }

  private boolean equalTo(int synthetic, DeleteCostCenterAssignment another) {
    return input.equals(another.input);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + input.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "DeleteCostCenterAssignment{"
        + "input=" + input
        + "}";
  }

  public static DeleteCostCenterAssignment copyOf(IDeleteCostCenterAssignment instance) {
    if (instance instanceof DeleteCostCenterAssignment) {
      return (DeleteCostCenterAssignment) instance;
    }
    return DeleteCostCenterAssignment.builder()
        .from(instance)
        .build();
  }

  public static Builder builder() {
    return new Builder();
  }

  @NotThreadSafe
  @Generated(from = "IDeleteCostCenterAssignment", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_INPUT = 0x1L;
    private long initBits = 0x1L;

    private @Nullable DeleteCostCenterAssignmentInput input;

    private Builder() {
    }

    @CanIgnoreReturnValue 
    public final Builder from(IDeleteCostCenterAssignment instance) {
      Objects.requireNonNull(instance, "instance");
      input(instance.input());
      return this;
    }

    @CanIgnoreReturnValue 
    public final Builder input(DeleteCostCenterAssignmentInput input) {
      this.input = Objects.requireNonNull(input, "input");
      initBits &= ~INIT_BIT_INPUT;
      return this;
    }

    public DeleteCostCenterAssignment build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new DeleteCostCenterAssignment(input);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_INPUT) != 0) attributes.add("input");
      return "Cannot build DeleteCostCenterAssignment, some of required attributes are not set " + attributes;
    }
  }
}
