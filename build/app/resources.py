#!/usr/bin/env python3
"""Merges the manifests and links the app's res/ with the libraries' staged res/ through Debian's aapt v1.
Writes the app's R.java (inner classes left open), an R for each library package that has
resources (its inner classes extend the app's, so library bytecode finds its ids there),
target/resources.ap_, and Robolectric's com/android/tools/test_config.properties."""
import fcntl, os, re, shutil, subprocess, sys, tempfile

main, packages_txt, target, merger_classpath = sys.argv[1:5]
lock = open(os.path.join(tempfile.gettempdir(), 'talkiesapp-res.lock'), 'w')
fcntl.flock(lock, fcntl.LOCK_EX)
APP = 'com.selvoto.talkiesapp'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
gen = os.path.join(target, 'generated-sources', 'aapt')
manifest = os.path.join(target, 'AndroidManifest.xml')
apk = os.path.join(target, 'resources.ap_')
libs = [line.split() for line in open(packages_txt) if line.strip()]
os.makedirs(gen, exist_ok=True)

# The app's manifest merged with every library's, as an Android build does (providers, services, meta-data).
merged = subprocess.run(['java', '-cp', open(merger_classpath).read().strip(), 'com.android.manifmerger.Merger',
                '--main', os.path.join(main, 'AndroidManifest.xml'), '--libs', os.pathsep.join(lib[3] for lib in libs),
                '--property', 'PACKAGE=' + APP, '--remove-tools-declarations', '--out', manifest])
if merged.returncode:
    sys.exit('manifest merger failed')

command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-J', gen, '-M', manifest, '-I', FRAMEWORK, '-F', apk, '-S', os.path.join(main, 'res')]
for package, res, rtxt, _ in libs:
    if res != '-':
        command += ['-S', res]
# The libraries' assets (e.g. phone-number metadata) go into the apk as they would on a device.
assets = os.path.join(target, 'assets')
shutil.rmtree(assets, ignore_errors=True)
for package, res, rtxt, lib_manifest in libs:
    lib_assets = os.path.join(os.path.dirname(lib_manifest), 'assets')
    if os.path.isdir(lib_assets):
        shutil.copytree(lib_assets, assets, dirs_exist_ok=True)
if os.path.isdir(assets):
    command += ['-A', assets]
subprocess.run(command, check=True)

r_java = os.path.join(gen, *APP.split('.'), 'R.java')
text = open(r_java, encoding='utf-8').read()
text = re.sub(r'public static final class (\w+)', r'public static class \1', text)
aliases = ''.join(f'        public static final int {name}_android_lStar = {value};\n'
                  for name, value in re.findall(r'public static final int (\w+)_lStar\s*=\s*(\w+);', text)
                  if f'{name}_android_lStar' not in text)
text = re.sub(r'(public static class styleable \{\n)', lambda m: m.group(1) + aliases, text)
open(r_java, 'w', encoding='utf-8').write(text)

app_types = set(re.findall(r'public static class (\w+)', text))
written = {APP}
for package, res, rtxt, _ in libs:
    if rtxt == '-' or package in written:
        continue
    written.add(package)
    types = sorted({line.split()[1] for line in open(rtxt) if len(line.split()) > 2} & app_types)
    path = os.path.join(gen, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as out:
        out.write(f'package {package};\n\npublic final class R {{\n')
        for kind in types:
            out.write(f'    public static final class {kind} extends {APP}.R.{kind} {{}}\n')
        out.write('}\n')

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as out:
    out.write(f'android_merged_manifest={os.path.abspath(manifest)}\n'
              f'android_resource_apk={os.path.abspath(apk)}\n'
              f'android_custom_package={APP}\n')
