package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.Event;
import com.melsavik.model.Group;
import com.melsavik.model.Note;
import com.melsavik.model.Planning;
import com.melsavik.model.Skill;
import com.melsavik.model.StandardSkill;
import com.melsavik.model.Student;
import com.melsavik.model.Tab;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import androidx.appcompat.view.menu.MenuBuilder;

/*
 * Not built. R8 merged these library internals into SkillItemBuilder (the same kind byte and target
 * slot pick the role); they were moved here unchanged. No app code creates these kinds or calls these
 * members, and the served libraries run their own:
 * - kind 14 constructor: OkHttp TaskRunner.RealBackend (cached thread pool; creator TaskRunnerHolder,
 *   itself the OkHttp copy);
 * - kind 27 constructor + writeMessageField: protobuf CodedOutputStreamWriter message field;
 * - kind 28 constructors, setConsentStatus*, toString: Firebase measurement consent record (ConsentType map);
 * - kind 24 constructor: an image processor listener (ML/camera processing pipeline);
 * - clearSets, connectAndSignal, failIfNotConnected, addListener, onConnected, onDisconnected,
 *   onStateChanged: Play services GoogleApiClient connection states;
 * - accept (+ rethrowUnchecked): Play services telemetry logging client (TelemetryLoggingClient.log);
 * - onPurchaseResult: Play Billing ProxyBillingActivityV2 external offer result;
 * - onClosed, onItemSelected: appcompat Toolbar's MenuBuilder.Callback / overflow close listeners;
 * - onPageSelected: ViewPager2's accessibility page-forward AccessibilityViewCommand (ViewCommand).
 */
final class SkillItemBuilderLibraryCopy implements BinderCall, ActionMenuListener2, ActivityResultHandler, ApiClientState, ViewCommand {
    public final byte kind;
    public final Object target;

    public SkillItemBuilderLibraryCopy(Object obj, byte type) {
        kind = type;
        target = obj;
    }

    /**
     * Kind 14 wraps an unbounded cached pool: no core threads, idle threads die after 60 seconds,
     * and the SynchronousQueue hands each task straight to a thread, creating one when none is
     * free.
     */
    public SkillItemBuilderLibraryCopy(java.util.concurrent.ThreadFactory threadFactory) {
        kind = (byte) 14;
        this.target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
    }

    public SkillItemBuilderLibraryCopy(com.google.protobuf.CodedOutputStream byteOutput) {
        kind = (byte) 27;
        this.target = byteOutput;
        // protobuf's CodedOutputStream keeps its writer link package-private: writeMessageField
        // writes the nested message through the output itself.
    }

    public SkillItemBuilderLibraryCopy(EnumMap enumMap) {
        kind = (byte) 28;
        // Copies into a fresh map, so later changes to the caller's map do not reach this one.
        EnumMap consentMap = new EnumMap(ConsentType.class);
        this.target = consentMap;
        consentMap.putAll(enumMap);
    }

    /**
     * Throws any Throwable, checked ones included, without declaring it; the RuntimeException
     * return type only lets callers write "throw rethrowUnchecked(th)".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    public SkillItemBuilderLibraryCopy(ImageProcessor imageProcessor, ProcessorListener listener) {
        this.kind = (byte) 24;
        this.target = imageProcessor;
    }

    public SkillItemBuilderLibraryCopy() {
        this.kind = (byte) 28;
        this.target = new EnumMap(ConsentType.class);
    }

    /**
     * Maps the numeric code to a consent source: -30 TCF, -20 and 0 API, -10 MANIFEST, 30
     * INITIALIZATION, anything else UNSET.
     */
    public void setConsentStatusFromCode(ConsentType consentType, int code) {
        ConsentSource source;
        if (code == -30) {
            source = ConsentSource.TCF;
        } else if (code == -20) {
            source = ConsentSource.API;
        } else if (code != -10) {
            if (code == 0) {
                source = ConsentSource.API;
            } else if (code != 30) {
                source = ConsentSource.UNSET;
            } else {
                source = ConsentSource.INITIALIZATION;
            }
        } else {
            source = ConsentSource.MANIFEST;
        }
        ((EnumMap) this.target).put(consentType, source);
    }

    public void setConsentStatus(ConsentType consentType, ConsentSource source) {
        ((EnumMap) this.target).put(consentType, source);
    }

    public void writeMessageField(int fieldNumber, Object obj, Object schema) throws IOException {
        com.google.protobuf.CodedOutputStream byteOutput = (com.google.protobuf.CodedOutputStream) this.target;
        com.google.protobuf.MessageLite message = (com.google.protobuf.MessageLite) obj;
        // Wire type 2 is length-delimited, so the size must be written as a varint before the
        // message bytes.
        byteOutput.writeTag(fieldNumber, 2);
        byteOutput.writeUInt32NoTag(message.getSerializedSize());
        message.writeTo(byteOutput);
    }

