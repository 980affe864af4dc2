#!/usr/bin/env bash
# Starts the rates stand-in (stubs/RatesServer.java) on a local port, then MainActivity under
# Robolectric with the app's "rates.url" setting pointed at it, and prints what each page shows.
set -euo pipefail
cd "$(dirname "$0")"
port="${PORT:-8099}"
java stubs/RatesServer.java "$port" stubs/rates.tsv &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 50); do
  curl -sf "http://localhost:$port/latest" >/dev/null && break
  sleep 0.2
done
mvn -B -q test -Dtest=AppScreen -Dsurefire.failIfNoSpecifiedTests=false "-Drates.url=http://localhost:$port/"
cat target/screen.txt
