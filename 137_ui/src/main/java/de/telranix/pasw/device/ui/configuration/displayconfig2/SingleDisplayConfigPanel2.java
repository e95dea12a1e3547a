package de.telranix.pasw.device.ui.configuration.displayconfig2;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplaySettings2;

import java.awt.CardLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * One cell of the display grid. It sits at a fixed place in the grid panel (which has no layout
 * manager) and shows the display settings of its row and column: the standard view, the user
 * defined view or nothing, depending on the display type. A right click shows the shared popup
 * menu for this cell.
 */
public class SingleDisplayConfigPanel2 extends JPanel {

    private static final long serialVersionUID = 1L;

    private static final int PANEL_WIDTH = 290;
    private static final int PANEL_HEIGHT = 140;

    private static final String CARD_NONE = "NONE";
    private static final String CARD_STANDARD = "STANDARD";
    private static final String CARD_USERDEFINED = "USERDEFINED";

    private final CardLayout m_CardLayout = new CardLayout();
    private final StandardDisplayPanel m_StandardPanel = new StandardDisplayPanel();
    private final UserDefinedDisplayPanel m_UserDefinedPanel = new UserDefinedDisplayPanel();
    private final PropertyChangeListener m_SettingsLstnr = evt -> runInEDT(this::updatePanel);

    private int m_Row;
    private int m_Column;
    private IDisplaySettings2 m_Settings = null;
    private PopupMenuDisplay m_PopupMenu = null;

    public SingleDisplayConfigPanel2() {
        setName("Form");
        setLayout(m_CardLayout);
        JPanel emptyPanel = new JPanel();
        emptyPanel.setInheritsPopupMenu(true);
        add(emptyPanel, CARD_NONE);
        add(m_StandardPanel, CARD_STANDARD);
        add(m_UserDefinedPanel, CARD_USERDEFINED);
        setSize(PANEL_WIDTH, PANEL_HEIGHT);
    }

    public static int getPanelWidth() {
        return PANEL_WIDTH;
    }

    public static int getPanelHeight() {
        return PANEL_HEIGHT;
    }

    /**
     * Places the panel at its grid cell. Call this before setConfiguration, which reads the
     * settings of this cell.
     */
    public void setPosition(int row, int column) {
        m_Row = row;
        m_Column = column;
        setBounds(column * PANEL_WIDTH, row * PANEL_HEIGHT, PANEL_WIDTH, PANEL_HEIGHT);
        updateTitle();
    }

    /**
     * Binds the panel to the display settings of its cell. Null releases the settings.
     */
    public void setConfiguration(IConfiguration config) {
        if (m_Settings != null) {
            m_Settings.removePropertyChangeListener(m_SettingsLstnr);
        }
        m_Settings = null;
        if (config != null && config.hasConfigurationItem(IDisplayConfiguration2.class)) {
            m_Settings = config.getConfigurationItem(IDisplayConfiguration2.class).getDisplaySetting(m_Row, m_Column);
        }
        m_StandardPanel.setConfiguration(m_Settings);
        m_UserDefinedPanel.setConfiguration(m_Settings);
        if (m_Settings != null) {
            m_Settings.addPropertyChangeListener(m_SettingsLstnr);
        }
        runInEDT(this::updatePanel);
    }

    /**
     * The shared popup menu of the grid, or null to remove it.
     */
    public void setPopupMenu(PopupMenuDisplay popupMenu) {
        m_PopupMenu = popupMenu;
        setComponentPopupMenu(popupMenu);
    }

    /**
     * The popup menu is shared by all cells, so its actions get this cell's position each time it
     * is about to be shown.
     */
    @Override
    public JPopupMenu getComponentPopupMenu() {
        if (m_PopupMenu != null) {
            m_PopupMenu.setPosition(m_Row, m_Column);
        }
        return super.getComponentPopupMenu();
    }

    public void updateLanguage() {
        runInEDT(() -> {
            updateTitle();
            updatePanel();
        });
    }

    public void close() {
        if (m_Settings != null) {
            m_Settings.removePropertyChangeListener(m_SettingsLstnr);
            m_Settings = null;
        }
        m_StandardPanel.close();
        m_UserDefinedPanel.close();
    }

    /**
     * Column as letter, row as one-based number: column 0, row 0 gives "A 1".
     */
    private void updateTitle() {
        setBorder(new TitledBorder(String.format("%c %d", (char) (m_Column + 'A'), m_Row + 1)));
    }

    private void updatePanel() {
        assert SwingUtilities.isEventDispatchThread() : "Must be in EDT";
        IDisplaySettings2.DisplayType type = m_Settings == null ? null : m_Settings.getDisplayType().getValue();
        if (IDisplaySettings2.DisplayType.STANDARD.equals(type)) {
            m_StandardPanel.updatePanel();
            m_CardLayout.show(this, CARD_STANDARD);
        } else if (IDisplaySettings2.DisplayType.USERDEFINED.equals(type)) {
            m_UserDefinedPanel.updatePanel();
            m_CardLayout.show(this, CARD_USERDEFINED);
        } else {
            m_CardLayout.show(this, CARD_NONE);
        }
    }

    private void runInEDT(Runnable guiRunner) {
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        } else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }
}
