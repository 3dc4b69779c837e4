package com.melsavik.ui;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import de.pecheur.chips.BaseChip;
import de.pecheur.chips.SimpleChip;

/**
 * The chips fields' creator (plain text chips) and the subscription dialog's acknowledge-purchase
 * listener; kind tells the creators apart but neither method reads it.
 */
public class ChipCreator implements de.pecheur.chips.ChipCreator, AcknowledgePurchaseResponseListener {
    public final byte kind;
    /** The group screen's labels field (kind 1): the label names offered and the chips view. */
    public Object first;
    public Object second;

    public ChipCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public BaseChip createChip(CharSequence charSequence) {
        return new SimpleChip(charSequence, false);
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult responseStatus) {
        // Only a nonzero response code is reported; zero passes silently.
        if (responseStatus.getResponseCode() != 0) {
            ErrorReporter.getInstance().b("Client-side acknowledgePurchase failed: " + responseStatus.getDebugMessage());
        }
    }
}
