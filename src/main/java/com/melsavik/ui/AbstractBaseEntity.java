/*
 * Declares an abstract base type that adds no members to SyncUrls.
 */
package com.melsavik.ui;

public abstract class AbstractBaseEntity extends SyncUrls {
}
