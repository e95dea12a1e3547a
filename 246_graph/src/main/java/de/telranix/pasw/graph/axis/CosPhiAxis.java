/*
 * Draws and maps a fixed cos phi axis that folds around its center: the middle shows 1, both ends
 * show 0, and the two halves carry the suffixes cap and ind. java2DToValueIntern turns a pixel
 * into a signed offset from the center within plus or minus m_Delta. java2DToValue, valueToJava2D
 * and the label text all apply the same fold, 1 minus the offset or -1 minus it. Until updateScale
 * sets m_Delta, every pixel maps to the center value. Five evenly spaced ticks are painted by
 * paintVertical or paintHorizontal, depending on the orientation.
 */
package de.telranix.pasw.graph.axis;

import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * Eine Achse fuer den cos phi
 */
public class CosPhiAxis extends AbstractAxis
{

	private final static String FORMAT_NAN = "%f";
	private final static String FORMAT_IND = "%01.2find";
	private final static String FORMAT_CAP = "%01.2fcap";
	private Double m_MaxValue = 1.0;
	private Double m_MinValue = -1.0;
	/**
	 * Half the span between min and max; it scales pixel offsets from the center and stays 0 until
	 * updateScale runs.
	 */
	private double m_Delta = 0.0;

	public CosPhiAxis()
	{

	}

	public CosPhiAxis(AxisOrientation axisOrientation, String unit, int length)
	{
		super(axisOrientation, unit, length);
	}

	@Override
	public int getLength()
	{
		int l = super.getLength();
		// A zero length is reported as 1 so the divisions by half the length in the mapping
		// methods stay finite.
		if (l == 0)
		{
			return 1;
		}
		else
		{
			return l;
		}
	}

	@Override
	public Number getMaxValue()
	{
		return m_MaxValue;
	}

	@Override
	public Number getMinValue()
	{
		return m_MinValue;
	}

	@Override
	protected void updateScale()
	{
		m_MinValue = -1.0;
		m_MaxValue = 1.0;
		// With the fixed range of -1 to 1 this is always 1.0.
		m_Delta = (m_MaxValue - m_MinValue) / 2.0;
	}

	@Override
	protected void paintVertical(Graphics2D graphics)
	{
		final int size = getSize(graphics.getFontRenderContext());
		int txt_displ = graphics.getFontMetrics().getAscent() / 2;
		int lineStart;
		int lineEnd;
		int text_x;
		final int ticks = this.getTicks();

		switch (getOrientation())
		{
			case Right:
				text_x = 8;
				lineStart = 7;
				lineEnd = 0;
				break;
			default:
				text_x = graphics.getFontMetrics().getHeight();
				lineStart = size - 7;
				lineEnd = size;
				break;
		}//end switch
		for (int i = 0; i < ticks; i++)
		{
			final int tick_txt_pos = getTickPosition(i);
			if (tick_txt_pos <= getLength() && tick_txt_pos >= 0)
			{
				graphics.drawLine(lineStart, tick_txt_pos, lineEnd, tick_txt_pos);

				String txt = this.createTextForAxis(tick_txt_pos);

				// Shifting the baseline by half the ascent centers a label on its tick; the first
				// label keeps its baseline on the tick and the last moves down a full ascent.
				int pos = tick_txt_pos + txt_displ;
				if (i == 0)
				{
					pos -= txt_displ;
				}
				if (i == ticks - 1)
				{
					pos += txt_displ;
				}
				graphics.drawString(txt, text_x, pos);
			}
		}//end for
	}

	@Override
	@org.netbeans.api.annotations.common.SuppressWarnings("IM_BAD_CHECK_FOR_ODD")
	protected void paintHorizontal(Graphics2D graphics)
	{
		final int size = getSize(graphics.getFontRenderContext());
		int txt_displ = graphics.getFontMetrics().getAscent();
		int lineStart;
		int lineEnd;
		int text_y;
		int zbLineStart;
		final int ticks = this.getTicks();

		switch (getOrientation())
		{
			case Top:
				text_y = size - 8;
				lineStart = size - 7;
				lineEnd = size;
				txt_displ = -txt_displ;
				break;
			default:
				text_y = 8 + txt_displ; // Abstand ist 8 Pixel
				lineStart = 7;
				lineEnd = 0;
				break;
		}//end switch
		for (int i = 0; i < ticks; i++)
		{
			final int tick_txt_pos = getTickPosition(i);
			if (tick_txt_pos <= getLength() && tick_txt_pos >= 0)
			{
				// Odd ticks get a longer line and a label one ascent further out, so neighbouring
				// labels alternate rows; for Top the shift is negative, moving them up.
				zbLineStart = i % 2 == 1 ? txt_displ : 0;
				graphics.drawLine(tick_txt_pos, lineStart + zbLineStart, tick_txt_pos, lineEnd);

				String txt = this.createTextForAxis(tick_txt_pos);

				Rectangle2D layout = LABEL_FONT.getStringBounds(txt,
						graphics.getFontRenderContext());
				final int txtWidth = layout.getBounds().width;
				// Centers the label horizontally on its tick.
				final int pos = tick_txt_pos - (txtWidth / 2);
				graphics.drawString(txt, pos, text_y + zbLineStart);
			}
		}
	}

