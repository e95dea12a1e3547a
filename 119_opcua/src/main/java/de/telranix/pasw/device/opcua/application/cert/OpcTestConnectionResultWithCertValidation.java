package de.telranix.pasw.device.opcua.application.cert;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Accessor for the cert validation for the test connection result.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class OpcTestConnectionResultWithCertValidation
        implements IOpcTestConnectionResultWithCertValidation {

    /**
     * A null here is kept as its own value, distinct from an empty string or false. equals,
     * hashCode and toString all treat null as a separate state, and the with methods create a new
     * instance when switching between null and a value.
     */
    @Nullable
    private final String certificateCheckSelfSigned;
    @Nullable
    private final String certificateCheckSignature;
    @Nullable
    private final Boolean certificateCheckSignatureState;
    @Nullable
    private final String certificateCheckUri;
    @Nullable
    private final Boolean certificateCheckUriState;
    @Nullable
    private final String certificateCheckValidity;
    @Nullable
    private final Boolean certificateCheckValidityState;
    @Nullable
    private final String certDetails;
    /**
     * A primitive, so unlike the other fields it can never be null. Its default of false is never
     * used silently, because the builder and fromJson both require it to be set.
     */
    private final boolean isAccepted;

    /**
     * No validation happens here. Every field except isAccepted may be null, and the only checked
     * rule (isAccepted was given) is enforced earlier, in Builder.build(). The constructor is
     * private, so instances come only from the builder, the with methods and fromJson.
     */
    private OpcTestConnectionResultWithCertValidation(
            @Nullable String certificateCheckSelfSigned,
            @Nullable String certificateCheckSignature,
            @Nullable Boolean certificateCheckSignatureState,
            @Nullable String certificateCheckUri,
            @Nullable Boolean certificateCheckUriState,
            @Nullable String certificateCheckValidity,
            @Nullable Boolean certificateCheckValidityState,
            @Nullable String certDetails,
            boolean isAccepted) {
        this.certificateCheckSelfSigned = certificateCheckSelfSigned;
        this.certificateCheckSignature = certificateCheckSignature;
        this.certificateCheckSignatureState = certificateCheckSignatureState;
        this.certificateCheckUri = certificateCheckUri;
        this.certificateCheckUriState = certificateCheckUriState;
        this.certificateCheckValidity = certificateCheckValidity;
        this.certificateCheckValidityState = certificateCheckValidityState;
        this.certDetails = certDetails;
        this.isAccepted = isAccepted;
    }

    /**
     * @return the result of the self signing check, possibly {@code null}
     */
    @JsonProperty("certificateCheckSelfSigned")
    @Nullable
    @Override
    public String certificateCheckSelfSigned() {
        return certificateCheckSelfSigned;
    }

    /**
     * @return the result of the signature check, possibly {@code null}
     */
    @JsonProperty("certificateCheckSignature")
    @Nullable
    @Override
    public String certificateCheckSignature() {
        return certificateCheckSignature;
    }

    /**
     * @return the state of the signature check, possibly {@code null}
     */
    @JsonProperty("certificateCheckSignatureState")
    @Nullable
    @Override
    public Boolean certificateCheckSignatureState() {
        return certificateCheckSignatureState;
    }

    /**
     * @return the result of the URI check, possibly {@code null}
     */
    @JsonProperty("certificateCheckUri")
    @Nullable
    @Override
    public String certificateCheckUri() {
        return certificateCheckUri;
    }

    /**
     * @return the state of the URI check, possibly {@code null}
     */
    @JsonProperty("certificateCheckUriState")
    @Nullable
    @Override
    public Boolean certificateCheckUriState() {
        return certificateCheckUriState;
    }

    /**
     * @return the result of the validity check, possibly {@code null}
     */
    @JsonProperty("certificateCheckValidity")
    @Nullable
    @Override
    public String certificateCheckValidity() {
        return certificateCheckValidity;
    }

    /**
     * @return the state of the validity check, possibly {@code null}
     */
    @JsonProperty("certificateCheckValidityState")
    @Nullable
    @Override
    public Boolean certificateCheckValidityState() {
        return certificateCheckValidityState;
    }

    /**
     * @return the certificate details, possibly {@code null}
     */
    @JsonProperty("certDetails")
    @Nullable
    @Override
    public String certDetails() {
        return certDetails;
    }

    /**
     * @return whether the connection is accepted
     */
    @JsonProperty("isAccepted")
    @Override
    public boolean isAccepted() {
        // The explicit "isAccepted" name on this getter keeps the serialized key equal to the one
        // the Json setter reads. Jackson would otherwise name a boolean "is" getter "accepted",
        // and the output could not be read back.
        return isAccepted;
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link IOpcTestConnectionResultWithCertValidation#certificateCheckSelfSigned()}
     * attribute. A value strict equality check is used to prevent copy of the same
     * value by returning {@code this}.
     * 
     * @param value
     *        A new value for certificateCheckSelfSigned (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final OpcTestConnectionResultWithCertValidation withCertificateCheckSelfSigned(
            @Nullable String value) {
        // Objects.equals is null-safe on both sides. When the value is unchanged, the same
        // instance comes back, so callers must not count on receiving a distinct object.
        if (Objects.equals(this.certificateCheckSelfSigned, value))
            return this;
        return new OpcTestConnectionResultWithCertValidation(value, this.certificateCheckSignature,
                this.certificateCheckSignatureState, this.certificateCheckUri,
                this.certificateCheckUriState, this.certificateCheckValidity,
                this.certificateCheckValidityState, this.certDetails, this.isAccepted);
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link IOpcTestConnectionResultWithCertValidation#certificateCheckSignature()}
     * attribute. A value strict equality check is used to prevent copy of the same
     * value by returning {@code this}.
     * 
     * @param value
     *        A new value for certificateCheckSignature (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final OpcTestConnectionResultWithCertValidation withCertificateCheckSignature(
            @Nullable String value) {
        if (Objects.equals(this.certificateCheckSignature, value))
            return this;
        return new OpcTestConnectionResultWithCertValidation(this.certificateCheckSelfSigned, value,
                this.certificateCheckSignatureState, this.certificateCheckUri,
                this.certificateCheckUriState, this.certificateCheckValidity,
                this.certificateCheckValidityState, this.certDetails, this.isAccepted);
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link IOpcTestConnectionResultWithCertValidation#certificateCheckSignatureState()}
     * attribute. A value strict equality check is used to prevent copy of the same
     * value by returning {@code this}.
     * 
     * @param value
     *        A new value for certificateCheckSignatureState (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final OpcTestConnectionResultWithCertValidation withCertificateCheckSignatureState(
            @Nullable Boolean value) {
        // Boolean values are compared by value, not identity, so passing a new Boolean equal to
        // the current one still returns this. Going from null to false counts as a change.
        if (Objects.equals(this.certificateCheckSignatureState, value))
            return this;
        return new OpcTestConnectionResultWithCertValidation(this.certificateCheckSelfSigned,
                this.certificateCheckSignature, value, this.certificateCheckUri,
                this.certificateCheckUriState, this.certificateCheckValidity,
                this.certificateCheckValidityState, this.certDetails, this.isAccepted);
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link IOpcTestConnectionResultWithCertValidation#certificateCheckUri()}
     * attribute. A value strict equality check is used to prevent copy of the same
     * value by returning {@code this}.
     * 
     * @param value
     *        A new value for certificateCheckUri (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final OpcTestConnectionResultWithCertValidation withCertificateCheckUri(
            @Nullable String value) {
        if (Objects.equals(this.certificateCheckUri, value))
            return this;
        return new OpcTestConnectionResultWithCertValidation(this.certificateCheckSelfSigned,
                this.certificateCheckSignature, this.certificateCheckSignatureState, value,
                this.certificateCheckUriState, this.certificateCheckValidity,
                this.certificateCheckValidityState, this.certDetails, this.isAccepted);
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link IOpcTestConnectionResultWithCertValidation#certificateCheckUriState()}
     * attribute. A value strict equality check is used to prevent copy of the same
     * value by returning {@code this}.
     * 
     * @param value
     *        A new value for certificateCheckUriState (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final OpcTestConnectionResultWithCertValidation withCertificateCheckUriState(
            @Nullable Boolean value) {
        if (Objects.equals(this.certificateCheckUriState, value))
            return this;
        return new OpcTestConnectionResultWithCertValidation(this.certificateCheckSelfSigned,
                this.certificateCheckSignature, this.certificateCheckSignatureState,
                this.certificateCheckUri, value, this.certificateCheckValidity,
                this.certificateCheckValidityState, this.certDetails, this.isAccepted);
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link IOpcTestConnectionResultWithCertValidation#certificateCheckValidity()}
     * attribute. A value strict equality check is used to prevent copy of the same
     * value by returning {@code this}.
     * 
     * @param value
     *        A new value for certificateCheckValidity (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final OpcTestConnectionResultWithCertValidation withCertificateCheckValidity(
            @Nullable String value) {
        if (Objects.equals(this.certificateCheckValidity, value))
            return this;
        return new OpcTestConnectionResultWithCertValidation(this.certificateCheckSelfSigned,
                this.certificateCheckSignature, this.certificateCheckSignatureState,
                this.certificateCheckUri, this.certificateCheckUriState, value,
                this.certificateCheckValidityState, this.certDetails, this.isAccepted);
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link IOpcTestConnectionResultWithCertValidation#certificateCheckValidityState()}
     * attribute. A value strict equality check is used to prevent copy of the same
     * value by returning {@code this}.
     * 
     * @param value
     *        A new value for certificateCheckValidityState (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final OpcTestConnectionResultWithCertValidation withCertificateCheckValidityState(
            @Nullable Boolean value) {
        if (Objects.equals(this.certificateCheckValidityState, value))
            return this;
        return new OpcTestConnectionResultWithCertValidation(this.certificateCheckSelfSigned,
                this.certificateCheckSignature, this.certificateCheckSignatureState,
                this.certificateCheckUri, this.certificateCheckUriState, this.certificateCheckValidity,
                value, this.certDetails, this.isAccepted);
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link IOpcTestConnectionResultWithCertValidation#certDetails()} attribute. A
     * value strict equality check is used to prevent copy of the same value by
     * returning {@code this}.
     * 
     * @param value
     *        A new value for certDetails (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final OpcTestConnectionResultWithCertValidation withCertDetails(@Nullable String value) {
        if (Objects.equals(this.certDetails, value))
            return this;
        return new OpcTestConnectionResultWithCertValidation(this.certificateCheckSelfSigned,
                this.certificateCheckSignature, this.certificateCheckSignatureState,
                this.certificateCheckUri, this.certificateCheckUriState, this.certificateCheckValidity,
                this.certificateCheckValidityState, value, this.isAccepted);
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link IOpcTestConnectionResultWithCertValidation#isAccepted()} attribute. A
     * value equality check is used to prevent copy of the same value by returning
     * {@code this}.
     * 
     * @param value
     *        A new value for isAccepted
     * @return A modified copy of the {@code this} object
     */
    public final OpcTestConnectionResultWithCertValidation withIsAccepted(boolean value) {
        // The primitive comparison cannot involve null, so true and false are the only cases.
        if (this.isAccepted == value)
            return this;
        return new OpcTestConnectionResultWithCertValidation(this.certificateCheckSelfSigned,
                this.certificateCheckSignature, this.certificateCheckSignatureState,
                this.certificateCheckUri, this.certificateCheckUriState, this.certificateCheckValidity,
                this.certificateCheckValidityState, this.certDetails, value);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        // Identity shortcut. A null argument fails the instanceof test and gives false, and Json
        // instances are never equal to this class.
        if (this == another)
            return true;
        return another instanceof OpcTestConnectionResultWithCertValidation
                && equalTo((OpcTestConnectionResultWithCertValidation) another);
    }

    private boolean equalTo(OpcTestConnectionResultWithCertValidation another) {
        // Compares every field, each nullable one through Objects.equals so that two nulls match.
        // This list must stay in step with hashCode and with the constructor's fields.
        return Objects.equals(this.certificateCheckSelfSigned, another.certificateCheckSelfSigned)
                && Objects.equals(this.certificateCheckSignature, another.certificateCheckSignature)
                && Objects.equals(this.certificateCheckSignatureState,
                        another.certificateCheckSignatureState)
                && Objects.equals(this.certificateCheckUri, another.certificateCheckUri)
                && Objects.equals(this.certificateCheckUriState, another.certificateCheckUriState)
                && Objects.equals(this.certificateCheckValidity, another.certificateCheckValidity)
                && Objects.equals(this.certificateCheckValidityState,
                        another.certificateCheckValidityState)
                && Objects.equals(this.certDetails, another.certDetails)
                && this.isAccepted == another.isAccepted;
    }

    /**
     * Computes a hash code from attributes: {@code certificateCheckSelfSigned},
     * {@code certificateCheckSignature}, {@code certificateCheckSignatureState},
     * {@code certificateCheckUri}, {@code certificateCheckUriState},
     * {@code certificateCheckValidity}, {@code certificateCheckValidityState},
     * {@code certDetails}, {@code isAccepted}.
     * 
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Each step computes h = 33 * h + fieldHash, because h + (h << 5) is h + 32h. For example,
        // 5381 with a field hash of 7 gives 5381 + 172192 + 7 = 177580. The int arithmetic wraps
        // silently on overflow, which is fine for a hash. It covers exactly the fields compared in
        // equalTo, so equal objects get equal hashes; a field added to one must be added to the
        // other.
        int h = 5381;
        h += (h << 5) + Objects.hashCode(certificateCheckSelfSigned);
        h += (h << 5) + Objects.hashCode(certificateCheckSignature);
        // Objects.hashCode yields 0 for null, so a null state and a missing value hash the same
        // way. Equality still tells null apart from false.
        h += (h << 5) + Objects.hashCode(certificateCheckSignatureState);
        h += (h << 5) + Objects.hashCode(certificateCheckUri);
        h += (h << 5) + Objects.hashCode(certificateCheckUriState);
        h += (h << 5) + Objects.hashCode(certificateCheckValidity);
        h += (h << 5) + Objects.hashCode(certificateCheckValidityState);
        h += (h << 5) + Objects.hashCode(certDetails);
        // Boolean.hashCode gives 1231 for true and 1237 for false, so isAccepted changes the final
        // value.
        h += (h << 5) + Boolean.hashCode(isAccepted);
        return h;
    }

    /**
     * Prints the immutable value
     * {@code OpcTestConnectionResultWithCertValidation} with attribute values.
     * 
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        // Null fields print as "null". certDetails is printed in full, so the length of this
        // string grows with it.
        return "OpcTestConnectionResultWithCertValidation{"
                + "certificateCheckSelfSigned=" + certificateCheckSelfSigned
                + ", certificateCheckSignature=" + certificateCheckSignature
                + ", certificateCheckSignatureState=" + certificateCheckSignatureState
                + ", certificateCheckUri=" + certificateCheckUri
                + ", certificateCheckUriState=" + certificateCheckUriState
                + ", certificateCheckValidity=" + certificateCheckValidity
                + ", certificateCheckValidityState=" + certificateCheckValidityState
                + ", certDetails=" + certDetails
                + ", isAccepted=" + isAccepted
                + "}";
    }

    /**
     * @deprecated use {@link #fromJson(Json) fromJson} for creation (can not mark
     *             <em>private</em> because used by Jackson)
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    static final class Json implements
            IOpcTestConnectionResultWithCertValidation {
        /**
         * The fields are package-private so fromJson can read them directly. fieldVisibility NONE
         * keeps Jackson from binding them, so input reaches them only through the annotated
         * setters below.
         */
        @Nullable
        String certificateCheckSelfSigned;
        @Nullable
        String certificateCheckSignature;
        @Nullable
        Boolean certificateCheckSignatureState;
        @Nullable
        String certificateCheckUri;
        @Nullable
        Boolean certificateCheckUriState;
        @Nullable
        String certificateCheckValidity;
        @Nullable
        Boolean certificateCheckValidityState;
        @Nullable
        String certDetails;
        boolean isAccepted;
        /**
         * Records whether the JSON input contained "isAccepted" at all. The primitive field alone
         * cannot tell an absent key from an explicit false. fromJson uses this flag so that a
         * document without "isAccepted" reaches build() with the required bit still set and fails
         * with IllegalStateException instead of defaulting to false.
         */
        boolean isAcceptedIsSet;

        @JsonProperty("certificateCheckSelfSigned")
        public void setCertificateCheckSelfSigned(@Nullable String certificateCheckSelfSigned) {
            this.certificateCheckSelfSigned = certificateCheckSelfSigned;
        }

        @JsonProperty("certificateCheckSignature")
        public void setCertificateCheckSignature(@Nullable String certificateCheckSignature) {
            this.certificateCheckSignature = certificateCheckSignature;
        }

        @JsonProperty("certificateCheckSignatureState")
        public void setCertificateCheckSignatureState(@Nullable Boolean certificateCheckSignatureState) {
            this.certificateCheckSignatureState = certificateCheckSignatureState;
        }

        @JsonProperty("certificateCheckUri")
        public void setCertificateCheckUri(@Nullable String certificateCheckUri) {
            this.certificateCheckUri = certificateCheckUri;
        }

        @JsonProperty("certificateCheckUriState")
        public void setCertificateCheckUriState(@Nullable Boolean certificateCheckUriState) {
            this.certificateCheckUriState = certificateCheckUriState;
        }

        @JsonProperty("certificateCheckValidity")
        public void setCertificateCheckValidity(@Nullable String certificateCheckValidity) {
            this.certificateCheckValidity = certificateCheckValidity;
        }

        @JsonProperty("certificateCheckValidityState")
        public void setCertificateCheckValidityState(@Nullable Boolean certificateCheckValidityState) {
            this.certificateCheckValidityState = certificateCheckValidityState;
        }

        @JsonProperty("certDetails")
        public void setCertDetails(@Nullable String certDetails) {
            this.certDetails = certDetails;
        }

        @JsonProperty("isAccepted")
        public void setIsAccepted(boolean isAccepted) {
            this.isAccepted = isAccepted;
            // Setting the flag here is what lets fromJson pass isAccepted on to the builder.
            // Without it, even valid input carrying "isAccepted" would fail in build().
            this.isAcceptedIsSet = true;
        }

        /**
         * This class only carries parsed values into fromJson, which reads its fields directly.
         * Every accessor throws UnsupportedOperationException, so passing a Json instance to
         * copyOf or Builder.from fails on the first accessor call.
         */
        @Override
        public String certificateCheckSelfSigned() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String certificateCheckSignature() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Boolean certificateCheckSignatureState() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String certificateCheckUri() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Boolean certificateCheckUriState() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String certificateCheckValidity() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Boolean certificateCheckValidityState() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String certDetails() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isAccepted() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * @param json
     *        A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated This creator is only used by Jackson library
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static OpcTestConnectionResultWithCertValidation fromJson(Json json) {
        // Jackson first binds the whole JSON object into Json (delegating mode) and then this
        // method turns it into the immutable value. That way the required-attribute check in
        // build() also applies to deserialized input.
        Builder builder = OpcTestConnectionResultWithCertValidation.builder();
        // Null fields are skipped rather than passed on. Since a fresh builder already holds null
        // for each of them, a JSON null and a missing key both end up as null in the result.
        if (json.certificateCheckSelfSigned != null) {
            builder.certificateCheckSelfSigned(json.certificateCheckSelfSigned);
        }
        if (json.certificateCheckSignature != null) {
            builder.certificateCheckSignature(json.certificateCheckSignature);
        }
        if (json.certificateCheckSignatureState != null) {
            builder.certificateCheckSignatureState(json.certificateCheckSignatureState);
        }
        if (json.certificateCheckUri != null) {
            builder.certificateCheckUri(json.certificateCheckUri);
        }
        if (json.certificateCheckUriState != null) {
            builder.certificateCheckUriState(json.certificateCheckUriState);
        }
        if (json.certificateCheckValidity != null) {
            builder.certificateCheckValidity(json.certificateCheckValidity);
        }
        if (json.certificateCheckValidityState != null) {
            builder.certificateCheckValidityState(json.certificateCheckValidityState);
        }
        if (json.certDetails != null) {
            builder.certDetails(json.certDetails);
        }
        // isAccepted is forwarded only when its setter ran. When it was absent, the required bit
        // stays set and build() throws IllegalStateException naming "isAccepted".
        if (json.isAcceptedIsSet) {
            builder.isAccepted(json.isAccepted);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link IOpcTestConnectionResultWithCertValidation} value.
     * Uses accessors to get values to initialize the new immutable instance. If an
     * instance is already immutable, it is returned as is.
     * 
     * @param instance
     *        The instance to copy
     * @return A copied immutable OpcTestConnectionResultWithCertValidation instance
     */
    public static OpcTestConnectionResultWithCertValidation copyOf(
            IOpcTestConnectionResultWithCertValidation instance) {
        // Instances of this class are returned unchanged, not copied. Any other implementation is
        // read once through its accessors; one whose accessors throw, such as Json, makes this
        // fail.
        if (instance instanceof OpcTestConnectionResultWithCertValidation) {
            return (OpcTestConnectionResultWithCertValidation) instance;
        }
        // The builder's null-skipping in from() makes no difference here because the builder is
        // fresh, so the copy matches the source field for field.
        return OpcTestConnectionResultWithCertValidation.builder().from(instance).build();
    }

    /**
     * Creates a builder for {@link OpcTestConnectionResultWithCertValidation
     * OpcTestConnectionResultWithCertValidation}.
     * 
     * <pre>
     * OpcTestConnectionResultWithCertValidation.builder()
     *    .certificateCheckSelfSigned(java.lang.String | null) // nullable 
     *    .certificateCheckSignature(java.lang.String | null) // nullable 
     *    .certificateCheckSignatureState(Boolean | null) // nullable 
     *    .certificateCheckUri(java.lang.String | null) // nullable 
     *    .certificateCheckUriState(Boolean | null) // nullable 
     *    .certificateCheckValidity(java.lang.String | null) // nullable 
     *    .certificateCheckValidityState(Boolean | null) // nullable 
     *    .certDetails(java.lang.String | null) // nullable 
     *    .isAccepted(boolean) // required isAccepted 
     *    .build();
     * </pre>
     * 
     * @return A new OpcTestConnectionResultWithCertValidation builder
     */
    public static Builder builder() {
        // Every builder starts empty with the isAccepted bit set, so build() fails until
        // isAccepted() or from() has been called.
        return new Builder();
    }

    /**
     * Builds instances of type {@link OpcTestConnectionResultWithCertValidation
     * OpcTestConnectionResultWithCertValidation}. Initialize attributes and then
     * invoke the {@link #build()} method to create an immutable instance.
     * 
     * <p>
     * <em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @NotThreadSafe
    public static final class Builder {
        /**
         * One bit per required attribute; isAccepted is the only one. initBits starts with the bit
         * set and isAccepted() clears it. build() accepts only when every bit is cleared, i.e.
         * initBits == 0.
         */
        private static final long INIT_BIT_IS_ACCEPTED = 0x1L;
        private long initBits = 0x1L;

        @Nullable
        private String certificateCheckSelfSigned;
        @Nullable
        private String certificateCheckSignature;
        @Nullable
        private Boolean certificateCheckSignatureState;
        @Nullable
        private String certificateCheckUri;
        @Nullable
        private Boolean certificateCheckUriState;
        @Nullable
        private String certificateCheckValidity;
        @Nullable
        private Boolean certificateCheckValidityState;
        @Nullable
        private String certDetails;
        private boolean isAccepted;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code
         * IOpcTestConnectionResultWithCertValidation} instance. Regular attribute values
         * will be replaced with those from the given instance. Absent optional values
         * will not replace present values.
         * 
         * @param instance
         *        The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder from(IOpcTestConnectionResultWithCertValidation instance) {
            // A null instance fails fast with a NullPointerException whose message is "instance".
            // copyOf relies on this, since its instanceof test lets null fall through to here.
            Objects.requireNonNull(instance, "instance");
            // Each nullable attribute is copied only when non-null. A value already set on this
            // builder therefore survives when the source returns null for it, so from() merges
            // rather than replaces.
            String certificateCheckSelfSignedValue = instance.certificateCheckSelfSigned();
            if (certificateCheckSelfSignedValue != null) {
                certificateCheckSelfSigned(certificateCheckSelfSignedValue);
            }
            String certificateCheckSignatureValue = instance.certificateCheckSignature();
            if (certificateCheckSignatureValue != null) {
                certificateCheckSignature(certificateCheckSignatureValue);
            }
            Boolean certificateCheckSignatureStateValue = instance.certificateCheckSignatureState();
            if (certificateCheckSignatureStateValue != null) {
                certificateCheckSignatureState(certificateCheckSignatureStateValue);
            }
            String certificateCheckUriValue = instance.certificateCheckUri();
            if (certificateCheckUriValue != null) {
                certificateCheckUri(certificateCheckUriValue);
            }
            Boolean certificateCheckUriStateValue = instance.certificateCheckUriState();
            if (certificateCheckUriStateValue != null) {
                certificateCheckUriState(certificateCheckUriStateValue);
            }
            String certificateCheckValidityValue = instance.certificateCheckValidity();
            if (certificateCheckValidityValue != null) {
                certificateCheckValidity(certificateCheckValidityValue);
            }
            Boolean certificateCheckValidityStateValue = instance.certificateCheckValidityState();
            if (certificateCheckValidityStateValue != null) {
                certificateCheckValidityState(certificateCheckValidityStateValue);
            }
            String certDetailsValue = instance.certDetails();
            if (certDetailsValue != null) {
                certDetails(certDetailsValue);
            }
            // isAccepted is a primitive with no absent state, so it is always copied. This also
            // clears the required bit, which makes a builder filled by from() always buildable.
            isAccepted(instance.isAccepted());
            return this;
        }

        /**
         * Initializes the value for the
         * {@link IOpcTestConnectionResultWithCertValidation#certificateCheckSelfSigned()
         * certificateCheckSelfSigned} attribute.
         * 
         * @param certificateCheckSelfSigned
         *        (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("certificateCheckSelfSigned")
        @CanIgnoreReturnValue
        public final Builder certificateCheckSelfSigned(@Nullable String certificateCheckSelfSigned) {
            this.certificateCheckSelfSigned = certificateCheckSelfSigned;
            return this;
        }

        /**
         * Initializes the value for the
         * {@link IOpcTestConnectionResultWithCertValidation#certificateCheckSignature()
         * certificateCheckSignature} attribute.
         * 
         * @param certificateCheckSignature
         *        (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("certificateCheckSignature")
        @CanIgnoreReturnValue
        public final Builder certificateCheckSignature(@Nullable String certificateCheckSignature) {
            this.certificateCheckSignature = certificateCheckSignature;
            return this;
        }

        /**
         * Initializes the value for the
         * {@link IOpcTestConnectionResultWithCertValidation#certificateCheckSignatureState()
         * certificateCheckSignatureState} attribute.
         * 
         * @param certificateCheckSignatureState
         *        (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("certificateCheckSignatureState")
        @CanIgnoreReturnValue
        public final Builder certificateCheckSignatureState(@Nullable Boolean certificateCheckSignatureState) {
            this.certificateCheckSignatureState = certificateCheckSignatureState;
            return this;
        }

        /**
         * Initializes the value for the
         * {@link IOpcTestConnectionResultWithCertValidation#certificateCheckUri()
         * certificateCheckUri} attribute.
         * 
         * @param certificateCheckUri
         *        (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("certificateCheckUri")
        @CanIgnoreReturnValue
        public final Builder certificateCheckUri(@Nullable String certificateCheckUri) {
            this.certificateCheckUri = certificateCheckUri;
            return this;
        }

        /**
         * Initializes the value for the
         * {@link IOpcTestConnectionResultWithCertValidation#certificateCheckUriState()
         * certificateCheckUriState} attribute.
         * 
         * @param certificateCheckUriState
         *        (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("certificateCheckUriState")
        @CanIgnoreReturnValue
        public final Builder certificateCheckUriState(@Nullable Boolean certificateCheckUriState) {
            this.certificateCheckUriState = certificateCheckUriState;
            return this;
        }

        /**
         * Initializes the value for the
         * {@link IOpcTestConnectionResultWithCertValidation#certificateCheckValidity()
         * certificateCheckValidity} attribute.
         * 
         * @param certificateCheckValidity
         *        (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("certificateCheckValidity")
        @CanIgnoreReturnValue
        public final Builder certificateCheckValidity(@Nullable String certificateCheckValidity) {
            this.certificateCheckValidity = certificateCheckValidity;
            return this;
        }

        /**
         * Initializes the value for the
         * {@link IOpcTestConnectionResultWithCertValidation#certificateCheckValidityState()
         * certificateCheckValidityState} attribute.
         * 
         * @param certificateCheckValidityState
         *        (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("certificateCheckValidityState")
        @CanIgnoreReturnValue
        public final Builder certificateCheckValidityState(@Nullable Boolean certificateCheckValidityState) {
            this.certificateCheckValidityState = certificateCheckValidityState;
            return this;
        }

        /**
         * Initializes the value for the
         * {@link IOpcTestConnectionResultWithCertValidation#certDetails() certDetails}
         * attribute.
         * 
         * @param certDetails
         *        (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("certDetails")
        @CanIgnoreReturnValue
        public final Builder certDetails(@Nullable String certDetails) {
            this.certDetails = certDetails;
            return this;
        }

        /**
         * Initializes the value for the
         * {@link IOpcTestConnectionResultWithCertValidation#isAccepted() isAccepted}
         * attribute.
         * 
         * @param isAccepted
         *        The value for isAccepted
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("isAccepted")
        @CanIgnoreReturnValue
        public final Builder isAccepted(boolean isAccepted) {
            this.isAccepted = isAccepted;
            // Clears the required bit even when the value is false, so an explicit false counts as
            // set. Calling this more than once is harmless, and the last value wins.
            initBits &= ~INIT_BIT_IS_ACCEPTED;
            return this;
        }

        /**
         * Builds a new {@link OpcTestConnectionResultWithCertValidation
         * OpcTestConnectionResultWithCertValidation}.
         * 
         * @return An immutable instance of OpcTestConnectionResultWithCertValidation
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public OpcTestConnectionResultWithCertValidation build() {
            // A nonzero initBits means isAccepted() was never called on this builder, neither
            // directly nor through from().
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            // The arguments are passed by position and most neighbours share a type (String or
            // Boolean), so reordering them here or in the constructor still compiles but silently
            // moves values between fields. Keep the order identical to the constructor's parameter
            // list.
            return new OpcTestConnectionResultWithCertValidation(
                    certificateCheckSelfSigned, certificateCheckSignature, certificateCheckSignatureState,
                    certificateCheckUri, certificateCheckUriState, certificateCheckValidity,
                    certificateCheckValidityState, certDetails, isAccepted);
        }

        private String formatRequiredAttributesMessage() {
            // Lists the names of the required attributes still unset. With isAccepted missing the
            // message ends in "[isAccepted]".
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_IS_ACCEPTED) != 0)
                attributes.add("isAccepted");
            return "Cannot build OpcTestConnectionResultWithCertValidation, some of required attributes are not set "
                    + attributes;
        }
    }
}
