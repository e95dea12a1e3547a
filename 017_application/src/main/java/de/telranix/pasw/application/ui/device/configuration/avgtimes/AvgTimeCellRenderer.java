package de.telranix.pasw.application.ui.device.configuration.avgtimes;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.TimeBaseValues;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Textfeld-Zell-Renderer für die Tabelle der Durchschnittszeiten.
 *
 */
public class AvgTimeCellRenderer extends JLabel implements TableCellRenderer
{
    public AvgTimeCellRenderer()
    {
        // A JLabel is transparent by default, so it must be opaque for the status background to be
        // painted.
        setOpaque(true);
        setFont(new Font("Monospaced", Font.PLAIN, 12));
    }

    /**
     * Resets the foreground and background colors after the UI has been updated.
     */
    @Override
    public void updateUI()
    {
        super.updateUI();
        // Clearing both lets the colors follow the parent after a look-and-feel change, rather
        // than keeping colors set earlier.
        setForeground(null);
        setBackground(null);
    }

    /**
     * Returns this renderer, colored by the state of the row's average time element.
     *
     * @param   table           the <code>JTable</code>
     * @param   value           the value to assign to the cell at
     *                          <code>[row, column]</code>
     * @param   isSelected      true if cell is selected
     * @param   hasFocus        true if cell has focus
     * @param   row             the row of the cell to render
     * @param   column          the column of the cell to render
     * @return  this renderer
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        Color background = null;
        // Only tables with this model get text and color. For any other model the label is
        // returned with whatever the previous cell left.
        if (table.getModel() instanceof AvgTimeTableModel)
        {
            AvgTimeTableModel aModel = (AvgTimeTableModel)table.getModel();
            Element<TimeBaseValues> anAvgTimeElement = aModel.getAvgTimeElementFromRow(row);

            // select our color.
            background = table.getBackground();
            // A failure wins over a change: red for failures, blue for changed values, otherwise
            // the table background. Selection and focus never change the color.
            if (anAvgTimeElement.hasFailure())
                background = new Color(255, 128, 128);
            else
            {
                if (anAvgTimeElement.hasChanged())
                    background = new Color(128, 128, 255);
            }

            super.setBackground(background);

            setValue(value);
        }
        return this;
    }


    /**
     * Returns false if the background matches that of an opaque table,
     * so the table's own background is used.
     */
    @Override
    public boolean isOpaque()
    {
        Color back = getBackground();
        Component p = getParent();
        if (p != null)
        {
            // The renderer is painted inside a CellRendererPane, so the grandparent is the table.
            p = p.getParent();
        }

        // p should now be the JTable.
        boolean colorMatch = (back != null) && (p != null) &&
            back.equals(p.getBackground()) &&
            p.isOpaque();

        // Skips filling the cell when the table already paints the same color.
        return !colorMatch && super.isOpaque();
    }

    /**
     * Left empty because the label is only used to stamp cells, so layout and repaint requests are
     * not needed.
     */
    @Override
    public void invalidate() {}


    @Override
    public void validate() {}


    @Override
    public void revalidate() {}


    @Override
    public void repaint(long tm, int x, int y, int width, int height) {}

    @Override
    public void repaint(Rectangle r) {}

    @Override
    public void repaint() {}

    /**
     * Overridden to determine when this property changes as a result of
     * a call to <code>setValue</code>.
     *
     * @param propertyName  the string that identifies the property that was
     *                      changed
     * @param oldValue      the old value of the property
     * @param newValue      the new value of the property
     */
    @Override
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
    {
        // Text changes are always forwarded. Font or foreground changes are forwarded only when an
        // HTML view is installed, since that view must be rebuilt. All other property events are
        // dropped.
        if ("text".equals(propertyName) || "labelFor".equals(propertyName) || "displayedMnemonic".equals(propertyName) || (("font".equals(propertyName) || "foreground".equals(propertyName)) && oldValue != newValue && getClientProperty("html") != null))
            super.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * All boolean property events are dropped.
     */
    @Override
    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}

    protected void setValue(Object value)
    {
        // A null value shows as empty text.
        final String text = (value == null) ? "" : value.toString();
        setText(text);

    }

    /**
     * A subclass of <code>DefaultTableCellRenderer</code> that
     * implements <code>UIResource</code>.
     */
    public static class UIResource extends DefaultTableCellRenderer implements javax.swing.plaf.UIResource
    {
    }
}
