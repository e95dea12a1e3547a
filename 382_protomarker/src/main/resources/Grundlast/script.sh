#!/bin/sh
# Example marker "Grundlast": started with the URL of its generator job. It reads the job and
# reports back; a marker that marks devices PUTs their tags to <job>/mark/<deviceId> first.
JOB="$1"
curl -s -f "$JOB" > /dev/null || exit 1
curl -s -f -X PUT -H "Content-Type: application/json" \
    -d '{"successRate":1.0,"lastMessage":"Grundlast: no devices marked"}' "$JOB/report"
