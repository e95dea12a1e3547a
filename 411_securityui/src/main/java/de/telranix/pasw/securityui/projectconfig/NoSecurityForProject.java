package de.telranix.pasw.securityui.projectconfig;

/**
 * Panel to display that no specific security is configured for the project.
 */
public class NoSecurityForProject extends javax.swing.JPanel {

    /**
     * Creates new form NoSecurityInfo
     */
    public NoSecurityForProject() {
        initComponents();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        de.telranix.pasw.ui.JMultilineLabel tnlInfo = new de.telranix.pasw.ui.JMultilineLabel();

        setName("NoSecurityInfo"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        tnlInfo.setText(org.openide.util.NbBundle.getMessage(NoSecurityForProject.class, "NoSecurityDescription")); // NOI18N
        add(tnlInfo, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents
}
