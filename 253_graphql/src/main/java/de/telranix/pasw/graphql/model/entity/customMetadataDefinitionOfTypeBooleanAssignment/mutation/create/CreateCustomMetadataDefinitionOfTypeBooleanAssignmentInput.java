package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.mutation.create;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.EAssignObjectType;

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
@Generated(from = "ICreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput", generator = "Immutables")
public final class CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput implements ICreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput
{
    private final String customMetadataDefinitionOfTypeBooleanId;
    private final EAssignObjectType assignObjectType;
    private final String assignObjectId;
    private final Boolean value;

    private CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput(String customMetadataDefinitionOfTypeBooleanId,
            EAssignObjectType assignObjectType, String assignObjectId, Boolean value)
    {
        this.customMetadataDefinitionOfTypeBooleanId = customMetadataDefinitionOfTypeBooleanId;
        this.assignObjectType = assignObjectType;
        this.assignObjectId = assignObjectId;
        this.value = value;
    }

    @JsonProperty("customMetadataDefinitionOfTypeBooleanId")
    @GraphQLField
    @GraphQLNonNull
    @Override
    public String customMetadataDefinitionOfTypeBooleanId()
    {
        return this.customMetadataDefinitionOfTypeBooleanId;
    }

    @JsonProperty("assignObjectType")
    @GraphQLField
    @GraphQLNonNull
    @Override
    public EAssignObjectType assignObjectType()
    {
        return this.assignObjectType;
    }

    @JsonProperty("assignObjectId")
    @GraphQLField
    @GraphQLNonNull
    @Override
    public String assignObjectId()
    {
        return this.assignObjectId;
    }

    @JsonProperty("value")
    @GraphQLField
    @GraphQLNonNull
    @Override
    public Boolean value()
    {
        return this.value;
    }

    /** Copy the current immutable object by setting a value for the {@link ICreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput#customMetadataDefinitionOfTypeBooleanId() customMetadataDefinitionOfTypeBooleanId} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for customMetadataDefinitionOfTypeBooleanId
     * @return A modified copy of the {@code this} object
     */
    public final CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput withCustomMetadataDefinitionOfTypeBooleanId(String value)
    {
        String newValue = Objects.requireNonNull(value, "customMetadataDefinitionOfTypeBooleanId");
        if(this.customMetadataDefinitionOfTypeBooleanId.equals(newValue))
        {
            return this;
        }
        return new CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput(newValue, this.assignObjectType, this.assignObjectId, this.value);
    }

    /** Copy the current immutable object by setting a value for the {@link ICreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput#assignObjectType() assignObjectType} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for assignObjectType
     * @return A modified copy of the {@code this} object
     */
    public final CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput withAssignObjectType(EAssignObjectType value)
    {
        EAssignObjectType newValue = Objects.requireNonNull(value, "assignObjectType");
        if(this.assignObjectType == newValue)
        {
            return this;
        }
        return new CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput(this.customMetadataDefinitionOfTypeBooleanId, newValue, this.assignObjectId,
                this.value);
    }

    /** Copy the current immutable object by setting a value for the {@link ICreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput#assignObjectId() assignObjectId} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for assignObjectId
     * @return A modified copy of the {@code this} object
     */
    public final CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput withAssignObjectId(String value)
    {
        String newValue = Objects.requireNonNull(value, "assignObjectId");
        if(this.assignObjectId.equals(newValue))
        {
            return this;
        }
        return new CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput(this.customMetadataDefinitionOfTypeBooleanId, this.assignObjectType,
                newValue, this.value);
    }

    /** Copy the current immutable object by setting a value for the {@link ICreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput#value() value} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for value
     * @return A modified copy of the {@code this} object
     */
    public final CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput withValue(Boolean value)
    {
        Boolean newValue = Objects.requireNonNull(value, "value");
        if(this.value.equals(newValue))
        {
            return this;
        }
        return new CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput(this.customMetadataDefinitionOfTypeBooleanId, this.assignObjectType,
                this.assignObjectId, newValue);
    }

