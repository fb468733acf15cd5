#!/usr/bin/env python3
"""A small working replacement of the app's server, for development and tests.

Python 3 standard library only; its content (accounts, areas, schools, books, units, exercises,
listening, the release) is in data.json beside it, and everything users change is kept in memory.
Start:  python3 stubs/server/server.py [port]
The default port is that of service_host in src/main/resources/ilexue.properties (else 18080);
it listens on 127.0.0.1. Every request gets HTTP 200 and a UTF-8 JSON body, except the files the
app downloads (the release, avatars, audio). GET queries are read raw (the app doesn't URL-encode
them), POST bodies as form data whatever the content type. Set ILEXUE_SERVER_LOG=1 to log requests.
"""
import json, os, re, sys, threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    D = json.load(f)
LOCK = threading.Lock()
USERS = {u["userid"]: dict(u, records=[]) for u in D["users"]}
FEEDBACK = []
AREAS, SCHOOLS, CONTENT = D["areas"], D["schools"], D["content"]
AREA_NAMES = {k: v for kids in AREAS.values() for k, v in kids.items()}
SCHOOL_NAMES = {k: v for kids in SCHOOLS.values() for k, v in kids.items()}
# gametype (and ctype in the report) of each kind of question
SINGLE, EVALUATE, LISTEN, COMPOSITE = 1, 2, 3, 4
SETS, PAPERS, RB_PAPERS, AUDIO = {}, {}, set(), {}  # choice sets by sid, composites by id
for c in CONTENT.values():
    for key, kind in (("oneoption", SINGLE), ("evaluate", EVALUATE)):
        if key in c:
            SETS[str(c[key]["sid"])] = (kind, c[key]["questions"])
    PAPERS.update((str(p["id"]), p) for p in c.get("multioption", []))
    RB_PAPERS.update(str(p["bid"]) for p in c.get("reading", []) + c.get("blanks", []))
    for w in c.get("words", []) + c.get("keywords", []):
        AUDIO["words/%s.mp3" % (w.get("title") or w["word"]).replace(" ", "").replace("'", "")] = 1
for qs in D["listening"].values():
    AUDIO.update(("listen/%d.mp3" % q["wid"], 1) for q in qs)


def answers(q):
    return [{"answersnumber": "ABCD"[i], "answer": o} for i, o in enumerate(q["options"])]


def status(ok, msg, **data):
    return {"status": 1 if ok else 0, "msg": msg, "info": msg if not ok else "", **data}


def unit(p):
    return CONTENT.get("%s-%s-%s" % (p.get("book_version"), p.get("class_level"), p.get("unit_level")), {})


# ---- accounts ----
def login_data(u):
    return {"userid": u["userid"], "grade": u["grade"], "has_card": u["has_card"], "userflag": u["userflag"]}


def check_login(p):
    u = next((u for u in USERS.values() if u["username"] == p.get("username", "").strip()), None)
    if u is None:
        return {"status": -1, "info": "用户名不存在", "msg": "用户名不存在"}
    if u["password"] != p.get("password", ""):
        return {"status": -5, "info": "密码错误", "msg": "密码错误"}
    return {"status": 1, "info": "登录成功", "msg": "登录成功", "data": login_data(u)}


def check_reg(p):
    name, pw, email = p.get("username", "").strip(), p.get("passwords", ""), p.get("email", "").strip()
    if not (6 <= len(name) <= 16 and 6 <= len(pw) <= 16):
        return {"status": -1, "info": "用户名和密码须为6-16位"}
    if any(u["username"] == name for u in USERS.values()):
        return {"status": -2, "info": "用户名已被注册"}
    if email and any(u["email"] == email for u in USERS.values()):
        return {"status": -3, "info": "该邮箱已被注册"}
    if p.get("has_card") == "1":  # no card can be bought from this replacement
        return {"status": -4, "info": "学习卡号或密码错误，请核对后重试"}
    uid = str(max(int(k) for k in USERS) + 1)
    u = USERS[uid] = {"userid": uid, "username": name, "password": pw, "email": email,
                      "grade": 4 if p.get("grade") == "4" else 1, "userflag": int(p.get("userflag") or 1),
                      "has_card": 0, "truename": "", "nickname": name, "sex": "0", "birthday": "",
                      "address": "", "provinceid": "0", "cityid": "0", "countyid": "0", "schoolid": "0",
                      "avatar": "1", "book_version": 0, "class_level": 0, "unit_level": 0, "records": []}
    return {"status": 1, "info": "注册成功", "msg": "注册成功", "data": login_data(u)}


