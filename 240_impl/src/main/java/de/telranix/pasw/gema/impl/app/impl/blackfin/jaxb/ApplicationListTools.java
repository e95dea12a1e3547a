package de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BinaryOperator;

/**
 * Helper methods for working with {@link ApplicationList} objects and its app,
 * e.g. finding the app in the app list.
 *
 */
public final class ApplicationListTools {

   /* Private CTOR to avoid instanciation */
   private ApplicationListTools() {
   }

   /**
    * Searches the given app list for a {@link SingleApp} with the given app id.
    * 
    * @param appList
    *           the list to be contains the app
    * @param appId
    *           the id of the searched app
    * @return the {@link SingleApp} with the same id, if present in the list or
    *         {@link Optional#empty()} otherwise
    */
   public static Optional<SingleApp> findAppById(ApplicationList appList, String appId) {
      // appList must not be null. A null app list is searched as empty.
      List<SingleApp> apps = Optional.ofNullable(appList.getApps()).orElse(Collections.emptyList());

      // reduce calls the operator only when a second match appears. So no match gives empty, one
      // gives that app, and duplicates throw IllegalArgumentException. A null appId matches apps
      // with a null id.
      return apps.stream().filter(app -> Objects.equals(appId, app.getAppID()))
            .reduce(toOnlyElementThrowing(appId));
   }

   private static BinaryOperator<SingleApp> toOnlyElementThrowing(String appId) {
      return (element, otherElement) -> {
         throw new IllegalArgumentException(
               String.format("There should be not more than one app with id '%s'", appId));
      };
   }

   /**
    * Searches, if a app with the given id is present in the app list and will, if
    * not, create a new app entry with this id.
    * 
    * @param appList
    *           the appList to used as source and destination
    * @param appId
    *           the AppId to search for / create
    * @return the {@link SingleApp} with this id and added to the list if not
    *         already present
    */
   public static SingleApp getOrCreateAppWithId(final ApplicationList appList, final String appId) {
      // The lambda runs only when no app was found. addNewAppWithId searches once more before
      // adding.
      return findAppById(appList, appId).orElseGet(() -> {
         return addNewAppWithId(appList, appId);
      });
   }

   /**
    * Adds a new app object with the given id to the app list.
    * 
    * @param appList
    *           the appList, where the new app has to be added.
    * @param appId
    *           the new / to be added app id
    * @return a new {@link SingleApp} with the given id and added inside the app
    *         list to be parametrized later.
    * @throws IllegalStateException
    *            if an app with this id is already present in the list
    */
   public static SingleApp addNewAppWithId(final ApplicationList appList, final String appId) {
      final Optional<SingleApp> appOpt = findAppById(appList, appId);

      if (appOpt.isPresent()) {
         final String msg = String.format("App with id='%s' is already present", appId);
         throw new IllegalStateException(msg);
      } else {
         final SingleApp result = new SingleApp();
         result.setAppID(appId);

         // A null app list is replaced by a new list. An existing list is extended in place.
         List<SingleApp> apps = Optional.ofNullable(appList.getApps()).orElseGet(() -> {
            return new ArrayList<>();
         });
         apps.add(result);
         // Needed when a new list was created above. Otherwise it stores the same reference again.
         appList.setApps(apps);

         return result;
      }
   }

   /**
    * Searches in the given app list for an app with the given id and will remove
    * this app if exists
    * 
    * @param appList
    *           where the app has to be removed from
    * @param appId
    *           the id of the to be removed app
    */
   public static void removeAppById(final ApplicationList appList, final String appId) {
      Optional<SingleApp> appOpt = findAppById(appList, appId);

      appOpt.ifPresent(app -> removeApp(appList, app));
   }

   private static void removeApp(final ApplicationList appList, final SingleApp app) {
      List<SingleApp> apps = Optional.ofNullable(appList.getApps()).orElseGet(() -> {
         return new ArrayList<>();
      });

      // List.remove matches by equals and removes only the first matching entry.
      boolean hasRemoved = apps.remove(app);
      // Checked only when assertions are enabled; otherwise a failed removal passes silently.
      assert hasRemoved : String.format("app with id '%s' could not be removed", app.getAppID());

      appList.setApps(apps);
   }

}