    /** This instance is equal to all instances of {@code CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another)
    {
        if(this == another)
        {
            return true;
        }
        return another instanceof CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput
                && equalTo(0, (CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput) another);
    }

    private boolean equalTo(int synthetic, CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput another)
    {
        return this.customMetadataDefinitionOfTypeBooleanId.equals(another.customMetadataDefinitionOfTypeBooleanId)
                && this.assignObjectType.equals(another.assignObjectType) && this.assignObjectId.equals(another.assignObjectId)
                && this.value.equals(another.value);
    }

    /** Computes a hash code from attributes: {@code customMetadataDefinitionOfTypeBooleanId}, {@code assignObjectType}, {@code assignObjectId}, {@code value}.
     * @return hashCode value
     */
    @Override
    public int hashCode()
    {
        int h = 5381;
        h += (h << 5) + this.customMetadataDefinitionOfTypeBooleanId.hashCode();
        h += (h << 5) + this.assignObjectType.hashCode();
        h += (h << 5) + this.assignObjectId.hashCode();
        h += (h << 5) + this.value.hashCode();
        return h;
    }

    /** Prints the immutable value {@code CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString()
    {
        return "CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput{" + "customMetadataDefinitionOfTypeBooleanId="
                + this.customMetadataDefinitionOfTypeBooleanId + ", assignObjectType=" + this.assignObjectType + ", assignObjectId="
                + this.assignObjectId + ", value=" + this.value + "}";
    }

    /** Utility type used to correctly read immutable object from JSON representation.
     * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "ICreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput", generator = "Immutables")
    static final class Json implements ICreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput
    {
        @Nullable
        String customMetadataDefinitionOfTypeBooleanId;
        @Nullable
        EAssignObjectType assignObjectType;
        @Nullable
        String assignObjectId;
        @Nullable
        Boolean value;

        @JsonProperty("customMetadataDefinitionOfTypeBooleanId")
        @GraphQLField
        @GraphQLNonNull
        public void setCustomMetadataDefinitionOfTypeBooleanId(String customMetadataDefinitionOfTypeBooleanId)
        {
            this.customMetadataDefinitionOfTypeBooleanId = customMetadataDefinitionOfTypeBooleanId;
        }

        @JsonProperty("assignObjectType")
        @GraphQLField
        @GraphQLNonNull
        public void setAssignObjectType(EAssignObjectType assignObjectType)
        {
            this.assignObjectType = assignObjectType;
        }

        @JsonProperty("assignObjectId")
        @GraphQLField
        @GraphQLNonNull
        public void setAssignObjectId(String assignObjectId)
        {
            this.assignObjectId = assignObjectId;
        }

        @JsonProperty("value")
        @GraphQLField
        @GraphQLNonNull
        public void setValue(Boolean value)
        {
            this.value = value;
        }

        @Override
        public String customMetadataDefinitionOfTypeBooleanId()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public EAssignObjectType assignObjectType()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String assignObjectId()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Boolean value()
        {
            throw new UnsupportedOperationException();
        }
    }

    /** @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput fromJson(Json json)
    {
        CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput.Builder builder = CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput.builder();
        if(json.customMetadataDefinitionOfTypeBooleanId != null)
        {
            builder.customMetadataDefinitionOfTypeBooleanId(json.customMetadataDefinitionOfTypeBooleanId);
        }
        if(json.assignObjectType != null)
        {
            builder.assignObjectType(json.assignObjectType);
        }
        if(json.assignObjectId != null)
        {
            builder.assignObjectId(json.assignObjectId);
        }
        if(json.value != null)
        {
            builder.value(json.value);
        }
        return builder.build();
    }

    /** Construct a new immutable {@code CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput} instance.
     * @param instance The instance from which to copy values
     * @return A copied immutable CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput instance
     */
    public static CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput copyOf(ICreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput instance)
    {
        if(instance instanceof CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput)
        {
            return (CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput) instance;
        }
        return CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput.builder().from(instance).build();
    }

    /** Creates a builder for {@link CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput}.
     * <pre>
     * CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput.builder()
     *    .customMetadataDefinitionOfTypeBooleanId(String) // required {@link ICreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput#customMetadataDefinitionOfTypeBooleanId() customMetadataDefinitionOfTypeBooleanId}
     *    .assignObjectType(de.telranix.pasw.metadata.api.EAssignObjectType) // required {@link ICreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput#assignObjectType() assignObjectType}
     *    .assignObjectId(String) // required {@link ICreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput#assignObjectId() assignObjectId}
     *    .value(Boolean) // required {@link ICreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput#value() value}
     *    .build();
     * </pre>
     * @return A new CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput builder
     */
    public static CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput.Builder builder()
    {
        return new CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput.Builder();
    }

