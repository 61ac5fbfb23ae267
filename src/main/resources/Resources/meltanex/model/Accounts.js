// The SMS accounts and the gateway catalogue, kept in the 'meltanex' database.
// This file is included by model.js and, through ui/old/dbAccounts.js, by windows of their own,
// so it creates its tables each time it is included.
(function () {
    // Runs fn(db) on an open connection and closes it afterwards; answers what fn answers.
    // Messages.js, included after this file, uses it and readRows too.
    var withDb = meltanex.db.withDb = function (fn) {
        var db = Ti.Database.open('meltanex');
        try {
            return fn(db);
        } finally {
            db.close();
        }
    };

    // Copies each row of a result set into a new object built by read(rs).
    var readRows = meltanex.db.readRows = function (rs, read) {
        var list = [];
        while (rs.isValidRow()) {
            list.push(read(rs));
            rs.next();
        }
        rs.close();
        return list;
    };

    var orNull = function (value) {
        return value === undefined ? null : value;
    };

    withDb(function (db) {
        db.execute('CREATE TABLE IF NOT EXISTS accounts (id INTEGER PRIMARY KEY AUTOINCREMENT, ' +
            'name TEXT, gatewayId INTEGER, params TEXT, gatewayJson TEXT, gatewayJsonVersion INTEGER)');
        // rating is REAL so that 4 reads back as 4; countries and params hold JSON text.
        db.execute('CREATE TABLE IF NOT EXISTS gateways (id INTEGER PRIMARY KEY, name TEXT, ' +
            'description TEXT, author TEXT, rating REAL, countries TEXT, numberFormat INTEGER, params TEXT)');
    });

    var readGateway = function (rs) {
        return {
            id: rs.fieldByName('id'),
            name: rs.fieldByName('name'),
            description: rs.fieldByName('description'),
            author: rs.fieldByName('author'),
            rating: rs.fieldByName('rating')
        };
    };

    meltanex.db.accounts = {
        getAllAccounts: function () {
            return withDb(function (db) {
                return readRows(db.execute('SELECT id, name, gatewayId FROM accounts ORDER BY id'), function (rs) {
                    return {id: rs.fieldByName('id'), name: rs.fieldByName('name'), gatewayId: rs.fieldByName('gatewayId')};
                });
            });
        },

        // params comes back as the object {variableName: value} stored as JSON text.
        getAccountDetails: function (id) {
            return withDb(function (db) {
                return readRows(db.execute('SELECT * FROM accounts WHERE id = ?', id), function (rs) {
                    return {
                        id: rs.fieldByName('id'),
                        name: rs.fieldByName('name'),
                        gatewayId: rs.fieldByName('gatewayId'),
                        params: JSON.parse(rs.fieldByName('params') || '{}'),
                        gatewayJson: rs.fieldByName('gatewayJson'),
                        gatewayJsonVersion: rs.fieldByName('gatewayJsonVersion')
                    };
                });
            });
        },

        addAccount: function (name, gatewayId, paramsJson, gatewayJson, version) {
            return withDb(function (db) {
                db.execute('INSERT INTO accounts (name, gatewayId, params, gatewayJson, gatewayJsonVersion) VALUES (?, ?, ?, ?, ?)',
                    name, gatewayId, paramsJson, orNull(gatewayJson), orNull(version));
                return db.lastInsertRowId;
            });
        },

        editAccount: function (id, name, gatewayId, paramsJson) {
            withDb(function (db) {
                db.execute('UPDATE accounts SET name = ?, gatewayId = ?, params = ? WHERE id = ?', name, gatewayId, paramsJson, id);
            });
        },

        deleteAccount: function (id) {
            withDb(function (db) {
                db.execute('DELETE FROM accounts WHERE id = ?', id);
            });
        },

        getJsonVersionForAccount: function (id) {
            return withDb(function (db) {
                var rs = db.execute('SELECT gatewayJsonVersion FROM accounts WHERE id = ?', id);
                var version = rs.isValidRow() ? rs.fieldByName('gatewayJsonVersion') : null;
                rs.close();
                return version === null ? 0 : version;
            });
        },

        updateJsonForAccount: function (id, text) {
            withDb(function (db) {
                db.execute('UPDATE accounts SET gatewayJson = ? WHERE id = ?', text, id);
            });
        },

        updateJsonVersionForAccount: function (id, version) {
            withDb(function (db) {
                db.execute('UPDATE accounts SET gatewayJsonVersion = ? WHERE id = ?', version, id);
            });
        },

        getAllGateways: function () {
            return withDb(function (db) {
                return readRows(db.execute('SELECT id, name, description, author, rating FROM gateways ORDER BY id'), readGateway);
            });
        },

        // numberFormat is a number (callers compare it with ===); params is the array of fields
        // {label, hintText, variableName, required, type} that an account of this gateway fills in.
        getGatewayDetails: function (id) {
            return withDb(function (db) {
                return readRows(db.execute('SELECT * FROM gateways WHERE id = ?', id), function (rs) {
                    var gateway = readGateway(rs);
                    gateway.countries = JSON.parse(rs.fieldByName('countries') || 'null');
                    gateway.numberFormat = rs.fieldByName('numberFormat');
                    gateway.params = JSON.parse(rs.fieldByName('params') || '[]');
                    return gateway;
                });
            });
        },

        // Replaces the stored catalogue with the server's list of gateways.
        updateGateways: function (list) {
            return withDb(function (db) {
                db.execute('DELETE FROM gateways');
                for (var i = 0; i < list.length; i++) {
                    var g = list[i];
                    db.execute('INSERT OR REPLACE INTO gateways (id, name, description, author, rating, countries, numberFormat, params) ' +
                        'VALUES (?, ?, ?, ?, ?, ?, ?, ?)', g.id, orNull(g.name), orNull(g.description), orNull(g.author),
                        orNull(g.rating), JSON.stringify(orNull(g.countries)), orNull(g.numberFormat), JSON.stringify(g.params || []));
                }
                return {inserted: list.length};
            });
        }
    };
})();
