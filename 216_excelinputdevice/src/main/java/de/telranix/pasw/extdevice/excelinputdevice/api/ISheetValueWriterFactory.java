package de.telranix.pasw.extdevice.excelinputdevice.api;

/**
 * Factory to create a new instance implementation.
 *
 * @see ISheetValueWriter
 */
public interface ISheetValueWriterFactory {

    /**
     * Creates a new {@link ISheetValueWriter}
     *
     * @return a new usable writer
     */
    ISheetValueWriter create();

}
