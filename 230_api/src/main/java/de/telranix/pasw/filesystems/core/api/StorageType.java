/*
 * Holds one storage type in an immutable value that can only be created through the builder, which
 * passes whatever type was last set to the private constructor.
 */
package de.telranix.pasw.filesystems.core.api;

/**
 * A storage type value, built with {@link #builder()}.
 */
public final class StorageType implements IStorageType {

    private final Types m_Type;

    private StorageType(Types type) {
        m_Type = type;
    }

    @Override
    public Types getType() {
        return m_Type;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private Types m_Type;

        private Builder() {
        }

        public Builder type(Types type) {
            m_Type = type;
            return this;
        }

        /**
         * Calling build without a prior type call yields a value whose getType returns null.
         */
        public StorageType build() {
            return new StorageType(m_Type);
        }
    }
}
