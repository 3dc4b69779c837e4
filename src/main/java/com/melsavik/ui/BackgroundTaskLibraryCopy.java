package com.melsavik.ui;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.melsavik.additio.R;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit.RetrofitError;

/*
 * Not built. R8 merged these library internals into BackgroundTask (the same type byte and
 * payload/target slots pick the role); they were moved here unchanged, each run() case as a method
 * kindN holding the case body (the default case as otherKinds). No app code creates these kinds
 * (their only creators, ExecutorTaskCallback 7, ExecutorCallback 9/11 and SettingsCache 18, are
 * themselves copies of the same libraries), and the served libraries run their own:
 * - kinds 3 and 18, updateLocalSnapshot and the (target, payload, type, flag) constructor: Play
 *   services' Phenotype flag client (local snapshot install, flag invalidation on update);
 * - kinds 4 and 6: Play Billing's client timeouts (a timed-out request answers its listener);
 * - kinds 7, 9, 11 and the default (a Callable run into a task source): Play services' Tasks
 *   (continuation on an executor, completion/failure listeners, Tasks.call);
 * - kinds 5, 8, 10, 12-17, the AppHolder constructor (kind 12) and the ReferrerRequest constructor
 *   (kind 8): Firebase/Play measurement (scheduled flush, Install Referrer service call, EES
 *   experiment events, session id, DMA consent, service connection and reconnect, sGTM job service).
 */
final class BackgroundTaskLibraryCopy implements Runnable {
public final class BackgroundTask implements Runnable {
   public final Object payload;
   public final Object target;
   public final byte type;

   public BackgroundTaskLibraryCopy(Object payload, Object target, byte type) {
      this.type = type;
      this.payload = payload;
      this.target = target;
   }

   /**
    * Always builds a type 12 task; a null holder fails here with NullPointerException rather than
    * later on the worker thread.
    */
   public BackgroundTaskLibraryCopy(AppHolder holder, EventCallback2 callback) {
      this.type = 12;
      this.target = callback;
      Objects.requireNonNull(holder);
      this.payload = holder;
   }

   /**
    * The flag is ignored; this overload exists only so target can be passed first.
    */
   public BackgroundTaskLibraryCopy(Object target, Object payload, byte type, boolean flag) {
      this.type = type;
      this.target = target;
      this.payload = payload;
   }

   /**
    * Always builds a type 8 task; otherRequest is not stored.
    */
   public BackgroundTaskLibraryCopy(ReferrerRequest request, ReferrerService service, ReferrerRequest otherRequest) {
      this.type = 8;
      this.target = service;
      this.payload = request;
   }

