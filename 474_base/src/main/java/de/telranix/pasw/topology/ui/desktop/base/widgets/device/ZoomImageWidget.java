package de.telranix.pasw.topology.ui.desktop.base.widgets.device;

import com.google.common.base.Preconditions;

import de.telranix.pasw.topology.core.spi.ITopologyExecutorSlow;
import de.telranix.pasw.topology.ui.desktop.base.tools.Consumer;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;
import org.openide.util.Exceptions;

/**
 * Draws an image scaled to fit the widget bounds while keeping its aspect ratio. Scaling runs on
 * the executor, and the result is installed on the EDT.
 */
public class ZoomImageWidget extends Widget {

	/**
	 * Gives each instance an id that only toString uses.
	 */
	private static AtomicInteger runId = new AtomicInteger();
	private final AtomicReference<BufferedImage> m_ImageResized = new AtomicReference<>();
	/**
	 * Holds the pending scale jobs; every new scale or cleared image cancels them.
	 */
	private final LinkedBlockingQueue<Future> m_RunningFeatures = new LinkedBlockingQueue<>();
	/**
	 * These two counters feed only toString.
	 */
	private final AtomicInteger m_Repaints = new AtomicInteger();
	private final AtomicInteger m_Scales = new AtomicInteger();
	private final AtomicInteger m_Generation = new AtomicInteger();
	private Image m_OriginalImage;
	private int m_Width;
	private int m_Height;
	private double m_Scale = 1;
	private boolean m_PaintAsDisabled;
	private ITopologyExecutorSlow m_Executor;
	private Dimension m_CurrentDimensionResized;
	private int m_ID = runId.incrementAndGet();

	/**
	 * Constructor where to set the scene without an initial image.
	 *
	 * @param scene
	 *            – the parent scene (must not be null)
	 * @param exe
	 *            – the executor for scaling the image
	 */
	public ZoomImageWidget(Scene scene, ITopologyExecutorSlow exe) {
		this(scene, null, exe);
	}

	/**
	 * Constructor where to set the scene and the image.
	 *
	 * @param scene
	 *            – the parent scene (must not be null)
	 * @param image
	 *            – the image
	 * @param exe
	 *            – the executor for scaling the image
	 */
	public ZoomImageWidget(Scene scene, Image image, ITopologyExecutorSlow exe) {
		super(scene);
		m_Executor = exe;
		// Recomputes the scale on every revalidation of this widget.
		addDependency(new BoundsChecker());

		if (image != null) {
			setImageInt(image);
		}
	}

	@Override
	public String toString() {
		return "ZoomImageWidget{" + "m_Width=" + m_Width + ", m_Height=" + m_Height + ", m_Scale=" + m_Scale + ", m_ID=" + m_ID + ", m_Repaints=" + m_Repaints + ", m_Scales=" + m_Scales + '}';
	}

	/**
	 * Returns the image.
	 *
	 * @return the image
	 */
	public Image getImage() {
		// Returns the scaled image, not the original. It is null while no scale has finished.
		return m_ImageResized.get();
	}

	/**
	 * Sets the image.
	 *
	 * @param image
	 *            the image
	 */
	public void setImage(Image image) {
		setImageInt(image);
	}

	/**
	 * Sets the image.
	 *
	 * @param image
	 *            the image
	 */
	private void setImageInt(Image image) {
		m_OriginalImage = image;
		if (image != null) {
			updateImage();
		} else {
			// Null clears the shown image at once and drops all pending scale jobs.
			m_ImageResized.set(null);
			cancelAllFutures();
		}
	}

	/**
	 * Gets the paint-as-disabled flag.
	 *
	 * @return true, if the paint-as-disabled flag is enabled, false, otherwise.
	 */
	public boolean isPaintAsDisabled() {
		return m_PaintAsDisabled;
	}

