#!/bin/sh
# System packages the Android resource step needs: Debian's aapt (v1) and the framework resources it
# links against (/usr/share/android-framework-res/framework-res.apk, API 29).  Idempotent.
set -e
if command -v aapt >/dev/null 2>&1 && [ -f /usr/share/android-framework-res/framework-res.apk ]; then
    exit 0
fi
SUDO=
[ "$(id -u)" -eq 0 ] || SUDO=sudo
$SUDO apt-get update
DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y --no-install-recommends aapt android-framework-res
