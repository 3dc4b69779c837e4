/*
 * Implements a script "log" function. It evaluates its arguments in the caller's scope, turns them
 * into a level, a message and up to three extra strings, and passes them to the host's logger with
 * the timestamp and truncate flags fixed at construction. It always returns the undefined value.
 */
package com.melsavik.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogFunction extends ScriptFunction {
   public final boolean showTimestamp;
   public final LogHost host;
   public final boolean truncate;

   public LogFunction(LogHost host, boolean showTimestamp, boolean truncate) {
      super("log");
      this.host = host;
      this.showTimestamp = showTimestamp;
      this.truncate = truncate;
   }

   @Override
   public final ScriptValue call(CheckableItemBinding scope, List args) {
      Preconditions.checkMinArgs("log", 1, args);
      int size = args.size();
      UndefinedValue result = ScriptValue.UNDEFINED;
      LogHost host = this.host;
      // With a single argument, that argument is the message and level 3 is used, the same level
      // as the fallback in the mapping below.
      if (size == 1) {
         ScriptValue initial = (ScriptValue)args.get(0);
         String message = ((AnalyticsHolder)scope.analytics).evaluate(scope, initial).asString();
         List emptyArgs = Collections.emptyList();
         ((ParamsHolder)host.logger).log(3, message, emptyArgs, this.showTimestamp, this.truncate);
         return result;
      } else {
         ScriptValue initial = (ScriptValue)args.get(0);
         AnalyticsHolder evaluator = (AnalyticsHolder)scope.analytics;
         int levelIndex = Preconditions.toInt(evaluator.evaluate(scope, initial).asNumber());
         int level;

         // maps the script's level index to the logger's level code
         switch(levelIndex) {
            case 2:
               level = 4;
               break;
            case 3:
               level = 1;
               break;
            case 5:
               level = 5;
               break;
            case 6:
               level = 2;
               break;
            // Unlisted indices fall back to level 3. For example, log(6, msg) ends at level 2,
            // while log(4, msg) ends at level 3.
            default:
               level = 3;
               break;
         }

         String message = evaluator.evaluate(scope, (ScriptValue)args.get(1)).asString();
         if (args.size() == 2) {
            List emptyArgs = Collections.emptyList();
            ((ParamsHolder)host.logger).log(level, message, emptyArgs, this.showTimestamp, this.truncate);
            return result;
         } else {
            ArrayList extraArgs = new ArrayList();

            // Only argument positions 2 to 4 become extras; with seven arguments, positions 5 and
            // 6 are never evaluated.
            for(int index = 2; index < Math.min(args.size(), 5); ++index) {
               extraArgs.add(evaluator.evaluate(scope, (ScriptValue)args.get(index)).asString());
            }

            ((ParamsHolder)host.logger).log(level, message, extraArgs, this.showTimestamp, this.truncate);
            return result;
         }
      }
   }
}