	private String createTextForAxis(int tick_txt_pos)
	{
		// Labels use the folded value: with length 200, pixel 50 gives offset -0.5 and the text
		// 0.50cap, pixel 100 gives 1.00ind.
		double value = java2DToValueIntern(tick_txt_pos);
		return this.formatValue(value, true);
	}

	@Override
	public int getCalculatedSize(FontRenderContext frc)
	{
		int result = 0;
		Rectangle2D bbounds = LABEL_FONT.getStringBounds("9.99xxx", frc);
		switch (getOrientation())
		{
			case Top:
			case Bottom:
				// Room for three label heights plus the 8 pixel gap.
				result += bbounds.getBounds().height * 3 + 8; //3Zeilen 
				break;
			default:
				result += bbounds.getBounds().width + 8 + bbounds.getBounds().height;
		}
		return result;
	}

	@Override
	public int getTickPosition(int i)
	{
		final int l = getLength();
		final int t = getTicks();
		// With length 200 and 5 ticks the positions are 0, 50, 100, 150 and 200.
		return (int) ((l / (t - 1.0)) * i);
	}

	@Override
	public int getTicks()
	{
		return 5;
	}

	@Override
	public int getZeroTick()
	{
		return 3;
	}

	@Override
	public Number java2DToValue(int pixel_pos)
	{
		double value = java2DToValueIntern(pixel_pos);
		if (value < 0)
		{
			// Folds the offset: -0.5 gives -0.5, 0 gives 1, -1 and 1 both give 0.
			return -1 - value;
		}
		else
		{
			return 1 - value;
		}
	}

	private double java2DToValueIntern(int pixel_pos)
	{
		double i = getLength() / 2.0;
		double px = (pixel_pos - i);
		double v = m_Delta / i;
		double result = v * px;
		double result2;
		switch (getOrientation())
		{
			case Top:
			case Bottom:
				result2 = result;
				break;
			default:
				result2 = -result;
				break;
		}
		return result2;
	}

	@Override
	public int valueToJava2D(Number value)
	{
		return this.valueToJava2D(value.floatValue());
	}

	@Override
	public int valueToJava2D(int value)
	{
		return this.valueToJava2D((float) value);
	}

	@Override
	public int valueToJava2D(long value)
	{
		return this.valueToJava2D((float) value);
	}

	@Override
	public int valueToJava2D(float value)
	{
		// Example with length 200 and value 0.5: v is 0.5, m is 100, so horizontally the pixel is
		// 150 and vertically 50.
		double b = getLength() / 2.0;
		float v;
		if (value < 0)
		{
			v = -1 - value;
		}
		else
		{
			v = 1 - value;
		}
		double m = b / this.m_Delta;
		double result = m * v;
		double result2;
		switch (getOrientation())
		{
			case Top:
			case Bottom:
				result2 = result;
				break;
			default:
				result2 = -result;
				break;
		}
		result2 += b;
		return (int) result2;
	}

	@Override
	public String formatValue(Number value)
	{
		return this.formatValue(value.floatValue(), false);
	}

	
	private String formatValue(double value, boolean inverse)
	{
		String format;
		double text;
		if (Double.isNaN(value))
		{
			format = FORMAT_NAN;
		}
		else if (value >= 0)
		{
			format = FORMAT_IND;
		}
		else
		{
			format = FORMAT_CAP;
		}
		if (inverse)
		{
			// Inverse applies the same fold as java2DToValue before printing.
			text = value >= 0 ? 1.0 - value : -1.0 - value;
		}
		else
		{
			text = value;
		}
		// The sign is dropped here; only the suffix tells the two halves apart.
		return String.format(format, Math.abs(text));
	}

	@Override
	public String formatDifference(Number first, Number last)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
