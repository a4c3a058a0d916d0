#!/bin/sh
# One command for a clean checkout: installs Debian's aapt + framework-res (+ unzip) when missing
# (needs root, as on these machines), then builds and runs the Robolectric tests.
# Extra arguments go to Maven (the start command passes -Dtest=AppStart).
set -eu
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null 2>&1 \
   || [ ! -f /usr/share/android-framework-res/framework-res.apk ] \
   || ! command -v unzip >/dev/null 2>&1; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res unzip
fi
exec mvn -B test "$@"
