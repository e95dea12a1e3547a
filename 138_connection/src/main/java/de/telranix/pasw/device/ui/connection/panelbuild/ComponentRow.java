package de.telranix.pasw.device.ui.connection.panelbuild;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Object to hold all components used in a Row. A Row consists of a label on the
 * left side, a "edit" Component in the middle and a unit label on the right
 * side. To make it more easier, a Component can also occupy the whole row. if a
 * whole row component is set, the whole row component is used and all other
 * components are null. The position is used to arrange the rows in a property
 * panel.
 *
 * This is an abstract class because it can't be created on its own. You must
 * extend this class and define which method must be called if a important event
 * arrives, like a Language change or a connection change.
 */
public abstract class ComponentRow<T> {

    /**
     * Sort key for arranging rows in a property panel. Uniqueness is not checked here.
     */
    private final int m_Position;

    private final JComponent m_WholeRowComponent;

    private final JLabel m_CaptionLabel;

    private final JLabel m_DescriptionLabel;

    private final JComponent m_Editor;

    private final JLabel m_UnitLabel;

    /**
     * The components are shown only while both this flag and m_IsRowVisible are true.
     */
    private boolean m_IsRowEnabled = true;

    private boolean m_IsRowVisible = true;

    /**
     * Constructor if the row must be arranged in the generic manner. This
     * creator must be used if at least one object must be set. If you want
     * alter this, you must implement a new Creator or a gui factory method
     * which is using a different layout of the panel.
     *
     * @param position
     *            the position for a drawing.
     * @param captionLabel
     *            The label on the left side or null if not needed.
     * @param descriptionLabel
     *            The description shown above the components row or null if not
     *            needed.
     * @param editor
     *            The components in the middle or null if not needed.
     * @param unitLabel
     *            the unit label on the right side or null if not needed.
     */
    public ComponentRow(int position, JLabel captionLabel, JLabel descriptionLabel, JComponent editor, JLabel unitLabel) {
        this.m_Position = position;
        // Rows built for the generic layout never have a whole-row component, so callers can test
        // getWholeRowComponent for null to choose the layout.
        this.m_WholeRowComponent = null;

        this.m_CaptionLabel = captionLabel;
        this.m_DescriptionLabel = descriptionLabel;
        this.m_Editor = editor;
        this.m_UnitLabel = unitLabel;
    }

    /**
     * Constructor if the while row must be used (just one group = "empty" row.
     *
     * @param position
     *            the position for a drawing.
     * @param wholeRowComponent
     *            the component which occupies the whole row in the gui.
     */
    public ComponentRow(int position, JComponent wholeRowComponent) {
        this.m_Position = position;
        this.m_WholeRowComponent = wholeRowComponent;

        // A whole-row row has no caption, description, editor or unit label, so all four getters
        // return null.
        this.m_CaptionLabel = null;
        this.m_DescriptionLabel = null;
        this.m_Editor = null;
        this.m_UnitLabel = null;
    }

    public int getPosition() {
        return this.m_Position;
    }

    public JComponent getWholeRowComponent() {
        return this.m_WholeRowComponent;
    }

    public JLabel getCaptionLabel() {
        return this.m_CaptionLabel;
    }

    public JLabel getDescriptionLabel() {
        return this.m_DescriptionLabel;
    }

    public JComponent getEditor() {
        return this.m_Editor;
    }

    public JLabel getUnitLabel() {
        return this.m_UnitLabel;
    }

    /**
     * this method tells that the visible state of the components has changed.
     * The components are updated in the EDT.
     */
    private void showComponents(boolean state) {
          // Null parts are skipped in showComponent, so one runner serves both kinds of row.
          Runnable guiRunner = () -> 
        {
          showComponent(this.m_WholeRowComponent, state);
          showComponent(this.m_CaptionLabel, state);
          showComponent(this.m_DescriptionLabel, state);
          showComponent(this.m_Editor, state);
          showComponent(this.m_UnitLabel, state);
        };

        runInEDT(guiRunner);
    }
    
    /**
     * Runs at once on the EDT. From any other thread it is queued, so the change is not yet
     * visible when the caller returns. Queued runners keep their submission order.
     */
    protected void runInEDT(Runnable guiRunner) {
      if (SwingUtilities.isEventDispatchThread()) {
        guiRunner.run();
      } else {
        SwingUtilities.invokeLater(guiRunner);
      }
    }

    /**
     * Disabling hides the components instead of greying them out. For example, enableRow(true) on
     * an invisible row leaves it hidden.
     */
    public void enableRow(boolean state) {
        this.m_IsRowEnabled = state;
        this.showComponents(this.m_IsRowVisible && this.m_IsRowEnabled);
    }

    public boolean isEnableRow() {
        return m_IsRowEnabled;
    }

    /**
     * Shares the same rule: visible only when both the visible and enabled flags are true.
     */
    public void setRowVisibleState(boolean state) {
        this.m_IsRowVisible = state;
        this.showComponents(this.m_IsRowVisible && this.m_IsRowEnabled);
    }

    /**
     * {@link JComponent#setVisible(boolean)} shall only be called in EDT
     */
    private void showComponent(JComponent comp, boolean state) {
      // Only checked when assertions are enabled. The method is reached only through runInEDT.
      assert SwingUtilities.isEventDispatchThread() : "Must run in EDT";
        if (comp != null) {
            comp.setVisible(state);
        }
    }

    public abstract void updateLanguage();

    public abstract void closeConfig();
}
