#!/usr/bin/env python3
"""Stand-in for the app's API server (the real one cannot be reached from here).

One program, Python 3 standard library only. It listens on 127.0.0.1: https on 443 (key and
certificate from keystore.p12, exported to PEM with the openssl command at start) and http on 80
and 13000 for the older hosts. The app reaches it through the hosts file beside this one.

It serves the current flow's ApiConfig paths (/wonderful/<module>/?l=<action>, sent by BaseApi) in
the envelope BaseApi parses: status, code, msg, data (a JSON string), page {total}, ad.
Content (menus, news, articles, videos, lives, topics, journals and their pages, stars, ads,
configs, version) comes from data.json. What users do (codes, logins, likes, comments, notes,
shares, feedback, uploads, orders, redeemed codes, messages, ad logs) is kept in a sqlite file under
--state. Orders are created unpaid and nothing here makes them paid.

It also serves the older versions' paths (http://<host>:13000/app_interface/<path>.htm and
http://<host>/jm_interface[_1_2]/index.php/<path>, plus the lucky-draw page on port 12000) in
their envelope {state, msg}: the same content and users, and their own goods, brands, stars,
parties, magazines and points mall from data.json's "older" part (see the section below).

    sudo python3 stubs/server/api_server.py                  # ports 443, 80, 13000, 12000
    python3 stubs/server/api_server.py --port-offset 8000    # ports 8443, 8080, 21000, 20000
"""
import argparse
import hashlib
import json
import os
import re
import secrets
import sqlite3
import ssl
import struct
import subprocess
import sys
import threading
import time
import traceback
import zlib
from email import policy
from email.parser import BytesParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
PAGE_SIZE = 10
MAIN, PASSPORT, ACT = '/wonderful/main/', '/wonderful/passport/', '/wonderful/act/'
DATA, CONTENT, JOURNALS, PAGES = {}, {}, {}, {}
DB = None
LOCK = threading.Lock()
ROUTES = {}  # (path, action) -> (handler, needs_login)


class Fail(Exception):
    def __init__(self, msg, code=1):
        super().__init__(msg)
        self.msg, self.code = msg, code


class Raw:
    def __init__(self, body, ctype='text/html; charset=utf-8', status=200):
        self.body = body if isinstance(body, bytes) else body.encode()
        self.ctype, self.status = ctype, status


class Ctx:
    def __init__(self, params, files, base):
        self.p, self.files, self.base = params, files, base
        self.total, self.ad = None, None
        uid, sig = params.get('uid'), params.get('signature')
        self.user = one('SELECT * FROM users WHERE id=? AND signature=?', uid, sig) if uid and sig else None

    def int(self, key):
        try:
            return int(self.p.get(key) or 0)
        except ValueError:
            raise Fail('参数错误: ' + key)

    def page(self, items):
        """One page (pg, from 1) of items; the total goes into the envelope."""
        self.total = len(items)
        pg = max(1, self.int('pg') or 1)
        return items[(pg - 1) * PAGE_SIZE:pg * PAGE_SIZE]

    def more(self, items, empty='没有更多数据了'):
        """One page (page, from 1) of items for the older screens, which read a failure as the end."""
        pg = max(1, self.int('page') or 1)
        return need(items[(pg - 1) * PAGE_SIZE:pg * PAGE_SIZE], empty)


def route(path, *actions, login=False, older=False):
    def add(fn):
        for action in actions:
            ROUTES[(path, action)] = (fn, login, older)
        return fn
    return add


# ---- storage -------------------------------------------------------------------------------

SCHEMA = """
CREATE TABLE IF NOT EXISTS users (id INTEGER PRIMARY KEY, mobile TEXT, username TEXT, avatar TEXT,
  sex TEXT DEFAULT '0', country TEXT DEFAULT '', province TEXT DEFAULT '', city TEXT DEFAULT '',
  score INTEGER DEFAULT 0, signature TEXT, openid TEXT, source_type TEXT DEFAULT 'mobile',
  cdate INTEGER, login_date INTEGER);
CREATE TABLE IF NOT EXISTS mcodes (mobile TEXT, code TEXT, expires INTEGER, used INTEGER DEFAULT 0);
CREATE TABLE IF NOT EXISTS ups (uid INTEGER, type INTEGER, data_id INTEGER, cdate INTEGER,
  PRIMARY KEY (uid, type, data_id));
CREATE TABLE IF NOT EXISTS notes (uid INTEGER, type INTEGER, data_id INTEGER, cdate INTEGER,
  PRIMARY KEY (uid, type, data_id));
CREATE TABLE IF NOT EXISTS comments (id INTEGER PRIMARY KEY, uid INTEGER, name TEXT, type INTEGER,
  data_id INTEGER, content TEXT, cdate INTEGER);
CREATE TABLE IF NOT EXISTS shares (uid INTEGER, type INTEGER, data_id INTEGER, cdate INTEGER);
CREATE TABLE IF NOT EXISTS views (type INTEGER, data_id INTEGER, n INTEGER, PRIMARY KEY (type, data_id));
CREATE TABLE IF NOT EXISTS feedback (uid INTEGER, type_id TEXT, contact TEXT, content TEXT, cdate INTEGER);
CREATE TABLE IF NOT EXISTS uploads (name TEXT PRIMARY KEY, size INTEGER, cdate INTEGER);
CREATE TABLE IF NOT EXISTS orders (order_id TEXT PRIMARY KEY, uid INTEGER, journal_id INTEGER,
  buy_id TEXT, star_id TEXT, name TEXT, cash TEXT, buy_num INTEGER, status TEXT, cdate INTEGER);
CREATE TABLE IF NOT EXISTS redeemed (code TEXT PRIMARY KEY, uid INTEGER, journal_id INTEGER, cdate INTEGER);
CREATE TABLE IF NOT EXISTS messages (id INTEGER PRIMARY KEY, uid INTEGER, name TEXT, content TEXT,
  param TEXT, state INTEGER DEFAULT 0, cdate INTEGER);
CREATE TABLE IF NOT EXISTS ad_logs (uid INTEGER, project TEXT, page_id TEXT, info_id TEXT, data_id TEXT, cdate INTEGER);
CREATE TABLE IF NOT EXISTS tags (uuid TEXT PRIMARY KEY, sex TEXT, tag TEXT, cdate INTEGER);
CREATE TABLE IF NOT EXISTS browses (uid INTEGER, type INTEGER, data_id TEXT, cdate INTEGER,
  PRIMARY KEY (uid, type, data_id));
CREATE TABLE IF NOT EXISTS carts (id INTEGER PRIMARY KEY, uid INTEGER, gid TEXT, num INTEGER, keystr TEXT, cdate INTEGER);
CREATE TABLE IF NOT EXISTS addrs (id INTEGER PRIMARY KEY, uid INTEGER, uname TEXT, phone TEXT, province TEXT,
  city TEXT, county TEXT, addr TEXT, isdefault INTEGER DEFAULT 0, cdate INTEGER, etime INTEGER);
CREATE TABLE IF NOT EXISTS shop_orders (orderid TEXT PRIMARY KEY, uid INTEGER, kind TEXT, ref TEXT, goods TEXT,
  amount TEXT, fee TEXT, score INTEGER, coupon TEXT, addr TEXT, memo TEXT, status TEXT, cdate INTEGER);
CREATE TABLE IF NOT EXISTS coupons (id INTEGER PRIMARY KEY, uid INTEGER, number TEXT, orderid TEXT, cdate INTEGER);
CREATE TABLE IF NOT EXISTS score_log (id INTEGER PRIMARY KEY, uid INTEGER, way TEXT, amount INTEGER, cdate INTEGER);
CREATE TABLE IF NOT EXISTS signins (uid INTEGER, day TEXT, PRIMARY KEY (uid, day));
CREATE TABLE IF NOT EXISTS signups (orderid TEXT PRIMARY KEY, uid INTEGER, party_id TEXT, mobile TEXT, info TEXT,
  state TEXT, cdate INTEGER);
CREATE TABLE IF NOT EXISTS searches (id INTEGER PRIMARY KEY, uid INTEGER, content TEXT, cdate INTEGER);
CREATE TABLE IF NOT EXISTS media_apps (uid INTEGER PRIMARY KEY, info TEXT, status TEXT, cdate INTEGER);
CREATE TABLE IF NOT EXISTS reminders (uid INTEGER, vid INTEGER, PRIMARY KEY (uid, vid));
CREATE TABLE IF NOT EXISTS prizes (id INTEGER PRIMARY KEY, uid INTEGER, name TEXT, addr TEXT, cdate INTEGER);
"""
# columns the older screens added to tables above (added to a state made before them)
COLUMNS = {'users': ('password', 'uniqueid', 'birth', 'uuid'), 'comments': ('fid',)}


