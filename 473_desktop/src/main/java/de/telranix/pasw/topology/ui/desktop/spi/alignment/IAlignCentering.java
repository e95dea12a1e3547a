package de.telranix.pasw.topology.ui.desktop.spi.alignment;

/**
 * Align by center on selected direction. Align function need to be registered
 * with {@link org.openide.util.lookup.ServiceProvider}.
 *
 * @see org.openide.util.lookup.ServiceProvider
 */
public interface IAlignCentering {

    /**
     * Direction to align center
     */
    enum Direction {

        /**
         * This is a separate type from IAlignDistribution.Direction with the same names, so values
         * of one cannot be passed to the other.
         */
        HORIZONTALLY, VERTICALLY;
    }

    /**
     * Do align function
     *
     * @param direction {@link Direction} align direction.
     */
    void doAlign(Direction direction);
}
