/*
 * Builds what the session shows for a GET_AVAILABLE_APPS work item, and the result depends on the
 * state's selected mode. In INSTALL mode, each app file from the abstraction layer is parsed into
 * an AppDetails, and its localized preview and icon are pulled from the zip. Those details are
 * sorted and dispatched one by one, followed by the list of their IDs. In DELETE mode, only the
 * IDs of apps already recorded in the state for the selected devices are dispatched. Localized
 * text is picked by the default locale's language, then by English, then by the first entry.
 */
package de.telranix.pasw.gema.impl.app.session.bee.skill;

import de.telranix.pasw.gema.core.app.api.model.IInstalledAppInfo;
import de.telranix.pasw.gema.core.app.api.model.IProgramResourceInfo;
import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;
import de.telranix.pasw.gema.core.app.model.App;
import de.telranix.pasw.gema.core.app.model.SingleLineStringWithLangAttr;
import de.telranix.pasw.gema.core.app.model.StringWithLangAttr;
import de.telranix.pasw.gema.core.app.spi.IAppFileProvider;
import de.telranix.pasw.gema.impl.app.impl.appfiletools.AppXMLParser;
import de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb.jasicinfos.JasicResourceInfoTools;
import de.telranix.pasw.gema.impl.app.impl.preinstall.PreInstallProcessor;
import de.telranix.pasw.gema.impl.app.impl.zip.FileContent;
import de.telranix.pasw.gema.impl.app.impl.zip.FileEntry;
import de.telranix.pasw.gema.impl.app.model.AppDetails;
import de.telranix.pasw.gema.impl.app.model.AvailableAppList;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableAppDetails;
import de.telranix.pasw.gema.impl.app.model.ImmutableAvailableAppList;
import de.telranix.pasw.gema.impl.app.model.ImmutableCompDeviceInfo;
import de.telranix.pasw.gema.impl.app.model.work.WorkItem;
import de.telranix.pasw.gema.impl.app.model.work.WorkType;
import de.telranix.pasw.gema.impl.app.session.GemaRuntimeException;
import de.telranix.pasw.gema.impl.app.session.IGridVisAbstractionLayer;
import de.telranix.pasw.gema.impl.app.session.action.ActionFactory;
import de.telranix.pasw.gema.impl.app.session.action.ActionType;
import de.telranix.redux.java.api.IDispatchFn;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.openide.util.Lookup;

public class SkillGetAvailableApps implements ISkill {

    /**
     * Language tried second by every lookup below, when the locale's own language has no matching
     * entry.
     */
    private static final String DEF_LANG = "en";

    @Override
    public WorkType canHandle() {
        return WorkType.GET_AVAILABLE_APPS;
    }

    @Override
    public void work(final IGemaState state,
                     final WorkItem workItem,
                     final IDispatchFn<IGemaState, ActionType> dispatch) {

        // Only INSTALL and DELETE are handled, and any other mode throws, so a new mode needs its
        // own case here.
        switch (state.selectedMode()) {
            case INSTALL: {
                final ImmutableAvailableAppList.Builder availableAppsBuilder = ImmutableAvailableAppList.builder();
                final IGridVisAbstractionLayer gal = Lookup.getDefault().lookup(IGridVisAbstractionLayer.class);
                // Each file stream goes through createDetail, and one file that fails to parse
                // aborts the whole listing with a GemaRuntimeException. Sorting is by name, then
                // by installable, where false comes before true, so two apps of equal name list
                // the non-installable one first.
                final List<AppDetails> sortedAllAppsList =
                    gal
                        .getAvailableAppFileDescriptions()
                        .map(IAppFileProvider.IAppFileDescription::getFile)
                        .map(SkillGetAvailableApps::createDetail)
                        .sorted(Comparator.comparing(AppDetails::name).thenComparing(AppDetails::installable))
                        .collect(Collectors.toList());

                // The ID list keeps the sorted order of the details.
                availableAppsBuilder.addAllApps(sortedAllAppsList.stream().map(AppDetails::id).collect(Collectors.toList()));
                // Each detail is dispatched on its own, before the single action that carries the
                // ID list built from the same sorted details.
                sortedAllAppsList.forEach(detail -> dispatch.apply(ActionFactory.setAppFileDetails(workItem.authToken(), detail)));

                dispatch.apply(ActionFactory.setAvailableApps(workItem.deviceId(), workItem.authToken(), availableAppsBuilder.build()));
                break;
            }
            case DELETE: {
                dispatch.apply(ActionFactory.setAvailableApps(workItem.deviceId(), workItem.authToken(),
                    getAvailableAppsOnDevice(state, workItem)));
                break;
            }
            default:
                throw new IllegalStateException("Mode " + state.selectedMode() + " not supported.");
        }
    }

