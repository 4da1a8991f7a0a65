#!/usr/bin/env python3
"""Stand-in for the app's server (the real one can't be had).

Python 3 standard library only. Starts from data.json beside it on each run and keeps changes in
memory. Every answer is computed from that data and the request.

    python3 stubs/server.py [port]      default 8080; 0 takes a free port

Its first line is "listening on <port>". It prints each request's path, and stands in for the SMS
gateway by printing "code for <mobile>: <code>".
"""
import json
import os
import random
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
LOCK = threading.Lock()
CODES = {}  # mobile -> the last code sent to it


def customer(customer_id):
    return next((c for c in DATA["customers"] if c["customerId"] == customer_id), None)


def course(course_id):
    return next((c for c in DATA["courses"] if c["id"] == course_id), None)


def category(category_id):
    return next((c for c in DATA["categories"] if c["id"] == category_id), None)


def reply(c, m="", data=""):
    return {"c": c, "m": m, "data": data}


def login(p, base):
    c = next((c for c in DATA["customers"] if c["userName"] == p.get("userName")), None)
    if c is None:
        return reply(201, "用户不存在")
    if c["passWord"] != p.get("passWord"):
        return reply(202, "密码错误")
    if c["categoryId"] != p.get("categoryId"):
        return reply(203, "该账号不属于本考试类别")
    return reply(200, "登录成功", {"customerId": c["customerId"],
                                   "categoryName": category(c["categoryId"])["name"]})


def city_list(p, base):
    cat = category(p.get("categoryId"))
    return reply(200, "", [{"id": x["id"], "name": x["name"]} for x in (cat["cities"] if cat else [])])


def city_update(p, base):
    c = customer(p.get("customerId"))
    cities = [x["id"] for cat in DATA["categories"] for x in cat["cities"]]
    if c is None or p.get("cityId") not in cities:
        return reply(201, "用户或城市不存在")
    c["cityId"] = p["cityId"]
    return reply(200, "修改成功")


def subjects(p, base):
    return reply(200, "", [{"subjectId": s["subjectId"], "subjectName": s["subjectName"]}
                           for s in DATA["subjects"] if s["categoryId"] == p.get("categoryId")])


def course_list(p, base):
    c = customer(p.get("customerId"))
    bought = c["bought"] if c else []
    sale = [x for x in DATA["courses"] if x["subjectId"] == p.get("subjectId")]
    return reply(200, "", {
        "saleList": [{"id": x["id"], "name": x["name"], "price": x["price"], "picurl": base + x["picurl"]}
                     for x in sale],
        "buyList": [{"id": x["id"], "name": x["name"], "picurl": base + x["picurl"]}
                    for x in DATA["courses"] if x["id"] in bought]})


def with_base(url, base):
    return base + url if url else ""


def course_info(p, base):
    x = course(p.get("courseId"))
    if x is None:
        return reply(201, "课程不存在")
    c = customer(p.get("customerId"))
    teachers = [DATA["teachers"][t] for t in x["teachers"]]
    return reply(200, "", {
        "isBuy": "Yes" if c and x["id"] in c["bought"] else "No",
        "course": {"id": x["id"], "name": x["name"], "course_hour": x["course_hour"], "price": x["price"],
                   "content": x["content"], "teacherinfo": teachers,
                   "audition": [{"audition_url": with_base(u, base)} for u in x["audition"]],
                   "part": [{"name": part["name"], "chapter": [
                       {"chapter_name": ch["chapter_name"], "section": [
                           {"section_name": s["section_name"], "section_url": with_base(s["section_url"], base)}
                           for s in ch["section"]]} for ch in part["chapter"]]} for part in x["part"]]}})


def base_info(p, base):
    c = customer(p.get("customerId"))
    if c is None:
        return reply(201, "用户不存在")
    return reply(200, "", {"email": c["email"], "mobile": c["mobile"], "qq": c["qq"]})


def phone_number(p, base):
    mobile = p.get("phoneNumber", "")
    if any(c["mobile"] == mobile for c in DATA["customers"]):
        return reply(201, "手机号已存在")
    code = "%06d" % random.randrange(1000000)
    CODES[mobile] = code
    print("code for %s: %s" % (mobile, code), flush=True)
    return reply(200, "验证码已发送")


