/*
 * Vets and runs short arithmetic formulas and if/else conditions through Rhino. isWithinLimits
 * tokenizes text against one of the two whitelist patterns. evaluateFormula enters a Rhino context
 * from the shared factory and lazily builds one shared safe standard-object scope under
 * double-checked locking. It then evaluates each call in its own child scope.
 */
package com.melsavik.ui;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public abstract class FormulaScripting {
  public static final Pattern formulaPattern = Pattern.compile("\\s+|(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][+-]?\\d+)?|(?:null|Infinity|NaN)(?![\\w$])|<=|>=|==|[-+*/()<>=]");
  /**
   * Same tokens as formulaPattern, plus the if and else keywords and curly braces.
   */
  public static final Pattern conditionPattern = Pattern.compile("\\s+|(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][+-]?\\d+)?|(?:null|Infinity|NaN)(?![\\w$])|<=|>=|==|[-+*/()<>=]|(?:if|else)(?![\\w$])|[{}]");
  public static final RhinoContextFactory contextFactory = new RhinoContextFactory();
  /**
   * volatile so that a scope published inside the synchronized block is fully visible to threads
   * that read it without the lock.
   */
  public static volatile ScriptableObject sharedScope;

  // Accepts the code only if it consists entirely of allowed tokens, with at most
  // 5000 tokens and a bracket nesting depth of at most 100.
  public static boolean isWithinLimits(String code, Pattern pattern) {
    Matcher matcher = pattern.matcher(code);
    int length = code.length();
    int tokens = 0;
    int depth = 0;
    int pos = 0;
    // Whitespace counts as a token, so "1 + 2" gives five tokens (1, space, +, space, 2).
    // lookingAt anchors at pos, so any character that no alternative matches rejects the whole
    // text.
    while (pos < length) {
      matcher.region(pos, length);
      if (!matcher.lookingAt() || ++tokens > 5000) {
        return false;
      }
      String token = matcher.group();
      if (token.equals("(") || token.equals("{")) {
        if (++depth > 100) {
          return false;
        }
      } else if (token.equals(")") || token.equals("}")) {
        depth--;
      }
      pos = matcher.end();
    }
    return true;
  }

  public static Object evaluateFormula(String code) {
    Context ctx = contextFactory.enterContext();
    try {
      // enterContext returns the context already active on this thread, if there is one, and that
      // context is refused unless it is a ScriptContext.
      if (!(ctx instanceof ScriptContext)) {
        throw new IllegalStateException("A non-sandboxed Rhino context is already active on this thread");
      }
      ScriptableObject scope = sharedScope;
      if (scope == null) {
        synchronized (FormulaScripting.class) {
          scope = sharedScope;
          if (scope == null) {
            // Passing true seals the standard objects, so scripts cannot alter this scope that
            // every evaluation shares.
            scope = ctx.initSafeStandardObjects(null, true);
            sharedScope = scope;
          }
        }
      }
      // Each evaluation gets its own scope on top of the shared standard objects.
      Scriptable childScope = ctx.newObject(scope);
      childScope.setPrototype(scope);
      // With no parent the child is a top-level scope. Unresolved names fall back to the shared
      // scope through the prototype, while new globals stay in the child.
      childScope.setParentScope(null);
      return ctx.evaluateString(childScope, code, "FormulaCondition", 1, null);
    } finally {
      // Pairs with enterContext even when evaluation throws.
      Context.exit();
    }
  }
}
