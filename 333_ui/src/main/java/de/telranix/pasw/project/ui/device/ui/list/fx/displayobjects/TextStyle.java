/*
 * Pairs an HBox position with an inline CSS string for a Label. TextTableCell and IntegerTableCell
 * apply both through setCellStyle.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.displayobjects;

import javafx.geometry.Pos;

public enum TextStyle {
    /**
     * All styles use normal weight except LEFT_BOLD, which has the same alignment as LEFT but bold
     * text.
     */
    CENTER(Pos.CENTER, "-fx-alignment: CENTER; -fx-text-align: center; -fx-font-weight: normal;"),
    LEFT(Pos.CENTER_LEFT, "-fx-alignment: CENTER-LEFT; -fx-text-align: CENTER-LEFT; -fx-font-weight: normal;"),
    RIGHT(Pos.CENTER_RIGHT, "-fx-alignment: CENTER-RIGHT; -fx-text-align: CENTER-RIGHT; -fx-font-weight: normal;"),
    LEFT_BOLD(Pos.CENTER_LEFT, "-fx-alignment: CENTER-LEFT; -fx-text-align: CENTER-LEFT; -fx-font-weight: bold;");

    private final Pos m_Position;
    private final String m_Style;

    private TextStyle(Pos position, String style) {
        this.m_Position = position;
        this.m_Style = style;
    }

    public Pos getPosition() {
        return m_Position;
    }

    public String getStyle() {
        return m_Style;
    }
}
