#!/usr/bin/env python3
"""Android resources for a Maven build, with Debian's aapt (v1).

Run by exec-maven-plugin in generate-sources, after tools/android/aar_classpath.groovy has unpacked the
AARs and listed them in target/aars/aars.tsv.  It
  1. copies every non-test AAR's res/ folder to OUT/lib-res/NN_<name>/, rewriting what aapt v1 cannot
     read (aapt2-only syntax) and what the -I framework lacks (see fix_* below);
  2. runs `aapt package --no-crunch` (9-patches compiled beforehand with `aapt singleCrunch`)
     once over the app's res (highest priority) and the library res folders (in aars.tsv order),
     with --auto-add-overlay, producing
        JAVA_OUT/<app package>/R.java   the app's R: every resource, app's and libraries'
        OUT/resources.ap_               binary resources (resources.arsc + compiled XML + manifest)
     and writes JAVA_OUT/<library package>/R.java for every library with an R.txt, holding only the
     symbols of that R.txt with the app's values (what --extra-packages would do, minus 40k lines
     per library);
  3. writes TEST_CONFIG_OUT/com/android/tools/test_config.properties for Robolectric's binary
     resource mode (android_resource_apk, android_merged_manifest, android_custom_package).
Nothing is redone when no input changed (a stamp of all input paths, sizes and times).

Fixes applied to library resources (all logged with counts):
  * <macro name="m">V</macro> (aapt2 only): dropped, and every @macro/m reference replaced by V;
  * <id name="x"/> (aapt2 shorthand): rewritten as <item type="id" name="x"/>;
  * <dimen name="x">30%</dimen> (a fraction, aapt2 only): rewritten as <item type="dimen" format="fraction">;
  * "@id/x" used before any "@+id/x" (aapt v1 refuses it): every such id declared in a values file;
  * <attr name="android:x" format="..."/> inside a <declare-styleable>: format dropped (v1: "already defined");
  * an <attr> listed twice in one <declare-styleable> (aapt2 tolerates it): second one dropped;
  * resource folders qualified for an API level above the -I framework's (e.g. values-v31 when
    linking against API 29): dropped, their resources cannot link against that framework;
  * framework attributes the -I framework lacks (android:lStar when linking against API 29):
      - in a <declare-styleable>: replaced by an app attribute named android_<attr>, so that
        R.styleable.<Styleable>_android_<attr>, which the library's code reads, still exists
        (it is simply never set);
      - as <item name="android:<attr>"> in a style, or android:<attr>="..." in an XML file: dropped.
"""
import argparse, hashlib, os, re, shutil, subprocess, sys

ap = argparse.ArgumentParser()
ap.add_argument('--aapt', default='aapt')
ap.add_argument('--framework', required=True,
                help='framework resources for aapt -I: an .apk, or a folder with resources.arsc + AndroidManifest.xml')
ap.add_argument('--package', required=True, help='package of the app R class')
ap.add_argument('--manifest', required=True)
ap.add_argument('--res', action='append', default=[], help='app res folder(s), highest priority first')
ap.add_argument('--assets', default=None)
ap.add_argument('--aars', required=True, help='aars.tsv written by aar_classpath.groovy')
ap.add_argument('--out', required=True)
ap.add_argument('--java-out', required=True)
ap.add_argument('--test-config-out', required=True)
ap.add_argument('--lib-r', action='append', default=[],
                help='PACKAGE=R.txt: an R class for a library package of the source tree (symbols of that R.txt)')
args = ap.parse_args()


def log(msg):
    print('[aapt] ' + msg, flush=True)