    /**
     * Keeps only the entries of appsOnDevice whose device is selected and gathers their app IDs.
     * Because they are collected into a set, an app installed on several selected devices gives
     * one ID.
     */
    private static AvailableAppList getAvailableAppsOnDevice(final IGemaState state, final WorkItem workItem) {
        final ImmutableAvailableAppList.Builder availableAppsBuilder = ImmutableAvailableAppList.builder();
        availableAppsBuilder
            .addAllApps(state
                .appsOnDevice()
                .keySet()
                .stream()
                .filter(devId -> state.selectedDevices().contains(devId))
                .map(k -> state.appsOnDevice().get(k))
                .flatMap(ap -> ap
                    .apps()
                    .stream()
                    .sorted(Comparator.comparing(IInstalledAppInfo::name).thenComparing(IInstalledAppInfo::installable)))
                .map(IInstalledAppInfo::id)
                .collect(Collectors.toSet()));
        return availableAppsBuilder.build();
    }

    /**
     * The zip bytes are held in a FileContent and fetched from it twice: first for the pre-install
     * processor that feeds the XML parser, then for a second scan that looks for the preview and
     * icon files. AppManagerException and IOException are both wrapped in a GemaRuntimeException.
     */
    private static AppDetails createDetail(final InputStream is) {
        try {
            final FileContent zipContent = new FileContent(is);
            final AppXMLParser appXMLParser = new AppXMLParser();
            // checkAndGetAppXml is called only after process has run the parser over the zip, so
            // these two steps must keep this order.
            new PreInstallProcessor(Collections.singletonList(appXMLParser)).process(zipContent.getFileContentAsInputStream());
            final App app = appXMLParser.checkAndGetAppXml();
            final Locale locale = Locale.getDefault();
            final String language = locale.getLanguage();
            String previewBase64 = "";
            String iconSvg = "";
            // Each entry name is compared with the localized preview and icon file names. A
            // preview match becomes a PNG data URI, and an icon match is kept as text. Entries
            // matching neither are skipped. If no entry matches, both values stay empty strings.
            try (ZipInputStream zipIs = new ZipInputStream(zipContent.getFileContentAsInputStream())) {
                ZipEntry zipEntry;
                while ((zipEntry = zipIs.getNextEntry()) != null) {
                    final FileEntry fileEntry = new FileEntry(zipEntry.getName(), zipIs);
                    final String fileName = fileEntry.getFileName();
                    // The else-if means that when preview and icon name the same file, only the
                    // preview is filled.
                    if (Objects.equals(getValueByLang(app.getPreview(), language), fileName)) {
                        final Base64.Encoder encoder = Base64.getEncoder();
                        final byte[] previewImgBytes = fileEntry.getStreamContent();
                        // The raw bytes are Base64 encoded and prefixed with the PNG data URI
                        // header, so a browser-style view can show them directly.
                        previewBase64 = String.format("data:image/png;base64,%s", encoder.encodeToString(previewImgBytes));
                    } else if (Objects.equals(getIconByLang(app.getIcon(), language), fileName)) {
                        // Bytes are decoded as UTF-8.
                        iconSvg = new String(fileEntry.getStreamContent(), StandardCharsets.UTF_8);
                    }
                }
            }
            final List<App.Bullets> bullets = app.getBullets();
            // jasicinfo may be null, and every use below goes through Optional, so serials,
            // standalone, slotsUsed and programResourceInfo fall back to empty, false, 0 and
            // empty.
            final App.Jasicinfo jasicinfo = app.getJasicinfo();
            // Serials stay empty when there is no jasicinfo or no serials element.
            final List<String> serials = Optional
                .ofNullable(jasicinfo)
                .map(jInfo -> jInfo.getSerials())
                .map(s -> s.getSerial())
                .orElse(Collections.emptyList());
            // Each device entry becomes a CompDeviceInfo. A missing pro attribute stays
            // Optional.empty rather than being turned into false.
            final List<AppDetails.CompDeviceInfo> devices = app
                .getDevices()
                .getDevice()
                .stream()
                .map(d -> ImmutableCompDeviceInfo
                    .builder()
                    .type(d.getType())
                    .minFirmware(d.getMinFirmware())
                    .pro(Optional.ofNullable(d.isPro()))
                    .build())
                .collect(Collectors.toList());
            final boolean standalone = Optional
                .ofNullable(jasicinfo)
                .map(App.Jasicinfo::isStandalone)
                .orElse(false);
            // The result is empty when either conversion step yields nothing.
            final Optional<IProgramResourceInfo> optProgramResourceInfo =
                JasicResourceInfoTools.convertJasicInfo(jasicinfo).flatMap(JasicResourceInfoTools::convertJasicInfoToProgramResourceInfo);
            // encoded is true exactly when at least one serial was found. slotsUsed is the number
            // of file entries in the jasic element, for example 3 files give 3, and it is 0
            // without jasicinfo. A null article number becomes an empty string.
            return ImmutableAppDetails
                .builder()
                .feeBased(app.isFeeBased())
                .installable(app.isInstallable())
                .icon(iconSvg)
                .preview(previewBase64)
                .name(getSingleLineValueByLang(app.getName(), language))
                .id(app.getId())
                .articleNumber(Optional.ofNullable(app.getArticleNumber()).orElse(""))
                .devices(devices)
                .company(app.getCompany())
                .companyId(app.getCompanyId())
                .standalone(standalone)
                .slotsUsed(Optional.ofNullable(jasicinfo).map(jInfo -> jInfo.getJasic().getFile().size()).orElse(0))
                .addAllBullets(getBullets(bullets, language))
                .addAllSerials(serials)
                .encoded(!serials.isEmpty())
                .version(app.getVersion())
                .description(getValueByLang(app.getDescription(), language))
                .shortDescription(getValueByLang(app.getShortDescription(), language))
                .programResourceInfo(optProgramResourceInfo)
                .build();
        } catch (AppManagerException | IOException e) {
            throw new GemaRuntimeException("Error getting AppDetails", e);
        }
    }

