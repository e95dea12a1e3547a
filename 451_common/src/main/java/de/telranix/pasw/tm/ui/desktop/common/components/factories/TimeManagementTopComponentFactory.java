package de.telranix.pasw.tm.ui.desktop.common.components.factories;

import de.telranix.pasw.tm.ui.desktop.common.ITopComponentFactory;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.windows.TopComponent;

/**
 * Simple factory to create instances of the {@link TopComponent}s used for time management.<br>
 * Should only be used for simple {@link TopComponent}s that have one constructor that only takes a {@link Project} as
 * argument.
 *
 * @param <T>
 *            the type of {@link TopComponent} that this factory creates
 */
public class TimeManagementTopComponentFactory<T extends TopComponent> implements ITopComponentFactory {
    /**
     * Class whose public constructor taking only a Project is invoked reflectively; it is also the
     * type that isCreatorOf tests against.
     */
    final Class<T> m_Class;

    public TimeManagementTopComponentFactory(Class<T> clazz) {
        m_Class = clazz;
    }

    @Override
    public TopComponent create(Project project) {
        try {
            // Every reflective failure, including an exception thrown inside the constructor, is
            // logged as severe and rethrown unchecked, so create never returns null.
            return (TopComponent) m_Class.getConstructor(Project.class).newInstance(project);
        } catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException
                | NoSuchMethodException | SecurityException ex) {
            final String message = String.format("Couldn't create instance of class %s", m_Class.getName());
            Logger.getLogger(TimeManagementTopComponentFactory.class.getName()).log(Level.SEVERE, message, ex);
            throw new IllegalStateException(message, ex);
        }
    }

    @Override
    public boolean isCreatorOf(TopComponent tc) {
        // Instances of subclasses of m_Class also count as created by this factory.
        return tc != null && m_Class.isInstance(tc);
    }
}
