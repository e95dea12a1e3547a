/*
 * Lets the user pick, for each of three display entries (A, B, C), a value from a menu tree
 * supplied by the display settings. setDisplaySettings must be called before any button is
 * pressed: it copies the entries' current values into the three buttons, builds one shared popup
 * menu and subscribes to the entries so later changes rewrite the button texts. Pressing a button
 * records which entry is active and shows the shared menu. Choosing a leaf item writes its value
 * into that active entry, and asks the user to confirm when the settings report a conflict.
 */
package de.telranix.pasw.device.ui.configuration.displayconfig2;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplaySettings2;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplaySettings2.DisplayMenuEntry;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayValue;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.LayoutStyle;
import javax.swing.MenuElement;

/**
 * Panel, um das Standard Display zu editieren.
 * 
 */
public class StandardDisplayEditPanel extends JPanel implements ActionListener, PropertyChangeListener {

	/**
	 * Source of the three entries and of the menu tree; null until setDisplaySettings receives a
	 * non-null value.
	 */
	private IDisplaySettings2 m_DisplaySettings;
	/**
	 * Entries this panel is currently registered on as a listener, kept so the registration can be
	 * undone when the settings are replaced.
	 */
	private Element<IDisplayValue> m_EntryA;
	private Element<IDisplayValue> m_EntryB;
	private Element<IDisplayValue> m_EntryC;

	/**
	 * Entry that the next chosen menu item is written to; the button handler sets it right before
	 * the shared menu is shown.
	 */
	private Element<IDisplayValue> m_ActiveEntry = null;
	/**
	 * One popup shared by all three buttons, rebuilt on every non-null setDisplaySettings call.
	 */
	private JPopupMenu m_Menu;

    public StandardDisplayEditPanel() {
        // The buttons exist only after initComponents, so it has to run before the listeners are
        // attached.
        initComponents();
        jButton1.addActionListener(this);
        jButton2.addActionListener(this);
        jButton3.addActionListener(this);
    }

    public void setDisplaySettings(IDisplaySettings2 displaysettings) {
    	// Old entries are unsubscribed before the fields are overwritten, so they no longer change
    	// the button texts after the switch.
    	if(m_EntryA != null){
    		m_EntryA.removePropertyChangeListener(this);
    	}
    	if(m_EntryB != null){
    		m_EntryB.removePropertyChangeListener(this);
    	}
    	if(m_EntryC != null){
    		m_EntryC.removePropertyChangeListener(this);
    	}
    	m_DisplaySettings = displaysettings;
    	if(m_DisplaySettings != null){
    		m_EntryA = m_DisplaySettings.getEntryA();
    		m_EntryB = m_DisplaySettings.getEntryB();
    		m_EntryC = m_DisplaySettings.getEntryC();

    		IDisplayValue displayvalue = m_EntryA.getValue();
    		// A null value shows a single space instead of empty text, so the button keeps the
    		// height of a text line.
    		String text = displayvalue == null ? " " : displayvalue.getDisplayString();
    		jButton1.setText(text);
    		displayvalue = m_EntryB.getValue();
    		text = displayvalue == null ? " " : displayvalue.getDisplayString();
    		jButton2.setText(text);
    		displayvalue = m_EntryC.getValue();
    		text = displayvalue == null ? " " : displayvalue.getDisplayString();
    		jButton3.setText(text);

    		// The menu tree comes from the new settings, so the popup is rebuilt on each non-null
    		// call.
    		buildMenu();
    	} else {
    		// With no settings, the old popup's items are detached and all entry fields are
    		// cleared, so the listener block below registers nothing.
    		if(m_Menu != null){
    			MenuElement[] subelements = m_Menu.getSubElements();
    			for(MenuElement subelement:subelements){
    				detachMenuListener(subelement);
    			}
    		}
    		m_Menu = null;
    		m_EntryA = m_EntryB = m_EntryC = null;
    	}
    	// Subscribing last means only the entries of the current settings notify this panel;
    	// propertyChange then refreshes the matching button.
    	if(m_EntryA != null){
    		m_EntryA.addPropertyChangeListener(this);
    	}
    	if(m_EntryB != null){
    		m_EntryB.addPropertyChangeListener(this);
    	}
    	if(m_EntryC != null){
    		m_EntryC.addPropertyChangeListener(this);
    	}
    }

    /**
     * Walks a menu element: leaf items of this panel's type are detached, submenus of its type are
     * descended into, and any other element is ignored.
     */
    private void detachMenuListener(MenuElement menuelement){
		if(menuelement instanceof StandardDisplayEditPanel.DisplayEntryMenuItem){
			((DisplayEntryMenuItem)menuelement).removeActionListener(this);
		} else if(menuelement instanceof StandardDisplayEditPanel.DisplayEntrySubMenu){
			MenuElement subelements[] = menuelement.getSubElements();
			for(MenuElement subelement:subelements){
				detachMenuListener(subelement);
			}
		}
    }

	/**
	 * Builds the top level from getDisplayEntryMenu(null): a null entry becomes a separator, an
	 * entry with a non-empty child list becomes a submenu, and any other entry becomes a leaf
	 * item. Example: for [X, null, Y] where only X has children, the result is submenu X, a
	 * separator, then item Y.
	 */
	private void buildMenu() {
		JPopupMenu menu = new JPopupMenu();
		List<DisplayMenuEntry> menuentries = m_DisplaySettings.getDisplayEntryMenu(null);
		for(DisplayMenuEntry menuentry:menuentries){
			if(menuentry == null){
				menu.addSeparator();
				continue;		// Separator
			}
    		List<DisplayMenuEntry> submenuentries = m_DisplaySettings.getDisplayEntryMenu(menuentry);
    		if((submenuentries == null) || (submenuentries.isEmpty())){
    			DisplayEntryMenuItem menuitem = new DisplayEntryMenuItem(menuentry);
    			menu.add(menuitem);
    		} else {
    			DisplayEntrySubMenu submenu = new DisplayEntrySubMenu(menuentry);
    			menu.add(submenu);
    		}
		}
		m_Menu = menu;
	}

