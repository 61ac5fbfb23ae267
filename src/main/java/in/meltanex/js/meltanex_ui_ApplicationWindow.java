/*
 * Implements, as Rhino function objects, a Titanium script that builds the main window: a table of
 * message threads, an ad view, an options menu and event handlers. One class plays nine roles
 * picked by the id field. Id 0 is the script body and creates function 1. Function 1 installs
 * function 2 as meltanex.ui.createApplicationWindow. Function 2 builds the window and creates
 * functions 3 and 5 to 8, and function 3 creates function 4. call dispatches on id to a static
 * body, and the metadata overrides answer per id; functions 4 to 8 run straight in their parent
 * scope, the creator's activation, so they read its live variables such as win, table and ad.
 */
package in.meltanex.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Compiled form of the application window script. Every instance stands for one
 * JavaScript function of the script, selected by its id.
 */
public class meltanex_ui_ApplicationWindow
    extends NativeFunction
    implements Script
{
    /**
     * Selects both the body that call runs and the answers the metadata overrides give; 0 is the
     * script body, 1 to 8 its nested functions, and any id call does not list falls back to the
     * script body.
     */
    private int id;
    /**
     * Fixed at 30 by the static initializer and used as the length argument of the substr call
     * that shortens each thread's last message in the first set of table rows.
     */
    private static Integer substrLength;
    private Object[] regExps;
    /**
     * Set on each nested function right after it is constructed by copying the creator's value, so
     * every function in the chain refers to the script instance that runScript received.
     */
    private meltanex_ui_ApplicationWindow enclosingScript;

    // Installs meltanex.ui.createApplicationWindow.
    private static Object defineCreateApplicationWindow(meltanex_ui_ApplicationWindow function,
                                                        Context contextX,
                                                        Scriptable activationX,
                                                        Scriptable thisObj,
                                                        Object[] args)
    {
        // The activation holds this function's parameters and declared variables; its parent is
        // the function's parent scope, here the script's own scope, so unresolved names are looked
        // up there.
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        // Must be paired with exitActivationFunction; the finally block does so even when a lookup
        // throws, which keeps the context's activation stack balanced.
        ScriptRuntime.enterActivationFunction(contextX, activation);

        try
        {
            // meltanex must already be defined. ScriptRuntime.name throws a ReferenceError for a
            // name that is not bound.
            Object meltanex = ScriptRuntime.name(contextX, activation, "meltanex");
            Object uiObject = ScriptRuntime.getObjectProp(meltanex, "ui", contextX, activation);
            // Function 2 gets this activation as its parent scope, so names it cannot resolve
            // locally, such as Ti and meltanex, are found through here in the script scope.
            meltanex_ui_ApplicationWindow createWindowFn = new meltanex_ui_ApplicationWindow(activation, contextX, 2);
            // Each nested function gets the enclosing script of the function that creates it. This passes
            // the running script down the whole chain, starting from runScript.
            createWindowFn.enclosingScript = function.enclosingScript;
            // Function 2 is stored as a property rather than returned; callers reach it only as
            // meltanex.ui.createApplicationWindow, and this function itself yields undefined.
            ScriptRuntime.setObjectProp(uiObject, "createApplicationWindow", createWindowFn, contextX);
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(contextX);
        }
    }

    private static Object createApplicationWindow(meltanex_ui_ApplicationWindow function,
                                                  Context contextX,
                                                  Scriptable activationX,
                                                  Scriptable thisObj,
                                                  Object[] args)
    {
        // This activation holds win, threads, data, i, table, refresh and ad. The nested functions
        // created below use it as their parent scope, so they keep reading these same variables
        // after this call has returned.
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(contextX, activation);

        try
        {
            // bind finds the scope that already holds win, which is this activation because win is
            // a declared variable, so the setName below writes the local instead of creating a
            // global.
            Scriptable winScope = ScriptRuntime.bind(contextX, activation, "win");
            Object ti = ScriptRuntime.name(contextX, activation, "Ti");
            Object tiUi = ScriptRuntime.getObjectProp(ti, "UI", contextX, activation);
            // getPropFunctionAndThis stores the receiver in the context; lastStoredScriptable must
            // be read right after, before another lookup replaces it, so createWindow is called
            // with Ti.UI as this.
            Callable createWindow = ScriptRuntime.getPropFunctionAndThis(tiUi, "createWindow", contextX, activation);
            Scriptable createWindowThis = ScriptRuntime.lastStoredScriptable(contextX);
            // The int array gives each property's kind; 0 marks a plain value rather than a getter
            // or setter, and every entry here is 0.
            Object windowOptions = ScriptRuntime.newObjectLiteral(new Object[] { 
                "width", 
                "height", 
                "title", 
                "backgroundColor", 
                "exitOnClose"
            }
            , new Object[] { 
                "100%", 
                "100%", 
                "Meltanex Free SMS Lite", 
                "white", 
                Boolean.TRUE
            }
            , new int[] { 
                0, 
                0, 
                0, 
                0, 
                0
            }
            , contextX, activation);
            Object newWindow = OptRuntime.call1(createWindow, createWindowThis, windowOptions, contextX, activation);
            ScriptRuntime.setName(winScope, newWindow, contextX, activation, "win");

            // Function 3 becomes win.activity.onCreateOptionsMenu; it builds the menu from the
            // menu property of its event argument e.
            Object winForActivity = ScriptRuntime.name(contextX, activation, "win");
            Object activity = ScriptRuntime.getObjectProp(winForActivity, "activity", contextX, activation);
            meltanex_ui_ApplicationWindow optionsMenuFn = new meltanex_ui_ApplicationWindow(activation, contextX, 3);
            optionsMenuFn.enclosingScript = function.enclosingScript;
            ScriptRuntime.setObjectProp(activity, "onCreateOptionsMenu", optionsMenuFn, contextX);

            // threads is read again by name in the loop condition below, which fetches its length
            // property on every pass.
            Scriptable threadsScope = ScriptRuntime.bind(contextX, activation, "threads");
            Object meltanex = ScriptRuntime.name(contextX, activation, "meltanex");
            Object db = ScriptRuntime.getObjectProp(meltanex, "db", contextX, activation);
            Object messages = ScriptRuntime.getObjectProp(db, "messages", contextX, activation);
            // threads holds the result of meltanex.db.messages.getAllThreads.
            ScriptRuntime.setName(threadsScope, OptRuntime.callProp0(messages, "getAllThreads", contextX, activation), contextX, activation, "threads");

            // data starts with the fixed compose row at index 0, so thread rows are stored from
            // index 1 onward.
            Scriptable dataScope = ScriptRuntime.bind(contextX, activation, "data");
            Object composeRow = ScriptRuntime.newObjectLiteral(new Object[] { 
                "title", 
                "subtitle", 
                "color", 
                "type", 
                "noImage"
            }
            , new Object[] { 
                "Compose message", 
                "Start Composing a new message", 
                "white", 
                "compose", 
                Boolean.TRUE
            }
            , new int[] { 
                0, 
                0, 
                0, 
                0, 
                0
            }
            , contextX, activation);
            // A null skip-index list makes a dense array literal, here of length 1 holding only
            // the compose row.
            Scriptable rows = OptRuntime.newArrayLiteral(new Object[] { composeRow }, null, 0, contextX, activation);
            ScriptRuntime.setName(dataScope, rows, contextX, activation, "data");

            // i starts at 0 and is written through its bound scope, the activation, like the other
            // locals.
            ScriptRuntime.setName(ScriptRuntime.bind(contextX, activation, "i"), OptRuntime.zeroObj, contextX, activation, "i");
            // Loops while i is less than threads.length, both read by name each pass; with no
            // threads the body never runs and data keeps only the compose row.
            while (ScriptRuntime.cmp_LT(ScriptRuntime.name(contextX, activation, "i"), ScriptRuntime.getObjectProp(ScriptRuntime.name(contextX, activation, "threads"), "length", contextX, activation))) {
                Object dataArray = ScriptRuntime.name(contextX, activation, "data");
                // Numeric addition: row i is stored at data[i + 1]; with two threads the rows land
                // at indices 1 and 2 and data.length ends at 3.
                Object rowIndex = ScriptRuntime.add(ScriptRuntime.name(contextX, activation, "i"), OptRuntime.oneObj, contextX);
                // The title joins "Message" with i as a string, e.g. "Message0"; the subtitle is
                // threads[i].lastMessage.substr(0, 30), at most its first 30 characters; every row
                // gets color #E8E8E8 and type "compose".
                Object threadRow = ScriptRuntime.newObjectLiteral(new Object[] { 
                    "title", 
                    "subtitle", 
                    "color", 
                    "type"
                }
                , new Object[] { 
                    ScriptRuntime.add("Message", ScriptRuntime.name(contextX, activation, "i")), 
                    OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(contextX, activation, "threads"), ScriptRuntime.name(contextX, activation, "i"), contextX, activation), "lastMessage", contextX, activation), "substr", contextX, activation), ScriptRuntime.lastStoredScriptable(contextX), OptRuntime.zeroObj, substrLength, contextX, activation), 
                    "#E8E8E8", 
                    "compose"
                }
                , new int[] { 
                    0, 
                    0, 
                    0, 
                    0
                }
                , contextX, activation);
                ScriptRuntime.setObjectElem(dataArray, rowIndex, threadRow, contextX);
                // Increments i in place; in Rhino's increment flags, 2 marks the postfix form and
                // the cleared low bit means increment, not decrement.
                ScriptRuntime.nameIncrDecr(activation, "i", contextX, 2);
            }

            // The table is built from data by meltanex.ui.createThreadsTableView and kept in
            // table, which refresh, realign and the logging below read later.
            Scriptable tableScope = ScriptRuntime.bind(contextX, activation, "table");
            Object meltanexForTable = ScriptRuntime.name(contextX, activation, "meltanex");
            Object uiForTable = ScriptRuntime.getObjectProp(meltanexForTable, "ui", contextX, activation);
            Callable createTable = ScriptRuntime.getPropFunctionAndThis(uiForTable, "createThreadsTableView", contextX, activation);
            Scriptable createTableThis = ScriptRuntime.lastStoredScriptable(contextX);
            Object tableData = ScriptRuntime.name(contextX, activation, "data");
            Object newTable = OptRuntime.call1(createTable, createTableThis, tableData, contextX, activation);
            ScriptRuntime.setName(tableScope, newTable, contextX, activation, "table");

            // refresh is bound here and called at once below; because it reads table, this must
            // stay after table has been set.
            Scriptable refreshScope = ScriptRuntime.bind(contextX, activation, "refresh");
            meltanex_ui_ApplicationWindow refreshFn = new meltanex_ui_ApplicationWindow(activation, contextX, 5);
            refreshFn.enclosingScript = function.enclosingScript;
            ScriptRuntime.setName(refreshScope, refreshFn, contextX, activation, "refresh");

            // Calls refresh once now, which builds rows from a fresh getAllThreads call and hands
            // them to table.setData.
            OptRuntime.callName0("refresh", contextX, activation);

            Object tiForApp = ScriptRuntime.name(contextX, activation, "Ti");
            Object app = ScriptRuntime.getObjectProp(tiForApp, "App", contextX, activation);
            Callable appAddEventListener = ScriptRuntime.getPropFunctionAndThis(app, "addEventListener", contextX, activation);
            Scriptable appThis = ScriptRuntime.lastStoredScriptable(contextX);
            // Passes the same refresh function, read back by name, so code that fires the app
            // event "refreshThreadView" reloads the table.
            OptRuntime.call2(appAddEventListener, appThis, "refreshThreadView", ScriptRuntime.name(contextX, activation, "refresh"), contextX, activation);

            Object tableForClick = ScriptRuntime.name(contextX, activation, "table");
            Callable tableAddEventListener = ScriptRuntime.getPropFunctionAndThis(tableForClick, "addEventListener", contextX, activation);
            Scriptable tableThis = ScriptRuntime.lastStoredScriptable(contextX);
            // Function 6 handles clicks on the table and takes the click event as its single
            // parameter.
            meltanex_ui_ApplicationWindow tableClickFn = new meltanex_ui_ApplicationWindow(activation, contextX, 6);
            tableClickFn.enclosingScript = function.enclosingScript;
            OptRuntime.call2(tableAddEventListener, tableThis, "click", tableClickFn, contextX, activation);

            // The table is added to the window before the ad view, which is added afterwards with
            // bottom 0.
            Object winForTable = ScriptRuntime.name(contextX, activation, "win");
            Callable winAddTable = ScriptRuntime.getPropFunctionAndThis(winForTable, "add", contextX, activation);
            Scriptable winAddTableThis = ScriptRuntime.lastStoredScriptable(contextX);
            Object tableToAdd = ScriptRuntime.name(contextX, activation, "table");
            OptRuntime.call1(winAddTable, winAddTableThis, tableToAdd, contextX, activation);

            // ad is created by meltanex.ui.createAdView; its view property is what gets
            // positioned, added and measured.
            Scriptable adScope = ScriptRuntime.bind(contextX, activation, "ad");
            Object meltanexForAd = ScriptRuntime.name(contextX, activation, "meltanex");
            Object uiForAd = ScriptRuntime.getObjectProp(meltanexForAd, "ui", contextX, activation);
            Object newAd = OptRuntime.callProp0(uiForAd, "createAdView", contextX, activation);
            ScriptRuntime.setName(adScope, newAd, contextX, activation, "ad");

            Object adForBottom = ScriptRuntime.name(contextX, activation, "ad");
            Object adView = ScriptRuntime.getObjectProp(adForBottom, "view", contextX, activation);
            // bottom is set to 0 before the view is added, pinning the ad view to the bottom edge
            // of the window.
            ScriptRuntime.setObjectProp(adView, "bottom", OptRuntime.zeroObj, contextX);

            Object winForAd = ScriptRuntime.name(contextX, activation, "win");
            Callable winAddAd = ScriptRuntime.getPropFunctionAndThis(winForAd, "add", contextX, activation);
            Scriptable winAddAdThis = ScriptRuntime.lastStoredScriptable(contextX);
            Object adForAdd = ScriptRuntime.name(contextX, activation, "ad");
            Object adViewToAdd = ScriptRuntime.getObjectProp(adForAdd, "view", contextX, activation);
            OptRuntime.call1(winAddAd, winAddAdThis, adViewToAdd, contextX, activation);

            Object winForRealign = ScriptRuntime.name(contextX, activation, "win");
            // realign is stored on win as a property, not in a local, and the two listeners below
            // read it back as win.realign.
            meltanex_ui_ApplicationWindow realignFn = new meltanex_ui_ApplicationWindow(activation, contextX, 7);
            realignFn.enclosingScript = function.enclosingScript;
            ScriptRuntime.setObjectProp(winForRealign, "realign", realignFn, contextX);

            Object tiForApi = ScriptRuntime.name(contextX, activation, "Ti");
            Object api = ScriptRuntime.getObjectProp(tiForApi, "API", contextX, activation);
            Callable info = ScriptRuntime.getPropFunctionAndThis(api, "info", contextX, activation);
            Scriptable infoThis = ScriptRuntime.lastStoredScriptable(contextX);
            // Logs "before ad received " plus the ad view height, table height and window height
            // joined by colons; heights 50, 700 and 800 give "before ad received 50:700:800".
            Object sizeMessage = ScriptRuntime.add("before ad received ", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(contextX, activation, "ad"), "view", contextX, activation), "height", contextX, activation));
            sizeMessage = ScriptRuntime.add(sizeMessage, ":");
            sizeMessage = ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(sizeMessage, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(contextX, activation, "table"), "size", contextX, activation), "height", contextX, activation), contextX), ":"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(contextX, activation, "win"), "size", contextX, activation), "height", contextX, activation), contextX);
            OptRuntime.call1(info, infoThis, sizeMessage, contextX, activation);

            Object adForListener = ScriptRuntime.name(contextX, activation, "ad");
            Object adViewForListener = ScriptRuntime.getObjectProp(adForListener, "view", contextX, activation);
            Callable adAddEventListener = ScriptRuntime.getPropFunctionAndThis(adViewForListener, "addEventListener", contextX, activation);
            Scriptable adThis = ScriptRuntime.lastStoredScriptable(contextX);
            // The event name is the AD_RECEIVED constant reachable from the ad object, so realign
            // runs each time the ad view reports a received ad.
            Object adForAdmob = ScriptRuntime.name(contextX, activation, "ad");
            Object admob = ScriptRuntime.getObjectProp(adForAdmob, "admob", contextX, activation);
            Object adReceived = ScriptRuntime.getObjectProp(admob, "AD_RECEIVED", contextX, activation);
            Object winForAdListener = ScriptRuntime.name(contextX, activation, "win");
            Object realignOnAd = ScriptRuntime.getObjectProp(winForAdListener, "realign", contextX, activation);
            OptRuntime.call2(adAddEventListener, adThis, adReceived, realignOnAd, contextX, activation);

            Object tiForGesture = ScriptRuntime.name(contextX, activation, "Ti");
            Object gesture = ScriptRuntime.getObjectProp(tiForGesture, "Gesture", contextX, activation);
            Callable gestureAddEventListener = ScriptRuntime.getPropFunctionAndThis(gesture, "addEventListener", contextX, activation);
            Scriptable gestureThis = ScriptRuntime.lastStoredScriptable(contextX);
            // Also runs realign on each orientationchange event reported by Ti.Gesture.
            Object realignOnOrientation = ScriptRuntime.getObjectProp(ScriptRuntime.name(contextX, activation, "win"), "realign", contextX, activation);
            OptRuntime.call2(gestureAddEventListener, gestureThis, "orientationchange", realignOnOrientation, contextX, activation);

            Object winForBack = ScriptRuntime.name(contextX, activation, "win");
            Callable winAddEventListener = ScriptRuntime.getPropFunctionAndThis(winForBack, "addEventListener", contextX, activation);
            Scriptable winThis = ScriptRuntime.lastStoredScriptable(contextX);
            // Function 8 handles the "android:back" event on the window.
            meltanex_ui_ApplicationWindow backFn = new meltanex_ui_ApplicationWindow(activation, contextX, 8);
            backFn.enclosingScript = function.enclosingScript;
            OptRuntime.call2(winAddEventListener, winThis, "android:back", backFn, contextX, activation);

            // Returns win read by name, the window object created at the top of this function.
            return ScriptRuntime.name(contextX, activation, "win");
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(contextX);
        }
    }

    private static Object onCreateOptionsMenu(meltanex_ui_ApplicationWindow function,
                                              Context contextX,
                                              Scriptable activationX,
                                              Scriptable thisObj,
                                              Object[] args)
    {
        // The activation holds e, menu and contact; e is the one declared parameter, filled from
        // args[0] or left undefined.
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(contextX, activation);

        try
        {
            // menu is taken from e.menu; if the handler is called with no argument, e is undefined
            // and this property read throws a TypeError.
            Scriptable menuScope = ScriptRuntime.bind(contextX, activation, "menu");
            Object event = ScriptRuntime.name(contextX, activation, "e");
            Object eventMenu = ScriptRuntime.getObjectProp(event, "menu", contextX, activation);
            ScriptRuntime.setName(menuScope, eventMenu, contextX, activation, "menu");

            Object meltanexForSettings = ScriptRuntime.name(contextX, activation, "meltanex");
            Object uiForSettings = ScriptRuntime.getObjectProp(meltanexForSettings, "ui", contextX, activation);
            Callable addSettingsMenu = ScriptRuntime.getPropFunctionAndThis(uiForSettings, "addSettingsMenu", contextX, activation);
            Scriptable addSettingsMenuThis = ScriptRuntime.lastStoredScriptable(contextX);
            Object menuForSettings = ScriptRuntime.name(contextX, activation, "menu");
            // The meltanex.ui helpers add the settings entries and then the accounts entries,
            // before the contact item is added.
            OptRuntime.call1(addSettingsMenu, addSettingsMenuThis, menuForSettings, contextX, activation);

            Object meltanexForAccounts = ScriptRuntime.name(contextX, activation, "meltanex");
            Object uiForAccounts = ScriptRuntime.getObjectProp(meltanexForAccounts, "ui", contextX, activation);
            Callable addAccountsMenu = ScriptRuntime.getPropFunctionAndThis(uiForAccounts, "addAccountsMenu", contextX, activation);
            Scriptable addAccountsMenuThis = ScriptRuntime.lastStoredScriptable(contextX);
            Object menuForAccounts = ScriptRuntime.name(contextX, activation, "menu");
            OptRuntime.call1(addAccountsMenu, addAccountsMenuThis, menuForAccounts, contextX, activation);

            Scriptable contactScope = ScriptRuntime.bind(contextX, activation, "contact");
            Object menuForContact = ScriptRuntime.name(contextX, activation, "menu");
            Callable menuAdd = ScriptRuntime.getPropFunctionAndThis(menuForContact, "add", contextX, activation);
            Scriptable menuAddThis = ScriptRuntime.lastStoredScriptable(contextX);
            // menu.add receives an object with only a title; the item it returns is kept in
            // contact for the icon and the click handler.
            Object contactItem = ScriptRuntime.newObjectLiteral(new Object[] { 
                "title"
            }
            , new Object[] { 
                "Contact the developer"
            }
            , new int[] { 
                0
            }
            , contextX, activation);
            Object newContact = OptRuntime.call1(menuAdd, menuAddThis, contactItem, contextX, activation);
            ScriptRuntime.setName(contactScope, newContact, contextX, activation, "contact");

            Object contactForIcon = ScriptRuntime.name(contextX, activation, "contact");
            Callable setIcon = ScriptRuntime.getPropFunctionAndThis(contactForIcon, "setIcon", contextX, activation);
            Scriptable setIconThis = ScriptRuntime.lastStoredScriptable(contextX);
            // The icon is given as a path inside the app's resources and passed to setIcon as is.
            OptRuntime.call1(setIcon, setIconThis, "/images/developer.png", contextX, activation);

            Object contactForClick = ScriptRuntime.name(contextX, activation, "contact");
            Callable contactAddEventListener = ScriptRuntime.getPropFunctionAndThis(contactForClick, "addEventListener", contextX, activation);
            Scriptable contactThis = ScriptRuntime.lastStoredScriptable(contextX);
            // Function 4 gets this activation as parent scope, so its lookups pass through e, menu
            // and contact before reaching outer scopes.
            meltanex_ui_ApplicationWindow contactClickFn = new meltanex_ui_ApplicationWindow(activation, contextX, 4);
            contactClickFn.enclosingScript = function.enclosingScript;
            OptRuntime.call2(contactAddEventListener, contactThis, "click", contactClickFn, contextX, activation);
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(contextX);
        }
    }

    // Opens an e-mail dialog addressed to the developer.
    private static Object contactDeveloper(meltanex_ui_ApplicationWindow function,
                                           Context contextX,
                                           Scriptable activationX,
                                           Scriptable thisObj,
                                           Object[] args)
    {
        // Functions 4 to 8 create no activation of their own; they resolve names straight through
        // the parent scope set at construction, the activation of the function that created them.
        Scriptable parentScope = function.getParentScope();

        Object titanium = ScriptRuntime.name(contextX, parentScope, "Titanium");
        Object titaniumUi = ScriptRuntime.getObjectProp(titanium, "UI", contextX, parentScope);
        // The dialog is reached through the Titanium global rather than Ti; its properties are all
        // set before open is called last.
        Object emailDialog = OptRuntime.callProp0(titaniumUi, "createEmailDialog", contextX, parentScope);
        ScriptRuntime.setObjectProp(emailDialog, "subject", "Query about Meltanex Free SMS Lite 1.0 for Android", contextX);

        Object recipients = OptRuntime.newArrayLiteral(new Object[] { "developer@support.example" }, null, 0, contextX, parentScope);
        // toRecipients is given as an array literal holding a single address.
        ScriptRuntime.setObjectProp(emailDialog, "toRecipients", recipients, contextX);

        // With html set to true the message body is treated as HTML, so its tags format the text
        // rather than showing literally.
        ScriptRuntime.setObjectProp(emailDialog, "html", Boolean.TRUE, contextX);

        ScriptRuntime.setObjectProp(emailDialog, "messageBody", "<b>Hey Alex</b>, <br/>I have a question for you !<br/>I have visited http://support.example/forum, but I couldn't find an answer. So I am writing a mail to you.<br/>", contextX);

        // open comes after every property is set, so the dialog shows the subject, recipient and
        // body configured above.
        OptRuntime.callProp0(emailDialog, "open", contextX, parentScope);
        return Undefined.instance;
    }

    // Reloads the message threads into the table.
    private static Object refreshThreads(meltanex_ui_ApplicationWindow function,
                                         Context contextX,
                                         Scriptable activationX,
                                         Scriptable thisObj,
                                         Object[] args)
    {
        // The parent scope is createApplicationWindow's activation, so table below is the variable
        // that function set, not a global.
        Scriptable parentScope = function.getParentScope();

        Object meltanex = ScriptRuntime.name(contextX, parentScope, "meltanex");
        Object db = ScriptRuntime.getObjectProp(meltanex, "db", contextX, parentScope);
        Object messages = ScriptRuntime.getObjectProp(db, "messages", contextX, parentScope);
        // Fetches the threads again on each call, so the table reflects what getAllThreads returns
        // now, not the list read when the window was built.
        Object threads = OptRuntime.callProp0(messages, "getAllThreads", contextX, parentScope);

        // The same compose row as in createApplicationWindow sits at index 0.
        Scriptable rows = OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "title", "subtitle", "color", "type", "noImage" }, new Object[] { "Compose message", "Start Composing a new message", "white", "compose", Boolean.TRUE }, new int[] { 0, 0, 0, 0, 0 }, contextX, parentScope) }, null, 0, contextX, parentScope);

        // The counter is a boxed Double advanced through toNumber plus 1, and threads.length is
        // read again on each pass; with no threads only the compose row remains.
        for (Double i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i, ScriptRuntime.getObjectProp(threads, "length", contextX, parentScope)); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0)) {
            // Unlike the first rows, each row here keeps thread_id from threads[i].id, takes
            // threads[i].recipients as title and the whole lastMessage, not shortened, as
            // subtitle.
            Object threadRow = ScriptRuntime.newObjectLiteral(new Object[] { "thread_id", "title", "subtitle", "color", "type" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(threads, i, contextX, parentScope), "id", contextX, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(threads, i, contextX, parentScope), "recipients", contextX, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(threads, i, contextX, parentScope), "lastMessage", contextX, parentScope), "#E8E8E8", "compose" }, new int[] { 0, 0, 0, 0, 0 }, contextX, parentScope);
            // Row i goes to rows[i + 1]; three threads fill indices 1, 2 and 3 after the compose
            // row.
            ScriptRuntime.setObjectElem((Object) rows, ScriptRuntime.add(i, OptRuntime.oneObj, contextX), threadRow, contextX);
        }

        Object tableForData = ScriptRuntime.name(contextX, parentScope, "table");
        Callable setData = ScriptRuntime.getPropFunctionAndThis(tableForData, "setData", contextX, parentScope);
        Scriptable setDataThis = ScriptRuntime.lastStoredScriptable(contextX);
        Object tableForFormat = ScriptRuntime.name(contextX, parentScope, "table");
        // The rows pass through table.functions.getFormattedData, and its result, not rows itself,
        // is what setData receives.
        Object functions = ScriptRuntime.getObjectProp(tableForFormat, "functions", contextX, parentScope);
        Callable getFormattedData = ScriptRuntime.getPropFunctionAndThis(functions, "getFormattedData", contextX, parentScope);
        Scriptable getFormattedDataThis = ScriptRuntime.lastStoredScriptable(contextX);
        Object formattedData = OptRuntime.call1(getFormattedData, getFormattedDataThis, rows, contextX, parentScope);
        // setData is called with the table captured at its own lookup; the getFormattedData lookup
        // in between stored a different receiver, which is why each receiver was saved right after
        // its lookup.
        OptRuntime.call1(setData, setDataThis, formattedData, contextX, parentScope);
        return Undefined.instance;
    }

    // Opens the compose window for a clicked row of type "compose".
    private static Object onTableClick(meltanex_ui_ApplicationWindow function,
                                       Context contextX,
                                       Scriptable activationX,
                                       Scriptable thisObj,
                                       Object[] args)
    {
        // The parent scope is createApplicationWindow's activation; meltanex and Titanium resolve
        // through it to the script scope.
        Scriptable parentScope = function.getParentScope();
        // padArguments fills missing arguments with undefined, so a call with no arguments reads
        // undefined instead of indexing past the end of args.
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];

        Object row = ScriptRuntime.getObjectProp(event, "row", contextX, parentScope);
        // shallowEq is strict equality: only a row whose type is exactly the string "compose"
        // opens a window; any other or missing type falls through to return undefined.
        if (ScriptRuntime.shallowEq("compose", ScriptRuntime.getObjectProp(row, "type", contextX, parentScope)))
        {
            Object meltanex = ScriptRuntime.name(contextX, parentScope, "meltanex");
            Object ui = ScriptRuntime.getObjectProp(meltanex, "ui", contextX, parentScope);
            Callable createComposeWindow = ScriptRuntime.getPropFunctionAndThis(ui, "createComposeWindow", contextX, parentScope);
            Scriptable createComposeWindowThis = ScriptRuntime.lastStoredScriptable(contextX);
            // thread_id and recipients are read from event.row again; a row that lacks either
            // passes undefined into the compose options.
            Object threadId = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "row", contextX, parentScope), "thread_id", contextX, parentScope);
            Object recipients = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "row", contextX, parentScope), "recipients", contextX, parentScope);
            Object composeOptions = ScriptRuntime.newObjectLiteral(new Object[] { "thread_id", "recipients" }, new Object[] { threadId, recipients }, new int[] { 0, 0 }, contextX, parentScope);
            Object composeWindow = OptRuntime.call1(createComposeWindow, createComposeWindowThis, composeOptions, contextX, parentScope);

            // The compose window gets the same meltanex namespace object this script sees.
            ScriptRuntime.setObjectProp(composeWindow, "meltanex", ScriptRuntime.name(contextX, parentScope, "meltanex"), contextX);

            Object titanium = ScriptRuntime.name(contextX, parentScope, "Titanium");
            Object titaniumUi = ScriptRuntime.getObjectProp(titanium, "UI", contextX, parentScope);
            // The compose window is opened in Titanium.UI.currentTab, with animation turned on by
            // the options object.
            Object currentTab = ScriptRuntime.getObjectProp(titaniumUi, "currentTab", contextX, parentScope);
            Callable open = ScriptRuntime.getPropFunctionAndThis(currentTab, "open", contextX, parentScope);
            Scriptable openThis = ScriptRuntime.lastStoredScriptable(contextX);
            Object openOptions = ScriptRuntime.newObjectLiteral(new Object[] { "animated" }, new Object[] { Boolean.TRUE }, new int[] { 0 }, contextX, parentScope);
            OptRuntime.call2(open, openThis, composeWindow, openOptions, contextX, parentScope);
        }
        return Undefined.instance;
    }

    // Fits the table above the ad view.
    private static Object realign(meltanex_ui_ApplicationWindow function,
                                  Context contextX,
                                  Scriptable activationX,
                                  Scriptable thisObj,
                                  Object[] args)
    {
        // The parent scope is createApplicationWindow's activation, so win, table and ad are that
        // function's live variables.
        Scriptable parentScope = function.getParentScope();

        Object ti = ScriptRuntime.name(contextX, parentScope, "Ti");
        Object api = ScriptRuntime.getObjectProp(ti, "API", contextX, parentScope);
        Callable info = ScriptRuntime.getPropFunctionAndThis(api, "info", contextX, parentScope);
        Scriptable infoThis = ScriptRuntime.lastStoredScriptable(contextX);
        // Logs "REALIGN WINDOW 1" followed directly by the ad height with no separator; heights
        // 50, 700 and 800 give "REALIGN WINDOW 150:700:800".
        Object sizeMessage = ScriptRuntime.add("REALIGN WINDOW 1", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(contextX, parentScope, "ad"), "view", contextX, parentScope), "height", contextX, parentScope));
        sizeMessage = ScriptRuntime.add(sizeMessage, ":");
        sizeMessage = ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(sizeMessage, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(contextX, parentScope, "table"), "size", contextX, parentScope), "height", contextX, parentScope), contextX), ":"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(contextX, parentScope, "win"), "size", contextX, parentScope), "height", contextX, parentScope), contextX);
        OptRuntime.call1(info, infoThis, sizeMessage, contextX, parentScope);

        Object table = ScriptRuntime.name(contextX, parentScope, "table");
        Object win = ScriptRuntime.name(contextX, parentScope, "win");
        Object winSize = ScriptRuntime.getObjectProp(win, "size", contextX, parentScope);
        Object winHeight = ScriptRuntime.getObjectProp(winSize, "height", contextX, parentScope);
        Object ad = ScriptRuntime.name(contextX, parentScope, "ad");
        Object adView = ScriptRuntime.getObjectProp(ad, "view", contextX, parentScope);
        Object adHeight = ScriptRuntime.getObjectProp(adView, "height", contextX, parentScope);
        // The table height is the window height minus the ad height as numbers; 800 and 50 give
        // 750. A height that does not convert, such as a percentage string, makes toNumber yield
        // NaN, so the result is NaN.
        Object tableHeight = OptRuntime.wrapDouble(ScriptRuntime.toNumber(winHeight) - ScriptRuntime.toNumber(adHeight));
        ScriptRuntime.setObjectProp(table, "height", tableHeight, contextX);

        Object tableForTop = ScriptRuntime.name(contextX, parentScope, "table");
        // With top 0 and that height, the table fills the space from the window top down to the ad
        // view pinned at bottom 0.
        ScriptRuntime.setObjectProp(tableForTop, "top", OptRuntime.zeroObj, contextX);
        return Undefined.instance;
    }

    // Closes the window and tells the app to quit.
    private static Object onBack(meltanex_ui_ApplicationWindow function,
                                 Context contextX,
                                 Scriptable activationX,
                                 Scriptable thisObj,
                                 Object[] args)
    {
        // The parent scope is createApplicationWindow's activation, so win is the window that
        // registered this handler.
        Scriptable parentScope = function.getParentScope();

        Object win = ScriptRuntime.name(contextX, parentScope, "win");
        // The window is closed before the "die" event is fired on Ti.App.
        OptRuntime.callProp0(win, "close", contextX, parentScope);

        Object ti = ScriptRuntime.name(contextX, parentScope, "Ti");
        Object app = ScriptRuntime.getObjectProp(ti, "App", contextX, parentScope);
        Callable fireEvent = ScriptRuntime.getPropFunctionAndThis(app, "fireEvent", contextX, parentScope);
        Scriptable fireEventThis = ScriptRuntime.lastStoredScriptable(contextX);
        // fireEvent is called with only the event name, so no event data is passed along.
        OptRuntime.call1(fireEvent, fireEventThis, "die", contextX, parentScope);
        return Undefined.instance;
    }

    private static Object runScript(meltanex_ui_ApplicationWindow script,
                                    Context contextX,
                                    Scriptable scopeX,
                                    Scriptable thisObj,
                                    Object[] args)
    {
        // initScript sets up the script's top-level declarations in scopeX before anything runs;
        // false marks this as a normal script rather than eval code.
        ScriptRuntime.initScript(script, thisObj, contextX, scopeX, false);

        // Function 1 runs with the script's own scope as its parent and installs
        // meltanex.ui.createApplicationWindow.
        meltanex_ui_ApplicationWindow firstFunction = new meltanex_ui_ApplicationWindow(scopeX, contextX, 1);
        // The only place enclosingScript is set directly from the script; every nested function
        // copies it from its creator.
        firstFunction.enclosingScript = script;
        // getValueFunctionAndThis stores the receiver for the call, read back with
        // lastStoredScriptable; function 1 returns undefined, which becomes the script's result.
        return OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(firstFunction, contextX), ScriptRuntime.lastStoredScriptable(contextX), contextX, scopeX);
    }

    /**
     * The no-argument form leaves id at 0, so call runs the script body; no parent scope is set
     * here, since exec and call receive one.
     */
    public meltanex_ui_ApplicationWindow()
    {
        id = 0;
    }

    public meltanex_ui_ApplicationWindow(Scriptable scopeX, Context contextX, int id)
    {
        this.id = id;
        // Every branch calls initScriptFunction with scopeX; any id outside 2 to 8, such as 1,
        // takes the default branch.
        switch (id) {
        case 2:
            initCreateApplicationWindow(contextX, scopeX);
        break;
        case 3:
            initOptionsMenu(contextX, scopeX);
        break;
        case 4:
            initContactDeveloper(contextX, scopeX);
        break;
        case 5:
            initRefresh(contextX, scopeX);
        break;
        case 6:
            initTableClick(contextX, scopeX);
        break;
        case 7:
            initRealign(contextX, scopeX);
        break;
        case 8:
            initBack(contextX, scopeX);
        break;
        default:
            initDefineCreateApplicationWindow(contextX, scopeX);
        break;
        }
    }

    /**
     * Each init method calls initScriptFunction, which makes scopeX the parent scope that
     * getParentScope returns later and sets up the function object against that scope.
     */
    private final void initDefineCreateApplicationWindow(Context contextX, Scriptable scopeX)
    {
        initScriptFunction(contextX, scopeX);
    }

    private final void initCreateApplicationWindow(Context contextX, Scriptable scopeX)
    {
        initScriptFunction(contextX, scopeX);
    }

    private final void initOptionsMenu(Context contextX, Scriptable scopeX)
    {
        initScriptFunction(contextX, scopeX);
    }

    private final void initContactDeveloper(Context contextX, Scriptable scopeX)
    {
        initScriptFunction(contextX, scopeX);
    }

    private final void initRefresh(Context contextX, Scriptable scopeX)
    {
        initScriptFunction(contextX, scopeX);
    }

    private final void initTableClick(Context contextX, Scriptable scopeX)
    {
        initScriptFunction(contextX, scopeX);
    }

    private final void initRealign(Context contextX, Scriptable scopeX)
    {
        initScriptFunction(contextX, scopeX);
    }

    private final void initBack(Context contextX, Scriptable scopeX)
    {
        initScriptFunction(contextX, scopeX);
    }

    /**
     * Hands an id-0 instance, whose call runs the script body, to TiScriptRunner.main together
     * with the command-line arguments.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(new meltanex_ui_ApplicationWindow(), args);
    }

    @Override
    public final Object call(Context contextX, Scriptable scopeX, Scriptable thisObj, Object[] args)
    {
        // Outside a top call, doTopCall sets up the context and calls back into this method, so
        // the dispatch below always runs inside a top call.
        if (!ScriptRuntime.hasTopCall(contextX)) {
            return ScriptRuntime.doTopCall(this,contextX ,scopeX, thisObj, args);
        }
        // Ids 1 to 8 go to their static bodies; 0 and any unlisted id run the script body.
        switch (id) {
        case 1:
            return defineCreateApplicationWindow(this, contextX, scopeX, thisObj, args);
        case 2:
            return createApplicationWindow(this, contextX, scopeX, thisObj, args);
        case 3:
            return onCreateOptionsMenu(this, contextX, scopeX, thisObj, args);
        case 4:
            return contactDeveloper(this, contextX, scopeX, thisObj, args);
        case 5:
            return refreshThreads(this, contextX, scopeX, thisObj, args);
        case 6:
            return onTableClick(this, contextX, scopeX, thisObj, args);
        case 7:
            return realign(this, contextX, scopeX, thisObj, args);
        case 8:
            return onBack(this, contextX, scopeX, thisObj, args);
        default:
            return runScript(this, contextX, scopeX, thisObj, args);
        }
    }

    @Override
    public final Object exec(Context contextX, Scriptable scopeX)
    {
        // The scope also serves as this, and args is null; on the id-0 path runScript does not
        // read args.
        return call(contextX, scopeX, scopeX, null);
    }

    @Override
    public String getFunctionName()
    {
        // Returns the empty string for every id.
        switch (id) {
        }
        return "";
    }

    @Override
    public int getLanguageVersion() { return 0; }

    @Override
    public int getParamAndVarCount() {
        // Parameters plus declared variables per id, matching getParamOrVarName: 7 for function 2,
        // 3 for functions 3 and 5, 2 for function 6, 1 for function 4 and 0 otherwise.
        switch (id) {
        case 2:
            return 7;
        case 3:
            return 3;
        case 4:
            return 1;
        case 5:
            return 3;
        case 6:
            return 2;
        }
        return 0;
    }

    @Override
    public int getParamCount() {
        // Only ids 3 and 6 declare a parameter, the event e, which sits at index 0 of their name
        // tables.
        switch (id) {
        case 3:
            return 1;
        case 6:
            return 1;
        }
        return 0;
    }

    @Override
    public boolean getParamOrVarConst(int index) {
        // Every id and index returns false, so no parameter or variable is marked const.
        switch (id) {
        case 2:
            switch (index) {
            case 0: return false;
            case 1: return false;
            case 2: return false;
            case 3: return false;
            case 4: return false;
            case 5: return false;
            case 6: return false;
            }
        break;
        case 3:
            switch (index) {
            case 0: return false;
            case 1: return false;
            case 2: return false;
            }
        break;
        case 5:
            switch (index) {
            case 0: return false;
            case 1: return false;
            case 2: return false;
            }
        break;
        case 6:
            switch (index) {
            case 0: return false;
            case 1: return false;
            }
        break;
        }
        return false;
    }

    @Override
    public String getParamOrVarName(int index) {
        // Index 0 falls to each default branch: win for id 2, e for ids 3 and 6, threads for id 5;
        // id 4 returns emailDialog for any index, and other ids return null.
        switch (id) {
        case 2:
            switch (index) {
            case 1: return "threads";
            case 2: return "data";
            case 3: return "i";
            case 4: return "table";
            case 5: return "refresh";
            case 6: return "ad";
            default: return "win";
            }
        case 3:
            switch (index) {
            case 1: return "menu";
            case 2: return "contact";
            default: return "e";
            }
        case 4:
            return "emailDialog";
        case 5:
            switch (index) {
            case 1: return "data";
            case 2: return "i";
            default: return "threads";
            }
        case 6:
            switch (index) {
            case 1: return "win";
            default: return "e";
            }
        }
        return null;
    }

    static {
        // The length passed to substr for the first table rows built in createApplicationWindow.
        substrLength = new Integer(30);
    }
}