def run(cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(f'[aapt] failed ({r.returncode}): {" ".join(cmd[:3])} ...')
    return r.stdout


# ---------------------------------------------------------------- inputs
if not shutil.which(args.aapt):
    sys.exit(f'[aapt] "{args.aapt}" not found: run tools/android/install-deps.sh '
             '(apt-get install aapt android-framework-res)')
if not os.path.exists(args.framework):
    sys.exit(f'[aapt] framework resources {args.framework} not found: run tools/android/install-deps.sh')
libs = []          # (gav, dir)
for line in open(args.aars):
    parts = line.rstrip('\n').split('\t')
    if len(parts) < 2:
        continue
    gav, d = parts[0], parts[1]
    scope = parts[2] if len(parts) > 2 else 'compile'
    if scope == 'test':
        continue                      # test-only AARs (androidx.test:monitor, ...) are not part of the app
    libs.append((gav, d))

app_res = [r for r in args.res if os.path.isdir(r)]
assets = args.assets if args.assets and os.path.isdir(args.assets) else None


def tree_stamp(paths):
    h = hashlib.sha256()
    for p in paths:
        if os.path.isfile(p):
            st = os.stat(p); h.update(f'{p} {st.st_size} {st.st_mtime_ns}\n'.encode())
        for root, dirs, files in os.walk(p):
            dirs.sort()
            for f in sorted(files):
                fp = os.path.join(root, f); st = os.stat(fp)
                h.update(f'{fp} {st.st_size} {st.st_mtime_ns}\n'.encode())
    return h.hexdigest()


here = os.path.abspath(__file__)
stamp_inputs = [here, args.framework, args.manifest, args.aars] + app_res + ([assets] if assets else []) + \
               [os.path.join(d, 'res') for _, d in libs] + [os.path.join(d, 'R.txt') for _, d in libs] + \
               [spec.split('=', 1)[1] for spec in args.lib_r]
stamp = tree_stamp(stamp_inputs) + ' ' + ' '.join(sys.argv[1:])
stamp_file = os.path.join(args.out, '.stamp')
apk = os.path.join(args.out, 'resources.ap_')
test_config = os.path.join(args.test_config_out, 'com', 'android', 'tools', 'test_config.properties')
if os.path.exists(stamp_file) and open(stamp_file).read() == stamp and os.path.exists(apk) \
        and os.path.isdir(args.java_out) and os.path.exists(test_config):
    log('resources up to date')
    sys.exit(0)

# ---------------------------------------------------------------- what the -I framework has
if os.path.isdir(args.framework):
    # resources.arsc + AndroidManifest.xml unpacked from an org.robolectric:android-all jar (profile
    # aapt-api34 in pom.xml): aapt -I wants an .apk, so zip the two.  (aapt v1 reads API 34's table;
    # API 35's uses a newer entry encoding that it misreads.)
    import zipfile
    fw_apk = os.path.join(args.out, 'framework-res.apk')
    os.makedirs(args.out, exist_ok=True)
    with zipfile.ZipFile(fw_apk, 'w', zipfile.ZIP_STORED) as z:
        for name in ('AndroidManifest.xml', 'resources.arsc'):
            z.write(os.path.join(args.framework, name), name)
    args.framework = fw_apk
badging = run([args.aapt, 'dump', 'badging', args.framework])
m = re.search(r"sdkVersion:'(\d+)'", badging) or re.search(r"versionCode='(\d+)'", badging)
fw_api = int(m.group(1)) if m else 10000
fw_cache = os.path.join(args.out, f'framework-attrs-{hashlib.sha256(open(args.framework, "rb").read(1 << 20)).hexdigest()[:12]}.txt')
if not os.path.exists(fw_cache):
    dump = run([args.aapt, 'dump', 'resources', args.framework])
    names = sorted(set(re.findall(r'spec resource 0x[0-9a-f]+ android:attr/([A-Za-z0-9_]+)', dump)))
    os.makedirs(args.out, exist_ok=True)
    open(fw_cache, 'w').write('\n'.join(names))
fw_attrs = set(open(fw_cache).read().split())
log(f'framework {args.framework}: API {fw_api}, {len(fw_attrs)} attrs')

# ---------------------------------------------------------------- copy + fix library res
lib_root = os.path.join(args.out, 'lib-res')
shutil.rmtree(lib_root, ignore_errors=True)
stats = {'macro defs': 0, 'macro refs': 0, 'id tags': 0, 'dup styleable attrs': 0,
         'framework attrs redefined in styleable': 0, 'ids declared': 0, 'fraction dimens': 0,
         'dirs above framework API': 0, 'styleable attrs renamed': 0, 'style items dropped': 0,
         'xml attributes dropped': 0}
renamed_attrs = set()


def api_of(folder):
    m = re.search(r'-v(\d+)(?:$|-)', folder)
    return int(m.group(1)) if m else 0


# macros first (they may be used by any library): name -> value, resolved recursively
macros = {}
MACRO_RE = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
for _, d in libs:
    res = os.path.join(d, 'res')
    if not os.path.isdir(res):
        continue
    for folder in os.listdir(res):
        if folder.startswith('values'):
            for f in os.listdir(os.path.join(res, folder)):
                if f.endswith('.xml'):
                    for name, value in MACRO_RE.findall(open(os.path.join(res, folder, f), encoding='utf-8').read()):
                        macros[name] = value.strip()
for _ in range(10):
    for k, v in macros.items():
        macros[k] = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda mm: macros.get(mm.group(1), mm.group(0)), v)