def bind_info(p, base):
    c = customer(p.get("customerId"))
    if c is None:
        return reply(202, "用户不存在")
    email, mobile = p.get("email", ""), p.get("mobile", "")
    others = [o for o in DATA["customers"] if o is not c]
    if email and any(o["email"] == email for o in others):
        return reply(206, "邮箱已存在")
    if mobile and any(o["mobile"] == mobile for o in others):
        return reply(205, "手机号已存在")
    if mobile and mobile != c["mobile"] and CODES.get(mobile) != p.get("phoneCode"):
        return reply(204, "验证码错误")
    c.update(email=email, mobile=mobile, qq=p.get("qq", ""))
    return reply(200, "修改成功")


def alter_password(p, base):
    c = customer(p.get("customerId"))
    if c is None or c["passWord"] != p.get("oldPassWord"):
        return reply(201, "原密码错误")
    c["passWord"] = p.get("newPassWord")
    return reply(200, "修改成功")


def updata(p, base):
    try:
        installed = int(p.get("versionCode", "0"))
    except ValueError:
        installed = 0
    if DATA["versionCode"] > installed:
        return {"c": 200, "m": "发现新版本", "url": base + DATA["apk"]}
    return {"c": 201, "m": "已是最新版本", "url": ""}


def exam_plan(p, base):
    c = customer(p.get("customerId"))
    city = c.get("cityId") if c else None
    return reply(200, "", [{k: e[k] for k in ("examName", "examStartTime", "applyStartTime")}
                           for e in DATA["examPlans"] if city and e["cityId"] == city])


def question_analysis(p, base):
    c = customer(p.get("customerId"))
    answers = c["answers"] if c else {}
    out = []
    for q in DATA["questions"]:
        if q["subjectId"] != p.get("subjectId") or str(q["kind"]) != p.get("type"):
            continue
        given = answers.get(q["id"])
        item = {k: q[k] for k in ("examQuestionType", "examQuestionTitle", "imgUrl", "answer", "materialType",
                                  "material", "vos", "analysis", "analysisImg", "knowledge", "errorRate")}
        item["customerAnswer"] = given or ""
        item["result"] = "Unfinished" if given is None else ("Right" if given == q["answer"] else "Wrong")
        out.append(item)
    return reply(200, "", out)


def exam_url(p, base):
    if category(p.get("categoryId")) is None:
        return {"c": 201, "m": "考试类别不存在", "url": ""}
    return {"c": 200, "m": "", "url": base + "info/" + p["categoryId"]}


ROUTES = {
    "customer/login.do": login, "city/cityList.do": city_list, "city/cityUpdate.do": city_update,
    "subject/allSubjectInformation.do": subjects, "course/courseList.do": course_list,
    "course/courseInfo.do": course_info, "customer/getCustomerBaseInfo.do": base_info,
    "customer/phoneNumber.do": phone_number, "customer/bindCustomerInfo.do": bind_info,
    "customer/alterPassword.do": alter_password, "app/updata.do": updata, "exam/examPlan.do": exam_plan,
    "exam/questionAnalysis.do": question_analysis, "exam/ExamUrl.do": exam_url,
}


class Handler(BaseHTTPRequestHandler):
    def base(self):
        return "http://%s/" % self.headers.get("Host", "localhost")

    def send(self, status, body, ctype):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        path = self.path.split("?")[0].lstrip("/")
        print(path, flush=True)
        route = ROUTES.get(path)
        if route is None:
            return self.send(404, b"not found", "text/plain")
        length = int(self.headers.get("Content-Length", 0))
        form = parse_qs(self.rfile.read(length).decode("utf-8"), keep_blank_values=True)
        params = {k: v[0] for k, v in form.items()}
        with LOCK:
            answer = route(params, self.base())
        self.send(200, json.dumps(answer, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")

    def do_GET(self):
        path = self.path.split("?")[0].strip("/")
        print(path, flush=True)
        parts = path.split("/")
        if len(parts) == 3 and parts[0] == "info" and category(parts[1]) and parts[2].endswith(".htm"):
            page = category(parts[1])["pages"].get(parts[2][:-4])
            if page is not None:
                return self.send(200, page.encode("utf-8"), "text/html; charset=utf-8")
        if len(parts) == 2 and parts[0] == "img":
            with open(os.path.join(HERE, "course.png"), "rb") as f:
                return self.send(200, f.read(), "image/png")
        self.send(404, b"not found", "text/plain")

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler)
    print("listening on %d" % server.server_address[1], flush=True)
    server.serve_forever()
