#!/usr/bin/env python3
"""Stand-in for the shop's web API, which can't be had here.

Serves the app's form posts (any path) on 127.0.0.1 from its own data file, api_data.json,
answering each act with what the app's parsers expect, computed from the data and the
parameters: ad_app (itemid), list_store (page, pagenum), clike (raises a store's agree),
my_type (mname, ctype, parentid, pagenum), column (mid) and list (mid, msgtypeid, page, pagenum).
Likes live in memory only.

    python3 stubs/api_server.py [port]     (default 18085, the port in res/values/strings.xml)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "api_data.json"),
          encoding="utf-8") as f:
    DATA = json.load(f)


def page_of(items, p):
    size = int(p.get("pagenum", "10"))
    start = (int(p.get("page", "1")) - 1) * size
    return items[start:start + size]


def ad_app(p):
    return DATA["ads"].get(p.get("itemid"), [])


def list_store(p):
    return page_of(DATA["stores"], p)


def clike(p):
    for store in DATA["stores"]:
        if store["userid"] == p.get("itemid"):
            store["agree"] = str(int(store["agree"]) + 1)
            return {"status": "1"}
    return {"status": "0"}


def my_type(p):
    types = DATA["types"].get(p.get("mname"), [])
    if p.get("ctype") == "3":
        return [{"typeid": t["typeid"], "typename": t["typename"],
                 "child": [c for c in types if c["parentid"] == t["typeid"]]}
                for t in types if t["parentid"] == "0"]
    return page_of([t for t in types if t["parentid"] == p.get("parentid", "0")], p)


def column(p):
    return DATA["columns"].get(p.get("mid"), [])


def list_items(p):
    items = DATA["lists"].get(p.get("mid"), [])
    if "msgtypeid" in p:
        items = [i for i in items if i.get("msgtypeid") == p["msgtypeid"]]
    return page_of(items, p)


ACTS = {"ad_app": ad_app, "list_store": list_store, "clike": clike, "my_type": my_type,
        "column": column, "list": list_items}


class Handler(BaseHTTPRequestHandler):
    def answer(self, query):
        p = {k: v[0] for k, v in parse_qs(query).items()}
        act = ACTS.get(p.get("act"))
        body = json.dumps(act(p) if act else [], ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        length = int(self.headers.get("Content-Length", "0"))
        self.answer(self.rfile.read(length).decode("utf-8"))

    def do_GET(self):
        self.answer(urlparse(self.path).query)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18085
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("api stand-in on port %d" % port, flush=True)
    server.serve_forever()
