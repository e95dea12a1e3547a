package de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb;

import com.google.common.base.Strings;

import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;
import de.telranix.pasw.gema.core.app.model.App;
import de.telranix.pasw.gema.core.app.model.SingleLineStringWithLangAttr;
import de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb.jasicinfos.JasicInfo;
import de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb.jasicinfos.JasicResourceInfoTools;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.io.IOUtils;

/**
 * Several helper methods for werking on JAXB object like Loading.
 *
 */
public final class JaxbTools {

   /**
    * The fallback language used when the requested one is missing.
    */
   private static final String DEF_LANG = "en";

   /* Private CTOR to avoid instantiation */
   private JaxbTools() {
   }

   /**
    * Method, which copies the XML attributes to the {@link SingleApp} itself by
    * hard attributes, so collections are copies and not referenced only.
    * 
    * @param app           the container {@link SingleApp}, the XML objects has to
    *                      be copied to
    * @param appXml        the app xml attributes
    * @param jasicFiles    the subfiles information
    * @param iconListEmbed the icon list to be set on the app
    */
   public static void copyAppAttributes(SingleApp app, App appXml,
         List<Integer> jasicFiles, List<StringWithLangAttr> iconListEmbed) {

      // appXml, its jasicinfo and the serials container are dereferenced, so none may be null.
      app.setInternalName(appXml.getId());
      app.setFeeBased(appXml.isFeeBased());

      // Names use the single-line type, so they need the B variant. The descriptions below use A.
      final List<StringWithLangAttr> nameList = convertStringListB(appXml.getName());
      app.setName(nameList);

      final List<StringWithLangAttr> descriptionList = convertStringListA(appXml.getDescription());
      app.setDescription(descriptionList);

      final List<StringWithLangAttr> shortDescrList =
            convertStringListA(appXml.getShortDescription());
      app.setShortDescription(shortDescrList);
      app.setVersion(appXml.getVersion());

      // Jasic data
      app.setUsedJasicSlots(jasicFiles);
      app.setArticleNumber(appXml.getArticleNumber());
      app.setStandalone(appXml.getJasicinfo().isStandalone());

      app.setCompany(appXml.getCompany());

      app.setCompanyId(appXml.getCompanyId());
      // The app counts as encoded as soon as at least one serial is listed.
      app.setEncoded(appXml.getJasicinfo().getSerials().getSerial().size() > 0);

      // icon
      app.setIcon(iconListEmbed);
      app.setInstallationFolder(appXml.getInstallationFolder());

      // Stored as null when the conversion yields no result.
      app.setJasicinfo(convertJasicInfo(appXml.getJasicinfo()));

      app.setInstallable(appXml.isInstallable());
   }

   private static de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb.jasicinfos.JasicInfo convertJasicInfo(
         App.Jasicinfo jasicinfo) {
      final Optional<JasicInfo> jasicInfoOpt = JasicResourceInfoTools.convertJasicInfo(jasicinfo);
      return jasicInfoOpt.orElse(null);
   }

   /**
    * Method, which does a per field copy from to the given source list into the
    * destination list to convert from different realization models of the
    * {@link StringWithLangAttr} class, which is used several times.
    * 
    * @param src the source list
    * @return a new list with the copied elements
    */
   public static List<StringWithLangAttr> convertStringListA(
         List<de.telranix.pasw.gema.core.app.model.StringWithLangAttr> src) {
      // src must not be null. Every element is copied into a new object, so later edits of either
      // list do not affect the other.
      List<StringWithLangAttr> dest = new ArrayList<>(src.size());
      src.stream().map((srcElem) -> {
         final StringWithLangAttr destElem = new StringWithLangAttr();
         destElem.setLang(srcElem.getLang());
         destElem.setValue(srcElem.getValue());

         return destElem;
      }).forEach(dest::add);
      return dest;
   }

   /**
    * Method, which performs a per field copy from to the given source list into
    * the destination list to convert from different realization models of the
    * {@link StringWithLangAttr} class, which is used several times.
    * 
    * @param src the source list
    * @return a new list with the copied elements
    */
   public static List<StringWithLangAttr> convertStringListB(
         List<SingleLineStringWithLangAttr> src) {
      List<StringWithLangAttr> dest = new ArrayList<>(src.size());
      src.stream().map((srcElem) -> {
         final StringWithLangAttr destElem = new StringWithLangAttr();
         destElem.setLang(srcElem.getLang());
         destElem.setValue(srcElem.getValue());

         return destElem;
      }).forEach(dest::add);
      return dest;
   }

   /**
    * The method the information from the {@link ApplicationList} out of the given
    * source stream.
    * 
    * @param inpStream the to be parsed stream
    * @return the ApplicationList mapped from the given stream as JAXB.
    * @throws AppManagerException if the content is not as expected as appRegistry
    *                             or parsing is disturbed.
    */
   public static Optional<ApplicationList> decodeAppRegistryFromStream(final InputStream inpStream)
         throws AppManagerException {
      // Empty for a null stream, empty content, or a null result from the loader.
      final Optional<ApplicationList> result;
      if (inpStream == null) {
         result = Optional.empty();
      } else {
         try {
            final String streamContent = IOUtils.toString(inpStream,
                  ApplicationListLoader.getCodingCharset().name());
            // Empty content is filtered here because the loader would return null for it anyway.
            result = (Strings.isNullOrEmpty(streamContent))
                  ? Optional.empty()
                  : Optional.ofNullable(ApplicationListLoader.loadApplicationList(streamContent));
         } catch (IOException ex) {
            throw new AppManagerException(ex);
         }
      }

      return result;
   }

   private static Optional<String> getValueByLangOpt(final List<StringWithLangAttr> list,
            String language) {
      // The first entry with an exactly equal language wins. The comparison is case-sensitive, so
      // "EN" does not match "en".
      return list.stream().filter(element -> (Objects.equals(element.getLang(), language))).findFirst()
            .map(StringWithLangAttr::getValue);
   }

   /**
    * Selects the value for the given language from the provided list, uses the
    * english one as fallback and the first entry otherwise.
    * 
    * @param list     list possible containing info for the given language
    * @param language the language to to get the value for.
    * @return the value for the given language or its default one
    */
   public static String getValueByLang(final List<StringWithLangAttr> list,
         final String language) {
      // Fallback order is requested language, then "en", then the first entry. For a list [de, fr]
      // and "it" the de value is returned. An empty list with no match throws
      // IndexOutOfBoundsException.
      return getValueByLangOpt(list, language)
            .orElseGet(() -> getValueByLangOpt(list, DEF_LANG).orElseGet(() -> list.get(0).getValue()));
   }

}
