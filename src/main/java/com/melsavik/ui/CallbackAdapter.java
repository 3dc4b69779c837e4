package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melsavik.domain.AppCommons;
import com.melsavik.widget.TypefaceTextView;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit.RetrofitError;

// One shared callback class; "type" selects which target object "value" is and how it is served.
// (R8 also listed ValueProvider here, firebase-sessions' settings provider interface, none of whose
// methods the class has: not declared.)
public final class CallbackAdapter implements FragmentResultListener, PlanningListener, ItemSource, ResultCallback3, NumpadKeyListener, PanelStateListener, ProductDetailsResponseListener, PurchasesUpdatedListener {
    public final byte type;
    public final Object value;

    /**
     * Type 19 has no case of its own in deliverResult or setText, so calling either on this
     * instance falls through to the default branch and casts the map to that branch's target type.
     */
    public CallbackAdapter() {
        this.type = (byte) 19;
        // The map is created with access order true, so each get moves an entry to the end and
        // iteration runs from least to most recently used.
        this.value = new LinkedHashMap<>(0, 0.75f, true);
    }

    /**
     * The byte must match one of the switch cases for the interface method that will be called,
     * and obj must be of the type that case casts to, or a ClassCastException follows.
     */
    public CallbackAdapter(Object obj, byte b) {
        this.type = b;
        this.value = obj;
    }

