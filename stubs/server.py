#!/usr/bin/env python3
"""Stand-in for the game's outside services, for running the game on this machine: not the real services.

One plain HTTP server on 127.0.0.1 standing in for
  - the ad server:           GET /ad serves the ad file its operator gives (tag markup, or the JSON-style
                             reply); "$SERVER" in it becomes this server's address. Other GET paths serve
                             the files beside the ad file (its images); paths with no file (beacons) are printed.
  - the analytics collector: GET /__utm.gif prints the hit.
  - the feedback receiver:   POST /feedback prints the text.

    python3 stubs/server.py [--port 8642] stubs/ads/banner.xml
"""
import argparse
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        if url.path == "/__utm.gif":
            print("analytics hit:", flush=True)
            for name, value in parse_qsl(url.query):
                print("  %s = %s" % (name, value), flush=True)
            return self.reply(b"", "image/gif")
        if url.path == "/ad":
            with open(args.ad, encoding="utf-8") as f:
                ad = f.read().replace("$SERVER", "http://" + self.headers["Host"])
            print("ad served:", args.ad, flush=True)
            return self.reply(ad.encode("utf-8"), "text/plain; charset=utf-8")
        path = os.path.join(os.path.dirname(os.path.abspath(args.ad)), os.path.basename(url.path))
        if os.path.isfile(path):
            with open(path, "rb") as f:
                return self.reply(f.read(), "image/png" if path.endswith(".png") else "application/octet-stream")
        print("hit:", self.path, flush=True)
        self.reply(b"", "text/plain")

    def do_POST(self):
        text = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8", "replace")
        if self.path == "/feedback":
            print("feedback:", text, flush=True)
            return self.reply(b"", "text/plain")
        self.send_error(404)

    def reply(self, body, content_type):
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, format, *a):
        pass


parser = argparse.ArgumentParser(description="Stand-in for the ad server, analytics collector and feedback receiver")
parser.add_argument("--port", type=int, default=8642)
parser.add_argument("ad", help="the ad file to serve at /ad")
args = parser.parse_args()
print("stand-in server on http://127.0.0.1:%d serving %s" % (args.port, args.ad), flush=True)
ThreadingHTTPServer(("127.0.0.1", args.port), Handler).serve_forever()
