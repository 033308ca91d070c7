#!/usr/bin/env python3
"""Compiles src/main/res with the AARs' resources by Debian's aapt for the build and Robolectric.

Unpacks each AAR of target/aars (its classes into target/classes), runs aapt, and writes
target/app.ap_, the libraries' R classes under target/generated-sources/r and the
test_config.properties that Robolectric reads. R.java gives anim the type 0x7f01 and attr
0x7f03, while aapt v1 wants attr first: aapt gets anim at 0x7f03 and its output is swapped back.
"""
import glob, os, re, shutil, struct, subprocess, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
GEN = os.path.join(TARGET, "generated-sources", "r")
APK = os.path.join(TARGET, "app.ap_")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
SWAP = {1: 3, 3: 1}


def swap_id(value):
    if value >> 24 == 0x7F and (value >> 16) & 0xFF in SWAP:
        return (value & 0xFF00FFFF) | SWAP[(value >> 16) & 0xFF] << 16
    return value


def swap_u32(data, at):
    struct.pack_into("<I", data, at, swap_id(struct.unpack_from("<I", data, at)[0]))


def swap_value(data, at):
    """A Res_value at `at`: references and attributes (dataType 1, 2, 7, 8) name an id."""
    if data[at + 3] in (1, 2, 7, 8):
        swap_u32(data, at + 4)


def chunks(data, start, end):
    while start < end:
        kind, header, size = struct.unpack_from("<HHI", data, start)
        yield start, kind, header, size
        start += size


def patch_table(data):
    for pkg, kind, header, size in chunks(data, 12, len(data)):
        if kind != 0x0200 or struct.unpack_from("<I", data, pkg + 8)[0] != 0x7F:
            continue
        types = pkg + struct.unpack_from("<I", data, pkg + 268)[0]
        offsets = types + struct.unpack_from("<H", data, types + 2)[0]
        first, third = struct.unpack_from("<I", data, offsets)[0], struct.unpack_from("<I", data, offsets + 8)[0]
        struct.pack_into("<I", data, offsets, third)
        struct.pack_into("<I", data, offsets + 8, first)
        for at, kind, header, _ in chunks(data, pkg + header, pkg + size):
            if kind in (0x0201, 0x0202):
                data[at + 8] = SWAP.get(data[at + 8], data[at + 8])
            if kind != 0x0201:
                continue
            count, entries = struct.unpack_from("<II", data, at + 12)
            for i in range(count):
                offset = struct.unpack_from("<I", data, at + header + 4 * i)[0]
                if offset == 0xFFFFFFFF:
                    continue
                entry = at + entries + offset
                entry_size, flags = struct.unpack_from("<HH", data, entry)
                if not flags & 1:
                    swap_value(data, entry + entry_size)
                    continue
                swap_u32(data, entry + 8)
                for m in range(struct.unpack_from("<I", data, entry + 12)[0]):
                    swap_u32(data, entry + entry_size + 12 * m)
                    swap_value(data, entry + entry_size + 12 * m + 4)


def patch_xml(data):
    for at, kind, header, size in chunks(data, 8, len(data)):
        if kind == 0x0180:
            for id_at in range(at + header, at + size, 4):
                swap_u32(data, id_at)
        elif kind == 0x0102:
            start, attr_size, count = struct.unpack_from("<HHH", data, at + header + 8)
            for a in range(count):
                swap_value(data, at + header + start + attr_size * a + 12)
        elif kind == 0x0104:
            swap_value(data, at + header + 4)


def rewrite(path, pattern, replacement):
    with open(path) as f:
        text = f.read()
    with open(path, "w") as f:
        f.write(re.sub(pattern, replacement, text))


def unpack_aars():
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar"))):
        folder = aar[:-4]
        shutil.rmtree(folder, ignore_errors=True)
        zipfile.ZipFile(aar).extractall(folder)
        zipfile.ZipFile(os.path.join(folder, "classes.jar")).extractall(os.path.join(TARGET, "classes"))
        with open(os.path.join(folder, "AndroidManifest.xml")) as manifest:
            packages.append(re.search(r'package="([^"]+)"', manifest.read()).group(1))
        for values in glob.glob(os.path.join(folder, "res", "values*", "*.xml")):
            rewrite(values, r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>')
        if glob.glob(os.path.join(folder, "res", "*")):
            res_dirs.append(os.path.join(folder, "res"))
    return res_dirs, packages


def main():
    res_dirs, packages = unpack_aars()
    app_res = os.path.join(TARGET, "res")
    shutil.rmtree(app_res, ignore_errors=True)
    shutil.copytree(os.path.join(ROOT, "src", "main", "res"), app_res)
    rewrite(os.path.join(app_res, "values", "public.xml"), r'type="anim"(.*?)id="0x7f01', r'type="anim"\1id="0x7f03')
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-I", FRAMEWORK,
               "-F", APK, "-J", GEN, "-S", app_res]
    for res in res_dirs:
        command += ["-S", res]
    subprocess.run(command + ["--extra-packages", ":".join(packages)], check=True)

    os.remove(os.path.join(GEN, "ir", "rennodex", "web", "R.java"))
    for java in glob.glob(os.path.join(GEN, "**", "R.java"), recursive=True):
        rewrite(java, r"0x7f0([13])", lambda m: "0x7f0" + str(SWAP[int(m.group(1))]))

    with zipfile.ZipFile(APK) as old:
        entries = [(info, bytearray(old.read(info))) for info in old.infolist()]
    with zipfile.ZipFile(APK, "w") as new:
        for info, data in entries:
            if info.filename == "resources.arsc":
                patch_table(data)
            elif info.filename.endswith(".xml") and data[:4] == b"\x03\x00\x08\x00":
                patch_xml(data)
            new.writestr(info, bytes(data))

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\nandroid_resource_apk={APK}\n"
                "android_custom_package=ir.rennodex.web\n")


main()
