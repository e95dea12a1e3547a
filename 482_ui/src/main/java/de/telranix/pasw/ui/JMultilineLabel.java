package de.telranix.pasw.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * MultiLine Label
 */
public class JMultilineLabel extends JPanel {

    /**
     * Alpha 0 lets whatever lies beneath show through the text area.
     */
    public static final Color COLOR_TRANSPARENT = new Color(0, 0, 0, 0);
    public static final String PROP_TEXT = "text";
    /**
     * Only kept as the old value for change events; getColumns reads the text area instead.
     */
    private int columns;
    public static final String PROP_COLUMNS = "columns";

    /**
     * Creates new form JMultilineLabel
     */
    public JMultilineLabel() {
        initComponents();
        taContent.setBackground(COLOR_TRANSPARENT);
    }

    /**
     * Returns the number of columns in the <code>JTextArea</code>.
     *
     * @see #setColumns
     */
    public int getColumns() {
        return taContent.getColumns();
    }

    /**
     * Sets the number of columns for the inner <code>JTextArea</code>.
     *
     * @param columns the number of columns >= 0
     * @see #getColumns
     * @beaninfo bound: true description: the number of columns preferred for
     * display
     */
    public void setColumns(int columns) {
        int oldColumns = this.columns;
        this.columns = columns;
        taContent.setColumns(columns);
        // The first event reports 0 as the old value, even though the text area starts with 20
        // columns.
        firePropertyChange(PROP_COLUMNS, oldColumns, columns);
    }

    public String getText() {
        return taContent.getText();
    }

    /**
     * Baseline and sizes come from the text area, so layouts align and size this panel like its
     * text.
     */
    @Override
    public int getBaseline(int width, int height) {
        return taContent.getBaseline(width, height);
    }

    @Override
    public Component.BaselineResizeBehavior getBaselineResizeBehavior() {
        return taContent.getBaselineResizeBehavior();
    }

    @Override
    public Dimension getMinimumSize() {
        return taContent.getMinimumSize();
    }

    @Override
    public Dimension getPreferredSize() {
        return taContent.getPreferredSize();
    }

    /**
     * Sets new text in the JTextArea.
     *
     * @param text the text
     */
    public void setText(String text) {
        String oldText = getText();
        taContent.setText(text);
        // No event fires when the text is unchanged and non-null.
        firePropertyChange(PROP_TEXT, oldText, text);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        taContent = new JTextArea();

        setBorder(null);
        setName("");
        setPreferredSize(new java.awt.Dimension(220, 20));
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.PAGE_AXIS));

        taContent.setEditable(false);
        taContent.setColumns(20);
        // With wrapping, rows is only a minimum, and extra wrapped lines add height.
        taContent.setLineWrap(true);
        taContent.setRows(1);
        taContent.setToolTipText("");
        taContent.setWrapStyleWord(true);
        taContent.setBorder(null);
        // Neither focusable nor editable, so it behaves like a label rather than a text field.
        taContent.setFocusable(false);
        taContent.setName("taContent");
        add(taContent);
    }
    private javax.swing.JTextArea taContent;
}
