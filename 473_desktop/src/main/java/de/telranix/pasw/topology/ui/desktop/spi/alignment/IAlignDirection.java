package de.telranix.pasw.topology.ui.desktop.spi.alignment;

/**
 * Align by side function. Align function need to be registered with
 * {@link org.openide.util.lookup.ServiceProvider}.
 *
 * @see org.openide.util.lookup.ServiceProvider
 */
public interface IAlignDirection {

    /**
     * Direction to align
     */
    enum Align {

        /**
         * doAlign takes one side per call, so aligning by two sides needs two calls.
         */
        LEFT, TOP, RIGHT, BOTTOM;
    }

    /**
     * Do align operation for selected direction
     *
     * @param align {@link Align } to align.
     */
    void doAlign(Align align);
}