def q(sql, *args):
    return [dict(r) for r in DB.execute(sql, args)]


def one(sql, *args):
    rows = q(sql, *args)
    return rows[0] if rows else None


def run(sql, *args):
    return DB.execute(sql, args).lastrowid


def open_db(state):
    global DB
    DB = sqlite3.connect(os.path.join(state, 'api.sqlite'), check_same_thread=False, isolation_level=None)
    DB.row_factory = sqlite3.Row
    DB.executescript(SCHEMA)
    for table, cols in COLUMNS.items():
        have = {r[1] for r in DB.execute('PRAGMA table_info(%s)' % table)}
        for c in cols:
            if c not in have:
                DB.execute('ALTER TABLE %s ADD COLUMN %s' % (table, c))
    if DB.execute('PRAGMA user_version').fetchone()[0] == 0:  # a new state: seed the readers' comments
        now = int(time.time())
        for c in DATA['comments']:
            run('INSERT INTO comments (uid, name, type, data_id, content, cdate) VALUES (NULL, ?, ?, ?, ?, ?)',
                c['name'], c['type'], c['id'], c['content'], now - c['hours_ago'] * 3600)
        DB.execute('PRAGMA user_version = 1')


def load_data(path):
    with open(path, encoding='utf-8') as f:
        DATA.update(json.load(f))
    for c in DATA['contents']:
        CONTENT[c['id']] = c
    for j in DATA['journals']:
        JOURNALS[j['id']] = j
        for n, pg in enumerate(j['pages'], 1):
            pg['id'] = j['id'] * 100 + n
            PAGES[pg['id']] = (j, pg)


# ---- helpers -------------------------------------------------------------------------------

def fmt(ts, pattern='%Y-%m-%d %H:%M:%S'):
    return time.strftime(pattern, time.localtime(ts))