   /**
    * Installs the awaited snapshot as the store's current entry unless one is already held. A
    * matching key falls through to the fixed-store cache refresh, a different key only notifies
    * the listener.
    */
   private final void updateLocalSnapshot() {
      FlagStore store = (FlagStore) this.target;
      TaskHolder task = (TaskHolder) this.payload;

      try {
         FlagSnapshot snapshot = (FlagSnapshot) CollectionUtils2.awaitResult(task);
         FlagConfig config = new FlagConfig(6, 2);
         SnapshotEntry entry = new SnapshotEntry(snapshot, config);
         boolean fixed = store.fixed;
         stored: {
            SnapshotEntry existing;
            lookup: {
               // Unlocked read first, then a re-check under the lock, so two threads racing here
               // cannot both install an entry. A fixed store skips the reuse check and always
               // overwrites.
               if (fixed || (existing = store.processor) == null) {
                  synchronized (store) {
                     if (!fixed) {
                        existing = store.processor;
                        if (existing != null) {
                           break lookup;
                        }
                     }
                     // Every replacement bumps the stats counter; the invalidation path in case 3
                     // bumps the same counter when it clears the entry.
                     store.processor = entry;
                     ((AtomicInteger) store.stats.counter).incrementAndGet();
                     break stored;
                  }
               }
            }
            // A different snapshot is already held: notify the listener instead of committing.
            if (!((RequestKey) existing.key).equals((RequestKey) entry.key)) {
               FlagChangeListener listener = (FlagChangeListener) store.holder.listenerRef.get();
               if (listener != null) {
                  listener.onFlagsChanged();
                  return;
               }
               return;
            }
         }

         // Only fixed stores look the snapshot token up in the cache; the fallback function
         // handles any Throwable from that lookup on the holder's executor.
         if (store.fixed) {
            FlagStoreDependencies holder = store.holder;
            StoreCache cache = (StoreCache) holder.storageRef.get();
            String token = snapshot.getSnapshotToken();
            cache.getClass();
            token.getClass();
            ResultFuture future = StoreCache.wrap(cache.data.lookup(token));
            FallbackFunction fallback = new FallbackFunction(store, (byte) 4);
            TaskExecutor executor = holder.getExecutor();
            CatchingFuture catching = new CatchingFuture(future, Throwable.class, fallback);
            future.addListener(catching, ExecutorUtils.propagating(executor, catching));
            return;
         }
      } catch (ExecutionException | CancellationException e) {
         // Security failures are dropped silently; any other failure to obtain the snapshot only
         // logs a warning, and the flags stay stale.
         if (!(e.getCause() instanceof SecurityException)) {
            String name = store.name;
            // Sizes the builder from the name plus room for the fixed text; a null name counts as
            // "null", four characters.
            int length = String.valueOf(name).length();
            Log.w("FlagStore",
                  StringUtils.join("Unable to update local snapshot for ", name, ", may result in stale flags.",
                  new StringBuilder(length + 64)), e);
         }
      }
   }

   @Override
   public final void run() {
      switch (this.type) {
      case 3:
         kind3();
         return;
      case 4:
         kind4();
         return;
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
      default:
         otherKinds();
      }
   }

   void kind3() {
      ValueHolder holder = (ValueHolder) this.target;
      ListHolder data = (ListHolder) this.payload;
      Object value = holder.value;
      if (value != null) {
         FlagUpdateHandler handler = (FlagUpdateHandler) value;

         ParsedFlags flags;
         try {
            byte[] bytes = (byte[]) data.value;
            ParseRegistry parseRegistry = ParseRegistry.instance;
            int defaults = ParseDefaults.flags;
            // Unparseable bytes are dropped without notifying anyone.
            flags = ParsedFlags.parse(bytes, ParseRegistry.empty);
         } catch (FlagParseException e) {
            handler.getClass();
            return;
         }

         int notified = 0;
         for (FlagSubscriber subscriber : (CopyOnWriteArrayList<FlagSubscriber>) handler.subscription.subscribers) {
            Collection names = flags.getNames();
            subscriber.getClass();
            FlagRegistry flagRegistry = FlagStore.registry;
            flagRegistry.getClass();
            int invalidated;
            if (names != null && !names.isEmpty()) {
               invalidated = 0;
               for (String name : (Collection<String>) names) {
                  FlagStoreEntry storeEntry = (FlagStoreEntry) flagRegistry.map.get(name);
                  if (storeEntry != null) {
                     FlagStore store = storeEntry.store;
                     int changed;
                     // A non-fixed store always counts as changed. A fixed store has its entry
                     // cleared under the same double-check as updateLocalSnapshot, yet it never
                     // counts as changed.
                     if (!store.fixed) {
                        changed = 1;
                     } else {
                        SnapshotEntry snapshot = store.processor;
                        if (snapshot != null && (snapshot.forced || ((FlagConfig) snapshot.config).mode == 3 || store.policy.shouldInvalidate())) {
                           synchronized (store) {
                              SnapshotEntry current = store.processor;
                              if (current != null
                                    && (current.forced || ((FlagConfig) current.config).mode == 3 || store.policy.shouldInvalidate())) {
                                 store.processor = null;
                                 ((AtomicInteger) store.stats.counter).incrementAndGet();
                              }
                           }
                        }
                        changed = 0;
                     }
                     invalidated |= changed;
                  }
               }
            } else {
               invalidated = 0;
            }

            // However many subscribers see a change, the listener fires at most once per run.
            if (invalidated != 0 && notified == 0) {
               handler.listener.onFlagsChanged();
               notified = 1;
            }
         }
      }
      return;
   }

