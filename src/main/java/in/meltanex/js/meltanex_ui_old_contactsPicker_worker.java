/*
 * Builds contact rows for a picker on the Titanium Rhino runtime and sends them out as app events.
 * exec delegates to call, which makes sure a top-level call is active and then runs runScript.
 * runScript fetches every contact, orders them with a global quickSort by fullName, and either
 * emits one row per contact or one row per phone label grouped under first-letter headers. Every
 * script variable (allcontacts, data, index, counter, i, j and so on) is bound by name on the
 * global scope, so the steps share state through those names rather than Java locals. Results
 * leave only through Ti.App events (contactsLoadProgress, then contactsLoaded) and a final
 * Titanium.Analytics.timedEvent call.
 */
package in.meltanex.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Extends NativeFunction and implements Script, so the same object can run through exec as a
 * script or through call as a function; the getters at the end describe its 16 named variables.
 */
public class meltanex_ui_old_contactsPicker_worker
    extends NativeFunction
    implements Script
{

    /**
     * Used both as the first progress value reported and as the width of the loop's progress
     * range, so reported progress goes from 50 up toward 100.
     */
    private static Integer PROGRESS_BASE = new Integer(50);
    /**
     * Used only as the divisor in the modulo that decides on which loop passes a progress event is
     * fired.
     */
    private static Integer PROGRESS_INTERVAL = new Integer(10);
    private meltanex_ui_old_contactsPicker_worker directCallParent;
    private Object[] resultArgs;
    private int scriptId = 0;

    public meltanex_ui_old_contactsPicker_worker()
    {
    }

    // Loads all contacts, sorts them by name, groups them by first letter and reports progress via app events.
    private static Object runScript(meltanex_ui_old_contactsPicker_worker script, Context cx, Scriptable _global, Scriptable thisObj, Object[] args)
    {
        ScriptRuntime.initScript(script, thisObj, cx, _global, false);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _global, "Ti"), "API", cx, _global), "info", cx, _global), ScriptRuntime.lastStoredScriptable(cx), "worker thread", cx, _global);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, _global, "allcontacts"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _global, "Ti"), "Contacts", cx, _global), "getAllPeople", cx, _global), cx, _global, "allcontacts");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, _global, "obj"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _global, "Ti"), "UI", cx, _global), "currentWindow", cx, _global), "obj", cx, _global), cx, _global, "obj");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, _global, "startDate"), ScriptRuntime.newObject(ScriptRuntime.name(cx, _global, "Date"), cx, _global, ScriptRuntime.emptyArgs), cx, _global, "startDate");
        // The include runs before quickSort is called on the next statement, because quickSort is
        // looked up by name on the global scope at call time.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _global, "Ti"), "include", cx, _global), ScriptRuntime.lastStoredScriptable(cx), "quicksort.js", cx, _global);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, _global, "allcontacts"), OptRuntime.callName(new Object[] {
            ScriptRuntime.name(cx, _global, "allcontacts"), "fullName"
        }, "quickSort", cx, _global), cx, _global, "allcontacts");
        // The first progress report is a fixed 50, sent after the fetch and sort and before any
        // rows are built.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _global, "Ti"), "App", cx, _global), "fireEvent", cx, _global), ScriptRuntime.lastStoredScriptable(cx), "contactsLoadProgress", ScriptRuntime.newObjectLiteral(new Object[] {
            "progress"
        }, new Object[] {
            PROGRESS_BASE
        }, new int[] {
            0
        }, cx, _global), cx, _global);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, _global, "data"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, _global), cx, _global, "data");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, _global, "index"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, _global), cx, _global, "index");
        // previousLetter and counter carry over from one contact to the next: previousLetter
        // decides when a header row is emitted, and counter supplies the data position stored in
        // each index entry.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, _global, "previousLetter"), "", cx, _global, "previousLetter");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, _global, "counter"), OptRuntime.zeroObj, cx, _global, "counter");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, _global, "j"), OptRuntime.zeroObj, cx, _global, "j");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, _global, "i"), OptRuntime.zeroObj, cx, _global, "i");
        // j drives the loop and i selects the contact; both start at 0 and are incremented once
        // per pass, so with n contacts the body runs n times and an empty list skips it entirely.
        while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, _global, "j"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _global, "allcontacts"), "length", cx, _global)))
        {
            Object iValue = ScriptRuntime.name(cx, _global, "i");
            // i is reset to 0 once it reaches allcontacts.length, which keeps the element lookups
            // below within the array.
            if(ScriptRuntime.cmp_LE(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _global, "allcontacts"), "length", cx, _global), iValue))
                ScriptRuntime.setName(ScriptRuntime.bind(cx, _global, "i"), OptRuntime.zeroObj, cx, _global, "i");
            // This is a loose == against true, so a showWholeContact of true or the number 1
            // selects whole-contact rows, while a string such as "true" falls into the grouped
            // branch.
            if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _global, "obj"), "showWholeContact", cx, _global), Boolean.TRUE))
            {
                // Whole-contact mode pushes exactly one row per contact: phone is the contact's
                // entire phone object and person is the contact itself. No header, no index entry
                // and no counter change happen here.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, _global, "row"), ScriptRuntime.newObjectLiteral(new Object[] {
                    "title", "phone", "person"
                }, new Object[] {
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _global, "allcontacts"), ScriptRuntime.name(cx, _global, "i"), cx, _global), "fullName", cx, _global), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _global, "allcontacts"), ScriptRuntime.name(cx, _global, "i"), cx, _global), "phone", cx, _global), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _global, "allcontacts"), ScriptRuntime.name(cx, _global, "i"), cx, _global)
                }, new int[] {
                    0, 0, 0
                }, cx, _global), cx, _global, "row");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, _global, "subtitle"), "", cx, _global, "subtitle");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _global, "data"), "push", cx, _global), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, _global, "row"), cx, _global);
            } else
            {
                ScriptRuntime.setName(ScriptRuntime.bind(cx, _global, "temp"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, _global), cx, _global, "temp");
                // The header letter is the first character of fullName in upper case, e.g. "alice"
                // gives "A".
                ScriptRuntime.setName(ScriptRuntime.bind(cx, _global, "firstLetter"), OptRuntime.callProp0(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _global, "allcontacts"), ScriptRuntime.name(cx, _global, "i"), cx, _global), "fullName", cx, _global), "substr", cx, _global), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, OptRuntime.oneObj, cx, _global), "toUpperCase", cx, _global), cx, _global, "firstLetter");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _global, "Ti"), "API", cx, _global), "info", cx, _global), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("first letter :", ScriptRuntime.name(cx, _global, "firstLetter")), cx, _global);
                // The for-in over the contact's phone object yields one key per phone label. Each
                // label becomes one temp row that uses only the first number stored under it, e.g.
                // {mobile: [m1], work: [w1, w2]} gives rows with phone m1 and w1.
                Object phoneEnum = ScriptRuntime.enumInit(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _global, "allcontacts"), ScriptRuntime.name(cx, _global, "i"), cx, _global), "phone", cx, _global), cx, 0);
                while(ScriptRuntime.toBoolean(ScriptRuntime.enumNext(phoneEnum)))
                {
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, _global, "prop"), ScriptRuntime.enumId(phoneEnum, cx), cx, _global, "prop");
                    // The temp row keeps the contact's recordId under id; it is copied into data
                    // under the key recordId.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, _global, "row"), ScriptRuntime.newObjectLiteral(new Object[] {
                        "title", "phone", "field", "id"
                    }, new Object[] {
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _global, "allcontacts"), ScriptRuntime.name(cx, _global, "i"), cx, _global), "fullName", cx, _global), ScriptRuntime.getObjectElem(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _global, "allcontacts"), ScriptRuntime.name(cx, _global, "i"), cx, _global), "phone", cx, _global), ScriptRuntime.name(cx, _global, "prop"), cx, _global), OptRuntime.zeroObj, cx, _global), ScriptRuntime.name(cx, _global, "prop"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _global, "allcontacts"), ScriptRuntime.name(cx, _global, "i"), cx, _global), "recordId", cx, _global)
                    }, new int[] {
                        0, 0, 0, 0
                    }, cx, _global), cx, _global, "row");
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _global, "temp"), "push", cx, _global), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, _global, "row"), cx, _global);
                }
                ScriptRuntime.setName(ScriptRuntime.bind(cx, _global, "k"), OptRuntime.zeroObj, cx, _global, "k");
                // A contact with no phone labels leaves temp empty, so it adds no rows, emits no
                // header and leaves previousLetter and counter unchanged.
                while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, _global, "k"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _global, "temp"), "length", cx, _global)))
                {
                    Object tempLength = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _global, "temp"), "length", cx, _global);
                    // The label suffix is added only when the contact has more than one label,
                    // e.g. two labels give titles "Alice (mobile)" and "Alice (work)", while a
                    // single label leaves the title as "Alice".
                    if(ScriptRuntime.cmp_LT(OptRuntime.oneObj, tempLength))
                    {
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, _global, "suffix"), ScriptRuntime.add((Object) ScriptRuntime.add(" (", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _global, "temp"), ScriptRuntime.name(cx, _global, "k"), cx, _global), "field", cx, _global)), ")"), cx, _global, "suffix");
                    } else
                    {
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, _global, "suffix"), "", cx, _global, "suffix");
                    }
                    // A header is emitted whenever firstLetter differs from the letter of the last
                    // header. Consecutive rows that share a letter, including all rows of one
                    // contact, therefore get a single header on the first of them.
                    if(ScriptRuntime.eq(ScriptRuntime.name(cx, _global, "previousLetter"), ScriptRuntime.name(cx, _global, "firstLetter")))
                    {
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _global, "data"), "push", cx, _global), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                            "title", "phone", "field", "recordId"
                        }, new Object[] {
                            ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _global, "temp"), ScriptRuntime.name(cx, _global, "k"), cx, _global), "title", cx, _global), ScriptRuntime.name(cx, _global, "suffix"), cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _global, "temp"), ScriptRuntime.name(cx, _global, "k"), cx, _global), "phone", cx, _global), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _global, "temp"), ScriptRuntime.name(cx, _global, "k"), cx, _global), "field", cx, _global), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _global, "temp"), ScriptRuntime.name(cx, _global, "k"), cx, _global), "id", cx, _global)
                        }, new int[] {
                            0, 0, 0, 0
                        }, cx, _global), cx, _global);
                    } else
                    {
                        // previousLetter is updated before the header row is pushed, so the
                        // remaining rows of this contact take the branch above.
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, _global, "previousLetter"), ScriptRuntime.name(cx, _global, "firstLetter"), cx, _global, "previousLetter");
                        // counter still holds the count of rows pushed so far in this branch, so
                        // when all contacts take this branch the index entry points at the header
                        // row's position in data. E.g. Alice with two labels fills positions 0 and
                        // 1, so Bob's "B" entry gets index 2.
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _global, "index"), "push", cx, _global), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                            "title", "index"
                        }, new Object[] {
                            ScriptRuntime.name(cx, _global, "firstLetter"), ScriptRuntime.name(cx, _global, "counter")
                        }, new int[] {
                            0, 0
                        }, cx, _global), cx, _global);
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _global, "data"), "push", cx, _global), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                            "title", "phone", "field", "recordId", "header"
                        }, new Object[] {
                            ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _global, "temp"), ScriptRuntime.name(cx, _global, "k"), cx, _global), "title", cx, _global), ScriptRuntime.name(cx, _global, "suffix"), cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _global, "temp"), ScriptRuntime.name(cx, _global, "k"), cx, _global), "phone", cx, _global), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _global, "temp"), ScriptRuntime.name(cx, _global, "k"), cx, _global), "field", cx, _global), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _global, "temp"), ScriptRuntime.name(cx, _global, "k"), cx, _global), "id", cx, _global), ScriptRuntime.name(cx, _global, "firstLetter")
                        }, new int[] {
                            0, 0, 0, 0, 0
                        }, cx, _global), cx, _global);
                    }
                    // counter grows once per row pushed in the grouped branch, with or without a
                    // header.
                    ScriptRuntime.nameIncrDecr(_global, "counter", cx, 2);
                    ScriptRuntime.nameIncrDecr(_global, "k", cx, 2);
                }
            }
            // The remainder itself is the condition, so the event fires on passes where j is not a
            // multiple of 10 (j = 1..9, 11..19, …) and not on j = 0, 10, 20. The value is 50 +
            // floor(i / length * 50), e.g. i = 25 of 100 contacts gives 50 + 12 = 62, and it stays
            // below 100 because i is at most length − 1.
            if(ScriptRuntime.toBoolean(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, _global, "j")) % ScriptRuntime.toNumber(PROGRESS_INTERVAL))))
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _global, "Ti"), "App", cx, _global), "fireEvent", cx, _global), ScriptRuntime.lastStoredScriptable(cx), "contactsLoadProgress", ScriptRuntime.newObjectLiteral(new Object[] {
                    "progress"
                }, new Object[] {
                    ScriptRuntime.add(PROGRESS_BASE, OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _global, "Math"), "floor", cx, _global), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, _global, "i")) / ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _global, "allcontacts"), "length", cx, _global)) * ScriptRuntime.toNumber(PROGRESS_BASE)), cx, _global), cx)
                }, new int[] {
                    0
                }, cx, _global), cx, _global);
            // i and j advance together after the progress check, so the progress value uses the
            // index of the contact just handled.
            ScriptRuntime.nameIncrDecr(_global, "i", cx, 2);
            ScriptRuntime.nameIncrDecr(_global, "j", cx, 2);
        }
        // contactsLoaded fires even when there are no contacts, in which case both data and index
        // are empty arrays.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _global, "Ti"), "App", cx, _global), "fireEvent", cx, _global), ScriptRuntime.lastStoredScriptable(cx), "contactsLoaded", ScriptRuntime.newObjectLiteral(new Object[] {
            "contacts", "index"
        }, new Object[] {
            ScriptRuntime.name(cx, _global, "data"), ScriptRuntime.name(cx, _global, "index")
        }, new int[] {
            0, 0
        }, cx, _global), cx, _global);
        // startDate was taken after getAllPeople returned, so the measured span leaves out the
        // fetch but includes the include, the sort, row building and event dispatch. A 2500 ms
        // span is reported as 2.5.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, _global, "endDate"), ScriptRuntime.newObject(ScriptRuntime.name(cx, _global, "Date"), cx, _global, ScriptRuntime.emptyArgs), cx, _global, "endDate");
        // The timed event also carries the import's duration in seconds and the contact count,
        // and the method returns whatever timedEvent returns.
        return OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _global, "Titanium"), "Analytics", cx, _global), "timedEvent", cx, _global), ScriptRuntime.lastStoredScriptable(cx), new Object[] {
            "meltanex2.contacts.import.time", ScriptRuntime.name(cx, _global, "startDate"), ScriptRuntime.name(cx, _global, "endDate"), OptRuntime.wrapDouble((ScriptRuntime.toNumber(OptRuntime.callProp0(ScriptRuntime.name(cx, _global, "endDate"), "getTime", cx, _global)) - ScriptRuntime.toNumber(OptRuntime.callProp0(ScriptRuntime.name(cx, _global, "startDate"), "getTime", cx, _global))) / 1000.0), ScriptRuntime.newObjectLiteral(new Object[] {
                "length"
            }, new Object[] {
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _global, "allcontacts"), "length", cx, _global)
            }, new int[] {
                0
            }, cx, _global)
        }, cx, _global);
    }

    public static void main(String args[])
    {
        TiScriptRunner.main(new meltanex_ui_old_contactsPicker_worker(), args);
    }
    /**
     * When no top-level call is active, ScriptRuntime.doTopCall sets one up and calls back into
     * this method, which then takes the runScript branch; runScript itself never checks for this.
     */
    public final Object call(Context cx, Scriptable _global, Scriptable thisObj, Object args[])
    {
        if(!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, _global, thisObj, args);
        else
            return runScript(this, cx, _global, thisObj, args);
    }

    /**
     * Runs the script with the global scope as both scope and this, and null arguments, which
     * runScript does not read.
     */
    public final Object exec(Context cx, Scriptable _global){
        return call(cx, _global, _global, null);
    }

    public int getParamAndVarCount(){
        // The count of 16 matches the names returned for indexes 0 through 15 below.
        return 16;
    }

    public int getParamCount(){
        // The script takes no parameters, so all 16 entries are variables.
        return 0;
    }

    public boolean getParamOrVarConst(int nameIndex){
        // No variable is declared constant, whatever index is passed.
        boolean result = false;
        return result;
    }

    public String getParamOrVarName(int nameIndex){
        String result;
        // Indexes 1 to 15 map to their own variables. Every other index, including 0, falls to the
        // default and is reported as allcontacts.
        switch(nameIndex){
            case 1:
                result = "startDate";
                break;
            case 2:
                result = "data";
                break;
            case 3:
                result = "index";
                break;
            case 4:
                result = "previousLetter";
                break;
            case 5:
                result = "counter";
                break;
            case 6:
                result = "j";
                break;
            case 7:
                result = "i";
                break;
            case 8:
                result = "temp";
                break;
            case 9:
                result = "firstLetter";
                break;
            case 10:
                result = "prop";
                break;
            case 11:
                result = "row";
                break;
            case 12:
                result = "k";
                break;
            case 13:
                result = "suffix";
                break;
            case 14:
                result = "subtitle";
                break;
            case 15:
                result = "endDate";
                break;
            default:
                result = "allcontacts";
        }
        return result;
    }

    public String getFunctionName()
    {
        // An empty name marks this as an unnamed top-level script rather than a named function.
        return "";
    }

    public int getLanguageVersion(){
        // Reports Rhino's default language version, leaving JavaScript feature selection to the
        // Context default.
        return Context.VERSION_DEFAULT;
    }

}
