/*
 * Base for graph axes. It keeps the length, offset, tick spacing, centre-zero flag and requested
 * value range, and it leaves scale computation, tick layout, value/pixel conversion and tick
 * painting to subclasses. Setters that affect the layout call the abstract updateScale.
 * updateFollowingAxes copies the centre-zero flag and tick spacing to the following axes, and
 * setOffset moves those axes by the same pixel delta. paint draws the bracketed unit label centred
 * along the axis and then hands off to paintHorizontal or paintVertical according to orientation.
 */
package de.telranix.pasw.graph.axis;

import de.telranix.pasw.graph.core.api.IGraphValueFormatContext;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

public abstract class AbstractAxis
  implements IAxis
{

  private int m_Length;
  private int m_Offset;
  private boolean m_CenterZero;
  private boolean m_UserZoom;

  /**
   * Tick spacing in pixels; m_FixPixelPerTick records whether it came from setPixelPerTick with a
   * positive value rather than from updatePixelPerTick.
   */
  private int m_PixelPerTick;
  private boolean m_FixPixelPerTick;
  private Number m_OriginalMaxValue;
  private Number m_OriginalMinValue;

  private String m_NegativeSufix;
  private String m_PositiveSufix;

  private final List<IAxis> m_FollowingAxis;

  private AxisOrientation m_AxisOrientation;
  private String m_Unit;
  
  /**
   * -1 means no fixed size, so getSize asks getCalculatedSize instead.
   */
  private int m_FixedSize = -1;

  /**
   * Defaults: 100 pixels long, no offset, a range of 0 to 100 and a tick every 50 pixels.
   */
  public AbstractAxis()
  {
    m_Length = 100;
    m_Offset = 0;
    m_CenterZero = false;
    m_UserZoom = false;
    m_PixelPerTick = 50;
    m_FixPixelPerTick = false;
    m_OriginalMaxValue = 100;
    m_OriginalMinValue = 0;

    m_NegativeSufix = "";
    m_PositiveSufix = "";
    
    m_FollowingAxis = new ArrayList<IAxis>(1); 
  }

  public AbstractAxis(
    AxisOrientation axisOrientation,
    String unit,
    int length)
  {
    // Runs the default constructor first, so the follower list and the defaults exist before
    // setLength can trigger updateScale.
    this();
    setOrientation(axisOrientation);
    setUnit(unit);
    setLength(length);
  }
  
  @Override
  public void setOrientation(AxisOrientation orientation)
  {
    m_AxisOrientation = orientation;
  }

  @Override
  public void setUnit(String unit)
  {
    m_Unit = unit;
  }
  
  @Override
  public void setValueFormatter(Optional<IGraphValueFormatContext> valueFormatCtx)
  {
  }

  @Override
  public void addFollowingAxis(IAxis axis) {
    m_FollowingAxis.add(axis);
    updateScale();
  }

  @Override
  public int getLength()
  {
    return m_Length;
  }

  @Override
  public int getOffset()
  {
    return m_Offset;
  }

  @Override
  public AxisOrientation getOrientation()
  {
    return m_AxisOrientation;
  }

  @Override
  public String getUnit()
  {
    return m_Unit;
  }
  
  protected String getDisplayedUnit()
  {
    return getUnit();
  }

  @Override
  public boolean isCenterZero()
  {
    return m_CenterZero;
  }

  @Override
  public void removeFollowingAxis(IAxis axis)
  {
    // A removed axis is reset to offset 0 and to unfixed tick spacing, since -1 takes the
    // non-positive branch of setPixelPerTick.
    if(m_FollowingAxis.remove(axis))
    {
      axis.setOffset(0);
      axis.setPixelPerTick(-1);
    }
  }

  @Override
  public void removeFollowingAxes()
  {
    // Removing through the iterator avoids a ConcurrentModificationException while each axis is
    // reset as in removeFollowingAxis.
    Iterator<IAxis> iter = m_FollowingAxis.iterator();
    while(iter.hasNext())
    {
      IAxis axis = iter.next();
      iter.remove();
      axis.setOffset(0);
      axis.setPixelPerTick(-1);
    }
  }
  
  @Override
  public void setCenterZero(boolean center)
  {
    m_CenterZero = center;
    updateScale();
  }

  @Override
  public void setLength(int length)
  {
    // Rescales only when the length actually changes.
    if (m_Length != length)
    {
      m_Length = length;
      updateScale();
    }
  }

  @Override
  public void setOffset(int pixel)
  {
    // Followers shift by the same amount: moving from 10 to 25 gives a delta of -15, so a follower
    // at 5 moves to 20.
    int delta = m_Offset - pixel;
    m_Offset = pixel;
    for(IAxis axis: m_FollowingAxis)
    {
      axis.setOffset(axis.getOffset() - delta);
    }
  }

  @Override
  public String getNegativeSufix()
  {
    return m_NegativeSufix;
  }

  @Override
  public void setNegativeSufix(String negativeSufix)
  {
    m_NegativeSufix = negativeSufix;
  }

  @Override
  public String getPositiveSufix()
  {
    return m_PositiveSufix;
  }
  @Override
  public void setPositiveSufix(String positiveSufix)
  {
    m_PositiveSufix = positiveSufix;
  }	

  protected abstract void updateScale();

  protected void updateFollowingAxes()
  {
    for (IAxis axis: m_FollowingAxis)
    {
      // Copies this axis's centre-zero flag and tick spacing to each follower.
      axis.setCenterZero(isCenterZero());
      axis.setPixelPerTick(getPixelPerTick());
    }
  }
  
  protected abstract void paintHorizontal(Graphics2D g);
  
  protected abstract void paintVertical(Graphics2D g);
  
  @Override
  public final int getSize(FontRenderContext frc) {
    return m_FixedSize == -1 ? getCalculatedSize(frc) : m_FixedSize;
  }

  public abstract int getCalculatedSize(FontRenderContext frc);

  @Override
  public void setFixedSize(int size) {
    m_FixedSize = size;
  }
  
  @Override
  public abstract int getTickPosition(int tick);

  @Override
  public abstract int getTicks();

  public abstract int getZeroTick();

  @Override
  public abstract Number getMaxValue();

  @Override
  public abstract Number getMinValue();

  @Override
  public abstract Number java2DToValue(int pixel);

  @Override
  public abstract int valueToJava2D(Number value);

  @Override
  public int getPixelPerTick()
  {
    return m_PixelPerTick;
  }

  @Override
  public void setPixelPerTick(int pixel)
  {
    // A positive value fixes the spacing. Zero or less only clears the fixed flag and keeps the
    // last spacing. In both cases the scale is recomputed.
    if(pixel > 0)
    {
      m_PixelPerTick = pixel;
      m_FixPixelPerTick = true;
    }
    else
    {
      m_FixPixelPerTick = false;
    }
    updateScale();
  }

  protected void updatePixelPerTick(int pixel)
  {
    // Clamped to at least 1 so the spacing never drops to zero; the fixed flag is left unchanged.
    m_PixelPerTick = Math.max(1, pixel);
  }
  
  protected boolean isPixelPerTickFixed()
  {
    return m_FixPixelPerTick;
  }

  @Override
  public void scaleAxis(Number minValue, Number maxValue)
  {
    m_OriginalMaxValue = maxValue;
    m_OriginalMinValue = minValue;
    // With zero or negative length the range is stored, but scaling waits until setLength supplies
    // a new length.
    if (getLength() > 0)
    {
      updateScale();
    }
  }

  @Override
  public Number getOriginalMinValue()
  {
    return m_OriginalMinValue;
  }

  @Override
  public Number getOriginalMaxValue()
  {
    return m_OriginalMaxValue;
  }

  protected int getPreferredTickDistance()
  {
    // Top and Bottom prefer 50 pixels between ticks, every other orientation 30.
    int result;
    switch (getOrientation())
    {
      case Top:
      case Bottom:
        result = 50;
        break;
      default:
        result = 30;
        break;
    }
    return result;
  }

  protected int getMaximumPixel()
  {
    int result;
    switch (getOrientation())
    {
      case Bottom:
      case Top:
        result = getLength();
        break;
      default:
        result = 0;
        break;
    }
    return result;
  }

  @Override
  public void paint(Graphics2D g)
  {
      // Nothing is drawn until both ends of the range are known.
      if (m_OriginalMaxValue == null || m_OriginalMinValue == null)
      {
        return;
      }
      Stroke oldStroke = g.getStroke();
      Font oldFont = g.getFont();
      g.setFont(IAxis.LABEL_FONT);
      AffineTransform oldAT = g.getTransform();
      FontMetrics fontMetrics = g.getFontMetrics();
      int fontHeight = fontMetrics.getHeight();
      int fontDescent = fontMetrics.getDescent();
      int size = getSize(g.getFontRenderContext());
      String unitTemp = getDisplayedUnit();
      // An empty unit draws no label; otherwise a unit such as V is shown as [V].
      String unit = unitTemp.length() > 0 ? String.format("[%s]", getDisplayedUnit()) : "";
      // This is half the label width, used to centre the unit label on length/2.
      int stringWidth = fontMetrics.stringWidth(unit) / 2;
      switch (getOrientation())
      {
        case Bottom:
          // Bottom puts the baseline at size minus descent, the far edge of the axis area, while
          // Top puts it one font height down.
          g.drawString(unit, (getLength()/2) - stringWidth, size - fontDescent);
          paintHorizontal(g);
          break;
  
        case Top:
          g.drawString(unit, (getLength()/2) - stringWidth, fontHeight);
          paintHorizontal(g);
          break;
  
        case Left:
          // After a -90 degree rotation, x runs along the axis in the negative direction, so
          // -(length/2 + half width) centres the label. With length 200 and a 40-pixel label, x is
          // -120 and the text spans y 80 to 120 around the middle at 100. The transform is reset
          // before the ticks are painted.
          g.rotate(-Math.PI/2);
          g.drawString(unit, -((getLength()/2) + stringWidth), fontHeight- fontDescent);
          g.setTransform(oldAT);
          paintVertical(g);
          break;
  
        case Right:
          g.rotate(-Math.PI/2);
          // Right uses the same centring but puts the baseline at size minus descent, the opposite
          // side from Left.
          g.drawString(unit, -((getLength()/2) + stringWidth), size - fontDescent);
          g.setTransform(oldAT);
          paintVertical(g);
          break;
  
        default:
            g.drawString(unit, (getLength()/2) - stringWidth, fontHeight);
            paintVertical(g);
            break;
        }
      g.setStroke(oldStroke);
      g.setFont(oldFont);
  }

  @Override
  public void setUserZoomed(boolean zoomed)
  {
    m_UserZoom = zoomed;
  }
  
  @Override
  public boolean isUserZoomed()
  {
    return m_UserZoom;
  }

}