    /**
     * A null bullet list gives an empty list. Otherwise, the bullets of the group matching the
     * language are used, then those of the English group, then those of the first group. For
     * example, with the language "de" and groups "fr" and "en", the "en" bullets are returned.
     */
    private static List<String> getBullets(final List<App.Bullets> bullets, final String language) {
        return Optional
            .ofNullable(bullets)
            .map(bList -> getBulletsByLangOpt(bList, language)
                .orElseGet(() -> getBulletsByLangOpt(bList, DEF_LANG)
                    .orElseGet(() -> bList.get(0).getBullet())))
            .orElse(Collections.emptyList());
    }

    /**
     * Uses the same three-step fallback as getBullets. When neither language matches and the list
     * is empty, get(0) throws IndexOutOfBoundsException.
     */
    private static String getSingleLineValueByLang(final List<SingleLineStringWithLangAttr> list, final String language) {
        return getSingleLineValueByLangOpt(list, language)
            .orElseGet(() -> getSingleLineValueByLangOpt(list, DEF_LANG)
                .orElseGet(() -> list.get(0).getValue()));
    }

    /**
     * Same fallback as the single-line variant, applied to multi-line localized strings such as
     * the description and the preview file name.
     */
    private static String getValueByLang(final List<StringWithLangAttr> list, final String language) {
        return getValueByLangOpt(list, language)
            .orElseGet(() -> getValueByLangOpt(list, DEF_LANG)
                .orElseGet(() -> list.get(0).getValue()));
    }

    /**
     * Resolves the icon's zip entry name with the same language, English, then first-entry
     * fallback.
     */
    private static String getIconByLang(final List<App.Icon> list, final String language) {
        return getIconByLangOpt(list, language)
            .orElseGet(() -> getIconByLangOpt(list, DEF_LANG)
                .orElseGet(() -> list.get(0).getValue()));
    }

    /**
     * The first group whose lang equals the language exactly wins. The match is case-sensitive,
     * and a null lang matches only a null language.
     */
    private static Optional<List<String>> getBulletsByLangOpt(final List<App.Bullets> list, final String language) {
        return list.stream().filter(bullets -> Objects.equals(bullets.getLang(), language)).findFirst().map(App.Bullets::getBullet);
    }

    private static Optional<String> getValueByLangOpt(final List<StringWithLangAttr> list, final String language) {
        return list.stream().filter(element -> Objects.equals(element.getLang(), language)).findFirst().map(StringWithLangAttr::getValue);
    }

    private static Optional<String> getIconByLangOpt(final List<App.Icon> list, final String language) {
        return list.stream().filter(element -> Objects.equals(element.getLang(), language)).findFirst().map(App.Icon::getValue);
    }

    private static Optional<String> getSingleLineValueByLangOpt(final List<SingleLineStringWithLangAttr> list, final String language) {
        return list.stream().filter(element -> Objects.equals(element.getLang(), language)).findFirst().map(SingleLineStringWithLangAttr::getValue);
    }
}
