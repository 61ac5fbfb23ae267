// The account store for the windows of this folder. They run in a scope of their own, without
// the app's namespace, so model/Accounts.js gets a namespace to fill here.
var meltanex = {db: {}};
Ti.include('/meltanex/model/Accounts.js');
var accounts = meltanex.db.accounts;
