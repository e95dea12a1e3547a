package de.telranix.pasw.device.jasic.onlinevalues.api;

/**
 * represents a value read from an online values file.
 * there is a value description, a float value and a bit value stored.
 *
 */
public interface IOnlineValueParams {

    IValueInFileDescription getValueDescription();

    float getFloatValue();

    float getFloatValue(float defaultValue);

    /**
     * The result is a float, not a boolean, even though bitIndex selects a single bit.
     */
    float getBitValue(int bitIndex);
}