def fix_macros(text):
    if '@macro/' not in text:
        return text
    n = [0]

    def rep(mm):
        n[0] += 1
        return macros[mm.group(1)]
    text = re.sub(r'@macro/([A-Za-z0-9_.]+)', rep, text)
    stats['macro refs'] += n[0]
    return text


def fix_values(text):
    text, n = MACRO_RE.subn('', text)
    stats['macro defs'] += n
    text, n = re.subn(r'<id(\s+name="[^"]+")\s*/>', r'<item type="id"\1/>', text)
    text, n2 = re.subn(r'<id(\s+name="[^"]+")\s*>\s*</id>', r'<item type="id"\1/>', text)
    stats['id tags'] += n + n2
    text, n = re.subn(r'<dimen(\s+name="[^"]+")\s*>\s*(-?[0-9.]+%p?)\s*</dimen>',
                      r'<item type="dimen" format="fraction"\1>\2</item>', text)
    stats['fraction dimens'] += n

    def styleable(mm):
        body, seen, out = mm.group(2), set(), []
        for piece in re.split(r'(<attr\b[^>]*?(?:/>|>.*?</attr>))', body, flags=re.S):
            a = re.match(r'<attr\b[^>]*?name="([^"]+)"', piece)
            if a:
                name = a.group(1)
                if name in seen:
                    stats['dup styleable attrs'] += 1
                    continue
                seen.add(name)
                if name.startswith('android:') and ('format=' in piece or '</attr>' in piece):
                    stats['framework attrs redefined in styleable'] += 1
                    piece = f'<attr name="{name}"/>'
                if name.startswith('android:') and name[8:] not in fw_attrs:
                    renamed_attrs.add(name[8:])
                    stats['styleable attrs renamed'] += 1
                    piece = f'<attr name="android_{name[8:]}"/>'
            out.append(piece)
        return mm.group(1) + ''.join(out) + mm.group(3)
    text = re.sub(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', styleable, text, flags=re.S)

    def item(mm):
        if mm.group(1) not in fw_attrs:
            stats['style items dropped'] += 1
            return ''
        return mm.group(0)
    text = re.sub(r'<item\s+name="android:([A-Za-z0-9_]+)"[^>]*?(?:/>|>.*?</item>)', item, text, flags=re.S)
    return text


def fix_xml(text):
    def attr(mm):
        if mm.group(1) not in fw_attrs:
            stats['xml attributes dropped'] += 1
            return ''
        return mm.group(0)
    return re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"', attr, text)


def crunch_9patches(folder):
    """--no-crunch makes aapt copy PNGs as they are (10x faster), but 9-patches must be compiled:
    do those one by one with `aapt singleCrunch`."""
    n = 0
    for root, _, files in os.walk(folder):
        for f in files:
            if f.endswith('.9.png'):
                p = os.path.join(root, f)
                run([args.aapt, 'singleCrunch', '-i', p, '-o', p + '.tmp'])
                os.replace(p + '.tmp', p)
                n += 1
    return n


app_res_dirs = []
for i, r in enumerate(app_res):
    dst = os.path.join(args.out, 'app-res', f'{i:02d}')
    shutil.rmtree(dst, ignore_errors=True)
    shutil.copytree(r, dst)
    app_res_dirs.append(dst)

lib_res_dirs = []
lib_packages = []      # (package, R.txt) of every library whose code reads its R class
for i, (gav, d) in enumerate(libs):
    manifest = os.path.join(d, 'AndroidManifest.xml')
    pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1) \
        if os.path.exists(manifest) else None
    rtxt = os.path.join(d, 'R.txt')
    if pkg and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0 and pkg != args.package \
            and pkg not in (p for p, _ in lib_packages):
        lib_packages.append((pkg, rtxt))
    res = os.path.join(d, 'res')
    if not os.path.isdir(res) or not any(os.scandir(res)):
        continue
    dst = os.path.join(lib_root, f'{i:02d}_{gav.split(":")[1]}')
    for folder in sorted(os.listdir(res)):
        if api_of(folder) > fw_api:
            stats['dirs above framework API'] += 1
            continue
        os.makedirs(os.path.join(dst, folder))
        for f in os.listdir(os.path.join(res, folder)):
            s, t = os.path.join(res, folder, f), os.path.join(dst, folder, f)
            if f.endswith('.xml'):
                text = open(s, encoding='utf-8').read()
                text = fix_values(text) if folder.startswith('values') else fix_xml(text)
                open(t, 'w', encoding='utf-8').write(fix_macros(text))
            else:
                shutil.copyfile(s, t)
    lib_res_dirs.append(dst)

for spec in args.lib_r:
    pkg, rtxt = spec.split('=', 1)
    lib_packages.append((pkg, rtxt))

