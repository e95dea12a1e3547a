package de.telranix.pasw.graphql.service.installationInstance;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.database.server.ServerTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * An installation instance corresponds to the entry in the project data base that specifies a
 * certain server of a project. <br>
 * <b>Important</b><br>
 * This class implements a subset of {@link de.telranix.pasw.database.server.ServerData} and
 * therefore will not contain all information.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "IServerDataForGraphQL", generator = "Immutables")
@Immutable
public final class ServerDataForGraphQL
        implements IServerDataForGraphQL {
    private final int numericId;
    private final String name;
    private final ServerTypeEnum type;
    private final long heartbeat;

    private ServerDataForGraphQL(int numericId, String name, ServerTypeEnum type, long heartbeat) {
        this.numericId = numericId;
        this.name = name;
        this.type = type;
        this.heartbeat = heartbeat;
    }

    @Override
    public int numericId() {
        return numericId;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public ServerTypeEnum type() {
        return type;
    }

    @Override
    public long heartbeat() {
        return heartbeat;
    }

    public final ServerDataForGraphQL withNumericId(int value) {
        if (this.numericId == value)
            return this;
        return new ServerDataForGraphQL(value, this.name, this.type, this.heartbeat);
    }

    public final ServerDataForGraphQL withName(String value) {
        String newValue = Objects.requireNonNull(value, "name");
        if (this.name.equals(newValue))
            return this;
        return new ServerDataForGraphQL(this.numericId, newValue, this.type, this.heartbeat);
    }

    public final ServerDataForGraphQL withType(ServerTypeEnum value) {
        ServerTypeEnum newValue = Objects.requireNonNull(value, "type");
        if (this.type == newValue)
            return this;
        return new ServerDataForGraphQL(this.numericId, this.name, newValue, this.heartbeat);
    }

    public final ServerDataForGraphQL withHeartbeat(long value) {
        if (this.heartbeat == value)
            return this;
        return new ServerDataForGraphQL(this.numericId, this.name, this.type, value);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another)
            return true;
        return another instanceof ServerDataForGraphQL
                && equalTo(0, (ServerDataForGraphQL) another);
    }

    private boolean equalTo(int synthetic, ServerDataForGraphQL another) {
        return numericId == another.numericId
                && name.equals(another.name)
                && type.equals(another.type)
                && heartbeat == another.heartbeat;
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + numericId;
        h += (h << 5) + name.hashCode();
        h += (h << 5) + type.hashCode();
        h += (h << 5) + Long.hashCode(heartbeat);
        return h;
    }

    @Override
    public String toString() {
        return "ServerDataForGraphQL{"
                + "numericId=" + numericId
                + ", name=" + name
                + ", type=" + type
                + ", heartbeat=" + heartbeat
                + "}";
    }

    public static ServerDataForGraphQL copyOf(IServerDataForGraphQL instance) {
        if (instance instanceof ServerDataForGraphQL) {
            return (ServerDataForGraphQL) instance;
        }
        return ServerDataForGraphQL.builder()
                .from(instance)
                .build();
    }

    public static ServerDataForGraphQL.Builder builder() {
        return new ServerDataForGraphQL.Builder();
    }

    @Generated(from = "IServerDataForGraphQL", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_NUMERIC_ID = 0x1L;
        private static final long INIT_BIT_NAME = 0x2L;
        private static final long INIT_BIT_TYPE = 0x4L;
        private static final long INIT_BIT_HEARTBEAT = 0x8L;
        private long initBits = 0xfL;

        private int numericId;
        private @Nullable String name;
        private @Nullable ServerTypeEnum type;
        private long heartbeat;

        private Builder() {
        }

        @CanIgnoreReturnValue
        public final Builder from(IServerDataForGraphQL instance) {
            Objects.requireNonNull(instance, "instance");
            numericId(instance.numericId());
            name(instance.name());
            type(instance.type());
            heartbeat(instance.heartbeat());
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder numericId(int numericId) {
            this.numericId = numericId;
            initBits &= ~INIT_BIT_NUMERIC_ID;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder name(String name) {
            this.name = Objects.requireNonNull(name, "name");
            initBits &= ~INIT_BIT_NAME;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder type(ServerTypeEnum type) {
            this.type = Objects.requireNonNull(type, "type");
            initBits &= ~INIT_BIT_TYPE;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder heartbeat(long heartbeat) {
            this.heartbeat = heartbeat;
            initBits &= ~INIT_BIT_HEARTBEAT;
            return this;
        }

        public ServerDataForGraphQL build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ServerDataForGraphQL(numericId, name, type, heartbeat);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_NUMERIC_ID) != 0)
                attributes.add("numericId");
            if ((initBits & INIT_BIT_NAME) != 0)
                attributes.add("name");
            if ((initBits & INIT_BIT_TYPE) != 0)
                attributes.add("type");
            if ((initBits & INIT_BIT_HEARTBEAT) != 0)
                attributes.add("heartbeat");
            return "Cannot build ServerDataForGraphQL, some of required attributes are not set " + attributes;
        }
    }
}
