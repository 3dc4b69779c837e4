/*
 * Plays several unrelated roles through three untyped slots, whose meaning depends on the
 * constructor that filled them. As a tokenizer it reads a variable set, a function map and an
 * operator map from the slots, turns an expression into a token list and checks bracket balance.
 * As a provider it builds a new job scheduler from three nested providers on each get. As an
 * authentication callback it may store an ID token, then runs a Callable and routes its failures
 * to a result callback. It also assigns group owners recursively and, for two typeTag values,
 * prints a linked element chain.
 */
package com.melsavik.ui;

import android.accounts.Account;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.StrictMode;

import com.melsavik.connector.EntityConnector;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.UserBasic;
import com.melsavik.model.Group;
import com.melsavik.synchronization.SyncClient;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.AuthenticationResult;
import com.microsoft.identity.client.MsalException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.regex.Pattern;

import retrofit.RetrofitError;

/**
 * After construction, typeTag is read only by toString. Each method casts the slots to its own
 * role's types, so a slot holding another role's object fails with ClassCastException.
 */
public final class SyncContext implements javax.inject.Provider, AuthenticationCallback {
    public static SyncContext instance;
    // Selects which of the merged roles this instance plays.
    public final byte typeTag;
    /**
     * Variable set, Context provider, Callable run by the auth callbacks, or the printed name,
     * depending on the role.
     */
    public Object primary;
    /**
     * Function map, EventStore provider, result callback, EntityConnector, or element list head.
     */
    public Object secondary;
    /**
     * Operator map, SchedulerConfig provider, LoginHandler, default preferences, or the same node
     * as secondary.
     */
    public Object tertiary;

        /**
         * Handles the group at index, then recurses with index + 1, so the call depth grows with
         * the list size. The get runs before the try, so an empty list or an out-of-range index
         * throws IndexOutOfBoundsException to the caller instead of reaching the callback. For
         * three groups starting at 0, calls run for 0, 1 and 2, and the call for 2 sees nextIndex
         * 3 equal to the size and calls onComplete.
         */
        public void assignGroupUsers(ArrayList<Group> list, int index, final MigrationCallback callback) {
            final Group group = list.get(index);
            final int nextIndex = index + 1;

            try {
                // tryFind yields the first user the predicate accepts, or absent. The owner GUID
                // is set and the group saved only when a user is present; otherwise the group
                // stays as it is.
                com.google.common.base.Optional optionalUser = com.google.common.collect.Iterables.tryFind(((EntityConnector) secondary).getGroupUsers(group.getGuid()), new GroupPredicate((byte) 2));
                if (optionalUser.isPresent()) {
                    group.setOwnerGuid(((UserBasic) optionalUser.get()).getGuid());
                    group.save();
                }

                if (nextIndex == list.size()) {
                    callback.onComplete();
                    return;
                }
                assignGroupUsers(list, nextIndex, callback);
            }  catch (RetrofitError error) {
                // A 403 skips just this group and the walk continues. A RetrofitError with no
                // response or another status stops the walk, so later groups are never visited.
                if (error.getResponse() != null && error.getResponse().getStatus() == 403) {
                    if (nextIndex == list.size()) {
                        callback.onComplete();
                    } else {
                        assignGroupUsers(list, nextIndex, callback);
                    }
                } else {
                    callback.onError(error);
                }
            } catch(Exception ex) {
                // Any other exception, including one from group.save, also ends the walk.
                callback.onError(ex);
            }
        }

