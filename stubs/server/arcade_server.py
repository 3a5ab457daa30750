#!/usr/bin/env python3
"""Stand-in for the app's catalogue server (api.arcade-service.example /
apps.arcade-service.example), written for local runs and tests only.
It is NOT the real service: it serves a fixed catalogue from a JSON file.

Usage: python3 stubs/server/arcade_server.py [port] [catalog]
Listens on 127.0.0.1 (port 8089 by default). The catalog defaults to
catalog.json next to this script. Requests are routed by URL path whatever
host they name, so the app can reach it as an HTTP proxy
(-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8089) or directly.

Routes (GET and POST alike; POST form params merge with query params):
  /game/more?pn=&ps=        page pn (from 1) of ps games (default 1, 20)
  /game/search?k=&pn=&ps=   same paging over games whose NAME contains k
  /upgrade                  the upgrade offer (UpgradeTO)
  anything else             counts hits per path, answers a SimpleReplyTO
"""
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
CATALOG_PATH = sys.argv[2] if len(sys.argv) > 2 else os.path.join(HERE, "catalog.json")

with open(CATALOG_PATH, encoding="utf-8") as f:
    CATALOG = json.load(f)

HITS = {}
HITS_LOCK = threading.Lock()


def to_int(value, default):
    try:
        return int(value)
    except (TypeError, ValueError):
        return default


def page(games, params):
    pn = max(to_int(params.get("pn"), 1), 1)
    ps = max(to_int(params.get("ps"), 20), 0)
    start = (pn - 1) * ps
    return [dict(g, CLZ="GameTO") for g in games[start:start + ps]]


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        pass

    def params(self, query):
        params = {k: v[0] for k, v in parse_qs(query, keep_blank_values=True).items()}
        if self.command == "POST":
            length = to_int(self.headers.get("Content-Length"), 0)
            body = self.rfile.read(length).decode("utf-8", "replace") if length > 0 else ""
            ctype = self.headers.get("Content-Type", "")
            if body and (not ctype or "x-www-form-urlencoded" in ctype):
                for k, v in parse_qs(body, keep_blank_values=True).items():
                    params[k] = v[0]
        return params

    def handle_any(self):
        url = urlsplit(self.path)
        path = url.path or "/"
        params = self.params(url.query)
        print("%s %s %s HEAD=%s" % (self.command, path, params, self.headers.get("HEAD")),
              flush=True)

        games = CATALOG.get("games", [])
        if path == "/game/more":
            reply = page(games, params)
        elif path == "/game/search":
            k = params.get("k", "").lower()
            reply = page([g for g in games if k in g.get("NAME", "").lower()], params)
        elif path == "/upgrade":
            reply = dict(CATALOG.get("upgrade", {}), CLZ="UpgradeTO")
        else:
            with HITS_LOCK:
                HITS[path] = HITS.get(path, 0) + 1
                hits = HITS[path]
            reply = {"CLZ": "SimpleReplyTO", "CODE": "0", "MSG": str(hits)}

        data = json.dumps(reply, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_GET = handle_any
    do_POST = handle_any


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", PORT), Handler)
    print("arcade stub server on http://127.0.0.1:%d (catalog %s)" % (PORT, CATALOG_PATH),
          flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()
