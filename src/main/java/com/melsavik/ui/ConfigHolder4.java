/*
 * Builds one ConfigOptions object when the class is initialized and exposes it as config. It sets
 * an event logger with both values at 0, a limit of 100, the disabled flag, an empty item list,
 * null for all the numbered options, a new mark-type binding and a single-thread scheduled
 * executor.
 */
package com.melsavik.ui;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public abstract class ConfigHolder4
{
  public static final ConfigOptions config;

  static {
    ConfigOptions builder = new ConfigOptions();

    EventLogger logger = new EventLogger();
    logger.firstValue = 0;
    logger.secondValue = 0;
    builder.eventLogger = logger;

    builder.limit = 100;
    builder.firstOption = null;
    builder.enabled = false;
    builder.items = new ArrayList<>();
    builder.secondOption = null;
    builder.thirdOption = null;
    builder.fourthOption = null;
    builder.fifthOption = null;
    builder.sixthOption = null;
    builder.seventhOption = null;
    builder.eighthOption = null;
    builder.ninthOption = null;
    builder.tenthOption = null;
    builder.eleventhOption = null;
    builder.twelfthOption = null;
    builder.thirteenthOption = null;
    builder.fourteenthOption = null;
    builder.fifteenthOption = null;
    builder.sixteenthOption = null;
    builder.seventeenthOption = null;
    builder.eighteenthOption = null;
    builder.nineteenthOption = null;
    builder.markTypes = new MarkTypeListBinding();
    // One worker thread runs all scheduled tasks in order; it is created at class load and is
    // never shut down here.
    builder.scheduler = Executors.newSingleThreadScheduledExecutor();
    // The field is set only after all options are filled, and Java class initialization makes the
    // finished object visible to any thread that reads config.
    config = builder;
  }
}