    @Override
	public void actionPerformed(ActionEvent evt) {
    	// Storing the pressed button's entry before showing the menu tells the shared menu items
    	// which entry to write; the menu opens 10 pixels right of and below the button's top-left
    	// corner.
    	if((evt.getSource() == jButton1)){
    		m_ActiveEntry = m_DisplaySettings.getEntryA();
    		m_Menu.show(jButton1, 10, 10);
    	} else if(evt.getSource() == jButton2) {
    		m_ActiveEntry = m_DisplaySettings.getEntryB();
    		m_Menu.show(jButton2, 10, 10);
    	} else if(evt.getSource() == jButton3) {
    		m_ActiveEntry = m_DisplaySettings.getEntryC();
    		m_Menu.show(jButton3, 10, 10);
    	}
	}

    @Override
	public void propertyChange(PropertyChangeEvent evt) {
    	// Matching by prefix accepts any property name that begins with the entry's tag, and the
    	// new value is read fresh from the settings rather than taken from the event.
    	if(evt.getPropertyName().startsWith("PROPERTY_ENTRYA")){
    		IDisplayValue displayvalue = m_DisplaySettings.getEntryA().getValue();
    		String text = displayvalue == null ? " " : displayvalue.getDisplayString();
    		jButton1.setText(text);
    	}
    	if(evt.getPropertyName().startsWith("PROPERTY_ENTRYB")){
    		IDisplayValue displayvalue = m_DisplaySettings.getEntryB().getValue();
    		String text = displayvalue == null ? " " : displayvalue.getDisplayString();
    		jButton2.setText(text);
    	}
    	if(evt.getPropertyName().startsWith("PROPERTY_ENTRYC")){
    		IDisplayValue displayvalue = m_DisplaySettings.getEntryC().getValue();
    		String text = displayvalue == null ? " " : displayvalue.getDisplayString();
    		jButton3.setText(text);
    	}
	}

    /**
     * Submenu for an entry that has children; its constructor recurses through the tree the same
     * way buildMenu does, so the nesting depth follows the settings.
     */
    private class DisplayEntrySubMenu extends JMenu{
    	private final DisplayMenuEntry m_DisplayMenuEntry;
		public DisplayEntrySubMenu(DisplayMenuEntry displayMenuEntry) {
			m_DisplayMenuEntry = displayMenuEntry;
			setText(displayMenuEntry.toString());
    		// Created only for entries whose child list was found non-empty, so this list is not
    		// null here.
    		List<DisplayMenuEntry> menuentries = m_DisplaySettings
					.getDisplayEntryMenu(m_DisplayMenuEntry);
			for(DisplayMenuEntry menuentry:menuentries){
				if(menuentry == null){
					addSeparator();
					continue;		// Separator
				}
	    		List<DisplayMenuEntry> submenuentries = m_DisplaySettings.getDisplayEntryMenu(menuentry);
	    		if((submenuentries == null) || (submenuentries.isEmpty())){
	    			add(new DisplayEntryMenuItem(menuentry));
				} else {
					add(new DisplayEntrySubMenu(menuentry));
				}
			}
		}
    }

    /**
     * Leaf item that handles its own click; it applies its value to whichever entry m_ActiveEntry
     * holds at the moment of the click.
     */
    private class DisplayEntryMenuItem extends JMenuItem implements ActionListener{
    	private final DisplayMenuEntry m_DisplayMenuEntry;
		public DisplayEntryMenuItem(DisplayMenuEntry displayMenuEntry) {
			m_DisplayMenuEntry = displayMenuEntry;
			setText(displayMenuEntry.toString());
			addActionListener(this);
		}
		@Override
		public void actionPerformed(ActionEvent e) {
        	IDisplayValue displayvalue = m_DisplayMenuEntry.getIDisplayValue();
        	// A value that fails the check is not dropped: the user is shown the two resource
        	// messages joined by a newline and can still force it.
        	if(m_DisplaySettings.checkNewDisplayValue(m_ActiveEntry, displayvalue)){
        		m_DisplaySettings.setDisplayEntry(m_ActiveEntry, displayvalue);
        	} else {
        		String msg = ResourceTool.getResource("DisplayConfiguration.DisplayItemConflict") + "\n" +
        		ResourceTool.getResource("DisplayConfiguration.ChangeConfiguration");
        		int retint = JOptionPane.showConfirmDialog(StandardDisplayEditPanel.this, msg, "", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
        		// 0 is JOptionPane.OK_OPTION; Cancel or closing the dialog leaves the entry
        		// unchanged.
        		if(0 == retint){
        			m_DisplaySettings.setDisplayEntry(m_ActiveEntry, displayvalue);
        		}
        	}
		}		
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();

        setName("Form"); // NOI18N

        // Placeholder texts; setDisplaySettings replaces them with the entries' display strings.
        jButton1.setText("jButton1");
        jButton1.setName("jButton1"); // NOI18N

        jButton2.setText("jButton2");
        jButton2.setName("jButton2"); // NOI18N

        jButton3.setText("jButton3");
        jButton3.setName("jButton3"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Each button starts 380 pixels wide and stretches with the panel between the container
        // gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButton1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addComponent(jButton2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addComponent(jButton3, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The buttons stack from the top with unrelated-size gaps, and extra height goes to the
        // gap below the last button.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButton1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButton2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButton3)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>                        


    // Variables declaration - do not modify                     
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    // End of variables declaration                   
}
