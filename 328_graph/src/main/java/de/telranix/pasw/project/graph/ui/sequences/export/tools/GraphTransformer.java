/*
 * Renders a graph and its legend as Base64-encoded PNG text for export. The constructor reads the
 * painter list from the graph's manager once. getLegendData turns each painted painter into a
 * solid colour square keyed by display name. getGraphAsBase64 temporarily resizes the shared graph
 * to a fixed export size on a white background, takes its image, then restores size and
 * background. Both paths end in the same two helpers: PNG encoding via ImageIO, then Base64
 * encoding.
 */
package de.telranix.pasw.project.graph.ui.sequences.export.tools;

import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.project.graph.ui.sequences.ZeroSizeMultiAxis;
import de.telranix.pasw.value.core.api.IValue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 * Transforms the graph to a base64 string.
 *
 */
public class GraphTransformer
{
  private final Graph m_Graph;
  private final String m_Title;
  private final String m_ValueName;
  /**
   * Fixed export size in pixels: every exported graph image is WIDTH by HEIGHT, whatever size the
   * graph has on screen.
   */
  private final static int HEIGHT = 344;
  private final static int WIDTH  = 971;

  private final IValue m_Value;
  private final List<IPainter> m_Painters;
  private final ZeroSizeMultiAxis m_YAxis;

  public GraphTransformer(String title, IValue value, String valueName, Graph graph, ZeroSizeMultiAxis yAxis)
  {
    m_Title     = title;
    m_Value     = value;
    m_ValueName = valueName;
    m_Graph     = graph;
    m_YAxis     = yAxis;
    // Fetched once here; getLegendData reads this list instead of asking the manager again.
    m_Painters  = m_Graph.getManager().getPainter();
  }

  public String getTitle()
  {
    return m_Title;
  }

  public String getValueName()
  {
    return m_ValueName;
  }

  public IValue getValue()
  {
    return m_Value;
  }

  public ZeroSizeMultiAxis getYAxis()
  {
    return m_YAxis;
  }

  /**
   * Returns the graph for export as base64 string.
   *
   * @return the graph for export as base64 string
   */
  public String getGraphAsBase64()
  {
    // store current data
    Dimension origSize   = m_Graph.getSize();
    // Saved so the on-screen graph can be put back after the export rendering below.
    Color origColor      = m_Graph.getBackground();

    // configure graph to our needs
    m_Graph.setBackground(Color.WHITE);
    m_Graph.setSize(WIDTH, HEIGHT);
    m_Graph.update();

    // graph to bytes as base64 string
    BufferedImage bufferedImage = toBufferedImage(m_Graph.getImage());
    byte[]        graphToBytes  = bufferedImageToBytes(bufferedImage);
    String        collect       = bytesToBase64(graphToBytes);

    // restore old values
    m_Graph.setBackground(origColor);
    m_Graph.setSize(origSize);
    // Restores the on-screen state; the encoded string was already built, so this does not change
    // the result.
    m_Graph.update();

    return collect;
  }

  private BufferedImage getMarker(Color color)
  {
    // TYPE_3BYTE_BGR has no alpha channel, so the marker is an opaque 40x40 square of the
    // painter's colour.
    BufferedImage result = new BufferedImage(40, 40, BufferedImage.TYPE_3BYTE_BGR);
    Graphics2D g2d = (Graphics2D) result.getGraphics();

    g2d.setColor(color);
    g2d.fillRect(0, 0, 41, 41);

    g2d.dispose();
    return result;
  }

  /**
   *
   * @return the legend data
   */
  public Map<String, String> getLegendData()
  {
    // LinkedHashMap keeps entries in painter order. Two painters with the same display name leave
    // one entry, holding the later marker at the first one's position.
    final Map<String, String> map = new LinkedHashMap<>(m_Painters.size());
    m_Painters.forEach((IPainter painter) ->
    {
      // Painters that are not painted get no legend entry, so the map can be smaller than the
      // painter list, or empty.
      if (painter.isPainted())
      {
        BufferedImage marker = getMarker(painter.getColor());
        byte[] bytes = bufferedImageToBytes(marker);
        String bytesToBase64 = bytesToBase64(bytes);
        map.put(painter.getDisplayName(), bytesToBase64);
      }
    });

    return map;
  }

  /**
   *
   * @return converted Image as buffered image
   */
  private BufferedImage toBufferedImage(Image img)
  {
    BufferedImage result;

    // An image that is already a BufferedImage is returned as is, without copying.
    if (img instanceof BufferedImage)
    {
      BufferedImage bufImg = (BufferedImage) img;
      result = bufImg;
    }
    else
    {
      // Other images are drawn onto a new ARGB image of the same width and height so ImageIO can
      // encode them.
      result = new BufferedImage(img.getWidth(null), img.getHeight(null),
              BufferedImage.TYPE_INT_ARGB);

      Graphics2D bGr = result.createGraphics();
      bGr.drawImage(img, 0, 0, null);
      bGr.dispose();
    }

    return result;
  }

  private byte[] bufferedImageToBytes(BufferedImage bufImg)
  {
    // Starts as an empty array, so a failed PNG write logs the error and returns zero bytes
    // instead of throwing.
    byte[] toByteArray = new byte[0];
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try
    {
      ImageIO.write(bufImg, "png", baos);
      toByteArray = baos.toByteArray();
    }
    catch (IOException ex)
    {
      Logger.getLogger(GraphTransformer.class.getName()).log(Level.SEVERE, "Error transforming image to bytes", ex);
    }

    return toByteArray;
  }

  private String bytesToBase64(byte[] bytes)
  {
    return Base64.getEncoder().encodeToString(bytes);
  }
}