    /**
     * Scans left to right, skips spaces and picks the token kind from the current character. Each
     * branch that reads several characters leaves pos on its last one, so the loop's pos++ lands
     * on the first unread character. secondary and tertiary must be non-null maps; primary may be
     * null. With x a variable and + an operator, "x + 2.5" gives a VariableToken, an
     * ArithmeticToken and a NumberToken.
     */
    public ArrayList parseExpression(String expression) throws SchedulingException, ExpressionException {
        Map functions = (Map) this.secondary;
        Map operators = (Map) this.tertiary;
        ArrayList tokens = new ArrayList<>();
        char[] chars = expression.toCharArray();
        int curlyDepth = 0;
        int parenDepth = 0;
        int squareDepth = 0;
        for (int pos = 0; pos < chars.length; pos++) {
            char c = chars[pos];
            if (c != ' ') {
                TreeNode2 token;
                if (Character.isDigit(c)) {
                    StringBuilder sb = new StringBuilder(1);
                    sb.append(c);
                    int offset = 1;
                    // Reads digits and dots, one e or E, and a sign only right after it. For
                    // "1.5e-3*2" it collects "1.5e-3" and stops at '*', which is tokenized next.
                    boolean afterExponent = false;
                    boolean hasExponent = false;
                    while (pos + offset < chars.length) {
                        char next = chars[pos + offset];
                        if (Character.isDigit(next) || next == '.') {
                            sb.append(next);
                            afterExponent = false;
                        } else if (next == 'e' || next == 'E') {
                            if (hasExponent) {
                                // A second separator, as in "1e2e3", fails the whole parse instead
                                // of ending the number.
                                throw new ExpressionException("Number can have only one notation separator 'e/E'");
                            }
                            sb.append(next);
                            afterExponent = true;
                            hasExponent = true;
                        } else {
                            // A sign is only accepted directly after the exponent separator.
                            if (!afterExponent || next != '-' && next != '+') {
                                break;
                            }
                            sb.append(next);
                            afterExponent = false;
                        }
                        offset++;
                    }
                    // offset counts the characters consumed, including c. For "1.5e-3" at pos 0,
                    // offset ends at 6 and pos becomes 5.
                    pos += offset - 1;
                    token = new NumberToken(sb.toString());
                } else if (Character.isLetter(c) || c == '_') {
                    StringBuilder sb = new StringBuilder();
                    sb.append(c);
                    int offset = 1;
                    // Identifiers start with a letter or underscore and continue over letters,
                    // digits and underscores.
                    while (pos + offset < chars.length
                            && (Character.isLetter(chars[pos + offset]) || Character.isDigit(chars[pos + offset]) || chars[pos + offset] == '_')) {
                        sb.append(chars[pos + offset]);
                        offset++;
                    }
                    String name = sb.toString();
                    Set variables = (Set) this.primary;
                    boolean isVariable = false;
                    // Variables are checked before functions, so a name in both becomes a
                    // VariableToken. With a null variable set, every name must be a function.
                    if (variables != null) {
                        for (Object variable : variables) {
                            if (name.equals((String) variable)) {
                                isVariable = true;
                                break;
                            }
                        }
                    }
                    if (isVariable) {
                        pos += offset - 1;
                        token = new VariableToken(name);
                    } else {
                        if (!functions.containsKey(name)) {
                            // pos has not advanced yet, so pos + 1 is the one-based position of
                            // the name's first character.
                            throw new ExpressionException(expression, pos + 1, c);
                        }
                        pos += offset - 1;
                        token = new FunctionToken(name, (FormulaFunction) functions.get(name));
                    }
                } else if (c == ',') {
                    // A comma becomes a flusher token and changes no depth.
                    token = new ReversePolishFlusher(",");
                } else if (isOperatorChar(c)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(c);
                    int offset = 1;
                    // Extends the operator while some known operator starts with the longer text.
                    extend:
                    while (pos + offset < chars.length && isOperatorChar(chars[pos + offset])) {
                        String candidate = new StringBuilder(sb.toString()).append(chars[pos + offset]).toString();
                        for (String key : (Set<String>) operators.keySet()) {
                            // With operators "<" and "<=", the input "<=3" starts at "<", extends
                            // to "<=" because a key starts with it, and stops at '3'.
                            if (key.startsWith(candidate)) {
                                sb.append(chars[pos + offset]);
                                offset++;
                                continue extend;
                            }
                        }
                        break;
                    }
                    String symbol = sb.toString();
                    // Extension needs only a key that starts with the text, so the result may not
                    // be a key itself. With operators "<=" and "+", the input "<+" stops at "<"
                    // and throws here.
                    if (!operators.containsKey(symbol)) {
                        throw new ExpressionException(expression, pos + 1, c);
                    }
                    pos += offset - 1;
                    ArithmeticToken operatorToken = new ArithmeticToken(symbol);
                    operatorToken.operatorInfo = (OperatorInfo) operators.get(symbol);
                    token = operatorToken;
                } else if (c == '(') {
                    // Opening brackets add one to the depth of their own kind and closing ones
                    // subtract one, so each kind is balanced separately.
                    parenDepth++;
                    token = new BracketToken(String.valueOf(c));
                } else if (c == '{') {
                    curlyDepth++;
                    token = new BracketToken(String.valueOf(c));
                } else if (c == '[') {
                    squareDepth++;
                    token = new BracketToken(String.valueOf(c));
                } else if (c == ')') {
                    parenDepth--;
                    token = new BracketToken(String.valueOf(c));
                } else if (c == '}') {
                    curlyDepth--;
                    token = new BracketToken(String.valueOf(c));
                } else {
                    // Any remaining character, such as '#', is rejected with its one-based
                    // position.
                    if (c != ']') {
                        throw new ExpressionException(expression, pos + 1, c);
                    }
                    squareDepth--;
                    token = new BracketToken(String.valueOf(c));
                }
                tokens.add(token);
            }
        }
        if (curlyDepth == 0 && parenDepth == 0 && squareDepth == 0) {
            return tokens;
        }
        // Depths are reported as absolute values joined by " and ". For "{a" the message is: There
        // are 1 unmatched curly brackets in expression '{a'. A stray closer, as in "a}", also
        // reports 1.
        StringBuilder sb6 = new StringBuilder("There are ");
        boolean first = true;
        if (parenDepth != 0) {
            sb6.append(Math.abs(parenDepth) + " unmatched parantheses ");
            first = false;
        }
        if (curlyDepth != 0) {
            if (!first) {
                sb6.append(" and ");
            }
            sb6.append(Math.abs(curlyDepth) + " unmatched curly brackets ");
            first = false;
        }
        if (squareDepth != 0) {
            if (!first) {
                sb6.append(" and ");
            }
            sb6.append(Math.abs(squareDepth) + " unmatched square brackets ");
        }
        String message = sb6.append("in expression '" + expression + "'").toString();
        throw new ExpressionException(message);
    }