    /** Builds instances of type {@link CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "ICreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder
    {
        private static final long INIT_BIT_CUSTOM_METADATA_DEFINITION_OF_TYPE_BOOLEAN_ID = 0x1L;
        private static final long INIT_BIT_ASSIGN_OBJECT_TYPE = 0x2L;
        private static final long INIT_BIT_ASSIGN_OBJECT_ID = 0x4L;
        private static final long INIT_BIT_VALUE = 0x8L;
        private long initBits = 0xfL;

        @Nullable
        private String customMetadataDefinitionOfTypeBooleanId;
        @Nullable
        private EAssignObjectType assignObjectType;
        @Nullable
        private String assignObjectId;
        @Nullable
        private Boolean value;

        private Builder()
        {
        }

        /** Fill a builder with attribute values from the provided {@code ICreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput.Builder from(ICreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput instance)
        {
            Objects.requireNonNull(instance, "instance");
            customMetadataDefinitionOfTypeBooleanId(instance.customMetadataDefinitionOfTypeBooleanId());
            assignObjectType(instance.assignObjectType());
            assignObjectId(instance.assignObjectId());
            value(instance.value());
            return this;
        }

        /** Initializes the value for the {@link ICreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput#customMetadataDefinitionOfTypeBooleanId() customMetadataDefinitionOfTypeBooleanId} attribute.
         * @param customMetadataDefinitionOfTypeBooleanId The value for customMetadataDefinitionOfTypeBooleanId
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("customMetadataDefinitionOfTypeBooleanId")
        @CanIgnoreReturnValue
        public final CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput.Builder customMetadataDefinitionOfTypeBooleanId(String customMetadataDefinitionOfTypeBooleanId)
        {
            this.customMetadataDefinitionOfTypeBooleanId = Objects.requireNonNull(customMetadataDefinitionOfTypeBooleanId, "customMetadataDefinitionOfTypeBooleanId");
            this.initBits &= ~INIT_BIT_CUSTOM_METADATA_DEFINITION_OF_TYPE_BOOLEAN_ID;
            return this;
        }

        /** Initializes the value for the {@link ICreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput#assignObjectType() assignObjectType} attribute.
         * @param assignObjectType The value for assignObjectType
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("assignObjectType")
        @CanIgnoreReturnValue
        public final CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput.Builder assignObjectType(EAssignObjectType assignObjectType)
        {
            this.assignObjectType = Objects.requireNonNull(assignObjectType, "assignObjectType");
            this.initBits &= ~INIT_BIT_ASSIGN_OBJECT_TYPE;
            return this;
        }

        /** Initializes the value for the {@link ICreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput#assignObjectId() assignObjectId} attribute.
         * @param assignObjectId The value for assignObjectId
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("assignObjectId")
        @CanIgnoreReturnValue
        public final CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput.Builder assignObjectId(String assignObjectId)
        {
            this.assignObjectId = Objects.requireNonNull(assignObjectId, "assignObjectId");
            this.initBits &= ~INIT_BIT_ASSIGN_OBJECT_ID;
            return this;
        }

        /** Initializes the value for the {@link ICreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput#value() value} attribute.
         * @param value The value for value
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("value")
        @CanIgnoreReturnValue
        public final CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput.Builder value(Boolean value)
        {
            this.value = Objects.requireNonNull(value, "value");
            this.initBits &= ~INIT_BIT_VALUE;
            return this;
        }

        /** Builds a new {@link CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput}.
         * @return An immutable instance of CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput build()
        {
            if(this.initBits != 0)
            {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput(this.customMetadataDefinitionOfTypeBooleanId, this.assignObjectType,
                    this.assignObjectId, this.value);
        }

        private String formatRequiredAttributesMessage()
        {
            List<String> attributes = new ArrayList<>();
            if((this.initBits & INIT_BIT_CUSTOM_METADATA_DEFINITION_OF_TYPE_BOOLEAN_ID) != 0)
            {
                attributes.add("customMetadataDefinitionOfTypeBooleanId");
            }
            if((this.initBits & INIT_BIT_ASSIGN_OBJECT_TYPE) != 0)
            {
                attributes.add("assignObjectType");
            }
            if((this.initBits & INIT_BIT_ASSIGN_OBJECT_ID) != 0)
            {
                attributes.add("assignObjectId");
            }
            if((this.initBits & INIT_BIT_VALUE) != 0)
            {
                attributes.add("value");
            }
            return "Cannot build CreateCustomMetadataDefinitionOfTypeBooleanAssignmentInput, some of required attributes are not set " + attributes;
        }
    }
}
