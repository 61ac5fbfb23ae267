/*
 * Implements, on Rhino, a small interpreter for a JSON-encoded script. The top-level run declares
 * globals (data, actions, counter, console2) and a set of functions, each a separate instance of
 * this class told apart by functionId. parse turns the JSON text into objects and passes them to
 * visit, which rewrites nodes that have a func field into calls or closures and copies plain
 * values into the shared data object. The closures built by checkcondition and createfunction
 * later run executor, which resolves values through handleVars against data and the call's args.
 * The top-level run must happen first so that the names these functions look up exist, and
 * setMessageId should run before parse because the failure report reads messageId.
 */
package in.meltanex.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.EvaluatorException;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.RegExpProxy;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Every JavaScript function of the script is an instance of this class. call and the metadata
 * getters switch on functionId to pick the body and the variable table, and the instance with id
 * 0, from the no-argument constructor, is the top-level script.
 */
public class meltanex_ui_old_parser extends NativeFunction
                                         implements Script
{
    /**
     * Compiled form of the {$name} placeholder pattern. initRegexes builds it once for the whole
     * class, and it is wrapped into a RegExp object for each handleVars instance.
     */
    private static Object placeholderRegex;
    /**
     * Guards placeholderRegex so that it is compiled only on the first initHandleVars call; it is
     * read and written under the class lock in initRegexes.
     */
    private static boolean regexInitDone;
    /**
     * Boxed length for the two-character "~$" prefix test in handleVars.
     */
    private static Integer two = new Integer(2);
    /**
     * Length of the "$args." prefix: for example, "$args.phone".substring(6) gives "phone".
     */
    private static Integer six = new Integer(6);
    /**
     * Set to the top-level script instance for every function created here. runScript sets it to
     * itself, and each closure copies its creator's value, so it always ends up at the top level.
     */
    private meltanex_ui_old_parser enclosing;
    /**
     * Set only for handleVars (id 4) by initHandleVars. Slot 0 holds this instance's RegExp, whose
     * lastIndex state persists between calls.
     */
    private Object[] regexes;
    /**
     * Selects the body in call and the answers of the variable-table getters: 0 top level, 1
     * setMessageId, 2 console2.log, 3 parse, 4 handleVars, 5 executor, 6 checkcondition, 7 its
     * closure, 8 createfunction, 9 its closure, 10 visit, 11 the closure returned for deferred
     * createfunction nodes.
     */
    private int functionId;

    // setMessageId(id)
    private static Object setMessageId(meltanex_ui_old_parser owner, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // The parent scope is the global scope, so bind searches for messageId from there and
        // setName stores id at that level. This makes messageId a global that the failure path of
        // parse reads.
        Scriptable globals = owner.getParentScope();
        // Padding turns a missing argument into undefined, so setMessageId() stores undefined
        // rather than failing on args[0].
        Object[] actualArgs = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args);
        Object id = actualArgs[0];
        ScriptRuntime.setName(ScriptRuntime.bind(context, globals, "messageId"), id, context, globals, "messageId");
        return Undefined.instance;
    }

    // Top-level script: declares the parser's globals and functions.
    private static Object runScript(meltanex_ui_old_parser owner, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // The scope passed to exec serves as the global scope. initScript declares the eleven
        // top-level names from getParamOrVarName before any of them is assigned.
        Scriptable globals = scope;
        ScriptRuntime.initScript(owner, thisObj, context, globals, false);
        Scriptable setMessageIdScope = ScriptRuntime.bind(context, globals, "setMessageId");
        // Each function object gets the global scope as its parent, so its name lookups (data,
        // console2, the other functions) resolve there when it is called, not when it is created.
        meltanex_ui_old_parser setMessageIdFunction = new meltanex_ui_old_parser(globals, context, 1);
        setMessageIdFunction.enclosing = owner;
        ScriptRuntime.setName(setMessageIdScope, setMessageIdFunction, context, globals, "setMessageId");
        // console2 is a fresh empty object whose only member is log, added below, so every
        // console2.log call in these functions ends in console2Log.
        ScriptRuntime.setName(ScriptRuntime.bind(context, globals, "console2"), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[] {  }, context, globals), context, globals, "console2");
        Object console2 = ScriptRuntime.name(context, globals, "console2");
        meltanex_ui_old_parser logFunction = new meltanex_ui_old_parser(globals, context, 2);
        logFunction.enclosing = owner;
        // setObjectProp returns the assigned value, so this log function becomes the script's
        // completion value returned at the end.
        Object logResult = ScriptRuntime.setObjectProp(console2, "log", logFunction, context);
        Scriptable parseScope = ScriptRuntime.bind(context, globals, "parse");
        meltanex_ui_old_parser parseFunction = new meltanex_ui_old_parser(globals, context, 3);
        parseFunction.enclosing = owner;
        ScriptRuntime.setName(parseScope, parseFunction, context, globals, "parse");
        // data starts empty on every top-level run. visit and executor write into it and
        // handleVars reads from it, so it carries values between the stages of one parsed script.
        ScriptRuntime.setName(ScriptRuntime.bind(context, globals, "data"), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[] {  }, context, globals), context, globals, "data");
        Scriptable handleVarsScope = ScriptRuntime.bind(context, globals, "handleVars");
        meltanex_ui_old_parser handleVarsFunction = new meltanex_ui_old_parser(globals, context, 4);
        handleVarsFunction.enclosing = owner;
        ScriptRuntime.setName(handleVarsScope, handleVarsFunction, context, globals, "handleVars");
        Scriptable executorScope = ScriptRuntime.bind(context, globals, "executor");
        meltanex_ui_old_parser executorFunction = new meltanex_ui_old_parser(globals, context, 5);
        executorFunction.enclosing = owner;
        ScriptRuntime.setName(executorScope, executorFunction, context, globals, "executor");
        Scriptable checkconditionScope = ScriptRuntime.bind(context, globals, "checkcondition");
        meltanex_ui_old_parser checkconditionFunction = new meltanex_ui_old_parser(globals, context, 6);
        checkconditionFunction.enclosing = owner;
        ScriptRuntime.setName(checkconditionScope, checkconditionFunction, context, globals, "checkcondition");
        Scriptable createfunctionScope = ScriptRuntime.bind(context, globals, "createfunction");
        meltanex_ui_old_parser createfunctionFunction = new meltanex_ui_old_parser(globals, context, 8);
        createfunctionFunction.enclosing = owner;
        ScriptRuntime.setName(createfunctionScope, createfunctionFunction, context, globals, "createfunction");
        // actions is built as new Array() through the global Array constructor. counter starts at
        // 0 and is stepped by each visit call.
        ScriptRuntime.setName(ScriptRuntime.bind(context, globals, "actions"), ScriptRuntime.newObject(ScriptRuntime.name(context, globals, "Array"), context, globals, ScriptRuntime.emptyArgs), context, globals, "actions");
        ScriptRuntime.setName(ScriptRuntime.bind(context, globals, "counter"), OptRuntime.zeroObj, context, globals, "counter");
        Scriptable visitScope = ScriptRuntime.bind(context, globals, "visit");
        meltanex_ui_old_parser visitFunction = new meltanex_ui_old_parser(globals, context, 10);
        visitFunction.enclosing = owner;
        ScriptRuntime.setName(visitScope, visitFunction, context, globals, "visit");
        return logResult;
    }

    // console2.log(m): does nothing
    private static Object console2Log(meltanex_ui_old_parser owner, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Ignores m and writes nothing, so each log line in parse, executor and visit has no
        // visible effect; the getParentScope call does not change the result.
        owner.getParentScope();
        return Undefined.instance;
    }

    // parse(d): parses the JSON script and visits it; reports a failure on errors
    private static Object parse(meltanex_ui_old_parser owner, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable globals = owner.getParentScope();
        // The activation holds d, obj and sendfunction (id 3's variable table), so the bind calls
        // below find obj and sendfunction there rather than in the global scope.
        Scriptable activation = ScriptRuntime.createFunctionActivation(owner, globals, args);
        ScriptRuntime.enterActivationFunction(context, activation);
        Object result;
        try {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "console2"), "log", context, activation), ScriptRuntime.lastStoredScriptable(context), "JSON.parse(d)", context, activation);
            try {
                // JSON.parse and visit both run inside this try, so malformed text and an error
                // thrown while visiting end in the same catch and get the same parse-error report.
                ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "obj"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "JSON"), "parse", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "d"), context, activation), context, activation, "obj");
                // visit fills data as a side effect and returns the rewritten tree, in which
                // instruction nodes have become closures or results.
                ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "sendfunction"), OptRuntime.callName(new Object[] { ScriptRuntime.name(context, activation, "obj") }, "visit", context, activation), context, activation, "sendfunction");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "console2"), "log", context, activation), ScriptRuntime.lastStoredScriptable(context), "++++++++++++++++++++++++++Parse complete, now executing ++++++++++++++++++++++++++++", context, activation);
                result = ScriptRuntime.name(context, activation, "sendfunction");
            } catch (JavaScriptException | EvaluatorException | EcmaError exception) {
                // The caught exception is bound as err in a new catch scope layered over the
                // activation, and the remaining names (console2, Ti, messageId) are looked up
                // through it.
                Scriptable catchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(exception, null, "err", context, activation), context, activation);
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, catchScope, "console2"), "log", context, catchScope), ScriptRuntime.lastStoredScriptable(context), "Jsonscript Parse Error", ScriptRuntime.name(context, catchScope, "err"), context, catchScope);
                // Two alert events go out through Ti.App.fireEvent: a fixed message, then one with
                // the error text appended.
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, catchScope, "Ti"), "App", context, catchScope), "fireEvent", context, catchScope), ScriptRuntime.lastStoredScriptable(context), "alert", ScriptRuntime.newObjectLiteral(new Object[] { "text" }, new Object[] { "JSON parse error. Please report this issue at http://sms-gateway.example/forum with the gateway name. " }, new int[] { 0 }, context, catchScope), context, catchScope);
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, catchScope, "Ti"), "App", context, catchScope), "fireEvent", context, catchScope), ScriptRuntime.lastStoredScriptable(context), "alert", ScriptRuntime.newObjectLiteral(new Object[] { "text" }, new Object[] { ScriptRuntime.add("Error:", ScriptRuntime.name(context, catchScope, "err")) }, new int[] { 0 }, context, catchScope), context, catchScope);
                // messageSent carries the global messageId, the status "send failure" and the
                // error text, so a listener can match the failure to its message. Reading
                // messageId needs setMessageId to have run.
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, catchScope, "Ti"), "App", context, catchScope), "fireEvent", context, catchScope), ScriptRuntime.lastStoredScriptable(context), "messageSent", ScriptRuntime.newObjectLiteral(new Object[] { "id", "status", "alertMessage" }, new Object[] { ScriptRuntime.name(context, catchScope, "messageId"), "send failure", ScriptRuntime.add("JSON parse error: ", ScriptRuntime.name(context, catchScope, "err")) }, new int[] { 0, 0, 0 }, context, catchScope), context, catchScope);
                // false marks the failure in place of the visited tree.
                result = Boolean.FALSE;
            }
        } finally {
            // Leaving the activation in finally keeps Rhino's activation stack balanced on both
            // the success path and the catch path.
            ScriptRuntime.exitActivationFunction(context);
        }
        return result;
    }

    // handleVars(o, args): resolves variables in a value
    private static Object handleVars(meltanex_ui_old_parser owner, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Works without an activation: o and args become Java locals, so the names in id 4's
        // variable table are not bound in any scope here.
        Scriptable globals = owner.getParentScope();
        // Missing arguments become undefined, and with args undefined every "$args." lookup yields
        // undefined.
        Object[] actualArgs = (args.length < 2 ? ScriptRuntime.padArguments(args, 2) : args);
        Object value = actualArgs[0];
        Object scriptArgs = actualArgs[1];
        // Dispatches by type. Objects are walked, and other non-strings such as numbers, booleans
        // and functions are returned unchanged. Strings split into three forms by prefix.
        if (!ScriptRuntime.eq(ScriptRuntime.typeof(value), "string")) {
            if (ScriptRuntime.eq(ScriptRuntime.typeof(value), "object")) {
                // Each enumerable key is replaced in place by its resolved value. The recursive
                // call passes only the element, so args is undefined inside it. For example,
                // {to:"$num"} with data["$num"]="555" becomes {to:"555"}.
                Object ids = ScriptRuntime.enumInit(value, context, 0);
                while (ScriptRuntime.toBoolean(ScriptRuntime.enumNext(ids))) {
                    Object key = ScriptRuntime.enumId(ids, context);
                    ScriptRuntime.setObjectElem(value, key, OptRuntime.callName(new Object[] { ScriptRuntime.getObjectElem(value, key, context, globals) }, "handleVars", context, globals), context);
                }
            }
        } else if (!ScriptRuntime.eq(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(value, "substr", context, globals), ScriptRuntime.lastStoredScriptable(context), OptRuntime.zeroObj, two, context, globals), "~$")) {
            if (!ScriptRuntime.eq(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(value, "substring", context, globals), ScriptRuntime.lastStoredScriptable(context), OptRuntime.zeroObj, OptRuntime.oneObj, context, globals), "$")) {
                // Replace every {$name} placeholder with the value of $name
                Object regex = owner.regexes[0];
                // Matches are collected first and replaced afterwards, because the global RegExp
                // keeps its lastIndex between exec calls. exec returns null after the last match,
                // which resets lastIndex to 0 for the recursive handleVars calls below and for the
                // next call.
                Scriptable matchList = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, globals);
                // matches is assigned through the global scope, not as a local, since handleVars
                // has no activation.
                while (ScriptRuntime.toBoolean(ScriptRuntime.setName(ScriptRuntime.bind(context, globals, "matches"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(regex, "exec", context, globals), ScriptRuntime.lastStoredScriptable(context), value, context, globals), context, globals, "matches"))) {
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(matchList, "push", context, globals), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectElem(ScriptRuntime.name(context, globals, "matches"), OptRuntime.oneObj, context, globals), context, globals);
                }
                // Each captured name is resolved as "$name", and its first {$name} occurrence is
                // replaced. A name that appears twice is captured twice, so both occurrences get
                // replaced. For example, "Hi {$u}" with data["$u"]="Ann" gives "Hi Ann", and an
                // unknown name inserts the text undefined.
                for (Double index = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(index, ScriptRuntime.getObjectProp(matchList, "length", context, globals)); index = OptRuntime.wrapDouble(ScriptRuntime.toNumber(index) + 1.0)) {
                    Object replacement = OptRuntime.callName(new Object[] { ScriptRuntime.add("$", ScriptRuntime.getObjectElem(matchList, index, context, globals)) }, "handleVars", context, globals);
                    value = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(value, "replace", context, globals), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add((Object) ScriptRuntime.add("{$", ScriptRuntime.getObjectElem(matchList, index, context, globals)), "}"), replacement, context, globals);
                }
                return value;
            }
            // "$name" looks up data, "$args.name" falls back to the passed arguments
            if (ScriptRuntime.eq(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, globals, "data"), value, context, globals), ScriptRuntime.name(context, globals, "undefined"))) {
                // Loose equality means a null data entry is treated like a missing one. For
                // example, "$args.phone" with args {phone:"123"} and no data["$args.phone"] yields
                // "123". Without args, or for "$x" missing from data, the result is undefined.
                if (!ScriptRuntime.eq(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(value, "substring", context, globals), ScriptRuntime.lastStoredScriptable(context), OptRuntime.zeroObj, six, context, globals), "$args.")
                        || ScriptRuntime.eq(scriptArgs, ScriptRuntime.name(context, globals, "undefined"))) {
                    value = Undefined.instance;
                } else {
                    value = ScriptRuntime.getObjectElem(scriptArgs, OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(value, "substring", context, globals), ScriptRuntime.lastStoredScriptable(context), six, ScriptRuntime.getObjectProp(value, "length", context, globals), context, globals), context, globals);
                }
            } else {
                // The lookup uses the full string including "$", so a value that executor stored
                // under the key "$total" is found by "$total".
                value = ScriptRuntime.getObjectElem(ScriptRuntime.name(context, globals, "data"), value, context, globals);
            }
        } else {
            // "~$..." is literal text: drop the leading '~'
            value = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(value, "substr", context, globals), ScriptRuntime.lastStoredScriptable(context), OptRuntime.oneObj, OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(value, "length", context, globals)) - ScriptRuntime.toNumber(OptRuntime.oneObj)), context, globals);
        }
        // Non-object, non-string values reach here unchanged.
        return value;
    }

    // executor(objs, args): stores resolved values in data, or calls a function
    private static Object executor(meltanex_ui_old_parser owner, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // The parent scope is the global scope, so data here is the shared global object.
        Scriptable globals = owner.getParentScope();
        Object[] actualArgs = (args.length < 2 ? ScriptRuntime.padArguments(args, 2) : args);
        Object objs = actualArgs[0];
        Object scriptArgs = actualArgs[1];
        // A non-object is acted on only when it is a function. objs.call(args) runs it with args
        // as this and no arguments, and its result is returned. Any other value (string, number,
        // undefined) gives undefined.
        if (!ScriptRuntime.eq(ScriptRuntime.typeof(objs), "object")) {
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, globals, "console2"), "log", context, globals), ScriptRuntime.lastStoredScriptable(context), "executor:else-type-object:56", objs, context, globals);
            if (ScriptRuntime.eq(ScriptRuntime.typeof(objs), "function")) {
                return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(objs, "call", context, globals), ScriptRuntime.lastStoredScriptable(context), scriptArgs, context, globals);
            }
        } else {
            // Each own key of an object is stored into the global data. Plain values are resolved
            // by handleVars with this call's args, and function values (closures from visit) are
            // run with args as this, their results stored. For example, {"$n": "$args.n"} with
            // args {n:3} sets data["$n"] to 3.
            Object ids = ScriptRuntime.enumInit(objs, context, 0);
            while (ScriptRuntime.toBoolean(ScriptRuntime.enumNext(ids))) {
                Object key = ScriptRuntime.enumId(ids, context);
                if (ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(objs, "hasOwnProperty", context, globals), ScriptRuntime.lastStoredScriptable(context), key, context, globals))) {
                    if (!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectElem(objs, key, context, globals)), "function")) {
                        ScriptRuntime.setObjectElem(ScriptRuntime.name(context, globals, "data"), key, OptRuntime.callName(new Object[] { ScriptRuntime.getObjectElem(objs, key, context, globals), scriptArgs }, "handleVars", context, globals), context);
                        continue;
                    }
                    ScriptRuntime.setObjectElem(ScriptRuntime.name(context, globals, "data"), key, OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(objs, key, context, globals), "call", context, globals), ScriptRuntime.lastStoredScriptable(context), scriptArgs, context, globals), context);
                }
            }
        }
        // Every path except the function case returns undefined, so runConditionalBlock can see
        // false only from a function condition.
        return Undefined.instance;
    }

    // checkcondition(condition, trueblock, falseblock): returns the closure f
    private static Object checkCondition(meltanex_ui_old_parser owner, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable globals = owner.getParentScope();
        // The arguments land in the activation as condition, trueblock and falseblock, and f is a
        // local there too, so bind finds f in the activation.
        Scriptable activation = ScriptRuntime.createFunctionActivation(owner, globals, args);
        ScriptRuntime.enterActivationFunction(context, activation);
        try {
            Scriptable functionScope = ScriptRuntime.bind(context, activation, "f");
            // The closure's parent scope is this activation, which holds condition, trueblock and
            // falseblock, so the closure still reads this call's arguments after checkcondition
            // returns. Its enclosing field is the top-level script, as for the global functions.
            meltanex_ui_old_parser function = new meltanex_ui_old_parser(activation, context, 7);
            function.enclosing = owner.enclosing;
            ScriptRuntime.setName(functionScope, function, context, activation, "f");
            // Returns the closure without running any block; the test happens each time the
            // closure is called.
            return ScriptRuntime.name(context, activation, "f");
        } finally {
            // The activation is popped from the stack here but stays reachable as the closure's
            // parent scope.
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    // Closure of checkcondition: runs falseblock if the condition yields false, else trueblock
    private static Object runConditionalBlock(meltanex_ui_old_parser owner, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // The owner's parent scope is the checkcondition activation, so condition, trueblock and
        // falseblock resolve to that call's arguments, while executor resolves further out in the
        // global scope.
        Scriptable globals = owner.getParentScope();
        // executor is called without args. Because executor returns undefined for objects, only a
        // function condition whose result loosely equals false (false, 0, "") selects falseblock;
        // every other condition runs trueblock.
        if (ScriptRuntime.eq(OptRuntime.callName(new Object[] { ScriptRuntime.name(context, globals, "condition") }, "executor", context, globals), Boolean.FALSE)) {
            OptRuntime.callName(new Object[] { ScriptRuntime.name(context, globals, "falseblock") }, "executor", context, globals);
        } else {
            OptRuntime.callName(new Object[] { ScriptRuntime.name(context, globals, "trueblock") }, "executor", context, globals);
        }
        return Undefined.instance;
    }

    // createfunction(functionblock): returns the closure f
    private static Object createFunction(meltanex_ui_old_parser owner, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable globals = owner.getParentScope();
        // functionblock and f live in this activation. The new closure (id 9) takes the activation
        // as its parent, so it keeps this call's functionblock after the call returns.
        Scriptable activation = ScriptRuntime.createFunctionActivation(owner, globals, args);
        ScriptRuntime.enterActivationFunction(context, activation);
        try {
            Scriptable functionScope = ScriptRuntime.bind(context, activation, "f");
            meltanex_ui_old_parser function = new meltanex_ui_old_parser(activation, context, 9);
            function.enclosing = owner.enclosing;
            ScriptRuntime.setName(functionScope, function, context, activation, "f");
            // Returns the closure only; functionblock runs when the closure is called.
            return ScriptRuntime.name(context, activation, "f");
        } finally {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    // Closure of createfunction: executor(functionblock, args)
    private static Object runFunctionBlock(meltanex_ui_old_parser owner, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // The parent scope is the createfunction activation, so functionblock is the block given
        // to that call.
        Scriptable globals = owner.getParentScope();
        Object[] actualArgs = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args);
        Object functionArgs = actualArgs[0];
        // The closure's first argument becomes executor's args, so "$args." references in the
        // block read from it, and function values in the block receive it as this.
        OptRuntime.callName(new Object[] { ScriptRuntime.name(context, globals, "functionblock"), functionArgs }, "executor", context, globals);
        return Undefined.instance;
    }

    // visit(o): nodes with a "func" call the named built-in, other objects are copied into data
    private static Object visit(meltanex_ui_old_parser owner, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable globals = owner.getParentScope();
        // Each call gets its own activation holding o, dataHolder, prop, t and tempfunc, so
        // recursive visits do not overwrite each other's loop state.
        Scriptable activation = ScriptRuntime.createFunctionActivation(owner, globals, args);
        ScriptRuntime.enterActivationFunction(context, activation);
        Object result;
        try {
            // Steps the global counter once per call; the returned value is discarded.
            ScriptRuntime.nameIncrDecr(activation, "counter", context, 2);
            // A node with a func field is an instruction; everything else is data. The comparison
            // is loose, so func set to null counts as absent.
            if (!ScriptRuntime.eq(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, activation, "o"), "func", context), ScriptRuntime.name(context, activation, "undefined"))) {
                Object func = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "func", context, activation);
                // Children are visited first. For "if", checkcondition gets the visited condition,
                // trueblock and falseblock and returns a closure rather than testing now.
                if (ScriptRuntime.shallowEq("if", func)) {
                    result = OptRuntime.callName(new Object[] {
                            OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "args", context, activation), "condition", context, activation) }, "visit", context, activation),
                            OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "args", context, activation), "trueblock", context, activation) }, "visit", context, activation),
                            OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "args", context, activation), "falseblock", context, activation) }, "visit", context, activation) },
                            "checkcondition", context, activation);
                } else if (ScriptRuntime.shallowEq("createfunction", func)) {
                    // t is the visited block, and createfunction(t) yields a closure that runs
                    // executor(t, args).
                    ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "t"), OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "block", context, activation) }, "visit", context, activation), context, activation, "t");
                    // Only an executeoncreate that is neither true nor undefined, such as false,
                    // defers. The node then becomes a closure that returns the created function,
                    // so executor stores that function in data. With true or no field, executor
                    // calls the closure at once, so the block runs and its keys land in data.
                    if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "executeoncreate", context, activation), Boolean.TRUE)
                            && !ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "executeoncreate", context, activation), ScriptRuntime.name(context, activation, "undefined"))) {
                        ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "tempfunc"), OptRuntime.callName(new Object[] { ScriptRuntime.name(context, activation, "t") }, "createfunction", context, activation), context, activation, "tempfunc");
                        // The id 11 closure takes this activation as its parent, so it returns the
                        // tempfunc of this particular visit call.
                        meltanex_ui_old_parser function = new meltanex_ui_old_parser(activation, context, 11);
                        result = function;
                        function.enclosing = owner.enclosing;
                    } else {
                        result = OptRuntime.callName(new Object[] { ScriptRuntime.name(context, activation, "t") }, "createfunction", context, activation);
                    }
                } else if (ScriptRuntime.shallowEq("post", func)) {
                    // The remaining built-ins share one shape: visit o.args, then call the global
                    // function of the same name with the result. These names are looked up at call
                    // time, so they must exist in the global scope before visit meets such a node.
                    result = OptRuntime.callName(new Object[] { OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "args", context, activation) }, "visit", context, activation) }, "post", context, activation);
                } else if (ScriptRuntime.shallowEq("match", func)) {
                    result = OptRuntime.callName(new Object[] { OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "args", context, activation) }, "visit", context, activation) }, "match", context, activation);
                } else if (ScriptRuntime.shallowEq("retrieve", func)) {
                    result = OptRuntime.callName(new Object[] { OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "args", context, activation) }, "visit", context, activation) }, "retrieve", context, activation);
                } else if (ScriptRuntime.shallowEq("loop", func)) {
                    result = OptRuntime.callName(new Object[] { OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "args", context, activation) }, "visit", context, activation) }, "loop", context, activation);
                } else if (ScriptRuntime.shallowEq("log", func)) {
                    result = OptRuntime.callName(new Object[] { OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "args", context, activation) }, "visit", context, activation) }, "log", context, activation);
                } else if (ScriptRuntime.shallowEq("progress", func)) {
                    result = OptRuntime.callName(new Object[] { OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "args", context, activation) }, "visit", context, activation) }, "progress", context, activation);
                } else if (ScriptRuntime.shallowEq("divide", func)) {
                    result = OptRuntime.callName(new Object[] { OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "args", context, activation) }, "visit", context, activation) }, "divide", context, activation);
                } else if (ScriptRuntime.shallowEq("add", func)) {
                    result = OptRuntime.callName(new Object[] { OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "args", context, activation) }, "visit", context, activation) }, "add", context, activation);
                } else if (ScriptRuntime.shallowEq("subtract", func)) {
                    result = OptRuntime.callName(new Object[] { OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "args", context, activation) }, "visit", context, activation) }, "subtract", context, activation);
                } else if (ScriptRuntime.shallowEq("multiply", func)) {
                    result = OptRuntime.callName(new Object[] { OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "args", context, activation) }, "visit", context, activation) }, "multiply", context, activation);
                } else if (ScriptRuntime.shallowEq("report", func)) {
                    result = OptRuntime.callName(new Object[] { OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "args", context, activation) }, "visit", context, activation) }, "report", context, activation);
                } else if (ScriptRuntime.shallowEq("numberFormatter", func)) {
                    result = OptRuntime.callName(new Object[] { OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "args", context, activation) }, "visit", context, activation) }, "numberFormatter", context, activation);
                } else if (ScriptRuntime.shallowEq("equals", func)) {
                    result = OptRuntime.callName(new Object[] { OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "args", context, activation) }, "visit", context, activation) }, "equals", context, activation);
                } else if (ScriptRuntime.shallowEq("notequals", func)) {
                    result = OptRuntime.callName(new Object[] { OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "args", context, activation) }, "visit", context, activation) }, "notequals", context, activation);
                } else if (ScriptRuntime.shallowEq("lessthan", func)) {
                    result = OptRuntime.callName(new Object[] { OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "args", context, activation) }, "visit", context, activation) }, "lessthan", context, activation);
                } else if (ScriptRuntime.shallowEq("greaterthan", func)) {
                    result = OptRuntime.callName(new Object[] { OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "args", context, activation) }, "visit", context, activation) }, "greaterthan", context, activation);
                } else if (ScriptRuntime.shallowEq("substr", func)) {
                    result = OptRuntime.callName(new Object[] { OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "args", context, activation) }, "visit", context, activation) }, "substr", context, activation);
                } else if (ScriptRuntime.shallowEq("return", func)) {
                    // "return" maps to the global function returnFunction rather than to a
                    // function of the same name.
                    result = OptRuntime.callName(new Object[] { OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "args", context, activation) }, "visit", context, activation) }, "returnFunction", context, activation);
                } else if (ScriptRuntime.shallowEq("implode", func)) {
                    result = OptRuntime.callName(new Object[] { OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "args", context, activation) }, "visit", context, activation) }, "implode", context, activation);
                } else if (ScriptRuntime.shallowEq("explode", func)) {
                    result = OptRuntime.callName(new Object[] { OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "args", context, activation) }, "visit", context, activation) }, "explode", context, activation);
                } else if (ScriptRuntime.shallowEq("urlencode", func)) {
                    result = OptRuntime.callName(new Object[] { OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "args", context, activation) }, "visit", context, activation) }, "urlencode", context, activation);
                } else {
                    // An unknown func is only logged, which console2.log turns into a no-op, and
                    // the node becomes undefined.
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "console2"), "log", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add("function not defined in common.js :", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "o"), "func", context, activation)), context, activation);
                    result = Undefined.instance;
                }
            } else {
                // Objects are copied key by key into a new dataHolder, so arrays take this path
                // too and come back as plain objects keyed by index. Strings, numbers and other
                // non-objects are returned as they are.
                if (ScriptRuntime.eq(ScriptRuntime.typeofName(activation, "o"), "object")) {
                    ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "dataHolder"), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[] {  }, context, activation), context, activation, "dataHolder");
                    Object ids = ScriptRuntime.enumInit(ScriptRuntime.name(context, activation, "o"), context, 0);
                    while (ScriptRuntime.toBoolean(ScriptRuntime.enumNext(ids))) {
                        ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "prop"), ScriptRuntime.enumId(ids, context), context, activation, "prop");
                        // Only own properties are copied; inherited enumerable ones are skipped.
                        if (ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "o"), "hasOwnProperty", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "prop"), context, activation))) {
                            if (!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "o"), ScriptRuntime.name(context, activation, "prop"), context, activation)), "object")) {
                                // Every key at every depth is also written flat into the global
                                // data, so a later key wins. For example, {a:1, b:{a:2}} leaves
                                // data.a = 2 and data.b = {a:2}.
                                ScriptRuntime.setObjectElem(ScriptRuntime.name(context, activation, "data"), ScriptRuntime.name(context, activation, "prop"), ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "o"), ScriptRuntime.name(context, activation, "prop"), context, activation), context);
                                ScriptRuntime.setObjectElem(ScriptRuntime.name(context, activation, "dataHolder"), ScriptRuntime.name(context, activation, "prop"), ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "data"), ScriptRuntime.name(context, activation, "prop"), context, activation), context);
                                continue;
                            }
                            // Object values are visited recursively, so a nested instruction node
                            // is replaced by its closure or result, both in data and in
                            // dataHolder.
                            ScriptRuntime.setObjectElem(ScriptRuntime.name(context, activation, "data"), ScriptRuntime.name(context, activation, "prop"), OptRuntime.callName(new Object[] { ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "o"), ScriptRuntime.name(context, activation, "prop"), context, activation) }, "visit", context, activation), context);
                            ScriptRuntime.setObjectElem(ScriptRuntime.name(context, activation, "dataHolder"), ScriptRuntime.name(context, activation, "prop"), ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "data"), ScriptRuntime.name(context, activation, "prop"), context, activation), context);
                        }
                    }
                    // Returning from inside try still runs finally, so the activation is exited on
                    // this path too.
                    return ScriptRuntime.name(context, activation, "dataHolder");
                }
                // Non-object input falls through and is returned unchanged.
                result = ScriptRuntime.name(context, activation, "o");
            }
        } finally {
            ScriptRuntime.exitActivationFunction(context);
        }
        return result;
    }

    // Closure returned by a "createfunction" node: yields tempfunc
    private static Object returnTempFunc(meltanex_ui_old_parser owner, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Reads tempfunc from its parent scope, the visit activation that created it, so calling
        // this closure yields the createfunction closure without running the block.
        Object tempfunc = ScriptRuntime.name(context, owner.getParentScope(), "tempfunc");
        return tempfunc;
    }


    /**
     * Builds the top-level script with functionId 0. It skips initScriptFunction, because call
     * routes id 0 to runScript, whose scope comes from exec.
     */
    public meltanex_ui_old_parser()
    {
        functionId = 0;
    }

    /**
     * Creates one script function: id picks the init routine, and scope becomes the parent scope
     * where the function's free names are resolved.
     */
    public meltanex_ui_old_parser(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        switch (functionId) {
        case 2: 
            initConsole2Log(cx, scope);
            break;
        case 3: 
            initParse(cx, scope);
            break;
        case 4: 
            initHandleVars(cx, scope);
            break;
        case 5: 
            initExecutor(cx, scope);
            break;
        case 6: 
            initCheckCondition(cx, scope);
            break;
        case 7: 
            initRunConditionalBlock(cx, scope);
            break;
        case 8: 
            initCreateFunction(cx, scope);
            break;
        case 9: 
            initRunFunctionBlock(cx, scope);
            break;
        case 10: 
            initVisit(cx, scope);
            break;
        case 11: 
            initReturnTempFunc(cx, scope);
            break;
        // Id 1, and any id not listed, initialises as setMessageId.
        default: 
            initSetMessageId(cx, scope);
            break;
        }
    }

    private final void initSetMessageId(Context cx, Scriptable scope)
    {

        initScriptFunction(cx, scope);
    }

    private final void initVisit(Context cx, Scriptable scope)
    {

        initScriptFunction(cx, scope);
    }

    private final void initReturnTempFunc(Context cx, Scriptable scope)
    {

        initScriptFunction(cx, scope);
    }

    private final void initConsole2Log(Context cx, Scriptable scope)
    {

        initScriptFunction(cx, scope);
    }

    private final void initParse(Context cx, Scriptable scope)
    {

        initScriptFunction(cx, scope);
    }

    private final void initHandleVars(Context cx, Scriptable scope)
    {

        // On top of the shared setup, handleVars needs its placeholder RegExp. The pattern is
        // compiled once per class, then wrapped in the given scope for this instance.
        initScriptFunction(cx, scope);
        Object[] compiledRegexes = new Object[1];
        RegExpProxy reProxy = ScriptRuntime.checkRegExpProxy(cx);
        initRegexes(reProxy, cx);
        compiledRegexes[0] = reProxy.wrapRegExp(cx, scope, placeholderRegex);
        this.regexes = compiledRegexes;
    }

    private final void initExecutor(Context cx, Scriptable scope)
    {

        initScriptFunction(cx, scope);
    }

    private final void initCheckCondition(Context cx, Scriptable scope)
    {

        initScriptFunction(cx, scope);
    }

    private final void initRunConditionalBlock(Context cx, Scriptable scope)
    {

        initScriptFunction(cx, scope);
    }

    private final void initCreateFunction(Context cx, Scriptable scope)
    {

        initScriptFunction(cx, scope);
    }

    private final void initRunFunctionBlock(Context cx, Scriptable scope)
    {

        initScriptFunction(cx, scope);
    }

    /**
     * The synchronized method and the flag together ensure the compile happens once, even when
     * several threads initialise handleVars at the same time.
     */
    private static synchronized void initRegexes(RegExpProxy reProxy, Context cx)
    {

        if (!regexInitDone) {
            // Matches {$name}, where name is made of letters, digits and underscores, and captures
            // the name. The g flag lets exec step through every occurrence.
            placeholderRegex = reProxy.compileRegExp(cx, "{\\$([a-zA-Z0-9_]*?)}", "g");
            regexInitDone = true;
        }
    }

    public static void main(String[] args)
    {

        // Hands a fresh top-level instance and the command-line arguments to TiScriptRunner.main.
        TiScriptRunner.main(new meltanex_ui_old_parser(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {

        Object result;
        // Without an active top call, doTopCall sets one up and re-enters call, so each body below
        // runs inside it.
        if (!ScriptRuntime.hasTopCall(cx)) {
            result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        } else {
            // Routes to the body for this instance's functionId; 0 and any unlisted id run the
            // top-level script.
            switch (functionId) {
            case 7: 
                result = runConditionalBlock(this, cx, scope, thisObj, args);
                break;
            case 8: 
                result = createFunction(this, cx, scope, thisObj, args);
                break;
            case 11: 
                result = returnTempFunc(this, cx, scope, thisObj, args);
                break;
            case 6: 
                result = checkCondition(this, cx, scope, thisObj, args);
                break;
            case 9: 
                result = runFunctionBlock(this, cx, scope, thisObj, args);
                break;
            case 5: 
                result = executor(this, cx, scope, thisObj, args);
                break;
            case 10: 
                result = visit(this, cx, scope, thisObj, args);
                break;
            case 1: 
                result = setMessageId(this, cx, scope, thisObj, args);
                break;
            case 2: 
                result = console2Log(this, cx, scope, thisObj, args);
                break;
            case 3: 
                result = parse(this, cx, scope, thisObj, args);
                break;
            case 4: 
                result = handleVars(this, cx, scope, thisObj, args);
                break;
            default: 
                result = runScript(this, cx, scope, thisObj, args);
                break;
            }
        }
        return result;
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {

        // Runs the top-level script with scope as both the scope and this, and with no arguments.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName()
    {

        // Every function reports an empty name.
        String result;
        switch (functionId) {
        default: 
            result = "";
            break;
        }
        return result;
    }

    @Override
    public int getLanguageVersion()
    {

        // 0 is Rhino's default language version.
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {

        // Counts parameters plus locals for each function, and the count must match the names in
        // getParamOrVarName, since activations are built from them. For example, visit (10) has
        // five: o, dataHolder, prop, t and tempfunc.
        int result;
        switch (functionId) {
        case 7: 
        case 11: 
            result = 0;
            break;
        case 3: 
            result = 3;
            break;
        case 2: 
        case 9: 
        case 1: 
            result = 1;
            break;
        case 6: 
            result = 4;
            break;
        case 4: 
            result = 7;
            break;
        case 5: 
            result = 3;
            break;
        case 8: 
            result = 2;
            break;
        case 10: 
            result = 5;
            break;
        default: 
            result = 11;
            break;
        }
        return result;
    }

    @Override
    public int getParamCount()
    {

        // The first getParamCount entries of each name table are parameters and the rest are
        // locals. For example, handleVars (4) takes o and args, and checkcondition (6) takes
        // condition, trueblock and falseblock.
        int result;
        switch (functionId) {
        case 7: 
        case 11: 
            result = 0;
            break;
        case 2: 
            result = 1;
            break;
        case 6: 
            result = 3;
            break;
        case 4: 
            result = 2;
            break;
        case 5: 
            result = 2;
            break;
        case 8: 
            result = 1;
            break;
        case 9: 
            result = 1;
            break;
        case 3: 
            result = 1;
            break;
        case 10: 
            result = 1;
            break;
        case 1: 
            result = 1;
            break;
        default: 
            result = 0;
            break;
        }
        return result;
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {

        // No parameter or variable of any function is const.
        boolean result;
        switch (functionId) {
        case 7: 
        case 11: 
        case 1: 
        case 2: 
        case 9: 
            result = false;
            break;
        case 6: 
            switch (index) {
            default: 
                result = false;
                break;
            }
            break;
        case 4: 
            switch (index) {
            default: 
                result = false;
                break;
            }
            break;
        case 5: 
            switch (index) {
            default: 
                result = false;
                break;
            }
            break;
        case 3: 
            switch (index) {
            default: 
                result = false;
                break;
            }
            break;
        case 8: 
            switch (index) {
            default: 
                result = false;
                break;
            }
            break;
        case 10: 
            switch (index) {
            default: 
                result = false;
                break;
            }
            break;
        default: 
            switch (index) {
            default: 
                result = false;
                break;
            }
            break;
        }
        return result;
    }

    @Override
    public String getParamOrVarName(int index)
    {

        // Index order matters: for each id the default case supplies index 0, the first parameter,
        // so checkcondition's index 0 is condition. The top-level table lists the eleven names
        // that runScript declares.
        String result;
        switch (functionId) {
        case 7: 
        case 11: 
            result = null;
            break;
        case 6: 
            switch (index) {
            case 3: 
                result = "f";
                break;
            case 2: 
                result = "falseblock";
                break;
            case 1: 
                result = "trueblock";
                break;
            default: 
                result = "condition";
                break;
            }
            break;
        case 4: 
            switch (index) {
            case 1: 
                result = "args";
                break;
            case 3: 
                result = "match";
                break;
            case 2: 
                result = "regex";
                break;
            case 5: 
                result = "toReplace";
                break;
            case 4: 
                result = "i";
                break;
            case 6: 
                result = "prop";
                break;
            default: 
                result = "o";
                break;
            }
            break;
        case 5: 
            switch (index) {
            case 1: 
                result = "args";
                break;
            case 2: 
                result = "prop";
                break;
            default: 
                result = "objs";
                break;
            }
            break;
        case 3: 
            switch (index) {
            case 2: 
                result = "sendfunction";
                break;
            case 1: 
                result = "obj";
                break;
            default: 
                result = "d";
                break;
            }
            break;
        case 8: 
            switch (index) {
            case 1: 
                result = "f";
                break;
            default: 
                result = "functionblock";
                break;
            }
            break;
        case 10: 
            switch (index) {
            case 3: 
                result = "t";
                break;
            case 1: 
                result = "dataHolder";
                break;
            case 4: 
                result = "tempfunc";
                break;
            case 2: 
                result = "prop";
                break;
            default: 
                result = "o";
                break;
            }
            break;
        case 2: 
            result = "m";
            break;
        case 9: 
            result = "args";
            break;
        case 1: 
            result = "id";
            break;
        default: 
            switch (index) {
            case 3: 
                result = "data";
                break;
            case 4: 
                result = "handleVars";
                break;
            case 2: 
                result = "parse";
                break;
            case 5: 
                result = "executor";
                break;
            case 6: 
                result = "checkcondition";
                break;
            case 10: 
                result = "visit";
                break;
            case 1: 
                result = "console2";
                break;
            case 7: 
                result = "createfunction";
                break;
            case 8: 
                result = "actions";
                break;
            case 9: 
                result = "counter";
                break;
            default: 
                result = "setMessageId";
                break;
            }
            break;
        }
        return result;
    }

}
