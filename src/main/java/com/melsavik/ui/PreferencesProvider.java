/*
 * Creates a preferences backend on demand, chosen by kind. Kind 0 builds a data store file named
 * after the source logger's name, and every other kind opens a SharedPreferences file named by the
 * source string.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesProvider extends FunctionImpl implements CallableTask {
    public final byte kind;
    public final Context context;
    public final Object source;

    public PreferencesProvider(Context context, Object obj, byte b) {
        super(0);
        this.kind = b;
        this.context = context;
        this.source = obj;
    }

    @Override
    public final Object createInstance() {
        byte b = this.kind;
        Object obj = this.source;
        Context context = this.context;
        switch (b) {
            case 0:
                // Source must be a LazyLogger here; for example, a name of "app" gives the file
                // "app.preferences_pb".
                return CollectionUtils.createDataStore(context, ((LazyLogger) obj).name.concat(".preferences_pb"));
            default:
                // Source must be a String here; mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = context.getSharedPreferences((String) obj, 0);
                // The getClass() call only forces a NullPointerException if no preferences object
                // came back.
                sharedPreferences.getClass();
                return sharedPreferences;
        }
    }
}
