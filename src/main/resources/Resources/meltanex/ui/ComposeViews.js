(function () {
    var trim = function (s) {
        return (s == undefined) ? '' : String(s).replace(/^\s+|\s+$/g, '');
    };
    meltanex.ui.trim = trim;

    // Picks a contact from the phone book and hands "Name <number>" to onPick.
    meltanex.ui.createContactsPickerWindow = function (onPick) {
        var win = Ti.UI.createWindow({width: '100%', height: '100%', title: 'Contacts', backgroundColor: 'white'});
        var table = Ti.UI.createTableView({height: '100%', width: '100%', top: 0,
            data: [{title: 'Loading contacts...'}]});
        var worker = Ti.UI.createWindow({url: '/meltanex/ui/old/contactsPicker_worker.js', visible: false});
        worker.obj = {showWholeContact: false};
        var onLoaded = function (e) {
            if (e.contacts == undefined || e.contacts.length == 0) {
                table.setData([{title: 'No contacts with a phone number'}]);
            } else {
                table.setData(e.contacts);
            }
        };
        table.addEventListener('click', function (e) {
            var row = e.rowData || e.row;
            if (row == undefined || row.phone == undefined) {
                return;
            }
            // commas and angle brackets would split or cut the entry when it is sent
            var name = String(row.title).replace(/[,<>]/g, ' ').replace(/\s+/g, ' ');
            onPick(trim(name) + ' <' + row.phone + '>');
            win.close();
        });
        win.add(table);
        win.addEventListener('close', function () {
            Ti.App.removeEventListener('contactsLoaded', onLoaded);
            worker.close();
        });
        Ti.App.addEventListener('contactsLoaded', onLoaded);
        worker.open();
        return win;
    };

    // The recipients field ("Name <number>" entries, comma separated) and its Contacts button.
    meltanex.ui.createRecipientsView = function (recipients) {
        var view = Ti.UI.createView({layout: 'horizontal', width: '100%', height: 'auto', top: 0});
        var field = Ti.UI.createTextField({value: recipients, hintText: 'To: Name <number>, ...',
            width: '75%', left: 0});
        var button = Ti.UI.createButton({title: 'Contacts', width: '25%'});
        button.addEventListener('click', function () {
            var picker = meltanex.ui.createContactsPickerWindow(function (entry) {
                var old = trim(field.value).replace(/[,\s]+$/, '');
                field.value = (old.length == 0) ? entry : old + ', ' + entry;
            });
            Titanium.UI.currentTab.open(picker, {animated: true});
        });
        view.add(field);
        view.add(button);
        return {view: view, field: field, button: button};
    };

    // The messages of one thread; each row keeps the message id.
    meltanex.ui.createMessagesTableView = function () {
        var table = Ti.UI.createTableView({width: '100%', height: 'auto', top: 0, data: []});
        table.functions = {};
        table.functions.getRows = function (threadId, skipId) {
            var data = [];
            if (threadId == undefined) {
                return data;
            }
            var messages = meltanex.db.messages.getMessagesByThread(threadId);
            for (var i = 0; i < messages.length; i++) {
                if (messages[i].id == skipId) {
                    continue;
                }
                data.push({title: messages[i].message + ' [' + messages[i].status + ']',
                    messageId: messages[i].id, hasChild: true, color: 'black'});
            }
            return data;
        };
        return table;
    };

    // The message field and the Send button.
    meltanex.ui.createMessageView = function () {
        var view = Ti.UI.createView({layout: 'horizontal', width: '100%', height: 'auto', top: 0});
        var field = Ti.UI.createTextField({value: '', hintText: 'Type your message', width: '75%', left: 0});
        var button = Ti.UI.createButton({title: 'Send', width: '25%'});
        view.add(field);
        view.add(button);
        return {view: view, field: field, button: button};
    };
})();
