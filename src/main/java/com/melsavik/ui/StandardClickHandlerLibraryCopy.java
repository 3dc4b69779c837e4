package com.melsavik.ui;

import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.melsavik.additio.R;
import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.ConditionalValueListItems;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.ConditionalValue;
import com.melsavik.model.File;
import com.melsavik.model.Group;
import com.melsavik.model.ValueRange;
import com.melsavik.widget.TypefaceTextView;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/*
 * Not built. R8 merged Firebase/Play services internals into StandardClickHandler (the same kind
 * byte and target/argument slots pick the role); they were moved here unchanged, each run() case
 * as a method kindN holding the case body (the default case as kindDefault). No app code creates
 * these kinds (kind 19's only creator is AiJobResultRunnable kind 1, itself a copy of the
 * measurement screen service), and the served libraries run their own:
 * - initialize() (kind 12), kinds 11, 13-17, 19-22: Firebase measurement (AppMeasurement
 *   components start-up, conditional/user properties, event interceptor, trigger URIs, current
 *   screen to the remote service, service connection, pending tasks);
 * - kinds 5, 6: Play services GoogleApiManager connection and SignInCoordinator results;
 * - kinds 7-9: Play Billing broadcast listener and async timeouts;
 * - kinds 10, 18, 23: Play services Tasks continuations and success listener;
 * - default: phenotype FilePhenotypeFlags package metadata check.
 */
final class StandardClickHandlerLibraryCopy implements Runnable {

    public final byte kind;
    public final Object argument;
    public final Object target;

    /**
     * Kind 19 sends the current screen. The tracker must be non-null, while a null event is
     * allowed.
     */
    public StandardClickHandlerLibraryCopy(ScreenTracker target, ScreenEvent argument) {
        this.kind = 19;
        this.argument = argument;
        Objects.requireNonNull(target);
        this.target = target;
    }

    /**
     * Kind 22 queues the runnable on the target's pending tasks.
     */
    public StandardClickHandlerLibraryCopy(ListHolder holder, AnalyticsContext target, Runnable argument) {
        this.kind = 22;
        this.target = target;
        this.argument = argument;
    }

