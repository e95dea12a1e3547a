/*
 * Builds the Swing form of the graph options page and moves values between its widgets and the
 * GraphOptionsPanelController given to the constructor. Two bevelled panels act as color swatches
 * whose background shows the current color; each has a button that opens a color chooser and hands
 * the chosen color straight to the controller. The online size text field and the frequency combo
 * box are read only in store(), which the controller calls from applyChanges(), and written only
 * in load(), which it calls from update(). valid() parses the text field the same way store()
 * does, so input accepted there also parses in store().
 */
package de.telranix.pasw.project.graph.settings;

import de.telranix.pasw.graph.settings.FrequencyEnum;
import de.telranix.pasw.project.graph.tools.ResourceTool;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class GraphPanel extends JPanel {

    /**
     * Owner of all setting values; the panel keeps no copy of them apart from what its widgets
     * show.
     */
    private final GraphOptionsPanelController m_Controller;
    private JButton btnBackground;
    private JButton btnForeground;
    /**
     * Holds one FrequencyWrapper per FrequencyEnum constant, added in the constructor; the
     * wrapper's toString() gives the shown text.
     */
    private JComboBox cbFrequency;
    private JLabel lbFrequency;
    private JLabel lbGraphBackground;
    private JLabel lbGraphForeground;
    private JLabel lbMaxOnlineValues;

    /**
     * Used only as a color swatch: its background is the background color being edited and also
     * the starting color of the chooser.
     */
    private JPanel pnlBackground;

    /**
     * Color swatch for the foreground color, used the same way as pnlBackground.
     */
    private JPanel pnlForeground;

    /**
     * Free text whose contents become the online graph size in store() and decide isValid()
     * through valid().
     */
    private JTextField tfOnlineSize;

    GraphPanel(final GraphOptionsPanelController controller) {
        m_Controller = controller;
        // updateLanguage() must run after initComponents(), because it replaces the placeholder
        // texts set there with localized ones.
        initComponents();
        updateLanguage();

        /*
         * Fill the comboBox with the enum entries
         */
        for (FrequencyEnum freqEnum : FrequencyEnum.values()) {
            // Items are added in the enum's declaration order; load() later selects one by
            // equality, not by index.
            cbFrequency.addItem(new FrequencyWrapper(freqEnum));
        }
    }

    private void initComponents() {

        lbMaxOnlineValues = new JLabel();
        tfOnlineSize = new JTextField();
        lbGraphBackground = new JLabel();
        btnBackground = new JButton();
        pnlBackground = new JPanel();
        lbGraphForeground = new JLabel();
        pnlForeground = new JPanel();
        btnForeground = new JButton();
        lbFrequency = new JLabel();
        cbFrequency = new JComboBox<>();

        setName("Form"); // NOI18N

        // Placeholder text, replaced by updateLanguage().
        org.openide.awt.Mnemonics.setLocalizedText(lbMaxOnlineValues,
                "jLabel1"); // NOI18N
        lbMaxOnlineValues.setName("lbMaxOnlineValues"); // NOI18N

        // Placeholder text, replaced by load() with the controller's online size.
        tfOnlineSize.setText("jTextField1"); // NOI18N
        tfOnlineSize.setName("tfOnlineSize"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbGraphBackground,
                "jLabel2"); // NOI18N
        lbGraphBackground.setName("lbGraphBackground"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(btnBackground,
                "Change Background"); // NOI18N
        btnBackground.setName("btnBackground"); // NOI18N
        btnBackground.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnBackgroundActionPerformed(evt);
            }
        });

        // White until load() sets the stored color.
        pnlBackground.setBackground(
                new java.awt.Color(255, 255, 255));
        pnlBackground.setBorder(
                javax.swing.BorderFactory.createBevelBorder(
                        javax.swing.border.BevelBorder.LOWERED));
        pnlBackground.setName("pnlBackground"); // NOI18N

        final javax.swing.GroupLayout pnlBackgroundLayout = new javax.swing.GroupLayout(
                pnlBackground);
        pnlBackground.setLayout(pnlBackgroundLayout);
        // The swatch has no preferred width of its own, so its width comes from the outer layout;
        // its preferred height is 18 px and it may grow.
        pnlBackgroundLayout.setHorizontalGroup(
                pnlBackgroundLayout.createParallelGroup(
                        javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE));
        pnlBackgroundLayout.setVerticalGroup(
                pnlBackgroundLayout.
                createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 18, Short.MAX_VALUE));

        org.openide.awt.Mnemonics.setLocalizedText(lbGraphForeground,
                "jLabel2"); // NOI18N
        lbGraphForeground.setName("lbGraphForeground"); // NOI18N

        pnlForeground.setBackground(
                new java.awt.Color(255, 255, 255));
        pnlForeground
                .setBorder(javax.swing.BorderFactory.createBevelBorder(
                        javax.swing.border.BevelBorder.LOWERED));
        pnlForeground.setName("pnlForeground"); // NOI18N

        final javax.swing.GroupLayout pnlForegroundLayout = new javax.swing.GroupLayout(
                pnlForeground);
        pnlForeground.setLayout(pnlForegroundLayout);
        // The 100 px preferred width is a lower bound for the middle column of the outer layout,
        // since that column takes its members' largest preferred width.
        pnlForegroundLayout
                .setHorizontalGroup(
                        pnlForegroundLayout.createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 100, Short.MAX_VALUE));
        pnlForegroundLayout.setVerticalGroup(
                pnlForegroundLayout.createParallelGroup(
                        javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 18, Short.MAX_VALUE));

        // Placeholder text, replaced by updateLanguage().
        org.openide.awt.Mnemonics.setLocalizedText(btnForeground,
                "Change Background"); // NOI18N
        btnForeground.setName("btnForeground"); // NOI18N
        btnForeground.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnForegroundActionPerformed(evt);
            }
        });

        // Unlike the other labels, this text comes from the NbBundle key FrequencyHz and is not
        // touched by updateLanguage().
        org.openide.awt.Mnemonics.setLocalizedText(lbFrequency,
                org.openide.util.NbBundle.getMessage(GraphPanel.class,
                        "FrequencyHz")); // NOI18N
        lbFrequency.setName("lbFrequency"); // NOI18N

        cbFrequency.setName("cbFrequency"); // NOI18N

        final javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);


        // Horizontally: a label column, then a column with the text field, swatches and combo box,
        // then a column with both buttons; the last two are not resizable, so each takes its
        // members' largest preferred width and stretches members with an unbounded maximum to it,
        // while the flexible gap before the buttons takes extra width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(
                        javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(
                                        javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(lbMaxOnlineValues)
                                .addComponent(lbGraphBackground)
                                .addComponent(lbGraphForeground)
                                .addComponent(lbFrequency))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(
                                        javax.swing.GroupLayout.Alignment.LEADING,
                                        false)
                                .addComponent(pnlForeground,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .addComponent(pnlBackground,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .addComponent(cbFrequency,
                                        0,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .addComponent(tfOnlineSize))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED,
                                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(
                                        javax.swing.GroupLayout.Alignment.LEADING,
                                        false)
                                .addComponent(btnBackground,
                                        javax.swing.GroupLayout.DEFAULT_SIZE, 200,
                                        Short.MAX_VALUE)
                                .addComponent(btnForeground,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE))
                        .addContainerGap(
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)));

        // Vertically: a row for the online size, a row for the background label, button and
        // swatch, then a 2 px gap and a block where the foreground label and button sit beside the
        // foreground swatch with the frequency row below it.
        layout.setVerticalGroup(
                layout.createParallelGroup(
                        javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(
                                        javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(lbMaxOnlineValues)
                                .addComponent(tfOnlineSize,
                                        javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(
                                        javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createParallelGroup(
                                                javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(lbGraphBackground)
                                        .addComponent(btnBackground))
                                .addComponent(pnlBackground,
                                        javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(layout.createParallelGroup(
                                        javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createParallelGroup(
                                                javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(lbGraphForeground)
                                        .addComponent(btnForeground))
                                .addGroup(layout.
                                        createSequentialGroup()
                                        .addComponent(pnlForeground,
                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(
                                                        javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(cbFrequency,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(lbFrequency))))
                        .addContainerGap(
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)));
    }

    /**
     * The chooser starts at the swatch's current color; showDialog returns null when the dialog is
     * cancelled, and then nothing changes.
     */
    private void btnBackgroundActionPerformed(ActionEvent evt) {
        Color newColor = JColorChooser.showDialog(this,
                ResourceTool.getResource("PASW.ChangeColor"),
                pnlBackground.getBackground());
        if (newColor != null) {
            // The color goes to the controller at once rather than in store(), so the page is
            // marked changed right away; the swatch is then repainted with it.
            m_Controller.setBackgroundColor(newColor);
            pnlBackground.setBackground(newColor);
        }
    }

    /**
     * Same flow as the background handler, for the foreground color and its swatch.
     */
    private void btnForegroundActionPerformed(ActionEvent evt) {
        Color newColor = JColorChooser.showDialog(this,
                ResourceTool.getResource("PASW.ChangeColor"),
                pnlForeground.getBackground());
        if (newColor != null) {
            m_Controller.setForegroundColor(newColor);
            pnlForeground.setBackground(newColor);
        }
    }

    /**
     * Copies the controller's values into the widgets without calling any setter, so loading fires
     * no events and does not mark the page changed.
     */
    public void load() {

        pnlForeground
                .setBackground(m_Controller.getForegroundColor());
        pnlBackground
                .setBackground(m_Controller.getBackgroundColor());

        tfOnlineSize.setText(Integer.toString(
                m_Controller.getOnlineGraphSize()));

        // A new wrapper is enough: JComboBox.setSelectedItem looks the object up among its items
        // with equals, which FrequencyWrapper bases on the wrapped enum, and selects the matching
        // item.
        cbFrequency.setSelectedItem(new FrequencyWrapper(
                m_Controller.getFrequency()));
    }

    /**
     * Pushes the two values that are not applied while editing; the setters ignore unchanged
     * values, so storing an unedited page fires nothing for them.
     */
    public void store() {

        // Integer.decode accepts decimal, a 0x, 0X or # prefix for hex and a leading 0 for octal,
        // so "2000", "0x7D0" and "03720" all give 2000; text that valid() rejects would throw
        // NumberFormatException here.
        m_Controller.setOnlineGraphSize(Integer.decode(tfOnlineSize.getText()));

        // The combo box holds only FrequencyWrapper items, so the cast matches its contents.
        final FrequencyWrapper fw = (FrequencyWrapper) cbFrequency
                .getSelectedItem();
        m_Controller.setFrequency(fw.getFrequency());
    }

    /**
     * Uses the same Integer.decode call as store(), so what passes here also parses there; the
     * parsed value itself is discarded.
     */
    public boolean valid() {

        boolean result = true;
        try {
            Integer.decode(tfOnlineSize.getText());
        } catch (final NumberFormatException nfe) {
            result = false;
        }
        return result;
    }
    
    /**
     * Sets the localized texts of all labels and buttons except lbFrequency through ResourceTool;
     * both buttons share the PASW.ChangeColor text, which is also the title of the color chooser.
     */
    private void updateLanguage() {
        lbGraphBackground.setText(ResourceTool.getResource("PASW.BackgroundColor"));
        lbGraphForeground.setText(ResourceTool.getResource("PASW.ForegroundColor"));
        btnBackground.setText(ResourceTool.getResource("PASW.ChangeColor"));
        btnForeground.setText(ResourceTool.getResource("PASW.ChangeColor"));
        lbMaxOnlineValues.setText(ResourceTool.getResource("PASW.OnlineHistory"));
    }
}
