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
import base64
import hashlib
import io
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
import wave
import zipfile
import zlib
from email import policy
from email.parser import BytesParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, quote, unquote, urlsplit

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
  city TEXT, county TEXT, street TEXT, addr TEXT, isdefault INTEGER DEFAULT 0, cdate INTEGER, etime INTEGER);
CREATE TABLE IF NOT EXISTS shop_orders (orderid TEXT PRIMARY KEY, uid INTEGER, kind TEXT, ref TEXT, goods TEXT,
  amount TEXT, fee TEXT, score INTEGER, coupon TEXT, addr TEXT, memo TEXT, status TEXT, cdate INTEGER);
CREATE TABLE IF NOT EXISTS coupons (id INTEGER PRIMARY KEY, uid INTEGER, number TEXT, source TEXT, orderid TEXT,
  cdate INTEGER);
CREATE TABLE IF NOT EXISTS share_codes (code TEXT PRIMARY KEY, uid INTEGER, orderid TEXT, number TEXT, cdate INTEGER);
CREATE TABLE IF NOT EXISTS score_log (id INTEGER PRIMARY KEY, uid INTEGER, way TEXT, amount INTEGER, cdate INTEGER);
CREATE TABLE IF NOT EXISTS signins (uid INTEGER, day TEXT, PRIMARY KEY (uid, day));
CREATE TABLE IF NOT EXISTS signups (orderid TEXT PRIMARY KEY, uid INTEGER, party_id TEXT, mobile TEXT, info TEXT,
  state TEXT, cdate INTEGER);
CREATE TABLE IF NOT EXISTS searches (id INTEGER PRIMARY KEY, uid INTEGER, content TEXT, cdate INTEGER);
CREATE TABLE IF NOT EXISTS media_apps (uid INTEGER PRIMARY KEY, info TEXT, status TEXT, cdate INTEGER);
CREATE TABLE IF NOT EXISTS media_lives (id INTEGER PRIMARY KEY, uid INTEGER, name TEXT, album_id TEXT, cover TEXT,
  cdate INTEGER, edate INTEGER);
CREATE TABLE IF NOT EXISTS reminders (uid INTEGER, vid INTEGER, PRIMARY KEY (uid, vid));
CREATE TABLE IF NOT EXISTS prizes (id INTEGER PRIMARY KEY, uid INTEGER, name TEXT, addr TEXT, cdate INTEGER);
"""
# columns the older screens added to tables above (added to a state made before them)
COLUMNS = {'users': ('password', 'uniqueid', 'birth', 'uuid'), 'comments': ('fid',), 'media_apps': ('reason',)}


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
    index_older()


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
    log_code('verification code for %s: %s' % (mobile, code))


def log_code(text):
    line = '%s  %s' % (fmt(time.time()), text)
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
                vip='0', ytype='0', ydate_time=j['pdate'] if presale(j) else '', h5='', buy_type=j.get('buy_type', 1))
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
    need(any(c['code'] == code and c['journal_id'] == j['id'] for c in DATA['redeem_codes']), '兑换码无效')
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


# ---- older versions ------------------------------------------------------------------------
# The older screens (com.sg.velnoto, netease, cn.zallelin.velnoto and the old cn.zallelin.app
# classes) call http://<host>:13000/app_interface/<path>.htm and
# http://<host>/jm_interface[_1_2]/index.php/<path> (any case), name the user by uid alone, and read
# {"state": 1, "msg": <data>}, or {"state": -1, "msg": <text>} on failure, which their lists also
# read as the end of paging. Their articles, videos and lives are the current flow's contents (same
# ids, comments, likes and views); goods, brands, stars, self-media accounts, parties, magazines
# and the points mall come from data.json's "older" part. Orders are created unpaid: no path pays.

J, PHP = '/app_interface/', '/jm_interface/index.php/'
GOODS, MEDIA, STAR, PARTY, AUDIO, MALL, PRAISE = 31, 32, 33, 34, 35, 36, 41  # types in ups/notes/views/browses
OLD = {}


def older_path(path):
    path = re.sub('/+', '/', path)
    m = re.match(r'/jm_interface(?:_1_2)?/index\.php/(.+)', path)
    return PHP + m[1].lower() if m else path


def older(*paths, login=False):
    """Routes of the older screens: a path ending in .htm is an app_interface one, else index.php."""
    def add(fn):
        for p in paths:
            route(J + p if p.endswith('.htm') else PHP + p.lower(), '', login=login, older=True)(fn)
        return fn
    return add


def index_older():
    o = OLD.update(DATA['older']) or OLD
    for key, field in (('goods', 'gid'), ('brands', 'id'), ('medias', 'did'), ('stars', 'id'), ('parties', 'id'),
                       ('mall', 'gid'), ('audios', 'id'), ('albums', 'id'), ('hot_specials', 'id'),
                       ('goods_specials', 'id'), ('preferential', 'id'), ('coupons', 'number')):
        o[key + '_by'] = {e[field]: e for e in o[key]}
    o['magazines_by'] = {m['id']: dict(m, journal=j['journal']) for j in o['magazines'] for m in j['list']}
    o['sub_of'] = {s['cid']: dict(s, big=c['id']) for c in o['cates'] for s in c.get('subs', [])}
    o['cid_of'] = {rid: s['cid'] for s in o['sub_of'].values() for rid in s['rids']}
    o['cate_path'] = {t['id']: {t['id'], s['id'], c['id']} for c in o['goods_cates'] for s in c.get('subs', []) for t in s['subs']}


def S(v):
    return '' if v is None else str(v)


def arg(ctx, *keys):
    return next((ctx.p[k].strip() for k in keys if ctx.p.get(k, '').strip()), '')


def me(ctx):
    return need(ctx.user, '请先登录')


def old_time(ts):
    return fmt(ts)  # the screens parse yyyy-MM-dd HH:mm:ss (the pay-by countdowns)


def link(path, **q):
    return '{host}' + PHP + path + ('?' + '&'.join('%s=%s' % (k, quote(S(v))) for k, v in q.items()) if q else '')


def uniq(u):
    """The user's uniqueid (their self-media identity), made on first use."""
    if not u['uniqueid']:
        run('UPDATE users SET uniqueid=? WHERE id=?', secrets.token_hex(16), u['id'])
    return one('SELECT uniqueid FROM users WHERE id=?', u['id'])['uniqueid']


def toggle(table, who, t, i):
    """Adds or removes a like (ups) or follow (notes); True when it is now on."""
    if one('SELECT 1 AS x FROM %s WHERE uid=? AND type=? AND data_id=?' % table, who, t, i):
        run('DELETE FROM %s WHERE uid=? AND type=? AND data_id=?' % table, who, t, i)
        return False
    run('INSERT INTO %s VALUES (?, ?, ?, ?)' % table, who, t, i, int(time.time()))
    return True


def has(table, who, t, i):
    return bool(who and one('SELECT 1 AS x FROM %s WHERE uid=? AND type=? AND data_id=?' % table, who, t, i))


def fans(t, i):
    return count('SELECT COUNT(*) FROM notes WHERE type=? AND data_id=?', t, i)


def browse(ctx, t, i):
    if ctx.user:
        run('INSERT OR REPLACE INTO browses VALUES (?, ?, ?, ?)', ctx.user['id'], t, S(i), int(time.time()))


def log_score(uid, way, amount):
    run('UPDATE users SET score = score + ? WHERE id=?', amount, uid)
    run('INSERT INTO score_log (uid, way, amount, cdate) VALUES (?, ?, ?, ?)', uid, way, amount, int(time.time()))


def spend_score(u, amount, way):
    if (one('SELECT score FROM users WHERE id=?', u['id'])['score'] or 0) < amount:
        raise Fail('积分不足')
    log_score(u['id'], way, -amount)


def old_notify(uid, kind, text, msgtype='0', url='', pic=''):
    """A message for the older message centre: kind 0 trade, 1 sign-in, 2 logistics, 3 system, 4 other, 5 live."""
    notify(uid, ('交易消息', '签到消息', '物流消息', '系统消息', '其他消息', '直播提醒')[kind], text,
           dict(old=kind, msgtype=msgtype, msgurl=url, imgurl=pic))


# shapes the older screens read (one superset per kind of thing)

def item(c):
    """A content (article 1, video 2, live 3, topic 6) in the fields every older list reads."""
    t, i = c['type'], c['id']
    room = OLD['live_rooms'].get(str(i), {})
    status = live_status(c) if t == 3 else 0
    video = c.get('video', '') if t == 2 else (c.get('replay', '') if status == 3 else
                                             '{host}/live/%s.m3u8' % c['stream'] if t == 3 else '')
    sub = OLD['sub_of'].get(OLD['cid_of'].get(i), {})
    ups_, views_ = num_up(t, i, c.get('num_up', 0)), num_view(c)
    return dict(id=S(i), rid=S(i), vid=S(i), aid=S(i), title=c['name'], rtitle=c['name'], name=c['name'],
                poster=pic(c), poster_home=pic(c), cover_list=pic(c), bimage=pic(c), img=pic(c), image=pic(c),
                intro=c['summary'], describes=c['summary'], ctime=c['pdate'],
                air_time=c['sdate'] if t == 3 else c['pdate'], url_sd=video, url_hd=video, url=video,
                url_m3u8='{host}/live/%s.m3u8' % c['stream'] if t == 3 else '', play_num=S(views_),
                browsenum=S(views_), see_num=S(views_), praisenum=S(ups_), praise_num=S(ups_),
                follows_num=S(fans(t, i)), follow_num=S(fans(t, i)),
                share_num=S(count('SELECT COUNT(*) FROM shares WHERE type=? AND data_id=?', t, i)),
                comment_num=S(count('SELECT COUNT(*) FROM comments WHERE type=? AND data_id=?', t, i)),
                com_num=S(count('SELECT COUNT(*) FROM comments WHERE type=? AND data_id=?', t, i)),
                isimagearticle='1' if S(i) in OLD['pictures'] else '0',
                isImageArticle='1' if S(i) in OLD['pictures'] else '0', torforiginal='1',
                attach_type={1: '1', 3: '2', 2: '3'}.get(t, '1'), display_type='1' if t == 1 else '2',
                isvideo={1: '0', 2: '1', 3: '2'}.get(status, '2'), is_open_buy='1' if t == 3 else '2',
                roomid=room.get('roomid', ''), liveroomid=room.get('liveroomid', ''), video_type=room.get('video_type', '1'),
                rname=sub.get('catename') or menu_name(c['menus'][-1]), aname=c['author'], author=c['author'],
                nick_name=c['author'], time_length=c.get('length', '03:20'), cid=sub.get('cid', ''), type=S(t), address='',
                integral_num='0', status='1', burl=burl(c), vurl=video, head_img=face(c['author']))


def banner(c):
    """A banner: the screens play one with a url_sd as a live, and open the others by burl."""
    return dict(item(c), url_sd=item(c)['url_sd'] if c['type'] == 3 else '')


def burl(c):
    """The link the older screens open a content by (they look at its words: article, videodec, live)."""
    if c['type'] in (1, 6):
        return link('Home/index/articledesc', rid=c['id'], **({'isimagearticle': 1} if S(c['id']) in OLD['pictures'] else {}))
    it_room = OLD['live_rooms'].get(S(c['id']), {})
    video = c.get('video') or c.get('replay') or ''
    if c['type'] == 3:
        return link('Home/index/videodec', vid=c['id'], vurl=video, vname=c['name'], roomid=it_room.get('roomid', ''),
                    liveroomid=it_room.get('liveroomid', ''))
    return link('Home/index/live_vod', vid=c['id'], vurl=video, vname=c['name'])


def contents(*types):
    return sorted((c for c in DATA['contents'] if c['type'] in types and not c.get('offline')),
                  key=lambda c: c['pdate'], reverse=True)


def by_ids(ids):
    return [CONTENT[i] for i in ids if i in CONTENT]


def a_content(ctx, *keys, types=(1, 2, 3, 6)):
    i = arg(ctx, *keys)
    c = CONTENT.get(int(i)) if i.isdigit() else None
    return need(c if c and c['type'] in types else None, '内容不存在')


def gpic(g, n=''):
    return img('g%s%s' % (g['gid'], n), 400, 400)


def spu(g):
    b = OLD['brands_by'][g['bid']]
    sold = count("SELECT COALESCE(SUM(json_extract(value, '$.num')), 0) FROM shop_orders, json_each(shop_orders.goods) "
                 "WHERE json_extract(value, '$.gid')=? AND status<>'closed'", g['gid'])
    return dict(id=g['gid'], gid=g['gid'], gname=g['gname'], name=g['gname'], poster=gpic(g), img=gpic(g), image=gpic(g),
                images=[gpic(g, n) for n in 'abc'], sale_price=g['price'], price=g['price'], rname=b['rname'],
                rid=b['id'], bid=b['id'], rpicture=bpic(b), supplyid=b['id'], nums=S(max(0, g['stock'] - sold)),
                spu_change_links='', upstatus='1', numstatus='1' if g['stock'] > sold else '0', status='1',
                url=link('Home/Goods/spudetails', id=g['gid'], gid=g['gid']), video_img='', vurl='',
                ctime='', cate=g['cate'])


def bpic(b, kind='logo'):
    return img('b%s%s' % (b['id'], kind), 300, 300 if kind == 'logo' else 180)


def brand(b):
    return dict(id=b['id'], bid=b['id'], rname=b['rname'], name=b['rname'], picture=bpic(b), img=bpic(b),
                icon_img=bpic(b), bg_picture=bpic(b, 'bg'), details=b['details'], is_jump_links='2', official_links='',
                brandname=b['rname'])


def media(m, ctx=None):
    mine = [c for c in DATA['contents'] if c['author'] == m['author']]
    on = has('notes', ctx and ctx.user and ctx.user['id'], MEDIA, int(m['did']))
    return dict(did=m['did'], id=m['did'], pen_name=m['pen_name'], name=m['pen_name'], nick_name=m['pen_name'],
                head_img=face(m['author']), avator=face(m['author']), back_image=img('mb' + m['did'], 640, 300),
                instruction=m['instruction'], type=m['type'], sign_num=m['sign_num'],
                follow_num=S(m['follow_num'] + fans(MEDIA, int(m['did']))), article_num=S(len(mine)),
                is_follow='1' if on else '2')


def media_of(c):
    return next((m for m in OLD['medias'] if m['author'] == c['author']), OLD['medias'][-1])


def star(s, ctx=None):
    on = has('notes', ctx and ctx.user and ctx.user['id'], STAR, int(s['id']))
    return dict(id=s['id'], name=s['name'], head_img=img('s' + s['id'], 200, 200), img=img('sb' + s['id'], 640, 360),
                torder=s['torder'], attention_num=S(s['attention_num'] + fans(STAR, int(s['id']))), intro=s['intro'],
                is_follow='1' if on else '0')


def share(title, describes, poster, url, isvideo='0'):
    return dict(title=title, describes=describes, poster=poster, img=poster, ashareurl=url, url=url, isvideo=isvideo)


def old_comment(r):
    name = r['name'] if r['uid'] is None else (r['username'] or '已注销用户')
    return dict(id=S(r['id']), content=r['content'], ctime=old_time(r['cdate']), nick_name=name,
                avator=r['avatar'] or face(name), head_img=r['avatar'] or face(name), uid=S(r['uid']),
                userid=S(r['uid']), fid=S(r['fid'] or 0), vid=S(r['data_id']), aid=S(r['data_id']),
                cid=S(r['data_id']), types=S(r['type']), img='', goodsurl='', address='')


def comment_rows(t, i):
    return q('SELECT c.*, u.username, u.avatar FROM comments c LEFT JOIN users u ON u.id = c.uid '
             'WHERE c.type=? AND c.data_id=? ORDER BY c.cdate DESC, c.id DESC', t, i)


def add_comment(ctx, t, i, text, fid=None):
    text = need(S(text).strip(), '评论内容不能为空')
    if len(text) > 500:
        raise Fail('评论不能超过500字')
    cid = run('INSERT INTO comments (uid, type, data_id, content, cdate, fid) VALUES (?, ?, ?, ?, ?, ?)',
              me(ctx)['id'], t, i, text, int(time.time()), fid)
    log_score(ctx.user['id'], '发表评论', DATA['score_rules']['comment'])
    return cid


# start, home and content lists

@older('home/homepage/welcomePage.htm')
def o_welcome(ctx):
    return OLD['welcome']


