// Built-ins of the gateway scripts run by parser.js. sender.js includes this file, then parser.js,
// into the sender window's scope: at send time they use parser's handleVars and data, and sender's
// messageId and done.
// parse calls a built-in once with its args (raw values and nested nodes); the built-in returns
// the function that acts at send time, called with the script args as this, or without them.

var _global = this;

// the script args, or undefined when this is undefined or a global object (those have parseInt)
function _args(t) {
    if (t === undefined || t === null || t === _global) {
        return undefined;
    }
    return typeof t.parseInt == "function" ? undefined : t;
}

// a script value at send time: nodes are run, objects are resolved member by member
function _ev(x, args) {
    if (typeof x == "function") {
        return x.call(args);
    }
    if (x !== null && typeof x == "object") {
        var o = {};
        for (var k in x) {
            if (x.hasOwnProperty(k)) {
                o[k] = _ev(x[k], args);
            }
        }
        return o;
    }
    return handleVars(x, args);
}

// a named arg, or the args themselves when given as a plain value
function _arg(a, name) {
    return (a !== null && typeof a == "object") ? a[name] : a;
}

// a list as an array: arrays in a script arrive as objects keyed "0", "1", ...
function _list(l) {
    if (l === null || typeof l != "object") {
        return [];
    }
    if (typeof l.length == "number") {
        return l;
    }
    var out = [];
    for (var k in l) {
        if (l.hasOwnProperty(k)) {
            out.push(l[k]);
        }
    }
    return out;
}

// the one final report of a message; then the sender window closes
function _final(status, message) {
    if (done) {
        return;
    }
    done = true;
    var e = {id: messageId, status: status};
    if (message !== undefined) {
        e.alertMessage = String(message);
    }
    Ti.App.fireEvent("messageSent", e);
    Ti.UI.currentWindow.isActive = false;
    Ti.UI.currentWindow.close();
}

function _fail(err) {
    _final("send failure", "Gateway script error: " + err);
    return false;
}

// a built-in whose work fn(args, scriptArgs) runs at send time; an error there fails the message
function _node(fn) {
    return function (a) {
        return function () {
            try {
                return fn(a, _args(this));
            } catch (err) {
                return _fail(err);
            }
        };
    };
}

function _callback(fn, r) {
    try {
        fn(r);
    } catch (err) {
        _fail(err);
    }
}

// post / retrieve {url, params, onload, onerror}: onload and onerror get {responseText, status}
function _http(method) {
    return _node(function (a, args) {
        if (done) {
            return false;
        }
        var url = String(_ev(a.url, args)), params = _ev(a.params, args);
        var onload = _ev(a.onload, args), onerror = _ev(a.onerror, args);
        var xhr = Ti.Network.createHTTPClient();
        xhr.onload = function () {
            if (typeof onload == "function") {
                _callback(onload, {responseText: xhr.responseText, status: xhr.status});
            }
        };
        xhr.onerror = function (e) {
            var r = {responseText: xhr.responseText, status: xhr.status, error: e && e.error};
            if (typeof onerror == "function") {
                _callback(onerror, r);
            } else {
                _final("send failure", "Could not reach " + url + ": " + (r.error || r.status));
            }
        };
        if (method == "GET" && params) {
            var q = [];
            for (var k in params) {
                if (params.hasOwnProperty(k)) {
                    q.push(encodeURIComponent(k) + "=" + encodeURIComponent(params[k]));
                }
            }
            if (q.length > 0) {
                url += (url.indexOf("?") < 0 ? "?" : "&") + q.join("&");
            }
            params = undefined;
        }
        xhr.open(method, url);
        if (params) {
            xhr.send(params);
        } else {
            xhr.send();
        }
        return true;
    });
}

var post = _http("POST");
var retrieve = _http("GET");

// {text}: a line in the message's log
var log = _node(function (a, args) {
    var text = String(_ev(_arg(a, "text"), args));
    Ti.App.fireEvent("messageLog", {id: messageId, logger: text});
    return text;
});

// {value, text}
var progress = _node(function (a, args) {
    Ti.App.fireEvent("incrementProgressForMessage", {id: messageId, progress: Number(_ev(a.value, args)), message: _ev(a.text, args)});
    return true;
});

// {status: "send success" | "send failure", message}
var report = _node(function (a, args) {
    var status = _ev(a.status, args);
    _final(status, a.message === undefined ? undefined : _ev(a.message, args));
    return status;
});

// {over, body}: body gets {item, index, count} and the item's fields; returns the count
var loop = _node(function (a, args) {
    var list = _list(_ev(a.over, args)), body = _ev(a.body, args);
    for (var i = 0; i < list.length; i++) {
        var item = list[i], p = {item: item, index: i, count: list.length};
        if (item !== null && typeof item == "object") {
            for (var k in item) {
                if (item.hasOwnProperty(k)) {
                    p[k] = item[k];
                }
            }
        }
        body(p);
    }
    return list.length;
});

// {left, right}
function _bin(op) {
    return _node(function (a, args) {
        return op(_ev(a.left, args), _ev(a.right, args));
    });
}

var equals = _bin(function (l, r) { return l == r; });
var notequals = _bin(function (l, r) { return l != r; });
var lessthan = _bin(function (l, r) { return Number(l) < Number(r); });
var greaterthan = _bin(function (l, r) { return Number(l) > Number(r); });
var add = _bin(function (l, r) { return Number(l) + Number(r); });
var subtract = _bin(function (l, r) { return Number(l) - Number(r); });
var multiply = _bin(function (l, r) { return Number(l) * Number(r); });
var divide = _bin(function (l, r) { return Number(l) / Number(r); });

// {string, start, length}
var substr = _node(function (a, args) {
    var s = String(_ev(a.string, args)), start = Number(_ev(a.start, args));
    return a.length === undefined ? s.substr(start) : s.substr(start, Number(_ev(a.length, args)));
});

// {list, field, glue}: joins the items, or the given field of each
var implode = _node(function (a, args) {
    var list = _list(_ev(a.list, args)), field = _ev(a.field, args), out = [];
    for (var i = 0; i < list.length; i++) {
        out.push(field === undefined ? list[i] : list[i][field]);
    }
    return out.join(a.glue === undefined ? "," : _ev(a.glue, args));
});

// {string, separator}
var explode = _node(function (a, args) {
    return String(_ev(a.string, args)).split(String(_ev(a.separator, args)));
});

// {string}
var urlencode = _node(function (a, args) {
    return encodeURIComponent(String(_ev(_arg(a, "string"), args)));
});

// {subject, pattern, flags, group}: the match (or its group), false when none
var match = _node(function (a, args) {
    var m = new RegExp(String(_ev(a.pattern, args)), a.flags === undefined ? "" : _ev(a.flags, args)).exec(String(_ev(a.subject, args)));
    if (!m) {
        return false;
    }
    return m[a.group === undefined ? 0 : Number(_ev(a.group, args))];
});

// {number, format}: 1 "00" -> "+", 2 "+" -> "00", 3 no leading + or 0, 4 last 10 characters
var numberFormatter = _node(function (a, args) {
    var n = String(_ev(a.number, args)), format = Number(_ev(a.format, args));
    if (format == 1) {
        return n.replace(/^[0]{2}/, "+");
    } else if (format == 2) {
        return n.replace(/^[+]/, "00");
    } else if (format == 3) {
        return n.replace(/^[+0]{1,2}/, "");
    } else if (format == 4) {
        return n.substr(-10);
    }
    return n;
});

// "return" node {value}
var returnFunction = _node(function (a, args) {
    return _ev(_arg(a, "value"), args);
});
