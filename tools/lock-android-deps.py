#!/usr/bin/env python3
"""Resolves deps/direct.txt like Gradle and writes a flat, locked <dependency> list into pom.xml.

Maven can't resolve the AndroidX/Compose graph itself (typeless AAR deps, strict ranges, KMP roots that
redirect to -android/-jvm modules). This reads each module's Gradle .module file (the POM when there is
none), picks the Android/JVM runtime variant, follows available-at, lets the highest requested version
win (constraints raise modules already in the graph) and bumps a version the repository doesn't serve
to the next served one. Every node is written as a direct dependency with its type, scope and a
wildcard exclusion, between the LOCK markers of pom.xml.

Usage: python3 tools/lock-android-deps.py [deps/direct.txt] [pom.xml]
direct.txt: one `group:artifact:version [test] [force]` a line; `#` starts a comment. `test`: test scope
(unless a compile node needs it too); `force`: this version wins over any higher request.
A line `!group:artifact` keeps that module out of the graph.
"""
import json, os, re, sys, urllib.request, urllib.error
import xml.etree.ElementTree as ET

REPOS = ["https://dl.google.com/dl/android/maven2", "https://repo.maven.apache.org/maven2"]
CACHE = os.path.expanduser("~/.cache/lock-android-deps")
BEGIN, END = "<!-- LOCK BEGIN (tools/lock-android-deps.py) -->", "<!-- LOCK END -->"


def fetch(path):
    """Text of a repository file, or None. Cached on disk (misses too)."""
    cp = os.path.join(CACHE, path)
    if os.path.exists(cp):
        with open(cp, encoding="utf-8") as f:
            return f.read() or None
    data = None
    for base in REPOS:
        try:
            data = urllib.request.urlopen(f"{base}/{path}", timeout=60).read().decode("utf-8")
            break
        except (urllib.error.HTTPError, urllib.error.URLError):
            continue
    if not path.endswith("maven-metadata.xml"):  # metadata changes; don't cache it
        os.makedirs(os.path.dirname(cp), exist_ok=True)
        with open(cp, "w", encoding="utf-8") as f:
            f.write(data or "")
    return data


def vkey(v):
    m = re.match(r"(\d+(?:\.\d+)*)(.*)", v)
    if not m:
        return ((0,), 0, v)
    nums = tuple(int(x) for x in m.group(1).split("."))
    nums = nums + (0,) * (5 - len(nums))
    q = m.group(2).lstrip("-.").lower()
    ranks = [("dev", 0), ("alpha", 1), ("a", 1), ("beta", 2), ("b", 2), ("rc", 3), ("cr", 3), ("m", 1)]
    rank = 5 if q in ("", "final", "ga", "release", "android", "jre") or q.startswith("android") or q.startswith("jre") else 4
    for name, r in ranks:
        if q.startswith(name) and (len(q) == len(name) or not q[len(name)].isalpha()):
            rank = r
            break
    qn = tuple(int(x) for x in re.findall(r"\d+", q)) if rank < 5 else ()
    return (nums, rank, qn, q)


_served = {}


def served(g, a):
    if (g, a) not in _served:
        vs = set()
        for base in REPOS:
            try:
                txt = urllib.request.urlopen(f"{base}/{g.replace('.', '/')}/{a}/maven-metadata.xml", timeout=60).read().decode()
                vs.update(re.findall(r"<version>([^<]+)</version>", txt))
            except (urllib.error.HTTPError, urllib.error.URLError):
                pass
        _served[(g, a)] = sorted(vs, key=vkey)
    return _served[(g, a)]


def pick_range(g, a, spec):
    """Version for a range like [1.0,2.0) or a plain version."""
    m = re.match(r"^([\[(])([^,]*),([^\])]*)([\])])$", spec)
    if not m:
        return spec.strip("[]")
    lo, hi = m.group(2).strip(), m.group(3).strip()
    ok = [v for v in served(g, a) if (not lo or vkey(v) > vkey(lo) or (m.group(1) == "[" and v == lo))
          and (not hi or vkey(v) < vkey(hi) or (m.group(4) == "]" and v == hi))]
    return ok[-1] if ok else (lo or hi)


def bump(g, a, v):
    if fetch(mpath(g, a, v, "module")) or fetch(mpath(g, a, v, "pom")):
        return v
    vs = served(g, a)
    if not vs:
        return v
    up = [x for x in vs if vkey(x) >= vkey(v)]
    nv = up[0] if up else vs[-1]
    print(f"  {g}:{a}:{v} is not served; taking {nv}")
    return nv


def mpath(g, a, v, ext):
    return f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"


# ---------- POM reading ----------
NS = re.compile(r"\{.*?\}")