    public StandardClickHandlerLibraryCopy(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    // Creates the measurement components and initializes them in order.
    private final void initialize() {
        BackendWrapper backendWrapper = (BackendWrapper) this.target;
        DataCollectionConfig config = (DataCollectionConfig) this.argument;

        BackendTask worker = backendWrapper.worker;
        ClockSource logger = backendWrapper.logger;
        ConsentManager consentManager = backendWrapper.consentManager;
        EventUtils utils = backendWrapper.utils;
        BackendWrapper.requireInitialized(worker);

        worker.checkOnWorker();

        SettingsHolder settings = backendWrapper.settings;
        Objects.requireNonNull(settings.backend);
        MeasurementHelper measurementHelper = new MeasurementHelper(backendWrapper);
        ((BackendWrapper) measurementHelper.backend).componentCount++;
        measurementHelper.registerEarly();
        backendWrapper.measurementHelper = measurementHelper;

        ParcelableBundle parcelableBundle = config.params;
        // With no params, the value defaults to 0 and the runtime app id stays empty.
        long bundleValue = parcelableBundle == null ? 0L : parcelableBundle.longValue;

        String runtimeGoogleAppId = "";
        if (parcelableBundle != null) {
            BaseBundle bundle = parcelableBundle.extras;
            if (bundle != null) {
                runtimeGoogleAppId = bundle.getString("runtime_google_app_id", "");
            }
        }

        AppIdentity appIdentity = new AppIdentity(backendWrapper, config.value, bundleValue, runtimeGoogleAppId);
        appIdentity.register();
        backendWrapper.identity = appIdentity;

        SessionManager sessionManager = new SessionManager(backendWrapper);
        sessionManager.register();
        backendWrapper.sessionManager = sessionManager;

        ScreenTracker screenTracker = new ScreenTracker(backendWrapper);
        screenTracker.register();
        backendWrapper.screenTracker = screenTracker;

        BackendWrapper utilsBackend = (BackendWrapper) utils.backend;
        if (!utils.initialized) {
            utils.checkOnWorker();
            Random random = new SecureRandom();
            long nextLong = random.nextLong();
            // A zero draw is retried once before the id is stored.
            if (nextLong == 0) {
                nextLong = random.nextLong();
                if (nextLong == 0) {
                    ClockSource utilsLogger = ((BackendWrapper) utils.backend).logger;
                    BackendWrapper.requireInitialized(utilsLogger);
                    utilsLogger.warning.log("Utils falling back to Random for random id");
                }
            }
            utils.randomId.set(nextLong);
            utilsBackend.initializedCount.incrementAndGet();
            utils.initialized = true;
            if (!consentManager.initialized) {
                SharedPreferences sharedPreferences = ((BackendWrapper) consentManager.backend).context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
                consentManager.preferences = sharedPreferences;
                // hasBeenOpened keeps the value from before this launch. True is persisted only
                // afterwards, so only the very first launch sees false.
                boolean hasBeenOpened = sharedPreferences.getBoolean("has_been_opened", false);
                consentManager.hasBeenOpened = hasBeenOpened;
                if (!hasBeenOpened) {
                    SharedPreferences.Editor edit = consentManager.preferences.edit();
                    edit.putBoolean("has_been_opened", true);
                    edit.apply();
                }
                // A negative retry window from the flag is clamped to 0.
                consentManager.retryPolicy = new RetryPolicy(consentManager, Math.max(0L, ((Long) FlagRegistry.retryWindow.get(null)).longValue()));
                ((BackendWrapper) consentManager.backend).initializedCount.incrementAndGet();
                consentManager.initialized = true;
                AppIdentity identity = backendWrapper.identity;
                if (!identity.initialized) {
                    BackendWrapper identityBackend = (BackendWrapper) identity.backend;
                    ClockSource identityLogger = identityBackend.logger;
                    BackendWrapper.requireInitialized(identityLogger);
                    identityLogger.verbose.logValues("sdkVersion bundled with app, dynamiteVersion", identity.sdkVersion, identity.dynamiteVersion);
                    Context context = identityBackend.context;
                    String packageName = context.getPackageName();
                    PackageManager packageManager = context.getPackageManager();
                    String versionName = "Unknown";
                    String installerPackageName = "unknown";
                    String appName;
                    int versionCode;
                    if (packageManager != null) {
                        try {
                            installerPackageName = packageManager.getInstallerPackageName(packageName);
                        } catch (IllegalArgumentException e) {
                            BackendWrapper.requireInitialized(identityLogger);
                            identityLogger.error.logValue(ClockSource.formatAppId(packageName), "Error retrieving app installer package name. appId");
                            installerPackageName = "unknown";
                        }
                        // Null from the package manager means no installer was recorded, and it is
                        // stored as "manual_install". An IllegalArgumentException above yields
                        // "unknown".
                        if (installerPackageName == null) {
                            installerPackageName = "manual_install";
                        } else if ("com.android.vending".equals(installerPackageName)) {
                            installerPackageName = "";
                        }
                        try {
                            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                            if (packageInfo != null) {
                                CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                                appName = !TextUtils.isEmpty(applicationLabel) ? applicationLabel.toString() : "Unknown";
                                versionName = packageInfo.versionName;
                                versionCode = packageInfo.versionCode;
                            } else {
                                versionName = "Unknown";
                                appName = "Unknown";
                                // Integer.MIN_VALUE marks a version code that could not be read.
                                // The same value is used in every failure branch.
                                versionCode = Integer.MIN_VALUE;
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            // On NameNotFoundException, versionName keeps its initial "Unknown".
                            appName = "Unknown";
                            BackendWrapper.requireInitialized(identityLogger);
                            identityLogger.error.logValues("Error retrieving package info. appId, appName", ClockSource.formatAppId(packageName), appName);
                            versionCode = Integer.MIN_VALUE;
                        }
                    } else {
                        BackendWrapper.requireInitialized(identityLogger);
                        identityLogger.error.logValue(ClockSource.formatAppId(packageName), "PackageManager is null, app identity information might be inaccurate. appId");
                        versionName = "Unknown";
                        appName = "Unknown";
                        versionCode = Integer.MIN_VALUE;
                    }
                    identity.packageName = packageName;
                    identity.installerPackageName = installerPackageName;
                    identity.versionName = versionName;
                    identity.versionCode = versionCode;
                    identity.appName = appName;
                    identity.timestamp = 0L;
                    int state = identityBackend.getState();
                    // Only state 0 means collection is enabled. The other known states only choose
                    // the log message, and any unlisted state logs both "disabled" and "Invalid
                    // scion state".
                    if (state != 0) {
                        if (state != 1) {
                            if (state != 3) {
                                if (state != 4) {
                                    if (state != 6) {
                                        if (state != 7) {
                                            if (state != 8) {
                                                BackendWrapper.requireInitialized(identityLogger);
                                                identityLogger.info.log("App measurement disabled");
                                                BackendWrapper.requireInitialized(identityLogger);
                                                identityLogger.unexpected.log("Invalid scion state in identity");
                                            } else {
                                                BackendWrapper.requireInitialized(identityLogger);
                                                identityLogger.info.log("App measurement disabled due to denied storage consent");
                                            }
                                        } else {
                                            BackendWrapper.requireInitialized(identityLogger);
                                            identityLogger.info.log("App measurement disabled via the global data collection setting");
                                        }
                                    } else {
                                        BackendWrapper.requireInitialized(identityLogger);
                                        identityLogger.notice.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                                    }
                                } else {
                                    BackendWrapper.requireInitialized(identityLogger);
                                    identityLogger.info.log("App measurement disabled via the manifest");
                                }
                            } else {
                                BackendWrapper.requireInitialized(identityLogger);
                                identityLogger.info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                            }
                        } else {
                            BackendWrapper.requireInitialized(identityLogger);
                            identityLogger.info.log("App measurement deactivated via the manifest");
                        }
                    } else {
                        BackendWrapper.requireInitialized(identityLogger);
                        identityLogger.verbose.log("App measurement collection enabled");
                    }
                    // Set before the try so that an IllegalStateException while resolving leaves
                    // an empty id, not a stale one.
                    identity.googleAppId = "";
                    try {
                        String googleAppId = identity.configuredGoogleAppId;
                        // A configured id takes precedence. The resolver runs only when none is
                        // configured.
                        if (TextUtils.isEmpty(googleAppId)) {
                            googleAppId = GoogleAppIdResolver.resolve(context, identityBackend.appIdSource);
                        }
                        identity.googleAppId = !TextUtils.isEmpty(googleAppId) ? googleAppId : "";
                        if (state == 0) {
                            BackendWrapper.requireInitialized(identityLogger);
                            identityLogger.verbose.logValues("App measurement enabled for app package, google app id", identity.packageName, identity.googleAppId);
                        }
                    } catch (IllegalStateException e) {
                        BackendWrapper.requireInitialized(identityLogger);
                        identityLogger.error.logValues("Fetching Google App Id failed with exception. appId", ClockSource.formatAppId(packageName), e);
                    }
                    identity.safelistedEvents = null;
                    SettingsHolder settingsHolder = identityBackend.settings;
                    BackendWrapper settingsBackend = (BackendWrapper) settingsHolder.backend;
                    Checks.checkNotEmptyString("analytics.safelisted_events");
                    BaseBundle metadata = settingsHolder.getMetadata();
                    Integer resourceId;
                    if (metadata == null) {
                        ClockSource settingsLogger = settingsBackend.logger;
                        BackendWrapper.requireInitialized(settingsLogger);
                        settingsLogger.error.log("Failed to load metadata: Metadata bundle is null");
                        resourceId = null;
                    } else if (metadata.containsKey("analytics.safelisted_events")) {
                        // The metadata value is a string-array resource id, not the list itself.
                        resourceId = metadata.getInt("analytics.safelisted_events");
                    } else {
                        resourceId = null;
                    }
                    List<String> asList = null;
                    if (resourceId != null) {
                        try {
                            String[] stringArray = settingsBackend.context.getResources().getStringArray(resourceId);
                            if (stringArray != null) {
                                asList = Arrays.asList(stringArray);
                            }
                        } catch (Resources.NotFoundException e) {
                            ClockSource settingsLogger = settingsBackend.logger;
                            BackendWrapper.requireInitialized(settingsLogger);
                            settingsLogger.error.logValue(e, "Failed to load string array from metadata: resource not found");
                        }
                    }
                    List safelistedEvents = null;
                    if (asList != null) {
                        // An empty array is treated like no safelist and leaves safelistedEvents
                        // null.
                        if (asList.isEmpty()) {
                            BackendWrapper.requireInitialized(identityLogger);
                            identityLogger.notice.log("Safelisted event list is empty. Ignoring");
                        } else {
                            Iterator<String> it = asList.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    safelistedEvents = asList;
                                    break;
                                }
                                String next = it.next();
                                EventUtils eventUtils = identityBackend.utils;
                                BackendWrapper.requireBackend(eventUtils);
                                // A single invalid name stops the loop before the list is
                                // accepted, so the whole safelist stays null. Partial lists are
                                // never kept.
                                if (!eventUtils.isValidName("safelisted event", next)) {
                                    break;
                                }
                            }
                        }
                    }
                    identity.safelistedEvents = safelistedEvents;
                    if (packageManager != null) {
                        // Without a package manager, deviceCheck is forced to 0 and not probed.
                        identity.deviceCheck = DeviceChecks.isSupported(context) ? 1 : 0;
                    } else {
                        identity.deviceCheck = 0;
                    }
                    ((BackendWrapper) identity.backend).initializedCount.incrementAndGet();
                    identity.initialized = true;
                    JobSchedulerWrapper jobSchedulerWrapper = new JobSchedulerWrapper(backendWrapper);
                    BackendWrapper schedulerBackend = (BackendWrapper) jobSchedulerWrapper.backend;
                    schedulerBackend.componentCount++;
                    jobSchedulerWrapper.register();
                    backendWrapper.jobScheduler = jobSchedulerWrapper;
                    if (!jobSchedulerWrapper.initialized) {
                        jobSchedulerWrapper.jobScheduler = (JobScheduler) schedulerBackend.context.getSystemService("jobscheduler");
                        schedulerBackend.initializedCount.incrementAndGet();
                        jobSchedulerWrapper.initialized = true;
                        BackendWrapper.requireInitialized(logger);
                        EventLogger debugLogger = logger.debug;
                        EventLogger infoLogger = logger.info;
                        EventLogger verboseLogger = logger.verbose;
                        EventLogger errorLogger = logger.error;
                        settings.getVersion();
                        infoLogger.logValue(161000L, "App measurement initialized, version");
                        BackendWrapper.requireInitialized(logger);
                        infoLogger.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                        String appPackageName = appIdentity.getAppPackageName();
                        if (utils.isMatching(appPackageName, settings.debugAppPackage)) {
                            BackendWrapper.requireInitialized(logger);
                            infoLogger.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                        } else {
                            BackendWrapper.requireInitialized(logger);
                            infoLogger.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app " + appPackageName);
                        }
                        BackendWrapper.requireInitialized(logger);
                        debugLogger.log("Debug-level message logging enabled");
                        int componentCount = backendWrapper.componentCount;
                        AtomicInteger initializedCount = backendWrapper.initializedCount;
                        // Each component adds to componentCount when it is created and to
                        // initializedCount when it is initialized. A mismatch is logged but does
                        // not stop startup.
                        if (componentCount != initializedCount.get()) {
                            BackendWrapper.requireInitialized(logger);
                            errorLogger.logValues("Not all components initialized", componentCount, initializedCount.get());
                        }
                        backendWrapper.started = true;
                        long startTime = backendWrapper.startTime;
                        AppIdStore appIdStore = backendWrapper.appIdStore;
                        BackendWrapper.requireInitialized(worker);
                        worker.checkOnWorker();
                        BackendWrapper.requireNonNullComponent(backendWrapper.jobScheduler);
                        UploadEligibility eligibility = backendWrapper.jobScheduler.getUploadEligibility();
                        FeatureFlags3.initialize();
                        boolean triggerUrisEnabled = settings.isEnabled(null, FlagRegistry.triggerUris);
                        boolean uploadEligible = eligibility == UploadEligibility.CLIENT_UPLOAD_ELIGIBLE;
                        boolean registerReceiver;
                        // With trigger URIs enabled, the receiver is also registered when the mode
                        // value is 1. Otherwise it is registered only when upload-eligible.
                        if (triggerUrisEnabled) {
                            utils.checkOnWorker();
                            registerReceiver = utils.getModeValue() == 1L || uploadEligible;
                        } else {
                            registerReceiver = uploadEligible;
                        }
                        if (registerReceiver) {
                            utils.checkOnWorker();
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                            intentFilter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
                            AppBroadcastReceiver receiver = new AppBroadcastReceiver((byte) 6, utilsBackend, false);
                            Context receiverContext = utilsBackend.context;
                            // From API 33, registerReceiver needs an export flag; 2 is
                            // Context.RECEIVER_EXPORTED. Older versions take 0.
                            if (Build.VERSION.SDK_INT >= 33) {
                                receiverContext.registerReceiver(receiver, intentFilter, null, null, 2);
                            } else {
                                receiverContext.registerReceiver(receiver, intentFilter, null, null, 0);
                            }
                            ClockSource utilsLogger = utilsBackend.logger;
                            BackendWrapper.requireInitialized(utilsLogger);
                            utilsLogger.debug.log("Registered app receiver");
                            // The upload job is scheduled only for eligible clients, even if the
                            // receiver was registered for trigger URIs.
                            if (uploadEligible) {
                                BackendWrapper.requireNonNullComponent(backendWrapper.jobScheduler);
                                backendWrapper.jobScheduler.schedule((Long) FlagRegistry.uploadJobDelay.get(null));
                            }
                        }
                        StringPreference cachedIdPreference = consentManager.cachedIdPreference;
                        ConsentSettings storedConsent = consentManager.getConsentSettings();
                        int source = storedConsent.source;
                        ConsentStatus adStorage = settings.getConsentStatus("google_analytics_default_allow_ad_storage", false);
                        ConsentStatus analyticsStorage = settings.getConsentStatus("google_analytics_default_allow_analytics_storage", false);
                        ConsentStatus uninitialized = ConsentStatus.UNINITIALIZED;
                        ConsentSettings consentSettings;
                        // The manifest defaults become consent with source -10 only if at least
                        // one of them is set and canOverride allows -10 over the stored source. A
                        // missing consent_source is read as 100.
                        if ((adStorage != uninitialized || analyticsStorage != uninitialized) && ConsentSettings.canOverride(-10, consentManager.getPreferences().getInt("consent_source", 100))) {
                            EnumMap enumMap = new EnumMap<>(ConsentType.class);
                            enumMap.put(ConsentType.AD_STORAGE, adStorage);
                            enumMap.put(ConsentType.ANALYTICS_STORAGE, analyticsStorage);
                            consentSettings = new ConsentSettings(enumMap, -10);
                        } else {
                            // When there are no manifest defaults to apply, a stored consent whose
                            // source is 0, 30, 10 or 40 still gets a ConsentSettings(-10) applied
                            // with false, provided a GMP app id exists.
                            if (!TextUtils.isEmpty(backendWrapper.getIdentity().getGmpAppId()) && (source == 0 || source == 30 || source == 10 || source == 40)) {
                                BackendWrapper.requireNonNullService(appIdStore);
                                appIdStore.applyConsent(new ConsentSettings(-10), false);
                            }
                            consentSettings = null;
                        }
                        if (consentSettings != null) {
                            BackendWrapper.requireNonNullService(appIdStore);
                            appIdStore.applyConsent(consentSettings, true);
                        } else {
                            // Without new manifest consent, the stored settings are applied again
                            // unchanged.
                            consentSettings = storedConsent;
                        }
                        BackendWrapper.requireNonNullService(appIdStore);
                        BackendWrapper storeBackend = (BackendWrapper) appIdStore.backend;
                        appIdStore.setConsent(consentSettings);
                        consentManager.checkOnWorker();
                        int dmaSource = DmaConsent.parse(consentManager.getPreferences().getString("dma_consent_settings", null)).source;
                        ConsentStatus adPersonalization = settings.getConsentStatus("google_analytics_default_allow_ad_personalization_signals", true);
                        // Ad personalization from the manifest is only logged here. It is not
                        // written to the store.
                        if (adPersonalization != uninitialized) {
                            BackendWrapper.requireInitialized(logger);
                            verboseLogger.logValue(adPersonalization, "Default ad personalization consent from Manifest");
                        }
                        ConsentStatus adUserData = settings.getConsentStatus("google_analytics_default_allow_ad_user_data", true);
                        // Manifest ad user data is applied only if -10 may override the stored DMA
                        // source. Otherwise, an empty DMA consent is applied when the stored
                        // source is 0 or 30 and a GMP app id exists.
                        if (adUserData != uninitialized && ConsentSettings.canOverride(-10, dmaSource)) {
                            BackendWrapper.requireNonNullService(appIdStore);
                            EnumMap enumMap2 = new EnumMap<>(ConsentType.class);
                            enumMap2.put(ConsentType.AD_USER_DATA, adUserData);
                            appIdStore.applyDmaConsent(new DmaConsent(enumMap2, -10, null, null), true);
                        } else if (!TextUtils.isEmpty(backendWrapper.getIdentity().getGmpAppId()) && (dmaSource == 0 || dmaSource == 30)) {
                            BackendWrapper.requireNonNullService(appIdStore);
                            appIdStore.applyDmaConsent(new DmaConsent((Boolean) null, -10, (Boolean) null, (String) null), true);
                        }
                        Boolean tcfEnabled = settings.getBoolean("google_analytics_tcf_data_enabled");
                        // A missing TCF flag counts as enabled; only an explicit false turns it
                        // off.
                        if (tcfEnabled == null || tcfEnabled) {
                            BackendWrapper.requireInitialized(logger);
                            debugLogger.log("TCF client enabled.");
                            BackendWrapper.requireNonNullService(appIdStore);
                            appIdStore.checkOnWorker();
                            ClockSource storeLogger = storeBackend.logger;
                            BackendWrapper.requireInitialized(storeLogger);
                            storeLogger.debug.log("Register tcfPrefChangeListener.");
                            // The listener pair is created once, on first registration, and reused
                            // after that.
                            if (appIdStore.tcfListener == null) {
                                appIdStore.tcfRunner = new ConsentListener(appIdStore, storeBackend, (byte) 2);
                                appIdStore.tcfListener = new PrefChangeListener(appIdStore);
                            }
                            ConsentManager storeConsentManager = storeBackend.consentManager;
                            BackendWrapper.requireBackend(storeConsentManager);
                            storeConsentManager.getDefaultPreferences().registerOnSharedPreferenceChangeListener(appIdStore.tcfListener);
                            BackendWrapper.requireNonNullService(appIdStore);
                            // Reads the current TCF state right away instead of waiting for the
                            // first preference change.
                            appIdStore.refreshTcf();
                        }
                        PersistedLong firstOpenTime = consentManager.firstOpenTime;
                        // Zero means first open was never stored, so it is written once and kept
                        // on later launches.
                        if (firstOpenTime.get() == 0L) {
                            BackendWrapper.requireInitialized(logger);
                            verboseLogger.logValue(startTime, "Persisting first open");
                            firstOpenTime.set(startTime);
                        }
                        BackendWrapper.requireNonNullService(appIdStore);
                        ParamsHolder paramsHolder = appIdStore.paramsHolder;
                        if (paramsHolder.isActive() && paramsHolder.isPending()) {
                            ConsentManager paramsConsentManager = ((BackendWrapper) paramsHolder.backend).consentManager;
                            BackendWrapper.requireBackend(paramsConsentManager);
                            paramsConsentManager.pendingPreference.set(null);
                        }
                        if (backendWrapper.canUpload()) {
                            if (!TextUtils.isEmpty(backendWrapper.getIdentity().getGmpAppId())) {
                                String gmpAppId = backendWrapper.getIdentity().getGmpAppId();
                                consentManager.checkOnWorker();
                                String storedGmpAppId = consentManager.getPreferences().getString("gmp_app_id", null);
                                boolean isEmpty = TextUtils.isEmpty(gmpAppId);
                                boolean isEmpty2 = TextUtils.isEmpty(storedGmpAppId);
                                // The reset runs only when both the new and the stored id are
                                // non-empty and they differ. On a first run with no stored id,
                                // nothing is cleared; the id is just saved below.
                                if (!isEmpty && !isEmpty2) {
                                    Checks.checkNotNull(gmpAppId);
                                    if (!gmpAppId.equals(storedGmpAppId)) {
                                        BackendWrapper.requireInitialized(logger);
                                        infoLogger.log("Rechecking which service to use due to a GMP App Id change");
                                        consentManager.checkOnWorker();
                                        consentManager.checkOnWorker();
                                        // Read measurement_enabled before the clear below wipes
                                        // every key. Null means the key was never stored, and then
                                        // nothing is written back afterwards.
                                        Boolean measurementEnabled = consentManager.getPreferences().contains("measurement_enabled") ? Boolean.valueOf(consentManager.getPreferences().getBoolean("measurement_enabled", true)) : null;
                                        SharedPreferences.Editor edit2 = consentManager.getPreferences().edit();
                                        // apply() updates the in-memory preferences at once, so
                                        // the restore below sees the cleared state. It must come
                                        // after the clear, or the clear would remove it again.
                                        edit2.clear();
                                        edit2.apply();
                                        if (measurementEnabled != null) {
                                            consentManager.checkOnWorker();
                                            SharedPreferences.Editor edit3 = consentManager.getPreferences().edit();
                                            edit3.putBoolean("measurement_enabled", measurementEnabled.booleanValue());
                                            edit3.apply();
                                        }
                                        backendWrapper.getStore().reset();
                                        backendWrapper.screenTracker.resetService();
                                        backendWrapper.screenTracker.reconnect();
                                        // After a reset, first open is counted again from this
                                        // start.
                                        firstOpenTime.set(startTime);
                                        cachedIdPreference.set(null);
                                    }
                                }
                                // The current id is saved whether or not a reset happened, so the
                                // next launch compares against it.
                                String currentGmpAppId = backendWrapper.getIdentity().getGmpAppId();
                                consentManager.checkOnWorker();
                                SharedPreferences.Editor edit4 = consentManager.getPreferences().edit();
                                edit4.putString("gmp_app_id", currentGmpAppId);
                                edit4.apply();
                            }
                            // The cached app instance id is dropped unless analytics storage is
                            // granted, so it is never handed to the store below.
                            if (!consentManager.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                                cachedIdPreference.set(null);
                            }
                            BackendWrapper.requireNonNullService(appIdStore);
                            String cachedId = cachedIdPreference.get();
                            appIdStore.cachedAppInstanceId.set(cachedId);
                            try {
                                // The class is only probed for presence. If it is absent, stored
                                // feature rollouts are cleared with a warning.
                                utilsBackend.context.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                            } catch (ClassNotFoundException e) {
                                StringPreference rolloutsPreference = consentManager.rolloutsPreference;
                                if (!TextUtils.isEmpty(rolloutsPreference.get())) {
                                    BackendWrapper.requireInitialized(logger);
                                    logger.warning.log("Remote config removed with active feature rollouts");
                                    rolloutsPreference.set(null);
                                }
                            }
                            if (!TextUtils.isEmpty(backendWrapper.getIdentity().getGmpAppId())) {
                                boolean enabled = backendWrapper.isEnabled();
                                SharedPreferences sharedPreferences2 = consentManager.preferences;
                                // The deferred flag is written only if it was never stored before
                                // and settings do not already defer.
                                if ((sharedPreferences2 == null ? true : !sharedPreferences2.contains("deferred_analytics_collection")) && !settings.isDeferred()) {
                                    consentManager.setCollectionDeferred(!enabled);
                                }
                                if (enabled) {
                                    BackendWrapper.requireNonNullService(appIdStore);
                                    appIdStore.enableCollection();
                                }
                                MainThreadPresenter presenter = backendWrapper.presenter;
                                BackendWrapper.requireNonNullService(presenter);
                                presenter.job.reset();
                                backendWrapper.getScreenTracker().request(new AtomicReference<>());
                                backendWrapper.getScreenTracker().sendSettings(consentManager.storedSettings.get());
                            }
                        } else if (backendWrapper.isEnabled()) {
                            if (!utils.hasPermission("android.permission.INTERNET")) {
                                BackendWrapper.requireInitialized(logger);
                                errorLogger.log("App is missing INTERNET permission");
                            }
                            if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                                BackendWrapper.requireInitialized(logger);
                                errorLogger.log("App is missing ACCESS_NETWORK_STATE permission");
                            }
                            Context appContext = backendWrapper.context;
                            if (!PackageContext.of(appContext).isRestricted() && !settings.isServiceSide()) {
                                if (!EventUtils.isReceiverEnabled(appContext)) {
                                    BackendWrapper.requireInitialized(logger);
                                    errorLogger.log("AppMeasurementReceiver not registered/enabled");
                                }
                                if (!EventUtils.isServiceEnabled(appContext)) {
                                    BackendWrapper.requireInitialized(logger);
                                    errorLogger.log("AppMeasurementService not registered/enabled");
                                }
                            }
                            BackendWrapper.requireInitialized(logger);
                            errorLogger.log("Uploading is not possible. App measurement disabled");
                        }
                        FeatureFlags3.initialize();
                        if (settings.isEnabled(null, FlagRegistry.triggerUris)) {
                            utils.checkOnWorker();
                            if (utils.getModeValue() == 1L) {
                                long bootDelaySeconds = ((Integer) FlagRegistry.bootDelaySeconds.get(null)).intValue();
                                int nextInt = new Random().nextInt(5000);
                                Objects.requireNonNull(backendWrapper.clock);
                                // Waits until about bootDelaySeconds after boot, plus up to 5 s of
                                // jitter, but never less than 500 ms. For example, a 60 s flag,
                                // 2000 ms of jitter and 30000 ms of uptime give 60000 + 2000 -
                                // 30000 = 32000 ms. With 120000 ms of uptime the sum is negative,
                                // so the floor of 500 ms applies.
                                long max = Math.max(500L, bootDelaySeconds * 1000L + nextInt - SystemClock.elapsedRealtime());
                                if (max > 500L) {
                                    BackendWrapper.requireInitialized(logger);
                                    verboseLogger.logValue(max, "Waiting to fetch trigger URIs until some time after boot. Delay in millis");
                                }
                                BackendWrapper.requireNonNullService(appIdStore);
                                appIdStore.checkOnWorker();
                                ConsentListener triggerFetcher = appIdStore.triggerFetcher;
                                if (triggerFetcher == null) {
                                    triggerFetcher = new ConsentListener(appIdStore, storeBackend, (byte) 0);
                                    appIdStore.triggerFetcher = triggerFetcher;
                                }
                                triggerFetcher.schedule(max);
                            }
                        }
                        // Set last, after every startup step above has completed.
                        consentManager.startupFlag.set(true);
                        return;
                    }
                    // Reached when the job scheduler wrapper was already initialized.
                    StateChecks.fail("Can't initialize twice");
                    return;
                }
                // Reached when the app identity was already initialized.
                StateChecks.fail("Can't initialize twice");
                return;
            }
            // Reached when the consent manager was already initialized.
            StateChecks.fail("Can't initialize twice");
            return;
        }
        // Reached when utils was already initialized. Each nesting level fails separately on a
        // repeated call.
        StateChecks.fail("Can't initialize twice");
    }

    private void kind5() {
        ConnectionStatus connectionResult = (ConnectionStatus) this.argument;
        SignInManager manager = (SignInManager) this.target;
        ClientApi clientApi = manager.clientApi;
        ClientConnection clientConnection = (ClientConnection) manager.apiManager.connections.get(manager.apiKey);
        // If no connection is registered for this key, the result is dropped.
        if (clientConnection != null) {
            if (connectionResult.isSuccess()) {
                manager.connected = true;
                if (clientApi.requiresSignIn()) {
                    // A client that needs sign-in waits until an account accessor has
                    // arrived from the sign-in response. The else branch fetches the
                    // service with the client's own scopes.
                    if (manager.connected && manager.accountAccessor != null) {
                        clientApi.getRemoteService(manager.accountAccessor, manager.scopes);
                    }
                } else {
                    try {
                        clientApi.getRemoteService(null, clientApi.getScopes());
                    } catch (SecurityException e) {
                        Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                        clientApi.disconnect("Failed to get service from broker.");
                        clientConnection.onConnectionFailed(new ConnectionStatus(10, null, null), null);
                    }
                }
            } else {
                clientConnection.onConnectionFailed(connectionResult, null);
            }
        }
    }

    private void kind6() {
        SignInConnectionListener connectionListener = (SignInConnectionListener) this.target;
        SignInResponse runSignInResponse = ((SignInResponse) this.argument);
        ConnectionStatus signInConnectionResult = runSignInResponse.connectionResult;
        if (signInConnectionResult.isSuccess()) {
            SignInAccountResult signInAccountResult = runSignInResponse.accountResult;
            Checks.checkNotNull(signInAccountResult);
            ConnectionStatus signInAccountConnectionResult = signInAccountResult.connectionResult;
            if (!signInAccountConnectionResult.isSuccess()) {
                String signedAccountErrorMessage = String.valueOf(signInAccountConnectionResult);
                Exception arg = new Exception();
                Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(signedAccountErrorMessage), arg);
                connectionListener.signInManager.reportFailure(signInAccountConnectionResult);
                connectionListener.client.disconnect();
                // Breaks here because this branch already disconnected the client. The
                // shared disconnect at the end is skipped.
                return;
            } else {
                SignInManager googleApiManager = connectionListener.signInManager;
                IBinder iBinder = signInAccountResult.binder;
                AccountAccessor iAccountAccessor;
                if (iBinder == null) {
                    iAccountAccessor = null;
                } else {
                    IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    // A binder from the same process returns its local interface
                    // directly. Otherwise calls go through a proxy.
                    if (localInterface instanceof AccountAccessor) {
                        iAccountAccessor = (AccountAccessor) localInterface;
                    } else {
                        iAccountAccessor = new AccountAccessorProxy(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", (byte) 2);
                    }
                }
                Set set = connectionListener.scopes;
                googleApiManager.getClass();
                if (iAccountAccessor == null || set == null) {
                    Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                    googleApiManager.reportFailure(new ConnectionStatus(4, null, null));
                } else {
                    googleApiManager.accountAccessor = iAccountAccessor;
                    googleApiManager.scopes = set;
                    // If the connection is not up yet, the stored accessor and scopes
                    // are used once the connection result arrives.
                    if (googleApiManager.connected) {
                        googleApiManager.clientApi.getRemoteService(iAccountAccessor, set);
                    }
                }
            }
        } else {
            connectionListener.signInManager.reportFailure(signInConnectionResult);
        }
        // The sign-in client is disconnected after every outcome except the early
        // break above.
        connectionListener.client.disconnect();
    }

    private void kind7() {
        BillingConnection billingConnection = (BillingConnection) this.argument;
        ResponseStatus responseStatus = (ResponseStatus) this.target;
        // Without a listener, the status is only logged.
        if ((ListCallback) billingConnection.broadcastHub.listener != null) {
            ((ListCallback) billingConnection.broadcastHub.listener).onResult(responseStatus, null);
        } else {
            BillingLogger.logWarning("BillingClient", "No valid listener is set in BroadcastManager");
        }
    }

    private void kind8() {
        Future future = (Future) this.target;
        // The future is cancelled with interruption, and the timeout callback runs,
        // only if it is still pending. A finished or cancelled future is left alone.
        if (!future.isDone() && !future.isCancelled()) {
            Runnable runnable2 = (Runnable) this.argument;
            future.cancel(true);
            BillingLogger.logWarning("BillingClient", "Async task is taking too long, cancel it!");
            if (runnable2 != null) {
                runnable2.run();
            }
        }
    }

    private void kind9() {
        BillingConnection billingConnection2 = (BillingConnection) this.argument;
        ResultListener4 resultListener = (ResultListener4) this.target;
        billingConnection2.reportFailure(ConnectionFailure.EXECUTE_ASYNC_TIMEOUT, 9, DefaultResponses.serviceTimeout);
        // The listener always gets the timeout result with an empty list.
        resultListener.onResult(DefaultResponses.serviceTimeout, ProductListHolder.emptyList);
    }

    private void kind10() {
        ExecutorTaskCallback callback = (ExecutorTaskCallback) this.target;
        Source2 task = callback.task;
        Source2 task2;
        try {
            task2 = (Source2) callback.continuation.then((Source2) this.argument);
        } catch (WrappedRuntimeException wrapped) {
            // A wrapped Exception is unwrapped so the task fails with the real cause.
            // Any other cause fails it with the wrapper itself.
            if (wrapped.getCause() instanceof Exception) {
                task.setException((Exception) wrapped.getCause());
                return;
            } else {
                task.setException(wrapped);
                return;
            }
        } catch (Exception exception) {
            task.setException(exception);
            return;
        }
        // A continuation must return a task; null fails the chain with a
        // NullPointerException.
        if (task2 == null) {
            callback.onFailure(new NullPointerException("Continuation returned null"));
        } else {
            // Listeners run on the direct executor, so the callback gets the returned
            // task's outcome on whichever thread completes it.
            DirectExecutor executor = ExecutorPolicies.direct;
            task2.addSuccessListener(executor, callback);
            task2.addFailureListener(executor, callback);
            task2.listeners.add(new ExecutorCallback((Executor) executor, (CompletionListener) callback));
            task2.notifyListeners();
        }
    }

    private void kind11() {
        ScreenTracker tracker = ((AppMeasurementDynamiteService) this.target).f.getScreenTracker();
        EventCallback2 eventCallback = (EventCallback2) this.argument;
        tracker.checkOnWorker();
        tracker.checkInitialized();
        AppConfig config = tracker.buildAppConfig(false);
        tracker.runOnService(new RowClickListener(tracker, config, eventCallback, (byte) 16));
    }

    private void kind12() {
        initialize();
    }

    private void kind13() {
        AppIdStore appIdStore = (AppIdStore) this.target;
        appIdStore.checkOnWorker();
        appIdStore.checkInitialized();
        Bundle bundle = (Bundle) this.argument;
        String string = bundle.getString("name");
        // The property name must be non-empty.
        Checks.checkNotEmptyString(string);
        BackendWrapper backendWrapper2 = (BackendWrapper) appIdStore.backend;
        // With measurement disabled, the request is logged and dropped.
        if (!backendWrapper2.isEnabled()) {
            BackendWrapper.requireInitialized(backendWrapper2.logger);
            backendWrapper2.logger.verbose.log("Conditional property not cleared since app measurement is disabled");
            return;
        } else {
            EventParams eventParams = new EventParams(0L, null, string, "");
            ExperimentInfo experimentInfo;
            try {
                EventUtils eventUtils = backendWrapper2.utils;
                BackendWrapper.requireBackend(eventUtils);
                bundle.getString("app_id");
                experimentInfo = eventUtils.createEvent(bundle.getString("expired_event_name"), bundle.getBundle("expired_event_params"), "", bundle.getLong("creation_timestamp"), 0L, true);
            } catch (IllegalArgumentException e4) {
                return;
            }
            String string2 = bundle.getString("app_id");
            long j = bundle.getLong("creation_timestamp");
            boolean z = bundle.getBoolean("active");
            String string3 = bundle.getString("trigger_event_name");
            long j2 = bundle.getLong("trigger_timeout");
            long j3 = bundle.getLong("time_to_live");
            ConditionalPropertyRecord conditionalPropertyRecord = new ConditionalPropertyRecord(string2, "", eventParams, j, z, string3, null, j2, null, j3, experimentInfo);
            backendWrapper2.getScreenTracker().clearConditionalProperty(conditionalPropertyRecord);
            return;
        }
    }

    private void kind14() {
        ((AppIdStore) this.target).setEnabled((Boolean) this.argument, true);
    }

    private void kind15() {
        AppIdStore appIdStore2 = ((AppMeasurementDynamiteService) this.target).f.appIdStore;
        BackendWrapper.requireNonNullService(appIdStore2);
        AnalyticsHolder analyticsHolder = (AnalyticsHolder) this.argument;
        appIdStore2.checkOnWorker();
        appIdStore2.checkInitialized();
        AnalyticsHolder analyticsHolder2 = appIdStore2.eventInterceptor;
        // An interceptor may be set once. Setting the same instance again passes, but
        // replacing an existing one, even with null, fails the check.
        if (analyticsHolder != analyticsHolder2) {
            Checks.checkCondition("EventInterceptor already set.", analyticsHolder2 == null);
        }
        appIdStore2.eventInterceptor = analyticsHolder;
    }

    private void kind16() {
        AppIdStore identifier = (AppIdStore) this.argument;
        identifier.checkOnWorker();
        int sdkVersion = Build.VERSION.SDK_INT;
        // Below API 30 the trigger list is ignored.
        if (sdkVersion >= 30) {
            List appList = (List) this.target;
            BackendWrapper backendWrapper6 = (BackendWrapper) identifier.backend;
            ConsentManager consentManager6 = backendWrapper6.consentManager;
            BackendWrapper.requireBackend(consentManager6);
            SparseArray sparseArray = consentManager6.getTimestamps();
            Iterator<TriggerEntry> it4 = appList.iterator();
            while (it4.hasNext()) {
                TriggerEntry appInfo = it4.next();
                int sourceId = appInfo.sourceId;
                // Keeps a trigger only if its source id has no stored timestamp or the
                // stored one is older.
                if (!sparseArray.contains(sourceId) || (Long) sparseArray.get(sourceId) < appInfo.timestamp) {
                    identifier.getPendingTriggers().add(appInfo);
                }
            }
            identifier.processPendingTriggers();
            return;
        }
    }

    private void kind17() {
        BackendWrapper storeBackend = (BackendWrapper) ((AppIdStore) this.argument).backend;
        AppIdentity identity = storeBackend.getIdentity();
        String eventId = (String) this.target;
        String currentValue = identity.trackedValue;
        // Only a change from an existing non-null value notifies the identity. The
        // first assignment does not.
        boolean needIdentityUpdate = currentValue != null && !currentValue.equals(eventId);
        identity.trackedValue = eventId;
        if (needIdentityUpdate) {
            AppIdentity identity2 = storeBackend.getIdentity();
            identity2.onTrackedValueChanged();
        }
    }

    private void kind18() {
        ExecutorCallback callback2 = (ExecutorCallback) this.target;
        // The success listener runs while holding the primary lock.
        synchronized (callback2.primary) {
            ((SuccessListener) callback2.secondary).onSuccess(((Source2) this.argument).getResult());
        }
    }

    private void kind19() {
        ScreenTracker screenTracker = (ScreenTracker) this.target;
        RemoteCacheService remoteService = screenTracker.service;
        BackendWrapper trackerBackend = (BackendWrapper) screenTracker.backend;
        if (remoteService == null) {
            BackendWrapper.requireInitialized(trackerBackend.logger);
            trackerBackend.logger.error.log("Failed to send current screen to service");
            return;
        } else {
            try {
                ScreenEvent screenEvent = (ScreenEvent) this.argument;
                if (screenEvent == null) {
                    // Without an event, id 0 and null names are sent for the current
                    // screen.
                    remoteService.sendCurrentScreen(0L, null, null, trackerBackend.context.getPackageName());
                } else {
                    remoteService.sendCurrentScreen(screenEvent.id, screenEvent.screenName, screenEvent.screenClass, trackerBackend.context.getPackageName());
                }
                screenTracker.onServiceUsed();
                return;
            } catch (RemoteException remoteException) {
                BackendWrapper.requireInitialized(((BackendWrapper) screenTracker.backend).logger);
                ((BackendWrapper) screenTracker.backend).logger.error.logValue(remoteException, "Failed to send current screen to the service");
                return;
            }
        }
    }

    private void kind20() {
        ((RemoteServiceConnection) this.target).client.onServiceDisconnected((ComponentName) this.argument);
    }

    private void kind21() {
        RemoteServiceConnection connection = ((RemoteServiceConnection) this.target);
        synchronized (connection) {
            connection.connecting = false;
            ScreenTracker connectedClient = connection.client;
            // If a service is already connected, the newly delivered one is ignored.
            if (!connectedClient.isConnected()) {
                BackendWrapper clientBackend = (BackendWrapper) connectedClient.backend;
                BackendWrapper.requireInitialized(clientBackend.logger);
                clientBackend.logger.debug.log("Connected to remote service");
                RemoteCacheService service = (RemoteCacheService) this.argument;
                connectedClient.checkOnWorker();
                connectedClient.service = service;
                connectedClient.onServiceUsed();
                connectedClient.flushQueue();
            }
        }
        // The executor is shut down after a connection attempt whether or not the
        // service was taken.
        ScreenTracker client = ((RemoteServiceConnection) this.target).client;
        ExecutorService executorService = client.executor;
        if (executorService != null) {
            executorService.shutdownNow();
            client.executor = null;
        }
    }

    private void kind22() {
        AnalyticsContext listHolder = (AnalyticsContext) this.target;
        listHolder.verifyStarted();
        Runnable runnable3 = (Runnable) this.argument;
        listHolder.getWorker().checkOnWorker();
        ArrayList list2 = listHolder.pendingTasks;
        // The pending list is created on first use, and flush runs after every add.
        if (list2 == null) {
            list2 = new ArrayList<>();
            listHolder.pendingTasks = list2;
        }
        list2.add(runnable3);
        listHolder.flush();
    }

    private void kind23() {
        ExecutorCallback callback3 = (ExecutorCallback) this.target;
        Source2 task4 = (Source2) callback3.secondary;
        Source2 task5;
        try {
            task5 = ((ResultContinuation) callback3.primary).then(((Source2) this.argument).getResult());
        } catch (WrappedRuntimeException wrapped) {
            if (wrapped.getCause() instanceof Exception) {
                callback3.onFailure((Exception) wrapped.getCause());
            } else {
                task4.setException(wrapped);
            }
            return;
        } catch (CancellationException cancellation) {
            callback3.onCanceled();
            return;
        } catch (Exception exception) {
            task4.setException(exception);
            return;
        }
        DirectExecutor directExecutor = ExecutorPolicies.direct;
        task5.addSuccessListener(directExecutor, callback3);
        task5.addFailureListener(directExecutor, callback3);
        task5.listeners.add(new ExecutorCallback((Executor) directExecutor, (CompletionListener) callback3));
        task5.notifyListeners();
    }

    private void kindDefault() {
        Context context = ((ExecutorHolder) this.argument).context;
        FlagCache phenotypeFlags = OldPurchaseInfo.cache;
        // The cache is built once per process. It is checked again under the lock so
        // only one thread builds it.
        if (phenotypeFlags == null) {
            Object lock = OldPurchaseInfo.lock;
            synchronized (lock) {
                phenotypeFlags = OldPurchaseInfo.cache;
                if (phenotypeFlags == null) {
                    MapBuilder mapBuilder = MapBuilders.create();
                    try {
                        String[] assetNames = context.getAssets().list("phenotype");
                        if (assetNames != null) {
                            for (String assetName : assetNames) {
                                if (assetName.endsWith("_package_metadata.binarypb")) {
                                    AssetManager assets = context.getAssets();
                                    // The capacity hints match the fixed text lengths
                                    // ("phenotype/" is 10 characters). The builder grows
                                    // if they are short.
                                    try (InputStream open = assets.open(new StringBuilder(assetName.length() + 10).append("phenotype/").append(assetName).toString())) {
                                        PackageMetadata metadata = PackageMetadata.parseFrom(open, ProtoRegistry.empty);
                                        OldPurchaseInfo packageInfo = new OldPurchaseInfo();
                                        packageInfo.packageName = metadata.isContextRelative() ? PackageNames.resolve(context, metadata.getName()) : metadata.getName();
                                        metadata.getVersion();
                                        mapBuilder.put(packageInfo.packageName, packageInfo);
                                    } catch (ProtoParseException parseException) {
                                        Log.e("PackageInfo", new StringBuilder(assetName.length() + 45).append("Unable to read Phenotype PackageMetadata for ").append(assetName).toString(), parseException);
                                    }
                                }
                            }
                        }
                    } catch (IOException ioException) {
                        // If listing the assets fails, the map built so far is still
                        // cached, so the scan is not retried later.
                        Log.e("PackageInfo", "Unable to read Phenotype PackageMetadata from assets.", ioException);
                    }
                    phenotypeFlags = mapBuilder.build(true);
                    OldPurchaseInfo.cache = phenotypeFlags;
                }
            }
        }
        String str = (String) this.target;
        // Only logs when the package has no registered metadata; the task does nothing
        // else.
        if (!phenotypeFlags.containsKey(str)) {
            int length = str.length();
            Log.e("FilePhenotypeFlags", new StringBuilder(length + 173).append("Config package ").append(str).append(" cannot use FILE backing without declarative registration. See go/phenotype-android-integration#phenotype for more information. This will lead to stale flags.").toString());
            return;
        }
    }

    @Override
    public final void run() {
        try {
            switch (kind) {
                case 5:
                    kind5();
                    return;
                case 6:
                    kind6();
                    return;
                case 7:
                    kind7();
                    return;
                case 8:
                    kind8();
                    return;
                case 9:
                    kind9();
                    return;
                case 10:
                    kind10();
                    return;
                case 11:
                    kind11();
                    return;
                case 12:
                    kind12();
                    return;
                case 13:
                    kind13();
                    return;
                case 14:
                    kind14();
                    return;
                case 15:
                    kind15();
                    return;
                case 16:
                    kind16();
                    return;
                case 17:
                    kind17();
                    return;
                case 18:
                    kind18();
                    return;
                case 19:
                    kind19();
                    return;
                case 20:
                    kind20();
                    return;
                case 21:
                    kind21();
                    return;
                case 22:
                    kind22();
                    return;
                case 23:
                    kind23();
                    return;
                default:
                    kindDefault();
            }
        } catch (final Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
