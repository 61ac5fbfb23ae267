(function () {
    // A conversation: the thread's recipients and messages, and a form to send one more.
    // _args.thread_id undefined means a new message (its recipients value is then the row title).
    meltanex.ui.createComposeWindow = function (_args) {
        var threadId = _args.thread_id;
        var recipients = (threadId == undefined || _args.recipients == undefined) ? '' : String(_args.recipients);
        var win = Ti.UI.createWindow({width: '100%', height: '100%', backgroundColor: 'white',
            title: (threadId == undefined) ? 'New message' : recipients});
        var content = Ti.UI.createView({layout: 'vertical', width: '100%', height: '100%', top: 0});
        var to = meltanex.ui.createRecipientsView(recipients);
        var table = meltanex.ui.createMessagesTableView();
        var form = meltanex.ui.createMessageView();

        var refresh = function (skipId) {
            table.setData(table.functions.getRows(threadId, skipId));
        };
        var onSendComplete = function (e) {
            refresh();
        };

        table.addEventListener('click', function (e) {
            var row = e.rowData || e.row;
            if (row == undefined || row.messageId == undefined) {
                return;
            }
            var messageId = row.messageId;
            var details = meltanex.ui.createMessageDetailsWindow({messageId: messageId});
            details.addEventListener('deleteMessage', function () {
                refresh(messageId);
            });
            details.addEventListener('close', function () {
                refresh();
            });
            Titanium.UI.currentTab.open(details, {animated: true});
        });

        form.button.addEventListener('click', function () {
            var people = meltanex.ui.trim(to.field.value).replace(/[,\s]+$/, '');
            var text = form.field.value;
            if (people.length == 0) {
                alert('Please enter at least one recipient, as Name <number>');
                return;
            }
            if (meltanex.ui.trim(text).length == 0) {
                alert('Please type a message');
                return;
            }
            var res = meltanex.db.messages.addMessage(threadId, people, String(text));
            threadId = res.thread_id;
            win.title = people;
            Ti.App.fireEvent('meltanex.send', {id: res.id, mode: 'queue'});
            Ti.App.fireEvent('refreshThreadView', {});
            form.field.value = '';
            refresh();
        });

        content.add(to.view);
        content.add(form.view);
        content.add(table);
        win.add(content);
        refresh();

        Ti.App.addEventListener('messageSendComplete', onSendComplete);
        win.addEventListener('close', function () {
            Ti.App.removeEventListener('messageSendComplete', onSendComplete);
        });
        return win;
    };
})();
