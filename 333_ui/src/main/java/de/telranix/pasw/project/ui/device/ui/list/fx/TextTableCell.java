/*
 * A string cell for DeviceListModel rows that shows its text in a label centred inside an HBox.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.layout.HBox;

public class TextTableCell extends TableCell<DeviceListModel, String> 
{
	private final Label	m_Text;
	private final HBox	m_HBox;

	
	public TextTableCell() 
	{
		m_HBox		= new HBox();
		m_HBox.setAlignment(Pos.CENTER);
		m_Text		= new Label();
		m_HBox.getChildren().addAll(new Node[]{m_Text});
		// The graphic is set only once, here. updateItem changes just the label text, so the HBox
		// stays in place even for empty rows.
		setGraphic(m_HBox);
	}


	@Override
	protected void updateItem(final String item, final boolean empty) 
	{
		super.updateItem(item, empty);
		// An empty row or a null item clears the label.
		if(!empty && item != null)
		{
			m_Text.setText(item);
		}
		else
		{
			m_Text.setText(null);
		}
	}
}
