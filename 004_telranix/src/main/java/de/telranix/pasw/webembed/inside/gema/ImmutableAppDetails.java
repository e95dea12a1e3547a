/*
 * Holds a fixed set of app attributes behind the AppDetails accessors, with a Jackson property
 * name on each getter so JSON output uses those keys. Values reach an instance only through
 * Builder: its setters reject nulls and collect values, build() checks that every required
 * attribute was set, and the private constructor copies them over. The same Builder can keep being
 * changed and can build further instances without affecting ones already built. equals, hashCode
 * and toString cover all ten fields.
 */
package de.telranix.pasw.webembed.inside.gema;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Immutable implementation of {@link AppDetails}, in the form the Immutables processor generates
 * (the build runs no Immutables processor).
 * <p>
 * Use the builder to create immutable instances: {@code ImmutableAppDetails.builder()}. All
 * attributes but {@code preview} are required; {@code build()} throws IllegalStateException if one
 * is missing.
 */
public final class ImmutableAppDetails implements AppDetails {

    private final String icon;
    /**
     * The only field that may hold null, which is why equals compares it with Objects.equals while
     * the others call equals directly.
     */
    private final @Nullable String preview;
    private final String name;
    private final String id;
    private final String image;
    private final String articleNumber;
    /**
     * Keeps the insertion order of the builder's puts and is exposed only as a read-only view.
     */
    private final Map<String, String> devices;
    private final String company;
    private final String companyId;
    private final boolean standalone;

    private ImmutableAppDetails(Builder builder) {
        this.icon = builder.icon;
        this.preview = builder.preview;
        this.name = builder.name;
        this.id = builder.id;
        this.image = builder.image;
        this.articleNumber = builder.articleNumber;
        // The copy detaches the instance from the builder's map, which stays in use: after
        // putDevices("a","1"), build(), putDevices("b","2"), the first instance still holds only
        // "a".
        this.devices = Collections.unmodifiableMap(new LinkedHashMap<>(builder.devices));
        this.company = builder.company;
        this.companyId = builder.companyId;
        this.standalone = builder.standalone;
    }

    @JsonProperty("icon")
    @Override
    public String icon() {
        return icon;
    }

    @JsonProperty("preview")
    @Override
    public @Nullable String preview() {
        return preview;
    }

    @JsonProperty("name")
    @Override
    public String name() {
        return name;
    }

    @JsonProperty("id")
    @Override
    public String id() {
        return id;
    }

    @JsonProperty("image")
    @Override
    public String image() {
        return image;
    }

    @JsonProperty("articleNumber")
    @Override
    public String articleNumber() {
        return articleNumber;
    }

    /**
     * Callers get the unmodifiable view, so put or remove on the returned map throws
     * UnsupportedOperationException.
     */
    @JsonProperty("devices")
    @Override
    public Map<String, String> devices() {
        return devices;
    }

    @JsonProperty("company")
    @Override
    public String company() {
        return company;
    }

    @JsonProperty("companyId")
    @Override
    public String companyId() {
        return companyId;
    }

    @JsonProperty("standalone")
    @Override
    public boolean standalone() {
        return standalone;
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        // Because the class is final, this accepts only other ImmutableAppDetails; another
        // AppDetails implementation with equal values is never equal.
        if (!(another instanceof ImmutableAppDetails)) {
            return false;
        }
        ImmutableAppDetails o = (ImmutableAppDetails) another;
        // Dereferencing these fields cannot fail, since build() refuses to create an instance
        // while any of them is null.
        return icon.equals(o.icon)
                && Objects.equals(preview, o.preview)
                && name.equals(o.name)
                && id.equals(o.id)
                && image.equals(o.image)
                && articleNumber.equals(o.articleNumber)
                && devices.equals(o.devices)
                && company.equals(o.company)
                && companyId.equals(o.companyId)
                && standalone == o.standalone;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal instances get equal hash codes; a
        // null preview is allowed here.
        return Objects.hash(icon, preview, name, id, image, articleNumber, devices, company, companyId, standalone);
    }

    @Override
    public String toString() {
        // Prints the interface name, not the class name, as its prefix.
        return "AppDetails{icon=" + icon + ", preview=" + preview + ", name=" + name + ", id=" + id
                + ", image=" + image + ", articleNumber=" + articleNumber + ", devices=" + devices
                + ", company=" + company + ", companyId=" + companyId + ", standalone=" + standalone + "}";
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds instances of {@link ImmutableAppDetails}. Setters reject null, except for preview.
     */
    public static final class Builder {

        private String icon;
        private @Nullable String preview;
        private String name;
        private String id;
        private String image;
        private String articleNumber;
        private final Map<String, String> devices = new LinkedHashMap<>();
        private String company;
        private String companyId;
        private boolean standalone;
        /**
         * Needed because a primitive boolean defaults to false, so standalone alone cannot tell an
         * explicit false from a value that was never set.
         */
        private boolean standaloneIsSet;

        private Builder() {
        }

        public Builder icon(String icon) {
            this.icon = Objects.requireNonNull(icon, "icon");
            return this;
        }

        /**
         * Accepts null, so a later call with null clears a preview set earlier.
         */
        public Builder preview(@Nullable String preview) {
            this.preview = preview;
            return this;
        }

        public Builder name(String name) {
            this.name = Objects.requireNonNull(name, "name");
            return this;
        }

        public Builder id(String id) {
            this.id = Objects.requireNonNull(id, "id");
            return this;
        }

        public Builder image(String image) {
            this.image = Objects.requireNonNull(image, "image");
            return this;
        }

        public Builder articleNumber(String articleNumber) {
            this.articleNumber = Objects.requireNonNull(articleNumber, "articleNumber");
            return this;
        }

        /**
         * A repeated key replaces the earlier value but keeps its first position in the order; a
         * null key or value throws NullPointerException before anything is stored.
         */
        public Builder putDevices(String key, String value) {
            this.devices.put(Objects.requireNonNull(key, "devices key"), Objects.requireNonNull(value, "devices value"));
            return this;
        }

        /**
         * Entries go through putDevices one at a time, so a null key or value partway through
         * throws after the earlier entries have already been added.
         */
        public Builder putAllDevices(Map<String, ? extends String> entries) {
            for (Map.Entry<String, ? extends String> e : entries.entrySet()) {
                putDevices(e.getKey(), e.getValue());
            }
            return this;
        }

        public Builder company(String company) {
            this.company = Objects.requireNonNull(company, "company");
            return this;
        }

        public Builder companyId(String companyId) {
            this.companyId = Objects.requireNonNull(companyId, "companyId");
            return this;
        }

        public Builder standalone(boolean standalone) {
            this.standalone = standalone;
            this.standaloneIsSet = true;
            return this;
        }

        /**
         * Collects every missing name before throwing, so one call reports all of them: with only
         * icon and standalone unset, the message ends with "[icon standalone]", the trim dropping
         * the leading space.
         */
        public ImmutableAppDetails build() {
            StringBuilder missing = new StringBuilder();
            if (icon == null) missing.append(" icon");
            if (name == null) missing.append(" name");
            if (id == null) missing.append(" id");
            if (image == null) missing.append(" image");
            if (articleNumber == null) missing.append(" articleNumber");
            if (company == null) missing.append(" company");
            if (companyId == null) missing.append(" companyId");
            if (!standaloneIsSet) missing.append(" standalone");
            if (missing.length() > 0) {
                throw new IllegalStateException("Cannot build AppDetails, some of required attributes are not set [" + missing.toString().trim() + "]");
            }
            return new ImmutableAppDetails(this);
        }
    }
}
