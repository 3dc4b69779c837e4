/*
 * Handles an uncaught exception by building a crash report from its stack trace, but only when
 * crash consent is granted and crash reporting is enabled in the module's config. Each stack-trace
 * line is truncated on its own against the configured line limit, and the lines are rejoined
 * before the report is created and passed to processCrash. Afterwards the exception goes on to the
 * wrapped handler, if one was given.
 */
package com.melsavik.ui;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final CrashReporterModule crashReporter;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(CrashReporterModule crashReporter, Thread.UncaughtExceptionHandler defaultHandler) {
       this.crashReporter = crashReporter;
       this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        CrashReporterModule module = crashReporter;
        EventLogger logger = module.logger;

        EventLogger.log("[ModuleCrash] Uncaught crash handler triggered");
        if (module.consentProvider.isGranted("crashes") && module.crashConfig.reportCrashes) {
            StringWriter _errors = new StringWriter();
            th.printStackTrace(new PrintWriter(_errors));
            String errors = _errors.toString();
            int maxStackTracelMultiplier = ((Integer) module.core.config.stackTraceLineLimit.value).intValue();

            StringBuilder trimmedErrors = new StringBuilder(errors.length());
            // Lines go through TextLimits.truncate one at a time and are rejoined with newlines,
            // so the number of lines stays the same and only each line's content is affected.
            String[] lines = errors.split("\n");
            int index = 0;
            while (index < lines.length) {
                String line = TextLimits.truncate(maxStackTracelMultiplier, logger, lines[index], "[ModuleCrash] prepareStackTrace");
                if (index != 0) {
                    trimmedErrors.append('\n');
                }
                trimmedErrors.append(line);
                index++;
            }

            CrashReport crashReport = module.createCrashReport(trimmedErrors.toString(), false);

            EventLogger.log("[ModuleCrash] Calling crashFilterCheck");
            module.processCrash(crashReport, false);
        }

        // Runs whether or not a report was made, so the wrapped handler still sees the crash.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, th);
        }
    }
}
