/*
 * A marker interface extending BaseCallbacks that declares no members.
 */
package com.melsavik.ui;

public interface PendingSyncable extends BaseCallbacks {
}