def ago(ts):
    s = int(time.time()) - ts
    if s < 60:
        return '刚刚'
    if s < 3600:
        return '%d分钟前' % (s // 60)
    if s < 86400:
        return '%d小时前' % (s // 3600)
    return fmt(ts, '%Y-%m-%d')


def count(sql, *args):
    return DB.execute(sql, args).fetchone()[0]


def img(name, w=320, h=180):
    return '{host}/static/img/%s_%dx%d.png' % (name, w, h)


def face(name):
    return img('u' + hashlib.md5(name.encode()).hexdigest()[:8], 120, 120)


def pic(c):
    return c.get('pic') or img('c%d' % c['id'])


def jpic(j, part, w=300, h=400):
    return img('j%d%s' % (j['id'], part), w, h)


def config(**extra):
    return dict(DATA['config'], **extra)


def num_up(t, i, base=0):
    return base + count('SELECT COUNT(*) FROM ups WHERE type=? AND data_id=?', t, i)


def num_view(c):
    return c.get('num_view', 0) + count('SELECT COALESCE(SUM(n), 0) FROM views WHERE type=? AND data_id=?',
                                        c['type'], c['id'])


def seen(t, i):
    run('INSERT INTO views VALUES (?, ?, 1) ON CONFLICT (type, data_id) DO UPDATE SET n = n + 1', t, i)


def need(value, msg):
    if not value:
        raise Fail(msg)
    return value


def content(ctx, types):
    c = CONTENT.get(ctx.int('id'))
    if not c or c['type'] not in types:
        raise Fail('内容不存在')
    seen(c['type'], c['id'])
    return c


def target(t, i):
    """What a like, comment, note or share points at: a content, journal, journal page or comment."""
    if t in (1, 2, 3, 6) and i in CONTENT and CONTENT[i]['type'] == t:
        c = CONTENT[i]
        return dict(name=c['name'], pic=pic(c), author_name=c['author'], pdate=c['pdate'],
                    cate_name=menu_name(c['menus'][0]))
    if t in (4, 13) and i in JOURNALS:
        j = JOURNALS[i]
        return dict(name=j['name'], pic=jpic(j, 'c'), author_name=j['subname'], pdate=j['pdate'], cate_name='小刊')
    if t == 5 and i in PAGES:
        j, pg = PAGES[i]
        return dict(name=pg.get('name') or j['name'], pic=jpic(j, 'c'), author_name=j['subname'],
                    pdate=j['pdate'], cate_name='小刊')
    if t == 11:
        c = one('SELECT * FROM comments WHERE id=?', i)
        return c and dict(name=c['content'][:20], pic='', author_name='', pdate=fmt(c['cdate']), cate_name='评论')
    return None


def menu_name(mid):
    return next((m['name'] for m in DATA['menus'] if m['id'] == mid), '')


def notify(uid, name, text, param=None):
    run('INSERT INTO messages (uid, name, content, param, cdate) VALUES (?, ?, ?, ?, ?)',
        uid, name, text, json.dumps(param or {}, ensure_ascii=False), int(time.time()))


def add_score(uid, what):
    run('UPDATE users SET score = score + ? WHERE id=?', DATA['score_rules'].get(what, 0), uid)


# ---- shapes the app's beans read -----------------------------------------------------------

def user_out(u):
    s = {k: '' if u[k] is None else str(u[k]) for k in ('mobile', 'username', 'avatar', 'sex', 'country',
                                                        'province', 'city', 'score', 'signature', 'source_type')}
    return dict(s, id=str(u['id']), uid=str(u['id']), email='', password='', area='', info='', level='1',
                login_date=fmt(u['login_date'] or u['cdate']), bind='1' if u['openid'] else '0', state='1',
                cdate=fmt(u['cdate']), vip_type='0', vip_end='', vip_state='0', system='2')


def news(c):
    return dict(id=c['id'], data_id=c['id'], type=c['type'], name=c['name'], pic_cover=pic(c), pic_cover_169=pic(c),
                pdate=c['pdate'], num_view=num_view(c), num_up=num_up(c['type'], c['id'], c.get('num_up', 0)),
                num_comment=count('SELECT COUNT(*) FROM comments WHERE type=? AND data_id=?', c['type'], c['id']),
                num_ding=0, num_user=c.get('num_user', 0), share_yes=1, share_title=c['name'], share_pic=pic(c),
                share_content=c['summary'], function=c.get('function', '1,2'), cate_id=c['menus'][0],
                video=c.get('video', ''), author_id=0, author_name=c['author'], link=share_link(c))


def share_link(c):
    return '{host}/wonderful/main/?l=page&key=content&id=%d' % c['id']


def push(e):
    """A PushBean: a recommendation slot, filled from the content or journal it points at."""
    src = target(e['type'], e['id']) or {}
    name = e.get('name') or src.get('name', '')
    p = e.get('pic') or src.get('pic', '')
    return dict(id=e['id'], type=e['type'], name=name, link=e.get('link', ''), pic=p, pic_169=p,
                cate_name=src.get('cate_name', ''), cdate=src.get('pdate', ''),
                author_name=src.get('author_name', ''), share_title=name, share_content=e.get('summary', name),
                share_pic=p, share_link=e.get('link') or (share_link(CONTENT[e['id']]) if e['type'] in (1, 2, 3, 6) else ''))


def detail(c):
    """The fields ArticleInfoBean, VideoInfoBean and VideoContentInfo_info share."""
    return dict(id=c['id'], type=c['type'], name=c['name'], author=dict(id=0, name=c['author']), author_name=c['author'],
                function=c.get('function', '1,2'), status=1 if c.get('offline') else 0, num_view=num_view(c),
                num_up=num_up(c['type'], c['id'], c.get('num_up', 0)), pdate=c['pdate'], pic_cover=pic(c),
                pic_cover_169=pic(c), share_yes=1, share_title=c['name'], share_content=c['summary'],
                share_pic=pic(c), share_link=share_link(c))


def article_info(ctx, c):
    return dict(detail(c), focus=pic(c), content_array=blocks(ctx, c.get('body', [])))


def video_info(c):
    return dict(detail(c), video=c['video'], content=c.get('content', ''))


def live_status(c):
    now = time.strftime('%Y-%m-%d %H:%M')
    return 1 if now < c['sdate'] else 2 if now < c['edate'] else 3


def live_info(ctx, c):
    status = live_status(c)
    return dict(detail(c), live_status=1 if c.get('offline') else 0, status=status, note=user_act(ctx, 3, c['id'])['note'],
                content=c.get('content', ''), sdate_time=c['sdate'], num_user=c.get('num_user', 0) + num_view(c),
                url=c.get('replay', '') if status == 3 else '', stream=c['stream'],
                stream_rtmp='rtmp://api.example/live/' + c['stream'], stream_hls='{host}/live/%s.m3u8' % c['stream'],
                stream_hdl='{host}/live/%s.flv' % c['stream'], stream_pic=pic(c))


def blocks(ctx, body):
    """An article body: rich text blocks, plus videos and lives given by id (ref), as content_array."""
    out = []
    for b in body:
        b = dict(b)
        if 'ref' in b:
            r = CONTENT[b.pop('ref')]
            b['content'] = json.dumps(video_info(r) if r['type'] == 2 else live_info(ctx, r), ensure_ascii=False)
        out.append(b)
    return out


def user_act(ctx, t, i):
    me = ctx.user['id'] if ctx.user else None
    up = count('SELECT COUNT(*) FROM ups WHERE uid=? AND type=? AND data_id=?', me, t, i)
    note = count('SELECT COUNT(*) FROM notes WHERE uid=? AND type=? AND data_id=?', me, t, i)
    return dict(up=1 if up else 0, note=1 if note else 2, share=0)


def comments(ctx, t, i):
    rows = q('SELECT c.*, u.username, u.avatar FROM comments c LEFT JOIN users u ON u.id = c.uid '
             'WHERE c.type=? AND c.data_id=? ORDER BY c.cdate DESC, c.id DESC', t, i)
    out = []
    for r in rows:
        name = r['name'] if r['uid'] is None else (r['username'] if r['username'] is not None else '已注销用户')
        out.append(dict(id=str(r['id']), username=name, avatar=r['avatar'] or face(name),
                        content=r['content'], time=ago(r['cdate']), num_up=num_up(11, r['id']),
                        up=user_act(ctx, 11, r['id'])['up']))
    return out


def relation(c):
    return [news(r) for r in DATA['contents'] if r is not c and set(r['menus']) & set(c['menus'])
            and r['type'] in (1, 2, 6) and not r.get('offline')][:3]


# ---- passport ------------------------------------------------------------------------------

def mobile_of(ctx):
    m = ctx.p.get('mobile', '').strip()
    if not re.fullmatch(r'1\d{10}', m):
        raise Fail('请输入正确的手机号')
    return m


def use_code(ctx, mobile, key='mcode'):
    row = one('SELECT rowid FROM mcodes WHERE mobile=? AND code=? AND used=0 AND expires>?',
              mobile, ctx.p.get(key, '').strip(), int(time.time()))
    need(row, '验证码错误或已过期')
    run('UPDATE mcodes SET used=1 WHERE rowid=?', row['rowid'])


def sign_in(uid):
    run('UPDATE users SET signature=?, login_date=? WHERE id=?', secrets.token_hex(16), int(time.time()), uid)
    return user_out(one('SELECT * FROM users WHERE id=?', uid))


def new_user(mobile, username, avatar='', sex='0', openid=None, source='mobile'):
    uid = run('INSERT INTO users (mobile, username, avatar, sex, openid, source_type, cdate) VALUES (?, ?, ?, ?, ?, ?, ?)',
              mobile, username, avatar, sex, openid, source, int(time.time()))
    notify(uid, DATA['welcome']['name'], DATA['welcome']['content'], DATA['welcome'].get('param'))
    return uid


@route(PASSPORT, 'reg.getMCode')
def get_mcode(ctx):
    send_code(mobile_of(ctx))
    return dict(msg='验证码已发送，10分钟内有效')


def send_code(mobile):
    """Issues a code for the phone: printed and written to codes.log (no SMS here)."""
    code = '%06d' % secrets.randbelow(10 ** 6)
    run('INSERT INTO mcodes VALUES (?, ?, ?, 0)', mobile, code, int(time.time()) + 600)
    line = '%s  verification code for %s: %s' % (fmt(time.time()), mobile, code)
    print('[code] ' + line, flush=True)
    with open(os.path.join(ARGS.state, 'codes.log'), 'a', encoding='utf-8') as f:
        f.write(line + '\n')


@route(PASSPORT, 'app.login')
def login(ctx):
    mobile = mobile_of(ctx)
    use_code(ctx, mobile)
    u = one('SELECT id FROM users WHERE mobile=?', mobile)
    return sign_in(u['id'] if u else new_user(mobile, '用户' + mobile[-4:]))


@route(PASSPORT, 'app.wechat_reg')
def wechat_reg(ctx):
    openid = need(ctx.p.get('unionid') or ctx.p.get('openid'), '缺少微信授权信息')
    u = one('SELECT id FROM users WHERE openid=?', openid)
    return sign_in(u['id'] if u else new_user('', ctx.p.get('username') or '微信用户', ctx.p.get('avatar', ''),
                                              {'男': '1', '女': '2'}.get(ctx.p.get('sex'), '0'), openid, 'wechat'))


@route(PASSPORT, 'app.bind_mobile', login=True)
def bind_mobile(ctx):
    mobile = mobile_of(ctx)
    use_code(ctx, mobile)
    me = ctx.user
    other = one('SELECT id FROM users WHERE mobile=? AND id<>?', mobile, me['id'])
    if other:  # the phone already has an account: it takes over this sign-in, the empty one goes
        run('UPDATE users SET openid=? WHERE id=?', me['openid'], other['id'])
        run('DELETE FROM users WHERE id=?', me['id'])
        return sign_in(other['id'])
    run('UPDATE users SET mobile=? WHERE id=?', mobile, me['id'])
    return sign_in(me['id'])


@route(PASSPORT, 'app.update', login=True)
def update_user(ctx):
    p = ctx.p
    fields = {'username': p.get('username'), 'avatar': p.get('avatar'), 'sex': p.get('gender'),
              'city': p.get('city'), 'province': p.get('province'), 'country': p.get('country')}
    if fields['username'] is not None and not fields['username'].strip():
        raise Fail('昵称不能为空')
    for k, v in fields.items():
        if v is not None:
            run('UPDATE users SET %s=? WHERE id=?' % k, v.strip(), ctx.user['id'])
    return user_out(one('SELECT * FROM users WHERE id=?', ctx.user['id']))


# ---- content -------------------------------------------------------------------------------

def feed(menu_id):
    return sorted((c for c in DATA['contents'] if menu_id in c['menus'] and not c.get('offline')),
                  key=lambda c: c['pdate'], reverse=True)


@route(MAIN, 'content.home')
def content_home(ctx):
    ctx.ad = DATA['ads']
    pushes = {k: [push(e) for e in v] for k, v in DATA['push'].items()}
    return dict(menu=DATA['menus'], news=[news(c) for c in ctx.page(feed(DATA['menus'][0]['id']))],
                push_focus=pushes['focus'], push_link=pushes['link'], push_ad=pushes['ad'], push_up=pushes['up'])


@route(MAIN, 'content.news')
def content_news(ctx):
    word = ctx.p.get('name', '').strip()
    if word:
        found = [c for c in DATA['contents'] if not c.get('offline') and
                 (word in c['name'] or word in c['author'] or word in c['summary'])]
        return dict(id='', news=[news(c) for c in ctx.page(found)])
    menu = ctx.int('menu')
    return dict(id=menu, news=[news(c) for c in ctx.page(feed(menu))])


@route(MAIN, 'content.ad')
def content_ad(ctx):
    return dict(push_screen_ad=[push(e) for e in DATA['push']['screen']])


@route(MAIN, 'content.up')
def content_up(ctx):
    return dict(config=config(name='更多推荐'), push_up=[push(e) for e in ctx.page(DATA['push']['up'])])


@route(MAIN, 'view.article', 'view.feature')
def view_article(ctx):
    c = content(ctx, (1, 6))
    return dict(info=article_info(ctx, c), comment=comments(ctx, c['type'], c['id'])[:3],
                user_act=user_act(ctx, c['type'], c['id']), relation=relation(c), config=config())


@route(MAIN, 'view.vod')
def view_vod(ctx):
    c = content(ctx, (2,))
    return dict(info=video_info(c), comment=comments(ctx, 2, c['id'])[:3], user_act=user_act(ctx, 2, c['id']),
                relation=relation(c), config=config())


@route(MAIN, 'view.live')
def view_live(ctx):
    c = content(ctx, (3,))
    return dict(info=live_info(ctx, c), comment=comments(ctx, 3, c['id'])[:20], user_act=user_act(ctx, 3, c['id']),
                config=config())


@route(MAIN, 'view.comment')
def view_comment(ctx):
    t, i = ctx.int('type'), ctx.int('id')
    need(target(t, i), '内容不存在')
    return dict(config=config(name='全部评论'), comment=ctx.page(comments(ctx, t, i)))


@route(MAIN, 'view.version')
def view_version(ctx):
    return dict(uid=str(ctx.user['id']) if ctx.user else '', config=config(), version=DATA['version'])


@route(MAIN, 'page')
def h5_page(ctx):
    key = ctx.p.get('key', '')
    if key == 'content':
        c = CONTENT.get(ctx.int('id'))
        need(c, '内容不存在')
        body = ''.join(b['content'] for b in c.get('body', []) if b['type'] == 1) or c.get('content', '')
        return Raw(html(c['name'], '<p style="color:#999">%s · %s</p><img src="%s" style="width:100%%">%s'
                        % (c['author'], c['pdate'], pic(c), body)))
    p = DATA['pages'].get(key)
    return Raw(html(p['title'], p['body'])) if p else Raw(html('404', '<p>页面不存在</p>'), status=404)


def html(title, body):
    return ('<!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">'
            '<title>%s</title></head><body style="font-family:sans-serif;padding:12px"><h2>%s</h2>%s</body></html>'
            % (title, title, body))


# ---- what a user does ----------------------------------------------------------------------

def aimed(ctx):
    t, i = ctx.int('type'), ctx.int('id')
    return t, i, need(target(t, i), '内容不存在')


@route(MAIN, 'user.submit_up', login=True)
def submit_up(ctx):
    t, i, _ = aimed(ctx)
    me = ctx.user
    if one('SELECT 1 AS x FROM ups WHERE uid=? AND type=? AND data_id=?', me['id'], t, i):
        run('DELETE FROM ups WHERE uid=? AND type=? AND data_id=?', me['id'], t, i)
        up = 0
    else:
        run('INSERT INTO ups VALUES (?, ?, ?, ?)', me['id'], t, i, int(time.time()))
        up = 1
        owner = one('SELECT uid, type, data_id FROM comments WHERE id=?', i) if t == 11 else None
        if owner and owner['uid'] and owner['uid'] != me['id']:
            notify(owner['uid'], '评论被赞', '%s 赞了你的评论' % me['username'],
                   dict(type=owner['type'], id=owner['data_id'], name=(target(owner['type'], owner['data_id']) or {}).get('name', '')))
    base = CONTENT[i].get('num_up', 0) if t in (1, 2, 3, 6) else 0
    return dict(up=up, num_up=num_up(t, i, base))


@route(MAIN, 'user.submit_comment', login=True)
def submit_comment(ctx):
    t, i, _ = aimed(ctx)
    text = need(ctx.p.get('content', '').strip(), '评论内容不能为空')
    if len(text) > 500:
        raise Fail('评论不能超过500字')
    cid = run('INSERT INTO comments (uid, type, data_id, content, cdate) VALUES (?, ?, ?, ?, ?)',
              ctx.user['id'], t, i, text, int(time.time()))
    add_score(ctx.user['id'], 'comment')
    return dict(id=str(cid))


@route(MAIN, 'user.submit_note', login=True)
def submit_note(ctx):
    t, i, _ = aimed(ctx)
    me = ctx.user['id']
    if one('SELECT 1 AS x FROM notes WHERE uid=? AND type=? AND data_id=?', me, t, i):
        run('DELETE FROM notes WHERE uid=? AND type=? AND data_id=?', me, t, i)
        return dict(note=2)
    run('INSERT INTO notes VALUES (?, ?, ?, ?)', me, t, i, int(time.time()))
    return dict(note=1)


@route(MAIN, 'user.submit_share', login=True)
def submit_share(ctx):
    t, i, _ = aimed(ctx)
    run('INSERT INTO shares VALUES (?, ?, ?, ?)', ctx.user['id'], t, i, int(time.time()))
    add_score(ctx.user['id'], 'share')
    return dict(score=one('SELECT score FROM users WHERE id=?', ctx.user['id'])['score'])


@route(MAIN, 'user.poster', login=True)
def poster(ctx):
    t, i, _ = aimed(ctx)
    return dict(img=img('poster%d-%d-%d' % (t, i, ctx.user['id']), 600, 900))


@route(MAIN, 'user.get_feedback_type')
def feedback_types(ctx):
    return dict(type=DATA['feedback_types'])


@route(MAIN, 'user.submit_feedback', login=True)
def submit_feedback(ctx):
    text = need(ctx.p.get('content', '').strip(), '请填写反馈内容')
    type_id = ctx.p.get('type_id', '')
    need(any(t['id'] == type_id for t in DATA['feedback_types']), '请选择反馈类型')
    run('INSERT INTO feedback VALUES (?, ?, ?, ?, ?)', ctx.user['id'], type_id, ctx.p.get('contact', ''), text,
        int(time.time()))
    return dict(msg='感谢您的反馈')


@route(MAIN, 'user.my', login=True)
def user_my(ctx):
    unread = count('SELECT COUNT(*) FROM messages WHERE uid=? AND state=0', ctx.user['id'])
    return dict(user=user_out(ctx.user), user_msg=unread)


@route(MAIN, 'user.my_msg', login=True)
def my_msg(ctx):
    rows = ctx.page(q('SELECT * FROM messages WHERE uid=? ORDER BY id DESC', ctx.user['id']))
    for r in rows:
        run('UPDATE messages SET state=1 WHERE id=?', r['id'])
    return dict(msg=[dict(id=str(r['id']), uid=str(r['uid']), oid='', content=r['content'], type='1',
                          state=str(r['state']), status='1', cdate=fmt(r['cdate']), cdate_time=ago(r['cdate']),
                          name=r['name'], param=r['param'], from_uid='0') for r in rows])


@route(MAIN, 'user.my_up', login=True)
def my_up(ctx):
    out = []
    for r in q('SELECT rowid, * FROM ups WHERE uid=? AND type<>11 ORDER BY cdate DESC', ctx.user['id']):
        t = target(r['type'], r['data_id'])
        if t:
            info = dict(id=str(r['data_id']), data_id=str(r['data_id']), type=r['type'], name=t['name'],
                        author_name=t['author_name'], pic_cover=t['pic'], pic_cover_169=t['pic'],
                        cate_name=t['cate_name'], pdate=t['pdate'])
            out.append(dict(info, id=str(r['rowid']), cdate=fmt(r['cdate']), cdate_time=ago(r['cdate']), info=info))
    return dict(like=ctx.page(out))


@route(MAIN, 'user.my_comment', login=True)
def my_comment(ctx):
    out = []
    for r in q('SELECT * FROM comments WHERE uid=? ORDER BY id DESC', ctx.user['id']):
        t = target(r['type'], r['data_id']) or dict(name='内容已删除', pic='')
        out.append(dict(content=r['content'], time=ago(r['cdate']), type=r['type'], data_id=r['data_id'],
                        data_name=t['name'], data_cover=t['pic'], data_link='',
                        info=dict(name=t['name'], pic_cover=t['pic'])))
    return dict(comment=ctx.page(out))


@route(MAIN, 'user.del', login=True)
def delete_user(ctx):
    me = ctx.user['id']
    for table in ('ups', 'notes', 'messages', 'shares'):
        run('DELETE FROM %s WHERE uid=?' % table, me)
    run('DELETE FROM users WHERE id=?', me)
    return dict(msg='账号已注销')


@route('/wonderful/package/log/', 'api.push')
def ad_log(ctx):
    p = ctx.p
    run('INSERT INTO ad_logs VALUES (?, ?, ?, ?, ?, ?)', ctx.user['id'] if ctx.user else None, p.get('project', ''),
        p.get('ad_page_id', ''), p.get('ad_info_id', ''), p.get('ad_data_id', ''), int(time.time()))
    return {}


@route('/upload/upload/', 'save.start')
def upload(ctx):
    f = ctx.files.get('file')
    if not f or not f[1]:
        return Raw(json.dumps(dict(status=0, msg='没有文件')), 'application/json')
    ext = os.path.splitext(f[0] or '')[1].lower()
    name = hashlib.sha1(f[1]).hexdigest()[:20] + (ext if re.fullmatch(r'\.\w{1,5}', ext) else '.bin')
    with open(os.path.join(ARGS.state, 'uploads', name), 'wb') as out:
        out.write(f[1])
    run('INSERT OR REPLACE INTO uploads VALUES (?, ?, ?)', name, len(f[1]), int(time.time()))
    return Raw(json.dumps(dict(status=1, msg='ok', url='{host}/static/upload/' + name)), 'application/json')


@route('/wonderful/vip/', 'home')
def vip_home(ctx):
    u = one('SELECT * FROM users WHERE signature=?', ctx.p.get('signature', '')) if ctx.p.get('signature') else None
    who = '<p>%s，您还不是会员。</p>' % u['username'] if u else '<p>请先登录。</p>'
    return Raw(html(DATA['vip']['title'], who + DATA['vip']['body']))


# ---- journals ------------------------------------------------------------------------------

def journal(ctx):
    j = JOURNALS.get(ctx.int('journal_id') or ctx.int('id'))
    return need(j, '小刊不存在')


def has_access(ctx, j):
    """Free issues, or an issue this user redeemed a code for. Orders stay unpaid, so buying alone
    never opens one here."""
    return not j['buy'] or bool(ctx.user and one('SELECT 1 AS x FROM redeemed WHERE uid=? AND journal_id=?',
                                                  ctx.user['id'], j['id']))


def presale(j):
    return j['pdate'] > time.strftime('%Y-%m-%d')


def journal_bean(ctx, j):
    nd = j.get('num_ding', 0) + count('SELECT COUNT(*) FROM redeemed WHERE journal_id=?', j['id'])
    return dict(id=j['id'], name=j['name'], subname=j['subname'], pic_cover=jpic(j, 'c'),
                pic_view_cover=jpic(j, 'v', 360, 640), pic_view_bg=[jpic(j, 'bg%d' % n, 360, 640) for n in (1, 2, 3)],
                pic_gd=jpic(j, 'gd', 320, 180), pdate=j['pdate'], pdate_time=j['pdate'], num_ding=nd,
                num_view=j.get('num_view', 0) + count('SELECT COALESCE(SUM(n), 0) FROM views WHERE type=4 AND data_id=?', j['id']),
                num_comment=count('SELECT COUNT(*) FROM comments WHERE type=5 AND data_id/100=?', j['id']),
                buy=1 if j['buy'] and has_access(ctx, j) else 0, bgmusic=j.get('bgmusic', ''), share_yes=1,
                share_title=j['name'], share_pic=jpic(j, 'c'), share_content=j['subname'],
                share_link='{host}/wonderful/main/?l=page&key=about', subscribe=[])


@route(MAIN, 'journal_v1.getList')
def journal_list(ctx):
    cate = ctx.int('system') or -1
    items = sorted((j for j in DATA['journals'] if cate == -1 or j['cate'] == cate), key=lambda j: j['pdate'], reverse=True)
    out = dict(cateList=DATA['journal_cates'], journal=[journal_bean(ctx, j) for j in ctx.page(items)])
    if cate == -1 and (ctx.int('pg') or 1) == 1:
        pj = journal_bean(ctx, JOURNALS[DATA['journal_push']])
        out['push'] = dict(pj, pic_view_bg=pj['pic_view_bg'][0])
    return out


@route(MAIN, 'journal_v1.view')
def journal_view(ctx):
    j = journal(ctx)
    seen(4, j['id'])
    b = journal_bean(ctx, j)
    open_ = has_access(ctx, j)
    info = dict(b, id=str(j['id']), num_ding=str(b['num_ding']), num_view=str(b['num_view']),
                num_comment=str(b['num_comment']), buy=str(b['buy']), subscribe='0', active='1' if j.get('active') else '0',
                vip='0', ytype='0', ydate_time='', h5='', buy_type=j.get('buy_type', 1))
    button = dict(read=dict(status=3 if presale(j) else 1 if open_ else 2),
                  buy=dict(status=-1 if open_ else 1), share=dict(status=1 if j.get('active') else -1))
    return dict(config=config(), info=dict(info, info=dict(info)), button=button)


@route(MAIN, 'journal_v1.read')
def journal_read(ctx):
    j = journal(ctx)
    if presale(j):
        raise Fail('本期小刊将于%s发行' % j['pdate'])
    if not has_access(ctx, j):
        raise Fail('请先购买或兑换本期小刊')
    return dict(info=dict(id=str(j['id']), name=j['name'], share_yes='1', pic_cover=jpic(j, 'c')),
                content=[journal_page(ctx, pg) for pg in ctx.page(j['pages'])])


def journal_page(ctx, pg):
    d = dict(pg, id=str(pg['id']))
    t = d['type']
    if 'article_id' in d:  # 关联图文
        d['info'] = article_info(ctx, CONTENT[d['article_id']])
    elif 'body' in d:  # 图文内容
        d['info'] = dict(name=d.get('name', ''), focus=d.get('focus', ''), content_array=blocks(ctx, d.pop('body')))
    if 'vod_id' in d:
        d['info'] = video_info(CONTENT[d['vod_id']])
    if 'live_id' in d:
        c = CONTENT[d['live_id']]
        d.update(info=live_info(ctx, c), comment=comments(ctx, 3, c['id'])[:20], user_act=user_act(ctx, 3, c['id']),
                 config=config())
    if t in (4, 5, 6):
        d['cover'] = d.get('cover') or img('p%d' % pg['id'], 200, 200)
    return d


@route(MAIN, 'journal_v1.buy')
def journal_buy(ctx):
    j = journal(ctx)
    return dict(uid=str(ctx.user['id']) if ctx.user else '', config=config(), info=dict(name=j['name']),
                buy_desc=DATA['buy_desc'], buy_applet_notice='', buy_list=j['buy'])


@route(MAIN, 'journal_v1.star')
def journal_star(ctx):
    j = journal(ctx)
    return dict(info=journal_bean(ctx, j), star=[dict(s, avatar=img('s' + s['id'], 200, 200)) for s in j.get('stars', [])])


@route(MAIN, 'journal_v1.top')
def journal_top(ctx):
    j = journal(ctx)
    top = q('SELECT u.username, u.avatar, COUNT(*) AS n FROM redeemed r JOIN users u ON u.id = r.uid '
            'WHERE r.journal_id=? GROUP BY r.uid ORDER BY n DESC LIMIT 20', j['id'])
    people = [dict(f, avatar=face(f['username'])) for f in DATA['fans']] + \
        q('SELECT username, avatar, score FROM users WHERE score > 0')
    people.sort(key=lambda f: f['score'], reverse=True)
    active = j.get('active') or {}
    return dict(active=dict(status='1' if active else '0', content=active.get('content', ''), desc=active.get('desc', '')),
                top=[dict(username=r['username'], avatar=r['avatar'] or '', num=str(r['n']), score='') for r in top],
                score=[dict(username=f['username'], avatar=f['avatar'] or '', num='', score=str(f['score']))
                       for f in people[:20]])


# ---- orders --------------------------------------------------------------------------------

@route(ACT, 'order.code', login=True)
def redeem(ctx):
    j = journal(ctx)
    code = ctx.p.get('code', '').strip().upper()
    need(any(c['code'] == code and c['journal_id'] == j['id'] for c in DATA.get('redeem_codes', [])), '兑换码无效')
    if one('SELECT 1 AS x FROM redeemed WHERE code=?', code):
        raise Fail('兑换码已被使用')
    run('INSERT INTO redeemed VALUES (?, ?, ?, ?)', code, ctx.user['id'], j['id'], int(time.time()))
    notify(ctx.user['id'], '兑换成功', '您已兑换《%s》，现在可以阅读了' % j['name'], dict(type=4, id=j['id'], name=j['name']))
    return dict(journal_id=j['id'])


@route(ACT, 'order.pay', login=True)
def order_pay(ctx):
    j = journal(ctx)
    option = need(next((b for b in j['buy'] if b['id'] == ctx.p.get('buy_id')), None), '请选择购买方式')
    star = ctx.p.get('star_id', '')
    if star and not any(s['id'] == star for s in j.get('stars', [])):
        raise Fail('主播不存在')
    now = int(time.time())
    order_id = fmt(now, '%Y%m%d%H%M%S') + '%04d' % (count('SELECT COUNT(*) FROM orders') % 10000)
    run('INSERT INTO orders VALUES (?, ?, ?, ?, ?, ?, ?, 1, ?, ?)', order_id, ctx.user['id'], j['id'], option['id'],
        star, '%s（%s）' % (j['name'], option['name']), option['price'], 'unpaid', now)
    notify(ctx.user['id'], '订单待支付', '订单%s已创建，金额￥%s，等待支付' % (order_id, option['price']))
    pay = dict(order_id=order_id, appid=DATA['pay']['appid'], partnerid=DATA['pay']['partnerid'],
               prepay_id='prepay-' + order_id, nonce_str=secrets.token_hex(8), time=str(now), package_string='Sign=WXPay',
               sign_type='MD5', trade_type='APP', result_code='SUCCESS', return_code='SUCCESS', return_msg='OK')
    pay['sign'] = hashlib.md5('&'.join('%s=%s' % kv for kv in sorted(pay.items())).encode()).hexdigest().upper()
    return dict(order_id=order_id, pay=pay)


@route(ACT, 'order.getMyList', login=True)
def my_orders(ctx):
    rows = ctx.page(q('SELECT * FROM orders WHERE uid=? ORDER BY cdate DESC, order_id DESC', ctx.user['id']))
    return dict(order=[dict(order_id=r['order_id'], name=r['name'], cdate=fmt(r['cdate']), buy_num=str(r['buy_num']),
                            cash=r['cash'], status=r['status'], status_name='待支付') for r in rows])


@route(ACT, 'order.getMyCodeList', login=True)
def my_codes(ctx):
    need(one('SELECT 1 AS x FROM orders WHERE order_id=? AND uid=?', ctx.p.get('order_id', ''), ctx.user['id']), '订单不存在')
    return dict(code=[])  # activation codes come with payment, and no order here is ever paid


# ---- http ----------------------------------------------------------------------------------

def png(name, w, h):
    """A plain image of one colour (from the name), for every picture the data names."""
    rgb = bytes(150 + b % 100 for b in hashlib.md5(name.encode()).digest()[:3])
    raw = (b'\x00' + rgb * w) * h

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) +
            chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def static(path):
    m = re.fullmatch(r'/static/img/([\w-]+)_(\d{1,4})x(\d{1,4})\.png', path)
    if m:
        return Raw(png(m[1], int(m[2]) or 1, int(m[3]) or 1), 'image/png')
    m = re.fullmatch(r'/static/upload/(\w+\.\w+)', path)
    if m and os.path.exists(os.path.join(ARGS.state, 'uploads', m[1])):
        with open(os.path.join(ARGS.state, 'uploads', m[1]), 'rb') as f:
            return Raw(f.read(), 'application/octet-stream')
    return Raw('not found', 'text/plain', 404)


def form(ctype, body):
    """Fields and files of a POST body (urlencoded or multipart)."""
    if ctype.startswith('multipart/'):
        msg = BytesParser(policy=policy.HTTP).parsebytes(b'Content-Type: ' + ctype.encode() + b'\r\n\r\n' + body)
        fields, files = {}, {}
        for part in msg.iter_parts():
            name = part.get_param('name', header='content-disposition')
            if part.get_filename() is not None:
                files[name] = (part.get_filename(), part.get_payload(decode=True))
            else:
                fields[name] = part.get_payload(decode=True).decode('utf-8', 'replace')
        return fields, files
    return dict(parse_qsl(body.decode('utf-8', 'replace'), keep_blank_values=True)), {}


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def do_GET(self):
        url = urlsplit(self.path)
        pairs = parse_qsl(url.query, keep_blank_values=True)
        params, files = dict(pairs), {}
        if self.command == 'POST':
            body = self.rfile.read(int(self.headers.get('Content-Length') or 0))
            fields, files = form(self.headers.get('Content-Type', ''), body)
            params.update(fields)
        base = '%s://%s' % ('https' if self.server.tls else 'http', self.headers.get('Host') or 'api.example')
        # the action is l=..., or a bare first key (?api.push, ?home, ?user.del, ?save.start)
        action = params.get('l') or (pairs[0][0] if pairs and pairs[0][1] == '' else '')
        path = older_path(url.path)
        if path.startswith('/static/'):
            return self.reply(static(unquote(path)), base)
        entry = ROUTES.get((path, action)) or ROUTES.get((path, ''))
        if not entry:
            return self.reply(dict(status=0, code=404, msg='未知接口 %s %s' % (path, action), data=''), base, 404)
        fn, needs_login, older = entry
        with LOCK:
            ctx = Ctx(params, files, base)
            if older:  # the older versions name the user by uid alone
                ctx.user = one('SELECT * FROM users WHERE id=?', params.get('uid') or params.get('jmuid') or '')
            try:
                if needs_login and not ctx.user:
                    raise Fail('请先登录', 401)
                data = fn(ctx)
                if isinstance(data, Raw):
                    out = data
                elif older:
                    out = dict(state=1, status=1, msg=data)
                else:
                    out = dict(status=1, code=0, msg='ok', data=json.dumps(data, ensure_ascii=False))
                if ctx.total is not None:
                    out['page'] = dict(total=ctx.total)
                if ctx.ad is not None:
                    out['ad'] = ctx.ad
            except Fail as e:
                out = dict(state=-1, status=-1, msg=e.msg) if older else dict(status=0, code=e.code, msg=e.msg, data='')
            except Exception:
                traceback.print_exc()
                out = dict(state=-1, status=-1, msg='服务器错误') if older else dict(status=0, code=500, msg='服务器错误', data='')
        self.log_message('%s %s -> %s', path, action,
                         out.status if isinstance(out, Raw) else out['state' if older else 'status'])
        self.reply(out, base)

    do_POST = do_GET

    def reply(self, out, base, status=200):
        if isinstance(out, Raw):
            body, ctype, status = out.body, out.ctype, out.status
        else:
            body, ctype = json.dumps(out, ensure_ascii=False).encode(), 'application/json; charset=utf-8'
        if not ctype.startswith('image/') and b'{host}' in body:
            body = body.replace(b'{host}', base.encode())
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_request(self, code='-', size='-'):
        pass

    def log_message(self, fmt_, *args):
        sys.stderr.write('%s %s\n' % (time.strftime('%H:%M:%S'), fmt_ % args))


def tls_context(state):
    """Key and certificate from keystore.p12, exported with the openssl command."""
    pem, cert = os.path.join(state, 'server.pem'), os.path.join(state, 'cert.pem')
    store = os.path.join(HERE, 'keystore.p12')
    for extra, out in ((['-nodes'], pem), (['-nokeys', '-clcerts'], cert)):
        subprocess.run(['openssl', 'pkcs12', '-in', store, '-passin', 'pass:changeit', '-out', out] + extra,
                       check=True, capture_output=True)
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(pem)
    return ctx, cert


class Server(ThreadingHTTPServer):
    daemon_threads = True
    request_queue_size = 64


def serve(port, tls=None):
    server = Server((ARGS.bind, port), Handler)
    server.tls = tls is not None
    if tls:
        server.socket = tls.wrap_socket(server.socket, server_side=True, do_handshake_on_connect=False)
    threading.Thread(target=server.serve_forever, daemon=True).start()
    return server


def main():
    global ARGS
    ap = argparse.ArgumentParser(description='Stand-in for the app API server (see the module text).')
    ap.add_argument('--state', default=os.path.join(HERE, 'state'), help='folder for the sqlite file, uploads, codes.log')
    ap.add_argument('--data', default=os.path.join(HERE, 'data.json'), help='content file')
    ap.add_argument('--bind', default='127.0.0.1')
    ap.add_argument('--port-offset', type=int, default=0, help='added to 443, 80, 13000 and 12000 (to run unprivileged)')
    ARGS = ap.parse_args()
    os.makedirs(os.path.join(ARGS.state, 'uploads'), exist_ok=True)
    load_data(ARGS.data)
    open_db(ARGS.state)
    tls, cert = tls_context(ARGS.state)
    o = ARGS.port_offset
    serve(443 + o, tls)
    serve(80 + o)
    serve(13000 + o)
    serve(12000 + o)
    print('API stand-in on %s: https %d, http %d, %d and %d; state in %s; CA for curl: %s'
          % (ARGS.bind, 443 + o, 80 + o, 13000 + o, 12000 + o, ARGS.state, cert), flush=True)
    try:
        threading.Event().wait()
    except KeyboardInterrupt:
        pass


if __name__ == '__main__':
    main()