    /**
     * Every branch rebuilds the Intent from the bundle and forwards the int under "ResultCode"
     * with a fixed request code chosen by type; a missing "ResultCode" key is read as 0.
     */
    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        byte type = this.type;
        Object value = this.value;
        switch (type) {
            case 0:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((ViewActionListener) value).presenter.host.onActivityResult(6, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 1:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((ViewActionListener) value).presenter.host.onActivityResult(21, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 2:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((ViewActionListener) value).presenter.host.onActivityResult(151, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 3:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    // When the bundle has no "RequestCode" key, 2 is used, so a sender can
                    // override the request code only for this type.
                    int requestCode = bundle.containsKey("RequestCode") ? bundle.getInt("RequestCode") : 2;
                    ((ViewActionListener) value).presenter.host.onActivityResult(requestCode, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 4:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((ViewActionListener) value).presenter.host.onActivityResult(124, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 5:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    // Same override rule as type 3, but the fallback is 27 and the target is the
                    // grid's context menu rather than a grid action listener.
                    int requestCode = bundle.containsKey("RequestCode") ? bundle.getInt("RequestCode") : 27;
                    ((ContextMenuHandler) value).owner.host.onActivityResult(requestCode, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 6:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((ViewActionListener) value).presenter.host.onActivityResult(25, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 8:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((PlanningHolder) ((ActionMenuListener) value).target).fragment.controllerListener.onActivityResult(114, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 9:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((GroupListFragment2) ((ToolbarMenuCallback) value).host).onActivityResult(149, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 10:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((GroupListFragment2) ((ButtonScrollTask) value).owner).onActivityResult(1, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 11:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((HolidayDatePickerClickListener) value).host.onActivityResult(14, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 12:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((androidx.fragment.app.Fragment) ((ToolbarMenuCallback) value).host).onActivityResult(114, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 13:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    // The screen waiting for a help or privacy page's answer (31), any fragment.
                    ((androidx.fragment.app.Fragment) value).onActivityResult(31, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 18:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((AuthNavigationClickListener) value).owner.onActivityResult(90, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 22:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((ButtonClickListener) value).markTypeFragment.onActivityResult(49, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 23:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((MarkTypeDialogFragment) ((DragHost) value).target).onActivityResult(22, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 24:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((MarkTypeDialogFragment) ((DialogClickHandler2) value).third).onActivityResult(106, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 26:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((AddActionClickListener) ((FileMenuClickListener) value).holder).fragment.onActivityResult(75, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 27:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((DatePickerListener) value).owner.onActivityResult(70, bundle.getInt("ResultCode"), intent);
                    return;
                }
            // Any type without its own case, including 7, 14 to 17, 19 to 21 and 25, lands here
            // and must wrap a list screen's toolbar callback (28: the mark list's folder sort).
            default:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((androidx.fragment.app.Fragment) ((ToolbarMenuCallback) value).host).onActivityResult(148, bundle.getInt("ResultCode"), intent);
                    return;
                }
        }
    }

    /**
     * Kind 17 (PendingSubscriptionNotifier's online call): this and onRetrofitError both write into the
     * notifier, which reads the exception and the Retrofit error separately.
     */
    @Override
    public void onException(Exception exc) {
        ((PendingSubscriptionNotifier) this.value).exception = exc;
    }

    /**
     * The store's answer to the subscription query (Play billing's product details), with the
     * application as value: the old-price subscription's (subscription_03) first offer's first
     * pricing phase becomes the application's old price (currency symbol and amount), which the
     * payment screen shows. Nothing happens once the application has no store client any more; an
     * empty answer, or none for subscription_03, leaves the price unchanged.
     */
    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        AppCommons helper = (AppCommons) this.value;
        if (helper.billingBuilder != null) {
            // A response code other than 0 is logged, but processing still goes on with whatever
            // details arrived.
            if ((billingResult.getResponseCode() == 0 ? 1 : 0) == 0) {
                ErrorReporter.getInstance().b("InAppBillingHelper: queryInventoryFinished with failure");
            }
            if (productDetailsList != null) {
                ProductDetails details = null;
                for (ProductDetails product : productDetailsList) {
                    if ("com.melsavik.subscription_03".equals(product.getProductId())) {
                        details = product;
                    }
                }
                if (details != null) {
                    try {
                        // Only the first offer and its first pricing phase are read; a missing or
                        // empty list throws and is recorded by the catch below instead of escaping.
                        ProductDetails.PricingPhase phase = details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList()
                                .get(0);
                        long micros = phase.getPriceAmountMicros();
                        // Micros become units with two decimals rounded half up, for example
                        // 4990000 becomes 4.99 and 1234567 becomes 1.23.
                        helper.setOldPrice(Currency.getInstance(phase.getPriceCurrencyCode()).getSymbol(),
                                new BigDecimal(micros).divide(new BigDecimal(1000000), 2, RoundingMode.HALF_UP).toString());
                        return;
                    } catch (Exception e) {
                        int level = ErrorReporter.state;
                        ErrorReporter.getInstance().recordException(e);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onRetrofitError(RetrofitError retrofitError) {
        ((PendingSubscriptionNotifier) this.value).error = retrofitError;
    }

    /**
     * Text is written to both fields only while input is active, so updates that arrive after
     * input ends are dropped.
     */
    @Override
    public void onKeyInput(String str) {
        byte type = this.type;
        Object value = this.value;
        switch (type) {
            case 20:
                {
                    MarkTypeOpenDialog dialog = (MarkTypeOpenDialog) value;
                    if (dialog.useAlternateInput) {
                        dialog.binding.openInput.setText(str);
                        dialog.binding.openNumpadLabel.setText(str);
                    }
                    return;
                }
            default:
                {
                    MarkInputFragment fragment = (MarkInputFragment) value;
                    if (fragment.numericInput) {
                        fragment.binding.openInput.setText(str);
                        fragment.binding.openNumpadLabel.setText(str);
                    }
                    return;
                }
        }
    }

    /**
     * The store's purchases (Play billing's purchase listener), with the application as value: each
     * completed one of a known subscription is registered with the server (SubscribeUserTask), which
     * answers with the licence. A null or empty list, a logged-out user or no main screen to show the
     * progress on means nothing is registered.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        AppCommons helper = (AppCommons) this.value;
        if (list != null && !list.isEmpty()) {
            AppFlags appFlags = AppFlags.getInstance();
            if (appFlags != null && appFlags.isLoggedIn()) {
                BaseActivity billingManager = helper.mainActivity;
                if (billingManager != null) {
                    Integer currentType = appFlags.getLicensePlan();
                    for (Purchase purchase : (List<Purchase>) list) {
                        // purchaseState 4 is a pending purchase
                        if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                            // Only the first product id is used; a purchase with no ids gets "",
                            // which matches no known sku and is skipped.
                            String sku = purchase.getProducts().isEmpty() ? "" : (String) purchase.getProducts().get(0);
                            Integer subscriptionType;
                            if ("com.melsavik.subscription_04".equals(sku)) {
                                subscriptionType = 9;
                            } else if ("com.melsavik.subscription_03".equals(sku)) {
                                subscriptionType = 8;
                            } else if ("com.melsavik.subscription_01".equals(sku)) {
                                subscriptionType = 5;
                            } else {
                                subscriptionType = null;
                            }
                            // Unknown skus, and purchases whose type equals the current
                            // subscription type, are skipped so the same plan is not registered
                            // again.
                            if (subscriptionType == null || subscriptionType.equals(currentType)) {
                                continue;
                            }
                            String orderId = purchase.getOrderId();
                            // An empty orderId is passed on as null, not as "".
                            String orderIdOrNull = TextUtils.isEmpty(orderId) ? null : orderId;
                            // A missing purchaseTime reads as 0, which gives the epoch date.
                            Date date = new Date(purchase.getPurchaseTime());
                            int intValue = subscriptionType;
                            String token = purchase.getPurchaseToken();
                            // The registration is sent with amount 0.0 and currency "EUR" whatever
                            // the real price was.
                            new SubscribeUserTask(appFlags, billingManager, 0.0, "EUR", orderIdOrNull, date, intValue, token, sku, null, null).execute();
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object get() {
        return this.value;
    }

    /**
     * Kind 7: the mode listener PlanningView gives its PlanningViewController. After a mode change the
     * toolbar subtitle is read again from the controller, then the view's own listener runs if set.
     */
    @Override
    public void onPositionChanged(int position) {
        PlanningView planningView = (PlanningView) this.value;
        planningView.refreshSubtitle();
        Runnable modeChangeListener = planningView.modeChangeListener;
        if (modeChangeListener != null) {
            modeChangeListener.run();
        }
    }

    /**
     * State 0 expands and shows all four views, 1 collapses, and any other value does nothing. In
     * both handled cases the icon ends up visible.
     */
    @Override
    public void setVisibilityState(int state) {
        CollapsiblePanel panel = (CollapsiblePanel) this.value;
        CollapsiblePanel root = panel.root;
        PanelBinding binding = panel.binding;
        if (state != 0) {
            if (state == 1) {
                panel.expanded = Boolean.FALSE;
                ((LinearLayout) ((ViewSet) binding.views).primaryRow).setVisibility(View.INVISIBLE);
                ((LinearLayout) ((ViewSet) binding.views).secondaryRow).setVisibility(View.INVISIBLE);
                ((ImageView) ((ViewSet) binding.views).icon).setVisibility(View.VISIBLE);
                ((TypefaceTextView) ((ViewSet) binding.views).label).setVisibility(View.GONE);
                panel.refresh();
                Runnable onToggle = root.onToggle;
                if (onToggle != null) {
                    onToggle.run();
                    return;
                }
            }
        } else {
            panel.expanded = Boolean.TRUE;
            ((LinearLayout) ((ViewSet) binding.views).primaryRow).setVisibility(View.VISIBLE);
            ((LinearLayout) ((ViewSet) binding.views).secondaryRow).setVisibility(View.VISIBLE);
            ((ImageView) ((ViewSet) binding.views).icon).setVisibility(View.VISIBLE);
            ((TypefaceTextView) ((ViewSet) binding.views).label).setVisibility(View.VISIBLE);
            panel.refresh();
            Runnable onToggle = root.onToggle;
            if (onToggle != null) {
                onToggle.run();
            }
        }
    }
}
