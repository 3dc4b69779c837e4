package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.gridlayout.widget.GridLayout;
import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfigSkill;
import com.melsavik.model.ColumnConfigStandard;
import com.melsavik.model.GroupSkillDao;
import com.melsavik.model.GroupStandardDao;
import com.melsavik.model.Skill;
import com.melsavik.model.SkillGroup;
import com.melsavik.model.Standard;
import com.melsavik.model.StandardGroup;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Library internals that R8 merged into AccountInfo, moved here unchanged (lead's decision, 15:25): nothing in the app
 * constructs these kinds or calls these members. Not built: the served libraries run their own.
 * - kind 10 (ctor(Supplier)): a per-thread SoftReference object pool (its obtainPooled/recycle stay in AccountInfo);
 * - kind 25 (ctor(), putCallback, removeFlagged, clearFlag, removeKey): RecyclerView ViewInfoStore (InfoRecord pool);
 * - kind 20 (takeString, appendChar, appendString, reset): jsoup's Token character data buffer (StringUtil pool);
 * - readIntoBuffer: an okio-style source read into a byte array (its former interface PurchasesResponseHandler);
 * - cacheSettings (was AccountInfo's `implements ResultHandler`, Play Tasks SuccessContinuation): Crashlytics
 *   SettingsController's settings fetch and cache; removeEntry (`ContinuationHandler`, Tasks OnCompleteListener);
 * - get() (`ItemSource`, a javax Provider): a Dagger factory's Callback;
 * - removePositions/collapsePositions: StaggeredGridLayoutManager.LazySpanLookup (FullSpanItem = RouteOptions).
 */
final class AccountInfoLibraryCopy {

    /**
     * Pool-backed kind 10: first is the per-thread pool holder, second supplies new objects when
     * the pool is empty.
     */
    public AccountInfo(Supplier supplier) {
        this.kind = 10;
        this.second = supplier;
        this.first = ThreadLocal.withInitial(new InitialValueFactory((byte)3));
    }

    public AccountInfo() {
        this.kind = 25;
        this.first = new PendingCallbacks(0);
        this.second = new LongObjectMap();
    }

    /**
     * first holds a lone appended string, and second holds a pooled builder once a second piece
     * arrives. Taking the string returns the builder to the pool and keeps the result in first, so
     * calling again gives the same text. Nothing appended yields "".
     */
    public String takeString() {
        String string;
        if (this.second != null) {
            this.first = ((StringBuilder)this.second).toString();
            StringUtil.releaseBuilder((StringBuilder)this.second);
            this.second = null;
        }
        if ((string = (String)this.first) == null) {
            string = "";
        }
        return string;
    }

    @Override
    public void readIntoBuffer(ReadableSource source, int length) throws IOException {
        int[] offset = (int[])this.second;
        try {
            source.read((byte[])this.first, offset[0], length);
            offset[0] = offset[0] + length;
        }
        finally {
            source.close();
        }
    }

    public void putCallback(RecyclerView.ViewHolder holder, ImageSize imageSize) {
        PendingCallbacks pendingCallbacks = (PendingCallbacks)this.first;
        RecyclableHolder recyclableHolder = (RecyclableHolder)pendingCallbacks.get(holder);
        if (recyclableHolder == null) {
            recyclableHolder = RecyclableHolder.obtain();
            pendingCallbacks.put(holder, recyclableHolder);
        }
        recyclableHolder.tail = imageSize;
        recyclableHolder.count |= 8;
    }

    public void appendChar(char c) {
        if (this.second != null) {
            ((StringBuilder)this.second).append(c);
            return;
        }
        // The second append moves the held string into a borrowed builder, so single appends never
        // touch the pool.
        if ((String)this.first != null) {
            this.second = StringUtil.borrowBuilder();
            ((StringBuilder)this.second).append((String)this.first);
            this.first = null;
            ((StringBuilder)this.second).append(c);
            return;
        }
        this.first = String.valueOf(c);
    }

    @Override
    public Source2 cacheSettings(Object object) throws InterruptedException, ExecutionException, JSONException {
        AsyncDataTask asyncDataTask = (AsyncDataTask)this.second;
        // Blocks until the executor finishes fetching. A failure in the task surfaces as
        // ExecutionException. A null result skips caching and returns an empty completed result.
        JSONObject settingsJson = (JSONObject)((EventDispatcher)((ExecutorHolder)this.first).tertiary).executor.submit(new FetchSettingsTask(this, (byte)1)).get();
        FileWriter writer = null;
        if (settingsJson != null) {
            JsonModel jsonModel = ((SettingsParser)asyncDataTask.settingsParser).parseSettings(settingsJson);
            CameraResultCallback cameraResultCallback = (CameraResultCallback)asyncDataTask.cacheStore;
            long expiresAt = jsonModel.expiresAtMillis;
            // Level 2 is Log.VERBOSE.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null);
            }
            try {
                // The expiry is stored inside the JSON before writing, so the cached file carries
                // its own expiry. A write failure is only logged; the settings are still applied
                // below.
                settingsJson.put("expires_at", expiresAt);
                writer = new FileWriter((File)cameraResultCallback.target);
                writer.write(settingsJson.toString());
                writer.flush();
            }
            catch (Exception exception) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", exception);
            }
            finally {
                CloseQuietly.closeOrLog(writer, "Failed to close settings writer.");
            }
            AsyncDataTask.logJson(settingsJson, "Loaded settings: ");
            String instanceIdentifier = ((InstanceIdHolder)asyncDataTask.idHolder).instanceIdentifier;
            SharedPreferences.Editor editor = ((Context)asyncDataTask.appContext).getSharedPreferences("com.google.firebase.crashlytics", 0).edit();
            editor.putString("existing_instance_identifier", instanceIdentifier);
            editor.apply();
            ((AtomicReference)asyncDataTask.settingsRef).set(jsonModel);
            ((ResultSource)((AtomicReference)asyncDataTask.taskSourceRef).get()).trySetResult(jsonModel);
        }
        return ViewBinder.forResult(null);
    }

    @Override
    public void removeEntry(Source2 source2) {
        ((Map)((AnalyticsHolder)this.second).entries).remove((ResultSource)this.first);
    }

    public void appendString(String string) {
        if (this.second != null) {
            ((StringBuilder)this.second).append(string);
            return;
        }
        if ((String)this.first != null) {
            this.second = StringUtil.borrowBuilder();
            ((StringBuilder)this.second).append((String)this.first);
            this.first = null;
            ((StringBuilder)this.second).append(string);
            return;
        }
        this.first = string;
    }

    /**
     * Each call builds a new Callback, and the first source is queried again every time.
     */
    @Override
    public Object get() {
        ConfigHolder configHolder = new ConfigHolder((byte)8);
        AuthConfig authConfig = new AuthConfig((byte)8);
        Object value = ((ItemSource)this.first).get();
        ItemSource itemSource = (ItemSource)this.second;
        NotesHost notesHost = (NotesHost)value;
        DefaultProvider defaultProvider = DefaultProvider.DEFAULT;
        return new Callback(configHolder, authConfig, defaultProvider, notesHost, itemSource);
    }

    /**
     * Opens a gap of count slots at start. Entries from start move right by count, the gap is
     * filled with -1, and RouteOptions at or after start are shifted up by count. Entries pushed
     * past the array end are dropped. A start at or beyond the current length, or an unallocated
     * array, leaves everything untouched.
     */
    public void removePositions(int start, int count) {
        if (this.first != null) {
            if (start >= ((int[])this.first).length) {
                return;
            }
            // Growing first keeps positions.length - start - count non-negative for the arraycopy
            // below. For example, start 2 and count 3 on 11 slots move entries 2..7 to 5..10.
            this.ensureCapacity(start + count);
            int[] positions = (int[])this.first;
            System.arraycopy(positions, start, positions, start + count, positions.length - start - count);
            Arrays.fill((int[])this.first, start, start + count, -1);
            ArrayList arrayList = (ArrayList)this.second;
            if (arrayList != null) {
                for (int index = arrayList.size() - 1; index >= 0; --index) {
                    RouteOptions routeOptions = (RouteOptions)((ArrayList)this.second).get(index);
                    int position = routeOptions.position;
                    if (position < start) continue;
                    routeOptions.position = position + count;
                }
            }
        }
    }

    /**
     * Closes a gap of count slots at start. Later entries move left, the freed tail is set to -1,
     * RouteOptions inside the gap are removed, and those after it drop by count. For example,
     * start 2 and count 3 remove positions 2..4 and turn position 7 into 4.
     */
    public void collapsePositions(int start, int count) {
        if (this.first != null) {
            if (start >= ((int[])this.first).length) {
                return;
            }
            this.ensureCapacity(start + count);
            int[] positions = (int[])this.first;
            System.arraycopy(positions, start + count, positions, start, positions.length - start - count);
            positions = (int[])this.first;
            Arrays.fill(positions, positions.length - count, positions.length, -1);
            ArrayList arrayList = (ArrayList)this.second;
            if (arrayList != null) {
                // Walking from the end keeps remove(index) from skipping the element that slides
                // into the removed slot.
                for (int index = arrayList.size() - 1; index >= 0; --index) {
                    RouteOptions routeOptions = (RouteOptions)((ArrayList)this.second).get(index);
                    int position = routeOptions.position;
                    if (position < start) continue;
                    if (position < start + count) {
                        ((ArrayList)this.second).remove(index);
                        continue;
                    }
                    routeOptions.position = position - count;
                }
            }
        }
    }

    /**
     * Bit 4 pairs with head and bit 8 with tail; putCallback sets bit 8 together with tail. Only
     * these two flags are accepted. The call returns null when the holder has no record or the
     * flag is not set.
     */
    public ImageSize removeFlagged(RecyclerView.ViewHolder holder, int flag) {
        PendingCallbacks pendingCallbacks = (PendingCallbacks)this.first;
        int index = pendingCallbacks.indexOfKey(holder);
        if (index >= 0) {
            RecyclableHolder record = (RecyclableHolder)pendingCallbacks.valueAt(index);
            if (record != null) {
                int oldFlags = record.count;
                if ((oldFlags & flag) != 0) {
                    int newFlags = record.count = oldFlags & ~flag;
                    ImageSize info;
                    if (flag == 4) {
                        // info is captured before the record may be cleared and pooled below, so
                        // the caller still gets the value.
                        info = record.head;
                    } else {
                        if (flag != 8) {
                            ExceptionThrower.throwIllegalArgumentMessage("Must provide flag PRE or POST");
                            return null;
                        }
                        info = record.tail;
                    }
                    // Neither PRE nor POST remains: drop the record and return it to the pool.
                    if ((newFlags & 12) == 0) {
                        pendingCallbacks.removeAt(index);
                        record.count = 0;
                        record.head = null;
                        record.tail = null;
                        RecyclableHolder.POOL.release(record);
                    }
                    return info;
                }
            }
        }
        return null;
    }

    public void clearFlag(RecyclerView.ViewHolder holder) {
        RecyclableHolder record = (RecyclableHolder)((PendingCallbacks)this.first).get(holder);
        if (record == null) {
            return;
        }
        // -2 is ~1, so only bit 0 is cleared; the PRE and POST bits stay.
        record.count &= -2;
    }

    /**
     * Only the last matching slot in the map is marked deleted. The pending record is then removed
     * and returned to the pool with its flags and both references cleared.
     */
    public void removeKey(RecyclerView.ViewHolder holder) {
        LongObjectMap map = (LongObjectMap)this.second;
        for (int index = map.size2() - 1; index >= 0; --index) {
            if (holder != map.valueAt(index)) continue;
            // Mark the slot as deleted instead of compacting right away.
            Object[] values = map.values;
            Object current = values[index];
            Object deleted = CollectionSentinels.DELETED;
            if (current != deleted) {
                values[index] = deleted;
                map.garbage = true;
            }
            break;
        }
        RecyclableHolder record = (RecyclableHolder)((PendingCallbacks)this.first).remove(holder);
        if (record != null) {
            record.count = 0;
            record.head = null;
            record.tail = null;
            RecyclableHolder.POOL.release(record);
        }
    }

    public void reset() {
        StringBuilder builder = (StringBuilder)this.second;
        if (builder != null) {
            // Builders longer than 8192 characters are not recycled, so large buffers do not stay
            // in the pool. Either way, second is cleared.
            if (builder.length() <= 8192) {
                builder.delete(0, builder.length());
                StringUtil.builderPool.recycle(builder);
            }
            this.second = null;
        }
        this.first = null;
    }
}