	/**
	 * Sets the paint-as-disabled flag.
	 *
	 * @param paintAsDisabled
	 *            true, if the paint-as-disabled flag is enabled, false,
	 *            otherwise.
	 */
	public void setPaintAsDisabled(boolean paintAsDisabled) {
		boolean repaint = m_PaintAsDisabled != paintAsDisabled;
		m_PaintAsDisabled = paintAsDisabled;
		if (repaint) {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					repaint();
				}
			};
			//
			// Repaint in the EDT
			//
			if (SwingUtilities.isEventDispatchThread()) {
				runnable.run();
			} else {
				SwingUtilities.invokeLater(runnable);
			}
		}
	}

	/**
	 * Returns the current zoom.
	 *
	 * @return the zoom, 1.0 - no zoom
	 */
	public double getZoom() {
		// The value is 0 until the bounds have been checked with an image, and 1 when there is no
		// image.
		return m_Scale;
	}

	/**
	 * Paints the widget.
	 */
	@Override
	protected void paintWidget() {
		Image curImg = m_ImageResized.get();
		if (curImg != null) {
			Graphics2D g2d = getGraphics();
			g2d.drawImage(curImg, 0, 0, null);
		}
	}

	private synchronized void updateImage() {
		Preconditions.checkNotNull(m_OriginalImage);
		// cancel(false) stops only jobs that have not started. A job already running still hands
		// its result to the EDT, where it is dropped as outdated.
		cancelAllFutures();
		// A 0x0 target means the bounds are not checked yet. Revalidating lets BoundsChecker
		// schedule a real scale, since the job below yields no image at 0x0.
		if (m_Width == 0 && m_Height == 0) {
			revalidate();
		}
		// The background is captured now, so a later background change shows only after the next
		// scale.
		Future<?> submit = m_Executor.submit(new ImageZommer(m_OriginalImage, getBackground(), m_Scale, m_Width, m_Height, new SetZoomedImageInEDT()));
		try {
			m_RunningFeatures.put(submit);
		} catch (InterruptedException ex) {
			Exceptions.printStackTrace(ex);
		}
	}

	private void cancelAllFutures() {
		m_Generation.incrementAndGet();
		for (Future peek; (peek = m_RunningFeatures.poll()) != null;) {
			peek.cancel(false);
		}
	}

	private void setImageResized(BufferedImage result) {
		assert SwingUtilities.isEventDispatchThread() : "EDT";
		BufferedImage oldImg = m_ImageResized.get();
		if (oldImg != null) {
			getDim(oldImg);
		}
		m_ImageResized.set(result);
		Dimension newDim = getDim(result);
		// The new size is compared with the last installed one. A change needs a layout pass; the
		// same size needs only a repaint.
		boolean dimChange = !newDim.equals(m_CurrentDimensionResized);

		if (dimChange) {
			//
			// Revalidate if dimension change,
			// otherwise the "checkbounds" will be called
			// and a repaint will happen.
			//
			revalidate();
		} else {
			// Same dimension: revalidate with repaint only
			revalidate(true);
		}
		getScene().validate();
		m_CurrentDimensionResized = newDim;
	}

	private Dimension getDim(Image oldImg) {
		int height = oldImg.getHeight(null);
		int width = oldImg.getWidth(null);
		return new Dimension(width, height);
	}

	/**
	 * Checks the bounds and updates the scale.
	 */
	private class BoundsChecker implements Dependency {

		@Override
		public void revalidateDependency() {
			int oldWidth = m_Width;
			int oldHeight = m_Height;

			if (m_OriginalImage != null) {
				m_Width = m_OriginalImage.getWidth(null);
				m_Height = m_OriginalImage.getHeight(null);

				Rectangle prefSize = getBounds();

				// Scale equals min(bounds width / image width, bounds height / image height).
				// Example: a 200x100 image in 100x80 bounds gives 0.5 and 0.8, so the scale is 0.5
				// and the target is 100x50. An image that reports no positive size keeps its
				// native size and the previous scale.
				if (m_Width > 0 && m_Height > 0 && prefSize != null) {
					double scaleX = prefSize.getWidth() / m_Width;
					double scaleY = prefSize.getHeight() / m_Height;
					m_Scale = Math.min(scaleX, scaleY);
					m_Height = (int) (m_Height * m_Scale);
					m_Width = (int) (m_Width * m_Scale);
				}
			} else {
				m_Scale = 1;
				m_Height = 0;
				m_Width = 0;
			}
			// Only a changed target size starts a new scale; otherwise the widget just repaints.
			if (oldWidth != m_Width || oldHeight != m_Height) {
				if (m_OriginalImage != null) {
					m_Scales.incrementAndGet();
					updateImage();
				}
			} else {
				m_Repaints.incrementAndGet();
				repaint();
			}
		}
	}

	/**
	 * Scales images as Callable
	 */
	private static class ImageZommer implements Callable<BufferedImage> {

		private final Image m_OriginalImage;
		private final Paint m_Cl;
		private final double m_Scale;
		private final Consumer<BufferedImage> consumerInEdt;
		private final int m_Height;
		private final int m_Width;

		public ImageZommer(Image originalImage, Paint col, double scale, int width, int height, Consumer<BufferedImage> consumer) {
			m_OriginalImage = originalImage;
			m_Cl = col;
			m_Scale = scale;
			consumerInEdt = consumer;
			m_Width = width;
			m_Height = height;
		}

		@Override
		public BufferedImage call() throws Exception {
			BufferedImage result;
			Image origImage = m_OriginalImage;

			int w = origImage.getWidth(null);
			int h = origImage.getHeight(null);
			// An image not yet loaded reports -1. In that case nothing is drawn and the consumer
			// is not called.
			if (w > 0 && h > 0 && m_Width > 0 && m_Height > 0) {
				// The RGB type has no alpha, so the fill below shows through transparent parts of
				// the original.
				result = new BufferedImage(m_Width, m_Height, BufferedImage.TYPE_INT_RGB);

				Graphics2D g2d = result.createGraphics();
				g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
				g2d.setPaint(m_Cl);
				g2d.fillRect(0, 0, m_Width, m_Height);
				// Drawing at the original coordinates under this scale fills the truncated target
				// size.
				g2d.scale(m_Scale, m_Scale);
				g2d.drawImage(origImage, 0, 0, null);
				g2d.dispose();
				
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						consumerInEdt.accept(result);
					}
				});

			}
			// The result reaches the widget only through the consumer; the future's value is
			// always null.
			return null;
		}
	}
	
	private class SetZoomedImageInEDT implements Consumer<BufferedImage> {

		private final int m_Gen = m_Generation.get();

		@Override
		public void accept(BufferedImage image) {
			if (m_Gen == m_Generation.get()) {
				setImageResized(image);
			}
		}
	}
}
