/*
 * Shows a single localized hint row for the MSCONS connection type, which has no settings to edit.
 * The row goes into the common hints list, setConnectionConfigIntern binds nothing, and
 * isConnectible reports false.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeMSCONS;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.List;

import javax.swing.JLabel;

public class MSCONSConnectionComponents extends BaseConfigUIComponents<IConnectionTypeMSCONS>
{
    private final HintRow m_HintRow = new HintRow();

    @Override
    protected void fillComponentLists(List<ComponentRow> commonHints, List<ComponentRow> connectionSettings, List<ComponentRow> expertSettings)
    {
        commonHints.add(m_HintRow);
    }

    @Override
    public boolean isConnectible()
    {
        return false;
    }

    @Override
    protected void setConnectionConfigIntern(IConnectionTypeMSCONS connType)
    {
    }

    /**
     * Caption-only row whose label is kept so updateLanguage can refill it; unlike the
     * internal-connection hint row, it uses the two-argument ComponentRow constructor.
     */
    private static final class HintRow extends ComponentRow<Void>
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
            // The hint is fetched from Bundle anew on each call, so every language update sets the
            // text again.
            m_LabelHint.setText(Bundle.MSCONSConnectionComponents_Hint());
        }

        @Override
        public void closeConfig()
        {
        }
    }
}
