/*
 * Resolves image references in the status mail HTML to inline PNG data. A location of the form
 * /device/image/<type> is looked up among the devices of all projects from StatusEmailCreatorData,
 * and the first device with that type supplies its icon. Any other location, or a match without a
 * device object, yields a 32 by 32 grey placeholder. Every image is drawn through
 * getBufferedImage, which runs a caller-supplied Consumer on a new ARGB image and disposes the
 * graphics afterwards.
 */
package de.telranix.pasw.web.status.mail.generator;

import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.web.status.mail.impl.StatusEmailCreatorData;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.activation.DataSource;
import javax.imageio.ImageIO;
import javax.mail.util.ByteArrayDataSource;
import javax.swing.ImageIcon;

import org.apache.commons.mail.resolver.DataSourceBaseResolver;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Exceptions;

public class DataSourceDeviceImageResolver extends DataSourceBaseResolver {

    private final StatusEmailCreatorData m_DataProvider;

    public DataSourceDeviceImageResolver(StatusEmailCreatorData dataProvider) {
        m_DataProvider = dataProvider;
    }

    @Override
    public DataSource resolve(String resourceLocation) throws IOException {
        // Uses the lenient flag held by the base resolver.
        return resolve(resourceLocation, isLenient());
    }

    public static BufferedImage getBufferedImageFromImage(final Image image) {
        // The size is read with a null observer, so the image must already be loaded;
        // BufferedImage rejects a width or height of zero or less.
        int width = image.getWidth(null);
        int height = image.getHeight(null);
        return getBufferedImage(width, height, new Consumer<Graphics2D>() {
            @Override
            public void accept(Graphics2D g2d) {
                g2d.drawImage(image, 0, 0, null);
            }
        });
    }

    public static BufferedImage getEmptyBufferedImage() {
        final int height = 32;
        final int width = 32;
        return getBufferedImage(width, height, new Consumer<Graphics2D>() {
            @Override
            public void accept(Graphics2D g2d) {
                Color oldCol = g2d.getColor();
                g2d.setColor(Color.GRAY);
                g2d.fillRect(0, 0, width, height);
                g2d.setColor(Color.BLACK);
                // The text baseline is at y 10, so the mark sits near the top left of the grey
                // square.
                g2d.drawString("--", 10, 10);
                g2d.setColor(oldCol);
            }
        });
    }

    private static BufferedImage getBufferedImage(int width, int height, Consumer<Graphics2D> consumer) {
        // Create a buffered image with transparency
        BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

        // Draw the image on to the buffered image
        Graphics2D g2d = bi.createGraphics();
        // The consumer must finish drawing before dispose releases the graphics context.
        consumer.accept(g2d);
        g2d.dispose();

        // Return the buffered image
        return bi;
    }

    @Override
    public DataSource resolve(String resourceLocation, boolean isLenient) throws IOException {
        DataSource res = null;
        try {
            BufferedImage bufferedImage = null;
            // matches() requires the whole location to fit. For example, "/device/image/abc" gives
            // type "abc", while "/device/image/" gives an empty type and "/img/logo.png" no match;
            // both of the latter end with the placeholder.
            Pattern compile = Pattern.compile("/device/image/(.*?)");
            Matcher matcher = compile.matcher(resourceLocation);
            if (matcher.matches()) {
                String type = matcher.group(1);
                if (!Strings.isNullOrEmpty(type)) {
                    // Null projects are skipped. Devices of all projects are searched in list
                    // order, and the first type match wins even when several projects hold a
                    // device of that type.
                    DeviceInformation devInfo = m_DataProvider.getProjectList().stream()
                            .filter(p -> p != null)
                            .flatMap(p -> p.getLookup().lookup(IDBDeviceManager.class).getDevices().stream())
                            .filter(di -> type.equals(di.getType()))
                            .findFirst().orElse(null);
                    if (devInfo != null) {
                        IDevice device = devInfo.getDevice();
                        if (device != null) {
                            ImageIcon smallIcon = device.getDeviceInformation().getIcon();
                            bufferedImage = getBufferedImageFromImage(smallIcon.getImage());
                        }
                    }
                }
            }
            // The placeholder fills in whenever no device image was made, so a call that does not
            // throw always returns a data source.
            if (bufferedImage == null) {
                bufferedImage = getEmptyBufferedImage();
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ImageIO.write(bufferedImage, "PNG", baos);

            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(baos.toByteArray());
            ByteArrayDataSource ds = new ByteArrayDataSource(byteArrayInputStream, "image/png");
            ds.setName(resourceLocation);
            res = ds;
        } catch (Exception e) {
            // Any failure, including runtime exceptions from the lookups, is logged. In lenient
            // mode null is returned; otherwise the same exception is rethrown.
            Exceptions.printStackTrace(e);
            if (isLenient) {
                return null;
            }
            throw e;
        }

        return res;
    }

    private IProject findProjectByName(String projName) {
        // Returns the first project whose NetBeans project name equals projName, or null when none
        // does.
        return Iterables.find(m_DataProvider.getProjectList(), new Predicate<IProject>() {
            @Override
            public boolean apply(IProject input) {
                return (projName.equals(ProjectUtils.getInformation(input).getName()));
            }
        }, null);
    }

    @Deprecated
    private interface Consumer<T> {

        public void accept(T t);
    }

}
