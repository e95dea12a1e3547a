package de.telranix.pasw.device.umg96pql.modbus.storage.events;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.device.core.api.messages.Message;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link SequenceHeaderProcessor.IHeaderListContainer}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code HeaderListContainer.builder()}.
 */
@Generated(from = "SequenceHeaderProcessor.IHeaderListContainer", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
final class HeaderListContainer
    implements SequenceHeaderProcessor.IHeaderListContainer {
  private final ImmutableList<ISequenceHeader> listOfDecodedHeaders;
  private final SequenceHeaderProcessor.DecodeResult result;
  private final @Nullable List<Message> foundProblems;

  private HeaderListContainer(
      ImmutableList<ISequenceHeader> listOfDecodedHeaders,
      SequenceHeaderProcessor.DecodeResult result,
      @Nullable List<Message> foundProblems) {
    this.listOfDecodedHeaders = listOfDecodedHeaders;
    this.result = result;
    this.foundProblems = foundProblems;
  }

  /**
   * @return The value of the {@code listOfDecodedHeaders} attribute
   */
  @Override
  public ImmutableList<ISequenceHeader> listOfDecodedHeaders() {
    return listOfDecodedHeaders;
  }

  /**
   * @return The value of the {@code result} attribute
   */
  @Override
  public SequenceHeaderProcessor.DecodeResult result() {
    return result;
  }

  /**
   * @return The value of the {@code foundProblems} attribute
   */
  @Override
  public Optional<List<Message>> foundProblems() {
    return Optional.ofNullable(foundProblems);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SequenceHeaderProcessor.IHeaderListContainer#listOfDecodedHeaders() listOfDecodedHeaders}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final HeaderListContainer withListOfDecodedHeaders(ISequenceHeader... elements) {
    ImmutableList<ISequenceHeader> newValue = ImmutableList.copyOf(elements);
    return new HeaderListContainer(newValue, this.result, this.foundProblems);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SequenceHeaderProcessor.IHeaderListContainer#listOfDecodedHeaders() listOfDecodedHeaders}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of listOfDecodedHeaders elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final HeaderListContainer withListOfDecodedHeaders(Iterable<? extends ISequenceHeader> elements) {
    if (this.listOfDecodedHeaders == elements) return this;
    ImmutableList<ISequenceHeader> newValue = ImmutableList.copyOf(elements);
    return new HeaderListContainer(newValue, this.result, this.foundProblems);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SequenceHeaderProcessor.IHeaderListContainer#result() result} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for result
   * @return A modified copy or the {@code this} object
   */
  public final HeaderListContainer withResult(SequenceHeaderProcessor.DecodeResult value) {
    SequenceHeaderProcessor.DecodeResult newValue = Objects.requireNonNull(value, "result");
    if (this.result == newValue) return this;
    return new HeaderListContainer(this.listOfDecodedHeaders, newValue, this.foundProblems);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link SequenceHeaderProcessor.IHeaderListContainer#foundProblems() foundProblems} attribute.
   * @param value The value for foundProblems
   * @return A modified copy or {@code this} if not changed
   */
  public final HeaderListContainer withFoundProblems(List<Message> value) {
    List<Message> newValue = Objects.requireNonNull(value, "foundProblems");
    if (this.foundProblems == newValue) return this;
    return new HeaderListContainer(this.listOfDecodedHeaders, this.result, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link SequenceHeaderProcessor.IHeaderListContainer#foundProblems() foundProblems} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for foundProblems
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final HeaderListContainer withFoundProblems(Optional<? extends List<Message>> optional) {
    @Nullable List<Message> value = optional.orElse(null);
    if (this.foundProblems == value) return this;
    return new HeaderListContainer(this.listOfDecodedHeaders, this.result, value);
  }

  /**
   * This instance is equal to all instances of {@code HeaderListContainer} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof HeaderListContainer
        && equalsByValue((HeaderListContainer) another);
  }

  private boolean equalsByValue(HeaderListContainer another) {
    return listOfDecodedHeaders.equals(another.listOfDecodedHeaders)
        && result.equals(another.result)
        && Objects.equals(foundProblems, another.foundProblems);
  }

  /**
   * Computes a hash code from attributes: {@code listOfDecodedHeaders}, {@code result}, {@code foundProblems}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + listOfDecodedHeaders.hashCode();
    h += (h << 5) + result.hashCode();
    h += (h << 5) + Objects.hashCode(foundProblems);
    return h;
  }

  /**
   * Prints the immutable value {@code HeaderListContainer} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("HeaderListContainer")
        .omitNullValues()
        .add("listOfDecodedHeaders", listOfDecodedHeaders)
        .add("result", result)
        .add("foundProblems", foundProblems)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link SequenceHeaderProcessor.IHeaderListContainer} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable HeaderListContainer instance
   */
  public static HeaderListContainer copyOf(SequenceHeaderProcessor.IHeaderListContainer instance) {
    if (instance instanceof HeaderListContainer) {
      return (HeaderListContainer) instance;
    }
    return HeaderListContainer.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link HeaderListContainer HeaderListContainer}.
   * <pre>
   * HeaderListContainer.builder()
   *    .addListOfDecodedHeaders|addAllListOfDecodedHeaders(de.telranix.pasw.device.umg96pql.modbus.storage.events.ISequenceHeader) // {@link SequenceHeaderProcessor.IHeaderListContainer#listOfDecodedHeaders() listOfDecodedHeaders} elements
   *    .result(de.telranix.pasw.device.umg96pql.modbus.storage.events.SequenceHeaderProcessor.DecodeResult) // required {@link SequenceHeaderProcessor.IHeaderListContainer#result() result}
   *    .foundProblems(Optional&lt;List&lt;de.telranix.pasw.device.core.api.messages.Message&gt;&gt;) // optional {@link SequenceHeaderProcessor.IHeaderListContainer#foundProblems() foundProblems}
   *    .build();
   * </pre>
   * @return A new HeaderListContainer builder
   */
  public static HeaderListContainer.Builder builder() {
    return new HeaderListContainer.Builder();
  }

  /**
   * Builds instances of type {@link HeaderListContainer HeaderListContainer}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SequenceHeaderProcessor.IHeaderListContainer", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_RESULT = 0x1L;
    private long initBits = 0x1L;

    private ImmutableList.Builder<ISequenceHeader> listOfDecodedHeaders = ImmutableList.builder();
    private @Nullable SequenceHeaderProcessor.DecodeResult result;
    private @Nullable List<Message> foundProblems;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IHeaderListContainer} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(SequenceHeaderProcessor.IHeaderListContainer instance) {
      Objects.requireNonNull(instance, "instance");
      addAllListOfDecodedHeaders(instance.listOfDecodedHeaders());
      this.result(instance.result());
      Optional<List<Message>> foundProblemsOptional = instance.foundProblems();
      if (foundProblemsOptional.isPresent()) {
        foundProblems(foundProblemsOptional);
      }
      return this;
    }

    /**
     * Adds one element to {@link SequenceHeaderProcessor.IHeaderListContainer#listOfDecodedHeaders() listOfDecodedHeaders} list.
     * @param element A listOfDecodedHeaders element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addListOfDecodedHeaders(ISequenceHeader element) {
      this.listOfDecodedHeaders.add(element);
      return this;
    }

    /**
     * Adds elements to {@link SequenceHeaderProcessor.IHeaderListContainer#listOfDecodedHeaders() listOfDecodedHeaders} list.
     * @param elements An array of listOfDecodedHeaders elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addListOfDecodedHeaders(ISequenceHeader... elements) {
      this.listOfDecodedHeaders.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SequenceHeaderProcessor.IHeaderListContainer#listOfDecodedHeaders() listOfDecodedHeaders} list.
     * @param elements An iterable of listOfDecodedHeaders elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder listOfDecodedHeaders(Iterable<? extends ISequenceHeader> elements) {
      this.listOfDecodedHeaders = ImmutableList.builder();
      return addAllListOfDecodedHeaders(elements);
    }

    /**
     * Adds elements to {@link SequenceHeaderProcessor.IHeaderListContainer#listOfDecodedHeaders() listOfDecodedHeaders} list.
     * @param elements An iterable of listOfDecodedHeaders elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllListOfDecodedHeaders(Iterable<? extends ISequenceHeader> elements) {
      this.listOfDecodedHeaders.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link SequenceHeaderProcessor.IHeaderListContainer#result() result} attribute.
     * @param result The value for result 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder result(SequenceHeaderProcessor.DecodeResult result) {
      this.result = Objects.requireNonNull(result, "result");
      initBits &= ~INIT_BIT_RESULT;
      return this;
    }

    /**
     * Initializes the optional value {@link SequenceHeaderProcessor.IHeaderListContainer#foundProblems() foundProblems} to foundProblems.
     * @param foundProblems The value for foundProblems
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder foundProblems(List<Message> foundProblems) {
      this.foundProblems = Objects.requireNonNull(foundProblems, "foundProblems");
      return this;
    }

    /**
     * Initializes the optional value {@link SequenceHeaderProcessor.IHeaderListContainer#foundProblems() foundProblems} to foundProblems.
     * @param foundProblems The value for foundProblems
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder foundProblems(Optional<? extends List<Message>> foundProblems) {
      this.foundProblems = foundProblems.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link HeaderListContainer HeaderListContainer}.
     * @return An immutable instance of HeaderListContainer
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public HeaderListContainer build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new HeaderListContainer(listOfDecodedHeaders.build(), result, foundProblems);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_RESULT) != 0) attributes.add("result");
      return "Cannot build HeaderListContainer, some of required attributes are not set " + attributes;
    }
  }
}