    @Override
    public void clearSets() {
        ApiConnectionManager manager = (ApiConnectionManager) this.target;
        for (ApiClient client : (Collection<ApiClient>) manager.clients.values()) {
            client.disconnect();
        }
        // After every client disconnects, the required scopes are reset to an empty set.
        manager.apiClient.requiredScopes = Collections.EMPTY_SET;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        try {
            ApiClientImpl apiClientImpl = (TelemetryServiceClient) obj;
            TokenRepository taskCompletionSource = (TokenRepository) obj2;
            BaseProxy proxy = (TelemetryServiceStub) apiClientImpl.getService();
            StudentFilterList studentFilterList = (StudentFilterList) this.target;
            Parcel obtain = Parcel.obtain();
            obtain.writeInterfaceToken(proxy.descriptor);
            int marker = ParcelUtils.marker;
            // A leading 0 or 1 tells the reader whether a payload follows.
            if (studentFilterList == null) {
                obtain.writeInt(0);
            } else {
                obtain.writeInt(1);
                studentFilterList.writeToParcel(obtain, 0);
            }
            try {
                // Flag 1 makes the call one-way, so no reply parcel is read and the result is set
                // as soon as the call is sent.
                proxy.remote.transact(1, obtain, (Parcel) null, 1);
            } finally {
                // The parcel is recycled even when transact throws.
                obtain.recycle();
            }
            taskCompletionSource.task.setResult((Object) null);
        } catch (Throwable th) {
            // Any failure, checked or not, propagates unchanged to the caller.
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void onPurchaseResult(Object obj) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        ActivityResultData activityResultData = (ActivityResultData) obj;
        Intent intent = activityResultData.data;
        int responseCode = BillingLogger.getBillingResult(intent, "ProxyBillingActivityV2").responseCode;
        ResultReceiver resultReceiver = proxyBillingActivityV2.Y;
        // The receiver gets the billing response code even when the activity result itself failed.
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        int resultCode = activityResultData.resultCode;
        // Only a RESULT_OK activity result together with billing code 0 counts as clean; every
        // other pair is logged before finishing.
        if (!(resultCode == -1 && responseCode == 0)) {
            BillingLogger.warn("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
        }
        proxyBillingActivityV2.finish();
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onStateChanged(ConnectionStatus connectionStatus, ApiDescriptor api, boolean z) {
    }

    @Override
    public void connectAndSignal() {
        ApiConnectionManager manager = (ApiConnectionManager) this.target;
        // The state swap and the signal happen under the same lock so waiters woken by signalAll
        // see the new state.
        manager.lock.lock();
        try {
            manager.state = new ConnectingState(manager, manager.clientSettings, manager.apiOptions, manager.availability, manager.clientBuilder, manager.lock, manager.context);
            manager.state.clearSets();
            manager.connectedCondition.signalAll();
        } finally {
            manager.lock.unlock();
        }
    }

    @Override
    public com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl failIfNotConnected(com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl apiPendingResult) {
        // Any call made in this state fails at once instead of being queued.
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl addListener(com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl call) {
        ((ApiConnectionManager) this.target).apiClient.pendingCalls.add(call);
        return call;
    }

    @Override
    public boolean onItemSelected(MenuBuilder actionMenu, MenuItem menuItem) {
        return false;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            default:
                return super.toString();
            case 28:
                // The string starts with "1", followed by one code per consent type in enum order,
                // with an unset type written as UNSET's code.
                StringBuilder sb = new StringBuilder("1");
                for (ConsentType consentType : ConsentType.values()) {
                    ConsentSource source = (ConsentSource) ((EnumMap) this.target).get(consentType);
                    if (source == null) {
                        source = ConsentSource.UNSET;
                    }
                    sb.append(source.code());
                }
                return sb.toString();
        }
    }

    @Override
    public void onClosed(MenuBuilder actionMenu) {
        Toolbar toolbar = (Toolbar) this.target;
        OverflowPresenter presenter = toolbar.f.M;
        // Close listeners run only when the overflow menu is not still showing.
        if (presenter == null || !presenter.isOverflowShowing()) {
            for (MenuActionHandler handler : (CopyOnWriteArrayList<MenuActionHandler>) toolbar.g0.r) {
                handler.onMenuClosed(actionMenu);
            }
        }
    }

    @Override
    public boolean onPageSelected(View view) {
        ViewPager2 viewPager2 = (ViewPager2) view;
        CheckableItemBinding tabLayoutMediator = (CheckableItemBinding) this.target;
        // Moves to the page after the current one, only when the target pager accepts user input.
        int currentItem = viewPager2.getCurrentItem() + 1;
        ViewPager2 targetPager = (ViewPager2) tabLayoutMediator.view;
        if (targetPager.isUserInputEnabled()) {
            targetPager.setCurrentItem(currentItem, true);
        }
        return true;
    }
}
