/*
 * Panel with two integer fields for the first and last visible harmonic, translating between
 * zero-based indices used by callers and one-based numbers shown to the user. setValues writes
 * both fields and getMin and getMax read them back, so a value passed in round-trips unchanged.
 * Labels are filled from resources after the components exist.
 */
package de.telranix.pasw.project.graph.ui;

import de.telranix.pasw.project.graph.tools.ResourceTool;

public class VisibleHarmonicsPanel extends javax.swing.JPanel {

    /**
     * Creates new form {@link VisibleHarmonicsPanel}.
     */
    public VisibleHarmonicsPanel() {
        super();

        initComponents();

        // Runs after initComponents so the labels exist; it replaces the placeholder texts Min:
        // and Max: set there.
        updateLanguage();
    }

    public void setValues(int min, int max) {

        // Adds one for display, so setValues(0, 49) shows 1 and 50.
        this.ftfMin.setValue(min + 1);
        this.ftfMax.setValue(max + 1);

    }

    public int getMin() {

        // Subtracts one to undo the display offset, so a shown 1 returns 0. The cast to Number is
        // needed because the integer formatter may store the value as a Long; the field must
        // already hold a value, as setValues gives it. No order between min and max is enforced.
        return ((Number) this.ftfMin.getValue()).intValue() - 1;
    }

    public int getMax() {

        // Same conversion as getMin, so a shown 100 returns 99.
        return ((Number) this.ftfMax.getValue()).intValue() - 1;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbMin = new javax.swing.JLabel();
        lbMax = new javax.swing.JLabel();
        ftfMax = new javax.swing.JFormattedTextField();
        ftfMin = new javax.swing.JFormattedTextField();

        setName("Form"); // NOI18N

        lbMin.setText("Min:");
        lbMin.setName("lbMin"); // NOI18N

        lbMax.setText("Max:");
        lbMax.setName("lbMax"); // NOI18N

        // The integer formatter limits committed input to whole numbers, which getMin and getMax
        // rely on.
        ftfMax.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(java.text.NumberFormat.getIntegerInstance())));
        ftfMax.setText("100");
        ftfMax.setName("ftfMax"); // NOI18N

        ftfMin.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(java.text.NumberFormat.getIntegerInstance())));
        ftfMin.setText("2");
        ftfMin.setName("ftfMin"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(lbMin)
                                .addComponent(lbMax))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(ftfMin, javax.swing.GroupLayout.DEFAULT_SIZE, 334, Short.MAX_VALUE)
                                .addComponent(ftfMax, javax.swing.GroupLayout.DEFAULT_SIZE, 334, Short.MAX_VALUE))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(lbMin)
                                .addComponent(ftfMin, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(lbMax)
                                .addComponent(ftfMax, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void updateLanguage() {

        lbMin.setText(ResourceTool.getResource("BarGraphVisibleValuesPanel.First"));

        lbMax.setText(ResourceTool.getResource("BarGraphVisibleValuesPanel.Last"));

    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JFormattedTextField ftfMax;
    /**
     * Shows the one-based first harmonic; read back zero-based through getMin.
     */
    private javax.swing.JFormattedTextField ftfMin;
    private javax.swing.JLabel lbMax;
    private javax.swing.JLabel lbMin;
    // End of variables declaration//GEN-END:variables
}
