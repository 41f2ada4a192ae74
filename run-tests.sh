#!/usr/bin/env bash
# Installs the pinned Azurite, starts it on 127.0.0.1:80, runs the tests against it, and stops it.
set -eu
cd "$(dirname "$0")"
npm ci --no-audit --no-fund
rm -rf target/azurite && mkdir -p target/azurite
node_modules/.bin/azurite-blob --blobHost 127.0.0.1 --blobPort 80 --location target/azurite --silent --disableTelemetry &
azurite=$!
trap 'kill $azurite; wait $azurite || true' EXIT
for _ in $(seq 1 60); do
    (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null && break
    sleep 1
done
mvn -B test
