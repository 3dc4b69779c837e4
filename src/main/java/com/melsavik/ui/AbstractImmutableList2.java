/*
 * Abstract list base that joins AbstractProtoList with the RandomAccess marker and adds no
 * members.
 */
package com.melsavik.ui;

import java.util.RandomAccess;

public abstract class AbstractImmutableList2 extends AbstractProtoList implements RandomAccessList, RandomAccess {
}
