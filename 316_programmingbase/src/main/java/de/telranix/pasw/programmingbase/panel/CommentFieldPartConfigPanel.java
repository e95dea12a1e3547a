/*
 * Edits the free text of a CommentFieldPart in a scrolling text area, under a titled border whose
 * caption is a localized string. setPart loads the part's text into the area, and saveConfig,
 * which needs setPart to have run first, writes the area's current text back. Validation always
 * passes.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.CommentFieldPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CommentFieldPartConfigPanel extends ConfigPanel {
    private CommentFieldPart m_Part;

    /** Creates new form CommentFieldPartConfigPanel */
    public CommentFieldPartConfigPanel() {
        initComponents();

        // The caption is read once, in the constructor, because this panel has no separate
        // language refresh method.
        String text = ResourceTool.getResource("CommentFieldPart.EditComment");
        this.setBorder(BorderFactory.createTitledBorder(text));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        taCommentText = new JTextArea();

        setName("Form"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // These give the area's preferred size in text units, 20 columns by 5 rows, before the
        // layout stretches it.
        taCommentText.setColumns(20);
        taCommentText.setRows(5);
        taCommentText.setName("taCommentText"); // NOI18N
        jScrollPane1.setViewportView(taCommentText);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 101, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public boolean validateConfig() {
        return true;
    }

    @Override
    public boolean saveConfig() {
        // The whole text is written back as it stands, with nothing trimmed or checked.
        m_Part.setCommentText(taCommentText.getText());

        return true;
    }

    public void setPart(CommentFieldPart commentFieldPart) {
        m_Part = commentFieldPart;

        taCommentText.setText(m_Part.getCommentText());
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JScrollPane jScrollPane1;
    private JTextArea taCommentText;
    // End of variables declaration//GEN-END:variables
}
