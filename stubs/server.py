"""Stand-in for the paper's web service (ePapermobileappservice.svc), for tests and tries.

Builds each answer on request from stubs/data/<Module>/<ModuleName>/<Date>/{hd,sd}/<n>.png and
serves those files under their paths. Start: python3 stubs/server.py PORT, then use it as the
app's HTTP proxy."""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
SERVICE = "/ePapermobileappservice.svc/"


def folders(*parts):
    path = os.path.join(HERE, "data", *parts)
    return sorted(os.listdir(path)) if all(parts) and os.path.isdir(path) else []


def item(module, name, date):
    return {"ModuleValue": name, "Date": date, "ThumbUrl": f"data/{module}/{name}/{date}/sd/1.png"}


def answer(api, query):
    module, name, date = (query.get(key, [""])[0] for key in ("Module", "ModuleName", "Date"))
    if api == "GetModules":
        return [{"Module": m, "Items": [item(m, n, folders(m, n)[-1]) for n in folders(m)]} for m in folders()]
    if api == "GetModuleItems":
        return [item(module, name, d) for d in reversed(folders(module, name))]
    if api == "GetPages":
        base = f"data/{module}/{name}/{date}/"
        pages = sorted(set(folders(module, name, date, "sd") + folders(module, name, date, "hd")), key=lambda page: int(page.split(".")[0]))
        return [{"HDUrl": base + "hd/" + page, "SDUrl": base + "sd/" + page} for page in pages]
    return []


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        path = unquote(url.path)
        if path.startswith(SERVICE):
            body = json.dumps(answer(path[len(SERVICE):], parse_qs(url.query))).encode()
        elif path.startswith("/data/") and os.path.isfile(HERE + path):
            with open(HERE + path, "rb") as f:
                body = f.read()
        else:
            return self.send_error(404)
        self.send_response(200)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
print("ready", flush=True)
server.serve_forever()