@older('home/homepage/ischoicetag.htm')
def o_choose_tags(ctx):
    """state 1: this device has not chosen its interests yet."""
    if one('SELECT 1 AS x FROM tags WHERE uuid=?', arg(ctx, 'uuid')):
        raise Fail('已选择标签')
    return '请选择感兴趣的标签'


@older('home/homepage/taglist.htm')
def o_tags(ctx):
    return OLD['tags']


@older('home/homepage/addtag.htm')
def o_add_tags(ctx):
    uuid, tags = need(arg(ctx, 'uuid'), '缺少设备号'), need(arg(ctx, 'tag').strip(','), '请选择标签')
    run('INSERT OR REPLACE INTO tags VALUES (?, ?, ?, ?)', uuid, arg(ctx, 'sex'), tags, int(time.time()))
    return '标签已保存'


@older('home/homepage/firstLevelCate.htm')
def o_home_tabs(ctx):
    return [dict(id=c['id'], name=c['name']) for c in OLD['cates']]


@older('home/homepage/data.htm')
def o_selected(ctx):
    """The 精选 tab: banners, icons, four videos, lives, articles, topics, an author with goods."""
    arts, au = contents(1), OLD['medias'][0]
    goods = [g for g in OLD['goods'] if g['bid'] == '11']
    return dict(banner=[banner(c) for c in by_ids([601, 101, 302, 201, 104])],
                icon=[dict(name=n, image=img('icon%d' % k, 96, 96)) for k, n in enumerate(['品牌', '杂志', '聚会', '签到'], 1)],
                video=[item(c) for c in contents(2)][:4], seeding=[item(c) for c in contents(3)],
                fashion=[item(c) for c in arts[:5]],
                content_special=[dict(id=h['id'], name=h['name'], img=img('hs' + h['id'], 640, 300), ctime=h['ctime'])
                                 for h in OLD['hot_specials']],
                spu_special=[dict(id=s['id'], name=s['name'], img=img('gs' + s['id'], 640, 300)) for s in OLD['goods_specials']],
                auther=dict(media(au, ctx), spu=[spu(g) for g in goods]),
                auther_list=[media(m, ctx) for m in OLD['medias']])


@older('home/homepage/waterfall.htm')
def o_waterfall(ctx):
    return [item(c) for c in ctx.more(contents(1, 2, 3))]


@older('home/homepage/firstCateArticle.htm')
def o_cate_articles(ctx):
    cate = need(next((c for c in OLD['cates'] if c['id'] == arg(ctx, 'cid')), None), '分类不存在')
    subs = cate.get('subs', [])
    arts = [item(c) for c in ctx.more(by_ids([r for s in subs for r in s['rids']]))]
    return dict(catelist=[dict(cid=s['cid'], catename=s['catename'], cateimg=img('cate' + s['cid'], 160, 160)) for s in subs],
                articlelist=arts)


@older('home/homepage/secondCateArticle.htm')
def o_sub_articles(ctx):
    sub = need(OLD['sub_of'].get(arg(ctx, 'small_id')), '分类不存在')
    return [item(c) for c in ctx.more(by_ids(sub['rids']))]


@older('home/homepage/cateVideo.htm')
def o_videos(ctx):
    aid = arg(ctx, 'aid')
    vids = contents(2) if aid in ('', '0') else by_ids(need(OLD['albums_by'].get(aid), '专辑不存在')['vids'])
    return [item(c) for c in ctx.more(vids)]


ALBUM_TYPES = ('原创', '精选')


@older('home/homepage/videoIcon.htm')
def o_video_icons(ctx):
    return [dict(id=S(n), name=t, img=img('at%d' % n, 96, 96)) for n, t in enumerate(ALBUM_TYPES, 1)]


def album(a):
    return dict(id=a['id'], name=a['name'], headimg=img('al' + a['id'], 300, 300), bgimg=img('alb' + a['id'], 640, 300),
                descrip=a['descrip'], type=a['type'])


@older('home/homepage/videoAlbum.htm')
def o_albums_by_type(ctx):
    kinds = [t for n, t in enumerate(ALBUM_TYPES, 1) if arg(ctx, 'type') in ('', S(n), t)]
    return ctx.more([dict(type=t, album=[album(a) for a in OLD['albums'] if a['type'] == t]) for t in kinds])


@older('home/homepage/albumlist.htm')
def o_albums(ctx):
    return [album(a) for a in OLD['albums']]


@older('home/homepage/hotspecialmore.htm')
def o_hot_specials(ctx):
    return [dict(id=h['id'], name=h['name'], ctime=h['ctime'], img=img('hs' + h['id'], 640, 300)) for h in ctx.more(OLD['hot_specials'])]


@older('home/homepage/hotspecialdata.htm')
def o_hot_special(ctx):
    h = need(OLD['hot_specials_by'].get(arg(ctx, 'id')), '专题不存在')
    return [item(c) for c in ctx.more(by_ids(h['items']))]


@older('home/homepage/medialist.htm')
def o_medias(ctx):
    return [media(m, ctx) for m in OLD['medias']]


def a_media(ctx):
    return need(OLD['medias_by'].get(arg(ctx, 'did', 'id')), '账号不存在')


@older('home/homepage/mediadetail.htm')
def o_media(ctx):
    m = a_media(ctx)
    return dict(media(m, ctx), relation=[dict(id='1', name='文章'), dict(id='2', name='视频'), dict(id='3', name='直播')])


@older('home/homepage/mediacontent.htm')
def o_media_contents(ctx):
    m = a_media(ctx)
    t = {'1': 1, '2': 2, '3': 3}.get(arg(ctx, 'type'), 1)
    return [item(c) for c in ctx.more([c for c in contents(t) if c['author'] == m['author']])]


@older('home/homepage/addmedia.htm', login=True)
def o_follow_media(ctx):
    m = a_media(ctx)
    return dict(follow_type='1' if toggle('notes', ctx.user['id'], MEDIA, int(m['did'])) else '0')


@older('home/homepage/appVersion.htm', 'home/index/editions')
def o_version(ctx):
    v = DATA['version']
    return dict(version_number=v['name'], path=v['link'], desc=v['desc'])


