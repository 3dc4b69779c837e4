/*
 * Carries a named event with its origin, Bundle parameters and two timestamps, and converts to and
 * from ExperimentInfo. In both directions, startTime maps to sentAt and endTime to receivedAt.
 */
package com.melsavik.ui;

import android.os.Bundle;

public final class ScheduledMessage {
   public final String name;
   public final String origin;
   public final Bundle params;
   public final long sentAt;
   public final long receivedAt;

   public ScheduledMessage(long sentAt, long receivedAt, Bundle params, String name, String origin) {
      this.name = name;
      this.origin = origin;
      this.params = params;
      this.sentAt = sentAt;
      this.receivedAt = receivedAt;
   }

   public static ScheduledMessage fromMessage(ExperimentInfo info) {
      String name = info.name;
      String origin = info.origin;
      Bundle bundle = info.params.toBundle();
      return new ScheduledMessage(info.startTime, info.endTime, bundle, name, origin);
   }

   public final ExperimentInfo toMessage() {
      // The bundle is copied so the returned ExperimentInfo does not share this object's mappings.
      Bundle bundle = new Bundle(this.params);
      ParamsContainer container = new ParamsContainer(bundle);
      return new ExperimentInfo(this.name, container, this.origin, this.sentAt, this.receivedAt);
   }

   @Override
   public final String toString() {
      String paramsText = this.params.toString();
      String origin = this.origin;
      String name = this.name;
      // The capacity counts the literals: 13 for "origin=" plus ",name=", and 8 for ",params=".
      // String.valueOf turns a null name or origin into "null". The result reads origin=...,
      // name=..., then params= followed by the bundle text.
      StringBuilder builder = new StringBuilder(paramsText.length() + String.valueOf(origin).length() + 13 + String.valueOf(name).length() + 8);
      StringUtils.appendAll(builder, "origin=", origin, ",name=", name);
      return StringUtils.appendAndBuild(",params=", paramsText, builder);
   }
}
