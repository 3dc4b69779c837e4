/*
 * A mutable float point with a shared pool: obtain takes an instance from POOL and overwrites both
 * coordinates, since a reused instance keeps its old values, and recycle hands it back.
 * createDefault supplies new zero points to the pool.
 */
package com.melsavik.ui;

public final class PooledPoint extends ProtoBase {

  public static final ObjectPool POOL = ObjectPool.create(32, new PooledPoint(0f, 0f));

  static {
    POOL.growthFactor = 0.5f;
  }

  public float x;
  public float y;

  public PooledPoint(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public static PooledPoint obtain(float x, float y) {
    PooledPoint instance = (PooledPoint) POOL.acquire();
    instance.x = x;
    instance.y = y;

    return instance;
  }

  public static void recycle(PooledPoint instance) {
    POOL.release(instance);
  }

  @Override
  public final ProtoBase createDefault() {
    return new PooledPoint(0f, 0f);
  }

  public PooledPoint() {}
}