# aapt v1 wants an id to exist before "@id/x" refers to it (aapt2 does not): declare every such id.
ids = set()
for r in app_res_dirs + lib_res_dirs:
    for root, _, files in os.walk(r):
        for f in files:
            if f.endswith('.xml'):
                ids.update(re.findall(r'(?<![:+])@id/([A-Za-z0-9_.]+)', open(os.path.join(root, f), encoding='utf-8').read()))
stats['ids declared'] = len(ids)
compat = os.path.join(lib_root, 'zz_compat', 'values')
os.makedirs(compat)
open(os.path.join(compat, 'compat.xml'), 'w').write(
    '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
    # app attributes that stand in for framework attributes the -I framework lacks
    ''.join(f'    <attr name="android_{a}" format="reference|string|integer|float|boolean|color|dimension|fraction"/>\n'
            for a in sorted(renamed_attrs)) +
    ''.join(f'    <item type="id" name="{i}"/>\n' for i in sorted(ids)) + '</resources>\n')
lib_res_dirs.append(os.path.dirname(compat))
stats['9-patches compiled'] = sum(crunch_9patches(d) for d in app_res_dirs + lib_res_dirs)
log('library res fixes: ' + ', '.join(f'{k} {v}' for k, v in stats.items() if v) +
    (f' (stand-ins: {", ".join(sorted(renamed_attrs))})' if renamed_attrs else ''))

# ---------------------------------------------------------------- aapt package
shutil.rmtree(args.java_out, ignore_errors=True)
os.makedirs(args.java_out)
os.makedirs(args.out, exist_ok=True)
cmd = [args.aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '--no-crunch',
       '-M', args.manifest, '-I', args.framework, '-J', args.java_out, '-F', apk]
for r in app_res_dirs + lib_res_dirs:
    cmd += ['-S', r]
if assets:
    cmd += ['-A', assets]
open(os.path.join(args.out, 'aapt-command.txt'), 'w').write(' '.join(cmd) + '\n')
run(cmd)

# ---------------------------------------------------------------- library R classes
# `aapt --extra-packages` would write the app's whole R (40k+ lines) once per library package, which
# then costs kotlinc and javac dearly.  Like the Android Gradle plugin, give each library an R class
# with only the symbols of its own R.txt, with the values of the app's R.
app_r = os.path.join(args.java_out, *args.package.split('.'), 'R.java')
app_text = open(app_r, encoding='utf-8').read()
values = {}        # (type, name) -> java initialiser
for cls, body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', app_text, re.S):
    for name, val in re.findall(r'public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', body):
        values[(cls, name)] = ('int', val)
    for name, val in re.findall(r'public static final int\[\] (\w+)\s*=\s*(\{.*?\});', body, re.S):
        values[(cls, name)] = ('int[]', ' '.join(val.split()))
lib_fields = 0
for pkg, rtxt in lib_packages:
    fields = {}
    for line in open(rtxt, encoding='utf-8'):
        parts = line.split()
        if len(parts) >= 3 and (parts[1], parts[2]) in values:
            fields.setdefault(parts[1], []).append(parts[2])
    out_dir = os.path.join(args.java_out, *pkg.split('.'))
    os.makedirs(out_dir, exist_ok=True)
    with open(os.path.join(out_dir, 'R.java'), 'w', encoding='utf-8') as f:
        f.write(f'/* Generated by tools/android/aapt_resources.py from {rtxt} and the app R. */\n'
                f'package {pkg};\n\npublic final class R {{\n')
        for cls in sorted(fields):
            f.write(f'    public static final class {cls} {{\n')
            for name in fields[cls]:
                t, v = values[(cls, name)]
                f.write(f'        public static final {t} {name} = {v};\n')
                lib_fields += 1
            f.write('    }\n')
        f.write('}\n')
log(f'aapt: {len(app_res)} app + {len(lib_res_dirs)} library res folders -> {apk} '
    f'({os.path.getsize(apk) // 1024} KiB); R.java for {args.package} ({len(values)} fields) and '
    f'{len(lib_packages)} library packages ({lib_fields} fields)')

# ---------------------------------------------------------------- Robolectric's build-system API file
os.makedirs(os.path.dirname(test_config), exist_ok=True)
with open(test_config, 'w') as f:
    f.write('# written by tools/android/aapt_resources.py; read by Robolectric (binary resources mode)\n')
    f.write(f'android_resource_apk={os.path.abspath(apk)}\n')
    f.write(f'android_merged_manifest={os.path.abspath(args.manifest)}\n')
    f.write(f'android_custom_package={args.package}\n')
open(stamp_file, 'w').write(stamp)
