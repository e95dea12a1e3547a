/*
 * Shows a single hint row for the internal connection type, which has no settings to edit. The row
 * goes into the common hints list, setConnectionConfigIntern binds nothing, and isConnectible
 * reports false.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeIntern;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.List;

import javax.swing.JLabel;

public class InternConnectionComponents extends BaseConfigUIComponents<IConnectionTypeIntern>
{
    private final HintRow m_HintRow = new HintRow();

    @Override
    protected void fillComponentLists(List<ComponentRow> commonHints, List<ComponentRow> connectionSettings, List<ComponentRow> expertSettings)
    {
        commonHints.add(m_HintRow);
    }

    @Override
    protected void setConnectionConfigIntern(IConnectionTypeIntern connType)
    {
    }

    @Override
    public boolean isConnectible()
    {
        return false;
    }

    /**
     * Caption-only row: the hint label is passed as the caption and also kept in a field so
     * updateLanguage can set its text, while the other three constructor arguments are null.
     */
    private static final class HintRow extends ComponentRow<Void>
    {
        private final JLabel m_LabelHint;

        public HintRow()
        {
            // Position 0 and a fresh label named lbHint.
            this(0, createLabelHint());
        }

        private HintRow(int position, JLabel captionLabel)
        {
            super(position, captionLabel, null, null, null);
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
            String mytext = "Connection internal for GridVis-embedded";
            // The text is a fixed English string, set again on every language update, so it stays
            // the same in every language.
            m_LabelHint.setText("Connection internal for GridVis-embedded");
        }

        /**
         * Nothing to release, since the row binds no configuration element.
         */
        @Override
        public void closeConfig()
        {
        }
    }
}
