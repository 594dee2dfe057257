#!/usr/bin/env python3
"""Unpacks every AAR that copy-dependencies put in target/aar: merges its classes into
target/classes (this module's jar) and stages its res/ so that Debian's aapt v1 (API 29) takes it.
Writes target/aars/packages.txt: one line per AAR, "<package> <staged res dir or -> <R.txt or ->"."""
import glob, os, re, shutil, subprocess, sys, zipfile

target = sys.argv[1]
aar_dir, out_dir, classes = (os.path.join(target, d) for d in ('aar', 'aars', 'classes'))
stamp = os.path.join(out_dir, 'packages.txt')
aars = sorted(glob.glob(os.path.join(aar_dir, '*.aar')))
if os.path.exists(stamp) and all(os.path.getmtime(a) < os.path.getmtime(stamp) for a in aars):
    sys.exit(0)
shutil.rmtree(out_dir, ignore_errors=True)
os.makedirs(classes, exist_ok=True)
os.makedirs(out_dir, exist_ok=True)


def macros(res):
    found = {}
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            found[name] = value.strip()
    return found


def stage_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    return text


def stage(res, staged):
    known = macros(res)
    for src in glob.glob(os.path.join(res, '*', '*')):
        folder = os.path.basename(os.path.dirname(src))
        level = re.search(r'-v(\d+)', folder)
        if level and int(level.group(1)) >= 30:
            continue
        dst = os.path.join(staged, folder, os.path.basename(src))
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        if not src.endswith('.xml'):
            shutil.copyfile(src, dst)
            continue
        text = open(src, encoding='utf-8').read()
        text = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: known.get(m.group(1), m.group(0)), text)
        if folder.startswith('values'):
            text = stage_values(text)
        else:
            text = text.replace('"@id/', '"@+id/')
        open(dst, 'w', encoding='utf-8').write(text)


lines = []
for aar in aars:
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(out_dir, name)
    subprocess.run(['unzip', '-q', '-o', aar, '-d', dest], check=True)
    for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar')):
        if os.path.exists(jar):
            subprocess.run(['unzip', '-q', '-o', jar, '-d', classes, '-x', 'META-INF/MANIFEST.MF',
                            'META-INF/*.SF', 'META-INF/*.RSA', 'META-INF/*.DSA', 'module-info.class'], check=False, stdout=subprocess.DEVNULL)
    manifest = os.path.join(dest, 'AndroidManifest.xml')
    package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
    res, staged, rtxt = os.path.join(dest, 'res'), os.path.join(dest, 'res-staged'), os.path.join(dest, 'R.txt')
    if os.path.isdir(res) and os.listdir(res):
        stage(res, staged)
    lines.append(' '.join([package, staged if os.path.isdir(staged) else '-',
                           rtxt if os.path.exists(rtxt) and os.path.getsize(rtxt) else '-', manifest]))
open(stamp, 'w').write('\n'.join(lines) + '\n')
