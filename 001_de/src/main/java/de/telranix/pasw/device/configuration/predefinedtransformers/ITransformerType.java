package de.telranix.pasw.device.configuration.predefinedtransformers;

/**
 * A transformer type (primary/secondary).
 */
public interface ITransformerType {
        /**
         * Gets an unique ID string.
         * @return Unique ID string.
         */
        public String getIDString();
        /**
         * Gets the transformers name as string, user-oriented.
         * @return Name of transformer, human readable.
         */
        public String getDisplayString();
        /**
         * Gets an items application ohmic resistance in ohm or
         * <code>null</code> if no resistance is specified.
         * @return Application ohmic resistance in ohm or <code>null</code> if
         *         no resistance is specified.
         */
        public Integer getAppOhmicResist();
        /**
         * Gets the scalings value for the primary side.
         * @return The scalings value for the primary side.
         */
        public Integer getPrimary();
        /**
         * Predefined transformer types like 150/5 or user-defined(like 111/22)?.
         * @return TRUE,if the transformer is user defined.
         */
        public boolean isUserDefined();
        /**
         * Returns additional user-oriented information about the range that
         * is currently being configured.
         * @return User-oriented information about the range that is currently being configured.
         */
        public String getRangeInfo();
}
