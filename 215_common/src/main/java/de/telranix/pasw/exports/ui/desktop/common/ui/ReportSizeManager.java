/*
 * Supplies dialog sizes to the rest of the program and is registered in the default Lookup through
 * the ServiceProvider annotation. The default size depends on the width of the screen the main
 * window is on, unless a system property forces the small size. It also remembers the location of
 * the previous dialog as an Optional.
 */
package de.telranix.pasw.exports.ui.desktop.common.ui;

import de.telranix.pasw.reporting.core.api.IReportSizeManager;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Optional;

import org.openide.windows.WindowManager;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IReportSizeManager.class)
public class ReportSizeManager implements IReportSizeManager {

    /**
     * Empty until a location is stored; storing null resets it to empty.
     */
    private Optional<Point> m_LocationPoint;

    private Dimension DEFAULT_SIZE_SMALL_SCREEN;
    private Dimension DEFAULT_SIZE_SCREEN;
    private int SCREEN_SIZE_THRESHOLD;
    Boolean USE_SMALL_SCREEN_RESOLUTION_PROPERTY;

    {
        m_LocationPoint = Optional.empty();

        DEFAULT_SIZE_SMALL_SCREEN = new Dimension(1270, 700);
        DEFAULT_SIZE_SCREEN = new Dimension(1800, 900);
        SCREEN_SIZE_THRESHOLD = 1900;
        
        // Read once per instance; any case of "true" forces the small size regardless of screen
        // width.
        USE_SMALL_SCREEN_RESOLUTION_PROPERTY = Boolean.valueOf(System.getProperty("pasw-testing-use-small-screen-resolution", "false"));
    }

    @Override
    public Dimension getDefaultSmallSize() {
        // Returns the shared Dimension itself, so callers must not modify it.
        return DEFAULT_SIZE_SMALL_SCREEN;
    }

    @Override
    public Dimension getDefaultSize() {
        Frame mainWindow = WindowManager.getDefault().getMainWindow();
        // Requires the main window to exist; the bounds are those of the screen configuration the
        // window is shown on.
        Rectangle bounds = mainWindow.getGraphicsConfiguration().getBounds();

        Dimension defaultSizeOfDialog;
        // At width 1920 the threshold of 1900 is met, so the result is 1800x900; at width 1680 the
        // result is 1270x700.
        if (USE_SMALL_SCREEN_RESOLUTION_PROPERTY || bounds.width < SCREEN_SIZE_THRESHOLD) {
            // forced small resolution or screen narrower than the threshold
            defaultSizeOfDialog = DEFAULT_SIZE_SMALL_SCREEN;
        } else {
            // screen at least as wide as the threshold
            defaultSizeOfDialog = DEFAULT_SIZE_SCREEN;
        }

        return defaultSizeOfDialog;
    }

    @Override
    public Optional<Point> getLocationPointOfPreviousDialog() {
        return m_LocationPoint;
    }

    @Override
    public void setLocationPointOfPreviousDialog(Point locationPoint) {
        m_LocationPoint = Optional.ofNullable(locationPoint);
    }
}
