/*
 * Empty type whose instances can be Java-serialized.
 */
package com.melsavik.ui;

import java.io.Serializable;

public final class SerializableToken implements Serializable {
}
