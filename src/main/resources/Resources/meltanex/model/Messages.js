// The messages, grouped in threads, kept in the 'meltanex' database.
// A message's status is 'queued', 'sending', 'send success', 'send failure' or 'deleted'; its
// gateway_response is null or the JSON text of the gateway's log, [{message}, ...].
(function () {
    var withDb = meltanex.db.withDb, readRows = meltanex.db.readRows;

    var readMessage = function (rs) {
        return {
            id: rs.fieldByName('id'),
            thread_id: rs.fieldByName('thread_id'),
            recipients: rs.fieldByName('recipients'),
            message: rs.fieldByName('message'),
            status: rs.fieldByName('status'),
            gateway_response: rs.fieldByName('gateway_response')
        };
    };

    // A limit kept in the settings; a setting never made means no limit.
    var limit = function (key) {
        var max = Ti.App.Properties.getInt(key);
        return max == null ? -1 : max;
    };

    meltanex.db.messages = {
        // Creates the tables.
        onStartup: function () {
            withDb(function (db) {
                db.execute('CREATE TABLE IF NOT EXISTS threads (id INTEGER PRIMARY KEY AUTOINCREMENT, recipients TEXT)');
                db.execute('CREATE TABLE IF NOT EXISTS messages (id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, ' +
                    'recipients TEXT, message TEXT, status TEXT, gateway_response TEXT)');
                db.execute('CREATE INDEX IF NOT EXISTS messages_thread ON messages (thread_id)');
            });
        },

        // The threads that hold messages, the one with the latest message first.
        getAllThreads: function () {
            return withDb(function (db) {
                var rs = db.execute('SELECT t.id AS id, t.recipients AS recipients, m.message AS lastMessage FROM threads t ' +
                    'JOIN messages m ON m.id = (SELECT MAX(id) FROM messages WHERE thread_id = t.id) ' +
                    'ORDER BY m.id DESC LIMIT ?', limit('maxThreads'));
                return readRows(rs, function (rs) {
                    return {id: rs.fieldByName('id'), recipients: rs.fieldByName('recipients'), lastMessage: rs.fieldByName('lastMessage') || ''};
                });
            });
        },

        getMessageById: function (id) {
            return withDb(function (db) {
                return readRows(db.execute('SELECT * FROM messages WHERE id = ?', id), readMessage);
            });
        },

        getMessagesByStatus: function (status) {
            return withDb(function (db) {
                return readRows(db.execute('SELECT * FROM messages WHERE status = ? ORDER BY id', status), readMessage);
            });
        },

        // The latest messages of a thread, oldest first.
        getMessagesByThread: function (threadId) {
            return withDb(function (db) {
                return readRows(db.execute('SELECT * FROM (SELECT * FROM messages WHERE thread_id = ? ORDER BY id DESC LIMIT ?) ORDER BY id',
                    threadId, limit('maxMessagesPerThread')), readMessage);
            });
        },

        // Queues a message in thread threadId, or in a new thread for these recipients when
        // threadId is not given.
        addMessage: function (threadId, recipients, message) {
            return withDb(function (db) {
                if (threadId === undefined || threadId === null) {
                    db.execute('INSERT INTO threads (recipients) VALUES (?)', recipients);
                    threadId = db.lastInsertRowId;
                }
                db.execute("INSERT INTO messages (thread_id, recipients, message, status) VALUES (?, ?, ?, 'queued')",
                    threadId, recipients, message);
                return {id: db.lastInsertRowId, thread_id: threadId};
            });
        },

        updateMessageStatus: function (id, status) {
            withDb(function (db) {
                db.execute('UPDATE messages SET status = ? WHERE id = ?', status, id);
            });
        },

        // Adds {message: text} to the end of the message's gateway log.
        updateMessageLog: function (id, text) {
            withDb(function (db) {
                var rs = db.execute('SELECT gateway_response FROM messages WHERE id = ?', id);
                var log = rs.isValidRow() ? JSON.parse(rs.fieldByName('gateway_response') || '[]') : [];
                rs.close();
                log.push({message: text});
                db.execute('UPDATE messages SET gateway_response = ? WHERE id = ?', JSON.stringify(log), id);
            });
        },

        deleteMessageById: function (id) {
            withDb(function (db) {
                db.execute('DELETE FROM messages WHERE id = ?', id);
            });
        }
    };
})();