def pom_tree(g, a, v):
    txt = fetch(mpath(g, a, v, "pom"))
    if not txt:
        return None
    root = ET.fromstring(txt.encode("utf-8"))
    for el in root.iter():
        el.tag = NS.sub("", el.tag) if isinstance(el.tag, str) else el.tag
    return root


def pom_info(g, a, v, depth=0):
    """(properties, managed versions, packaging, deps) of a POM, parents and imported BOMs applied."""
    root = pom_tree(g, a, v)
    if root is None:
        return None
    props, managed = {}, {}
    par = root.find("parent")
    if par is not None and depth < 10:
        pg, pa, pv = (par.findtext(x) for x in ("groupId", "artifactId", "version"))
        pi = pom_info(pg, pa, pv, depth + 1)
        if pi:
            props.update(pi[0])
            managed.update(pi[1])
    props.update({"project.version": v, "project.groupId": g, "pom.version": v, "version": v,
                  "project.parent.version": par.findtext("version") if par is not None else v,
                  "project.parent.groupId": par.findtext("groupId") if par is not None else g})
    for p in root.findall("properties/*"):
        props[p.tag] = (p.text or "").strip()

    def sub(s):
        for _ in range(5):
            s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s or "")
        return s.strip()

    for d in root.findall("dependencyManagement/dependencies/dependency"):
        dg, da, dv = sub(d.findtext("groupId")), sub(d.findtext("artifactId")), sub(d.findtext("version"))
        if d.findtext("scope") == "import" and depth < 10:
            bi = pom_info(dg, da, dv, depth + 1)
            if bi:
                for k, val in bi[1].items():
                    managed.setdefault(k, val)
        else:
            managed[(dg, da)] = dv
    deps = []
    for d in root.findall("dependencies/dependency"):
        scope = d.findtext("scope") or "compile"
        if scope not in ("compile", "runtime") or (d.findtext("optional") or "").strip() == "true":
            continue
        dg, da = sub(d.findtext("groupId")), sub(d.findtext("artifactId"))
        dv = sub(d.findtext("version")) or managed.get((dg, da), "")
        if dv:
            deps.append((dg, da, dv, sub(d.findtext("type")) or None))
    return props, managed, sub(root.findtext("packaging")) or "jar", deps


# ---------- Gradle module metadata ----------
def choose_variant(variants):
    best, bscore = None, None
    for var in variants:
        at = var.get("attributes", {})
        if at.get("org.gradle.category", "library") != "library":
            continue
        usage = at.get("org.gradle.usage", "")
        if usage not in ("java-runtime", "java-api", "kotlin-runtime", "kotlin-api"):
            continue
        plat = at.get("org.jetbrains.kotlin.platform.type")
        if plat not in (None, "androidJvm", "jvm", "common"):
            continue
        if at.get("org.gradle.docstype") or "sources" in var.get("name", "").lower():
            continue
        bt = at.get("com.android.build.api.attributes.BuildTypeAttr")
        score = (("runtime" in usage) * 8 + {"androidJvm": 4, "jvm": 3, None: 3, "common": 0}[plat]
                 + (at.get("org.gradle.jvm.environment") == "android") * 2 + (bt == "release") * 2 - (bt == "debug") * 9)
        if bscore is None or score > bscore:
            best, bscore = var, score
    return best


def module_info(g, a, v):
    """dict(redirect=(g,a,v)|None, deps=[(g,a,spec)], constraints=[(g,a,spec)], platforms=[...], type=aar|jar)."""
    txt = fetch(mpath(g, a, v, "module"))
    if txt:
        mod = json.loads(txt)
        var = choose_variant(mod.get("variants", []))
        if var is None:
            return dict(redirect=None, deps=[], constraints=[], platforms=[], type="pom")
        if "available-at" in var:
            t = var["available-at"]
            return dict(redirect=(t["group"], t["module"], t["version"]), deps=[], constraints=[], platforms=[], type=None)
        deps, plats = [], []
        for d in var.get("dependencies", []):
            ver = d.get("version", {})
            spec = ver.get("strictly") or ver.get("requires") or ver.get("prefer")
            if not spec:
                continue
            cat = d.get("attributes", {}).get("org.gradle.category")
            (plats if cat in ("platform", "enforced-platform") else deps).append((d["group"], d["module"], spec))
        cons = []
        for c in var.get("dependencyConstraints", []):
            ver = c.get("version", {})
            spec = ver.get("strictly") or ver.get("requires")
            if spec:
                cons.append((c["group"], c["module"], spec))
        files = [f["name"] for f in var.get("files", [])]
        typ = "aar" if any(f.endswith(".aar") for f in files) else ("jar" if files else "pom")
        return dict(redirect=None, deps=deps, constraints=cons, platforms=plats, type=typ)
    info = pom_info(g, a, v)
    if info is None:
        raise SystemExit(f"cannot read {g}:{a}:{v} (neither .module nor .pom is served)")
    props, managed, packaging, deps = info
    typ = {"aar": "aar", "pom": "pom"}.get(packaging, "jar")
    return dict(redirect=None, deps=[(dg, da, dv) for dg, da, dv, _ in deps], constraints=[], platforms=[], type=typ)


