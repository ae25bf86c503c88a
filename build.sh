#!/usr/bin/env bash
# One command from a clean clone: installs Debian's aapt, android-framework-res and unzip when they are
# missing (as root), then builds and runs every test (mvn verify). Extra arguments go to mvn.
# ./build.sh start [deny]: builds and starts the app under Robolectric instead (the README's Start).
# ./build.sh plugin <id>: builds and runs a plugin under the example host (the README's Plugins).
set -euo pipefail
cd "$(dirname "$0")"
need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v unzip >/dev/null || need+=(unzip)
if [ ${#need[@]} -gt 0 ]; then
  if [ "$(id -u)" = 0 ]; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}"
  else
    echo "missing Debian packages; run: sudo apt-get install ${need[*]}" >&2; exit 1
  fi
fi
if [ "${1:-}" = start ]; then
  perms=grant; if [ "${2:-}" = deny ]; then perms=deny; fi
  # Robolectric's native graphics (PNG screenshots) has no Linux Arm build: text only there
  graphics=LEGACY; case "$(uname -m)" in x86_64|amd64) graphics=NATIVE ;; esac
  exec mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
    -Drobolectric.graphicsMode=$graphics -Dstart.permissions=$perms
fi
if [ "${1:-}" = plugin ]; then
  exec mvn -B test -Dtest=RunPlugin -Dsurefire.failIfNoSpecifiedTests=false -Dplugin.id="${2:-}"
fi
exec mvn -B verify "$@"
