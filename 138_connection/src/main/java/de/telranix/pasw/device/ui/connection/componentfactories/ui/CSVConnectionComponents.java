/*
 * Builds the configuration UI for the CSV connection type, which consists of a single localized
 * hint label in the common hints section. It has no connection or expert rows of its own and no
 * polling.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeCSV;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.List;

import javax.swing.JLabel;

public class CSVConnectionComponents extends BaseConfigUIComponents<IConnectionTypeCSV>
{
    private final HintRow m_HintRow = new HintRow();

    public CSVConnectionComponents()
    {
    }

    @Override
    protected void fillComponentLists(List<ComponentRow> commonHints, List<ComponentRow> connectionSettings, List<ComponentRow> expertSettings)
    {
        commonHints.add(m_HintRow);
    }

    @Override
    public boolean isConnectible()
    {
        // Returning false stops the base class from adding the polling interval row and from
        // storing polling settings during setup.
        return false;
    }

    @Override
    protected void setConnectionConfigIntern(IConnectionTypeCSV connType)
    {
    }

    /**
     * The same label serves as the caption passed to ComponentRow at position 0 and as the hint
     * text target. Its text stays empty until updateLanguage runs, and closeConfig has nothing to
     * release.
     */
    private final static class HintRow extends ComponentRow<Void>
    {
        private final JLabel m_LabelHint;

        private HintRow()
        {
            this(0, createLabelHint());
        }

        private HintRow(int position, JLabel captionLabel)
        {
            super(position, captionLabel);
            m_LabelHint = captionLabel;
        }

        private static JLabel createLabelHint()
        {
            JLabel labelHint = new JLabel();
            labelHint.setName("lbHint");

            return labelHint;
        }

        @Override
        public void updateLanguage()
        {
            m_LabelHint.setText(Bundle.CSVConnectionComponents_Hint());
        }

        @Override
        public void closeConfig()
        {
        }
    }
}
