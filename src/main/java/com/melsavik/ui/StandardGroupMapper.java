/*
 * Implements many unrelated callbacks in one class: fragment results, sign-in, list mapping,
 * billing, calendar permissions and report output. Where a method serves several callers, the type
 * byte picks the behaviour, and delegate is the object acted on, cast to whatever that caller
 * needs. The mapping methods turn standard groups, standards and skills into rows and chips for
 * selection screens. Fragment results are unwrapped into an intent and a result code and forwarded
 * to a fragment's onActivityResult. The billing methods choose subscription offers and check
 * purchases at startup, and the sign-in callbacks re-enable the login button and set the static
 * AppFlags.initialized flag.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.melsavik.activity.SplashActivity;
import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.TabConfiguration;
import com.melsavik.model.RubricRowSkill;
import com.melsavik.model.RubricRowSkillDao;
import com.melsavik.model.Settings;
import com.melsavik.model.Skill;
import com.melsavik.model.Standard;
import com.melsavik.model.StandardGroup;
import com.melsavik.model.Tab;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.AuthenticationResult;
import com.microsoft.identity.client.MsalException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.Comment;
import javax.xml.stream.events.DTD;
import javax.xml.stream.events.EntityReference;
import javax.xml.stream.events.Namespace;
import javax.xml.stream.events.ProcessingInstruction;
import javax.xml.stream.events.StartDocument;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

public final class StandardGroupMapper implements FragmentResultListener, AuthenticationCallback, ValueMapper3, ResultCallback2, ProductDetailsResponseListener, ResultCallback3, BillingClientStateListener {
    // Selects which of the shared callback behaviours this instance performs.
    public final byte type;
    /**
     * Each method casts this to the type it expects, so an instance must be built with a delegate
     * matching the callback it is registered for; otherwise a ClassCastException follows.
     */
    public final Object delegate;

    /**
     * Copies a StandardGroup's id, name, description and position into an ItemGroup, then adds one
     * chip per standard in comparator order. The branches differ only in the callback given to
     * ChipItem.mapSkills: type 8 uses a CallbackHolder of kind 22, type 19 an AccountInfo bound to
     * the group with kind 14, and every other type an AccountInfo with kind 16.
     */
    public ItemGroup toStandardGroupItem(Object obj) {
        switch (this.type) {
            case 8:
                StandardGroup standardGroup = (StandardGroup) obj;
                ItemGroup itemGroup = new ItemGroup();
                itemGroup.itemId = standardGroup.getId();
                itemGroup.title = standardGroup.getName();
                itemGroup.code = standardGroup.getDescription();
                itemGroup.position = standardGroup.getPosition();
                List<Standard> L = standardGroup.getStandardList();
                // Sorting happens in place, so the list returned by getStandardList() is reordered for every
                // other holder of it.
                Collections.sort(L, Standard.StandardComparator);
                // The mapped chips are wrapped in a new ArrayList before being added to the group.
                itemGroup.addItems(new ArrayList(ChipItem.mapSkills(L, new CallbackHolder(this, (byte) 22))));
                return itemGroup;
            case 19:
                StandardGroup standardGroup2 = (StandardGroup) obj;
                ItemGroup itemGroup2 = new ItemGroup();
                itemGroup2.itemId = standardGroup2.getId();
                itemGroup2.title = standardGroup2.getName();
                itemGroup2.code = standardGroup2.getDescription();
                itemGroup2.position = standardGroup2.getPosition();
                List<Standard> L2 = standardGroup2.getStandardList();
                Collections.sort(L2, Standard.StandardComparator);
                itemGroup2.addItems(new ArrayList(ChipItem.mapSkills(L2, new AccountInfo(this, standardGroup2, (byte) 14, false))));
                return itemGroup2;
            default:
                StandardGroup standardGroup3 = (StandardGroup) obj;
                ItemGroup itemGroup3 = new ItemGroup();
                itemGroup3.itemId = standardGroup3.getId();
                itemGroup3.title = standardGroup3.getName();
                itemGroup3.code = standardGroup3.getDescription();
                itemGroup3.position = standardGroup3.getPosition();
                List<Standard> L3 = standardGroup3.getStandardList();
                Collections.sort(L3, Standard.StandardComparator);
                itemGroup3.addItems(new ArrayList(ChipItem.mapSkills(L3, new AccountInfo(this, standardGroup3, (byte) 16, false))));
                return itemGroup3;
        }
    }

    public StandardGroupMapper(Object obj, byte b) {
        this.type = b;
        this.delegate = obj;
    }

    /**
     * Builds a row for one standard with its id, code and description, and number always null. The
     * delegate must be an AsyncDataTask whose target is a StandardSkillConfigFragment; that
     * fragment's tab configuration is searched by the standard's guid for its current tab. A match
     * marks the row as set, with its weight.
     */
    public TypedValue2 toStandardItem(Object obj) {
        Standard standard = (Standard) obj;
        // The weight stays 0.0 unless a matching entry carries a numeric "weight".
        Double weight = 0.0d;
        TypedValue2 typedValue2 = new TypedValue2();
        typedValue2.id = standard.getId();
        typedValue2.text = standard.getCode();
        typedValue2.note = standard.getDescription();
        typedValue2.number = null;
        StandardSkillConfigFragment tabScreen = (StandardSkillConfigFragment) ((AsyncDataTask) this.delegate).target;
        StandardSkillConfigFragment tabScreen2 = tabScreen.self;
        TabConfiguration tabConfiguration = tabScreen.tabConfiguration;
        Tab tab = tabScreen.tab;
        tabScreen2.getClass();
        Map findSkillItem = tabConfiguration.findSkillItem(standard.getGuid(), tab);
        if (findSkillItem != null) {
            try {
                // A missing or non-numeric weight throws here; the stack trace is printed and the
                // weight stays 0.0, but the row is still flagged TRUE.
                weight = ((Number) findSkillItem.get("weight")).doubleValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            typedValue2.decimal = weight;
            typedValue2.flag = Boolean.TRUE;
            return typedValue2;
        }
        // No entry for this standard, so the row is unflagged with weight 0.0.
        typedValue2.flag = Boolean.FALSE;
        typedValue2.decimal = weight;
        return typedValue2;
    }

    /**
     * Forwards a fragment result as an activity result, with the intent from BundleUtils and the
     * result code from "ResultCode", which Bundle.getInt reads as 0 when absent. The type picks
     * both the target fragment and the request code.
     */
    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        byte b = this.type;
        // Fallback request code 32, used by type 22 and the default branch when the bundle has no
        // "RequestCode"; type 0 falls back to 99 instead.
        int i = 32;
        Object obj = this.delegate;
        switch (b) {
            case 0:
                Intent intent = BundleUtils.getIntent(bundle);
                int i2 = bundle.containsKey("RequestCode") ? bundle.getInt("RequestCode") : 99;
                ((GroupDetailFragment) ((PlanningCallbacks) obj).target).onActivityResult(i2, bundle.getInt("ResultCode"), intent);
                return;
            // Types 6, 10, 11 and 15 ignore any "RequestCode" in the bundle and always pass a
            // fixed one: 112, 124, 126 and 9 respectively.
            case 6:
                Intent intent6 = BundleUtils.getIntent(bundle);
                ((RubricClickHandler) obj).fragment.onActivityResult(112, bundle.getInt("ResultCode"), intent6);
                return;
            case 10:
                Intent intent10 = BundleUtils.getIntent(bundle);
                ((RubricRowClickListener) obj).fragment.onActivityResult(124, bundle.getInt("ResultCode"), intent10);
                return;
            case 11:
                Intent intent11 = BundleUtils.getIntent(bundle);
                ((MarkTypeHandler) obj).fragment.onActivityResult(126, bundle.getInt("ResultCode"), intent11);
                return;
            case 15:
                Intent intent15 = BundleUtils.getIntent(bundle);
                ((DateFilterPickerClickListener) obj).host.onActivityResult(9, bundle.getInt("ResultCode"), intent15);
                return;
            case 22:
                Intent intent2 = BundleUtils.getIntent(bundle);
                if (bundle.containsKey("RequestCode")) {
                    i = bundle.getInt("RequestCode");
                }
                ((StudentDialogFragment) obj).onActivityResult(i, bundle.getInt("ResultCode"), intent2);
                return;
            default:
                Intent intent3 = BundleUtils.getIntent(bundle);
                if (bundle.containsKey("RequestCode")) {
                    i = bundle.getInt("RequestCode");
                }
                ((StudentEventsFragment) ((SkillItemBuilder) obj).target).onActivityResult(i, bundle.getInt("ResultCode"), intent3);
                return;
        }
    }

    /**
     * Only stores the exception on the SyncTask delegate, replacing any earlier one; nothing is
     * thrown or logged here.
     */
    @Override
    public void onException(Exception exc) {
        ((SyncTask) this.delegate).lastException = exc;
    }

    /**
     * Same as onException, but for Retrofit errors, kept in their own field.
     */
    @Override
    public void onRetrofitError(RetrofitError retrofitError) {
        ((SyncTask) this.delegate).lastRetrofitError = retrofitError;
    }

    /**
     * Both calendar permissions must come back as granted. Otherwise the app's settings page is
     * offered, unless the system may still ask for both again (rationale).
     */
    @Override
    public void onConfirmed(Object obj) {
        Map map = (Map) obj;
        SettingsFragment settingsFragment = (SettingsFragment) this.delegate;
        // A key that is absent, or maps to anything other than Boolean.TRUE, counts as denied.
        boolean z = map.containsKey("android.permission.WRITE_CALENDAR") && Boolean.TRUE.equals(map.get("android.permission.WRITE_CALENDAR"));
        boolean z2 = map.containsKey("android.permission.READ_CALENDAR") && Boolean.TRUE.equals(map.get("android.permission.READ_CALENDAR"));
        if (!z || !z2) {
            // This returns silently only when the rationale check is true for both permissions; if
            // it is false for either one, the settings dialog opens.
            if (settingsFragment.shouldShowRequestPermissionRationale("android.permission.WRITE_CALENDAR") && settingsFragment.shouldShowRequestPermissionRationale("android.permission.READ_CALENDAR")) {
                return;
            }
            NetworkUtils.showPermissionSettingsDialog(settingsFragment.context, settingsFragment.self);
            return;
        }
        // With both granted, the setting's value is flipped and saved, and the screen returns to
        // main.
        Context hostContext = settingsFragment.getContext();
        Settings load = Settings.load(((AppCommons) hostContext.getApplicationContext()).getSession());
        // Only the exact string "true" becomes "false"; anything else, null included, becomes
        // "true".
        load.setValue("true".equals(load.getValue()) ? "false" : "true");
        Settings.getDao(hostContext).update(load);
        settingsFragment.goToMainScreen();
    }

    /**
     * Turns a skill into a chip for the current rubric row. The delegate's target
     * RubricSkillLoader is queried for a RubricRowSkill joining that row and this skill.
     */
    @Override
    public ChipItem map(Object obj) {
        Skill skill = (Skill) obj;
        ChipItem chipItem = new ChipItem();
        chipItem.id = skill.getId();
        chipItem.code = skill.getCode();
        chipItem.title = skill.getDescription();
        // parseColor throws if getColor() is not a valid colour string.
        chipItem.color = Color.parseColor(skill.getColor());
        RubricSkillLoader rubricSkillLoader = (RubricSkillLoader) ((PlanningCallbacks) this.delegate).target;
        List list = rubricSkillLoader.rubricRowSkillDao.queryBuilder().where(RubricRowSkillDao.Properties.RubricRowId.eq(rubricSkillLoader.rubricRow.getId()), RubricRowSkillDao.Properties.SkillId.eq(skill.getId())).build().list();
        // If several links match, only the first returned is used.
        RubricRowSkill rubricRowSkill = list.isEmpty() ? null : (RubricRowSkill) list.get(0);
        if (rubricRowSkill != null) {
            // A link makes the chip selected with the stored weight; without one it is unselected
            // with the weight "1".
            chipItem.setValue(rubricRowSkill.getWeight());
            chipItem.selected = Boolean.TRUE;
        } else {
            chipItem.selected = Boolean.FALSE;
            chipItem.setValue("1");
        }
        // Only selected chips are recorded in the loader's loadedItems, and what goes in is the
        // result of ChipItem.copy; the original chip is what gets returned.
        ChipItem copy = ChipItem.copy(chipItem);
        if (copy.selected) {
            rubricSkillLoader.loadedItems.add(copy);
        }
        return chipItem;
    }

    /**
     * Nothing happens when the dialog is no longer attached to an activity or the response code is
     * not 0 (OK).
     */
    @Override
    public void onProductDetailsResponse(BillingResult responseStatus, List<ProductDetails> productDetailsList) {
        SubscriptionPaymentDialog subscriptionPaymentDialog = (SubscriptionPaymentDialog) this.delegate;
        if (subscriptionPaymentDialog.getActivity() == null || responseStatus.getResponseCode() != 0) {
            return;
        }
        // The _03 product fills the standard offers and the _04 product the AI offers; other ids
        // are skipped, and a field whose product is missing from the list keeps its previous
        // value.
        for (ProductDetails productOffers : productDetailsList) {
            if ("com.melsavik.subscription_03".equals(productOffers.getProductId())) {
                subscriptionPaymentDialog.standardOffers = productOffers;
            } else if ("com.melsavik.subscription_04".equals(productOffers.getProductId())) {
                subscriptionPaymentDialog.aiOffers = productOffers;
            }
        }
        ArrayList arrayList = subscriptionPaymentDialog.purchaseItems;
        // Owning the _03 or _01 subscription selects the upgrade offer token, and anything else
        // the new-user intro token; for example, owning only _01 gives
        // "standard-license-upgrade-offer".
        subscriptionPaymentDialog.selectedSkuToken = (arrayList.contains("com.melsavik.subscription_03") || arrayList.contains("com.melsavik.subscription_01")) ? "standard-license-upgrade-offer" : "new-user-intro-offer";
        // The rest of the work is posted to the activity's UI thread as a UiTask of kind 13.
        subscriptionPaymentDialog.getActivity().runOnUiThread(new UiTask(this, (byte) 13));
    }

    @Override
    public void onBillingSetupFinished(BillingResult splashResult) {
        boolean z;
        // Code 0 (OK) queries the user's subscriptions; any other code records whether the key id matched.
        if (splashResult.getResponseCode() == 0) {
            z = true;
        } else {
            z = false;
        }
        SplashActivity splashActivity = (SplashActivity) this.delegate;
        if (z) {
            BillingClient attendanceBinding = splashActivity.connectionChecker;
            // Without a billing client on the activity, nothing is queried and the key-id flag is
            // left unchanged.
            if (attendanceBinding == null) {
                return;
            }
            // Subscription purchases are reported to the activity's splashHandler.
            attendanceBinding.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), splashActivity.splashHandler);
            return;
        }
        ((AppCommons) splashActivity.appContext).keyIdMatched = splashActivity.isKeyIdMatched();
    }

    // A lost billing connection is handled like a failed setup.
    @Override
    public void onBillingServiceDisconnected() {
        SplashActivity splashActivity = (SplashActivity) this.delegate;
        ((AppCommons) splashActivity.appContext).keyIdMatched = splashActivity.isKeyIdMatched();
    }

    /**
     * Stores the built report text as the presenter's HTML, then asks the presenter to show it in
     * its web view.
     */
    public void onReportBuilt(StringBuilder sb) {
        ReportPresenter reportPresenter = (ReportPresenter) this.delegate;
        String sb2 = sb.toString();
        reportPresenter.reportHtml = sb2;
        reportPresenter.loadReportIntoWebView();
    }

    /**
     * A cancelled sign-in re-enables the login button and clears the static initialized flag.
     */
    @Override
    public void onCancel() {
        ((RegisterFragment) this.delegate).binding.loginButton.setEnabled(true);
        AppFlags.initialized = false;
    }

    @Override
    public void onError(MsalException msalException) {
        RegisterFragment registerFragment = (RegisterFragment) this.delegate;
        registerFragment.binding.loginButton.setEnabled(true);
        AlertDialogBuilder alertDialogBuilder = null;
        // The dialog builder is first created from the host fragment; if that throws, it is
        // rebuilt from the fragment's context.
        try {
            alertDialogBuilder = new AlertDialogBuilder(registerFragment.hostFragment, null);
        } catch (Exception unused) {
            alertDialogBuilder = new AlertDialogBuilder((Context) registerFragment.context, (DialogInterface.OnClickListener) null);
        }
        // The error codes "chrome_not_installed" and "io_error" get the browser-specific message;
        // every other code gets the generic sign-in error.
        if (msalException.getErrorCode().equals("chrome_not_installed") || msalException.getErrorCode().equals("io_error")) {
            alertDialogBuilder.showMessage(registerFragment.context.getString(R.string.social_login_disabled_chrome_error));
        } else {
            alertDialogBuilder.showMessage(registerFragment.context.getString(R.string.social_login_error));
        }
        AppFlags.initialized = false;
    }

    /**
     * The login button is re-enabled in every case. A null result clears the initialized flag; a
     * non-null one sets it before the activity check, so the flag stays true even when no login
     * task starts.
     */
    @Override
    public void onSuccess(AuthenticationResult authenticationResult) {
        RegisterFragment registerFragment = (RegisterFragment) this.delegate;
        registerFragment.binding.loginButton.setEnabled(true);
        if (authenticationResult != null) {
            AppFlags.initialized = true;
            AppFlags appFlags = registerFragment.appFlags;
            RegisterFragment registerFragment2 = registerFragment.hostFragment;
            DialogDismissListener dialogDismissListener = new DialogDismissListener((byte) 27);
            DialogDismissListener dialogDismissListener2 = new DialogDismissListener((byte) 28);
            // The getClass() call only forces a NullPointerException if appFlags is null.
            appFlags.getClass();
            if (registerFragment2.getActivity() != null && !registerFragment2.getActivity().isFinishing()) {
                // The task receives the kind-28 listener before the kind-27 one, the reverse of
                // their creation order.
                new MicrosoftLoginTask(appFlags, registerFragment2, authenticationResult, dialogDismissListener2, dialogDismissListener).execute();
                return;
            }
            return;
        }
        AppFlags.initialized = false;
    }

}