def main():
    direct = sys.argv[1] if len(sys.argv) > 1 else "deps/direct.txt"
    pomf = sys.argv[2] if len(sys.argv) > 2 else "pom.xml"
    roots, excluded = [], set()
    for line in open(direct, encoding="utf-8"):
        line = line.split("#")[0].split()
        if line and line[0].startswith("!"):
            excluded.add(tuple(line[0][1:].split(":")[:2]))
        elif line:
            g, a, v = line[0].split(":")
            roots.append((g, a, v, "test" in line[1:], "force" in line[1:]))
    want = {}          # (g,a) -> version (highest requested so far)
    pinned = {}        # (g,a) -> version marked `force` in direct.txt (wins over every request)
    cons = {}          # (g,a) -> highest constraint version
    infos = {}

    def request(g, a, spec):
        v = pick_range(g, a, spec)
        k = (g, a)
        if k in pinned or k in excluded:
            return False
        if k not in want or vkey(v) > vkey(want[k]):
            want[k] = v
            return True
        return False

    for g, a, v, _, force in roots:
        if force:
            pinned[(g, a)] = v
        if (g, a) not in want or force or vkey(v) > vkey(want[(g, a)]):
            want[(g, a)] = v
    for _ in range(40):
        changed = False
        # walk from the roots with the current versions
        seen, stack = set(), [(g, a) for g, a, _, _, _ in roots]
        while stack:
            k = stack.pop()
            if k in seen or k in excluded:
                continue
            seen.add(k)
            if k in cons and k not in pinned and vkey(cons[k]) > vkey(want[k]):
                want[k] = cons[k]
                changed = True
            v = want[k] = bump(k[0], k[1], want[k])
            key = (k[0], k[1], v)
            if key not in infos:
                infos[key] = module_info(*key)
            inf = infos[key]
            if inf["redirect"]:
                rg, ra, rv = inf["redirect"]
                changed |= request(rg, ra, rv)
                stack.append((rg, ra))
            for dg, da, spec in inf["deps"]:
                changed |= request(dg, da, spec)
                stack.append((dg, da))
            for cg, ca, spec in inf["constraints"]:
                cv = pick_range(cg, ca, spec)
                if (cg, ca) not in cons or vkey(cv) > vkey(cons[(cg, ca)]):
                    cons[(cg, ca)] = cv
                    changed = True
            for pg, pa, spec in inf["platforms"]:
                pv = bump(pg, pa, pick_range(pg, pa, spec))
                pk = (pg, pa, pv)
                if pk not in infos:
                    infos[pk] = module_info(*pk)
                for cg, ca, cspec in infos[pk]["constraints"]:
                    cv = pick_range(cg, ca, cspec)
                    if (cg, ca) not in cons or vkey(cv) > vkey(cons[(cg, ca)]):
                        cons[(cg, ca)] = cv
                        changed = True
        if not changed:
            break
    # final walk: scope of each node (compile if reachable from a non-test root)
    scope = {}
    for test in (False, True):
        stack = [(g, a) for g, a, _, t, _ in roots if t == test]
        while stack:
            k = stack.pop()
            if k in scope or k in excluded:
                continue
            scope[k] = "test" if test else "compile"
            inf = infos[(k[0], k[1], want[k])]
            nxt = [d[:2] for d in inf["deps"]] + ([inf["redirect"][:2]] if inf["redirect"] else [])
            stack.extend(nxt)
    out = []
    for k in sorted(scope):
        inf = infos[(k[0], k[1], want[k])]
        if inf["redirect"] or inf["type"] == "pom":
            continue
        typ = "<type>aar</type>" if inf["type"] == "aar" else ""
        sc = "<scope>test</scope>" if scope[k] == "test" else ""
        out.append(f"    <dependency><groupId>{k[0]}</groupId><artifactId>{k[1]}</artifactId><version>{want[k]}</version>"
                   f"{typ}{sc}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    pom = open(pomf, encoding="utf-8").read()
    i, j = pom.index(BEGIN) + len(BEGIN), pom.index(END)
    pom = pom[:i] + "\n" + "\n".join(out) + "\n    " + pom[j:]
    open(pomf, "w", encoding="utf-8").write(pom)
    naar = sum("<type>aar</type>" in l for l in out)
    print(f"{len(roots)} direct -> {len(out)} locked ({naar} AARs) in {pomf}")


if __name__ == "__main__":
    main()