    /**
     * Returns on the first operator key that contains c. With the key "<=", both '<' and '=' count
     * as operator characters.
     */
    public boolean isOperatorChar(char c) {
        for (String str : (Set<String>) ((Map) this.tertiary).keySet()) {
            if (str.indexOf(c) != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each call asks all three nested providers again and returns a new scheduler. primary,
     * secondary and tertiary must provide a Context, an EventStore and a SchedulerConfig, in that
     * order.
     */
    @Override
    public Object get() {
        Context context = (Context) ((javax.inject.Provider) this.primary).get();
        com.google.android.datatransport.runtime.scheduling.persistence.EventStore eventStore = (com.google.android.datatransport.runtime.scheduling.persistence.EventStore) ((javax.inject.Provider) this.secondary).get();
        com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig config = (com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig) ((javax.inject.Provider) this.tertiary).get();
        return new com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler(context, eventStore, config);
    }

    /**
     * Cancel, error and success all end by running the primary action when present. A
     * RetrofitError goes to onRetrofitError and any other exception to onException; without a
     * callback, errors are only printed.
     */
    @Override
    public void onCancel() {
        ResultCallback3 callback = (ResultCallback3) this.secondary;
        try {
            Callable action = (Callable) this.primary;
            if (action != null) {
                // The Callable's result is discarded; only its exceptions matter.
                action.call();
                return;
            }
        } catch (RetrofitError e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onRetrofitError(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onException(e);
            }
        }
    }

    /**
     * The MsalException is neither printed nor passed on, so an authentication error follows the
     * same path as cancel.
     */
    @Override
    public void onError(MsalException exception) {
        ResultCallback3 callback = (ResultCallback3) this.secondary;
        try {
            Callable action = (Callable) this.primary;
            if (action != null) {
                action.call();
                return;
            }
        } catch (RetrofitError e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onRetrofitError(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onException(e);
            }
        }
    }

    @Override
    public void onSuccess(AuthenticationResult authenticationResult) {
        ResultCallback3 callback = (ResultCallback3) this.secondary;
        LoginHandler loginHandler = (LoginHandler) this.tertiary;
        // The ID token, with "1" appended, is stored under loginSocialAccountIdToken only when the
        // account manager is set, the user is logged in and an account exists. Otherwise nothing
        // is stored, and primary still runs.
        if (authenticationResult != null) {
            AppFlags accountHelper = loginHandler.accountHelper;
            String idToken = authenticationResult.getIdToken() + "1";
            if (accountHelper.accountManager != null && accountHelper.isLoggedIn()) {
                Account account = accountHelper.getAccount();
                if (account != null) {
                    accountHelper.accountManager.setUserData(account, "loginSocialAccountIdToken", idToken);
                }
            }
        } else {
            // With a null result this only throws NullPointerException if tertiary is null, before
            // primary runs.
            loginHandler.getClass();
        }
        try {
            Callable action = (Callable) this.primary;
            if (action != null) {
                action.call();
                return;
            }
        } catch (RetrofitError e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onRetrofitError(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onException(e);
            }
        }
    }

    /**
     * Tags 0 and 9 print the name from primary followed by the element values, as name{a, b};
     * every other tag uses the default Object text.
     */
    @Override
    public String toString() {
        byte typeTag = this.typeTag;
        String separator = "";
        switch (typeTag) {
            case 0: {
                StringBuilder sb = new StringBuilder(32);
                sb.append((String) this.primary);
                sb.append('{');
                // The head node is skipped; printing starts at its next.
                Element next = (Element) ((Element) this.secondary).next;
                while (next != null) {
                    Object key = next.value;
                    sb.append(separator);
                    if (key != null && key.getClass().isArray()) {
                        // Wrapping the value in a one-element array lets deepToString print nested
                        // contents, and the outer brackets are then cut off. An int array of 2 and
                        // 3 gives [[2, 3]], which is appended as [2, 3].
                        String arrays = Arrays.deepToString(new Object[] {key});
                        sb.append(arrays, 1, arrays.length() - 1);
                    } else {
                        sb.append(key);
                    }
                    next = (Element) next.next;
                    // The separator is set only after the first value, so the output has no
                    // leading comma.
                    separator = ", ";
                }
                return sb.append('}').toString();
            }
            case 9: {
                StringBuilder sb = new StringBuilder(32);
                sb.append((String) this.primary);
                sb.append('{');
                Element next = (Element) ((Element) this.secondary).next;
                while (next != null) {
                    Object key = next.value;
                    sb.append(separator);
                    if (key != null && key.getClass().isArray()) {
                        String arrays = Arrays.deepToString(new Object[] {key});
                        sb.append(arrays, 1, arrays.length() - 1);
                    } else {
                        sb.append(key);
                    }
                    next = (Element) next.next;
                    separator = ", ";
                }
                return sb.append('}').toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Argument order differs from field order: task goes to primary, errorHandler to secondary and
     * obj to tertiary; the boolean is ignored. The auth callbacks run primary as a Callable,
     * report to secondary and read a LoginHandler from tertiary.
     */
    public SyncContext(Object obj, Object task, Object errorHandler, byte typeTag, boolean unused) {
        this.typeTag = typeTag;
        this.tertiary = obj;
        this.primary = task;
        this.secondary = errorHandler;
    }

    /**
     * name lands in primary and target in secondary, where toString reads the name and the element
     * head.
     */
    public SyncContext(Object target, String name, Object extra, byte typeTag) {
        this.typeTag = typeTag;
        this.secondary = target;
        this.primary = name;
        this.tertiary = extra;
    }

    /**
     * Stores the values in order, the layout get and parseExpression read.
     */
    public SyncContext(Object first, Object second, Object third, byte typeTag) {
        this.typeTag = typeTag;
        this.primary = first;
        this.secondary = second;
        this.tertiary = third;
    }

    /**
     * tertiary is the default preferences, where the 4.6 migration flag is kept.
     */
    public SyncContext(Context context) {
        // Tag 1 falls to the default toString; primary holds the Context and secondary the
        // SyncClient instance.
        this.typeTag = 1;
        this.primary = context;
        Object lock = SyncClient.LOCK;
        this.secondary = SyncClient.getInstance();
        this.tertiary = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Tag 9 uses an Element head of kind 5 and any other tag one of kind 21. secondary and tertiary
     * start as that same node, and toString walks from secondary.next.
     */
    public SyncContext(String name, byte typeTag) {
        this.typeTag = typeTag;
        switch (typeTag) {
            case 9:
                // The chained assignment makes both fields refer to one node. If its next is null,
                // toString prints name{}.
                this.tertiary = this.secondary = new Element((byte) 5, false);
                this.primary = name;
                return;
            default:
                this.tertiary = this.secondary = new Element((byte) 21, false);
                this.primary = name;
                return;
        }
    }
}
