/*
 * Builds a value's format context by taking the default context from the global lookup and
 * overlaying the color, fraction digits and scaling stored in the project's value settings. Each
 * returned context is registered as a settings change listener, so a later change to that value's
 * settings invalidates it. The listener is removed when the context is invalidated or, through a
 * phantom reference, once the context has been garbage collected. The settings provider is
 * resolved only in init, which a state driver runs while the project loads its subsystems, so
 * forValue depends on that step having run first.
 */
package de.telranix.pasw.value.value.project.settings.impl.format;

import org.netbeans.spi.project.ProjectServiceProvider;

import org.openide.util.lookup.ServiceProvider;

import com.google.common.base.FinalizablePhantomReference;
import com.google.common.base.FinalizableReferenceQueue;
import com.google.common.collect.Sets;

import de.telranix.pasw.format.core.format.api.IFormatContext;
import de.telranix.pasw.format.core.format.api.specs.IColorSpec;
import de.telranix.pasw.format.core.format.api.specs.IDecimalFormatSpec;
import de.telranix.pasw.format.core.format.api.specs.IScaleSpec;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.IValueFormatContextProvider;
import de.telranix.pasw.value.value.project.settings.IValueSetting;
import de.telranix.pasw.value.value.project.settings.IValueSettingChangeListener;
import de.telranix.pasw.value.value.project.settings.IValueSettingsProvider;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Optional;
import java.util.Set;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

/**
 * Provides functionality to associate default format contexts with values.
 */
public class ProjectFormat implements IValueFormatContextProvider {

  /**
   * Guava runs finalizeReferent on its own background thread after a referent becomes phantom
   * reachable.
   */
  private final FinalizableReferenceQueue m_ReferenceQueue = new FinalizableReferenceQueue();

  /**
   * Keeps each phantom reference strongly reachable, since a reference object that was itself
   * collected would never be enqueued or finalized.
   */
  private final Set<Reference<?>> m_References = Sets.newConcurrentHashSet();

  private final Project m_Project;

  private static final de.telranix.pasw.tools.One2OneInstanceHelper<Project, ProjectFormat> HELPER = new One2OneInstanceHelper<>();

  private ProjectFormat( Project project ) {
    m_Project = project;
  }

  private void init() {
    m_Settings = m_Project.getLookup().lookup(IValueSettingsProvider.class);
  }

  /**
   * Remains null until init runs, and forValue dereferences it without a check.
   */
  private IValueSettingsProvider m_Settings = null;

  @ProjectServiceProvider(service = {IValueFormatContextProvider.class}, projectType = "de-telranix-pasw-project-GridVisProject")
  public static ProjectFormat oneInstancePerProject( Project project ) {
    return HELPER.get(project, () -> new ProjectFormat(project));
  }

  @Override
  public IFormatContext forValue( IValue v ) {
    // The base context comes from the global default lookup, not from this project-scoped
    // instance; the assertion only fires when assertions are enabled.
    IValueFormatContextProvider formCtxProv = Lookup.getDefault().lookup(IValueFormatContextProvider.class);
    assert (null != formCtxProv) : "Add implementation of IValueFormatContextProvider to cp.";
    IFormatContext ctx = formCtxProv.forValue(v);
    Optional<IValueSetting> byValue = m_Settings.getByValue(v);
    if (byValue.isPresent()) {
      IValueSetting get = byValue.get();
      get.getColor().ifPresent(
          c -> ctx.lookup(IColorSpec.class).ifPresent(
              spec -> spec.setColor(c)));
      get.getDecimalFraction().ifPresent(
          df -> ctx.lookup(IDecimalFormatSpec.class).ifPresent(
              spec -> spec.setFractionDigits(df)));
      get.getScaling().ifPresent(
          sc -> ctx.lookup(IScaleSpec.class).ifPresent(x -> {
            // An empty set means auto scaling and one prefix means a fixed scale; with several,
            // the range runs from the first to the last element in iteration order, e.g. for three
            // elements skip(2) yields the third.
            if (sc.isEmpty()) {
              x.setAutoScale();
            } else if (sc.size() == 1) {
              x.setFixedScale(sc.iterator().next());
            } else {
              x.setScaleRange(
                  sc.iterator().next(),
                  sc.stream().skip(sc.size() - 1).findFirst().get());
            }
          })
      );

    }
    WeakReference<IFormatContext> weakCtx = new WeakReference<>(ctx);
    // The listener holds the context only weakly, so the settings provider's listener list does
    // not keep it alive, and a context that has already been collected is simply skipped.
    IValueSettingChangeListener listener = () -> Optional.ofNullable(weakCtx.get())
        .ifPresent(IFormatContext::invalidate);
    m_Settings.addIValueSettingChangeListener(v, listener);
    // Invalidating a context detaches its listener, so a settings change invalidates each context
    // once and then stops reaching it.
    ctx.addInvalidationListener(() -> m_Settings.removeIValueSettingChangeListener(v, listener));
    // This covers contexts that are collected without ever being invalidated, removing their
    // listener and dropping the reference from m_References.
    FinalizablePhantomReference<IFormatContext> finalizablePhantomReference = new FinalizablePhantomReference<IFormatContext>(
        ctx, m_ReferenceQueue) {
          @Override
          public void finalizeReferent() {
            m_References.remove(this);
            m_Settings.removeIValueSettingChangeListener(v, listener);
          }

        };
    m_References.add(finalizablePhantomReference);
    return ctx;
  }

  @ServiceProvider(service = IStateDriver.class, path = "IProject/state")
  public static class ProjectFormatInitDriver implements IStateDriver {
    @Override
    public ProjectState getSourceState() {
      return DatabaseProjectState.LoadingSubsystemsOnce;
    }

    @Override
    public StateDriverResponse driveState( IProject project ) {
      ProjectFormat.oneInstancePerProject(project).init();
      return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
    }

  }
}
