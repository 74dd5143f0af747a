#!/usr/bin/env python3
"""Resolve the app's Android/Kotlin dependency graph the way Gradle would, and write it into pom.xml as a
flat list of direct dependencies.

Why: Maven cannot use androidx POMs transitively as they are:
  * exact version ranges ([2.4.1,2.4.1]) from Gradle constraints make Maven's nearest-wins fail with
    "Could not resolve version conflict", or nearest-wins picks versions older than a library needs;
  * some POMs (material 1.12.0, constraintlayout 2.0.1, core 1.13.x, ...) name AAR modules without
    <type>aar</type>, so Maven looks for .jar files that do not exist.
So this script walks the POMs itself (highest requested version wins, same-group constraints from a POM's
<dependencyManagement> are honoured, compile+runtime scopes followed, test/provided/optional skipped),
and writes every module of the closure between the BEGIN/END markers in pom.xml as a direct dependency
with its real type (aar or jar) and <exclusions> of everything, so Maven never reads those POMs again.

Missing POMs are downloaded with one `mvn dependency:resolve` per round (Maven Central only).

usage: gradle_like_resolve.py ROOTS_FILE POM_FILE      (rewrites POM_FILE in place)
       gradle_like_resolve.py ROOTS_FILE               (prints the block)
ROOTS_FILE: one groupId:artifactId:version a line, # comments allowed.  Putting a module there also
forces its version upwards (e.g. kotlin-stdlib-jdk7/jdk8 to the kotlin-stdlib version).
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'
BEGIN = '<!-- BEGIN generated android deps'
END = '<!-- END generated android deps -->'


def vkey(v):
    """1.1.0-beta02 < 1.1.0-rc01 < 1.1.0 < 1.1.1 (enough for androidx/kotlin style versions)"""
    m = re.match(r'^([0-9.]+)(.*)$', v)
    nums, qual = (m.group(1), m.group(2)) if m else ('0', v)
    n = [int(x) for x in nums.strip('.').split('.') if x.isdigit()]
    n += [0] * (5 - len(n))
    return (n, 0 if qual else 1, qual)


def base(g, a, v):
    return os.path.join(M2, *g.split('.'), a, v, f'{a}-{v}')


def fetch(gavs):
    gavs = sorted(x for x in gavs if not os.path.exists(base(*x) + '.pom'))
    if not gavs:
        return
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   f'<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                   f'</exclusion></exclusions></dependency>' for g, a, v in gavs)
    d = tempfile.mkdtemp()
    with open(os.path.join(d, 'pom.xml'), 'w') as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                '<groupId>tmp</groupId><artifactId>tmp</artifactId><version>1</version>'
                f'<dependencies>{deps}</dependencies></project>')
    r = subprocess.run(['mvn', '-B', '-q', '-f', os.path.join(d, 'pom.xml'), 'dependency:resolve'],
                       capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout[-3000:])
        sys.exit('could not download POMs')


def parse(g, a, v):
    root = ET.parse(base(g, a, v) + '.pom').getroot()

    def txt(e, k):
        x = e.find(NS + k)
        return x.text.strip() if x is not None and x.text else ''
    packaging = txt(root, 'packaging') or 'jar'
    deps, cons = [], []
    ds = root.find(NS + 'dependencies')
    for d in (ds if ds is not None else []):
        scope = txt(d, 'scope') or 'compile'
        if scope not in ('compile', 'runtime') or txt(d, 'optional') == 'true':
            continue
        ver = txt(d, 'version').strip('[]()').split(',')[0]
        deps.append((txt(d, 'groupId'), txt(d, 'artifactId'), ver, txt(d, 'type') or 'jar'))
    dm = root.find(NS + 'dependencyManagement')
    if dm is not None:
        for d in dm.iter(NS + 'dependency'):
            if txt(d, 'scope') != 'import' and txt(d, 'version'):
                cons.append((txt(d, 'groupId'), txt(d, 'artifactId'), txt(d, 'version').strip('[]()').split(',')[0]))
    return packaging, deps, cons


def resolve(roots):
    parsed = {}
    want = {(g, a): v for g, a, v in roots}
    while True:
        todo = {(g, a, v) for (g, a), v in want.items() if (g, a, v) not in parsed}
        if not todo:
            return want, parsed
        fetch(todo)
        for gav in todo:
            parsed[gav] = parse(*gav)
        # walk from the roots with the highest version seen so far, until nothing changes
        req = {}
        for g, a, v in roots:
            if (g, a) not in req or vkey(v) > vkey(req[(g, a)]):
                req[(g, a)] = v
        while True:
            before = dict(req)
            seen, stack = set(), [(g, a) for g, a, _ in roots]
            while stack:
                ga = stack.pop()
                if ga in seen:
                    continue
                seen.add(ga)
                p = parsed.get((ga[0], ga[1], req[ga]))
                if p is None:
                    continue            # not downloaded yet: next round
                for dg, da, dv, _ in p[1]:
                    if dv and ((dg, da) not in req or vkey(dv) > vkey(req[(dg, da)])):
                        req[(dg, da)] = dv
                    stack.append((dg, da))
                for cg, ca, cv in p[2]:
                    if (cg, ca) in req and vkey(cv) > vkey(req[(cg, ca)]):
                        req[(cg, ca)] = cv
            req = {k: v for k, v in req.items() if k in seen}
            if req == before:
                break
        want = req


def main():
    roots_file = sys.argv[1]
    roots = []
    for line in open(roots_file):
        line = line.split('#')[0].strip()
        if line:
            roots.append(tuple(line.split(':')))
    want, parsed = resolve(roots)
    root_ga = {(g, a) for g, a, _ in roots}
    # order: a module before the modules it depends on (ties alphabetical).  Maven keeps declaration
    # order, aar_classpath.groovy writes it to aars.tsv, and aapt gives earlier res folders precedence,
    # so a library's resources override those of its dependencies, as with Gradle.
    deps_of = {ga: {(dg, da) for dg, da, _, _ in parsed[(ga[0], ga[1], v)][1] if (dg, da) in want}
               for ga, v in want.items()}
    indeg = {ga: 0 for ga in want}
    for ga, ds in deps_of.items():
        for d in ds:
            if d != ga:
                indeg[d] += 1
    order, ready = [], sorted(ga for ga, n in indeg.items() if n == 0)
    while ready:
        ga = ready.pop(0)
        order.append(ga)
        for d in sorted(deps_of[ga]):
            if d != ga:
                indeg[d] -= 1
                if indeg[d] == 0:
                    ready.append(d)
                    ready.sort()
    order += sorted(ga for ga in want if ga not in order)       # cycles, if any
    rows, notes = [], []
    for g, a in order:
        v = want[(g, a)]
        packaging = parsed[(g, a, v)][0]
        if packaging == 'pom':
            continue
        t = 'aar' if packaging == 'aar' else 'jar'
        rows.append((g, a, v, t))
    types = {(g, a): t for g, a, v, t in rows}
    for (g, a), v in sorted(want.items()):
        for dg, da, dv, dt in parsed[(g, a, v)][1]:
            if dt == 'jar' and types.get((dg, da)) == 'aar':
                notes.append(f'{g}:{a}:{v} names AAR {dg}:{da} as a jar')
    lines = [f'    {BEGIN} by tools/android/gradle_like_resolve.py from {os.path.basename(roots_file)}: '
             f'{len(rows)} modules, {sum(1 for r in rows if r[3] == "aar")} AARs; do not edit by hand -->']
    for g, a, v, t in rows:
        tt = '' if t == 'jar' else '<type>aar</type>'
        why = '' if (g, a) in root_ga else ' <!-- transitive -->'
        lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{tt}'
                     f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
                     f'</dependency>{why}')
    lines.append(f'    {END}')
    block = '\n'.join(lines)
    for n in notes:
        sys.stderr.write('note: ' + n + '\n')
    if len(sys.argv) > 2:
        pom = open(sys.argv[2]).read()
        i, j = pom.index('    ' + BEGIN), pom.index(END) + len(END)
        open(sys.argv[2], 'w').write(pom[:i] + block + pom[j:])
        sys.stderr.write(f'{sys.argv[2]}: {len(rows)} modules written\n')
    else:
        print(block)


if __name__ == '__main__':
    main()
