package de.telranix.pasw.topology.ui.desktop.spi.alignment;

/**
 * Align distribution function.Align function need to be registered with
 * {@link org.openide.util.lookup.ServiceProvider}.
 *
 * @see org.openide.util.lookup.ServiceProvider
 */
public interface IAlignDistribution {

    /**
     * Direction to align distributed center of covered
     */
    enum Direction {

        /**
         * This has the same constant names as IAlignCentering.Direction but is a distinct type;
         * each doAlign accepts only its own enum.
         */
        HORIZONTALLY, VERTICALLY;
    }

    /**
     * Do align function.
     *
     * @param direction {@link Direction} align direction.
     */
    void doAlign(Direction direction);
}
