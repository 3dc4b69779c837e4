/*
 * Builds up per-filter results for one audience and turns them into an AudienceResult message.
 * recordEvent folds each filter evaluation into two bit sets and two maps keyed by filter id.
 * buildProto then snapshots all four, together with any earlier data, into FilterResultData. A
 * tracker either restores earlier state through the long constructor, which marks it not
 * clearable, or starts empty through the short one, which marks it clearable.
 */
package com.melsavik.ui;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;

public final class ActivityTimeTracker {
  public final ComponentHolder owner;
  public final String key;
  public final boolean clearable;

  public final BitSet visibleBits;
  public final BitSet enabledBits;
  public final PositionHolder timestamps;
  public final PositionHolder eventTimes;

  public FilterResultData info;

  /**
   * Restores a tracker from stored state; the incoming eventTimes map holds one Long per filter
   * id, while this tracker keeps a list per id.
   */
  public ActivityTimeTracker(
      ComponentHolder owner,
      String key,
      FilterResultData info,
      BitSet visibleBits,
      BitSet enabledBits,
      PositionHolder timestamps,
      PositionHolder eventTimes) {
    this.owner = owner;
    this.key = key;
    this.visibleBits = visibleBits;
    this.enabledBits = enabledBits;
    this.timestamps = timestamps;
    this.eventTimes = new PositionHolder(0);

    // Each single stored time becomes a one-element list.
    for (Integer itKey : (Iterable<Integer>) eventTimes.keySet()) {
      ArrayList eventTimesList = new ArrayList<>();
      eventTimesList.add((Long) eventTimes.get(itKey));
      this.eventTimes.put(itKey, eventTimesList);
    }

    this.clearable = false;
    this.info = info;
  }

  /**
   * Starts a tracker with no earlier state, so info stays null and buildProto sends no previous
   * data.
   */
  public ActivityTimeTracker(ComponentHolder owner, String key) {
    this.owner = owner;
    this.key = key;
    this.clearable = true;
    this.visibleBits = new BitSet();
    this.enabledBits = new BitSet();
    this.timestamps = new PositionHolder(0);
    this.eventTimes = new PositionHolder(0);
  }

  /**
   * The filter id comes from an EventFilter when kind is 0 and from a PropertyFilter otherwise. A
   * non-null enabled flag always sets the bit to true, whatever its value, while visible copies
   * the Boolean it carries.
   */
  public final void recordEvent(FilterEvaluation event) {
    int filterId;
    switch (event.kind) {
      case 0:
        filterId = ((EventFilter) event.filter).getId();
        break;
      default:
        filterId = ((PropertyFilter) event.filter).getId();
        break;
    }
    if (event.enabled != null) {
      this.enabledBits.set(filterId, true);
    }

    Boolean visible = event.visible;
    if (visible != null) {
      this.visibleBits.set(filterId, visible.booleanValue());
    }

    // Milliseconds are cut to whole seconds and only the largest value is kept; with 1700 stored,
    // an event at 1,700,500 ms gives 1700, which is not greater, so nothing changes.
    if (event.timestamp != null) {
      Integer timestampKey = filterId;
      PositionHolder timestamps = this.timestamps;
      Long previous = (Long) timestamps.get(timestampKey);
      long seconds = event.timestamp / 1000L;
      if (previous == null || seconds > previous) {
        timestamps.put(timestampKey, seconds);
      }
    }

    if (event.eventTime != null) {
      Integer timesKey = filterId;
      PositionHolder eventTimes = this.eventTimes;
      List times = (List) eventTimes.get(timesKey);
      if (times == null) {
        times = new ArrayList<>();
        eventTimes.put(timesKey, times);
      }

      // Non-zero kinds keep only their newest time, so the list is emptied first; kind 0 keeps
      // appending unless the feature check below clears it.
      boolean replaceTimes = true;
      switch (event.kind) {
        case 0:
          replaceTimes = false;
          break;
        default:
          break;
      }
      if (replaceTimes) {
        times.clear();
      }

      DedupeFeature.load();
      BackendWrapper backend = (BackendWrapper) this.owner.component;
      if (backend.settings.isEnabled(this.key, FeatureFlags.EVENT_TIME_DEDUPE)) {
        boolean replacesPrevious = false;
        switch (event.kind) {
          case 0:
            replacesPrevious = ((EventFilter) event.filter).replacesPrevious();
            break;
          default:
            break;
        }
        if (replacesPrevious) {
          times.clear();
        }
      }

      // With dedupe on, a second already present is skipped: a list of [5] and an event at 5999 ms
      // stays [5]. With dedupe off, the same event gives [5, 5].
      DedupeFeature.load();
      boolean dedupe = backend.settings.isEnabled(this.key, FeatureFlags.EVENT_TIME_DEDUPE);
      Long eventTime = event.eventTime;
      if (dedupe) {
        Long seconds = eventTime / 1000L;
        if (!times.contains(seconds)) {
          times.add(seconds);
          return;
        }
      } else {
        times.add(Long.valueOf(eventTime.longValue() / 1000L));
      }
    }
  }

