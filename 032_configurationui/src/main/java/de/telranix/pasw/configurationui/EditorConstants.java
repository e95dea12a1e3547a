package de.telranix.pasw.configurationui;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * Contains constants used for the editors.
 *
 */
public final class EditorConstants {

    /**
     * Failures are marked red and changes blue. The borders reuse these colors so both kinds of
     * mark stay in step.
     */
    public static final Color FAILURE_COLOR = Color.RED;
    public static final Color CHANGED_COLOR = Color.BLUE;
    public static final Border FAILURE_BORDER = new LineBorder( FAILURE_COLOR);
    public static final Border CHANGED_BORDER = new LineBorder( CHANGED_COLOR);


    /**
     * Loaded when the class is initialized. Each image must be on the classpath at this path, or
     * creating the icon fails and the class cannot be used.
     */
    public static final ImageIcon ERROR_ICON = new ImageIcon( EditorConstants.class.getResource( "/de/telranix/pasw/configurationui/images/icon_error.png"));

    public static final ImageIcon GREEN_ICON = new ImageIcon( EditorConstants.class.getResource( "/de/telranix/pasw/configurationui/images/icon_green.png"));

    public static final ImageIcon GRAY_ICON = new ImageIcon( EditorConstants.class.getResource( "/de/telranix/pasw/configurationui/images/icon_gray.png"));

    /**
     * Creates a new instance. This constructor exists to ensure that only
     * static members can be accessed.
     */
    private EditorConstants() {
        // performs nothing
    }
}
