package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration;

/**
 * All methods defined by this Interface should be implemented without
 * any side effects (pure functions).
 * => All the Methods called must return the same values every time they are called
 */
public interface IDisplayCaptions {

    /**
     * Gets the title of the parent display.
     *
     * @return title
     */
    public String getTitle();

    /**
     * Gets the caption of the display
     *
     * @return caption
     */
    public String getCaption();

    /**
     * Gets the String representation of the display's first value.
     *
     * @return value1
     */
    public String getValue1String();

    /**
     * Gets the String representation of the display's second value.
     *
     * @return value2
     */
    public String getValue2String();

    /**
     * Gets the String representation of the display's third value.
     *
     * @return value3
     */
    public String getValue3String();
}
