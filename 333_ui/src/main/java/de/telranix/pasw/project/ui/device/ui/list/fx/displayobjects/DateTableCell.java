/*
 * Shows a Long value in a table cell as a centered label. Nonzero values are multiplied by
 * 1,000,000 and formatted by DateScaleEnum.Second, while null, empty or zero values show nothing.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.displayobjects;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.project.ui.device.ui.list.fx.DeviceListModel;

import java.util.Optional;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.layout.HBox;

public class DateTableCell extends TableCell<DeviceListModel, Long> {

    private final Label m_Text;
    private final HBox m_HBox;

    public DateTableCell() {
        m_HBox = new HBox();
        m_HBox.setAlignment(Pos.CENTER);
        m_Text = new Label();

        m_HBox.getChildren().addAll(m_Text);
    }

    @Override
    protected void updateItem(Long item, boolean empty) {
        super.updateItem(item, empty);
        // A cell can be reused for another row, so clearing the graphic here keeps an empty or
        // null row from showing the previous row's text.
        if (item == null || empty) {
            setGraphic(null);
            return;
        }

        setGraphic(m_HBox);
        m_Text.setText(getDisplayString(item));
    }

    /**
     * Zero is filtered out and becomes "". A value of 5 reaches the formatter as 5_000_000.
     */
    private String getDisplayString(Long item) {
        return Optional.ofNullable(item)
                .filter((date) -> !(date == null || date == 0L))
                .map((res) -> DateScaleEnum.Second.formatRemainigValue(res * 1_000_000))
                .orElse("");
    }
}
