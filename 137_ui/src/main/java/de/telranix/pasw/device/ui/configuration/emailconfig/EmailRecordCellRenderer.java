/*
 * Renders each EmailSourceWrapper in a JList as one panel of two labels, showing the display
 * string on the left and the additional text on the right. The colours come from the entry's
 * state, and the same panel instance is filled and returned for every cell.
 */
package de.telranix.pasw.device.ui.configuration.emailconfig;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Because one panel serves all cells, each call must reset every colour and text, or values from
 * the previous cell would remain.
 */
public class EmailRecordCellRenderer extends JPanel implements ListCellRenderer<EmailSourceWrapper> {

    private static final long serialVersionUID = 1L;

    private JLabel lbLeft;
    private JLabel lbRight;

    /**
     * Creates new form EmailRecordCellRenderer
     */
    public EmailRecordCellRenderer() {
        initComponents();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        lbLeft = new JLabel();
        lbRight = new JLabel();

        setName("Form"); // NOI18N
        // A grid of one row with unlimited columns splits the width equally between the two
        // labels.
        setLayout(new GridLayout(1, 0));

        lbLeft.setText("jLabel1"); // NOI18N
        lbLeft.setName("lbEmailSourceLeft"); // NOI18N
        add(lbLeft);

        lbRight.setText("jLabel2"); // NOI18N
        lbRight.setName("lbEmailSourceRight"); // NOI18N
        add(lbRight);
    }// </editor-fold>


    @Override
    public Component getListCellRendererComponent(final JList<? extends EmailSourceWrapper> list, final EmailSourceWrapper value,
            final int index, final boolean isSelected, final boolean cellHasFocus) {
        final Color background;
        final Color foreground;
        // Failure outranks change, and change outranks selection, so a red or blue entry looks the
        // same whether or not it is selected.
        if (value.hasFailure()) {
            background = Color.RED;
            foreground = Color.WHITE;
        } else if (value.hasChanged()) {
            background = Color.BLUE;
            foreground = Color.WHITE;
        } else if (isSelected) {
            background = list.getSelectionBackground();
            foreground = list.getSelectionForeground();
        } else {
            background = list.getBackground();
            foreground = list.getForeground();
        }
        this.setBackground(background);
        this.setForeground(foreground);
        lbLeft.setForeground(foreground);
        lbLeft.setBackground(background);
        lbRight.setForeground(foreground);
        lbRight.setBackground(background);
        // Swing labels are transparent by default and would not paint their own background without
        // this.
        lbLeft.setOpaque(true);
        lbRight.setOpaque(true);
        lbLeft.setText(value.getDisplayString());
        lbRight.setText(value.getAdditionalText());
        return this;
    }
}