def change_pw(p):
    u = USERS.get(p.get("uid"))
    if u is None:
        return status(False, "用户不存在!")
    if u["password"] != p.get("pw"):
        return status(False, "原密码错误!")
    if p.get("newpw") != p.get("newpwrepeat"):
        return status(False, "两次输入的新密码不一致!")
    if not 6 <= len(p.get("newpw", "")) <= 16:
        return status(False, "新密码须为6-16位!")
    u["password"] = p["newpw"]
    return status(True, "密码修改成功!")


def forgot_pw(p):
    email = p.get("email", "").strip()
    if any(u["email"] == email for u in USERS.values()):
        return status(True, "重置密码的邮件已发送到 %s，请查收。" % email)
    return status(False, "邮箱 %s 没有注册过账号。" % email)


# ---- profile and areas ----
def get_userinfo(p):
    u = USERS.get(p.get("uid"))
    if u is None:
        return {"status": 0, "info": "用户不存在"}
    keys = ("userid", "username", "truename", "nickname", "sex", "birthday", "email", "address", "avatar",
            "provinceid", "cityid", "countyid", "schoolid", "grade", "book_version", "class_level", "unit_level")
    info = {k: u[k] for k in keys}
    info.update(province=AREA_NAMES.get(u["provinceid"], ""), city=AREA_NAMES.get(u["cityid"], ""),
                county=AREA_NAMES.get(u["countyid"], ""), schoolname=SCHOOL_NAMES.get(u["schoolid"], ""))
    return info


def save_userinfo(p):
    u = USERS.get(p.get("userid"))
    pr, ci, co, sc = (p.get(k, "0") or "0" for k in ("province", "city", "county", "schoolid"))
    # each area id must be "0" (not chosen) or a child of the one above it
    chain_ok = all(c == "0" or c in AREAS.get(f, {}) for f, c in (("0", pr), (pr, ci), (ci, co)))
    if u is None or not chain_ok or (sc != "0" and sc not in SCHOOL_NAMES):
        return {"status": 0, "info": "用户或地区、学校不存在"}
    u.update({k: p.get(k, u[k]) for k in ("nickname", "truename", "sex", "birthday", "address", "email")})
    u.update(provinceid=pr, cityid=ci, countyid=co, schoolid=sc)
    return {"status": 1}


def save_learninfo(p):
    u, b, c, n = USERS.get(p.get("uid")), p.get("book_version"), p.get("class_level"), p.get("unit_level")
    names = D["units"].get("%s-%s" % (b, c), [])
    if u is None or not (n or "").isdigit() or not 1 <= int(n) <= len(names):
        return {"status": 0, "info": "用户或单元不存在"}
    u.update(book_version=int(b), class_level=int(c), unit_level=int(n))
    return {"status": 1}


def area_reply(data, ok):
    return {"status": "ok" if ok else "error", "data": data if ok else {}}


def gen_province(p):  # children of fatherid (0 = the provinces)
    return area_reply(AREAS.get(p.get("fatherid"), {}), p.get("fatherid") in AREAS)


def gen_city(p):  # counties of a city, and the schools right under it
    f = p.get("fatherid")
    return area_reply({"county": AREAS.get(f, {}), "school": SCHOOLS.get(f, {})}, f in AREA_NAMES)


def gen_school(p):
    s = SCHOOLS.get(p.get("city"), {})
    return area_reply(s, bool(s))


