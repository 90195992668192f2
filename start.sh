#!/usr/bin/env bash
# Starts the program: the backend stand-in (stubs/server) and the app's own PlatApplication and launcher
# activity under Robolectric (the host here). Each screen reached is printed and saved to target/screens/.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test -Dtest=StartWalk -Dsurefire.failIfNoSpecifiedTests=false
