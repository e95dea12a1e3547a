/*
 * A Swing panel with a bold header label above a horizontal separator that spans the panel's
 * width. The constructor caption replaces the label's default text. setText can change the caption
 * from any thread: runInEDT applies it at once on the event dispatch thread and queues it there
 * otherwise.
 */
package de.telranix.pasw.device.ui.connection.separatorComponent;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import org.openide.awt.Mnemonics;

/**
 * diese Komponente stellt ein zentrales Element für Separatoren zwischen den Konfigurationselementen bereit
 *
 */
public class BaseSeparator extends JPanel
{
    //region UI
    private JLabel lbHeaderSettings;
    //endregion

    public BaseSeparator(final String headerCaption)
    {
        // initComponents must run first because it creates the label the next line writes to.
        initComponents();
        lbHeaderSettings.setText(headerCaption);
    }

    public void setText(String text)
    {
        // Off the event dispatch thread the change is only queued, so the label may still show the
        // old text when this returns.
        runInEDT(() -> setTextEDTSafe(text));
    }

    private void setTextEDTSafe(String text)
    {
        lbHeaderSettings.setText(text);
    }

    private void runInEDT(Runnable guiRunner)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            guiRunner.run();
        }
        else
        {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    private void initComponents()
    {
        lbHeaderSettings = new JLabel();
        JSeparator sepSettings = new JSeparator();
        //region UI
        GridBagConstraints gridBagConstraints;

        setName("Form");
        setLayout(new GridBagLayout());

        // Style 1 is Font.BOLD, at 11 points.
        lbHeaderSettings.setFont(new Font("Tahoma", 1, 11));
        // This default caption is overwritten by the constructor right after initComponents
        // returns.
        Mnemonics.setLocalizedText(lbHeaderSettings, "Connection settings");
        lbHeaderSettings.setName("lbHeaderSettings");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // The 10-pixel left inset indents the header relative to the separator below it.
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        add(lbHeaderSettings, gridBagConstraints);

        sepSettings.setForeground(new Color(0, 0, 0));
        sepSettings.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        sepSettings.setName("sepSettings");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // REMAINDER, horizontal fill and weightx 1.0 together let the separator take all extra
        // width, stretching it across the row.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        // Four pixels above and below keep the line apart from the header and from what follows
        // the panel.
        gridBagConstraints.insets = new Insets(4, 0, 4, 0);
        add(sepSettings, gridBagConstraints);
        //endregion

    }
}
