package de.telranix.pasw.premo.impl.analytics;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.premo.api.analytics.IAnalyticsJob;
import de.telranix.pasw.premo.api.analytics.IPremoAnalyticsSyncResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Response of the premo server for an analytics job sync request
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "AbstractPremoAnalyticsSyncResponse", generator = "Immutables")
@Immutable
public final class PremoAnalyticsSyncResponse extends AbstractPremoAnalyticsSyncResponse {
    private final Collection<IAnalyticsJob> jobs;

    private PremoAnalyticsSyncResponse(Collection<IAnalyticsJob> jobs) {
        this.jobs = jobs;
    }

    /**
     * @return the list of analytics jobs
     */
    @Override
    @JsonProperty("jobs")
    public Collection<IAnalyticsJob> jobs() {
        return jobs;
    }

    public final PremoAnalyticsSyncResponse withJobs(Collection<IAnalyticsJob> value) {
        if (jobs == value) {
            return this;
        }
        Collection<IAnalyticsJob> newValue = Objects.requireNonNull(value, "jobs");
        return new PremoAnalyticsSyncResponse(newValue);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof PremoAnalyticsSyncResponse && equalTo((PremoAnalyticsSyncResponse) another);
    }

    private boolean equalTo(PremoAnalyticsSyncResponse another) {
        return jobs.equals(another.jobs);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + jobs.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "PremoAnalyticsSyncResponse{jobs=" + jobs + "}";
    }

    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "AbstractPremoAnalyticsSyncResponse", generator = "Immutables")
    static final class Json extends AbstractPremoAnalyticsSyncResponse {
        @Nullable
        Collection<IAnalyticsJob> jobs;

        @JsonProperty("jobs")
        public void setJobs(Collection<IAnalyticsJob> jobs) {
            this.jobs = jobs;
        }

        @Override
        public Collection<IAnalyticsJob> jobs() {
            throw new UnsupportedOperationException();
        }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static PremoAnalyticsSyncResponse fromJson(Json json) {
        Builder builder = builder();
        if (json.jobs != null) {
            builder.jobs(json.jobs);
        }
        return builder.build();
    }

    public static PremoAnalyticsSyncResponse copyOf(AbstractPremoAnalyticsSyncResponse instance) {
        if (instance instanceof PremoAnalyticsSyncResponse) {
            return (PremoAnalyticsSyncResponse) instance;
        }
        return builder().from(instance).build();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Generated(from = "AbstractPremoAnalyticsSyncResponse", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_JOBS = 1L;
        private long initBits = INIT_BIT_JOBS;
        @Nullable
        private Collection<IAnalyticsJob> jobs;

        private Builder() {
        }

        @CanIgnoreReturnValue
        public final Builder from(IPremoAnalyticsSyncResponse instance) {
            Objects.requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder from(AbstractPremoAnalyticsSyncResponse instance) {
            Objects.requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        private void from(Object object) {
            if (object instanceof IPremoAnalyticsSyncResponse instance) {
                jobs(instance.jobs());
            }
        }

        @JsonProperty("jobs")
        @CanIgnoreReturnValue
        public final Builder jobs(Collection<IAnalyticsJob> jobs) {
            this.jobs = Objects.requireNonNull(jobs, "jobs");
            initBits &= ~INIT_BIT_JOBS;
            return this;
        }

        public PremoAnalyticsSyncResponse build() {
            if (initBits != 0L) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new PremoAnalyticsSyncResponse(jobs);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_JOBS) != 0L) {
                attributes.add("jobs");
            }
            return "Cannot build PremoAnalyticsSyncResponse, some of required attributes are not set " + attributes;
        }
    }
}
