package com.melsavik.ui;

/**
 * The key of a coroutine context element (as kotlin's CoroutineContext.Key): elements are looked
 * up and removed by their key, compared by identity.
 */
public interface ContextKey {
}
