/*
 * Shows each entry of a display-color selection list as a solid bar in that entry's color. One
 * panel is reused for every cell. It holds a single opaque label. getListCellRendererComponent
 * recolors the panel and the label for the current value and returns the same panel each time.
 */
package de.telranix.pasw.device.ui.configuration.ledsettings;

import de.telranix.pasw.configurationui.SelectItemWrapper;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayColor;

import java.awt.Color;
import java.awt.Component;
import java.util.Optional;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import org.openide.awt.Mnemonics;

public class ColorCellRenderer extends JPanel implements ListCellRenderer<SelectItemWrapper<IDisplayColor>> {

	private JLabel lbColorBar;

	public ColorCellRenderer() {
		initComponents();
	}
	
	private void initComponents() {
        lbColorBar = new JLabel();

        // The label keeps this text, but its foreground is always set to the same color as its
        // background, so the text is drawn in the bar color.
        Mnemonics.setLocalizedText(lbColorBar, "jLabel1");
        lbColorBar.setOpaque(true);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(lbColorBar, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(lbColorBar)
        );
    }
	
    @Override
    public Component getListCellRendererComponent(JList<? extends SelectItemWrapper<IDisplayColor>> list, SelectItemWrapper<IDisplayColor> value, int index, boolean isSelected, boolean cellHasFocus) {
    	
    	// A null wrapper, a wrapper whose item is null, or an item whose color is null all end as
    	// white. Optional.map turns a null result into an empty Optional.
    	Color itemColor = Optional.ofNullable(value).map(SelectItemWrapper::getItem).map(IDisplayColor::getColor).orElse(Color.WHITE);
    	
        Color background = itemColor;
        Color foreground = itemColor;
         
        // Selection changes only the panel's colors. The label below is always repainted in the
        // item color, so the color bar itself never takes the selection color.
        if (isSelected) {
            background = list.getSelectionBackground();
            foreground = list.getSelectionForeground();
        }
 
        setBackground(background);
        setForeground(foreground);
        
        lbColorBar.setForeground(itemColor);
        lbColorBar.setBackground(itemColor);

        return this;          
    }

}
