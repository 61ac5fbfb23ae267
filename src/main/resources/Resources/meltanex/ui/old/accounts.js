// Manage accounts: lists the stored accounts and opens the account form and the settings.
// Opened from the main menu (no properties) and from settings.js (with .accounts set).
var win = Ti.UI.currentWindow;
var accounts = win.accounts;
if (accounts == undefined) {
    Ti.include('dbAccounts.js');    // defines the global `accounts`
}
if (!win.title) {
    win.title = 'Manage accounts';
}

var openForm = function (editId) {
    var w = Ti.UI.createWindow({url: 'addAccount.js',
        title: (editId == undefined) ? 'Add account' : 'Edit account'});
    w.accounts = accounts;
    if (editId != undefined) {
        w.editId = editId;
    }
    Ti.UI.currentTab.open(w, {animated: true});
};

var openSettings = function () {
    var w = Ti.UI.createWindow({url: 'settings.js', title: 'Settings'});
    w.accounts = accounts;
    Ti.UI.currentTab.open(w, {animated: true});
};

var getRows = function () {
    var data = [{title: 'Add account', action: 'add', hasChild: true}];
    var all = accounts.getAllAccounts();
    for (var i = 0; i < all.length; i++) {
        data.push({title: all[i].name, action: 'edit', accountId: all[i].id, hasChild: true});
    }
    data.push({title: 'Settings', action: 'settings', hasChild: true});
    return data;
};

var table = Ti.UI.createTableView({data: getRows()});
table.addEventListener('click', function (e) {
    var row = e.rowData || e.row;
    if (row == undefined) {
        return;
    }
    if (row.action == 'add') {
        openForm(undefined);
    } else if (row.action == 'edit') {
        openForm(row.accountId);
    } else if (row.action == 'settings') {
        openSettings();
    }
});
win.add(table);

var refresh = function (e) {
    table.setData(getRows());
};
Ti.App.addEventListener('accountAdded', refresh);
Ti.App.addEventListener('accountEdited', refresh);
Ti.App.addEventListener('accountDeleted', refresh);
win.addEventListener('close', function () {
    Ti.App.removeEventListener('accountAdded', refresh);
    Ti.App.removeEventListener('accountEdited', refresh);
    Ti.App.removeEventListener('accountDeleted', refresh);
});