@older('home/homepage/shareIndexSignup.htm')
def o_daily_poster(ctx):
    today = time.strftime('%Y-%m-%d')
    return dict(OLD['daily'][int(time.time() // 86400) % len(OLD['daily'])], now_time=today)


@older('home/homepage/shareApp.htm')
def o_share_app(ctx):
    return OLD['share_app']


@older('home/homepage/getShareInfo.htm')
def o_share(ctx):
    """What a share shows, by type: 0 article, 1 goods, 2/11 live, 4 page, 5 brand or goods topic,
    6 video, 7 order, 8 topic, 9 party, 10 self-media account."""
    t, i = arg(ctx, 'type'), arg(ctx, 'id')
    if t in ('0', '2', '6', '11'):
        c = t == '11' and started_live(i) or a_content(ctx, 'id')
        return share(c['name'], c['summary'], pic(c), burl(c), '1' if c['type'] == 3 else '0')
    if t == '1':
        g = need(OLD['goods_by'].get(i) or OLD['mall_by'].get(i), '商品不存在')
        return share(g['gname'], '好物推荐：' + g['gname'], gpic(g), link('Home/Goods/spudetails', id=i, gid=i))
    if t == '5':
        s = OLD['goods_specials_by'].get(i) or OLD['brands_by'].get(i)
        s = need(s, '专题不存在')
        name = s.get('name') or s['rname']
        return share(name, s.get('describes') or name, img('gs' + i, 640, 300), link('home/special/special', id=i, name=name))
    if t == '8':
        h = need(OLD['hot_specials_by'].get(i), '专题不存在')
        return share(h['name'], '热点专题：' + h['name'], img('hs' + i, 640, 300), link('home/hotspecial/specialdetail', id=i))
    if t == '9':
        p = need(OLD['parties_by'].get(i), '聚会不存在')
        return share(p['name'], p['describes'], img('pa' + i, 640, 360), link('home/party/party_desc', id=i))
    if t == '10':
        m = need(OLD['medias_by'].get(i), '账号不存在')
        return share(m['pen_name'], m['instruction'], face(m['author']), link('home/media/media_desc', did=i))
    if t == '7':
        return share('下单有礼', '分享给好友，一起领优惠券', img('ordershare', 300, 300), link('Home/coupon/ordersharecou'))
    return share(OLD['share_app']['title'], OLD['share_app']['describes'], OLD['share_app']['poster'], i or OLD['share_app']['ashareurl'])


# articles, videos and their likes, follows and comments

FOLLOW_TYPES = {'0': 1, '1': GOODS, '2': 2}  # the older types (0 article, 1 goods, 2 video) as stored


def followed(ctx, t, i):
    """What a follow or like of the older types points at: (stored type, id), or a failure."""
    t = FOLLOW_TYPES.get(t)
    if t == GOODS:
        return GOODS, int(need(OLD['goods_by'].get(i) and i, '商品不存在'))
    c = CONTENT.get(int(i)) if i.isdigit() else None
    return need(c and c['type'] in ((1, 6) if t == 1 else (2, 3)) and c['type'], '内容不存在'), int(i)


def liker(ctx):
    """Likes count per user, or per device (uuid) before login."""
    return ctx.user['id'] if ctx.user else 'device:' + need(arg(ctx, 'uuid'), '请先登录')


def page_html(title, body):
    return Raw(html(title, body))


def article_page(ctx, c):
    seen(c['type'], c['id'])
    browse(ctx, c['type'], c['id'])
    parts = []
    for b in c.get('body', []):
        if 'ref' in b:
            r = CONTENT[b['ref']]
            parts.append('<p><a href="%s"><img src="%s" style="width:100%%"><br>%s</a></p>' % (burl(r), pic(r), r['name']))
        elif b['type'] == 1:
            parts.append(b['content'])
    if not parts:
        parts.append(c.get('content') or '<p>%s</p>' % c['summary'])
    sub = OLD['sub_of'].get(OLD['cid_of'].get(c['id']))
    big = next((k for k in OLD['cates'] if sub and k['id'] == sub['big']), {})
    goods = [g for g in OLD['goods'] if g['bid'] in big.get('bids', [])][:3]
    if goods:
        parts.append('<h4>相关好物</h4>' + ''.join('<p><a href="%s"><img src="%s" width="96"> %s ￥%s</a></p>' % (
            link('Home/Goods/spudetails', id=g['gid'], gid=g['gid']), gpic(g), g['gname'], g['price']) for g in goods))
    if sub:
        parts.append('<p><a href="%s">更多「%s」文章</a></p>' % (link('home/index/articlelist', cid=sub['cid'], catename=sub['catename']),
                                                          sub['catename']))
    head = '<p style="color:#999">%s · %s · 阅读 %d</p><img src="%s" style="width:100%%">' % (c['author'], c['pdate'], num_view(c), pic(c))
    return page_html(c['name'], head + ''.join(parts))


@older('articledata/articledetailpage.htm', 'Home/index/articledesc')
def o_article_page(ctx):
    return article_page(ctx, a_content(ctx, 'rid', types=(1, 6)))


@older('articledata/getArticlePicture.htm')
def o_article_pictures(ctx):
    c = a_content(ctx, 'rid', types=(1, 6))
    m = media_of(c)
    pics = need(OLD['pictures'].get(S(c['id'])), '不是图集文章')
    seen(c['type'], c['id'])
    browse(ctx, c['type'], c['id'])
    return [dict(p, head_img=face(m['author']), did=m['did']) for p in pics]


@older('articledata/articlepraisestate.htm')
def o_like_state(ctx):
    t, i = followed(ctx, arg(ctx, 'type') or '0', arg(ctx, 'rid'))
    browse(ctx, t, i)
    who = ctx.user['id'] if ctx.user else 'device:' + arg(ctx, 'uuid')
    return dict(follow_type='1' if has('notes', ctx.user and ctx.user['id'], t, i) else '0',
                praise_type='1' if has('ups', who, t, i) else '0', praise_num=S(likes(t, i)))


def likes(t, i):
    return num_up(t, i, CONTENT[i].get('num_up', 0) if t in (1, 2, 3, 6) else 0)


@older('articledata/addarticlepriase.htm')
def o_like(ctx):
    """Likes an article (type 0), goods (1) or video (2); for a party id, type 2 follows the party and
    type 3 reads its state: praise_type is the follow, praise_num the sign-up state."""
    t, i = arg(ctx, 'type'), arg(ctx, 'rid')
    if i in OLD['parties_by']:
        p = OLD['parties_by'][i]
        on = toggle('notes', me(ctx)['id'], PARTY, int(i)) if t == '2' else has('notes', ctx.user and ctx.user['id'], PARTY, int(i))
        return dict(praise_type='1' if on else '0', praise_num=party_state(ctx, p))
    t, i = followed(ctx, t, i)
    on = toggle('ups', liker(ctx), t, i)
    return dict(praise_type='1' if on else '0', praise_num=S(likes(t, i)))


@older('boutique/boutiquepage/addfollow.htm', 'home/goods/addfollow', login=True)
def o_follow(ctx):
    """Follows (收藏) an article (types 0), goods (1) or video (2); a second time unfollows, which the
    screens read from state -1."""
    t, i = followed(ctx, arg(ctx, 'types'), arg(ctx, 'sid'))
    if not toggle('notes', ctx.user['id'], t, i):
        raise Fail('已取消收藏')
    return '收藏成功'


@older('home/index/catespec')
def o_follow_state(ctx):
    t, i = followed(ctx, arg(ctx, 'type'), arg(ctx, 'rid'))
    return need(has('notes', ctx.user and ctx.user['id'], t, i) and '已收藏', '未收藏')


@older('articledata/articleselectcomment.htm')
def o_article_comments(ctx):
    c = a_content(ctx, 'aid')
    return [old_comment(r) for r in ctx.more(comment_rows(c['type'], c['id']), '暂无评论')]


@older('home/index/articlecomment')
def o_article_comments_all(ctx):
    c = a_content(ctx, 'aid')
    return [old_comment(r) for r in comment_rows(c['type'], c['id'])]


@older('articledata/articleaddcomment.htm', 'home/user/addcomment', login=True)
def o_add_comment(ctx):
    c = a_content(ctx, 'cid')
    add_comment(ctx, c['type'], c['id'], ctx.p.get('content'))
    return '评论成功'


@older('video/videodetail.htm')
def o_video(ctx):
    c = a_content(ctx, 'vid', types=(2, 3))
    seen(c['type'], c['id'])
    m = media_of(c)
    related = [item(r) for r in contents(2) if r is not c]
    return dict(item(c), aname=m['pen_name'], head_img=face(m['author']), did=m['did'], video=related)


@older('video/isopenbuy.htm')
def o_live_buy(ctx):
    c = a_content(ctx, 'vid', types=(2, 3))
    return dict(is_open_buy=item(c)['is_open_buy'])


# the oldest (index.php) home, columns and videos

def columns():
    return [s for c in OLD['cates'] for s in c.get('subs', [])]


def ad(c):
    return dict(item(c), id=S(c['id']), name=c['name'], bimage=pic(c), border='1', column='', bcolumn='',
                platform='2', state='1', remark='', types='1')


@older('Home/Index/index')
def o_oldest_home(ctx):
    arts = contents(1)
    out = dict(banner=[dict(item(c), url_sd=item(c)['url_sd'] if c['type'] == 2 else '') for c in by_ids([101, 201, 104])],
               star=[dict(item(c), rname=s['name']) for s in OLD['stars'] for c in by_ids(s['rids'][:1])],
               banner2=[ad(CONTENT[601])])
    if (ctx.int('page') or 1) == 1:
        out.update(cate=[dict(id=s['cid'], name=s['catename'], cate_img=img('cate' + s['cid'], 160, 160)) for s in columns()],
                   home3=[dict(item(c), source_url=burl(c)) for c in arts[:4]],
                   seeding=[dict(item(c), video_url=item(c)['url_sd'], rname=c['name']) for c in contents(2)])
    else:
        out['star'] = ctx.more([], '没有更多了')
    return out


def column_articles(ctx):
    sub = need(OLD['sub_of'].get(arg(ctx, 'cid')), '栏目不存在')
    return by_ids(sub['rids'])


@older('Home/Index/cate')
def o_column(ctx):
    arts = column_articles(ctx)
    return dict(banner=[ad(c) for c in arts[:3]], dec=[dict(item(c), video_url='', ishome='1', torder='1')
                                                       for c in ctx.more(arts)])


@older('home/index/banner2')
def o_column_ads(ctx):
    arts = column_articles(ctx) if arg(ctx, 'cid') else contents(1)
    return [ad(c) for c in arts[:1]]


@older('home/index/reporting')
def o_reports(ctx):
    arts = contents(1)
    return dict(banner=[ad(c) for c in arts[:3]], report=[dict(item(c), video_url='') for c in arts])


@older('Home/index/video')
def o_oldest_videos(ctx):
    items = contents(3, 2)
    return dict(banner=[ad(c) for c in items[:3]], dec=[item(c) for c in ctx.more(items)])


@older('home/index/star')
def o_oldest_stars(ctx):
    arts = [dict(item(c), rname=s['name']) for s in OLD['stars'] for c in by_ids(s['rids'])]
    return dict(banner=[ad(CONTENT[int(a['rid'])]) for a in arts[:3]], star=ctx.more(arts))


@older('Home/index/goods')
def o_article_goods(ctx):
    c = a_content(ctx, 'rid', types=(1, 6))
    sub = OLD['sub_of'].get(OLD['cid_of'].get(c['id']))
    big = next((k for k in OLD['cates'] if sub and k['id'] == sub['big']), {})
    return need([dict(spu(g), aid=S(c['id']), torder='1', catid=g['cate'], brandid=g['bid'], keywords=g['gname'],
                      collectnums=S(fans(GOODS, int(g['gid'])))) for g in OLD['goods'] if g['bid'] in big.get('bids', [])],
                '暂无推荐商品')


# the netease live screen (PHP): details, comments, goods
@older('Home/index/videodetail', 'Home/index/videodec')
def o_oldest_video(ctx):
    c = a_content(ctx, 'vid', 'id', types=(2, 3))
    seen(c['type'], c['id'])
    it = item(c)
    return dict(it, cover_detail=it['poster'], trailer='', state=it['isvideo'], remark=c['summary'],
                comment_num=it['comment_num'], follow_num=it['follows_num'])


@older('Home/Index/comment')
def o_oldest_video_comments(ctx):
    c = a_content(ctx, 'vid', types=(2, 3))
    return need([old_comment(r) for r in comment_rows(c['type'], c['id'])], '暂无评论')


@older('home/index/video_goods')
def o_oldest_video_goods(ctx):
    c = a_content(ctx, 'id', 'vid', types=(2, 3))
    return need([dict(spu(g), crid=S(c['id']), cvid_time='', pid=g['gid'], catid=g['cate'], brandid=g['bid'],
                      keywords=g['gname'], gnum=spu(g)['nums'], sales='0', collectnums=S(fans(GOODS, int(g['gid']))),
                      carnums='0', commentnums='0', etime='', discount='10', fee=OLD['freight']['fee'], isscore='0',
                      images=gpic(g)) for g in live_goods(c)], '暂无商品')


def live_goods(c):
    s = next((s for s in OLD['stars'] if c['id'] in s['vids']), None)
    return [OLD['goods_by'][g] for g in s['gids']] if s else OLD['goods'][:4]


# lives: lists, reminders, chat, host posts, goods, likes, gifts and points

def a_live(ctx, *keys):
    return a_content(ctx, *(keys or ('vid',)), types=(2, 3))


def upcoming():
    return [c for c in contents(3) if live_status(c) == 1]


def feature(ctx, c):
    on = bool(ctx.user and one('SELECT 1 AS x FROM reminders WHERE uid=? AND vid=?', ctx.user['id'], c['id']))
    return dict(item(c), is_remind='1' if on else '0')


@older('livestreaming/livestreamingpage/data.htm')
def o_lives_home(ctx):
    return dict(banner=[item(c) for c in contents(3)], feature=[feature(ctx, c) for c in upcoming()],
                album=[album(a) for a in OLD['albums']])


@older('myvideodata/myvideohomewaterfall.htm')
def o_lives_waterfall(ctx):
    return [album_item(c) for c in ctx.more(contents(3, 2))]


def album_item(c):
    a = next((a for a in OLD['albums'] if c['id'] in a['vids']), OLD['albums'][-1])
    return dict(item(c), albumid=a['id'], aname=a['name'])


@older('livestreaming/livestreamingpage/albumvideolist.htm')
def o_album_lives(ctx):
    a = need(OLD['albums_by'].get(arg(ctx, 'aid')), '专辑不存在')
    return dict(album(a), albumlist=[album_item(c) for c in ctx.more(by_ids(a['vids']))])


@older('livestreaming/livestreamingpage/featurelist.htm')
def o_upcoming(ctx):
    return [feature(ctx, c) for c in upcoming()]


@older('myvideodata/videofeaturelist.htm', login=True)
def o_reminders(ctx):
    ids = [r['vid'] for r in q('SELECT vid FROM reminders WHERE uid=?', ctx.user['id'])]
    return need([feature(ctx, c) for c in by_ids(ids)], '暂无直播提醒')


@older('home/homepage/addvideoremind.htm', login=True)
def o_remind(ctx):
    c = a_live(ctx)
    if one('SELECT 1 AS x FROM reminders WHERE uid=? AND vid=?', ctx.user['id'], c['id']):
        run('DELETE FROM reminders WHERE uid=? AND vid=?', ctx.user['id'], c['id'])
        return '已取消提醒'
    run('INSERT INTO reminders VALUES (?, ?)', ctx.user['id'], c['id'])
    old_notify(ctx.user['id'], 5, '《%s》将于%s开播，届时提醒您' % (c['name'], c['sdate']), '3', burl(c), pic(c))
    return '设置提醒成功，开播前会通知您'


def chat(r):
    d = old_comment(r)
    father = one('SELECT c.*, u.username, u.avatar FROM comments c LEFT JOIN users u ON u.id = c.uid WHERE c.id=?', r['fid'] or 0)
    f = old_comment(father) if father else {k: '' for k in d}
    return dict(d, father={k: f[k] for k in ('id', 'content', 'img', 'ctime', 'fid', 'vid', 'nick_name', 'avator')})


@older('livestreaming/livestreamingpage/ourtokelist.htm')
def o_live_chat(ctx):
    c = a_live(ctx)
    return [chat(r) for r in ctx.more(comment_rows(c['type'], c['id']), '暂无评论')]


@older('livestreaming/livestreamingpage/anchortokelist.htm')
def o_live_host(ctx):
    c = a_live(ctx)
    m, room = media_of(c), OLD['live_rooms'].get(S(c['id']), {})
    posts = [dict(id='%d%02d' % (c['id'], n), content=t, img='', ctime=c.get('sdate', c['pdate']), fid='0', vid=S(c['id']),
                  aid=m['did'], nick_name=m['pen_name'], head_img=face(m['author']), goodsurl='')
             for n, t in enumerate(room.get('anchor', []), 1)]
    return ctx.more(posts, '主播还没有发言')


@older('livestreaming/livestreamingpage/addComment.htm', login=True)
def o_live_comment(ctx):
    c = a_live(ctx)
    fid = arg(ctx, 'id')
    father = one('SELECT id FROM comments WHERE id=? AND type=? AND data_id=?', fid, c['type'], c['id']) if fid.isdigit() else None
    add_comment(ctx, c['type'], c['id'], ctx.p.get('content'), father and father['id'])
    return '发送成功'


@older('livestreaming/livestreamingpage/videospulist.htm')
def o_live_goods(ctx):
    c = a_live(ctx)
    return [spu(g) for g in ctx.more(live_goods(c), '暂无商品')]


@older('myvideodata/addpraise.htm')
def o_live_like(ctx):
    c = a_live(ctx)
    seen(PRAISE, c['id'])
    n = OLD['live_rooms'].get(S(c['id']), {}).get('praise', 0) + count('SELECT n FROM views WHERE type=? AND data_id=?', PRAISE, c['id'])
    return dict(id=S(c['id']), praisenum=S(n))


@older('myvideodata/videoIsLive.htm')
def o_is_live(ctx):
    c = a_live(ctx)
    return dict(islive='1' if c['type'] == 3 and live_status(c) == 2 else '0')


@older('usermedia/usermedialivedetail.htm')
def o_live_host_info(ctx):
    c = a_live(ctx)
    m, it = media(media_of(c), ctx), item(c)
    n = OLD['live_rooms'].get(S(c['id']), {}).get('praise', 0) + count('SELECT n FROM views WHERE type=? AND data_id=?', PRAISE, c['id'])
    return dict(it, nick_name=m['pen_name'], avator=m['head_img'], praisenum=S(n), did=m['did'],
                is_follow='1' if m['is_follow'] == '1' else '0')


@older('myvideodata/myvideomasterlist.htm')
def o_live_hosts(ctx):
    hosts = {media_of(c)['did']: c for c in contents(3)}
    return need([dict(media(OLD['medias_by'][d], ctx), air_time=c['sdate'],
                      is_follow='1' if media(OLD['medias_by'][d], ctx)['is_follow'] == '1' else '0') for d, c in hosts.items()],
                '暂无主播')


def gift(g):
    return dict(g, img=img('gift' + g['id'], 120, 120))


@older('myvideodata/giftList.htm')
def o_gifts(ctx):
    return dict(chstate='1', score=S(ctx.user['score'] if ctx.user else 0), giftlist=[gift(g) for g in OLD['gifts']])


@older('myvideodata/singleliveGift.htm')
def o_gift(ctx):
    return gift(need(next((g for g in OLD['gifts'] if g['id'] == arg(ctx, 'id')), None), '礼物不存在'))


@older('myvideodata/addReward.htm', login=True)
def o_send_gift(ctx):
    """A gift costs its points (the price the data gives, not the one sent), times giftnum."""
    c = a_live(ctx)
    g = need(next((g for g in OLD['gifts'] if g['id'] == arg(ctx, 'giftid')), None), '礼物不存在')
    n = max(1, ctx.int('giftnum') or 1)
    spend_score(ctx.user, int(g['integral']) * n, '直播间赠送%s' % g['name'])
    return dict(gift(g), score=S(one('SELECT score FROM users WHERE id=?', ctx.user['id'])['score']), vid=S(c['id']))


@older('myvideodata/integralList.htm')
def o_score_packs(ctx):
    return dict(score=S(ctx.user['score'] if ctx.user else 0), list=OLD['score_packs'])


@older('user/getAvator.htm')
def o_chat_user(ctx):
    """The chat shows members by their login (phone)."""
    u = need(one('SELECT * FROM users WHERE mobile=?', arg(ctx, 'num')), '用户不存在')
    return dict(num=u['mobile'], nick_name=u['username'], avator=u['avatar'] or face(u['username']))


@older('home/live/redpackage')
def o_red_packet(ctx):
    c = a_live(ctx)
    return dict(enable='1' if OLD['live_rooms'].get(S(c['id']), {}).get('redpackage') and live_status(c) == 2 else '0')


@older('home/live/packageurl')
def o_red_packet_page(ctx):
    c = a_live(ctx)
    return dict(popup='1' if o_red_packet(ctx)['enable'] == '1' else '0', packageurl=link('home/live/receivepackage', vid=c['id']))


@older('home/live/receivepackage', login=True)
def o_open_red_packet(ctx):
    """A red packet in a live holds a coupon (one per user and live), added to the user's coupons."""
    c = a_live(ctx)
    need(o_red_packet(ctx)['enable'] == '1', '当前没有红包')
    if one('SELECT 1 AS x FROM coupons WHERE uid=? AND source=?', ctx.user['id'], 'live:%d' % c['id']):
        raise Fail('您已领过这个红包')
    cid = give_coupon(ctx.user['id'], OLD['live_coupon'], 'live:%d' % c['id'])
    return dict(draw_img=img('redpacket', 300, 400), ticket_no=S(cid))


# shop: goods, brands, categories, search, cart

def a_goods(ctx, *keys):
    return need(OLD['goods_by'].get(arg(ctx, *(keys or ('gid',)))), '商品不存在')


def attrs(g, price_key='price'):
    """Goods and its specs as the spec pickers read them: numeric keys in pairs, name then values."""
    out = dict(spu(g), img=gpic(g), price=g[price_key], sale_price=g[price_key])
    for n, (name, values) in enumerate(g['attrs']):
        out[S(2 * n)], out[S(2 * n + 1)] = [name], values
    return out


def stock(g, attvalue):
    """The picked specs (comma separated), each one of the goods' own values."""
    picked = [v for v in S(attvalue).split(',') if v]
    known = {v for _, vals in g['attrs'] for v in vals}
    need(all(v in known for v in picked), '规格不存在')
    return picked


@older('boutique/boutiquepage/data.htm')
def o_shop_home(ctx):
    sp = OLD['goods_specials']
    pg = max(1, ctx.int('page') or 1)
    return dict(banner=[banner(c) for c in by_ids([302, 204])] +
                [dict(id=s['id'], name=s['name'], bimage=img('gs' + s['id'], 640, 300), url_sd='', vid='', roomid='',
                      liveroomid='', isvideo='', is_open_buy='', burl=link('home/special/special', id=s['id'], name=s['name']))
                 for s in sp[:1]],
                column=[dict(id=c['id'], name=c['name'], img=img('col' + c['id'], 200, 200)) for c in OLD['columns']],
                special=[dict(id=s['id'], name=s['name'], img=img('gs' + s['id'], 640, 300), type=s['type'],
                              vice_name=s['describes'], spulist=[spu(OLD['goods_by'][g]) for g in s['gids']])
                         for s in sp[(pg - 1) * PAGE_SIZE:pg * PAGE_SIZE]],
                dailyride=next((dailyride(s) for s in sp if s['type'] == '5'), []) if pg == 1 else [])


def dailyride(s):
    """A type 5 special's goods as the dots on its picture, at the spots (left, top) the data gives."""
    return [dict(spu(OLD['goods_by'][g]), brandimg=bpic(OLD['brands_by'][OLD['goods_by'][g]['bid']]), left_img=x, top_img=y)
            for g, (x, y) in zip(s['gids'], s['spots'])]


@older('boutique/boutiquepage/spuonecategory.htm')
def o_goods_cates(ctx):
    return [dict(id=c['id'], cname=c['cname']) for c in OLD['goods_cates']]


@older('boutique/boutiquepage/sputwocategory.htm')
def o_goods_subcates(ctx):
    c = need(next((c for c in OLD['goods_cates'] if c['id'] == arg(ctx, 'id') and 'subs' in c), None), '分类不存在')
    return dict(banner=dict(banner_img=img('gc' + c['id'], 640, 240), burl=c['burl']),
                brand=[brand(OLD['brands_by'][b]) for b in c['bids']],
                allcate=[dict(id=s['id'], cname=s['cname'], img=img('gc' + s['id'], 160, 160),
                              cate_list=[dict(id=t['id'], cname=t['cname'], pid=s['id'], img=img('gc' + t['id'], 160, 160))
                                         for t in s['subs']]) for s in c['subs']])


@older('boutique/boutiquepage/boutiquedebrandlist.htm')
def o_brands(ctx):
    return [brand(b) for b in OLD['brands']]


@older('boutique/boutiquepage/boutiquececategory.htm')
def o_brand_cates(ctx):
    return dict(brandcate=[dict(id=k['id'], name=k['name'], img=img('bc' + k['id'], 160, 160),
                                brandlist=[brand(b) for b in OLD['brands'] if b['bcate'] == k['id']]) for k in OLD['brand_cates']],
                brand=[brand(b) for b in OLD['brands']])


def a_brand(ctx, *keys):
    return need(OLD['brands_by'].get(arg(ctx, *(keys or ('id',)))), '品牌不存在')


@older('boutique/boutiquepage/branddetail.htm')
def o_brand(ctx):
    return brand(a_brand(ctx))


@older('home/boutique/brand_designer_details')
def o_brand_goods(ctx):
    b = a_brand(ctx)
    return dict(brand(b), spulist=[spu(OLD['goods_by'][g]) for g in ctx.more(b['gids'], '暂无更多商品')])


def a_goods_special(ctx):
    return need(OLD['goods_specials_by'].get(arg(ctx, 'id')), '专题不存在')


@older('boutique/boutiquepage/boutiquedetail.htm')
def o_goods_special(ctx):
    s = a_goods_special(ctx)
    return dict(special=dict(id=s['id'], name=s['name'], img=img('gs' + s['id'], 640, 300), describes=s['describes']),
                spulist=[spu(OLD['goods_by'][g]) for g in ctx.more(s['gids'])])


@older('boutique/boutiquepage/spupagedata.htm')
def o_goods_page(ctx):
    g = a_goods(ctx)
    seen(GOODS, int(g['gid']))
    browse(ctx, GOODS, g['gid'])
    return spu(g)


@older('boutique/boutiquepage/spupageass.htm')
def o_goods_more(ctx):
    g = OLD['goods_by'].get(arg(ctx, 'gid'))
    same = [o for o in OLD['goods'] if g and o['bid'] == g['bid'] and o is not g] or [o for o in OLD['goods'] if o is not g][:6]
    return need([spu(o) for o in same], '暂无推荐商品')


@older('boutique/boutiquepage/spudetailattr.htm', 'home/goods/goodsattribute')
def o_goods_specs(ctx):
    return attrs(a_goods(ctx))


@older('boutique/boutiquepage/searchstocks.htm', 'home/goods/searchstocks')
def o_goods_stock(ctx):
    g = a_goods(ctx)
    stock(g, arg(ctx, 'attvalue'))
    return dict(nums=spu(g)['nums'], sale_price=g['price'], price=g['price'], poster=gpic(g))


@older('boutique/boutiquepage/spuexplain.htm', 'boutique/boutiquepage/spudetail.htm')
def o_goods_text(ctx):
    g = a_goods(ctx)
    return page_html(g['gname'], OLD['brands_by'][g['bid']]['details'] + ''.join(
        '<img src="%s" style="width:100%%">' % p for p in spu(g)['images']))


@older('Home/Goods/spudetails')
def o_goods_html(ctx):
    g = a_goods(ctx, 'gid', 'id')
    seen(GOODS, int(g['gid']))
    browse(ctx, GOODS, g['gid'])
    s = spu(g)
    return page_html(g['gname'], '<img src="%s" style="width:100%%"><p style="color:#e93b39">￥%s</p><p>%s · 库存 %s</p>%s'
                     % (s['poster'], g['price'], s['rname'], s['nums'], OLD['brands_by'][g['bid']]['details']))


@older('boutique/boutiquepage/addcart.htm', 'home/goods/addcart', login=True)
def o_add_to_cart(ctx):
    g = a_goods(ctx)
    n, keystr = max(1, ctx.int('num') or 1), ','.join(stock(g, arg(ctx, 'keystr')))
    if g['attrs'] and len(keystr.split(',')) < len(g['attrs']):
        raise Fail('请选择商品规格')
    row = one('SELECT id, num FROM carts WHERE uid=? AND gid=? AND keystr=?', ctx.user['id'], g['gid'], keystr)
    if (row['num'] if row else 0) + n > int(spu(g)['nums']):
        raise Fail('库存不足')
    if row:
        run('UPDATE carts SET num=num+? WHERE id=?', n, row['id'])
    else:
        run('INSERT INTO carts (uid, gid, num, keystr, cdate) VALUES (?, ?, ?, ?, ?)', ctx.user['id'], g['gid'], n, keystr,
            int(time.time()))
    return '已加入购物车'


@older('user/shoppcart.htm', login=True)
def o_cart(ctx):
    groups = {}
    for r in q('SELECT * FROM carts WHERE uid=? ORDER BY id DESC', ctx.user['id']):
        g = OLD['goods_by'].get(r['gid'])
        if g:
            s = spu(g)
            groups.setdefault(s['rname'], []).append(dict(s, id=S(r['id']), keystr=r['keystr'], cartnums=S(r['num']),
                                                          gnum=s['nums'], shopid=s['bid'], andedit='0', shareurl=s['url']))
    return dict(valid=groups, invalid={}) if groups else []


@older('miniapps/deleteshopcart.htm', login=False)
def o_cart_delete(ctx):
    ids = [i for i in arg(ctx, 'shopids').split(',') if i.isdigit()]
    need(ids, '请选择商品')
    for i in ids:
        run('DELETE FROM carts WHERE id=?', i)
    return '删除成功'


def order_goods(ctx):
    """The goods of an order being made: the posted list (cart rows or one goods), checked against
    the data: price, specs and stock come from here, not from the screen."""
    try:
        posted = json.loads(ctx.p.get('goods') or '[]')
    except ValueError:
        raise Fail('商品信息有误')
    out = []
    for p in posted:
        p = json.loads(p) if isinstance(p, str) else p
        g = need(OLD['goods_by'].get(S(p.get('gid'))), '商品不存在')
        n = int(S(p.get('goodnumber') or p.get('buynums') or p.get('nums') or 1) or 1)
        keystr = ','.join(stock(g, p.get('keystr')))
        if n > int(spu(g)['nums']):
            raise Fail('%s 库存不足' % g['gname'])
        s = spu(g)
        out.append(dict(gid=g['gid'], gname=g['gname'], num=n, buynums=S(n), keystr=keystr, sale_price=g['price'],
                        poster=s['poster'], rname=s['rname'], supplyid=s['supplyid'], id=g['gid']))
    return need(out, '请选择商品')


@older('boutique/boutiquepage/isoffshelf.htm')
def o_check_goods(ctx):
    order_goods(ctx)
    return '商品均可购买'


# addresses

def addr_out(r):
    return dict(id=S(r['id']), userid=S(r['uid']), uname=r['uname'], phone=r['phone'], province=r['province'], city=r['city'],
                county=r['county'], street=r['street'] or '', addr=r['addr'], address=(r['street'] or '') + r['addr'],
                specaddr=r['addr'], isdefault=S(r['isdefault']), ctime=old_time(r['cdate']), etime=old_time(r['etime']))


def default_addr(uid):
    return one('SELECT * FROM addrs WHERE uid=? ORDER BY isdefault DESC, id DESC LIMIT 1', uid)


@older('miniapps/useraddrlist.htm', login=True)
def o_addrs(ctx):
    return need([addr_out(r) for r in q('SELECT * FROM addrs WHERE uid=? ORDER BY isdefault DESC, id DESC', ctx.user['id'])],
                '您还没有收货地址')


def addr_fields(ctx):
    f = {k: arg(ctx, k) for k in ('uname', 'phone', 'province', 'city', 'county', 'street', 'addr')}
    need(f['uname'], '请填写收货人')
    need(re.fullmatch(r'1\d{10}', f['phone']), '请填写正确的手机号')
    need(f['province'] and f['city'] and f['addr'], '请填写完整的地址')
    return f


@older('miniapps/insertuseraddr.htm', login=True)
def o_add_addr(ctx):
    f = addr_fields(ctx)
    first = not one('SELECT 1 AS x FROM addrs WHERE uid=?', ctx.user['id'])
    now = int(time.time())
    run('INSERT INTO addrs (uid, uname, phone, province, city, county, street, addr, isdefault, cdate, etime) '
        'VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)', ctx.user['id'], *f.values(), 1 if first else 0, now, now)
    return '添加成功'


def my_addr(ctx, *keys):
    return need(one('SELECT * FROM addrs WHERE id=? AND uid=?', arg(ctx, *(keys or ('id',))), ctx.user['id']), '地址不存在')


@older('user/seladdr.htm', login=True)
def o_addr(ctx):
    return addr_out(my_addr(ctx))


@older('user/updateaddr.htm', login=True)
def o_change_addr(ctx):
    r, f = my_addr(ctx), addr_fields(ctx)
    run('UPDATE addrs SET uname=?, phone=?, province=?, city=?, county=?, street=?, addr=?, etime=? WHERE id=?',
        *f.values(), int(time.time()), r['id'])
    return '修改成功'


@older('miniapps/setuseraddrdefault.htm', login=True)
def o_default_addr(ctx):
    r = my_addr(ctx)
    run('UPDATE addrs SET isdefault = (id=?) WHERE uid=?', r['id'], ctx.user['id'])
    return '已设为默认地址'


@older('miniapps/deleteuseraddr.htm', login=True)
def o_delete_addr(ctx):
    r = my_addr(ctx, 'addrid')
    run('DELETE FROM addrs WHERE id=?', r['id'])
    if r['isdefault'] and default_addr(ctx.user['id']):
        run('UPDATE addrs SET isdefault=1 WHERE id=?', default_addr(ctx.user['id'])['id'])
    return '删除成功'


@older('user/luckgetmyaddr.htm', login=True)
def o_prize_addr(ctx):
    return addr_out(need(default_addr(ctx.user['id']), '请先添加收货地址'))


def addr_block(uid):
    r = default_addr(uid)
    return addr_out(r) if r else dict(id='', uname='', phone='', province='', city='', county='', street='', addr='', address='')


# coupons

def give_coupon(uid, number, source):
    return run('INSERT INTO coupons (uid, number, source, cdate) VALUES (?, ?, ?, ?)', uid, number, source, int(time.time()))


def coupon_out(r):
    t = OLD['coupons_by'][r['number']]
    end = r['cdate'] + t['days'] * 86400
    return dict(number='%s-%d' % (t['number'], r['id']), name=t['name'], type=t['type'], discount_price=t['discount_price'],
                full=t['full'], start_time=fmt(r['cdate'], '%Y-%m-%d'), end_time=fmt(end, '%Y-%m-%d'),
                valid_img=img('coupon%s%s' % (t['number'], '' if not r['orderid'] and end > time.time() else 'x'), 600, 180),
                id=S(r['id']), state='1' if r['orderid'] else '0')


def my_coupons(uid, usable=None, amount=0.0, gids=()):
    """The user's coupons; with usable True/False only those that can (or cannot) go on this order."""
    out = []
    for r in q('SELECT * FROM coupons WHERE uid=? ORDER BY id DESC', uid):
        t = OLD['coupons_by'][r['number']]
        ok = (not r['orderid'] and r['cdate'] + t['days'] * 86400 > time.time() and amount >= float(t['full'])
              and (not t['gids'] or any(g in t['gids'] for g in gids)))
        if usable is None or ok == usable:
            out.append(r)
    return out


@older('user/mycouponlist.htm', login=True)
def o_my_coupons(ctx):
    rows = [r for r in my_coupons(ctx.user['id']) if (arg(ctx, 'type') != '2') ==
            (not r['orderid'] and r['cdate'] + OLD['coupons_by'][r['number']]['days'] * 86400 > time.time())]
    return [coupon_out(r) for r in ctx.more(rows, '暂无优惠券')]


def coupon_query(ctx):
    try:
        amount = float(arg(ctx, 'amount') or 0)
    except ValueError:
        raise Fail('金额有误')
    return amount, [g for g in arg(ctx, 'gid').split(',') if g]


@older('user/ordercouponlist.htm', login=True)
def o_order_coupons(ctx):
    amount, gids = coupon_query(ctx)
    return need([coupon_out(r) for r in my_coupons(ctx.user['id'], arg(ctx, 'type') != '2', amount, gids)], '暂无优惠券')


@older('user/ordercouponnum.htm', login=True)
def o_order_coupon_count(ctx):
    amount, gids = coupon_query(ctx)
    return dict(valid=S(len(my_coupons(ctx.user['id'], True, amount, gids))),
                invalid=S(len(my_coupons(ctx.user['id'], False, amount, gids))))


@older('user/exchangecoupon.htm', login=True)
def o_exchange_coupon(ctx):
    """A share code (issued when someone shares an order, see ordersharecou) gives its coupon once."""
    code = need(arg(ctx, 'coupon_id').upper(), '请输入兑换码')
    row = need(one('SELECT * FROM share_codes WHERE code=?', code), '兑换码无效')
    if row['uid'] == ctx.user['id']:
        raise Fail('不能兑换自己分享的优惠券')
    if one('SELECT 1 AS x FROM coupons WHERE uid=? AND source=?', ctx.user['id'], 'share:' + code):
        raise Fail('您已兑换过该优惠券')
    give_coupon(ctx.user['id'], row['number'], 'share:' + code)
    return '兑换成功'


@older('user/couponspulist.htm')
def o_coupon_goods(ctx):
    t = need(OLD['coupons_by'].get(arg(ctx, 'number').split('-')[0]), '优惠券不存在')
    return [spu(g) for g in ctx.more([g for g in OLD['goods'] if not t['gids'] or g['gid'] in t['gids']])]


@older('user/openautorecevice.htm', login=True)
def o_new_user_gift(ctx):
    """New users get their coupons once (state 1 shows the gift)."""
    if one("SELECT 1 AS x FROM coupons WHERE uid=? AND source='welcome'", ctx.user['id']):
        raise Fail('已领取')
    for n in OLD['new_user_coupons']:
        give_coupon(ctx.user['id'], n, 'welcome')
    old_notify(ctx.user['id'], 4, '新人礼包已放入您的账户：%s' % '、'.join(OLD['coupons_by'][n]['name'] for n in OLD['new_user_coupons']))
    return [coupon_out(r) for r in q("SELECT * FROM coupons WHERE uid=? AND source='welcome'", ctx.user['id'])]


# orders and payment: every order is made unpaid and no path here pays one

KINDS = {'goods': '商品', 'mall': '积分商品', 'party': '聚会', 'magazine': '杂志', 'audio': '音频', 'recharge': '积分充值'}


def make_order(u, kind, goods, amount, ref='', fee='0.00', score=0, coupon='', addr=None, memo=''):
    now = int(time.time())
    orderid = fmt(now, '%Y%m%d%H%M%S') + '%04d' % (count('SELECT COUNT(*) FROM shop_orders') % 10000)
    status = 'free' if float(amount) == 0 and kind != 'mall' else 'unpaid'
    run('INSERT INTO shop_orders VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)', orderid, u['id'], kind, S(ref),
        json.dumps(goods, ensure_ascii=False), amount, fee, score, coupon, json.dumps(addr or {}, ensure_ascii=False), memo,
        status, now)
    if coupon:
        run('UPDATE coupons SET orderid=? WHERE id=?', orderid, int(coupon.split('-')[-1]))
    old_notify(u['id'], 0, '订单%s已创建，' % orderid + ('待支付￥%s' % amount if status == 'unpaid' else '等待发货'),
               '0', '', goods[0]['poster'] if goods else '')
    return one('SELECT * FROM shop_orders WHERE orderid=?', orderid)


def money(x):
    return '%.2f' % x


def my_order(ctx, *kinds):
    o = one('SELECT * FROM shop_orders WHERE orderid=? AND uid=? AND status<>?', arg(ctx, 'orderid', 'aspoid'), me(ctx)['id'], 'deleted')
    return need(o if o and (not kinds or o['kind'] in kinds) else None, '订单不存在')


def cate_of(o):
    """The older list's cate: 0 closed (also the unpaid tab's rows), 1 awaiting shipment."""
    return '1' if o['status'] == 'exchanged' else '0'


def order_out(o):
    goods = json.loads(o['goods'])
    g = dict(goods[0], buynums=S(sum(x['num'] for x in goods)), uid=S(o['uid'])) if goods else {}
    return dict(orderid=o['orderid'], status='1' if o['status'] == 'unpaid' else '0', cate=cate_of(o), amount=o['amount'],
                payamount=o['amount'], fee=o['fee'], score=S(o['score']), if_cou_button='0',
                isscorespu='1' if o['kind'] == 'mall' else '0', shareurl=link('Home/coupon/ordersharecou', orderid=o['orderid']),
                ctime=old_time(o['cdate']), goods=g, kind=KINDS[o['kind']])


def addr_text(o):
    a = json.loads(o['addr'] or '{}')
    return a.get('uname', ''), a.get('phone', ''), a.get('province', '') + a.get('city', '') + a.get('county', '') + a.get('address', '')


@older('myorder/myorderlist.htm', login=True)
def o_orders(ctx):
    """Tabs (t): 0 unpaid, 1 awaiting shipment, 2 shipped, 3 done, 4 after-sale, 100 all but unpaid."""
    rows = q("SELECT * FROM shop_orders WHERE uid=? AND kind IN ('goods', 'mall') AND status<>'deleted' ORDER BY cdate DESC",
             ctx.user['id'])
    t = arg(ctx, 't') or '100'
    rows = [o for o in rows if (t == '0' and o['status'] == 'unpaid') or (t == '1' and o['status'] == 'exchanged')
            or (t == '100' and o['status'] != 'unpaid')]
    return dict(list=[order_out(o) for o in ctx.more(rows, '暂无订单')], count=S(len(rows)))


@older('myorder/myorderdesc.htm', login=True)
def o_order(ctx):
    o = my_order(ctx)
    out, goods = order_out(o), json.loads(o['goods'])
    name, phone, address = addr_text(o)
    return dict(out, rname=name, mobile=phone, address=address, coupon=o['coupon'] and next(
        (c['discount_price'] for c in OLD['coupons'] if o['coupon'].startswith(c['number'] + '-')), '0') or '0',
        memo=o['memo'], wuliu=dict(message='暂无物流信息', time=''), paytime='', tradeno='',
        goods=dict(goods[0], buynums=S(goods[0]['num'])) if goods else {})


@older('apppay/sureorderpage.htm', login=True)
def o_order_confirm(ctx):
    goods, u = order_goods(ctx), ctx.user
    total = sum(float(g['sale_price']) * g['num'] for g in goods)
    fee = 0.0 if total >= float(OLD['freight']['free_over']) else float(OLD['freight']['fee'])
    usable = min(u['score'] or 0, int(total * 100) // 2)  # points (100 = ￥1) may cover half the goods
    gids = [g['gid'] for g in goods]
    return dict(addr=dict(addr_block(u['id']), allscore=S(usable), isscore='1' if usable else '0', fee=money(fee),
                          payamount=money(total), couponnum=S(len(my_coupons(u['id'], True, total, gids))), not_group_price=''),
                goods=goods)


@older('apppay/unifiedorder.htm', login=True)
def o_make_order(ctx):
    """Makes the order unpaid: the amount is worked out here (goods, freight, coupon, points)."""
    goods, u = order_goods(ctx), ctx.user
    total = sum(float(g['sale_price']) * g['num'] for g in goods)
    fee = 0.0 if total >= float(OLD['freight']['free_over']) else float(OLD['freight']['fee'])
    need(arg(ctx, 'rname') and arg(ctx, 'mobile') and arg(ctx, 'address'), '请选择收货地址')
    coupon, off = arg(ctx, 'coupon_id'), 0.0
    coupon = '' if coupon == '0' else coupon  # the app sends 0 for no coupon
    if coupon:
        row = next((r for r in my_coupons(u['id'], True, total, [g['gid'] for g in goods])
                    if coupon_out(r)['number'] == coupon), None)
        off = float(OLD['coupons_by'][need(row, '优惠券不可用')['number']]['discount_price'])
    score = min(max(0, ctx.int('score')), u['score'] or 0, int(total * 100) // 2)
    amount = max(0.01, total + fee - off - score / 100)
    if score:
        log_score(u['id'], '订单抵扣', -score)
    addr = {k: arg(ctx, k) for k in ('province', 'city', 'county', 'address', 'mobile')}
    addr.update(uname=arg(ctx, 'rname'), phone=arg(ctx, 'mobile'))
    o = make_order(u, 'goods', goods, money(amount), fee=money(fee), score=score, coupon=coupon, addr=addr, memo=arg(ctx, 'memo'))
    for g in goods:  # what was bought leaves the cart
        run('DELETE FROM carts WHERE uid=? AND gid=? AND keystr=?', u['id'], g['gid'], g['keystr'])
    return dict(orderid=o['orderid'], amount=o['amount'], ctime=old_time(o['cdate']), gname=goods[0]['gname'], way='2')


def pay_request(o):
    """What a payment app needs to start paying: it is never reported back as paid here."""
    now = S(int(time.time()))
    p = dict(orderid=o['orderid'], appid=DATA['pay']['appid'], partnerid=DATA['pay']['partnerid'],
             prepayid='prepay-' + o['orderid'], noncestr=secrets.token_hex(8), timestamp=now, package='Sign=WXPay',
             amount=o['amount'])
    p['sign'] = hashlib.md5('&'.join('%s=%s' % kv for kv in sorted(p.items())).encode()).hexdigest().upper()
    return p


@older('apppay/gopay.htm', login=True)
def o_pay(ctx):
    o = my_order(ctx)
    need(o['status'] == 'unpaid', '订单状态已变更，无需支付')
    return pay_request(o)


@older('apppay/buyscore.htm', login=True)
def o_buy_points(ctx):
    pack = need(next((p for p in OLD['score_packs'] if p['integral'] == arg(ctx, 'score')), None), '请选择充值金额')
    o = make_order(ctx.user, 'recharge', [dict(gid='score', gname='%s积分' % pack['integral'], num=1, keystr='',
                                               sale_price=pack['price'], poster=img('score', 200, 200), rname='积分充值',
                                               supplyid='')], pack['price'], ref=arg(ctx, 'vid'))
    return pay_request(o)


def close_order(o, why):
    need(o['status'] == 'unpaid', '订单当前不能取消')
    run("UPDATE shop_orders SET status='closed', memo=? WHERE orderid=?", why, o['orderid'])
    run('UPDATE coupons SET orderid=NULL WHERE orderid=?', o['orderid'])
    if o['score']:
        log_score(o['uid'], '订单取消退回', o['score'])
    old_notify(o['uid'], 0, '订单%s已取消' % o['orderid'])


@older('miniappswechatpay/cancleorder.htm', 'home/user/cancelorder', login=True)
def o_cancel_order(ctx):
    close_order(my_order(ctx), arg(ctx, 'refundreason') or '用户取消')
    return '订单已取消'


@older('miniappswechatpay/deleteorder.htm', 'home/user/delorder', login=True)
def o_delete_order(ctx):
    o = my_order(ctx)
    need(o['status'] == 'closed', '只能删除已关闭的订单')
    run("UPDATE shop_orders SET status='deleted' WHERE orderid=?", o['orderid'])
    return '订单已删除'


def not_shipped(ctx):
    o = my_order(ctx)
    raise Fail('订单尚未支付' if o['status'] == 'unpaid' else '订单尚未发货')


older('miniappswechatpay/remindthing.htm', 'miniappswechatpay/suregoods.htm', 'miniappswechatpay/looklogistics.htm',
      'home/user/resendgoods', 'home/user/surething', 'home/user/backthing', login=True)(not_shipped)


@older('myorder/ordersubmitrefuse.htm', 'home/user/backmoney', login=True)
def o_refund(ctx):
    o = my_order(ctx)
    raise Fail('订单尚未支付，无需退款' if o['status'] == 'unpaid' else '订单尚未发货，请联系客服')


@older('myorder/myorderrefuse.htm', login=True)
def o_refund_log(ctx):
    my_order(ctx)
    raise Fail('暂无协商记录')


@older('apppay/issharebutton.htm')
def o_share_button(ctx):
    o = need(one('SELECT status FROM shop_orders WHERE orderid=?', arg(ctx, 'orderid')), '订单不存在')
    raise Fail('订单未支付' if o['status'] == 'unpaid' else '暂无分享红包')


@older('Home/coupon/ordersharecou', login=True)
def o_order_share(ctx):
    """Sharing an order issues a share code (printed like login codes) that friends exchange for a coupon."""
    o = my_order(ctx)
    row = one('SELECT code FROM share_codes WHERE orderid=?', o['orderid'])
    code = row['code'] if row else 'S' + secrets.token_hex(4).upper()
    if not row:
        run('INSERT INTO share_codes VALUES (?, ?, ?, ?, ?)', code, ctx.user['id'], o['orderid'], OLD['coupons'][0]['number'],
            int(time.time()))
        log_code('share code for order %s: %s' % (o['orderid'], code))
    t = OLD['coupons'][0]
    return share('送你一张%s' % t['name'], '兑换码 %s，满%s减%s' % (code, t['full'], t['discount_price']), img('ordershare', 300, 300),
                 link('Home/coupon/ordersharecou', code=code))


# accounts: codes, login, registration, password, profile

def old_user(u, password=''):
    u = one('SELECT * FROM users WHERE id=?', u['id'])
    return dict(id=S(u['id']), phone=u['mobile'] or '', uniqueid=uniq(u), password=password, nick_name=u['username'],
                name=u['username'], avator=u['avatar'] or face(u['username']), sex=S(u['sex']), birth=u['birth'] or '',
                score=S(u['score']))


def secret(pw):
    return hashlib.sha256(('stand-in:' + pw).encode()).hexdigest()


def phone_user(mobile):
    return one('SELECT * FROM users WHERE mobile=?', mobile)


@older('userlogin/sendmsg.htm')
def o_send_code(ctx):
    """Codes by type: 1 register, 2 reset password, 3 change phone, 4 login, 7 self-media check."""
    mobile, t = mobile_of(ctx), arg(ctx, 'type')
    if t == '2':
        need(phone_user(mobile), '该手机号尚未注册')
    if t == '3' and phone_user(mobile):
        raise Fail('该手机号已被绑定')
    send_code(mobile)
    return '验证码已发送，10分钟内有效'


@older('Home/Index/sendmsg')
def o_send_register_code(ctx):
    if phone_user(mobile_of(ctx)):
        raise Fail('该手机号已注册，请直接登录')
    return o_send_code(ctx)


def code_login(mobile):
    u = phone_user(mobile)
    u = u or one('SELECT * FROM users WHERE id=?', new_user(mobile, '用户' + mobile[-4:]))
    run('UPDATE users SET login_date=? WHERE id=?', int(time.time()), u['id'])
    return u


@older('userlogin/validcodelogin.htm')
def o_code_login(ctx):
    mobile = mobile_of(ctx)
    use_code(ctx, mobile, 'code')
    return old_user(code_login(mobile))


@older('Home/Index/register')
def o_register(ctx):
    ctx.p['mobile'] = arg(ctx, 'uname')
    mobile = mobile_of(ctx)
    pw = need(arg(ctx, 'password'), '请输入密码')
    if phone_user(mobile):
        raise Fail('该手机号已注册，请直接登录')
    use_code(ctx, mobile, 'code')
    u = code_login(mobile)
    run('UPDATE users SET password=? WHERE id=?', secret(pw), u['id'])
    return old_user(u, pw)


@older('userlogin/phonelogin.htm')
def o_password_login(ctx):
    pw = arg(ctx, 'password')
    u = phone_user(arg(ctx, 'uname'))
    need(u and u['password'] and u['password'] == secret(pw), '手机号或密码错误')
    run('UPDATE users SET login_date=? WHERE id=?', int(time.time()), u['id'])
    return old_user(u, pw)


@older('userlogin/thirdpartylogin.htm')
def o_third_login(ctx):
    openid = need(arg(ctx, 'number'), '缺少授权信息')
    u = one('SELECT * FROM users WHERE openid=?', openid)
    if not u:
        uid = new_user('', arg(ctx, 'nickname') or '用户', arg(ctx, 'avator'),
                       {'男': '1', '女': '2'}.get(arg(ctx, 'sex'), arg(ctx, 'sex') or '0'), openid, arg(ctx, 'type') or 'third')
        u = one('SELECT * FROM users WHERE id=?', uid)
    run('UPDATE users SET login_date=?, uuid=? WHERE id=?', int(time.time()), arg(ctx, 'uuid'), u['id'])
    return old_user(u)


@older('user/setpassword.htm', login=True)
def o_set_password(ctx):
    run('UPDATE users SET password=? WHERE id=?', secret(need(arg(ctx, 'password'), '请输入密码')), ctx.user['id'])
    return '密码设置成功'


@older('user/forgetpwd.htm')
def o_reset_password(ctx):
    mobile = mobile_of(ctx)
    u = need(phone_user(mobile), '该手机号尚未注册')
    use_code(ctx, mobile, 'code')
    run('UPDATE users SET password=? WHERE id=?', secret(need(arg(ctx, 'password'), '请输入新密码')), u['id'])
    return '密码已重置，请重新登录'


@older('user/updatepassword.htm', login=True)
def o_change_password(ctx):
    u = ctx.user
    need(not u['password'] or u['password'] == secret(arg(ctx, 'oldpwd')), '原密码错误')
    run('UPDATE users SET password=? WHERE id=?', secret(need(arg(ctx, 'newpwd'), '请输入新密码')), u['id'])
    return '密码修改成功'


@older('user/updatephone.htm', login=True)
def o_change_phone(ctx):
    ctx.p['mobile'] = arg(ctx, 'phone')
    mobile = mobile_of(ctx)
    if phone_user(mobile):
        raise Fail('该手机号已被绑定')
    use_code(ctx, mobile, 'msg')
    run('UPDATE users SET mobile=? WHERE id=?', mobile, ctx.user['id'])
    return '手机号修改成功'


@older('user/updatenickname.htm', login=True)
def o_change_name(ctx):
    name = need(arg(ctx, 'nickname'), '昵称不能为空')
    need(len(name) <= 20, '昵称不能超过20个字')
    run('UPDATE users SET username=? WHERE id=?', name, ctx.user['id'])
    return '昵称修改成功'


def base64_upload(value, bad, empty):
    """Keeps a base64 picture among the uploads and returns its link."""
    try:
        data = base64.b64decode(value.replace(' ', '+'), validate=True)
    except ValueError:
        raise Fail(bad)
    need(data, empty)
    name = hashlib.sha1(data).hexdigest()[:20] + '.jpg'
    with open(os.path.join(ARGS.state, 'uploads', name), 'wb') as f:
        f.write(data)
    run('INSERT OR REPLACE INTO uploads VALUES (?, ?, ?)', name, len(data), int(time.time()))
    return '{host}/static/upload/' + name


@older('user/updateavator.htm', 'home/user/upload', login=True)
def o_change_avatar(ctx):
    """The picture comes base64-encoded in the form field upload."""
    link = base64_upload(re.sub(r'^data:[^,]*,', '', ctx.p.get('upload', '')), '图片格式有误', '请选择图片')
    run('UPDATE users SET avatar=? WHERE id=?', link, ctx.user['id'])
    return '头像修改成功'


def order_counts(uid):
    rows = q("SELECT status FROM shop_orders WHERE uid=? AND kind IN ('goods', 'mall')", uid)
    return {'0': S(sum(o['status'] == 'unpaid' for o in rows)), '1': S(sum(o['status'] == 'exchanged' for o in rows)),
            '2': '0', '3': '0', '4': '0'}


@older('user/userinfohome.htm', 'home/user/userhome', login=True)
def o_my_home(ctx):
    u = old_user(ctx.user)
    return dict(order_counts(ctx.user['id']), nick_name=u['nick_name'], avator=u['avator'], score=u['score'],
                couponnum=S(len(my_coupons(ctx.user['id'], True, 1e9))), login_type='1' if ctx.user['mobile'] else '2')


@older('user/userinfolist.htm', login=True)
def o_my_info(ctx):
    u, r = old_user(ctx.user), ctx.user
    return dict(u, real_name='', age='', email='', created_date=fmt(r['cdate']), state='1', owner_id='', adress='',
                status='1', type='1', relation_id='')


def followed_list(ctx, table):
    """Followed (notes) or seen (browses) articles 1, goods 2, videos 3, as the 收藏/足迹 tabs read them."""
    t = {'1': (1, 6), '2': (GOODS,), '3': (2, 3)}.get(arg(ctx, 'type'), (1, 6))
    rows = q('SELECT * FROM %s WHERE uid=? AND type IN (%s) ORDER BY cdate DESC' % (table, ','.join('?' * len(t))),
             ctx.user['id'], *t)
    out = []
    for r in rows:
        g = OLD['goods_by'].get(S(r['data_id'])) if r['type'] == GOODS else None
        c = CONTENT.get(int(r['data_id'])) if r['type'] != GOODS else None
        if g or c:
            out.append(dict(spu(g) if g else item(c), ctime=old_time(r['cdate'])))
    return [dict(o, id=o['gid'] if 'gid' in o else o['id']) for o in ctx.more(out, '暂无数据')]


@older('user/userfollowslist.htm', login=True)
def o_my_follows(ctx):
    return followed_list(ctx, 'notes')


@older('user/userbrowselist.htm', login=True)
def o_my_seen(ctx):
    return followed_list(ctx, 'browses')


@older('user/getmymedialist.htm', login=True)
def o_my_medias(ctx):
    ids = [S(r['data_id']) for r in q('SELECT data_id FROM notes WHERE uid=? AND type=? ORDER BY cdate DESC', ctx.user['id'], MEDIA)]
    return [media(OLD['medias_by'][d], ctx) for d in ctx.more([d for d in ids if d in OLD['medias_by']], '您还没有订阅')]


@older('user/feedback.htm', login=True)
def o_feedback(ctx):
    text = need(arg(ctx, 'content'), '请填写反馈内容')
    need(len(text) <= 300, '反馈内容不能超过300字')
    run('INSERT INTO feedback VALUES (?, ?, ?, ?, ?)', ctx.user['id'], arg(ctx, 'feed_type') or 'older', arg(ctx, 'phone'),
        text, int(time.time()))
    return '感谢您的反馈'


# the message centre

MSG_KINDS = dict(jiaoyi=0, qiandao=1, wuliu=2, xitong=3, qita=4, zhibo=5)


def old_messages(uid, kind):
    return [r for r in q('SELECT * FROM messages WHERE uid=? ORDER BY id DESC', uid)
            if json.loads(r['param'] or '{}').get('old', 3) == kind]


@older('user/getmymessage.htm', login=True)
def o_message_centre(ctx):
    out = {}
    for name, kind in MSG_KINDS.items():
        rows = old_messages(ctx.user['id'], kind)[:1]
        out[name] = [dict(ctime=old_time(r['cdate']), msg=r['content'], status=S(r['state'])) for r in rows]
    return out


@older('user/getmymessagelist.htm', login=True)
def o_messages(ctx):
    rows = old_messages(ctx.user['id'], int(arg(ctx, 'type') or 0) if arg(ctx, 'type').isdigit() else 0)
    for r in rows:
        run('UPDATE messages SET state=1 WHERE id=?', r['id'])
    out = []
    for r in rows:
        p = json.loads(r['param'] or '{}')
        out.append(dict(id=S(r['id']), ctime=old_time(r['cdate']), msg=r['content'], msgtype=p.get('msgtype', '0'),
                        msgurl=p.get('msgurl', ''), imgurl=p.get('imgurl', ''), title=r['name']))
    return need(out, '暂无消息')


# self-media (精美号) accounts: applying, review, going live, and the follows of accounts and stars

@older('usermedia/isusermedia.htm', login=True)
def o_media_state(ctx):
    """0 under review, 1 rejected, 2 approved (and in use: it may go live), 3 not applied yet."""
    a = application(ctx.user['id'])
    return dict(status=a['status'] if a else '3', reason=a and a['reason'] or '', uniqueid=uniq(ctx.user),
                is_use='1' if a and a['status'] == '2' else '0')


def application(uid):
    """The user's application; one under review is reviewed when it is next looked at: approved when
    its details hold, else refused with the reason."""
    a = one('SELECT * FROM media_apps WHERE uid=?', uid)
    if a and a['status'] == '0':
        info = json.loads(a['info'])
        taken = [m['pen_name'] for m in OLD['medias']] + [json.loads(r['info'])['pen_name'] for r in
                                                          q("SELECT info FROM media_apps WHERE status='2' AND uid<>?", uid)]
        reason = ('请填写完整的账号资料' if not all(info[k] for k in ('pen_name', 'field_id', 'instruction', 'operate_name', 'IDcard',
                                                                  'operate_phone', 'location_id')) else
                  '请填写机构名称' if info['type'] == '2' and not info['organization_name'] else
                  '身份证号码有误' if not re.fullmatch(r'\d{17}[\dXx]', info['IDcard']) else
                  '运营者手机号有误' if not re.fullmatch(r'1\d{10}', info['operate_phone']) else
                  '账号名称已被使用' if info['pen_name'] in taken else '')
        run('UPDATE media_apps SET status=?, reason=? WHERE uid=?', '1' if reason else '2', reason, uid)
        old_notify(uid, 3, '您的精美号「%s」' % info['pen_name'] + ('审核未通过：' + reason if reason else '已通过审核，可以开始直播了'))
        a = one('SELECT * FROM media_apps WHERE uid=?', uid)
    return a


MEDIA_FIELDS = ('type', 'pen_name', 'instruction', 'head_img', 'operate_name', 'operate_email', 'IDcard', 'organization_name',
                'organization_img', 'IDphoto', 'operate_phone', 'location_id', 'field_id', 'intelligence_img')


@older('usermedia/addusermedia.htm', login=True)
def o_media_apply(ctx):
    ctx.p['mobile'] = arg(ctx, 'validphone')
    use_code(ctx, mobile_of(ctx), 'validcode')
    info = {k: arg(ctx, k) for k in MEDIA_FIELDS}
    need(info['pen_name'], '请填写账号名称')
    need(info['operate_name'], '请填写运营者姓名')
    run('INSERT OR REPLACE INTO media_apps (uid, info, status, cdate) VALUES (?, ?, ?, ?)', ctx.user['id'],
        json.dumps(info, ensure_ascii=False), '0', int(time.time()))
    old_notify(ctx.user['id'], 3, '您的精美号「%s」申请已提交，请等待审核' % info['pen_name'])
    return dict(info='提交成功，请等待审核', uniqueid=uniq(ctx.user))


def my_application(ctx):
    return need(application(me(ctx)['id']), '您还没有申请精美号')


@older('usermedia/usermediaforl.htm', login=True)
def o_media_form(ctx):
    return json.loads(my_application(ctx)['info'])


def approved(ctx):
    """The approved account's user and details; its screens name the user by uid or by uniqueid alone."""
    ctx.user = ctx.user or one('SELECT * FROM users WHERE uniqueid=?', arg(ctx, 'uniqueid'))
    a = my_application(ctx)
    need(a['status'] == '2', '精美号正在审核中')
    return ctx.user, json.loads(a['info'])


MEDIA_LIVE = 100000  # ids of the lives accounts start here (data.json's contents stay below)


def started(r):
    """A live an account started here, as a content (type 3) for item(); live until its end figures are asked for."""
    name = json.loads(one('SELECT info FROM media_apps WHERE uid=?', r['uid'])['info'])['pen_name']
    return dict(id=MEDIA_LIVE + r['id'], type=3, menus=[5], name=r['name'], author=name, summary=r['name'], pic=r['cover'],
                pdate=fmt(r['cdate'], '%Y-%m-%d'), sdate=fmt(r['cdate'], '%Y-%m-%d %H:%M'),
                edate=fmt(r['edate'], '%Y-%m-%d %H:%M') if r['edate'] else '9999-12-31 23:59', stream='u%d' % r['id'],
                album_id=r['album_id'], uid=r['uid'])


def started_live(vid):
    r = one('SELECT * FROM media_lives WHERE id=?', int(vid) - MEDIA_LIVE) if S(vid).isdigit() else None
    return r and started(r)


def started_item(c):
    return dict(item(c), roomid=S(c['id']), liveroomid=S(c['id']), rname=OLD['albums_by'][c['album_id']]['name'])


def media_contents(u, info):
    """The account's contents: data.json's by its name, and the lives it started here."""
    return [c for c in DATA['contents'] if c['author'] == info['pen_name'] and not c.get('offline')] + \
        [started(r) for r in q('SELECT * FROM media_lives WHERE uid=? ORDER BY id DESC', u['id'])]


@older('usermedia/usermediainformation.htm')
def o_media_info(ctx):
    u, info = approved(ctx)
    return dict(info, type={'1': '个人', '2': '机构'}.get(info['type'], info['type']), field=info['field_id'],
                location=info['location_id'], head_img=info['head_img'] or face(info['pen_name']))


@older('usermedia/usermedianums.htm')
def o_media_nums(ctx):
    """Reads, fans, articles, videos and lives (the follow paths follow data.json's accounts only, so no fans)."""
    u, info = approved(ctx)
    mine = media_contents(u, info)
    return [dict(name=n, num=S(v)) for n, v in (('阅读', sum(num_view(c) for c in mine)), ('粉丝', 0),
                                               ('文章', sum(c['type'] in (1, 6) for c in mine)),
                                               ('视频', sum(c['type'] == 2 for c in mine)), ('直播', sum(c['type'] == 3 for c in mine)))]


@older('usermedia/usermediacontent.htm')
def o_media_content(ctx):
    """The account's published (status 2) articles (type 1, originals), videos (2) or lives (3): nothing
    here waits for review or stays a draft."""
    u, info = approved(ctx)
    types = {'1': (1, 6), '2': (2,), '3': (3,)}.get(arg(ctx, 'type'), ())
    found = [started_item(c) if 'album_id' in c else item(c) for c in media_contents(u, info) if c['type'] in types]
    published = arg(ctx, 'status') == '2' and (arg(ctx, 'type') != '1' or arg(ctx, 'TOrFOriginal') in ('', '1'))
    return ctx.more(found if published else [], '暂无数据')


@older('usermedia/usermediacomment.htm')
def o_media_comments(ctx):
    u, info = approved(ctx)
    rows = [dict(old_comment(r), title=c['name']) for c in media_contents(u, info) for r in comment_rows(c['type'], c['id'])]
    return need(sorted(rows, key=lambda r: r['ctime'], reverse=True), '暂无评论')


@older('usermedia/usermediaaddlive.htm')
def o_media_add_live(ctx):
    """Starts a live: title, channel (album) and a base64 cover picture, each required."""
    u, info = approved(ctx)
    name = need(arg(ctx, 'name'), '请输入直播标题')
    need(OLD['albums_by'].get(arg(ctx, 'album_id')), '请选择直播频道')
    cover = base64_upload(ctx.p.get('cover_list', ''), '封面图格式有误', '请选择封面图')
    lid = run('INSERT INTO media_lives (uid, name, album_id, cover, cdate) VALUES (?, ?, ?, ?, ?)', u['id'], name,
              arg(ctx, 'album_id'), cover, int(time.time()))
    c = started(one('SELECT * FROM media_lives WHERE id=?', lid))
    return dict(started_item(c), vid=S(c['id']), url_sd='rtmp://api.example/live/' + c['stream'])  # where to push the stream


@older('myvideodata/myvideomsg.htm')
def o_media_news(ctx):
    u = need(one('SELECT * FROM users WHERE uniqueid=?', arg(ctx, 'uniqueid')), '请先登录')
    a = need(one('SELECT * FROM media_apps WHERE uid=?', u['id']), '暂无消息')
    name = json.loads(a['info'])['pen_name']
    return [dict(id=S(u['id']), content='精美号「%s」的申请已提交' % name, ctime=old_time(a['cdate']), reason=a['reason'] or '',
                 result={'0': '审核中', '1': '未通过', '2': '已通过'}[a['status']], vid='', title='精美号审核')]


@older('myvideodata/noticedetail.htm')
def o_notice(ctx):
    a = one('SELECT * FROM media_apps WHERE uid=?', arg(ctx, 'id'))
    text = {'1': '您的精美号申请未通过审核（原因：%s）。' % (a and a['reason']), '2': '您的精美号申请已通过审核，可以开始直播了。'}
    return page_html('消息详情', '<p>%s</p>' % text.get(a and a['status'], '您的精美号申请正在审核中，审核结果会以系统消息通知您。'))


@older('usermedia/mediaprotocol.htm')
def o_media_rules(ctx):
    return page_html('精美号协议', OLD['protocol'])


@older('usermedia/usermedialiveend.htm')
def o_live_end(ctx):
    if started_live(arg(ctx, 'vid')):  # a live started here ends when its end figures are asked for
        run('UPDATE media_lives SET edate=COALESCE(edate, ?) WHERE id=?', int(time.time()), int(arg(ctx, 'vid')) - MEDIA_LIVE)
        c = started_live(arg(ctx, 'vid'))
        info = json.loads(one('SELECT info FROM media_apps WHERE uid=?', c['uid'])['info'])
        return dict(started_item(c), avator=info['head_img'] or face(info['pen_name']), nick_name=info['pen_name'],
                    integral_num='0', fans_num='0')
    c = a_live(ctx)
    m, it = media_of(c), item(c)
    return dict(it, avator=face(m['author']), nick_name=m['pen_name'], integral_num='0',
                fans_num=S(m['follow_num'] + fans(MEDIA, int(m['did']))))


def star_list(ctx, joined):
    uid = ctx.user and ctx.user['id']
    rows = [media(m, ctx) for m in OLD['medias'] if has('notes', uid, MEDIA, int(m['did'])) == joined]
    return rows


@older('starHome/starHomeList.htm')
def o_star_accounts(ctx):
    return ctx.more(star_list(ctx, False), '没有更多了')


@older('starHome/starHomeJoinedList.htm', login=True)
def o_my_star_accounts(ctx):
    return need(star_list(ctx, True), '您还没有关注')


def a_star(ctx):
    return need(OLD['stars_by'].get(arg(ctx, 'star_id', 'id')), '明星不存在')


@older('home/star/star_square')
def o_star_square(ctx):
    vids = [CONTENT[v] for s in OLD['stars'] for v in s['vids']]
    return dict(banner=[banner(c) for c in vids[:3]], star_Recommend=[star(s, ctx) for s in OLD['stars']],
                star_video=[item(c) for c in vids], star_spu=[spu(OLD['goods_by'][g]) for s in OLD['stars'] for g in s['gids']])


def stars_of(ctx):
    """One star (star_id) or all of them."""
    return [s for s in OLD['stars'] if arg(ctx, 'star_id') in ('', s['id'])]


@older('home/star/star_index_article')
def o_star_articles(ctx):
    return ctx.more([dict(item(c), rname=s['name']) for s in stars_of(ctx) for c in by_ids(s['rids'])])


@older('home/star/star_spu')
def o_star_goods(ctx):
    return ctx.more([spu(OLD['goods_by'][g]) for s in stars_of(ctx) for g in s['gids']], '暂无商品')


@older('home/star/star_desc')
def o_star(ctx):
    return star(a_star(ctx), ctx)


@older('home/star/star_del_follow', login=True)
def o_follow_star(ctx):
    s = a_star(ctx)
    return '关注成功' if toggle('notes', ctx.user['id'], STAR, int(s['id'])) else '已取消关注'


@older('home/star/my_star')
def o_my_stars(ctx):
    me(ctx)
    return [star(s, ctx) for s in ctx.more([s for s in OLD['stars'] if has('notes', ctx.user['id'], STAR, int(s['id']))], '您还没有关注明星')]


@older('home/star/search_star')
def o_search_stars(ctx):
    key = arg(ctx, 'key')
    return [star(s, ctx) for s in ctx.more([s for s in OLD['stars'] if key in s['name'] or key in s['intro']], '没有找到相关明星')]


def star_contents(ctx, *types):
    s = OLD['stars_by'].get(arg(ctx, 'star_id'))
    ids = s['rids'] + s['vids'] if s else [i for t in OLD['stars'] for i in t['rids'] + t['vids']]
    return [c for c in by_ids(dict.fromkeys(ids)) if c['type'] in types]


@older('home/star/star_home_index')
def o_star_home(ctx):
    return [item(c) for c in ctx.more(star_contents(ctx, 1, 2, 3))]


@older('home/star/star_live_video')
def o_star_lives(ctx):
    return [item(c) for c in ctx.more(star_contents(ctx, 3))]


@older('home/star/star_video')
def o_star_videos(ctx):
    return [item(c) for c in ctx.more(star_contents(ctx, 2))]


def audio(a):
    """Only free audio plays: bought audio would, but audio orders stay unpaid."""
    s, free = OLD['stars_by'][a['star']], a['price'] == '0'
    return dict(a, head_img=img('s' + s['id'], 200, 200), background_img=img('au' + a['id'], 400, 400),
                audio='{host}/static/media/a%s.mp3' % a['id'] if free else '', play_num=S(a['play_num']),
                buy_state='1' if free else '0', star_name=s['name'])


@older('home/star/star_audio')
def o_star_audio(ctx):
    ids = {s['id'] for s in stars_of(ctx)}
    return [audio(a) for a in ctx.more([a for a in OLD['audios'] if a['star'] in ids])]


def a_audio(ctx):
    return need(OLD['audios_by'].get(arg(ctx, 'audio_id')), '音频不存在')


@older('home/audio/audio_desc')
def o_audio(ctx):
    return audio(a_audio(ctx))


@older('home/audio/audio_recommend')
def o_audios_more(ctx):
    a = a_audio(ctx)
    return [audio(o) for o in ctx.more([o for o in OLD['audios'] if o is not a], '暂无推荐')]


@older('home/audio/audio_buy', login=True)
def o_buy_audio(ctx):
    a = a_audio(ctx)
    need(a['price'] != '0', '免费音频，无需购买')
    o = make_order(ctx.user, 'audio', [dict(gid=a['id'], gname=a['name'], num=1, keystr='', sale_price=a['price'],
                                            poster=img('au' + a['id'], 400, 400), rname='明星声音', supplyid='')], a['price'], a['id'])
    return dict(orderid=o['orderid'], amount=o['amount'], ctime=old_time(o['cdate']), way='5', gname=a['name'])


# search

def remember_search(ctx, key):
    if ctx.user and key:
        run('DELETE FROM searches WHERE uid=? AND content=?', ctx.user['id'], key)
        run('INSERT INTO searches (uid, content, cdate) VALUES (?, ?, ?)', ctx.user['id'], key, int(time.time()))


@older('search/searchgoods.htm')
def o_search_goods(ctx):
    """By key, brand (bid or brandname) or category (cid, any level); sorted by newness, price
    (isprice 1 up, 2 down) or sales; filtered by price range (sprice, eprice) and cateid."""
    key, found = arg(ctx, 'key'), list(OLD['goods'])
    remember_search(ctx, key)
    if key:
        found = [g for g in found if key in g['gname'] or key in OLD['brands_by'][g['bid']]['rname']]
    if arg(ctx, 'bid') or arg(ctx, 'brandname'):
        found = [g for g in found if arg(ctx, 'bid') == g['bid'] or arg(ctx, 'brandname') == OLD['brands_by'][g['bid']]['rname']]
    for k in ('cid', 'cateid'):
        if arg(ctx, k):
            found = [g for g in found if arg(ctx, k) in OLD['cate_path'][g['cate']]]
    lo, hi = arg(ctx, 'sprice'), arg(ctx, 'eprice')
    try:
        found = [g for g in found if (not lo or float(g['price']) >= float(lo)) and (not hi or float(g['price']) <= float(hi))]
    except ValueError:
        raise Fail('价格有误')
    if arg(ctx, 'isprice') in ('1', '2'):
        found.sort(key=lambda g: float(g['price']), reverse=arg(ctx, 'isprice') == '2')
    elif arg(ctx, 'salesort'):
        found.sort(key=lambda g: -num_view(dict(type=GOODS, id=int(g['gid']))))
    return [spu(g) for g in ctx.more(found, '没有找到相关商品')]


@older('search/catechoice.htm')
def o_search_cates(ctx):
    return dict(cate=[dict(id=t['id'], cname=t['cname']) for c in OLD['goods_cates'] for s in c.get('subs', []) for t in s['subs']])


def search_contents(ctx, *types):
    key = arg(ctx, 'key')
    remember_search(ctx, key)
    return [c for c in contents(*types) if key and (key in c['name'] or key in c['summary'] or key in c['author'])]


@older('search/searcharticle.htm')
def o_search_articles(ctx):
    return [item(c) for c in ctx.more(search_contents(ctx, 1), '没有找到相关文章')]


@older('search/searchvideo.htm')
def o_search_videos(ctx):
    return [item(c) for c in ctx.more(search_contents(ctx, 2, 3), '没有找到相关视频')]


@older('search/searchmedia.htm')
def o_search_medias(ctx):
    key = arg(ctx, 'key')
    return [media(m, ctx) for m in ctx.more([m for m in OLD['medias'] if key and (key in m['pen_name'] or key in m['instruction'])],
                                           '没有找到相关精美号')]


@older('miniapps/hotkeywordlist.htm', 'home/index/keywordsearch')
def o_hot_words(ctx):
    return [dict(id=S(n), name=k, sortorder=S(n), addtime='', edittime='') for n, k in enumerate(OLD['keywords'], 1)]


def searches(ctx):
    return q('SELECT * FROM searches WHERE uid=? ORDER BY cdate DESC, id DESC LIMIT 10', ctx.user['id'])


@older('miniapps/historysearch.htm', 'home/user/hissearch', login=True)
def o_my_searches(ctx):
    return [dict(hissearch_id=S(r['id']), hissearch_content=r['content'], uid=S(r['uid']), hissearch_ctime=old_time(r['cdate']))
            for r in searches(ctx)]


@older('miniapps/deletehissearch.htm', 'home/user/cleansearch', login=True)
def o_clear_searches(ctx):
    run('DELETE FROM searches WHERE uid=?', ctx.user['id'])
    return '已清空搜索记录'


# points: daily sign-in, details, lucky draw, prizes, points mall

@older('usersignup/signuppage.htm')
def o_sign_page(ctx):
    """Opening the page signs the user in for today (once a day, points from the data)."""
    if not ctx.user:
        return page_html('每日签到', '<p>请先登录。</p>')
    u, today = ctx.user, time.strftime('%Y-%m-%d')
    if not one('SELECT 1 AS x FROM signins WHERE uid=? AND day=?', u['id'], today):
        run('INSERT INTO signins VALUES (?, ?)', u['id'], today)
        log_score(u['id'], '每日签到', OLD['score_rules']['sign'])
        old_notify(u['id'], 1, '签到成功，获得%d积分' % OLD['score_rules']['sign'])
        note = '<p>签到成功，积分 +%d</p>' % OLD['score_rules']['sign']
    else:
        note = '<p>今天已经签到过了，明天再来吧。</p>'
    days = [r['day'] for r in q('SELECT day FROM signins WHERE uid=? ORDER BY day DESC LIMIT 30', u['id'])]
    score = one('SELECT score FROM users WHERE id=?', u['id'])['score']
    d = OLD['daily'][0]
    body = (note + '<p>我的积分：<a href="{host}%suser/integral">%d</a> · 本月已签到 %d 天</p>' % (J, score, sum(
        x[:7] == today[:7] for x in days)) + '<p>最近签到：%s</p>' % '、'.join(days[:7]) +
        '<p><a href="http://admin.shopapp.example:12000/shop_cms2/admin/lucklydrawpage/list.htm?uid=%d">去抽奖</a>　'
        '<a href="{host}/qiandao?type=1&imgurl=%s&title=%s&describes=%s&videoUrl=">分享签到</a></p><h4>积分兑换</h4>'
        % (u['id'], quote(d['image']), quote(d['title']), quote(d['describes'])) +
        ''.join('<p><a href="%s"><img src="%s" width="96"> %s · %d积分</a></p>' % (
            link('Home/Goods/jifen', id=g['gid'], gid=g['gid']), img('m' + g['gid'], 300, 300), g['gname'], g['integral'])
            for g in OLD['mall']))
    return page_html('每日签到', body)


@older('usersignup/shareSignLuck.htm')
def o_sign_share(ctx):
    s = OLD['share_app']
    what = '我在精选阅读抽中了好礼' if arg(ctx, 'type') == '2' else '我在精选阅读签到领积分'
    return share(what, s['describes'], s['poster'], s['ashareurl'])


@older('user/userIngegralDetail.htm', login=True)
def o_points_log(ctx):
    rows = q('SELECT * FROM score_log WHERE uid=? ORDER BY id DESC', ctx.user['id'])
    return dict(score=S(ctx.user['score']), desc=[dict(way=r['way'], types='%+d' % r['amount'], create_date=old_time(r['cdate']))
                                                 for r in ctx.more(rows, '暂无积分记录')])


def mall_goods(g):
    return dict(gid=g['gid'], id=g['gid'], gname=g['gname'], integral_change=S(g['integral']), sale_price=S(g['integral']),
                poster=img('m' + g['gid'], 300, 300), img=img('m' + g['gid'], 300, 300), images=[img('m' + g['gid'] + n, 400, 400) for n in 'ab'],
                rname='积分商城', rid='', rpicture='', supplyid='mall', nums=S(max(0, g['stock'] - mall_sold(g))),
                single_num=g['single_num'], state='1', status='1', video_img='', vurl='', price=S(g['integral']))


def mall_sold(g):
    return count("SELECT COALESCE(SUM(json_extract(value, '$.num')), 0) FROM shop_orders, json_each(shop_orders.goods) "
                 "WHERE kind='mall' AND json_extract(value, '$.gid')=?", g['gid'])


def a_mall(ctx):
    return need(OLD['mall_by'].get(arg(ctx, 'gid')), '商品不存在')


@older('user/getmyintegralmall.htm')
def o_mall(ctx):
    return dict(score=S(ctx.user['score'] if ctx.user else 0), goodslist=[mall_goods(g) for g in ctx.more(OLD['mall'])])


@older('user/integralmallspudetail.htm')
def o_mall_goods(ctx):
    g = a_mall(ctx)
    browse(ctx, MALL, g['gid'])
    return mall_goods(g)


@older('user/integralspuattr.htm')
def o_mall_specs(ctx):
    g = a_mall(ctx)
    out = mall_goods(g)
    for n, (name, values) in enumerate(g['attrs']):
        out[S(2 * n)], out[S(2 * n + 1)] = [name], values
    return out


@older('user/integralspuattrstock.htm')
def o_mall_stock(ctx):
    g = a_mall(ctx)
    stock(g, arg(ctx, 'attvalue', 'keystr'))
    return mall_goods(g)


def mall_order_goods(ctx):
    try:
        posted = json.loads(ctx.p.get('goods') or '[]')
    except ValueError:
        raise Fail('商品信息有误')
    p = posted[0] if isinstance(posted, list) and posted else posted
    p = json.loads(p) if isinstance(p, str) else p
    g = need(OLD['mall_by'].get(S(p.get('gid'))), '商品不存在')
    n = int(S(p.get('goodnumber') or p.get('buynums') or 1) or 1)
    need(n <= int(g['single_num']), '每人限兑%s件' % g['single_num'])
    need(n <= int(mall_goods(g)['nums']), '库存不足')
    m = mall_goods(g)
    return dict(gid=g['gid'], gname=g['gname'], num=n, buynums=S(n), keystr=','.join(stock(g, p.get('keystr'))),
                sale_price=S(g['integral']), poster=m['poster'], rname=m['rname'], supplyid='mall'), g


@older('user/integralsurespu.htm', login=True)
def o_mall_confirm(ctx):
    goods, _ = mall_order_goods(ctx)
    return dict(addr=addr_block(ctx.user['id']), goods=goods)


@older('user/integralunifiedorder.htm', login=True)
def o_mall_order(ctx):
    """Exchanges points for a mall item: points are the price here (no money is involved)."""
    goods, g = mall_order_goods(ctx)
    need(arg(ctx, 'rname') and arg(ctx, 'mobile') and arg(ctx, 'address'), '请选择收货地址')
    cost = g['integral'] * goods['num']
    spend_score(ctx.user, cost, '兑换' + g['gname'])
    addr = {k: arg(ctx, k) for k in ('province', 'city', 'county', 'address', 'mobile')}
    addr.update(uname=arg(ctx, 'rname'), phone=arg(ctx, 'mobile'))
    make_order(ctx.user, 'mall', [goods], '0.00', g['gid'], score=cost, addr=addr)
    return '兑换成功'


DRAW = '/shop_cms2/admin/lucklydrawpage/'


@route(DRAW + 'list.htm', '', older=True)
def draw_page(ctx):
    """The lucky-draw page (port 12000): a draw costs points; its script calls draw.htm."""
    if not ctx.user:
        return page_html('幸运抽奖', '<p>请先登录。</p>')
    cost = OLD['score_rules']['draw']
    return page_html('幸运抽奖', '<p>每次抽奖消耗 %d 积分，当前积分 <b id="s">%d</b></p><p>奖品：%s</p>'
                     '<button onclick="fetch(\'draw.htm?uid=%d\').then(r=>r.json()).then(j=>{document.getElementById(\'r\')'
                     '.textContent=j.msg;if(j.state==1)document.getElementById(\'s\').textContent=j.score})">抽奖</button>'
                     '<p id="r"></p><p><a href="lucklyscore">我的奖品</a>　<a href="shareapp">分享</a></p>'
                     % (cost, ctx.user['score'] or 0, '、'.join(p['name'] for p in OLD['prizes']), ctx.user['id']))


@route(DRAW + 'draw.htm', '', login=True, older=True)
def draw(ctx):
    spend_score(ctx.user, OLD['score_rules']['draw'], '幸运抽奖')
    roll, p = secrets.randbelow(sum(p['weight'] for p in OLD['prizes'])), None
    for p in OLD['prizes']:
        roll -= p['weight']
        if roll < 0:
            break
    if p.get('score'):
        log_score(ctx.user['id'], '抽奖获得', p['score'])
    elif p.get('goods'):
        run('INSERT INTO prizes (uid, name, cdate) VALUES (?, ?, ?)', ctx.user['id'], p['name'], int(time.time()))
        old_notify(ctx.user['id'], 4, '恭喜您抽中%s，请在“我的奖品”中填写收货地址' % p['name'])
    return Raw(json.dumps(dict(state=1, msg='抽中：' + p['name'], score=one('SELECT score FROM users WHERE id=?',
                                                                            ctx.user['id'])['score']), ensure_ascii=False),
               'application/json')


@route('/shop_cms2/admin/callback/callback.htm', '', older=True)
def draw_shared(ctx):
    return page_html('分享', '<p>感谢分享！</p>')


@older('activity/myprize.htm', login=True)
def o_prizes(ctx):
    rows = q('SELECT * FROM prizes WHERE uid=? ORDER BY id DESC', ctx.user['id'])
    return [dict(id=S(r['id']), awardname=r['name'], awardimg=img('prize' + hashlib.md5(r['name'].encode()).hexdigest()[:6], 200, 200),
                 deliver_state='1' if r['addr'] else '0', type='1') for r in ctx.more(rows, '暂无奖品')]


@older('activity/receiveprize.htm', login=True)
def o_take_prize(ctx):
    r = need(one('SELECT * FROM prizes WHERE id=? AND uid=?', arg(ctx, 'id'), ctx.user['id']), '奖品不存在')
    need(not r['addr'], '奖品已领取')
    a = {k: arg(ctx, k) for k in ('rname', 'mobile', 'province', 'city', 'county', 'address')}
    need(a['rname'] and a['mobile'] and a['address'], '请填写收货地址')
    run('UPDATE prizes SET addr=? WHERE id=?', json.dumps(a, ensure_ascii=False), r['id'])
    return '领取成功，奖品将尽快寄出'


# parties

def party_phase(p):
    """0 not started, 1 on today, 2 over."""
    now = time.strftime('%Y-%m-%d %H:%M')
    return '2' if p['start_time'][:10] < now[:10] else '1' if p['start_time'][:10] == now[:10] else '0'


def enrolled(p):
    return count("SELECT COUNT(*) FROM signups WHERE party_id=? AND state='1'", p['id'])


def party(p):
    return dict(id=p['id'], name=p['name'], image=img('pa' + p['id'], 640, 360), start_time=p['start_time'], address=p['address'],
                long_address=p['long_address'], people_num=S(p['people_num']), enroll_num=S(enrolled(p)),
                sale_price=p['sale_price'], browsenum=S(p['browsenum'] + count('SELECT COALESCE(SUM(n), 0) FROM views WHERE type=? '
                                                                             'AND data_id=?', PARTY, int(p['id']))),
                shareurl=link('home/party/party_desc', id=p['id']), describes=p['describes'], party_type=party_phase(p),
                time_slot=p['time_slot'], is_charge='1' if p['sale_price'] != '0' else '0')


def party_state(ctx, p):
    """What the sign-up button shows: 0 can sign up, 1 signed up, 3 over, 6 full."""
    if ctx.user and one("SELECT 1 AS x FROM signups WHERE uid=? AND party_id=? AND state='1'", ctx.user['id'], p['id']):
        return '1'
    if party_phase(p) != '0':
        return '3'
    return '6' if enrolled(p) >= p['people_num'] else '0'


def a_party(ctx):
    return need(OLD['parties_by'].get(arg(ctx, 'id')), '聚会不存在')


@older('homeicondata/homeparty.htm')
def o_parties(ctx):
    return dict(partylist=[party(p) for p in ctx.more(OLD['parties'])])


@older('homeicondata/homepartymore.htm')
def o_parties_more(ctx):
    slot, charge = arg(ctx, 'time_slot'), arg(ctx, 'is_charge')
    found = [party(p) for p in OLD['parties']]
    found = [p for p in found if (not slot or slot == '0' or p['time_slot'] == slot) and (not charge or charge == '0' or
                                                                                        p['is_charge'] == {'1': '0', '2': '1'}.get(charge, charge))]
    return ctx.more(found, '暂无聚会')


@older('homeicondata/homepartydetail.htm')
def o_party_page(ctx):
    p = a_party(ctx)
    seen(PARTY, int(p['id']))
    d = party(p)
    return page_html(p['name'], '<img src="%s" style="width:100%%"><p>时间：%s</p><p>地点：%s</p><p>费用：%s</p>'
                     '<p>已报名 %s / %s 人</p>%s' % (d['image'], p['start_time'], p['long_address'],
                                                  '免费' if p['sale_price'] == '0' else '￥' + p['sale_price'],
                                                  d['enroll_num'], d['people_num'], '<p>%s</p>' % p['describes']))


@older('homeicondata/partycommentlist.htm')
def o_party_comments(ctx):
    p = a_party(ctx)
    return [old_comment(r) for r in ctx.more(comment_rows(PARTY, int(p['id'])), '暂无评论')]


@older('homeicondata/partyaddcomment.htm', login=True)
def o_party_comment(ctx):
    p = a_party(ctx)
    add_comment(ctx, PARTY, int(p['id']), ctx.p.get('comment'))
    return '评论成功'


@older('homeicondata/partysigninfo.htm')
def o_party_form(ctx):
    return dict(parameter_type=a_party(ctx)['parameter_type'])


def my_signup(ctx, p):
    return one("SELECT * FROM signups WHERE uid=? AND party_id=? AND state IN ('1', '3')", me(ctx)['id'], p['id'])


@older('homeicondata/partysignup.htm', login=True)
def o_party_signup(ctx):
    """Free parties sign up at once (type 1); paid ones wait for payment (type 3), which never comes here."""
    p = a_party(ctx)
    state = party_state(ctx, p)
    need(state != '1', '您已报名')
    need(state == '0', '聚会已结束' if state == '3' else '名额已满')
    ctx.p['mobile'] = arg(ctx, 'mobile')
    mobile = mobile_of(ctx)
    try:
        info = json.loads(ctx.p.get('parameter') or '{}')
    except ValueError:
        raise Fail('报名信息有误')
    need(all(S(info.get(k)).strip() for k in p['parameter_type'].split(',')), '请填写完整的报名信息')
    old = my_signup(ctx, p)
    paid = p['sale_price'] != '0'
    if old:
        orderid = old['orderid']
        run('UPDATE signups SET mobile=?, info=? WHERE orderid=?', mobile, json.dumps(info, ensure_ascii=False), orderid)
    else:
        goods = [dict(gid=p['id'], gname=p['name'], num=1, keystr='', sale_price=p['sale_price'], poster=img('pa' + p['id'], 640, 360),
                      rname='聚会', supplyid='')]
        orderid = make_order(ctx.user, 'party', goods, p['sale_price'], p['id'])['orderid'] if paid else 'P' + secrets.token_hex(6)
        run('INSERT INTO signups VALUES (?, ?, ?, ?, ?, ?, ?)', orderid, ctx.user['id'], p['id'], mobile,
            json.dumps(info, ensure_ascii=False), '3' if paid else '1', int(time.time()))
        if not paid:
            old_notify(ctx.user['id'], 4, '您已成功报名「%s」，%s 见' % (p['name'], p['start_time']))
    return dict(type='3' if paid else '1', orderid=orderid)


@older('homeicondata/partypaypage.htm', login=True)
def o_party_pay_page(ctx):
    p = a_party(ctx)
    s = need(one("SELECT * FROM signups WHERE uid=? AND party_id=? AND state='3'", ctx.user['id'], p['id']), '请先报名')
    return dict(party(p), orderid=s['orderid'])


@older('homeicondata/partysignsuccess.htm', login=True)
def o_party_done(ctx):
    p = a_party(ctx)
    return dict(party(p), relparty=[party(o) for o in OLD['parties'] if o is not p and party_phase(o) == '0'])


@older('homeicondata/getpartylist.htm', login=True)
def o_my_parties(ctx):
    states = {'1': ('1', '2'), '2': ('3',)}.get(arg(ctx, 'type'), ('1', '2', '3'))
    rows = q('SELECT * FROM signups WHERE uid=? ORDER BY cdate DESC', ctx.user['id'])
    return [dict(party(OLD['parties_by'][r['party_id']]), orderid=r['orderid'], type=r['state'], mobile=r['mobile'])
            for r in ctx.more([r for r in rows if r['state'] in states], '暂无报名')]


@older('homeicondata/partyCancelSignup.htm', login=True)
def o_party_cancel(ctx):
    s = need(one('SELECT * FROM signups WHERE orderid=? AND uid=?', arg(ctx, 'orderid'), ctx.user['id']), '报名不存在')
    need(s['state'] in ('1', '3'), '报名已取消')
    need(party_phase(OLD['parties_by'][s['party_id']]) == '0', '聚会已开始，不能取消')
    run("UPDATE signups SET state='2' WHERE orderid=?", s['orderid'])
    o = one("SELECT * FROM shop_orders WHERE orderid=? AND status='unpaid'", s['orderid'])
    if o:
        close_order(o, '取消报名')
    return '已取消报名'


@older('Home/Party/map')
def o_party_map(ctx):
    where = arg(ctx, 'address')
    return page_html('地图', '<p>%s</p><img src="%s" style="width:100%%">' % (where, img('map', 640, 400)))


# magazines

UPAUDIO = 'http://app.media-host.example/jm_interface_1_2/upaudio/'  # PdfActivity names a file by what follows this


def magazine(m):
    return dict(id=m['id'], name=m['name'], poster=img('mag' + m['id'], 300, 400), on_time=m['on_time'], journal=m['journal'],
                gid='', type='2', isfree='1' if m['isfree'] == '1' else '3', mag_price=m['mag_price'],
                file_url=UPAUDIO + 'mag%s.pdf' % m['id'] if m['isfree'] == '1' else '')


def a_magazine(ctx):
    return need(OLD['magazines_by'].get(arg(ctx, 'id')), '杂志不存在')


@older('homeicondata/homemagazine.htm')
def o_magazines(ctx):
    return ctx.more([dict(journal=j['journal'], magazinelist=[magazine(OLD['magazines_by'][m['id']]) for m in j['list']])
                     for j in OLD['magazines']])


@older('homeicondata/magazinelist.htm')
def o_magazines_more(ctx):
    return [magazine(m) for m in ctx.more([m for m in OLD['magazines_by'].values() if m['journal'] == arg(ctx, 'journal')])]


@older('user/getmagazinedesc.htm')
def o_magazine(ctx):
    m = a_magazine(ctx)
    if ctx.user and m['isfree'] == '1':  # a free issue opened by a user goes to their magazines
        run('INSERT OR REPLACE INTO browses VALUES (?, ?, ?, ?)', ctx.user['id'], 37, m['id'], int(time.time()))
    return magazine(m)


@older('apppay/unifiedmadonwload.htm', login=True)
def o_buy_magazine(ctx):
    m = a_magazine(ctx)
    need(m['isfree'] != '1', '免费杂志，可直接阅读')
    o = make_order(ctx.user, 'magazine', [dict(gid=m['id'], gname=m['name'], num=1, keystr='', sale_price=m['mag_price'],
                                               poster=img('mag' + m['id'], 300, 400), rname=m['journal'], supplyid='')],
                   m['mag_price'], m['id'])
    return dict(orderid=o['orderid'], amount=o['amount'], ctime=old_time(o['cdate']), way='3', gname=m['name'])


@older('user/getmymagazine.htm', login=True)
def o_my_magazines(ctx):
    rows = q('SELECT * FROM browses WHERE uid=? AND type=37 ORDER BY cdate DESC', ctx.user['id'])
    return [dict(magazine(OLD['magazines_by'][r['data_id']]), orderid=r['data_id']) for r in ctx.more(rows, '暂无杂志')]


@older('user/delmymagazine.htm', login=True)
def o_drop_magazine(ctx):
    need(one('SELECT 1 AS x FROM browses WHERE uid=? AND type=37 AND data_id=?', ctx.user['id'], arg(ctx, 'orderid')), '杂志不存在')
    run('DELETE FROM browses WHERE uid=? AND type=37 AND data_id=?', ctx.user['id'], arg(ctx, 'orderid'))
    return '删除成功'


# limited-time offers: free ones are received at once, priced ones make an unpaid order

def offer(p):
    g = OLD['goods_by'][p['gid']]
    taken = count("SELECT COUNT(*) FROM shop_orders WHERE kind='preferential' AND ref=? AND status<>'closed'", p['id'])
    return dict(id=p['id'], type=p['type'], name=p['name'], image=gpic(g), stock=S(max(0, p['stock'] - taken)),
                payamount=p['payamount'], is_state='1' if p['stock'] > taken else '2', start_time=p['start_time'],
                end_time=p['end_time'], gid=g['gid'])


@older('home/preferential/preferential_time')
def o_offer_times(ctx):
    slots = {(p['start_time'], p['end_time']) for p in OLD['preferential']}
    return [dict(start_time=s, end_time=e, image=img('offer', 640, 200)) for s, e in sorted(slots)]


@older('home/preferential/preferential')
def o_offers(ctx):
    found = [offer(p) for p in OLD['preferential'] if (not arg(ctx, 'start_time') or p['start_time'] == arg(ctx, 'start_time'))]
    return ctx.more(found, '暂无特惠商品')


@older('home/preferential/receive_goods', login=True)
def o_offer_confirm(ctx):
    p = need(OLD['preferential_by'].get(arg(ctx, 'id')), '商品不存在')
    return dict(goods=offer(p), addr=addr_block(ctx.user['id']))


@older('Home/Preferential/confirm_receive', login=True)
def o_offer_take(ctx):
    p = need(OLD['preferential_by'].get(arg(ctx, 'id')), '商品不存在')
    o = offer(p)
    need(o['is_state'] == '1', '已抢光')
    need(not one("SELECT 1 AS x FROM shop_orders WHERE uid=? AND kind='preferential' AND ref=? AND status<>'closed'",
                 ctx.user['id'], p['id']), '您已领取过')
    need(arg(ctx, 'uname') and arg(ctx, 'phone') and arg(ctx, 'address'), '请填写收货地址')
    addr = {k: arg(ctx, k) for k in ('uname', 'phone', 'province', 'city', 'county', 'address')}
    g = dict(gid=p['gid'], gname=p['name'], num=1, keystr='', sale_price=p['payamount'], poster=o['image'], rname='限时特惠',
             supplyid='')
    make_order(ctx.user, 'preferential', [g], p['payamount'], p['id'], addr=addr)
    return '领取成功' if p['payamount'] == '0' else '已下单，请尽快支付'


@older('home/userhome/my_preferential', login=True)
def o_my_offers(ctx):
    rows = q("SELECT * FROM shop_orders WHERE uid=? AND kind='preferential' ORDER BY cdate DESC", ctx.user['id'])
    out = []
    for o in rows:
        p = offer(OLD['preferential_by'][o['ref']])
        out.append(dict(p, orderid=o['orderid'], term_time=p['end_time'], received_time=old_time(o['cdate']),
                        ticket_no=o['orderid'], state={'unpaid': '1', 'closed': '3'}.get(o['status'], '2')))
    goods = [r for r in out if r['payamount'] == '0'] if arg(ctx, 'type') == '1' else [r for r in out if r['payamount'] != '0']
    return ctx.more(goods, '暂无记录')


# pages

@older('home/activelogin/app-help.html')
def o_help(ctx):
    return page_html('帮助中心', OLD['help'])


@older('home/activelogin/fuwu.html')
def o_terms(ctx):
    return page_html('服务条款', OLD['fuwu'])


@older('home/index/appdown')
def o_download(ctx):
    v = DATA['version']
    return page_html('下载', '<p>最新版本 %s</p><p><a href="%s">下载安装包</a></p>' % (v['name'], v['link']))


# ---- http ----------------------------------------------------------------------------------

def png(name, w, h):
    """A plain image of one colour (from the name), for every picture the data names."""
    rgb = bytes(150 + b % 100 for b in hashlib.md5(name.encode()).digest()[:3])
    raw = (b'\x00' + rgb * w) * h

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) +
            chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def apk(v):
    """The install package the version data links to: a zip naming the version, unsigned (the app's own
    signature check decides what follows)."""
    out = io.BytesIO()
    with zipfile.ZipFile(out, 'w') as z:
        z.writestr(zipfile.ZipInfo('assets/version.txt', (2024, 1, 1, 0, 0, 0)), '%s (%d)\n' % (v['name'], v['code']))
    return out.getvalue()


def tone(name):
    """A second of a tone (pitch from the name) as WAV, for every audio the data names."""
    hz, out = 220 + hashlib.md5(name.encode()).digest()[0] * 2, io.BytesIO()
    with wave.open(out, 'wb') as w:
        w.setparams((1, 1, 8000, 0, 'NONE', 'not compressed'))
        w.writeframes(bytes(128 + (40 if n * hz * 2 // 8000 % 2 else -40) for n in range(8000)))
    return out.getvalue()


def pdf(title, pages=3):
    """A small PDF with the title on each of a few pages (Chinese through the Adobe-GB1 font STSong-Light)."""
    text = lambda t: '<%s>' % t.encode('utf-16-be').hex()
    objs = ['<< /Type /Catalog /Pages 2 0 R >>',
            '<< /Type /Pages /Kids [%s] /Count %d >>' % (' '.join('%d 0 R' % (5 + 2 * n) for n in range(pages)), pages),
            '<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [<< /Type /Font '
            '/Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> '
            '/FontDescriptor 4 0 R >>] >>',
            '<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880] /ItalicAngle 0 '
            '/Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>']
    for n in range(1, pages + 1):
        page = 'BT /F1 24 Tf 60 720 Td %s Tj ET BT /F1 14 Tf 60 680 Td %s Tj ET' % (text(title), text('第 %d / %d 页' % (n, pages)))
        objs += ['<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> '
                 '/Contents %d 0 R >>' % (6 + 2 * (n - 1)), '<< /Length %d >>\nstream\n%s\nendstream' % (len(page), page)]
    out, at = b'%PDF-1.4\n', []
    for n, o in enumerate(objs, 1):
        at.append(len(out))
        out += ('%d 0 obj\n%s\nendobj\n' % (n, o)).encode()
    return out + ('xref\n0 %d\n0000000000 65535 f \n%strailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n'
                  % (len(objs) + 1, ''.join('%010d 00000 n \n' % a for a in at), len(objs) + 1, len(out))).encode()


def static(path):
    m = re.fullmatch(r'/static/img/([\w-]+)_(\d{1,4})x(\d{1,4})\.png', path)
    if m:
        return Raw(png(m[1], int(m[2]) or 1, int(m[3]) or 1), 'image/png')
    if '{host}' + path == DATA['version']['link']:
        return Raw(apk(DATA['version']), 'application/vnd.android.package-archive')
    m = re.fullmatch(r'/static/media/([\w-]+)\.mp3', path)
    if m:
        return Raw(tone(m[1]), 'audio/wav')
    m = re.fullmatch(r'/jm_interface_1_2/upaudio/mag(\d+)\.pdf', path)
    if m and OLD['magazines_by'].get(m[1], {}).get('isfree') == '1':
        return Raw(pdf(OLD['magazines_by'][m[1]]['name']), 'application/pdf')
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
        url = urlsplit(self.path.encode('latin-1').decode('utf-8', 'replace'))  # the older screens send raw UTF-8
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
        if path.startswith(('/static/', '/jm_interface_1_2/upaudio/')):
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
                out = dict(state=-1, status=-1, msg=e.msg, error=e.msg) if older else dict(status=0, code=e.code, msg=e.msg, data='')
            except Exception:
                traceback.print_exc()
                out = dict(state=-1, status=-1, msg='服务器错误') if older else dict(status=0, code=500, msg='服务器错误', data='')
        self.log_message('%s %s -> %s', path, action,
                         out.status if isinstance(out, Raw) else out['state' if older else 'status'])
        self.reply(out, base)

    do_POST = do_HEAD = do_GET

    def reply(self, out, base, status=200):
        if isinstance(out, Raw):
            body, ctype, status = out.body, out.ctype, out.status
        else:
            body, ctype = json.dumps(out, ensure_ascii=False).encode(), 'application/json; charset=utf-8'
        if not ctype.startswith('image/') and b'{host}' in body:
            body = body.replace(b'{host}', base.encode())
        start = re.fullmatch(r'bytes=(\d+)-', self.headers.get('Range', ''))  # a download going on from where it stopped
        if start and status == 200 and int(start[1]) < len(body):
            size, body, status = len(body), body[int(start[1]):], 206
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        if status == 206:
            self.send_header('Content-Range', 'bytes %s-%d/%d' % (start[1], size - 1, size))
        self.end_headers()
        if self.command != 'HEAD':  # HEAD: the headers GET would send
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
