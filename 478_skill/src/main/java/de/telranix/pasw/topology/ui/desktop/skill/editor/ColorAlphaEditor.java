package de.telranix.pasw.topology.ui.desktop.skill.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import javax.swing.JColorChooser;

/**
 * Property editor for colors that keeps the alpha channel. The custom editor is a color chooser
 * whose panels offer the transparency too; every change in the chooser becomes the new value.
 * The text form is "red,green,blue,alpha", e.g. "255,0,0,128".
 */
public class ColorAlphaEditor extends PropertyEditorSupport {

    @Override
    public String getAsText() {
        final Color color = (Color) getValue();
        if (color == null) {
            return "";
        }
        return String.format("%d,%d,%d,%d", color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
    }

    /**
     * Accepts three (opaque) or four comma separated components from 0 to 255; an empty text
     * clears the value.
     */
    @Override
    public void setAsText(String text) {
        if (text == null || text.trim().isEmpty()) {
            setValue(null);
            return;
        }
        final String[] parts = text.split(",");
        if (parts.length != 3 && parts.length != 4) {
            throw new IllegalArgumentException(text);
        }
        final int[] rgba = {0, 0, 0, 255};
        for (int i = 0; i < parts.length; i++) {
            rgba[i] = Integer.parseInt(parts[i].trim());
        }
        setValue(new Color(rgba[0], rgba[1], rgba[2], rgba[3]));
    }

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }

    @Override
    public Component getCustomEditor() {
        final Color color = (Color) getValue();
        final JColorChooser chooser = new JColorChooser(color == null ? Color.BLACK : color);
        chooser.getSelectionModel().addChangeListener(e -> setValue(chooser.getColor()));
        return chooser;
    }

    @Override
    public boolean isPaintable() {
        return true;
    }

    /**
     * Paints a swatch of the color, drawn over white so the transparency shows, and its text.
     */
    @Override
    public void paintValue(Graphics g, Rectangle box) {
        final Color color = (Color) getValue();
        final Color old = g.getColor();
        final int size = box.height - 4;
        g.setColor(Color.WHITE);
        g.fillRect(box.x + 2, box.y + 2, size, size);
        if (color != null) {
            g.setColor(color);
            g.fillRect(box.x + 2, box.y + 2, size, size);
        }
        g.setColor(Color.BLACK);
        g.drawRect(box.x + 2, box.y + 2, size - 1, size - 1);
        g.drawString(getAsText(), box.x + size + 8, box.y + (box.height + g.getFontMetrics().getAscent()) / 2 - 1);
        g.setColor(old);
    }
}
