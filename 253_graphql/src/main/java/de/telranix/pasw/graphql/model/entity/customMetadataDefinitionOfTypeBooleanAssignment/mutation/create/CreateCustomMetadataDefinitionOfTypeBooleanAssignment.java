package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.mutation.create;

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

@Immutable
@ParametersAreNonnullByDefault
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
@Generated(from = "ICreateCustomMetadataDefinitionOfTypeBooleanAssignment", generator = "Immutables")
public final class CreateCustomMetadataDefinitionOfTypeBooleanAssignment implements ICreateCustomMetadataDefinitionOfTypeBooleanAssignment
{
    private final CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput input;

    private CreateCustomMetadataDefinitionOfTypeBooleanAssignment(CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput input)
    {
        this.input = input;
    }

    @GraphQLField
    @GraphQLNonNull
    @Override
    public CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput input()
    {
        return this.input;
    }

    /** Copy the current immutable object by setting a value for the {@link ICreateCustomMetadataDefinitionOfTypeBooleanAssignment#input() input} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for input
     * @return A modified copy of the {@code this} object
     */
    public final CreateCustomMetadataDefinitionOfTypeBooleanAssignment withInput(CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput value)
    {
        if(this.input == value)
        {
            return this;
        }
        CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput newValue = Objects.requireNonNull(value, "input");
        return new CreateCustomMetadataDefinitionOfTypeBooleanAssignment(newValue);
    }

    /** This instance is equal to all instances of {@code CreateCustomMetadataDefinitionOfTypeBooleanAssignment} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another)
    {
        if(this == another)
        {
            return true;
        }
        return another instanceof CreateCustomMetadataDefinitionOfTypeBooleanAssignment
                && equalTo(0, (CreateCustomMetadataDefinitionOfTypeBooleanAssignment) another);
    }

    private boolean equalTo(int synthetic, CreateCustomMetadataDefinitionOfTypeBooleanAssignment another)
    {
        return this.input.equals(another.input);
    }

    /** Computes a hash code from attributes: {@code input}.
     * @return hashCode value
     */
    @Override
    public int hashCode()
    {
        int h = 5381;
        h += (h << 5) + this.input.hashCode();
        return h;
    }

    /** Prints the immutable value {@code CreateCustomMetadataDefinitionOfTypeBooleanAssignment} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString()
    {
        return "CreateCustomMetadataDefinitionOfTypeBooleanAssignment{" + "input=" + this.input + "}";
    }

    /** Construct a new immutable {@code CreateCustomMetadataDefinitionOfTypeBooleanAssignment} instance.
     * @param instance The instance from which to copy values
     * @return A copied immutable CreateCustomMetadataDefinitionOfTypeBooleanAssignment instance
     */
    public static CreateCustomMetadataDefinitionOfTypeBooleanAssignment copyOf(ICreateCustomMetadataDefinitionOfTypeBooleanAssignment instance)
    {
        if(instance instanceof CreateCustomMetadataDefinitionOfTypeBooleanAssignment)
        {
            return (CreateCustomMetadataDefinitionOfTypeBooleanAssignment) instance;
        }
        return CreateCustomMetadataDefinitionOfTypeBooleanAssignment.builder().from(instance).build();
    }

    /** Creates a builder for {@link CreateCustomMetadataDefinitionOfTypeBooleanAssignment CreateCustomMetadataDefinitionOfTypeBooleanAssignment}.
     * <pre>
     * CreateCustomMetadataDefinitionOfTypeBooleanAssignment.builder()
     *    .input(CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput) // required {@link ICreateCustomMetadataDefinitionOfTypeBooleanAssignment#input() input}
     *    .build();
     * </pre>
     * @return A new CreateCustomMetadataDefinitionOfTypeBooleanAssignment builder
     */
    public static CreateCustomMetadataDefinitionOfTypeBooleanAssignment.Builder builder()
    {
        return new CreateCustomMetadataDefinitionOfTypeBooleanAssignment.Builder();
    }

    /** Builds instances of type {@link CreateCustomMetadataDefinitionOfTypeBooleanAssignment CreateCustomMetadataDefinitionOfTypeBooleanAssignment}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "ICreateCustomMetadataDefinitionOfTypeBooleanAssignment", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder
    {
        private static final long INIT_BIT_INPUT = 0x1L;
        private long initBits = 0x1L;

        @Nullable
        private CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput input;

        private Builder()
        {
        }

        /** Fill a builder with attribute values from the provided {@code ICreateCustomMetadataDefinitionOfTypeBooleanAssignment} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final CreateCustomMetadataDefinitionOfTypeBooleanAssignment.Builder from(ICreateCustomMetadataDefinitionOfTypeBooleanAssignment instance)
        {
            Objects.requireNonNull(instance, "instance");
            input(instance.input());
            return this;
        }

        /** Initializes the value for the {@link ICreateCustomMetadataDefinitionOfTypeBooleanAssignment#input() input} attribute.
         * @param input The value for input
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final CreateCustomMetadataDefinitionOfTypeBooleanAssignment.Builder input(CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput input)
        {
            this.input = Objects.requireNonNull(input, "input");
            this.initBits &= ~INIT_BIT_INPUT;
            return this;
        }

        /** Builds a new {@link CreateCustomMetadataDefinitionOfTypeBooleanAssignment CreateCustomMetadataDefinitionOfTypeBooleanAssignment}.
         * @return An immutable instance of CreateCustomMetadataDefinitionOfTypeBooleanAssignment
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public CreateCustomMetadataDefinitionOfTypeBooleanAssignment build()
        {
            if(this.initBits != 0)
            {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new CreateCustomMetadataDefinitionOfTypeBooleanAssignment(this.input);
        }

        private String formatRequiredAttributesMessage()
        {
            List<String> attributes = new ArrayList<>();
            if((this.initBits & INIT_BIT_INPUT) != 0)
            {
                attributes.add("input");
            }
            return "Cannot build CreateCustomMetadataDefinitionOfTypeBooleanAssignment, some of required attributes are not set " + attributes;
        }
    }
}
