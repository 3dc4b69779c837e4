/*
 * Declares a binder interface (it extends IInterface) for a remote cache and sync service. Most
 * methods take an AppConfig callback, and several also take a filter, options, bundle, parcelable
 * or listener argument. Only the methods that return a value declare RemoteException; the void
 * methods return nothing to the caller. notifyChange, listRecords, readBytes and listNames are the
 * only methods without an AppConfig argument and are keyed by ids and strings instead.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface RemoteCacheService extends IInterface {
    BundleParcelable getState(AppConfig callback) throws RemoteException;
    void registerCallback(AppConfig callback);
    void unregisterCallback(AppConfig callback);
    void pauseSync(AppConfig callback);
    void registerFilter(RequestFilter filter, AppConfig callback);
    void setOptions(RequestOptions options, AppConfig callback);
    void addListener(AppConfig callback, SafeParcelRecord record);
    String getStatus(AppConfig callback) throws RemoteException;
    void syncCache(ExperimentInfo experimentInfo, AppConfig callback);
    void clearCache(AppConfig callback);
    void resumeSync(AppConfig callback);
    void stopSync(AppConfig callback);
    void putExtras(Bundle bundle, AppConfig callback);
    void fetchDetails(AppConfig callback, Bundle bundle, ColumnListCallback columnListCallback);
    /**
     * Besides the callback, takes a list of integers in parcelable form and a separate
     * IEventListener.
     */
    void queryItems(AppConfig callback, IntegerListParcelable integerListParcelable, IEventListener eventListener);
    void cancelRequest(AppConfig callback);
    void notifyChange(long id, String value, String eventType, String filePath);
    List listRecords(String eventType, String displayName, String guid, boolean flag) throws RemoteException;
    byte[] readBytes(ExperimentInfo experimentInfo, String value) throws RemoteException;
    List listNames(String eventType, String displayName, String guid) throws RemoteException;
    List listByKey(String eventType, String itemId, AppConfig callback) throws RemoteException;
    List listFiltered(String eventType, String value, boolean flag, AppConfig callback) throws RemoteException;
}