# ---- course data ----
def get_classes(p):
    return [{"classlevel": c, "classstr": s} for c, s in D["classes"].get(p.get("bookversion"), [])]


def get_units(p):
    names = D["units"].get("%s-%s" % (p.get("bookversion"), p.get("classlevel")), [])
    return [{"unitlevel": i + 1, "unitcname": s} for i, s in enumerate(names)]


def choice_set(key):
    def handler(p):
        s = unit(p).get(key)
        if not s:
            return {"sid": 0, "practicelist": []}
        tries = attempts(USERS.get(p.get("uid")))
        return {"sid": s["sid"], "practicelist": [
            {"wid": q["wid"], "gametype": SINGLE if key == "oneoption" else EVALUATE, "title": q["title"],
             "correctanswer": q["answer"], "practicetype": "single", "counts": tries.get(q["wid"], 0),
             "answers": answers(q)} for q in s["questions"]]}
    return handler


def papers(key):
    def handler(p):
        return [{"bid": x["bid"], "title": x["title"], "article": x["article"], "questions": [
            {"qid": q["qid"], "title": q["title"], "correctanswer": q["answer"], "analysis": q["analysis"],
             "answers": answers(q)} for q in x["questions"]]} for x in unit(p).get(key, [])]
    return handler


def get_listening(p):
    return [{"wid": q["wid"], "title": q["title"], "correctanswer": q["answer"], "analysis": q["analysis"],
             "listenfile": "/Access/Audio/listen/%d.mp3" % q["wid"], "answers": answers(q)}
            for q in D["listening"].get(p.get("usergrade"), [])]


def get_version(p, host):
    v = D["version"]
    return {"versionno": v["versionno"], "versionname": v["versionname"], "updatecontent": v["updatecontent"],
            "url": "http://%s/download/%s" % (host, v["file"])}


# ---- submissions and the report ----
def record(u, kind, sid, items, correct=None, total=None):
    """Stores one result; items are the graded questions (key, title, ok, cn, gametype, wid)."""
    if correct is None:
        correct, total = sum(i["ok"] for i in items), len(items)
    score = correct * 100 // total if total else 0
    u["records"].append({"kind": kind, "sid": sid, "items": items, "score": score, "time": time.time()})
    return {"status": 1, "msg": "提交成功! 答对 %d/%d 题，得分 %d" % (correct, total, score), "info": "",
            "data": {"correct": correct, "total": total, "score": score}}


def letter_items(questions, chosen, gametype):
    return [{"key": q["wid"], "title": q["title"], "ok": chosen.get(str(q["wid"]), "") == q["answer"],
             "cn": "%s. %s" % (q["answer"], q["options"]["ABCD".index(q["answer"])]),
             "gametype": gametype, "wid": q["wid"]} for q in questions]


def pairs(text, sep, inner):  # "12#A~13#B~" -> {"12": "A", "13": "B"}
    return dict((k.strip(), v.strip().upper()) for k, _, v in
                (x.partition(inner) for x in text.split(sep) if inner in x))


def save_practice(p):
    u, sid, text = USERS.get(p.get("uid")), p.get("sid", ""), p.get("useranswers", "")
    if u is None:
        return status(False, "用户不存在!")
    if sid == "0":  # listening paper of the user's grade
        qs = D["listening"].get(str(u["grade"]), [])
        return record(u, "listening", sid, letter_items(qs, pairs(text, "~", "#"), LISTEN))
    if sid in SETS:
        kind, qs = SETS[sid]
        return record(u, "single", sid, letter_items(qs, pairs(text, "~", "#"), kind))
    if sid in PAPERS:  # "id#a|b|c", free text compared trimmed and case-insensitive
        paper, given = PAPERS[sid], text.partition("#")[2].split("|")
        prompts = paper["itemtext"].split(";")
        items = [{"key": "%s-%d" % (sid, i), "title": prompts[i] if i < len(prompts) else "",
                  "ok": i < len(given) and given[i].strip().lower() == a.strip().lower(), "cn": a,
                  "gametype": COMPOSITE, "wid": paper["id"]} for i, a in enumerate(paper["answers"].split("|"))]
        return record(u, "composite", sid, items)
    return status(False, "练习不存在!")


