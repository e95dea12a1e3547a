package de.telranix.pasw.topology.ui.desktop.spi.alignment;

/**
 * Align element for some value.Align function need to be registered with
 * {@link org.openide.util.lookup.ServiceProvider}.
 *
 * @see org.openide.util.lookup.ServiceProvider
 */
public interface IAlignEqualization {

    /**
     * Size direction
     */
    enum Size {

        /**
         * Width and height are separate constants, so one doAlign call handles one dimension, by
         * its minimum or maximum.
         */
        MIN_WIDTH, MAX_WIDTH, MIN_HEIGHT, MAX_HEIGHT;
    }

    /**
     * Do align operation
     *
     * @param size size align direction.
     */
    void doAlign(Size size);
}
