#!/usr/bin/env bash
# Starts the app: the stand-in server of stubs/server on 127.0.0.1, then the launcher activity under
# Robolectric (StartAppTest), which prints the visible texts of the screen and writes
# target/screenshots/start.png. The server stops when the run ends.
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=18765
mkdir -p target/stub-server
javac -d target/stub-server stubs/server/stubserver/*.java
java -cp target/stub-server stubserver.StubServer "$PORT" &
SERVER=$!
trap 'kill $SERVER 2>/dev/null || true' EXIT
mvn -B test -Dtest=StartAppTest -Dsurefire.failIfNoSpecifiedTests=false
