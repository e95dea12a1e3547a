package de.telranix.pasw.energy.api.annotations;

import java.lang.reflect.Method;

/**
 * a class to filter a single resource at filter time
 */
public interface IAnnotionProcessor {

  /**
   * this method gets called for every method which needs to be filtered
   * 
   * @param method the annotated method
   */
  void filter(Method method);

}
