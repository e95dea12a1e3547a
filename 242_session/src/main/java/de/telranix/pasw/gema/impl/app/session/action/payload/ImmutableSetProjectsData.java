package de.telranix.pasw.gema.impl.app.session.action.payload;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.List;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link SetProjectsData}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSetProjectsData.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ImmutableSetProjectsData.copyOf(de.telranix.pasw.gema.impl.app.session.action.payload.SetProjectsData)}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableSetProjectsData implements SetProjectsData {
  /**
   * This is a Guava ImmutableList, so the list cannot be changed and holds no null elements.
   */
  private final ImmutableList<String> projects;

  private ImmutableSetProjectsData(ImmutableList<String> projects) {
    this.projects = projects;
  }

  /**
   * @return The value of the {@code projects} attribute
   */
  @JsonProperty("projects")
  @Override
  public ImmutableList<String> projects() {
    return projects;
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetProjectsData#projects() projects}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetProjectsData withProjects(String... elements) {
    // This always builds a new instance, even when the elements match the current list. A null
    // element throws NullPointerException.
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableSetProjectsData(newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SetProjectsData#projects() projects}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of projects elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSetProjectsData withProjects(Iterable<String> elements) {
    // Only passing this object's own list returns this. An equal list from elsewhere is copied.
    if (this.projects == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableSetProjectsData(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSetProjectsData} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSetProjectsData
        && equalTo((ImmutableSetProjectsData) another);
  }

  private boolean equalTo(ImmutableSetProjectsData another) {
    // List equality depends on order, so the same projects in another order are unequal.
    return projects.equals(another.projects);
  }

  /**
   * Computes a hash code from attributes: {@code projects}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    // The hash is h * 33 plus the list hash. An empty list hashes to 1, giving 5381 * 33 + 1 =
    // 177574.
    h += (h << 5) + projects.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SetProjectsData} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("SetProjectsData")
        .omitNullValues()
        .add("projects", projects)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements SetProjectsData {
    /**
     * This defaults to empty, so JSON without "projects" yields an empty list rather than null.
     */
    List<String> projects = ImmutableList.of();
    @JsonProperty("projects")
    public void setProjects(List<String> projects) {
      this.projects = projects;
    }
    @Override
    public List<String> projects() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSetProjectsData fromJson(Json json) {
    Builder builder = ImmutableSetProjectsData.builder();
    // The setter stores null when the JSON holds an explicit null, and skipping it yields an empty
    // list. A null element inside the array throws NullPointerException from the builder.
    if (json.projects != null) {
      builder.addAllProjects(json.projects);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SetProjectsData} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SetProjectsData instance
   */
  public static ImmutableSetProjectsData copyOf(SetProjectsData instance) {
    // An ImmutableSetProjectsData is returned as the same instance. Other implementations have
    // their projects copied into a new ImmutableList.
    if (instance instanceof ImmutableSetProjectsData) {
      return (ImmutableSetProjectsData) instance;
    }
    return ImmutableSetProjectsData.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSetProjectsData ImmutableSetProjectsData}.
   * <pre>
   * ImmutableSetProjectsData.builder()
   *    .addProjects|addAllProjects(String) // {@link SetProjectsData#projects() projects} elements
   *    .build();
   * </pre>
   * @return A new ImmutableSetProjectsData builder
   */
  public static ImmutableSetProjectsData.Builder builder() {
    return new ImmutableSetProjectsData.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSetProjectsData ImmutableSetProjectsData}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * Elements are collected in insertion order, and duplicates are kept.
     */
    private ImmutableList.Builder<String> projects = ImmutableList.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.gema.impl.app.session.action.payload.SetProjectsData} instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(SetProjectsData instance) {
      Preconditions.checkNotNull(instance, "instance");
      // This appends, so calling from twice, or after addProjects, accumulates elements,
      // duplicates included.
      addAllProjects(instance.projects());
      return this;
    }

    /**
     * Adds one element to {@link SetProjectsData#projects() projects} list.
     * @param element A projects element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addProjects(String element) {
      this.projects.add(element);
      return this;
    }

    /**
     * Adds elements to {@link SetProjectsData#projects() projects} list.
     * @param elements An array of projects elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addProjects(String... elements) {
      this.projects.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SetProjectsData#projects() projects} list.
     * @param elements An iterable of projects elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder projects(Iterable<String> elements) {
      // A fresh builder discards the elements added so far. This is the only way to replace
      // elements rather than append them.
      this.projects = ImmutableList.builder();
      return addAllProjects(elements);
    }

    /**
     * Adds elements to {@link SetProjectsData#projects() projects} list.
     * @param elements An iterable of projects elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addAllProjects(Iterable<String> elements) {
      this.projects.addAll(elements);
      return this;
    }

    /**
     * Builds a new {@link ImmutableSetProjectsData ImmutableSetProjectsData}.
     * @return An immutable instance of SetProjectsData
     */
    public ImmutableSetProjectsData build() {
      // There are no required attributes, so an untouched builder yields an empty list.
      return new ImmutableSetProjectsData(projects.build());
    }
  }
}
