package de.telranix.pasw.graphql.model.entity.costCenterAssignment.mutation.delete;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "IDeleteCostCenterAssignmentOutput", generator = "Immutables")
@Immutable
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
public final class DeleteCostCenterAssignmentOutput
    implements IDeleteCostCenterAssignmentOutput {

  private DeleteCostCenterAssignmentOutput(Builder builder) {
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DeleteCostCenterAssignmentOutput
        && equalTo(0, (DeleteCostCenterAssignmentOutput) another);
  }

  private boolean equalTo(int synthetic, DeleteCostCenterAssignmentOutput another) {
    return true;
  }

  @Override
  public int hashCode() {
    return -489904448;
  }

  @Override
  public String toString() {
    return "DeleteCostCenterAssignmentOutput{"
        + "}";
  }

  public static DeleteCostCenterAssignmentOutput copyOf(IDeleteCostCenterAssignmentOutput instance) {
    if (instance instanceof DeleteCostCenterAssignmentOutput) {
      return (DeleteCostCenterAssignmentOutput) instance;
    }
    return DeleteCostCenterAssignmentOutput.builder()
        .from(instance)
        .build();
  }

  public static Builder builder() {
    return new Builder();
  }

  @NotThreadSafe
  @Generated(from = "IDeleteCostCenterAssignmentOutput", generator = "Immutables")
  public static final class Builder {

    private Builder() {
    }

    @CanIgnoreReturnValue 
    public final Builder from(IDeleteCostCenterAssignmentOutput instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    public DeleteCostCenterAssignmentOutput build() {
      return new DeleteCostCenterAssignmentOutput(this);
    }
  }
}
