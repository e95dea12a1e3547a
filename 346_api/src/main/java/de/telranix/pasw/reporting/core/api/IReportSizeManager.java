package de.telranix.pasw.reporting.core.api;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Optional;

/**
 * Interface needed to store the Reportdialog properties between every successive opening of the Reportdialog
 */
public interface IReportSizeManager {
    /**
     * @return A location point <br>
     *          if the dialog not open the first time:  point is at the top left corner of the previous dialog<br>
     *          else the option is considered to be empty
     */
    Optional<Point> getLocationPointOfPreviousDialog();

    /**
     * Sets the location point of the dialog.
     * @param point The parameter <style>point</style> must be the top left corner of the dialog.
     */
    void setLocationPointOfPreviousDialog(Point point);

    /**
     * @return The default dimension of the Small Dialog.
     */
    Dimension getDefaultSmallSize();

    /**
     * @return The default dimension of the Large Dialog.
     */
    Dimension getDefaultSize();
}
