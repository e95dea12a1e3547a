/*
 * Supplies the configuration rows for a connection type that has no settings: a single hint label
 * goes into the common-hints list, and the connection and expert lists stay empty.
 * setConnectionConfigIntern has nothing to bind, because the type carries no editable values. The
 * hint text is rebuilt from two resource entries each time updateLanguage runs. isConnectible
 * returns false for this type, unlike the other component classes in this package.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;
import de.telranix.pasw.device.ui.connection.tools.ResourceTool;

import java.util.List;

import javax.swing.JLabel;

/**
 * Class manages GUI elements for no connection type
 */
public class NoneConnectionComponents extends BaseConfigUIComponents<IConnectionTypeNone> {

    /**
     * The one row this class contributes; it is created once and reused each time the lists are
     * filled.
     */
    private final HintRow m_HintRow;

    public NoneConnectionComponents() {
        m_HintRow = new HintRow();
    }

    @Override
    protected void fillComponentLists(List<ComponentRow> commonHints, List<ComponentRow> connectionSettings, List<ComponentRow> expertSettings) {
        commonHints.add(m_HintRow);
    }

    @Override
    protected void setConnectionConfigIntern(IConnectionTypeNone connType) {
        // nothing to do here
    }

    @Override
    public boolean isConnectible() {
        // Returns false because there are no settings from which a connection could be built.
        return false;
    }

    private static final class HintRow extends ComponentRow<Void> {

        private final JLabel m_LabelHint;

        private HintRow() {
            // Uses position 0 and a fresh label as the caption component, and the same label
            // becomes the hint text holder.
            this(0, createLabelHint());
        }

        private HintRow(final int position, final JLabel captionLabel) {
            super(position, captionLabel);
            // The label is kept here as well so updateLanguage can rewrite its text after the
            // caption was handed to the base row.
            m_LabelHint = captionLabel;
        }

        private static JLabel createLabelHint() {
            final JLabel labelHint = new JLabel();
            labelHint.setName("lbHint");
            return labelHint;
        }

        @Override
        public void updateLanguage() {
            // Joins the two resource texts after an html prefix with a line break between them, so
            // Swing renders both parts in one label on two lines.
            final String mytext =String.format("%s%s%s%s"
                    , "<html>"
                    , ResourceTool.getResource("NoneConnectionPanel.Hinttext")
                    ,"<br>"
                    , ResourceTool.getResource("NoneConnectionPanel.Hinttext2"));
                m_LabelHint.setText(mytext);
        }

        @Override
        public void closeConfig() {
            // nothing to do in this overwriting method for this component container
        }
    }
}
