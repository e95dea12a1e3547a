package de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration;

/**
 * Interface for the value specification of a base float value and how it's related to the modbus register.
 *
 * @param <T> type of the value sub type
 */
public interface IBaseFloatValueParams<T> extends IValueParams<T> {

    /**
     * Gets the scalefactor of the related floating point value.
     *
     * @return the scalefactor
     */
    float getScaleFactor();

    /**
     * Gets the format of the related value.
     *
     * @return the value format
     */
    ValueFormat getValueFormat();
}