def save_eva_practice(p):
    u, sid = USERS.get(p.get("uid")), p.get("sid", "")
    if u is None or SETS.get(sid, (0,))[0] != EVALUATE:
        return status(False, "用户或测评不存在!")
    try:
        chosen = pairs("\n".join(json.loads(p.get("useranswer", "")).values()), "\n", "~")
    except (ValueError, AttributeError):
        return status(False, "答案格式错误!")
    return record(u, "evaluate", sid, letter_items(SETS[sid][1], chosen, EVALUATE))


def save_rb_practice(p):
    u, bid = USERS.get(p.get("uid")), p.get("bid", "")
    right, wrong = p.get("correntnumber", ""), p.get("wrongnumber", "")
    if u is None or bid not in RB_PAPERS or not (right.isdigit() and wrong.isdigit()):
        return status(False, "用户或试卷不存在!")
    return record(u, p.get("studytype", ""), bid, [], int(right), int(right) + int(wrong))


def attempts(u):
    tries = {}
    for r in (u or {"records": []})["records"]:
        for i in r["items"]:
            tries[i["key"]] = tries.get(i["key"], 0) + 1
    return tries


def get_eva_report(p):
    u = USERS.get(p.get("uid"))
    if u is None:
        return {"status": 0, "info": "用户不存在"}
    stats = {}
    for r in u["records"]:
        for i in r["items"]:
            s = stats.setdefault(i["key"], dict(i, n=0, wrong=0))
            s["n"] += 1
            s["wrong"] += not i["ok"]
    learn = sorted(stats.values(), key=lambda s: -s["wrong"] * 100 // s["n"])
    return {"pointslist": [r["score"] for r in u["records"]],
            "learnlist": [{"title": s["title"], "errrates": str(s["wrong"] * 100 // s["n"]), "counts": s["n"],
                           "cnresult": s["cn"], "ctype": str(s["gametype"])} for s in learn],
            "tolearnlist": {str(i): {"title": s["title"], "wid": s["wid"], "gametype": s["gametype"]}
                            for i, s in enumerate(s for s in learn if s["wrong"])}}


def save_feedback(p):
    if not (p.get("ftype", "").isdigit() and int(p["ftype"]) > 0 and p.get("title") and p.get("fcontent")):
        return status(False, "请选择反馈类型并填写标题和内容!")
    FEEDBACK.append({k: p.get(k, "") for k in ("userid", "ftype", "title", "fcontent", "email")})
    return status(True, "提交成功，感谢您的反馈!")


ROUTES = {
    "/Aapp/user/checkLogin": check_login, "/Aapp/user/checkReg": check_reg,
    "/Aapp/user/changepw": change_pw, "/Aapp/user/forgotpassword": forgot_pw,
    "/Aapp/user/getUserinfo": get_userinfo, "/Aapp/user/saveUserinfo": save_userinfo,
    "/Aapp/user/savelearninfo": save_learninfo, "/Province/genprovince": gen_province,
    "/Province/gencity": gen_city, "/Province/genschool": gen_school,
    "/Aapp/public/getClasslist": get_classes, "/Aapp/public/getUnitslist": get_units,
    "/Aapp/public/saveFeedback": save_feedback,
    "/Aapp/words/getWordlist": lambda p: unit(p).get("words", []),
    "/Aapp/words/getImportantWordlist": lambda p: unit(p).get("keywords", []),
    "/Aapp/words/getImportantClauselist": lambda p: unit(p).get("clauses", []),
    "/Aapp/words/getImportantGrammarlist": lambda p: unit(p).get("grammar", []),
    "/Aapp/words/getPicClass": lambda p: unit(p).get("picclass", {}),
    "/Aapp/practice/getOneOption": choice_set("oneoption"), "/Aapp/practice/getEvaluate": choice_set("evaluate"),
    "/Aapp/practice/getReading": papers("reading"), "/Aapp/practice/getBlanks": papers("blanks"),
    "/Aapp/practice/getMultiOption": lambda p: unit(p).get("multioption", []),
    "/Aapp/practice/getListening": get_listening, "/Aapp/practice/savePractice": save_practice,
    "/Aapp/practice/saveEvaPractice": save_eva_practice, "/Aapp/practice/saveRBPractice": save_rb_practice,
    "/Aapp/practice/getEvaReport": get_eva_report,
}


# ---- files the app downloads (generated) ----
def gif(n):  # a 1x1 GIF, its colour taken from the avatar number
    colour = bytes(((n * 70) % 256, (n * 130) % 256, (n * 190) % 256))
    return (b"GIF89a\x01\x00\x01\x00\x80\x00\x00" + colour + b"\x00\x00\x00"
            b",\x00\x00\x00\x00\x01\x00\x01\x00\x00\x02\x02D\x01\x00;")


MP3 = (b"\xff\xfb\x90\x00" + bytes(413)) * 8  # eight silent MPEG-1 layer III frames
APK = (b"ilexue release %d\n" % D["version"]["versionno"] * 2048)[:D["version"]["size"]]


def static_file(path):
    m = re.fullmatch(r"/Tpl/201404blue/images/avatar/avata(\d+)\.gif", path)
    if m and any(u["avatar"] == m.group(1) for u in USERS.values()):
        return "image/gif", gif(int(m.group(1)))
    if path.startswith("/Access/Audio/") and path[len("/Access/Audio/"):] in AUDIO:
        return "audio/mpeg", MP3
    if path == "/download/" + D["version"]["file"]:
        return "application/vnd.android.package-archive", APK
    return None


def raw_query(q):
    return dict(x.partition("=")[::2] for x in q.split("&") if x)


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.answer(b"")

    def do_POST(self):
        self.answer(self.rfile.read(int(self.headers.get("Content-Length") or 0)))

    do_PUT = do_DELETE = do_POST

    def answer(self, body):
        path, _, query = self.path.partition("?")
        found = static_file(path)
        if found:
            return self.send(found[0], found[1])
        p = raw_query(query)
        p.update(parse_qsl(body.decode("utf-8", "replace"), keep_blank_values=True))
        try:
            with LOCK:
                if path == "/Aapp/public/getVersion":
                    obj = get_version(p, self.headers.get("Host") or "127.0.0.1:%d" % PORT)
                elif path in ROUTES:
                    obj = ROUTES[path](p)
                else:
                    obj = {"status": 0, "info": "没有这个接口: " + path}
        except Exception as e:  # a bad request still gets a JSON answer
            obj = {"status": 0, "info": "请求有误: %r" % e, "msg": "请求有误"}
        self.send("application/json; charset=utf-8", json.dumps(obj, ensure_ascii=False).encode("utf-8"))

    def send(self, ctype, data):
        self.send_response(200)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        if os.environ.get("ILEXUE_SERVER_LOG"):
            super().log_message(fmt, *args)


def default_port():
    try:
        with open(os.path.join(HERE, "..", "..", "src", "main", "resources", "ilexue.properties"), encoding="latin-1") as f:
            m = re.search(r"^\s*service_host\s*[=:]\s*(\S+)", f.read(), re.M)
        return urlsplit(m.group(1).replace("\\", "")).port or 80
    except (OSError, AttributeError, ValueError):
        return 18080


# seed submissions of data.json (so the demo account has a report), replayed through the handlers
for h in D["history"]:
    ROUTES["/Aapp/practice/" + h["path"]](h)

if __name__ == "__main__":
    PORT = int(sys.argv[1]) if len(sys.argv) > 1 else default_port()
    server = ThreadingHTTPServer(("127.0.0.1", PORT), Handler)
    print("ilexue stub server on http://127.0.0.1:%d" % PORT, flush=True)
    server.serve_forever()
