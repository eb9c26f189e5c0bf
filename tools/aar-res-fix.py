#!/usr/bin/env python3
"""Rewrites the AARs' res/ copies (target/aar-res/*) into a form Debian's aapt v1 links (tools/aapt-link.sh):
- folders qualified for API 30+ (-v30...): removed;
- aapt2-only <macro name="m">value</macro>: removed, each @macro/m replaced by its value;
- aapt2 shorthand <id name="x"/>: <item type="id" name="x"/>;
- a fraction written as <dimen>30%</dimen>: <item type="dimen">;
- a format given on an android: attr inside a styleable (aapt1 takes it for a second definition): dropped;
- android: attributes the framework (-I, API 29) lacks: dropped from styleables, style items and XML
  attributes; the styleable ones are printed (aapt-link.sh aliases Styleable_android_x to Styleable_x).
Usage: aar-res-fix.py <framework-attrs.txt> <res dir>...
"""
import os, re, shutil, sys

known = set(open(sys.argv[1]).read().split())
dirs = sys.argv[2:]
for d in dirs:  # resources for API 30+ reference what the API 29 framework lacks; the unqualified ones stay
    for sub in os.listdir(d):
        if any(q.startswith("v") and q[1:].isdigit() and int(q[1:]) > 29 for q in sub.split("-")[1:]):
            shutil.rmtree(os.path.join(d, sub))
files = [os.path.join(d, sub, f) for d in dirs for sub in os.listdir(d) if os.path.isdir(os.path.join(d, sub))
         for f in os.listdir(os.path.join(d, sub)) if f.endswith(".xml")]
MACRO = re.compile(r'<macro name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
macros, texts = {}, {}
for f in files:
    with open(f, encoding="utf-8") as fh:
        t = fh.read()
    if "<macro" in t:
        for name, val in MACRO.findall(t):
            macros[name] = val.strip()
        t = MACRO.sub("", t)
    texts[f] = t
for _ in range(10):  # macros naming macros
    for k, v in macros.items():
        if v.startswith("@macro/"):
            macros[k] = macros.get(v[7:], v)

unknown = lambda m: m.group(1) not in known
dropped = set()


def drop_styleable_attr(m):
    if m.group(2) in known:
        return m.group(0)
    dropped.add(m.group(2))
    return ""


for f, t in texts.items():
    o = t
    if "@macro/" in t:
        t = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), t)
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<dimen name="([^"]+)">([0-9.]+%p?)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
    t = re.sub(r'<attr (format="[^"]*" )(name="android:[^"]+")\s*/>', r'<attr \2/>', t)
    t = re.sub(r'<attr (name="android:[^"]+") format="[^"]*"\s*/>', r'<attr \1/>', t)
    t = re.sub(r'(\s*<attr name="android:([A-Za-z0-9_]+)"\s*/>)', drop_styleable_attr, t)
    t = re.sub(r'\s*<item name="android:([A-Za-z0-9_]+)"\s*>[^<]*</item>', lambda m: "" if unknown(m) else m.group(0), t)
    t = re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"', lambda m: "" if unknown(m) else m.group(0), t)
    if t != o:
        with open(f, "w", encoding="utf-8") as fh:
            fh.write(t)
print("\n".join(sorted(dropped)))
