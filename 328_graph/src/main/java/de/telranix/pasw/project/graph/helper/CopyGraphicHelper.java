/*
 * Renders a graph into an offscreen image and stacks it with a centred title strip above it and a
 * colour legend below it, giving one image as tall as all three. createCopyGraphic first paints
 * the graph into its own image. It then asks the two private builders for the title and legend
 * images, measures their heights against the panel, and draws the three parts into a result of the
 * graph's width. The title font is derived from the panel's font, and the legend rows follow the
 * order of the painters the graph's manager returns.
 */
package de.telranix.pasw.project.graph.helper;

import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.painter.IPainter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.List;

import javax.swing.JPanel;

/**
 * Holds static methods only; the private constructor keeps it from being instantiated.
 */
public class CopyGraphicHelper {

    private CopyGraphicHelper() {
    }

    public static Image createCopyGraphic(final Graph graph, final JPanel panel, final String title) {

        // The graph height is read once and used both for the result height and as the vertical
        // offset of the legend.
        final int graphHeight = graph.getHeight();
        final Image graphImg = graph.createImage(graph.getWidth(), graph.getHeight());
        final Graphics graphGraphics = graphImg.getGraphics();
        graph.paint(graphGraphics);
        graphGraphics.dispose();

        final List<IPainter> painters = graph.getManager().getPainter();
        final Image imgLegend = createLegendImage(graph, painters);
        final Image imgTitle = createTitleImage(graph, panel, title);

        final int legendHeight = imgLegend.getHeight(panel);
        final int titleHeight = imgTitle.getHeight(panel);
        // Worked example: a graph 300 pixels high, a 17 pixel title and two painters (a 32 pixel
        // legend) give a result 349 high, with the title at y 0, the graph at y 17 and the legend
        // at y 317.
        final Image result = graph.createImage(graph.getWidth(), graphHeight + legendHeight + titleHeight);
        final Graphics2D graphics = (Graphics2D) result.getGraphics();
        graphics.drawImage(imgTitle, 0, 0, null);
        graphics.drawImage(graphImg, 0, titleHeight, null);
        graphics.drawImage(imgLegend, 0, titleHeight + graphHeight, null);
        graphics.dispose();

        return result;
    }

    /**
     * The title font is the panel font in bold and two points larger, and the strip is exactly one
     * line of that font high.
     */
    private static Image createTitleImage(final Graph graph, final JPanel panel, final String title) {

        final Font titleFont = panel.getFont().deriveFont(Font.BOLD, panel.getFont().getSize() + 2);
        final int titleHeight = panel.getFontMetrics(titleFont).getHeight();
        final Image result = graph.createImage(graph.getWidth(), titleHeight);
        final Graphics2D graphicsTitle = (Graphics2D) result.getGraphics();

        graphicsTitle.setBackground(Color.WHITE);
        // clearRect fills with the background colour set just before, which turns the whole strip
        // white.
        graphicsTitle.clearRect(0, 0, graph.getWidth(), titleHeight);
        graphicsTitle.setFont(titleFont);
        final int titleWidth = graphicsTitle.getFontMetrics().stringWidth(title);
        // Centring example: for a graph 400 wide and a title 120 wide, startX is 200 - 60 = 140; a
        // title wider than the graph gives a negative start.
        final int startX = graph.getWidth() / 2 - titleWidth / 2;
        // The baseline sits at the strip height minus the font's maximum descent, so that
        // descenders stay inside the strip.
        graphicsTitle.drawString(title, startX, titleHeight - graphicsTitle.getFontMetrics().getMaxDescent());
        graphicsTitle.dispose();

        return result;
    }

    private static Image createLegendImage(final Graph graph, final List<IPainter> painters) {

        // Each painter gets a 16 pixel row, so the legend height grows linearly with the painter
        // count.
        final int legendHeight = painters.size() * 16;
        final Image imgLegend = graph.createImage(graph.getWidth(), legendHeight);
        final Graphics2D graphicsLegend = (Graphics2D) imgLegend.getGraphics();
        int i = 0;

        graphicsLegend.setBackground(Color.WHITE);
        graphicsLegend.clearRect(0, 0, graph.getWidth(), legendHeight);
        // The starting colour is remembered so that each label is drawn in it after its swatch has
        // been filled in the painter colour.
        final Color oldColor = graphicsLegend.getColor();

        for (final IPainter painter : painters) {
            graphicsLegend.setColor(painter.getColor());
            // For row i the swatch is 25x14 at y i*16+1 and the text baseline is at (i+1)*16-2;
            // for i = 1 that is a swatch from y 17 to 30 and a baseline at 30.
            graphicsLegend.fillRect(1, i * 16 + 1, 25, 14);
            graphicsLegend.setColor(oldColor);
            graphicsLegend.drawString(painter.getDisplayName(), 30, (i + 1) * 16 - 2);
            i++;
        }

        graphicsLegend.dispose();
        return imgLegend;
    }
}
