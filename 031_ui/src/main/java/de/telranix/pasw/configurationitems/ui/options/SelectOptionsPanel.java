/*
 * Shows an item's options as radio buttons and keeps the item's selected-elements list matched to
 * them. setConfiguration builds one button per list item, groups the buttons only in
 * single-selection mode, and then checks the buttons for the stored selection, or the first button
 * if nothing is stored. Every button sends its changes to handleSelectionChange. That method
 * matches the button's action command against item IDs and writes a new list back.
 */
package de.telranix.pasw.configurationitems.ui.options;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;
import de.telranix.pasw.configurationitems.spi.options.OptionListItem;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.ListSelectionModel;

import org.openide.awt.Mnemonics;

/**
 * UseCase - Options Panel
 */
public class SelectOptionsPanel extends JPanel {

    /**
     * One listener is shared by all buttons, and it receives both selection and deselection
     * events.
     */
    private final ItemListener m_RadioButtonSelectionListener = new RbSelectionListener();
    private IConfigSubItemList<OptionListItem> m_ConfigItem;
    private JLabel lbDescription;
    private JPanel pnlOptions;

    public SelectOptionsPanel() {
        initComponents();
        // The strut is added before the BoxLayout is installed, so it stays the first child and
        // leaves a 20-pixel gap above the buttons.
        pnlOptions.add(Box.createVerticalStrut(20));
        BoxLayout layout = new BoxLayout(pnlOptions, BoxLayout.Y_AXIS);
        pnlOptions.setLayout(layout);
    }

    public void setConfiguration(IConfigSubItemList<OptionListItem> configItem) {
        m_ConfigItem = configItem;
        lbDescription.setText(m_ConfigItem.getDescription());

        // Without a ButtonGroup each button toggles on its own, so in multiple-selection mode
        // several options can be checked at once.
        ButtonGroup bg = isSingleSelection() ? new ButtonGroup() : null;
        List<JRadioButton> radioButtons = createRadioButtonsForOptions(Optional.ofNullable(bg));
        // Buttons already have their listener at this point, so the initial checks also go through
        // handleSelectionChange. For example, options A, B, C with an empty stored list end with A
        // checked and the stored list holding A.
        initSelection(radioButtons);
        setName(configItem.getDisplayName());
    }

    private void initSelection(List<JRadioButton> radioButtons) {
        List<OptionListItem> initSelectionList = m_ConfigItem.getSelectedElementsList().getValue();
        if (radioButtons == null || radioButtons.size() <= 0) {
            // Nothing to do...
        } else if (initSelectionList == null || initSelectionList.isEmpty()) {
            radioButtons.get(0).setSelected(true);
        } else {
            initSelectionList.forEach(optionListItem -> {
                // Only the first button whose action command equals the stored item's ID is
                // checked; a stored ID with no matching button is ignored.
                radioButtons.stream()
                        .filter(aBut -> Objects.equals(aBut.getActionCommand(), optionListItem.getID()))
                        .findFirst()
                        .ifPresent(btn -> btn.setSelected(true));
            });
        }
    }

    private List<JRadioButton> createRadioButtonsForOptions(Optional<ButtonGroup> bg) {
        List<JRadioButton> radioButtons = new ArrayList<>();
        m_ConfigItem.getListItems().stream()
                .forEach(item -> {
                    JRadioButton rb = new JRadioButton(item.getDisplayName());
                    rb.setActionCommand(item.getID());
                    bg.ifPresent(gr -> gr.add(rb));
                    pnlOptions.add(rb);
                    radioButtons.add(rb);
                    rb.addItemListener(m_RadioButtonSelectionListener);
                });
        return radioButtons;
    }

    private boolean isSingleSelection() {
        return m_ConfigItem.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION;
    }

    private void handleSelectionChange(JRadioButton rb) {
        Element<List<OptionListItem>> selectedElementsList = m_ConfigItem.getSelectedElementsList();
        // The code works on a new list, so setValue gets a different list object than the one the
        // element already holds.
        List<OptionListItem> tmpList = selectedElementsList.getValue() == null
                ? new ArrayList<>() : new ArrayList<>(selectedElementsList.getValue());
        Optional<OptionListItem> buttonFoundInSelection = tmpList
                .stream()
                .filter((item) -> Objects.equals(item.getID(), rb.getActionCommand()))
                .findFirst();
        Optional<OptionListItem> selectedItem = m_ConfigItem.getListItems()
                .stream()
                .filter(li -> Objects.equals(rb.getActionCommand(), li.getID()))
                .findFirst();
        // An item is added only when it is absent and removed only when it is present, so IDs are
        // not duplicated. In single-selection mode the group unchecks the previous button, and
        // that change arrives as its own event and removes the previous item.
        if (rb.isSelected() && !buttonFoundInSelection.isPresent()) {
            tmpList.add(selectedItem.get());
        }
        if (!rb.isSelected() && buttonFoundInSelection.isPresent()) {
            tmpList.remove(selectedItem.get());
        }
        Logger.getLogger(RbSelectionListener.class.getName()).log(Level.FINE, "*** Selection Change: {0}", tmpList);
        selectedElementsList.setValue(tmpList);
    }

    private class RbSelectionListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            Object item = e.getItem();
            if (item instanceof JRadioButton rb) {
                handleSelectionChange(rb);
            }
        }
    }
    
    private void initComponents() {
        lbDescription = new JLabel();
        pnlOptions = new JPanel();
        setLayout(new BorderLayout());

        // This is the default label text; setConfiguration replaces it with the item's
        // description.
        Mnemonics.setLocalizedText(lbDescription, "Please select option(s):");
        add(lbDescription, BorderLayout.NORTH);

        // The constructor later replaces this GridLayout with a vertical BoxLayout.
        pnlOptions.setLayout(new GridLayout());
        add(pnlOptions, BorderLayout.CENTER);
    }

}