   void kind4() {
      BillingConnection connection = (BillingConnection) this.target;
      RequestHandler handler = (RequestHandler) this.payload;
      ExecutionMode mode = ExecutionMode.EXECUTE_ASYNC_TIMEOUT;
      ResponseStatus status = ResponseDefaults.timeoutStatus;
      // Reports a timeout status to the handler; 3 and 7 tell case 4 and case 6 apart in the
      // connection's record.
      connection.execute(mode, 3, status);
      handler.handle(status);
      return;
   }

   void kind5() {
      AndroidBackendFactory factory = (AndroidBackendFactory) this.target;
      factory.initialize();
      if (ConfigHolder.isEnabled()) {
         factory.getBackend().schedule(this);
      } else {
         TimerState timer = (TimerState) this.payload;
         // Reads and clears the pending time before flushing, so the flush happens only once
         // for each pending value.
         boolean pending = timer.pending != 0L;
         timer.pending = 0L;
         if (pending) {
            timer.flush();
         }
      }
      return;
   }

   void kind6() {
      BillingConnection connection = (BillingConnection) this.target;
      RequestDispatcher dispatcher = (RequestDispatcher) this.payload;
      ExecutionMode mode = ExecutionMode.EXECUTE_ASYNC_TIMEOUT;
      ResponseStatus status = ResponseDefaults.timeoutStatus;
      connection.execute(mode, 7, status);
      CallbackEntry entry = CallbackRegistry.defaultEntry;
      CallbackHolder callbacks = CallbackHolder.instance;
      dispatcher.dispatch(status, new PlanningCallbacks(callbacks, (byte) 20));
      return;
   }

   void kind7() {
      Source2 task = (Source2) this.target;
      boolean canceled = task.canceled;
      ExecutorTaskCallback callback = (ExecutorTaskCallback) this.payload;
      // A task that is already canceled cancels the result source without executing anything.
      if (canceled) {
         callback.taskSource.cancel();
      } else {
         Object result;
         try {
            result = callback.source.execute(task);
         } catch (ExecutionFailure e) {
            // Unwraps an ExecutionFailure so that callers receive the underlying Exception; a
            // non-Exception cause leaves the wrapper as it is.
            boolean hasExceptionCause = e.getCause() instanceof Exception;
            ExecutorTaskCallback failedCallback = (ExecutorTaskCallback) this.payload;
            if (hasExceptionCause) {
               Exception cause = (Exception) e.getCause();
               failedCallback.taskSource.setException(cause);
               return;
            }

            failedCallback.taskSource.setException(e);
            return;
         } catch (Exception e) {
            ((ExecutorTaskCallback) this.payload).taskSource.setException(e);
            return;
         }

         ((ExecutorTaskCallback) this.payload).taskSource.setResult(result);
      }
      return;
   }

