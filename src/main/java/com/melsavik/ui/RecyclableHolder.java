/*
 * Holds a head and tail ItemRange plus a count. obtain reuses a holder popped from a shared pool
 * created with 20, and builds a new one when the pop yields null.
 */
package com.melsavik.ui;

public final class RecyclableHolder
{
    public static final ObjectPool POOL = new ObjectPool(20);

    public ItemRange head;
    public ItemRange tail;
    public int count;

    public static RecyclableHolder obtain()
    {
        final RecyclableHolder holder = (RecyclableHolder) POOL.pop();
        RecyclableHolder result;
        if (holder == null)
        {
            result = new RecyclableHolder();
        }
        else
        {
            result = holder;
        }
        return result;
    }
}
