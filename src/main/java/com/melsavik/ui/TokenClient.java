/*
 * Request client whose fetchToken puts the token into an OldPurchaseInfo and sets it as the owner
 * of a newly attached StateHolder. It then executes request 0 with that holder's copyWithParams.
 */
package com.melsavik.ui;

import android.content.Context;
import android.util.Pair;

public final class TokenClient extends RequestOptions
{
    public static final int FLAG_NONE;

    public final Source2 fetchToken(final String token)
    {
        final StateHolder stateHolder = StateHolder.newAttached();

        final OldPurchaseInfo owner = new OldPurchaseInfo();
        owner.token = token;
        stateHolder.owner = owner;

        return super.execute(0, stateHolder.copyWithParams());
    }

    public TokenClient(Context context, ApiKey apiKey, ApiScope scope, Gateway gateway)
    {
        super(context, apiKey, scope, gateway);
    }

    static
    {
        FLAG_NONE = 0;
        Pair.create((new FlagsTranslator()), ViewBinder.bindOptional(null));
    }
}
