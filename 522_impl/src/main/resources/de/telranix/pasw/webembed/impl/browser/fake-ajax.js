// Routes XMLHttpRequests to server paths ("/...") through the desktop ajax backend
// (paswDesktopContext.get("ajaxBackend").request(json, {cb})); other urls use the real XMLHttpRequest.
(function (window) {
    if (window.__paswFakeAjax) {
        return;
    }
    window.__paswFakeAjax = true;
    var RealXHR = window.XMLHttpRequest;
    var BLOB_TYPE = "application/pasw-desktop-blob";

    function FakeXHR() {
        this.readyState = 0;
        this.status = 0;
        this.statusText = "";
        this.responseText = "";
        this.response = "";
        this.responseType = "";
        this.withCredentials = false;
        this._headers = {};
        this._respHeaders = {};
        this._listeners = {};
        this._real = null;
    }

    FakeXHR.prototype.open = function (method, url) {
        this._method = String(method).toUpperCase();
        this._url = String(url);
        if (this._url.charAt(0) !== "/" || this._url.charAt(1) === "/") {
            this._real = new RealXHR();
            this._real.open.apply(this._real, arguments);
            var self = this;
            ["readystatechange", "load", "error", "loadend", "progress", "abort", "timeout"].forEach(function (type) {
                self._real.addEventListener(type, function () {
                    ["readyState", "status", "statusText", "responseText", "response"].forEach(function (k) {
                        try { self[k] = self._real[k]; } catch (e) { }
                    });
                    self._fire(type);
                });
            });
        }
        this._setState(1);
    };

    FakeXHR.prototype.setRequestHeader = function (name, value) {
        if (this._real) {
            this._real.setRequestHeader(name, value);
        } else {
            this._headers[String(name).toLowerCase()] = String(value);
        }
    };

    FakeXHR.prototype.send = function (data) {
        var self = this;
        if (this._real) {
            this._real.responseType = this.responseType;
            this._real.withCredentials = this.withCredentials;
            this._real.send(data);
            return;
        }
        if (data instanceof window.Blob) {
            var reader = new window.FileReader();
            reader.onload = function () {
                self._headers["content-type"] = BLOB_TYPE;
                self._request(reader.result);
            };
            reader.readAsDataURL(data);
        } else {
            this._request(data === undefined || data === null ? "" : String(data));
        }
    };

    FakeXHR.prototype._request = function (data) {
        var self = this;
        var req = {method: this._method, url: this._url, headers: this._headers, data: data};
        var backend = window.paswDesktopContext.get("ajaxBackend");
        backend.request(JSON.stringify(req), {
            cb: function (respText) {
                var resp = JSON.parse(respText);
                self.status = resp.status;
                self._respHeaders = {};
                Object.keys(resp.headers || {}).forEach(function (k) {
                    self._respHeaders[k.toLowerCase()] = resp.headers[k];
                });
                if (resp.mime && !self._respHeaders["content-type"]) {
                    self._respHeaders["content-type"] = resp.mime;
                }
                self.responseText = resp.responseText;
                self.response = resp.responseText;
                if (self.responseType === "json") {
                    try { self.response = JSON.parse(resp.responseText); } catch (e) { self.response = null; }
                }
                self._setState(4);
                self._fire("load");
                self._fire("loadend");
            }
        });
    };

    FakeXHR.prototype.getResponseHeader = function (name) {
        if (this._real) {
            return this._real.getResponseHeader(name);
        }
        var v = this._respHeaders[String(name).toLowerCase()];
        return v === undefined ? null : v;
    };

    FakeXHR.prototype.getAllResponseHeaders = function () {
        if (this._real) {
            return this._real.getAllResponseHeaders();
        }
        var h = this._respHeaders;
        return Object.keys(h).map(function (k) { return k + ": " + h[k]; }).join("\r\n");
    };

    FakeXHR.prototype.overrideMimeType = function (mime) {
        if (this._real) {
            this._real.overrideMimeType(mime);
        }
    };

    FakeXHR.prototype.abort = function () {
        if (this._real) {
            this._real.abort();
        }
    };

    FakeXHR.prototype.addEventListener = function (type, fn) {
        (this._listeners[type] = this._listeners[type] || []).push(fn);
    };

    FakeXHR.prototype.removeEventListener = function (type, fn) {
        var l = this._listeners[type] || [];
        var i = l.indexOf(fn);
        if (i >= 0) {
            l.splice(i, 1);
        }
    };

    FakeXHR.prototype._setState = function (state) {
        this.readyState = state;
        this._fire("readystatechange");
    };

    FakeXHR.prototype._fire = function (type) {
        var self = this;
        var ev = {type: type, target: this, currentTarget: this};
        if (typeof this["on" + type] === "function") {
            this["on" + type](ev);
        }
        (this._listeners[type] || []).slice().forEach(function (fn) { fn.call(self, ev); });
    };

    FakeXHR.UNSENT = 0;
    FakeXHR.OPENED = 1;
    FakeXHR.HEADERS_RECEIVED = 2;
    FakeXHR.LOADING = 3;
    FakeXHR.DONE = 4;
    window.XMLHttpRequest = FakeXHR;
})(window);