  /**
   * position becomes the audience id. Each setter is preceded by copyOnWrite, which the
   * protobuf-lite builder needs so that the instance it mutates is its own.
   */
  public final AudienceResult buildProto(int position) {
    BaseFrameWriter resultBuilder = AudienceResult.newBuilder();
    resultBuilder.copyOnWrite();
    ((AudienceResult) resultBuilder.instance).setAudienceId(position);
    resultBuilder.copyOnWrite();
    ((AudienceResult) resultBuilder.instance).setNewAudience(this.clearable);
    FilterResultData info = this.info;
    if (info != null) {
      resultBuilder.copyOnWrite();
      ((AudienceResult) resultBuilder.instance).setPreviousData(info);
    }

    BaseFrameWriter dataBuilder = FilterResultData.newBuilder();
    ArrayList visibleList = BitSetUtils.toLongList(this.visibleBits);
    dataBuilder.copyOnWrite();
    ((FilterResultData) dataBuilder.instance).setVisibleBits(visibleList);
    ArrayList enabledList = BitSetUtils.toLongList(this.enabledBits);
    dataBuilder.copyOnWrite();
    ((FilterResultData) dataBuilder.instance).setEnabledBits(enabledList);
    PositionHolder timestamps = this.timestamps;
    ArrayList timestampList = new ArrayList<>(timestamps.size);
    // Entries whose stored value is null are skipped, so the output list can be shorter than the
    // map.
    for (Integer timestampKey : (Iterable<Integer>) timestamps.keySet()) {
      int index = timestampKey;
      Long timestamp = (Long) timestamps.get(timestampKey);
      if (timestamp != null) {
        BaseFrameWriter entryBuilder = IndexedTimestamp.newBuilder();
        entryBuilder.copyOnWrite();
        ((IndexedTimestamp) entryBuilder.instance).setIndex(index);
        long value = timestamp;
        entryBuilder.copyOnWrite();
        ((IndexedTimestamp) entryBuilder.instance).setTimestamp(value);
        timestampList.add((IndexedTimestamp) entryBuilder.build());
      }
    }

    dataBuilder.copyOnWrite();
    ((FilterResultData) dataBuilder.instance).setTimestamps(timestampList);
    PositionHolder eventTimes = this.eventTimes;
    List eventTimeList;
    if (eventTimes == null) {
      eventTimeList = Collections.EMPTY_LIST;
    } else {
      ArrayList timeLists = new ArrayList<>(eventTimes.size);
      for (Integer timesKey : (Iterable<Integer>) eventTimes.keySet()) {
        BaseFrameWriter listBuilder = IndexedTimeList.newBuilder();
        int index = timesKey;
        listBuilder.copyOnWrite();
        ((IndexedTimeList) listBuilder.instance).setIndex(index);
        // Sorting happens in place on the stored list, so after this call the tracker's own lists
        // stay in ascending order.
        List times = (List) eventTimes.get(timesKey);
        if (times != null) {
          Collections.sort(times);
          listBuilder.copyOnWrite();
          ((IndexedTimeList) listBuilder.instance).setTimes(times);
        }
        timeLists.add((IndexedTimeList) listBuilder.build());
      }

      eventTimeList = timeLists;
    }

    dataBuilder.copyOnWrite();
    ((FilterResultData) dataBuilder.instance).setEventTimes(eventTimeList);
    resultBuilder.copyOnWrite();
    ((AudienceResult) resultBuilder.instance).setCurrentData((FilterResultData) dataBuilder.build());
    return (AudienceResult) resultBuilder.build();
  }
}
