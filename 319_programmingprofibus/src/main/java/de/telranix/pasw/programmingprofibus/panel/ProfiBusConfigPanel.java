/*
 * Config dialog for a ProfiBus part that stacks a protocol-number panel above a value-parameter
 * panel. setPart hands the same part to both sub-panels and must be called before saveConfig,
 * which uses that part. Saving checks both panels first, then writes the protocol before the
 * parameters and refreshes the part's tooltip and validation.
 */
package de.telranix.pasw.programmingprofibus.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingprofibus.AbstractProfiBusPart;
import de.telranix.pasw.programmingprofibus.tools.ResourceTool;

import javax.swing.BorderFactory;

public class ProfiBusConfigPanel extends ConfigPanel {

    /**
     * Part
     */
    private AbstractProfiBusPart m_Part = null;

    public ProfiBusConfigPanel() {
        initComponents();
        // initComponents must run first, since updateLanguage uses the sub-panels it creates.
        updateLanguage();
    }

    /**
     * Aktualisiere die Sprache
     */
    public void updateLanguage() {

        // Update profibus protokoll nummer
        profiBusProtocolConfigPanel.updateLanguage();

        // update profibus parameter
        String resourceStr = ResourceTool.getResource("ProfiBusProgramPart.ProfiBusParameter");
        // Only the parameter panel gets a titled border; its caption comes from the resource
        // bundle.
        profiBusParameterConfigPanel.setBorder(BorderFactory.createTitledBorder(resourceStr));
        profiBusParameterConfigPanel.updateLanguage();
    }

    @Override
    public boolean saveConfig() {
        boolean ok = true;

        // &= evaluates both isOK calls even after a false, and nothing is saved unless both return
        // true.
        ok &= profiBusProtocolConfigPanel.isOK();
        ok &= profiBusParameterConfigPanel.isOK();

        if (ok) {
            // Protokollnummer
            profiBusProtocolConfigPanel.saveConfig();

            // ProfiBus-Parameter
            profiBusParameterConfigPanel.saveConfig();

            // Part
            m_Part.updateLanguage();
            // updateLanguage rebuilds the tooltip text and validate pushes current errors to the
            // part's widget after the new settings are applied.
            m_Part.validate();
        }

        return ok;
    }

    /**
     * Setze das zu konfigurierende Programmteil
     *
     * @param part das Programmteil
     */
    public void setPart(AbstractProfiBusPart part) {

        m_Part = part;

        profiBusProtocolConfigPanel.setPart(m_Part);

        profiBusParameterConfigPanel.setPart(m_Part);
    }

    // <editor-fold defaultstate="collapsed" desc=" Generierter Quellcode ">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated GroupLayout code: the protocol panel keeps its preferred height and the
        // parameter panel takes the remaining space.
        profiBusParameterConfigPanel = new de.telranix.pasw.programmingprofibus.panel.ProfiBusParameterConfigPanel();
        profiBusProtocolConfigPanel = new de.telranix.pasw.programmingprofibus.panel.ProfiBusProtocolConfigPanel();

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(profiBusProtocolConfigPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 581, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(profiBusParameterConfigPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 571, Short.MAX_VALUE)
                        .addGap(10, 10, 10))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(profiBusProtocolConfigPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(profiBusParameterConfigPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                        .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private de.telranix.pasw.programmingprofibus.panel.ProfiBusParameterConfigPanel profiBusParameterConfigPanel;
    private de.telranix.pasw.programmingprofibus.panel.ProfiBusProtocolConfigPanel profiBusProtocolConfigPanel;
    // End of variables declaration//GEN-END:variables
}