   void kind8() {
      ReferrerRequest request = (ReferrerRequest) this.payload;
      BackendWrapper backend = (BackendWrapper) request.holder.target;
      BackendTask worker = backend.worker;
      BackendWrapper.requireInitialized(worker);
      worker.init();
      Bundle bundle = new Bundle();
      bundle.putString("package_name", request.packageName);
      ReferrerService service = (ReferrerService) this.target;

      try {
         BaseServiceProxy proxy = (ReferrerServiceProxy) service;
         Parcel data = proxy.obtainRequest();
         ParcelHelper.writeParcelable(data, bundle);
         Parcel reply = proxy.transact(data, 1);
         Bundle response = (Bundle) ParcelHelper.readParcelable(reply, Bundle.CREATOR);
         reply.recycle();
         if (response == null) {
            ServiceLog log = backend.log;
            BackendWrapper.requireInitialized(log);
            log.errorLog.log("Install Referrer Service returned a null response");
         }
      } catch (Exception e) {
         ServiceLog log = backend.log;
         BackendWrapper.requireInitialized(log);
         log.errorLog.logWithValue(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
      }

      BackendTask finalWorker = backend.worker;
      BackendWrapper.requireInitialized(finalWorker);
      finalWorker.init();
      // Whatever the outcome, this branch always ends by throwing, even after a successful
      // reply.
      throw new IllegalStateException("Unexpected call on client side");
   }

   void kind9() {
      ExecutorCallback callback = (ExecutorCallback) this.payload;
      // The dispatch and the failure branch (case 11) hold the same lock, so a callback never
      // sees both at once.
      synchronized (callback.lock) {
         ((TaskDispatcher) callback.delegate).dispatch((Source2) this.target);
      }
      return;
   }

   void kind10() {
      AnalyticsContext host = ((HostHolder) this.payload).host;
      host.ensureInitialized();
      ExperimentEvent event = (ExperimentEvent) this.target;
      // A null value goes to processNew and a non-null value to processExisting. An unknown app
      // id does nothing in either branch.
      if (event.data.getValue() == null) {
         host.getClass();
         String appId = event.appId;
         Checks.notNull(appId);
         ServiceData serviceData = host.lookup(appId);
         if (serviceData != null) {
            host.processNew(event, serviceData);
         }
      } else {
         host.getClass();
         String appId = event.appId;
         Checks.notNull(appId);
         ServiceData serviceData = host.lookup(appId);
         if (serviceData != null) {
            host.processExisting(event, serviceData);
         }
      }
      return;
   }

   void kind11() {
      ExecutorCallback callback = (ExecutorCallback) this.payload;
      synchronized (callback.lock) {
         ErrorSink sink = (ErrorSink) callback.delegate;
         Exception exception = ((Source2) this.target).getException();
         Checks.notNull(exception);
         sink.fail(exception);
      }
      return;
   }

   void kind12() {
      EventCallback2 callback = (EventCallback2) this.target;
      AppHolder holder = (AppHolder) this.payload;
      ServiceWrapper wrapper = ((BackendWrapper) holder.backend).serviceWrapper;
      BackendWrapper.requireService(wrapper);
      BackendWrapper backend = (BackendWrapper) wrapper.backend;
      MeasurementStore store = backend.store;
      MeasurementStore sessionStore = backend.store;
      BackendWrapper.requireReady(store);
      Long sessionId;
      // The session id is sent only when analytics storage consent is granted, the session has
      // not expired and the stored id is non-zero. In every other case the callback gets null.
      if (!store.getConsentState().isGranted(ConsentType.ANALYTICS_STORAGE)) {
         ServiceLog log = backend.log;
         BackendWrapper.requireInitialized(log);
         log.infoLog.log("Analytics storage consent denied; will not get session id");
         sessionId = null;
      } else {
         BackendWrapper.requireReady(sessionStore);
         backend.clock.getClass();
         if (!sessionStore.isSessionExpired(System.currentTimeMillis())) {
            BackendWrapper.requireReady(sessionStore);
            if (sessionStore.sessionId.get() != 0L) {
               BackendWrapper.requireReady(sessionStore);
               sessionId = sessionStore.sessionId.get();
            } else {
               sessionId = null;
            }
         } else {
            sessionId = null;
         }
      }

      if (sessionId != null) {
         EventSink sink = ((BackendWrapper) holder.backend).eventSink;
         BackendWrapper.requireReady(sink);
         sink.sendSessionId(callback, sessionId);
      } else {
         try {
            // Lets the catch below declare RemoteException.
            if (false) {
               throw (RemoteException) null;
            }
            callback.onResult(null);
         } catch (RemoteException e) {
            ServiceLog log = ((BackendWrapper) holder.backend).log;
            BackendWrapper.requireInitialized(log);
            log.errorLog.logWithValue(e, "getSessionId failed with exception");
         }
      }
      return;
   }

   void kind13() {
      BackendWrapper backend = (BackendWrapper) ((AppHolder) this.payload).backend;
      MeasurementStore store = backend.store;
      ServiceLog log = backend.log;
      BackendWrapper.requireReady(store);
      store.init();
      store.init();
      ConsentSettings storedSettings = ConsentSettings.fromString(store.prefs().getString("dma_consent_settings", null));
      ConsentSettings settings = (ConsentSettings) this.target;
      int precedence = settings.precedence;
      // A setting is stored only when its source has higher precedence than the stored one; a
      // lower one is logged and ignored.
      if (ConsentPolicy.isHigher(precedence, storedSettings.precedence)) {
         SharedPreferences.Editor editor = store.prefs().edit();
         editor.putString("dma_consent_settings", settings.value);
         editor.apply();
         BackendWrapper.requireInitialized(log);
         log.debugLog.logWithValue(settings, "Setting DMA consent(FE)");
         if (backend.getServiceClient().isEnabled()) {
            ServiceClient client = backend.getServiceClient();
            client.init();
            client.verify();
            client.submit(new ConsentTask(client, (byte) 1));
         } else {
            ServiceClient client = backend.getServiceClient();
            client.init();
            client.verify();
            if (client.isPending()) {
               ServiceData serviceData = client.resolve(false);
               client.submit(new ConsentTask2(client, serviceData, (byte) 1));
            }
         }
      } else {
         BackendWrapper.requireInitialized(log);
         log.warningLog.logWithValue(precedence, "Lower precedence consent source ignored, proposed source");
      }
      return;
   }

   void kind14() {
      ConnectionHolder connection = (ConnectionHolder) this.payload;
      synchronized (connection) {
         // Cleared under the connection lock before binding, so a later connect attempt can
         // start again.
         connection.connecting = false;
         ServiceClient client = connection.manager;
         if (!client.isConnected()) {
            ServiceLog log = ((BackendWrapper) client.backend).log;
            BackendWrapper.requireInitialized(log);
            log.debugLog.log("Connected to service");
            ServiceBinder binder = (ServiceBinder) this.target;
            client.init();
            client.service = binder;
            client.connect();
            client.finish();
         }
      }
      return;
   }

   void kind15() {
      AppMeasurementDynamiteService service = (AppMeasurementDynamiteService) this.payload;
      EventSink sink = service.f.eventSink;
      BackendWrapper.requireReady(sink);
      BackendWrapper backend = service.f;
      boolean enabled = backend.measurementEnabled != null && backend.measurementEnabled.booleanValue();
      sink.handle((EventCallback2) this.target, enabled);
      return;
   }

   void kind16() {
      ServiceClient client = ((ConnectionHolder) this.payload).manager;
      client.service = null;
      // Status 7777 schedules a reconnect (a case 14 task) after the flag delay on a lazily
      // created single-thread scheduler. Any other status finishes the client.
      if (((ConnectionStatus) this.target).code == 7777) {
         ScheduledExecutorService scheduler = client.scheduler;
         if (scheduler == null) {
            scheduler = Executors.newScheduledThreadPool(1);
            client.scheduler = scheduler;
         }

         scheduler.schedule(new DelayedTask(this, (byte) 14), ((Long) Flags.reconnectDelay.get(null)).longValue(), TimeUnit.MILLISECONDS);
      } else {
         client.finish();
      }
      return;
   }

   void kind17() {
      ListHolder holder = (ListHolder) this.target;
      JobParameters parameters = (JobParameters) this.payload;
      Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
      ((JobFinisher) (Service) holder.value).finish(parameters);
      return;
   }

   void kind18() {
      this.updateLocalSnapshot();
      return;
   }

   // Any other type runs the payload Callable and stores its result; non-Exception throwables
   // are wrapped in RuntimeException so the source always receives an Exception.
   void otherKinds() {
      Source2 task = (Source2) this.target;

      try {
         task.setResult(((Callable) this.payload).call());
      } catch (Exception e) {
         task.setException(e);
      } catch (Throwable e) {
         task.setException(new RuntimeException(e));
      }
      return;
   }
}
