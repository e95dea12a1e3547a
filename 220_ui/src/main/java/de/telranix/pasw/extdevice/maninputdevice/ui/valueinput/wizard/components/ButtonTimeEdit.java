package de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.wizard.components;

import de.telranix.pasw.extdevice.maninputdevice.DateTimeFormatHelper;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * A Button for select a date/time
 */
public class ButtonTimeEdit extends JButton {

    private static final long serialVersionUID = 1L;

    /**
     * Create a time of time select dialog with a predefined Button (calls dialog).
     * 
     * @param action the action with edit handler
     */
    public ButtonTimeEdit(Action action) {
        super(action);
        
        //Set Size for formatted Date
        Date date = new Date();
        DateFormat dateFormat;
        String dateString;
        FontMetrics fontmetrics;

        // The width is measured on the current date formatted with the same formatter as the
        // caption, so the button fits one date caption plus the look-and-feel margins.
        dateFormat = DateTimeFormatHelper.createDateTimeFormatter();
        dateString = dateFormat.format(date);
        fontmetrics = getFontMetrics(getFont());
        //set preffered size, but use margins from Button (from Skin / Look and Feel)
        setPreferredSize(new Dimension(fontmetrics.stringWidth(dateString) + getMargin().left + getMargin().right, fontmetrics.getHeight() + getMargin().top + getMargin().bottom));
    }
}
